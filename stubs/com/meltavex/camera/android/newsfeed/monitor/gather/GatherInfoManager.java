// Stand-in for the ad monitor's info gatherer: ads and ad reports are not served here, so nothing is gathered.
package com.meltavex.camera.android.newsfeed.monitor.gather;

import android.content.Context;

public class GatherInfoManager {
    private static GatherInfoManager instance;

    public static synchronized GatherInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new GatherInfoManager();
        }
        return instance;
    }

    public void start() {
    }
}
