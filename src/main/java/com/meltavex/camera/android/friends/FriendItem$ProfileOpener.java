package com.meltavex.camera.android.friends;

import android.app.Activity;

/**
 * Opens the profile of a search result in place of the default profile page.
 */
public interface FriendItem$ProfileOpener {
    void gotoProfile(Activity activity, long userId);
}
