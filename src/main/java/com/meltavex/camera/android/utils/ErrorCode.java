/*
 * Holds private static int codes named for timeout, success, invalid parameter, expired token,
 * account, retry and service-busy results.
 */
package com.meltavex.camera.android.utils;

public class ErrorCode {
    private static int timeoutErrorCode = 102;
    private static int successErrorCode = 200;
    private static int invalidParamErrorCode = 20105;
    private static int expiredTokenErrorCode = 20401;
    private static int accountErrorCode = 20003;
    private static int retryErrorCode = 4;
    private static int serviceBusyErrorCode = 20701;
}
