/*
 * Shows or hides the adapter's header while the user scrolls, but only when more than ten tracks
 * are loaded; with ten or fewer, every scroll-state change asks for the header to be visible.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.widget.AbsListView;

class AudioListScrollListener implements AbsListView.OnScrollListener {

    private ChooseMusicActivity activity;

    AudioListScrollListener(ChooseMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // LoadAudioTask sets audioCount after each load, so before the first load finishes it is 0
        // and the else branch runs.
        if (activity.audioCount > 10) {
            switch (scrollState) {
                case SCROLL_STATE_FLING:
                    activity.adapter.setHeaderVisible(false);
                    break;
                // At rest the header comes back and the list is rebound so that rows reflect the
                // change.
                case SCROLL_STATE_IDLE:
                    activity.adapter.setHeaderVisible(true);
                    activity.adapter.notifyDataSetChanged();
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    break;
            }
        } else {
            activity.adapter.setHeaderVisible(true);
        }

    }

}
