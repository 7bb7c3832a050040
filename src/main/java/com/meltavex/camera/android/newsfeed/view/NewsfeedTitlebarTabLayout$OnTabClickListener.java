/*
 * Receives the index of the tab the user selected in NewsfeedTitlebarTabLayout.
 */
package com.meltavex.camera.android.newsfeed.view;

public interface NewsfeedTitlebarTabLayout$OnTabClickListener {
    void onTabClick(int tabIndex);
}
