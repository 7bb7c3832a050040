/*
 * Holds the shared ThirdPushManager, created when this class first initializes.
 */
package com.meltavex.camera.android.talk;

class ThirdPushManager$SingletonCreator {
    static final ThirdPushManager instance = new ThirdPushManager((byte) 0);

    private ThirdPushManager$SingletonCreator() {
    }
}
