/*
 * Click listener tied to a LiveAggregatePageFragment. A click dismisses that fragment's
 * full-screen guide view. The listener keeps a reference to the fragment.
 */
package com.meltavex.camera.android.live;

import android.view.View;


class LiveAggregatePageFragment$4 implements View.OnClickListener {
    private LiveAggregatePageFragment fragment;

    private LiveAggregatePageFragment$4(LiveAggregatePageFragment liveAggregatePageFragment) {
        this.fragment = liveAggregatePageFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.guideView.dismiss();
    }
}
