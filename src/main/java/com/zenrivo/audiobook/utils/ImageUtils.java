/*
 * Shrinks a picture to a bounded size and saves it as a JPEG in the app's cache folder. It also
 * reads a picture's EXIF orientation as degrees and rotates a bitmap by that amount.
 * getCompressedFile decodes twice and then writes through saveBitmap. Rotation is a separate step
 * that callers combine with these.
 */
package com.zenrivo.audiobook.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具: shrinks a picture for upload and turns it upright.
 */
public class ImageUtils {
    private static final int MAX_SIDE = 800;

    /**
     * The picture at path, scaled down to at most MAX_SIDE pixels a side and saved as a JPEG in the
     * cache folder.
     */
    public static File getCompressedFile(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight and does
        // not load pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits; for 3000x2000, 3000/1 and 3000/2 are
        // over 800, 3000/4 = 750 is not, so inSampleSize is 4 and the bitmap is 750x500.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // The name is fixed, so each call overwrites the file written by the previous one.
        return saveBitmap(context, BitmapFactory.decodeFile(path, options), "compressed");
    }

    /**
     * The rotation, in degrees, that the picture's EXIF orientation asks for.
     */
    public static int readDegree(String path) {
        try {
            // Flipped and transposed orientations fall to the default and give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A picture whose EXIF cannot be read is treated as upright.
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filtering is on for a smoother result; a new bitmap is returned and the input is left as
        // it was.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static File saveBitmap(Context context, Bitmap bitmap, String name) {
        File file = new File(context.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 80; an IOException while writing comes out as a RuntimeException.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file;
    }
}
