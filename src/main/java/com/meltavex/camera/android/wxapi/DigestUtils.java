/*
 * Computes MD5 digests through the JDK MessageDigest. md5Hex is the one public entry point and
 * turns a string into lowercase hex text.
 */
package com.meltavex.camera.android.wxapi;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;

public class DigestUtils {
    private static byte[] digestMd5Bytes(byte[] data) {
        MessageDigest md = getDigest("MD5");
        return md.digest(data);
    }

    private static MessageDigest newMd5Digest() {
        return getDigest("MD5");
    }

    public static String md5Hex(String value) {
        // getBytes uses the platform default charset, so non-ASCII input gives matching hashes
        // only where the default matches. The result is always 32 hex characters.
        byte[] bs = value.getBytes();
        MessageDigest md = getDigest("MD5");
        char[] hex = Hex.encodeHex(md.digest(bs));
        return new String(hex);
    }

    private static byte[] md5Bytes(String value) {
        byte[] bs = value.getBytes();
        MessageDigest md = getDigest("MD5");
        return md.digest(bs);
    }

    private static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

}
