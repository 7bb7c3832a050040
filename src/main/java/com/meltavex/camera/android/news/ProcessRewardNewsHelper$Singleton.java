/*
 * Holds the single ProcessRewardNewsHelper instance, built when this holder class initializes.
 */
package com.meltavex.camera.android.news;

class ProcessRewardNewsHelper$Singleton {
    public static final ProcessRewardNewsHelper INSTANCE = new ProcessRewardNewsHelper();

    private ProcessRewardNewsHelper$Singleton() {
    }
}
