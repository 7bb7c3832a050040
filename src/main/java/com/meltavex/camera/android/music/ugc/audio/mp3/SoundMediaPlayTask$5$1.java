/*
 * Progress tick body, run on the looper thread. It refreshes lastPosition and startTime, which
 * onCompletion uses for its estimate, reports progress, and stops the timer once the end is
 * reached.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

class SoundMediaPlayTask$5$1 implements Runnable {
    SoundMediaPlayTask$5$1(SoundMediaPlayTask$5 timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        try {
            // Marks the tick time, so onCompletion measures elapsed time since the last tick.
            this.timerTask.task.startTime = System.currentTimeMillis();
            int position = this.timerTask.task.mediaPlayer.getCurrentPosition();
            int total = this.timerTask.task.duration;
            // When the player sits exactly at the prepared end, its position stops moving, so the
            // position is advanced by one interval instead. For example, 11800 with duration 12000
            // becomes 12000, which then cancels the timer.
            if (position == total) {
                this.timerTask.task.lastPosition += this.timerTask.task.timerInterval;
            } else {
                this.timerTask.task.lastPosition = position;
            }

            new StringBuilder("current:").append(this.timerTask.task.lastPosition).append(",total:").append(total);
            // Progress is reported in milliseconds, only for positions strictly between 0 and the
            // duration.
            if (this.timerTask.task.lastPosition < total) {
                if (this.timerTask.task.lastPosition > 0) {
                    this.timerTask.task.updateProgress(this.timerTask.task.lastPosition, total);
                }
            } else {
                this.timerTask.task.cancelTimer();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private SoundMediaPlayTask$5 timerTask;
}
