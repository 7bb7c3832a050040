/*
 * Finishing task that finishRecording starts through ThreadUtils without a handler. It drops
 * queued frames of discarded pieces and does nothing more if the session was already stopped.
 * Otherwise it stops and joins the saving thread, renders blurred closing frames from the last
 * saved frame while advancing the progress bar, and then submits the recording or defers that
 * through pendingAction. On any exception it hides the dialog, reports the failure to the view
 * model and does not submit.
 */
package com.meltavex.camera.android.shortvideo.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltavex.camera.android.shortvideo.model.RecordPiece;
import com.meltavex.camera.android.shortvideo.util.LogUtils;
import com.meltavex.camera.android.shortvideo.util.ThreadUtils;
import com.meltavex.filter.gpuimage.filter.ShortVideoFilter;

class RecorderBaseView$9 implements Runnable {
    private RecorderBaseView owner;

    RecorderBaseView$9(RecorderBaseView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        try {
            for(int index = 0; index < this.owner.mSavingQueue.size(); ) {
                RecorderBaseView$PreviewSavingTask task = this.owner.mSavingQueue.get(index);
                if(task.piece.discarded) {
                    this.owner.mSavingQueue.remove(index);
                } else {
                    ++index;
                }
            }

            if(this.owner.isDestroyed) {
                return;
            }

            // The saving loop checks isDestroyed on every pass, so this flag ends it, and join
            // waits until it has exited.
            this.owner.isDestroyed = true;
            try {
                this.owner.mSavingThread.join();
            } catch (Exception ex) {
            	ex.printStackTrace();
            }

            int frames = RecordPiece.countFrames(this.owner.pieces);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;

            // Build the blurred closing frames from the last recorded frame
            Bitmap bitmap = BitmapFactory.decodeFile(this.owner.cacheDir + (frames - 1) + ".jps", options);
            if (bitmap != null) {
            	// Blur radius grows from 1/25 = 0.04 to 25/25 = 1.0 and progress from 4 to 100; a
            	// missing or undecodable last frame skips this step.
            	for (int i = 0; i < 25; ++i) {
                    String fileName = this.owner.cacheDir + i + ".asc.blur.jps";
                    this.owner.shortVideoFilter = ShortVideoFilter.setBlurRadius(this.owner.shortVideoFilter, 1.0f * (i + 1) / 25);
                    this.owner.gpuImage.saveFilteredBitmap(bitmap, fileName);
                   ThreadUtils.updateUi(this.owner.mHandler, this.owner.progressBar, Integer.valueOf((i + 1) * 100 / 25));
                }
            }
            this.owner.mSavingQueue.clear();
            
        } catch (Exception ex) {
        	ex.printStackTrace();
            ThreadUtils.updateUi(this.owner.mHandler, this.owner.progressDialogCamera, Boolean.valueOf(false));
            LogUtils.e(RecorderBaseView.TAG, "unpack error", ex);
            this.owner.viewModel.postCallback(16777219, ex, "视频保存失败", this.owner.mHandler);
          
            return;
        }

        // 0 means no dispatchAction is pending, so submit now; otherwise set 2 so the completion
        // step from dispatchAction submits.
        if(this.owner.pendingAction == 0) {
            this.owner.submitRecording();
        } else {
            this.owner.pendingAction = 2;
        }

    }
}
