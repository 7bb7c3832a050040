// Stand-in for the Baidu location SDK's Jni: its native coding and coordinate conversion; here no native work is done.
package com.baidu.location;

public class Jni {
    /** Without the native library no conversion is made: both components stay 0, which callers read as "use the raw coordinates". */
    public static double[] convertCoordinates(double longitude, double latitude, String type) {
        return new double[2];
    }

    /** Without the native library the request text is sent as it is. */
    public static String encodeRequest(String request) {
        return request;
    }
}
