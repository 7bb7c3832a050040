/*
 * The seek bar listener attached in SquareRectView.onFinishInflate. Only the end of a drag is
 * acted on: the thumb's final position goes to the listener as the seek target, in the bar's
 * units, which setTotalTime makes the total duration.
 */
package com.meltavex.camera.android.newsfeed.video;

import android.widget.SeekBar;

class SquareRectView$SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
    private SquareRectView owner;
    private int progress;
    SquareRectView$SeekBarChangeEvent(SquareRectView test) {
        this.owner = test;

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // With no listener set, a drag moves only the bar itself.
        if (this.owner.listener != null) {
            this.owner.listener.onSeekTo(seekBar.getProgress());
        }
    }

}
