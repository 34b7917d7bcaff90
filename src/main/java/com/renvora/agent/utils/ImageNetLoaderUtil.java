/*
 * Loads images into ImageViews by checking, in order, a memory LRU cache, a local file, and
 * finally a single background thread that downloads and decodes, with results posted to the main
 * thread through a Handler. instance() creates the singleton and starts that worker thread, which
 * runs queued FutureTasks one at a time. taskMaps maps each URL to its leading task, so a second
 * request for the same URL queues a follower that waits on the first. Each ImageView's img_tag
 * holds the URL it last asked for, and a result is shown only while that tag still matches, so
 * views reused for another URL ignore late results.
 */
package com.renvora.agent.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.renvora.agent.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ImageNetLoaderUtil {

    /**
     * Volatile so the double-checked locking in instance() sees a fully built object.
     */
    private static volatile ImageNetLoaderUtil imageNetLoader;

    private static final int TIMEOUT = 30000;

    /**
     * The context given to the first instance() call; contexts passed to later calls are ignored.
     */
    Context mContext;

    BitmapFactory.Options opts = null;

    /**
     * A raw LruCache declared here but built as String to Bitmap, with sizes counted in kilobytes.
     */
    LruCache mMemoryCache = null;


    public static ImageNetLoaderUtil instance(Context context) {

        if (imageNetLoader == null) {
            synchronized (ImageNetLoaderUtil.class) {
                if (imageNetLoader == null) {
                    imageNetLoader = new ImageNetLoaderUtil(context);
                    // The worker is started only in the branch that creates the singleton, so it
                    // starts once, at low priority.
                    imageNetLoader.loadThread.setPriority(Thread.MIN_PRIORITY);
                    imageNetLoader.loadThread.start();
                }
            }
        }
        return imageNetLoader;
    }

    private ImageNetLoaderUtil(Context context) {
        mContext = context;

        // 计算可使用的最大内存
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // 取八分之一的可用内存作为缓存
        final int cacheSize = maxMemory / 8;

        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Integer division, so a bitmap under 1 KB counts as zero.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /**
     * An existing entry is kept; to replace one, call removeFromCache first, as the handler does.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return (Bitmap) mMemoryCache.get(key);
    }

    public void removeFromCache(String key) {
        if (null != mMemoryCache.get(key)) {
            mMemoryCache.remove(key);
        }
    }

    /**
     * Sends a GET with 30-second connect and socket timeouts. A non-200 reply aborts the request
     * and returns null. On 200, if the local file can be newly created, the body is copied into
     * it, the length is checked against Content-Length, and a stream on the saved file is
     * returned. If the file already exists, the live network stream is returned and the client
     * stays open. The caller closes whatever stream it gets.
     */
    public InputStream getInputStream(String urlString,String localDir,LocalFileNameBuilder builder)
            throws ClientProtocolException, IOException {

        InputStream in = null;

        {

            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams,TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParams,TIMEOUT);
            DefaultHttpClient hc =  new DefaultHttpClient(httpParams);
            // Becomes true only on the path that hands back the network stream, so the client is
            // shut down on every other path, including exceptions.
            boolean keepConnection = false;

            try {
            HttpGet get = new HttpGet(urlString);
            HttpResponse response = hc.execute(get);

            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                get.abort();
            } else {
                in = response.getEntity().getContent();
                long expected = response.getEntity().getContentLength();
                String localPath = getLocalPath(urlString,localDir,builder);
                File f = new File(localPath);

                // createNewFile returns false when the file already exists, in which case the
                // download is not written to disk.
                if(f.createNewFile()){

                    FileOutputStream fo = null;
                    boolean complete = false;

                    BufferedInputStream bi = new BufferedInputStream(in);

                    try {
                        fo = new FileOutputStream(f);

                        int len = 0;
                        long total = 0;
                        byte[] buffer = new byte[10240];

                        while((len = bi.read(buffer))>0){

                            fo.write(buffer,0,len);
                            fo.flush();
                            total += len;

                        }

                        // Example: Content-Length 5000 but only 4096 bytes read throws here, and
                        // the finally block deletes the partial file; a length of -1 (unknown)
                        // skips the check.
                        if (expected >= 0 && total != expected) {
                            throw new IOException("Incomplete download: " + urlString);
                        }
                        complete = true;
                    } finally {
                        //释放网络资源方便资源调度
                        try {
                            if (fo != null) {
                                fo.close();
                            }
                        } finally {
                            // Nested in an inner finally so the partial file is deleted and the
                            // network stream closed even if closing the file stream throws.
                            if (!complete) {
                                f.delete();
                            }
                            bi.close();
                        }
                    }

                    // Reads the saved file, so it stays usable after the outer finally shuts the
                    // HTTP client down.
                    return new FileInputStream(f);
                }
                // Reached only when the file already existed; the response stream is returned, so
                // the connection must stay open.
                keepConnection = true;
            }
            } finally {
                if (!keepConnection) {
                    hc.getConnectionManager().shutdown();
                }
            }
        }

        return in;
    }

    private void initOptions() {

        if (opts == null) {
            opts = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap
            // memory; inSampleSize 1 means no downscaling. These options are created once and
            // shared by every decode.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inSampleSize = 1;
        }

    }


    /**
     * Retries once after any Exception; an OutOfMemoryError is not retried. Returns null for an
     * empty URL or when both attempts fail.
     */
    public Bitmap getBitmapByUrl(String urlString,String localDir,LocalFileNameBuilder builder) {

        Bitmap drawable = null;

        if (!TextUtils.isEmpty(urlString)) {

            Log.v("ImageLoader", "ImageLoader load for:" + urlString);

            try {
                drawable = getBitmapFromUrl(urlString,localDir,builder);

            } catch (OutOfMemoryError e) {
                e.printStackTrace();

            } catch (Exception e) {

                Log.v(this.getClass().getSimpleName(),
                        "Network Exception fetchDrawable failed 1st time" + e);

                try {

                    drawable = getBitmapFromUrl(urlString,localDir,builder);

                } catch (OutOfMemoryError e1) {

                    e1.printStackTrace();

                } catch (Exception e2) {

                    e2.printStackTrace();

                    Log.v(this.getClass().getSimpleName(),
                            "Network Exception fetchDrawable failed 2nd time" + e2);
                }

            }
        }

        return drawable;
    }
    /**
     * Downloads only when the local file is missing or unreadable; opening and closing the stream
     * is enough, because getInputStream writes the file before it returns.
     */
    public void loadUrlTolocal(String urlString,String localDir,LocalFileNameBuilder builder){
        String localfile = getLocalPath(urlString,localDir,builder);
        File f=new File(localfile);
        if(!f.exists() || !f.canRead()){
            try {
                InputStream in=getInputStream(urlString,localDir,builder);
                if (in != null) {
                    in.close();
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String getLocalPath(String urlString,String localDir,LocalFileNameBuilder builder){
        return "";
    }
    /**
     * Any OutOfMemoryError during decoding is swallowed, giving null. The stream is closed in
     * every case it is non-null.
     */
    private Bitmap getBitmapFromInputStream(InputStream in) {

        Bitmap drawable = null;

        try {

            initOptions();

            drawable = BitmapFactory.decodeStream(in, null, opts);

        } catch (OutOfMemoryError e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return drawable;
    }

    private Bitmap getBitmapFromUrl(String urlString,String localDir,LocalFileNameBuilder builder)
            throws ClientProtocolException, IOException {

        Bitmap drawable = null;

        // A null stream from a non-200 reply is passed straight to the decoder.
        InputStream in = getInputStream(urlString,localDir,builder);

        drawable = getBitmapFromInputStream(in);

        return drawable;
    }

    /**
     * Shorthand overloads: localDir and builder default to null and saveToCache to true.
     */
    public void loadBitmapOnThread(String urlString, int defaultres,
                                   ProgressDialog progressDialog, ImageView imageView1) {

        loadBitmapOnThread(urlString, defaultres, progressDialog, imageView1,null);

    }

    public void loadBitmapOnThread(String urlString, int defaultres,
                                   ProgressDialog progressDialog, ImageView imageView1,String localDir) {

        loadBitmapOnThread(urlString, defaultres, progressDialog, imageView1,localDir,null);

    }

    public void loadBitmapOnThread(String urlString, int defaultres,
                                   final ProgressDialog progressDialog, final ImageView imageView1,String localDir,LocalFileNameBuilder builder) {

        loadBitmapOnThread(urlString, defaultres, progressDialog, imageView1,localDir,builder,true);

    }

    /**
     * Returns at once. The blank-URL, memory-cache and local-file cases update the view
     * synchronously, and otherwise a task is queued whose result arrives through the handler.
     */
    public void loadBitmapOnThread(String urlString, int defaultres,
                                   final ProgressDialog progressDialog, final ImageView imageView1,String localDir,LocalFileNameBuilder builder, boolean saveToCache) {

        final int defaultres1 = defaultres;

        final boolean saveToCache1 = saveToCache;

        final String urlString1 = urlString;

        if (imageView1 != null) {

            Log.v("ImageLoader", " image load for:" + urlString);

            // The previous URL is captured before being overwritten so that its pending task can
            // be cancelled when the view switches to a new URL.
            String tag = (String ) imageView1.getTag(R.id.img_tag);


            imageView1.setTag(R.id.img_tag, urlString1);

            if (null == urlString || urlString.trim().equals("")) {

                if (TextUtils.equals((String) imageView1.getTag(R.id.img_tag), urlString)){
                    imageView1.setImageResource(defaultres1);
                }

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                cancelTask(tag);

                return;
            }

            try {

                //首先检测该图片是否存在于缓存
                Bitmap  cache = getBitmapFromMemCache(urlString1);


                // The tag check lets a cache hit update the view only for the URL it currently
                // asks for.
                if (cache != null && !cache.isRecycled() && ((String) imageView1.getTag(R.id.img_tag)).equals(urlString)) {
                    Log.v("from cache", "url:" + urlString + ",imageView:" + imageView1.toString());

                    imageView1.setImageBitmap(cache);

                    if (progressDialog != null) {

                        progressDialog.dismiss();

                    }

                    cancelTask(tag);

                    return;
                }
                else{

                    // Drops a recycled or missing entry and shows the placeholder while loading; a
                    // defaultres of 0 or less leaves the current image.
                    removeFromCache(urlString1);

                    if (defaultres1 > 0) {
                        imageView1.setImageResource(defaultres1);
                    }
                }

            } catch (OutOfMemoryError e) {

                e.printStackTrace();

            }


            // 检测该图片是否存在于本地
            String localPath = getLocalPath(urlString, localDir, builder);

            if (localPath != null) {

                // Records the expected file so that only a decode of that same path sets the
                // bitmap below.
                imageView1.setTag(R.id.localimg_tag, localPath);
            }

            File f = new File(localPath);

            if (f.exists() && f.canRead()) {
                try {

                    FileInputStream fi = new FileInputStream(f);

                    Bitmap b = getBitmapFromInputStream(fi);

                    if (b != null && imageView1.getTag(R.id.localimg_tag)
                            .equals(localPath)) {
                        Log.v("from file", "url:" + urlString + ",localPath" + localPath);
                        // With saveToCache false, the file bitmap is still shown but not added to
                        // memory.
                        if (saveToCache1 && !b.isRecycled()) {
                            addBitmapToMemoryCache(urlString, b);
                        }

                        imageView1.setImageBitmap(b);

                        cancelTask(tag);

                        return;
                    }

                } catch (FileNotFoundException e1) {

                    e1.printStackTrace();

                } catch (OutOfMemoryError e2) {

                    e2.printStackTrace();

                }

            }

            if (progressDialog != null) {
                progressDialog.show();
            }

            // When the view's previous URL equals this one, a task for it is taken to be pending
            // and nothing new is queued; rebinding the same URL to the same view after a cache
            // miss won't queue a second task.
            if (tag == null || !tag.equals(urlString1)) {

                // cancel(false) only stops the old URL's task if it has not started yet.
                cancelTask(tag);

                Node node =taskMaps.get(urlString1);

                // Another view's task already leads this URL. The follower is queued after it on
                // the same single worker, so by the time it runs, get() normally returns the
                // leader's finished bitmap.
                if(node!=null){
                    // 同一地址已有任务在加载，等待其结果
                    FutureTask<Bitmap> task = new FutureTask<Bitmap>(new Callable<Bitmap>() {

                        @Override
                        public Bitmap call() throws Exception {

                            try {
                                Bitmap drawable;
                                try {
                                    drawable = node.task.get();
                                } catch (CancellationException ce) {
                                    // The leader was cancelled before running, so the follower
                                    // fetches the image itself on the worker thread.
                                    drawable = getBitmapByUrl(urlString1, localDir, builder);
                                }

                                // The follower posts to its own ImageView; the handler then checks
                                // that view's tag.
                                if(drawable!=null){
                                    Object[] obj = new Object[6];
                                    obj[0] = drawable;
                                    obj[1] = imageView1;
                                    obj[2] = urlString1;
                                    obj[3] = defaultres1;

                                    obj[4] = saveToCache1;
                                    obj[5] = progressDialog;
                                    Message message = handler.obtainMessage(1,obj);
                                    handler.sendMessage(message);
                                }

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }

                            // The follower isn't in taskMaps, so it has no entry to remove.
                            return null;
                        }
                    });

                    blockingqeque.offer(task);
                }
                else{
                    // The leader is registered under its URL so that later requests can follow it
                    // and cancelTask can find it.
                    IRunnable runnable = new IRunnable(urlString1, localDir, builder, saveToCache1, imageView1, progressDialog,defaultres1);
                    FutureTask<Bitmap> task = new FutureTask<Bitmap>(runnable);

                    blockingqeque.offer(task);
                    Node n = new Node();
                    n.runnable =  runnable;
                    n.task = task;

                    taskMaps.put(urlString1, n);
                }
            }
        }
    }

    /**
     * cancel(false) succeeds only for a task that has not completed and never interrupts one that
     * is running; the map entry is removed only on a successful cancel, and a running leader
     * removes its own entry in call(). Cancelled tasks stay in the queue and the worker skips
     * them.
     */
    private void cancelTask(String tag) {

        if (tag != null) {

            Node lastNode = taskMaps.get(tag);

            if (lastNode != null) {

                boolean cancelSuccess = lastNode.task.cancel(false);

                if (cancelSuccess) {
                    if (lastNode.task.isCancelled()) {
                        taskMaps.remove(tag);
                    }
                }
            }

        }
    }

    class Node {
        public IRunnable runnable;
        public FutureTask<Bitmap> task;
    }


    /**
     * An unbounded FIFO queue, so offer always succeeds and tasks run in the order they were
     * queued.
     */
    private BlockingQueue<FutureTask<Bitmap>> blockingqeque = new LinkedBlockingQueue<FutureTask<Bitmap>>();

    private Thread loadThread = new Thread() {

        @Override
        public void run() {

            // Runs forever and executes tasks one after another, so only one download or decode is
            // active at a time.
            while (true) {

                FutureTask<Bitmap> task;
                try {
                    task = blockingqeque.take();

                    if (!task.isCancelled() && !task.isDone()){
                        task.run();
                    }

                } catch (InterruptedException e) {

                    e.printStackTrace();

                }
            }
        }
    };


    /**
     * A synchronized Hashtable, since it is written from the caller's thread (put, cancel) and
     * from the worker (remove in call()).
     */
    Hashtable<String, Node> taskMaps = new Hashtable<String, Node>();


    /**
     * The leading task for a URL: it loads the bitmap, posts it to the handler, dismisses the
     * dialog and unregisters the URL.
     */
    class IRunnable implements Callable<Bitmap> {

        String url;
        String localDir;
        LocalFileNameBuilder localFileNameBuilder;
        boolean saveToCache;
        ImageView imageView;
        ProgressDialog progressDialog;
        int defaultres;

        public IRunnable(String url, String localDir, LocalFileNameBuilder builder,boolean saveToCache,ImageView imageView,ProgressDialog progressDialog,int defaultres){
            this.url = url;
            this.localDir = localDir;
            this.localFileNameBuilder = builder;
            this.saveToCache = saveToCache;
            this.imageView = imageView;
            this.progressDialog = progressDialog;
            this.defaultres = defaultres;

        }

        @Override
        public Bitmap call() throws Exception {

            final boolean saveToCache1 = saveToCache;


            Bitmap  drawable = getBitmapByUrl(url,localDir,localFileNameBuilder);

            if(drawable!=null){
                // Payload layout shared with the follower task and read by the handler: 0 bitmap,
                // 1 view, 2 URL, 3 placeholder resource, 4 cache flag, 5 dialog.
                Object[] obj = new Object[6];
                obj[0] = drawable;
                obj[1] = imageView;
                obj[2] = url;
                obj[3] = defaultres;

                obj[4] = saveToCache1;
                obj[5] = progressDialog;
                Message message = handler.obtainMessage(1,obj);
                handler.sendMessage(message);
            }

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Removed after posting, so later requests for this URL start a fresh task; followers
            // already queued hold their own reference to this task.
            taskMaps.remove(url);

            return drawable;
        }

    }

    /**
     * Bound to the main looper, so view updates run on the UI thread.
     */
    final Handler handler = new Handler( Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message m) {

            ImageView imageView1 = (ImageView) ((Object[])m.obj)[1];

            String imgpath = (String) ((Object[])m.obj)[2];

            int defaultres1 = (Integer) ((Object[])m.obj)[3];

            boolean saveToCache1 = (Boolean) ((Object[])m.obj)[4];

            if (((Object[])m.obj)[5] != null) {

                ProgressDialog pd = (ProgressDialog) ((Object[])m.obj)[5];
                if (pd != null) {
                    pd.dismiss();
                }
            }

            Log.v("NETIMAGE", "url:" + imgpath + ",imageView:" + imageView1);
            switch (m.what) {

                case 1:
                    try {
                        if (m.obj == null) {

                            if (defaultres1>0) {
                                imageView1.setImageResource(defaultres1);
                            }

                        } else {
                            Bitmap  b = (Bitmap) ((Object[])m.obj)[0];

                            if(b.isRecycled()){
                                if (null != imageView1) {
                                    if (defaultres1>0) {
                                        imageView1.setImageResource(defaultres1);
                                    }
                                }
                            }
                            else{

                                if (null != imageView1
                                        && imageView1.getTag(R.id.img_tag) != null) {

                                    // A view that has since been bound to another URL keeps its
                                    // current image.
                                    if (imageView1.getTag(R.id.img_tag).equals(imgpath)) {
                                        imageView1.setImageBitmap(b);

                                    }

                                }
                                // Removing first lets the new bitmap replace any older entry,
                                // because addBitmapToMemoryCache keeps existing keys.
                                removeFromCache(imgpath);

                                addBitmapToMemoryCache(imgpath, b);
                            }
                        }

                    } catch (OutOfMemoryError efe) {

                        efe.printStackTrace();

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    break;



                default:

                    break;

            }
        }
    };
    /**
     * Maps a URL and directory to a local file name; the builder is passed down to getLocalPath
     * unchanged.
     */
    public interface LocalFileNameBuilder{
        String getName(String url,String localDir);
    }
}
