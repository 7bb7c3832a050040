package com.meltavex.camera.android.shortvideo.ui;

import android.support.v4.app.Fragment;
import android.view.SurfaceView;
import android.view.View;

import com.meltavex.camera.android.shortvideo.ModInterface;
import com.meltavex.camera.android.shortvideo.model.RecorderViewModel;
import com.meltavex.camera.android.utils.Methods;

import java.io.File;

/**
 * The recorder screen: the camera preview, a record button (a tap starts a piece, the next tap ends it), next
 * (enabled once the pieces reach the minimum length; finishes the recording) and back. The recording work is in
 * RecorderBaseView; the controls are found by their id names in the layout the host hands in.
 */
public class RecorderView extends RecorderBaseView {
    private View btnRecord;
    private View btnNextStep;

    public final Fragment setViewModel(RecorderViewModel viewModel) {
        return bindViewModel(viewModel);
    }

    @Override
    protected void initViews(View view) {
        // Without a folder from the host, each session records into its own one, as the cutter's does.
        if (inputDirectory == null) {
            String session = "Video" + File.separator + System.currentTimeMillis();
            Methods.getLogDirPath(session + File.separator + "cache");
            Methods.getLogDirPath(session + File.separator + "gen");
            inputDirectory = Methods.getLogDirPath(session) + File.separator;
        }
        surfaceView = (SurfaceView) view.findViewById(id("recorder_surface_view"));
        btnRecord = view.findViewById(id("recordIcon"));
        btnNextStep = view.findViewById(id("btnNextStep"));
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecording) {
                    endCurrentPiece();
                } else {
                    startRecording();
                }
            }
        });
        btnNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishRecording();
            }
        });
        view.findViewById(id("btnBack")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.invokeCallback(ModInterface.event_click_back, v, null);
            }
        });
        btnNextStep.setEnabled(false);
        super.initViews(view);
    }

    /** Every recorder event refreshes the controls, on the main thread (events also come from the saving thread). */
    @Override
    public Object invoke(int event, Object arg1, Object arg2) {
        Object result = super.invoke(event, arg1, arg2);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (btnRecord == null) {
                    return;
                }
                btnRecord.setSelected(isRecording);
                btnNextStep.setEnabled(!isRecording && totalDuration >= viewModel.getMinRecordingMs());
            }
        });
        return result;
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getActivity().getPackageName());
    }
}
