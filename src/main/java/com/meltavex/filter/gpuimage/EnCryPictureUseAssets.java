/*
 * Loads an encrypted image from the assets path on the classpath, decrypts the bytes with the
 * native library and decodes them into a Bitmap.
 */
package com.meltavex.filter.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class EnCryPictureUseAssets {

    /**
     * 根据图片在 assets 下的名字，返回解密后的 bitmap
     * 
     * @param context
     * @param pictureName
     *            图片名
     * @return bitmap。如果解密不成功，则返回 null
     */
    public static Bitmap loadBitmap(Context context, String pictureName) {

        Bitmap bitmap = null;

        try {
            // Resolved through the Context's class with an absolute "/assets/" path. A missing
            // entry gives null, which readAll turns into an empty array because the failing read
            // is caught inside readAll.
            InputStream in = context.getClass().getResourceAsStream("/assets/" + pictureName);

            byte[] byte2 = readAll(in);
            if (in != null) {
                in.close();
            }

            GPUImageNativeLibrary library = new GPUImageNativeLibrary();
            // The return value is ignored and the bytes decoded below are byte2 itself, so this
            // relies on DecryptFile rewriting the array in place.
            library.DecryptFile(byte2, byte2.length);

            bitmap = BitmapFactory.decodeByteArray(byte2, 0, byte2.length);
            // If decoding fails, bitmap is null and this call throws into the catch; for example,
            // an empty array from a missing asset ends here and null is returned.
            bitmap.getConfig();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    private static byte[] readAll(InputStream in) {

        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            int len;
            // Reads 4096-byte chunks until end of stream; on a read error the trace is printed and
            // the bytes gathered so far are returned.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] source = out.toByteArray();
        return source;
    }

}
