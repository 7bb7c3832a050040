/*
 * Holds the single LikeMonitor, created when this holder class is first used.
 */
package com.meltavex.camera.android.like;

class LikeMonitor$SingletonCreator {
    static final LikeMonitor instance = new LikeMonitor((byte) 0);

    private LikeMonitor$SingletonCreator() {
    }
}
