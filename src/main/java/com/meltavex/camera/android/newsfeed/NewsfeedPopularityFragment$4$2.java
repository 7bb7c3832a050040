/*
 * Runs on the UI thread when the newest-host request fails and hides lastestView, so no empty
 * section is shown.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;

class NewsfeedPopularityFragment$4$2 implements Runnable {
    private NewsfeedPopularityFragment$4 wrapper;

    NewsfeedPopularityFragment$4$2(final NewsfeedPopularityFragment$4 wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        this.wrapper.fragment.lastestView.setVisibility(View.GONE);
    }
}
