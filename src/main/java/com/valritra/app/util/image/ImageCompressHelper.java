package com.valritra.app.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.valritra.app.support.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks the JPEG pictures of a post before upload. A JPEG longer than MAX_EDGE pixels on a side
 * or bigger than MAX_BYTES is scaled down, turned upright, and written to the cache dir as a new
 * JPEG; other pictures, and any that fail, are sent as they are.
 */
public class ImageCompressHelper {

    private static final int MAX_EDGE = 1280;
    private static final long MAX_BYTES = 300 * 1024;
    private static final int QUALITY = 85;

    /**
     * One path out for each path in, in the same order; null in gives null out.
     */
    public static String[] compressAllFiles(String[] paths, Context context) {
        if (paths == null) {
            return null;
        }
        String[] result = new String[paths.length];
        for (int i = 0; i < paths.length; i++) {
            result[i] = compressFile(paths[i], i, context);
        }
        return result;
    }

    private static String compressFile(String path, int index, Context context) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (!"image/jpeg".equals(options.outMimeType) || options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        int longEdge = Math.max(options.outWidth, options.outHeight);
        if (longEdge <= MAX_EDGE && file.length() <= MAX_BYTES) {
            return path;
        }
        FileOutputStream out = null;
        try {
            Bitmap bitmap = ImageUtils.decodeBitmapFromSDCard(path, MAX_EDGE / 2, MAX_EDGE / 2);
            if (bitmap == null) {
                return path;
            }
            int edge = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (edge > MAX_EDGE) {
                float scale = (float) MAX_EDGE / edge;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            bitmap = ImageUtils.rotateBitmap(bitmap, orientation);

            File outFile = new File(context.getCacheDir(),
                    "upload_" + System.currentTimeMillis() + "_" + index + ".jpg");
            out = new FileOutputStream(outFile);
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            bitmap.recycle();
            return written ? outFile.getAbsolutePath() : path;
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
