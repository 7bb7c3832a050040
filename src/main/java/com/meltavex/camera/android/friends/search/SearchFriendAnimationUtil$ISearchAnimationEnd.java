/*
 * Callback run once a slide-in animation built by slideInView ends.
 */
package com.meltavex.camera.android.friends.search;

public interface SearchFriendAnimationUtil$ISearchAnimationEnd {
    void onAnimationFinished();
}
