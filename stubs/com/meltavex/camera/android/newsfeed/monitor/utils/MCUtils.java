// Stand-in for the ad monitor's signing kit: ads and ad reports are not served here, and no signer is written.
package com.meltavex.camera.android.newsfeed.monitor.utils;

public class MCUtils {

    public static String getSignature(long time) {
        throw new IllegalStateException("ad monitoring is not served");
    }
}
