/*
 * Completion listener that prepareAndPlay() installs on each prepare, bound to that call's
 * download state. When a finished or pre-existing file ends, playback stops. When only partial
 * data was loaded, the end of that data triggers another prepare further into the file.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

import android.media.MediaPlayer;

class SoundMediaPlayTask$4 implements MediaPlayer.OnCompletionListener {
    SoundMediaPlayTask$4(SoundMediaPlayTask task, SoundMediaDataTask.DownLoadState state) {
        this.task = task;
        this.state = state;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        new StringBuilder("onCompletion-state:").append(this.state.toString());
        this.task.cancelTimer();
        int currentPosition;
        // Only FILEEXIST and FINISH mean the prepared data was the whole file. Any other state
        // means more audio may follow.
        if (state != SoundMediaDataTask.DownLoadState.DOWNLOAD_FILEEXIST &&
                state != SoundMediaDataTask.DownLoadState.DOWNLOAD_FINISH) {
            // playback reached the end of the partly downloaded data: resume from the estimated position
            currentPosition = (int) (task.lastPosition + System.currentTimeMillis()
                    - task.startTime);
            new StringBuilder("currentPosition:").append(currentPosition)
                    .append(",lastCurrentPositon:").append(task.lastPosition)
                    .append(",time:").append(System.currentTimeMillis()
                    - task.startTime).append(",total:").append(task.duration);
            // Stop when the estimate is not positive or lies within one timer tick of the prepared
            // duration. For example, with lastPosition 12000, 150 ms elapsed and duration 12200,
            // 12150 + 200 >= 12200 stops; with duration 15000 it re-prepares at 12150.
            if (currentPosition <= 0 || task.timerInterval
                    + currentPosition >= task.duration) {
                this.task.stopPlayback();
            } else {
                try {
                    // Blocks the thread delivering this callback for half a second before
                    // re-preparing, giving the download time to add data.
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                this.task.sendStateMessage(currentPosition, this.state);
            }
        } else {
            this.task.stopPlayback();
        }

    }

    private SoundMediaPlayTask task;
    private SoundMediaDataTask.DownLoadState state;
}
