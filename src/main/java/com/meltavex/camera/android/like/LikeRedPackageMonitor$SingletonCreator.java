/*
 * Holds the single LikeRedPackageMonitor, built when getInstance first initializes this holder
 * class.
 */
package com.meltavex.camera.android.like;

 class LikeRedPackageMonitor$SingletonCreator {
    static final LikeRedPackageMonitor instance = new LikeRedPackageMonitor(
            (byte) 0);

    private LikeRedPackageMonitor$SingletonCreator() {
    }
}
