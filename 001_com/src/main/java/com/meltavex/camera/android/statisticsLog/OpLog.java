package com.meltavex.camera.android.statisticsLog;

public final class OpLog {

    public static OpLogItem$Builder create(String page) {
        return OpLogItem$Builder.getOrCreate(page);
    }

}
