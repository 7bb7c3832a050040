/*
 * Extends the recorder with a second preview surface and a gpuEnabled flag that chooses between
 * the two. initViews takes the base class's surfaceView as the GPU surface, finds the plain one by
 * an id from the view model, and calls switchSurfaceView to show one and hide the other. While
 * gpuEnabled is set, the preview-callback hooks skip or replace the base behaviour; otherwise they
 * defer to it. The result bundle gains a filter_used flag.
 */
package com.meltavex.camera.android.shortvideo.ui;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.shortvideo.model.RecordPiece;
import com.meltavex.camera.android.shortvideo.model.RecorderViewModel;
import com.meltavex.camera.android.shortvideo.util.LogUtils;

public abstract class RecorderGPUImageView extends RecorderBaseView {

    private boolean gpuEnabled = false;
    private SurfaceView gpuSurfaceView = null;
    private SurfaceView plainSurfaceView = null;

    /**
     * Stops the preview and detaches the old surface callback before swapping, then rebinds the
     * preview to the chosen view. A false flag shows the plain view when one exists; every other
     * case shows the GPU view, which must be non-null by then. Returns the flag as given.
     */
    private boolean switchSurfaceView(boolean flag, boolean force) {
        LogUtils.d(TAG, "flag == ENABLE_GPU_IMAGE && !force==" + false + "  !ENABLE_GPU_IMAGE && !ENABLE_FILTER && !force==false");
        stopPreviewAndRelease();

        // remove the surface callback
        if (surfaceCallback != null) {
            previewHolder.removeCallback(surfaceCallback);
            surfaceCallback = null;
        }

        if (!flag && plainSurfaceView != null) {
            plainSurfaceView.setVisibility(View.VISIBLE);
            if (gpuSurfaceView != null) {
                gpuSurfaceView.setVisibility(View.GONE);
            }
            surfaceView = plainSurfaceView;
            gpuEnabled = true;
        } else {
            gpuSurfaceView.setVisibility(View.VISIBLE);
            if (plainSurfaceView != null) {
                plainSurfaceView.setVisibility(View.GONE);
            }
            surfaceView = gpuSurfaceView;
            gpuEnabled = false;
        }

        setupPreviewView(surfaceView);
        // the caller's flag overrides the value set while switching
        gpuEnabled = flag;
        return gpuEnabled;
    }

    @Override
    protected final void handlePreviewBuffer(byte[] data, Camera camera) {
        if (gpuEnabled) {
            // Hands the camera a fresh buffer the size of the last frame and re-registers this
            // object, so frames keep arriving through the buffered callback.
            camera.addCallbackBuffer(new byte[data.length]);
            camera.setPreviewCallbackWithBuffer(this);
        } else {
            super.handlePreviewBuffer(data, camera);
        }
    }

    @Override
    protected final void clearPendingReset() {
        if (gpuEnabled) {
            initFrontData = false;
        } else {
            super.clearPendingReset();
        }
    }

    @Override
    protected final Bundle buildResultBundle() {
        Bundle extra = super.buildResultBundle();
        LogUtils.d(TAG, "filterType  RecordPiece==" + pieces.size());
        boolean used = false;
        for (RecordPiece mRecordPiece : pieces) {
            LogUtils.d(TAG, "filterType  piece.FilterID==" + mRecordPiece.filter);
            // Any piece with a filter id above zero marks the recording as filtered; an empty
            // piece list gives false.
            if (mRecordPiece.filter > 0) {
                used = true;
                break;
            }
        }
        extra.putBoolean("filter_used", used);
        return extra;
    }

    @Override
    protected final void clearBufferCallback() {
        if (!gpuEnabled) {
            super.clearBufferCallback();
        }
    }

    @Override
    protected final void resetPreviewCallback() {
        if (!gpuEnabled) {
            super.resetPreviewCallback();
        }
    }

    @Override
    protected final void bindPreviewDisplay() {
        if (!gpuEnabled) {
            surfaceView = plainSurfaceView;
            super.bindPreviewDisplay();
        } else {
            surfaceView = gpuSurfaceView;
        }
    }

    @Override
    public final Fragment bindViewModel(RecorderViewModel model) {
        super.bindViewModel(model);
        return this;
    }

    @Override
    protected final void initViews(View root) {
        // Must run after the base class has assigned surfaceView, since that view becomes the GPU
        // surface.
        gpuSurfaceView = surfaceView;
        plainSurfaceView = (SurfaceView) root.findViewById(viewModel.getInt("svCameraNoFilter"));
        gpuEnabled = switchSurfaceView(gpuEnabled, true);
    }

    @Override
    public Object invoke(int what, Object arg, Object extra) {
        return super.invoke(what, arg, extra);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
