/*
 * Holds one tab row's title and indicator views; the adapter stores it as the row's tag so a
 * recycled row skips the findViewById lookups.
 */
package com.meltavex.camera.android.like.likeRanking;

import android.view.View;
import android.widget.TextView;

class LikeRankingTopTabAdapter$TabHolder {
    TextView titleView;
    View indicatorView;
    private LikeRankingTopTabAdapter adapter;

    private LikeRankingTopTabAdapter$TabHolder(LikeRankingTopTabAdapter adapter) {
    }

    LikeRankingTopTabAdapter$TabHolder(LikeRankingTopTabAdapter adapter, byte b) {
        this(adapter);
    }
}
