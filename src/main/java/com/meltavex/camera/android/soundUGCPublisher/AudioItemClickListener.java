/*
 * Handles a tap on one row of the music list. It looks up the row's item in the activity's list by
 * the position captured when the row was bound. Files of 4 MiB or more and tracks of ten minutes
 * or more are refused with a toast, and any other track is handed to the activity as its result.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class AudioItemClickListener implements View.OnClickListener {

    private ChooseMusicActivity$AudioAdapter adapter;
    /**
     * This is the row index from the moment getView attached this listener, so it is checked
     * against the current list size on each click.
     */
    private int position;

    AudioItemClickListener(ChooseMusicActivity$AudioAdapter audioAdapter, int position) {
        adapter = audioAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.audioItems == null || adapter.activity.audioItems.size() == 0) {
            return;
        }
        if (position >= 0 && position < adapter.activity.audioItems.size()) {
            ChooseMusicActivity$AudioItem item = adapter.activity.audioItems.get(position);
            // 4<<20 is 4194304 bytes, so a file of exactly 4 MiB is already refused; the check
            // uses the raw byte count, not the formatted size text.
            if (item.fileSize >= 4<<20) {
                Methods.showToast("请选择小于4M的文件", true);
                return;
            }
            // durationSeconds was rounded down from milliseconds, so a 600500 ms track counts as
            // 600 seconds and is refused.
            if (item.durationSeconds >= 10 * 60) {
                Methods.showToast("请选择小于10分钟的文件", true);
                return;
            }
            adapter.activity.finishWithResult(position);
        
        }
    }
}
