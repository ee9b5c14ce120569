/*
 * Downloads an image from a URL into the app cache directory and decodes the saved file into a
 * Bitmap.
 */
package com.evmerio.anniversarymessages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageLoader {
    File cacheDir;

    public ImageLoader(Context context) {
        cacheDir = context.getCacheDir();
    }

    /**
     * Fetches the image at url into a cache file and decodes it; null when it can't.
     */
    public Bitmap getBitmap(String url, int pos) {
        // The file is named by the URL's hash code, so a repeated URL overwrites the same file.
        // The download still runs on every call.
        File f = new File(cacheDir, String.valueOf(url.hashCode()));
        try {
            InputStream is = new URL(url).openStream();
            OutputStream os = new FileOutputStream(f);
            Utils.CopyStream(is, os);
            os.close();
            is.close();
            return BitmapFactory.decodeFile(f.getAbsolutePath());
        } catch (Exception ex) {
            // Any failure in opening, copying or decoding yields null, so callers must check the
            // result.
            return null;
        }
    }
}
