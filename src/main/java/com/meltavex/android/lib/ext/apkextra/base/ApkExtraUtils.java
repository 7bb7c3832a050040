/*
 * Helpers for APK extra data: a Base64 encoder and decoder over the standard alphabet, and a
 * lookup of the CRC of the APK's certificate entry, which EndExtraReader uses as the salt.
 * readJsonExtra runs ZipCommentExtraReader with a JsonExtraData and returns the resulting JSON.
 */
package com.meltavex.android.lib.ext.apkextra.base;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apk的拓展数据的常用工具集
 */
public class ApkExtraUtils {

    /**
     * BASE64编码字符表
     */
    private static final char[] ALPHABET
     = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * BASE64解码表，以字符为下标
     */
    private static int[] DECODE_TABLE = new int[128];

    // 初始化BASE64解码表
    static {
        // Characters outside the alphabet, '=' included, stay 0 in the table. A character above
        // 127 in decode input throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ALPHABET.length; i++) {
            DECODE_TABLE[ALPHABET[i]] = i;
        }
    }

    /**
     * 把字节数组转化为BASE64编码方式表示的字符串
     *
     * @param data
     *            待编码的字节数组
     * @return 编码后的BASE64字符串
     */
    public static String encodeBase64(byte[] data) {
        final int len = data.length;
        // Output has four characters per started group of three bytes. For example, 5 bytes give
        // ((5 + 2) / 3) * 4 = 8 characters, and an empty array gives an empty string.
        final char[] out = new char[((len + 2) / 3) * 4];
        // 3个字节一组读取6比特位转换成4个字符
        // 写入4字符的索引
        int outIndex = 0;

        for (int i = 0; i < len;) {
            // 准备好3个字节
            int val = (i + 1) < len ? ((i + 2) == len ? 1 : 0) : 2;
            // Bytes past the end read as 0 so the last group follows the same steps; their
            // characters are then replaced by '='.
            int b0 = (i < len ? data[i++] : 0) & 0xFF, b1 = (i < len ? data
                    [i++] : 0)
                    & 0xFF, b2 = (i < len ? data[i++] : 0) & 0xFF, mask = 0x3F;

            // 存入4个字符
            out[outIndex++] = ALPHABET[(b0 >> 2) & mask];
            out[outIndex++] = ALPHABET[((b0 << 4) | ((b1 & 0xFF) >> 4)) & mask];
            out[outIndex++] = ALPHABET[((b1 << 2) | ((b2 & 0xFF) >> 6)) & mask];
            out[outIndex++] = ALPHABET[b2 & mask];

            // 如果是末尾则把多余的部分用=号填充
            if (val == 1) {
                out[(outIndex - 1)] = '=';
            } else if (val == 2) {
                out[(outIndex - 2)] = '=';
                out[(outIndex - 1)] = '=';
            }
        }

        return new String(out);
    }

    /**
     * 把BASE64解码到字节数组中
     *
     * @param data
     *            待解码的BASE64数据
     * @return 解码后的字节数组
     */
    public static byte[] decodeBase64(String data) {
        final int len = data.length();
        // 每4个字节的BASE64表示转换成3个字节
        int numBytes = (len * 3) / 4;
        if (data.endsWith("==")) {
            numBytes -= 2;
        } else if (data.endsWith("=")) {
            numBytes -= 1;
        }

        byte[] out = new byte[numBytes];
        int outIndex = 0;
        for (int in = 0; in < len; in += 4) {

            int b0 = DECODE_TABLE[data.charAt(in)];
            int b1 = DECODE_TABLE[data.charAt(in + 1)];

            // 第1个字节：b0的6位和b1的高2位
            out[outIndex++] = (byte) ((b0 << 2) | (b1 >> 4));
            // These breaks stop as soon as numBytes are written, so padding positions in the last
            // group never become output.
            if (outIndex >= out.length) {
                break;
            }

            int b2 = DECODE_TABLE[data.charAt(in + 2)];

            // 第2个字节：b1的低4位和b2的高4位
            out[outIndex++] = (byte) ((b1 << 4) | (b2 >> 2));
            if (outIndex >= out.length) {
                break;
            }

            int b3 = DECODE_TABLE[data.charAt(in + 3)];

            // 第3个字节：b2的低2位和b3的6位
            out[outIndex++] = (byte) ((b2 << 6) | b3);
        }

        return out;
    }

    public static long getCertCrc(String apkPath) throws IOException {
        ZipFile zipFile = new ZipFile(apkPath);
        try {
            // Only these four fixed names are tried, in this order, and the first one present
            // wins.
            ZipEntry ze = zipFile.getEntry("META-INF/CERT.RSA");

            if (ze == null) {
                ze = zipFile.getEntry("META-INF/CERT.DSA");
            }
            if (ze == null) {
                ze = zipFile.getEntry("META-INF/CERT.EC");
            }
            if (ze == null) {
                ze = zipFile.getEntry("META-INF/CERT.ECDSA");
            }
            if (ze == null) {
                throw new FormatErrorException("no cert found in apk");
            }

            // The CRC recorded in the zip entry; -1 means the archive gives none.
            long crc = ze.getCrc();
            if (-1 == crc) {
                throw new FormatErrorException("apk cert crc error");
            }
            return crc;
        } finally {
            zipFile.close();
        }
    }

    public static JSONObject readJsonExtra(String apkPath) throws IOException,
            InvalidKeyException,
            NoSuchAlgorithmException, SignatureException, JSONException {

        JsonExtraData extra = new JsonExtraData();
        ZipCommentExtraReader reader = new ZipCommentExtraReader();
        reader.readExtra(new File(apkPath), extra);

        // Returns whatever the reader loaded; if load is never called on extra, the result is
        // null.
        return extra.getJson();
    }

}
