/*
 * Holds one list row's view references: a left and a right star card, each bound through its own
 * controller, plus the right card's container.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.ViewGroup;

public class NewsfeedPopularityListAdapter$PopularityListLineViewHolder {
    private NewsfeedPopularityListAdapter adapter;
    public ViewGroup leftContainer;
    public NewsfeedListPopStarViewCtrl leftCtrl;
    public ViewGroup rightContainer;
    public NewsfeedListPopStarViewCtrl rightCtrl;

    public NewsfeedPopularityListAdapter$PopularityListLineViewHolder(NewsfeedPopularityListAdapter adapter) {
    }
}
