/*
 * Holds the shared ProfileIconUtils instance, built when this holder class first loads.
 */
package com.meltavex.camera.android.profile;

@SuppressWarnings("unused")
class ProfileIconUtils$SingletonCreator {
    static final ProfileIconUtils instance = new ProfileIconUtils();
    private ProfileIconUtils$SingletonCreator() {
    }
}
