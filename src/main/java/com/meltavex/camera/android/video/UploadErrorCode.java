/*
 * Integer codes for causes of an upload failure, in two ranges: 1 to 11 for parameter, file,
 * network, server, auth, quota, format, duration and size failures plus cancellation, and 100 to
 * 102 for server unavailability, retry exhaustion and unknown causes.
 */
package com.meltavex.camera.android.video;

public interface UploadErrorCode {
    public static final int PARAM_ERROR = 1;
    public static final int FILE_ERROR = 2;
    public static final int NETWORK_ERROR = 3;
    public static final int SERVER_ERROR = 4;
    public static final int TIMEOUT_ERROR = 5;
    public static final int AUTH_ERROR = 6;
    public static final int QUOTA_EXCEEDED = 7;
    public static final int FORMAT_ERROR = 8;
    public static final int DURATION_ERROR = 9;
    public static final int SIZE_ERROR = 10;
    public static final int UPLOAD_CANCELLED = 11;
    public static final int SERVER_UNAVAILABLE = 100;
    public static final int RETRY_LIMIT_REACHED = 101;
    public static final int UNKNOWN_ERROR = 102;
}
