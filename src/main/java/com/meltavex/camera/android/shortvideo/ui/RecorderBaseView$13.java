/*
 * Autofocus callback for one focusAt request: reports the result through invoke, then clears
 * autoFocusing only if no newer request has raised mFocusAtCount since.
 */
package com.meltavex.camera.android.shortvideo.ui;

import android.hardware.Camera;

class RecorderBaseView$13 implements Camera.AutoFocusCallback {
    private RecorderBaseView owner;
    private int focusId;

    RecorderBaseView$13(RecorderBaseView view, int focusId) {
        this.owner = view;
        this.focusId = focusId;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        this.owner.invoke(-16777209, camera, Boolean.valueOf(success));
        if(this.owner.mFocusAtCount == this.focusId) {
            this.owner.autoFocusing = false;
        }

    }
}
