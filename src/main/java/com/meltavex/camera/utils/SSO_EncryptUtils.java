package com.meltavex.camera.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the user's secret for a third-party app: AES with the MD5 of the app's secret key as
 * key, Base64 encoded.
 */
public class SSO_EncryptUtils {

    public static String encrypt(String data, String secretKey) throws Exception {
        byte[] key = new byte[16];
        String md5 = Md5.toMD5(secretKey);
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) Integer.parseInt(md5.substring(i * 2, i * 2 + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")));
    }
}
