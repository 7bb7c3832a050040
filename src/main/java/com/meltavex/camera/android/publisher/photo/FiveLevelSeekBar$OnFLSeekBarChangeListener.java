/*
 * Callback contract through which FiveLevelSeekBar reports drag start, raw progress and the
 * snapped level.
 */
package com.meltavex.camera.android.publisher.photo;

public interface FiveLevelSeekBar$OnFLSeekBarChangeListener {
    void onLevelChanged(int progress, int level);

    void onProgressChanged2(FiveLevelSeekBar seekBar, int progress, boolean fromUser);

    void onStartTrackingTouch2();
}
