// Stand-in for the LeCloud SDK's LeConstants: the context the SDK was set up with (never set here).
package com.lecloud;

import android.content.Context;

public class LeConstants {
    private static Context context;

    public static Context getContext() {
        return context;
    }
}
