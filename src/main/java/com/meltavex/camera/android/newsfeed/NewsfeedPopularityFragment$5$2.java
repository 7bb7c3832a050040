/*
 * Runs on the UI thread when the potential-host request fails and hides both potentialView and its
 * divider, so neither is left showing alone.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;

class NewsfeedPopularityFragment$5$2 implements Runnable {
    private NewsfeedPopularityFragment$5 wrapper;

    NewsfeedPopularityFragment$5$2(final NewsfeedPopularityFragment$5 wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        this.wrapper.fragment.potentialView.setVisibility(View.GONE);
        this.wrapper.fragment.potentialDivider.setVisibility(View.GONE);
    }
}
