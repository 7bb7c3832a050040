/*
 * Turns a string into the lowercase hexadecimal MD5 of its UTF-8 bytes. It returns null when the
 * input is null or the digest cannot be computed.
 */
package com.meltavex.camera.android.network.talk.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密工具类.
 */
public final class Md5
{

    /**
     * Static synchronized, so concurrent callers run one at a time on the class lock.
     */
    private static synchronized String hexDigest(byte[] input)
    {
        String str = null;
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input);
            byte[] result = digest.digest();
            StringBuilder sb = new StringBuilder();
            byte[] bytes = result;
            int length = bytes.length;
            for (int i = 0; i < length; i++)
            {
                byte b = bytes[i];
                // OR-ing with 0xFFFFFF00 always yields eight hex digits, and substring(6) keeps
                // the last two, zero-padded. Byte 0x0a gives ffffff0a, then 0a, so the result is
                // 32 characters.
                sb.append(Integer.toHexString(b & 0xFF | 0xFFFFFF00).substring(6));
            }
            str = sb.toString();
        } catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return str;
    }

    public static String toMD5(String text)
    {
        if (text != null)
        {
            try
            {
                return hexDigest(text.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }
}
