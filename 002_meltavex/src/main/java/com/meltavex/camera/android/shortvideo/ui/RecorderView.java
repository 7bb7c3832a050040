package com.meltavex.camera.android.shortvideo.ui;

import android.support.v4.app.Fragment;

import com.meltavex.camera.android.shortvideo.model.RecorderViewModel;

/**
 * The recorder screen. All recording work is in RecorderBaseView; the host wires the controls to
 * the inflated root through the view model's callback.
 */
public class RecorderView extends RecorderBaseView {

    public final Fragment setViewModel(RecorderViewModel viewModel) {
        return bindViewModel(viewModel);
    }
}
