// A stand-in for the Umeng social share SDK, which can't be had here.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A share service with no platform behind it. A post records the platform and the media last set
 * with {@link #setShareMedia} in {@link #POSTED}, tells the listener onStart at once and then, on
 * the main looper, onComplete with status {@link #STATUS_OK}.
 */
public class UMSocialService {

    /** The status a completed post reports. */
    public static final int STATUS_OK = 200;

    /** Every post made in this process, oldest first. */
    public static final List<Post> POSTED = Collections.synchronizedList(new ArrayList<Post>());

    /** One recorded post. */
    public static class Post {
        public final SHARE_MEDIA media;
        public final UMediaObject content;

        Post(SHARE_MEDIA media, UMediaObject content) {
            this.media = media;
            this.content = content;
        }
    }

    /** Display settings of the service. */
    public static class Config {
        private boolean showToast = true;

        public void closeToast() {
            showToast = false;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String descriptor;
    private final Config config = new Config();
    private UMediaObject shareMedia;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public Config getConfig() {
        return config;
    }

    public void setShareMedia(UMediaObject media) {
        shareMedia = media;
    }

    /** Posts to the platform without an edit screen. */
    public void directShare(Activity activity, SHARE_MEDIA media, SnsPostListener listener) {
        post(media, listener);
    }

    /** Posts to the platform; there is no edit screen here either. */
    public void postShare(Activity activity, SHARE_MEDIA media, SnsPostListener listener) {
        post(media, listener);
    }

    private void post(final SHARE_MEDIA media, final SnsPostListener listener) {
        POSTED.add(new Post(media, shareMedia));
        if (listener == null) {
            return;
        }
        listener.onStart();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(media, STATUS_OK, new SocializeEntity(descriptor));
            }
        });
    }
}
