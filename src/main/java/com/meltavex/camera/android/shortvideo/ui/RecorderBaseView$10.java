/*
 * Completes a piece after endCurrentPiece has stopped it. It finalizes the piece under the shared
 * lock and drops it if it was discarded. It starts the next piece when limits allow, then restores
 * camera settings and marks the camera ready again so startRecording accepts the next press. It
 * finishes the whole recording once the total duration reaches the maximum.
 */
package com.meltavex.camera.android.shortvideo.ui;

import com.meltavex.camera.android.shortvideo.model.RecordPiece;
import com.meltavex.camera.android.shortvideo.util.LogUtils;

class RecorderBaseView$10 implements Runnable {
    private RecorderBaseView owner;

    RecorderBaseView$10(RecorderBaseView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        boolean finished = false;
        synchronized(RecorderBaseView.lock) {
            // Held with the static lock so this cannot overlap startPiece in startRecording.
            finished = this.owner.currentPiece.finishRecording(this.owner.pieceDuration);
        }

        if(!finished && !this.owner.currentPiece.discarded) {
            if(RecordPiece.audioExtension.equals("wav")) {
                this.owner.currentPiece.audioFileName = this.owner.currentPiece.fid + "." + RecordPiece.audioExtension;
                LogUtils.d(RecorderBaseView.TAG, "生成对应dummy wav, len: " + this.owner.currentPiece.getDuration() + "\n" + this.owner.cacheDir + this.owner.currentPiece.audioFileName);
            } else {
                LogUtils.e(RecorderBaseView.TAG, "无音频，且无法生成对应dummy audio");
            }
        }

        if(this.owner.currentPiece.discarded) {
            // A discarded piece is the last entry, because each new piece is appended right after
            // it is created.
            this.owner.pieces.removeLast();
        }

        if(this.owner.canRecordMore()) {
            this.owner.currentPiece = new RecordPiece(this.owner.pieces.size(), this.owner.getHostActivity(), this.owner.inputDirectory);
            this.owner.pieces.add(this.owner.currentPiece);
            // Flagged while the saving backlog is over its limit; endCurrentPiece then skips the
            // callback for an empty flagged piece.
            if(this.owner.isSavingBacklogged(0)) {
                this.owner.currentPiece.flagged = true;
            }

            this.owner.currentPiece.initRecorder();
            this.owner.invoke(-16777203, (Object)null, (Object)null);
        }

        this.owner.clearBufferCallback();
        this.owner.resetCameraParams();
        this.owner.updateProgress(true);
        this.owner.cameraReady = true;
        if(this.owner.totalDuration >= this.owner.viewModel.getMaxRecordingMs()) {
            this.owner.finishRecording();
        }

    }


}
