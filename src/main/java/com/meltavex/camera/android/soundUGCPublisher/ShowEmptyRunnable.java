/*
 * UI-thread step after a load finds no tracks: it hides the list and shows the activity's loading
 * layout, which serves as the empty page.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.view.View;

class ShowEmptyRunnable implements Runnable {

    private LoadAudioTask task;

    ShowEmptyRunnable(LoadAudioTask task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        task.activity.mListView.setVisibility(View.GONE);
        task.activity.loadingView.setVisibility(View.VISIBLE);
    }

}
