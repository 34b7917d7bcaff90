// A stand-in for the afinal library's HTTP part, which can't be had here.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads over HTTP with java.net.HttpURLConnection on a background thread, reporting to an
 * {@link AjaxCallBack} on the main looper.
 */
public class FinalHttp {

    private static final int TIMEOUT_MS = 30000;
    /** Progress is reported at most this often, plus once when the body is complete. */
    private static final long PROGRESS_INTERVAL_MS = 200;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Fetches url into the file at target, creating its folder and replacing an existing file.
     * A failed download deletes what was written.
     */
    public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
        // The download runs on a pooled thread and nothing is handed back for it, so a started
        // download can't be stopped. In afinal, download instead returns an HttpHandler whose
        // stop() ends it.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(target);
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    int status = conn.getResponseCode();
                    if (status < 200 || status >= 300) {
                        fail(callBack, new IOException("HTTP " + status), status,
                                conn.getResponseMessage());
                        return;
                    }
                    File dir = file.getParentFile();
                    if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    copy(conn, file, callBack);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new File(target));
                        }
                    });
                } catch (IOException e) {
                    file.delete();
                    fail(callBack, e, 0, e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private static void copy(HttpURLConnection conn, File file, final AjaxCallBack<File> callBack)
            throws IOException {
        final long total = conn.getContentLength();
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            long lastReport = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                long now = SystemClock.uptimeMillis();
                // Progress here is always on, at a fixed interval of at most every 200 ms. In
                // afinal, AjaxCallBack.progress(boolean, int) lets the caller switch progress
                // reports off or set how often they come.
                if (total > 0 && (done == total || now - lastReport >= PROGRESS_INTERVAL_MS)) {
                    lastReport = now;
                    final long current = done;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onLoading(total, current);
                        }
                    });
                }
            }
        } finally {
            out.close();
            in.close();
        }
    }

    private static void fail(final AjaxCallBack<File> callBack, final Throwable t, final int errorNo,
            final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(t, errorNo, msg);
            }
        });
    }
}
