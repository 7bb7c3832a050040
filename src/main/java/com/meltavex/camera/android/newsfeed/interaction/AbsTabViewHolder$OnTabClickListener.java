/*
 * Callback that AbsTabViewHolder's click listener calls with the clicked tab's index.
 */
package com.meltavex.camera.android.newsfeed.interaction;

public interface AbsTabViewHolder$OnTabClickListener {
    void onTabClick(int index);
}
