// Stand-in for the native libwebp wrapper: checks the RIFF/WEBP signature and decodes through Android's own
// BitmapFactory and BitmapRegionDecoder, which read WebP.
package com.meltavex.library.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class RenrenWebpJNI {

    public static boolean isWebpFile(File file) {
        byte[] head = new byte[12];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            if (in.read(head) != head.length) {
                return false;
            }
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }
        return new String(head, 0, 4).equals("RIFF") && new String(head, 8, 4).equals("WEBP");
    }

    /** Decodes the file, or only rect of it when rect is given; with inJustDecodeBounds only fills the size. */
    public static Bitmap decodeFileToBitmap(File file, BitmapFactory.Options options, Rect rect) {
        if (rect == null || options.inJustDecodeBounds) {
            return BitmapFactory.decodeFile(file.getPath(), options);
        }
        try {
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(file.getPath(), false);
            try {
                return decoder.decodeRegion(rect, options);
            } finally {
                decoder.recycle();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
