/*
 * Holds the lazily created single ProcessLbsGroupNewsDataHelper returned by getInstance.
 */
package com.meltavex.camera.android.news;

class ProcessLbsGroupNewsDataHelper$Singleton {
    public static final ProcessLbsGroupNewsDataHelper instance = new ProcessLbsGroupNewsDataHelper();

    private ProcessLbsGroupNewsDataHelper$Singleton() {}
}
