// A stand-in for the Umeng social share SDK, which can't be had here.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/** Listener types of the share service. */
public class SocializeListeners {

    /** Told when a post starts and when it ends; status 200 means the post went out. */
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity);
    }
}
