/*
 * Fetches an RSA public key and a random value from a remote endpoint on a background thread,
 * keeps them in static fields and encrypts strings with that key into lowercase hex. init must run
 * and its thread finish before encrypt can succeed. Until then encrypt throws, carrying any
 * recorded fetch error as the cause. The static fields are shared by every caller in the process.
 */
package com.meltavex.camera.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.URL;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public final class RSA {
    /**
     * Set only by the background fetch, so readers see null until it completes.
     */
    public static volatile String randomKey = null;

    public static String publicExponent = null;

    public static String modulus = null;

    static String result = null;

    public static int flag;

    /**
     * Holds the last fetch failure so encrypt can attach it; reset to null at the start of each
     * init.
     */
    private static volatile Exception initError = null;

    public static String getRandomKey() {
        return randomKey;
    }

    private static String fetchEncryptKey() throws IOException {
        String url = " https://login.example/ajax/getEncryptKey";
        InputStream inputStream = new URL(url).openStream();
        String charset = "GB2312";
        // Only the first line of the response is read, decoded as GB2312; an empty response gives
        // null.
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                inputStream, charset));
        String key;
        try {
            key = reader.readLine();
        } finally {
            reader.close();
        }
        if (key == null)
            return null;
        else
            return key;
    }

    private static RSAPublicKey createPublicKey(String nHex, String eHex)
            throws Exception {
        KeyFactory factory = KeyFactory.getInstance("RSA");
        // Both values are parsed as base-16 strings, so non-hex input fails with
        // NumberFormatException before the key is built.
        RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(nHex, 16),
                new BigInteger(eHex, 16));
        try {
            return (RSAPublicKey) factory.generatePublic(spec);
        } catch (InvalidKeySpecException ikse) {
            // Key-spec failures are rethrown as a plain Exception that carries only the message.
            throw new Exception(ikse.getMessage());
        }
    }

    private static String byteArrayToHexString(byte[] arrayB) {
        StringBuffer sb = new StringBuffer();
        // Adding 256 forces three hex digits and substring(1) drops the leading 1, so each byte
        // becomes exactly two digits: 0x0a gives 266, then "10a", then "0a".
        for (int i = 0; i < arrayB.length; i++)
            sb.append(Integer.toString((arrayB[i] & 0xff) + 256, 16)
                    .substring(1));
        return sb.toString();
    }

    public static void init() {
        // The fetch runs on a new thread, so these fields stay null until it completes; an
        // exception prints its trace, is kept for encrypt, and leaves the fields as they were.
        initError = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 获取公钥等
                    result = fetchEncryptKey();
                    if (result != null) {
                        // Splits the raw response on colons: field 2 gives the exponent, field 3
                        // the modulus and field 5 the random value, each cut at the first comma or
                        // closing brace. A response with too few fields throws, and the catch
                        // records the error.
                        String exp = result.split(":")[2].split(",")[0]
                                .trim();
                        String mod = result.split(":")[3].split(",")[0].trim();
                        String rnd = result.split(":")[5].split("\\}")[0].trim();
                        // Drops the first and last character of each value.
                        exp = exp.substring(1,
                                exp.length() - 1);
                        mod = mod.substring(1, mod.length() - 1);
                        rnd = rnd
                                .substring(1, rnd.length() - 1);
                        // The fields are assigned only after all three values are parsed, so a
                        // parse failure leaves every one of them unchanged.
                        publicExponent = exp;
                        modulus = mod;
                        randomKey = rnd;
                    }
                } catch (Exception e) {
                    initError = e;
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static String encrypt(String message) throws Exception {
        // 取得待加密字符串
        String mess = message;
        // Throws while no key is stored; the cause is the recorded fetch error, or null if none
        // was recorded.
        if (modulus == null || publicExponent == null)
            throw new Exception("Encryption key unavailable", initError);
        // 取得加密对象RSA
        Cipher ci = Cipher.getInstance("RSA");
        // 获取公钥对象
        RSAPublicKey publicKey = createPublicKey(modulus, publicExponent);
        // 初始化公钥
        // 表示加密
        ci.init(Cipher.ENCRYPT_MODE, publicKey);
        // The message is encoded with the platform default charset, and the ciphertext is returned
        // as two hex digits per byte, as in byteArrayToHexString.
        byte[] arrayB = ci.doFinal(mess.getBytes());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < arrayB.length; i++) {
            sb.append(Integer.toString((arrayB[i] & 0xff) + 256, 16).substring(
                    1));
        }
        return sb.toString();
    }

}
