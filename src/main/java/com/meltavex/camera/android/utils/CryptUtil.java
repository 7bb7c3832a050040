/*
 * Reversible keyed string encoding. encrypt gzips the UTF-8 bytes, and encodeXor XORs them with
 * the bytes of Md5.toMD5(key), starting at a random offset that it stores as the first byte. The
 * result is Base64 text, prefixed with Md5.toMD5(text + key). decrypt checks that prefix, then
 * decodeXor and a gunzip undo the steps. Both sides must use the same key, and a failure gives
 * null rather than an exception.
 */
package com.meltavex.camera.android.utils;

import com.meltavex.camera.utils.Md5;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CryptUtil {

    private static final String ENCODING = "UTF-8";

    /**
     * Gzips the string, xors it with the key digest and Base64-encodes it;
     * the result is prefixed with md5(crypted + cryptKey).
     */
    public static String encrypt(String str, String cryptKey) {
        // Stays null on null input or when any later step throws.
        String reuslt = null;
        if (str == null || cryptKey == null) {
            return reuslt;
        }
        try {
            byte[] srcData = str.getBytes(ENCODING);
            // Compress
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            GZIPOutputStream gzout = new GZIPOutputStream(baos);
            gzout.write(srcData);
            // finish() flushes the remaining compressed data and the gzip trailer before the bytes
            // are taken, which GZIPInputStream in decrypt needs to read the data back.
            gzout.finish();
            gzout.close();
            byte[] compressed = baos.toByteArray();
            baos.close();
            // xor and Base64
            String crypted = encodeXor(compressed, cryptKey);
            // MD5 digest
            String digest = Md5.toMD5(crypted + cryptKey);
            // Output is digest then Base64 text, and decrypt splits it after 32 characters.
            reuslt = digest + crypted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reuslt;
    }

    /**
     * Checks the leading 32-character digest, then reverses {@link #encrypt}.
     * Returns null if the check or decoding fails.
     */
    public static String decrypt(String encryptedStr, String cryptKey) {
        try {
            // Input of 32 characters or fewer cannot hold both digest and data, so it yields null;
            // a null input throws here, is caught, and also yields null.
            if (encryptedStr.length() > 32) {
                String digest = encryptedStr.substring(0, 32);
                String crypted = encryptedStr.substring(32);
                String digestCheck = Md5.toMD5(crypted + cryptKey);
                // If the recomputed digest differs, for example because the key differs, nothing
                // is decoded and null is returned.
                if (digest.equals(digestCheck)) {
                    byte[] xorDecompressed = decodeXor(crypted, cryptKey);
                    ByteArrayInputStream bais = new ByteArrayInputStream(xorDecompressed);
                    GZIPInputStream gzin = new GZIPInputStream(bais);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] bytes = new byte[1024];
                    int size;
                    // Reads in 1024-byte chunks until the stream reports the end of the data.
                    while ((size = gzin.read(bytes)) > 0) {
                        baos.write(bytes, 0, size);
                    }
                    byte[] decompressed = baos.toByteArray();
                    return new String(decompressed, ENCODING);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64->Xor
     */
    private static byte[] decodeXor(String base64EncodedStr, String cryptKey) {
        byte[] decompressed = null;
        if (base64EncodedStr == null || cryptKey == null) {
            return decompressed;
        }
        try {
            byte[] decoded = base64DecodeString(base64EncodedStr);
            String digest = Md5.toMD5(cryptKey);
            // The first decoded byte is the start offset chosen by encodeXor, from 0 to 9.
            int index = (int) decoded[0];
            byte[] digestBytes = digest.getBytes(ENCODING);
            // One byte shorter because that offset byte is dropped.
            decompressed = new byte[decoded.length - 1];
            for (int i = 1; i < decoded.length; i++) {
                // Wraps exactly as encodeXor does, so each data byte is XORed with the same digest
                // byte on both sides.
                if (index == digestBytes.length) {
                    index = 0;
                }
                decompressed[i - 1] = (byte) (decoded[i] ^ digestBytes[index++]);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decompressed;
    }

    /**
     * Base64 encode
     */
    private static String base64EncodeToString(byte[] decodedStr) {
        String result = null;
        byte[] encoded = Base64.encode(decodedStr);
        try {
            result = new String(encoded, ENCODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * xor->Base64
     */
    private static String encodeXor(byte[] compressed, String cryptKey) {
        String result = null;
        if (compressed == null || cryptKey == null) {
            return result;
        }
        try {
            // nextInt() >>> 1 is never negative, so the modulo gives 0 to 9. For example, seed 3
            // XORs the first byte with digestBytes[3] and the next with digestBytes[4], wrapping
            // to index 0 at the end.
            byte seed = (byte) (((new Random().nextInt()) >>> 1) % 10);
            int index = (int) seed;
            String digest = Md5.toMD5(cryptKey);
            byte[] digestBytes = digest.getBytes(ENCODING);
            byte[] crypted = new byte[compressed.length + 1];
            // Storing the seed lets decodeXor restart at the same digest offset.
            crypted[0] = seed;
            for (int i = 0; i < compressed.length; i++) {
                if (index == digestBytes.length) {
                    index = 0;
                }
                crypted[i + 1] = (byte) (compressed[i] ^ digestBytes[index++]);
            }
            result = base64EncodeToString(crypted);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Base64->byte[]
     */
    private static byte[] base64DecodeString(String str) {
        byte[] b = null;
        if (str != null) {
            try {
                b = Base64.decode(str.getBytes(ENCODING));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return b;
    }
}
