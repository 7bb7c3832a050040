/*
 * Called when the user asks to ignore all pending requests.
 */
package com.meltavex.camera.android.friends;

public interface NewFriendsAdapter$OnIgnoreAllRequestListener {
    void onIgnoreAll();
}
