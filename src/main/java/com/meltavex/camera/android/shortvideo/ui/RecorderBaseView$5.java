/*
 * Surface callback installed by setupPreviewView: creation schedules the camera start on the
 * handler after 200 ms and remembers the holder, destruction releases the camera.
 */
package com.meltavex.camera.android.shortvideo.ui;

import android.view.SurfaceHolder;

import com.meltavex.camera.android.shortvideo.util.LogUtils;
import com.meltavex.camera.android.shortvideo.util.ThreadUtils;

class RecorderBaseView$5 implements SurfaceHolder.Callback {
    final RecorderBaseView owner;

    RecorderBaseView$5(RecorderBaseView view) {
        this.owner = view;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.d(RecorderBaseView.TAG, "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        RecorderBaseView$5$1 startTask = new RecorderBaseView$5$1(this);
        this.owner.viewModel.getBundle("middle_state");
        ThreadUtils.postDelayed(startTask, 200L, this.owner.mHandler);
        // Recorded by hash so a later setupPreviewView for the same holder starts the camera
        // directly instead of registering again.
        this.owner.initializedHolders.add(Integer.valueOf(holder.hashCode()));
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.owner.stopPreviewAndRelease();
    }
}
