/*
 * UI-thread step after a load finds tracks: it shows the list, hides the loading view, and
 * notifies the adapter so it rereads audioCount and audioItems.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.view.View;

class ShowListRunnable implements Runnable {

    private LoadAudioTask task;

    ShowListRunnable(LoadAudioTask task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        task.activity.mListView.setVisibility(View.VISIBLE);
        task.activity.loadingView.setVisibility(View.GONE);
        task.activity.adapter.notifyDataSetChanged();
    }

}
