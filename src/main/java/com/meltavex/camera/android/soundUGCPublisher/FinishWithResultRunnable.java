/*
 * Runs on the UI thread to close the picker. For a valid index it puts the track's title, path,
 * byte size and duration in seconds into the result Intent with RESULT_OK; any other index sets
 * RESULT_CANCELED. The activity finishes in both cases.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.app.Activity;
import android.content.Intent;

class FinishWithResultRunnable implements Runnable {

    private ChooseMusicActivity activity;
    private int position;

    FinishWithResultRunnable(ChooseMusicActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        ChooseMusicActivity$AudioItem audioItem;
        // Indexes come from a row click or are -1 from the back paths, and -1 always fails this
        // check.
        if (activity.isValidIndex(position)) {
            audioItem = activity.audioItems.get(position);
            Intent intent = new Intent();

            intent.putExtra("audio_name", audioItem.title);
            intent.putExtra("audio_path", audioItem.path);
            intent.putExtra("audio_file_size", audioItem.fileSize);
            intent.putExtra("audio_duaration", audioItem.durationSeconds);
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }

}
