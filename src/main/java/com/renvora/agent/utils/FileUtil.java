package com.renvora.agent.utils;

import android.graphics.Bitmap;

import com.caldador.core.constant.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files for the profile photo.
 */
public class FileUtil {

    private static final String HEADER_FILE = "user_header.jpg";

    private FileUtil() {
    }

    /**
     * Writes the bitmap as a JPEG into the app's image cache folder, replacing the last one, and
     * returns its path; null when it cannot be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        File file = new File(AppUtils.getAppImageSDPath(), HEADER_FILE);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The whole file's bytes.
     */
    public static byte[] readFile(String path) throws IOException {
        if (path == null) {
            throw new IOException("no file");
        }
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }
}
