// Stand-in for Alipay's security-module CommonUtils: string helpers.
package com.alipay.security.mobile.module.commonutils;

public class CommonUtils {
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    public static String normalize(String value) {
        return emptyIfNull(value).trim();
    }
}
