/*
 * Caches the title and indicator views of one tab row, so getView can rebind a recycled row
 * without looking up its views again.
 */
package com.meltavex.camera.android.live.giftRanking;

import android.view.View;
import android.widget.TextView;

class GiftRankingTopTabAdapter$TabHolder {
    TextView titleView;
    View indicatorView;
    private GiftRankingTopTabAdapter adapter;

    private GiftRankingTopTabAdapter$TabHolder(GiftRankingTopTabAdapter adapter) {
    }

    GiftRankingTopTabAdapter$TabHolder(GiftRankingTopTabAdapter adapter, byte tag) {
        this(adapter);
    }
}
