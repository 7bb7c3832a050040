/*
 * View model for the cut screen. On top of the base class, it adds private reads of the
 * "cut_video_save_to" string and of double values from the Bundle.
 */
package com.meltavex.camera.android.shortvideo.model;

import android.os.Bundle;

import com.meltavex.camera.android.shortvideo.ModInterface;

public class CutVideoViewModel extends BaseViewModel {

    public CutVideoViewModel(Bundle param, ModInterface.Trigger trigger) {
        super(param, trigger);
    }

    private String getCutVideoSaveTo() {
        return bundle.getString("cut_video_save_to");
    }

    private double getDouble(String key) {
        // Returns 0.0 when the key is absent.
        return bundle.getDouble(key);
    }

}
