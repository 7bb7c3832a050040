/*
 * Holds the single ProcessUGCNewsHelper instance, built when this holder class initializes.
 */
package com.meltavex.camera.android.news;

class ProcessUGCNewsHelper$Singleton {
    public static final ProcessUGCNewsHelper INSTANCE = new ProcessUGCNewsHelper();

    private ProcessUGCNewsHelper$Singleton() {
    }
}
