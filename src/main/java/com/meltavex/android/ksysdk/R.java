package com.meltavex.android.ksysdk;

public final class R {
    public static final class string {
    /**
     * Generated resource id. Its value can change whenever resources are rebuilt.
     */
    public static final int app_name=0x7f0b0191;
    }
}
