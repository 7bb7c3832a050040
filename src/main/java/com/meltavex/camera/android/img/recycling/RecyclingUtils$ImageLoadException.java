/*
 * Unchecked image-load failure carrying a type code (UNKNOWN 0, errorNoDownload 1, errorNetwork 2)
 * that callers compare, for example to rethrow network failures without falling back.
 */
package com.meltavex.camera.android.img.recycling;

public class RecyclingUtils$ImageLoadException extends RuntimeException {
    public static int UNKNOWN;
    public static int errorNoDownload;
    public static int errorNetwork;
    public int type = 0;

    static {
        UNKNOWN = 0;
        errorNoDownload = 1;
        errorNetwork = 2;
    }

    public RecyclingUtils$ImageLoadException(Throwable realExceptionCause, int exceptionType) {
        super(realExceptionCause);
        this.type = exceptionType;
    }
}
