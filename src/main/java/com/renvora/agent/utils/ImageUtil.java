package com.renvora.agent.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Picture helpers for the profile photo.
 */
public class ImageUtil {

    /** Request code under which the cropped picture comes back (PersonActivity reads it). */
    public static final int REQUEST_CROP = 4;

    private ImageUtil() {
    }

    /**
     * Opens the system cropper on the picked or taken picture: a square of 160x160 pixels,
     * returned as the "data" bitmap extra to onActivityResult with {@link #REQUEST_CROP}.
     */
    public static void startPhotoZoom(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 160);
        intent.putExtra("outputY", 160);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        try {
            activity.startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的图片裁剪程序", Toast.LENGTH_SHORT).show();
        }
    }
}
