/*
 * Holds the lazily created single ProcessFriendsNewsDataHelper returned by getInstance.
 */
package com.meltavex.camera.android.news;

class ProcessFriendsNewsDataHelper$Singleton {
    public static final ProcessFriendsNewsDataHelper instance = new ProcessFriendsNewsDataHelper();

    private ProcessFriendsNewsDataHelper$Singleton() {}
}
