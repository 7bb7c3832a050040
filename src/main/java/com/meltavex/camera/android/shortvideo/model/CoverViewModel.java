/*
 * View model for the cover screen; all Bundle reads and callbacks come from BaseViewModel.
 */
package com.meltavex.camera.android.shortvideo.model;

import android.os.Bundle;

import com.meltavex.camera.android.shortvideo.ModInterface;

public class CoverViewModel extends BaseViewModel {

    public CoverViewModel(Bundle param, ModInterface.Trigger trigger) {
        super(param, trigger);
    }

}
