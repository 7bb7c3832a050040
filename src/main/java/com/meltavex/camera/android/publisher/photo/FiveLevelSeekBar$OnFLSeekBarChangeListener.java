package com.meltavex.camera.android.publisher.photo;

public interface FiveLevelSeekBar$OnFLSeekBarChangeListener {
    /**
     * Called after snapping: i is progress 20..100 and i2 is level 0..4.
     */
    void onLevelChanged(int i, int i2);

    void onProgressChanged2(FiveLevelSeekBar fiveLevelSeekBar, int i, boolean z);

    void onStartTrackingTouch2();
}
