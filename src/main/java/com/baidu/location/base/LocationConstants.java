/*
 * Shared configuration values: a service name, timing values, four flags, a buffer size and a
 * block of private integer codes. Every field is static but not final, so none is a compile-time
 * constant. Each read sees the current value, and any assignment changes it for all later readers.
 */
package com.baidu.location.base;

public class LocationConstants {
    public static String SERVICE_NAME = "baidu_location_service";
    /**
     * 12000 and 20000, read as milliseconds per the names, are 12 and 20 seconds.
     */
    public static int TIMEOUT_MS = 12000;
    public static int DEFAULT_INTERVAL_MS = 20000;

    /**
     * Consecutive values 1 to 4.
     */
    public static int FLAG_ONE = 1;
    public static int FLAG_TWO = 2;
    public static int FLAG_THREE = 3;
    public static int FLAG_FOUR = 4;

    /**
     * 5120 is 5 × 1024.
     */
    public static int BUFFER_SIZE = 5120;

    /**
     * Each name embeds its value, so changing a value without renaming the field leaves a
     * misleading name; the codes are not listed in numeric order.
     */
    private static int CODE_201 = 201;
    private static int CODE_204 = 204;
    private static int CODE_203 = 203;
    private static int CODE_206 = 206;
    private static int CODE_207 = 207;
    private static int CODE_202 = 202;
    private static int CODE_205 = 205;
    private static int CODE_208 = 208;
    private static int CODE_209 = 209;

    private static int CODE_601 = 601;
    private static int CODE_63 = 63;
    private static int CODE_62 = 62;
    private static int CODE_61 = 61;
    private static int CODE_64 = 64;

    private static int CODE_302 = 302;
    private static int CODE_301 = 301;

    private static int CODE_701 = 701;
    private static int CODE_501 = 501;
    private static int CODE_101 = 101;
    private static int CODE_110 = 110;
    private static int CODE_22 = 22;
    private static int CODE_21 = 21;
    private static int CODE_13 = 13;
    private static int CODE_15 = 15;
    private static int CODE_14 = 14;
    private static int CODE_51 = 51;
    private static int CODE_55 = 55;
    private static int CODE_53 = 53;
    private static int CODE_52 = 52;
    private static int CODE_56 = 56;
    private static int CODE_65 = 65;
    private static int CODE_122 = 122;
    private static int CODE_24 = 24;
    private static int CODE_23 = 23;
    private static int CODE_25 = 25;
    private static int CODE_27 = 27;
    private static int CODE_28 = 28;
    private static int CODE_26 = 26;
    private static int CODE_0 = 0;
    private static int CODE_31 = 31;
    private static int CODE_41 = 41;
    private static int CODE_42 = 42;
    private static int CODE_43 = 43;
    private static int CODE_81 = 81;
    private static int CODE_57 = 57;
    private static int CODE_54 = 54;
    private static int CODE_92 = 92;
    private static int CODE_91 = 91;
    private static int CODE_71 = 71;
    private static int CODE_401 = 401;
    private static int CODE_801 = 801;
    private static int CODE_121 = 121;
    private static int CODE_120 = 120;
    private static int CODE_111 = 111;
    private static int CODE_112 = 112;
    private static int CODE_12 = 12;
    private static int CODE_11 = 11;
    private static int CODE_1 = 1;
}
