// Stand-in for the ad monitor's crypto kit: ads and ad reports are not served here, and no decoder is written.
package com.meltavex.camera.android.newsfeed.monitor.utils;

public class SecureKit {

    public static String createMid(String adId, String appId, String imei, String ssnId, long time) {
        throw new IllegalStateException("ad monitoring is not served");
    }

    public static byte[] decode(String data) {
        throw new IllegalStateException("ad monitoring is not served");
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        throw new IllegalStateException("ad monitoring is not served");
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        throw new IllegalStateException("ad monitoring is not served");
    }

    public static byte[] digest(byte[] data) {
        throw new IllegalStateException("ad monitoring is not served");
    }

    public static String bytesToString(byte[] data) {
        throw new IllegalStateException("ad monitoring is not served");
    }
}
