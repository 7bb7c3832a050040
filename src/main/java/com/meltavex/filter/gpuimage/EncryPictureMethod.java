/*
 * Reads a raw resource fully into memory, decrypts it with the native library and returns the
 * plain bytes as a new in-memory stream.
 */
package com.meltavex.filter.gpuimage;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class EncryPictureMethod {

    private static byte[] readAll(InputStream in) {

        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        try {
            int len;
            // Reads 1024-byte chunks until -1 is returned; a read error is printed and the partial
            // data is kept.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] source = out.toByteArray();
        return source;

    }

    public static InputStream openDecryptedRawStream(Context context, int id) {

        InputStream is = context.getResources().openRawResource(id);
        byte[] byte2 = readAll(is);//加密文件读取

        GPUImageNativeLibrary library = new GPUImageNativeLibrary();
        // The result is ignored and the stream below wraps byte2, so this relies on the array
        // being rewritten in place.
        library.DecryptFile(byte2, byte2.length);//加密数据解密

        new StringBuilder("byte2 is ** ").append(byte2.length);

        InputStream newInput = new ByteArrayInputStream(byte2);//字节数组

        // The resource stream is closed only after its bytes are copied; a close failure is just
        // printed and cannot affect the returned stream, which reads from memory.
        try {
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newInput;
    }

}
