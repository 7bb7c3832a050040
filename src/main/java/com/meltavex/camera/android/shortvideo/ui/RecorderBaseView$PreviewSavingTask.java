/*
 * Holds one preview frame that onPreviewFrame queues and that the saving thread later writes as a
 * JPEG file in the cache directory, named by its frame id. encodeAndSave does the work at most
 * once per task, so the saving loop can rescan tasks that stay queued. On success the id joins the
 * piece's frameIds, and the frame buffers are released.
 */
package com.meltavex.camera.android.shortvideo.ui;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.AsyncTask;

import com.meltavex.camera.android.shortvideo.model.RecordPiece;
import com.meltavex.camera.android.shortvideo.util.LogUtils;
import com.meltavex.camera.android.shortvideo.utils.FFMpegManager;

import java.io.FileOutputStream;

public class RecorderBaseView$PreviewSavingTask extends AsyncTask {
    private static final int jpegQuality = 80;
    private byte[] mData;
    private int id;
    private int rotate;
    private int mirrored;
    private int len;
    private int w;
    private int h;
    private boolean saved = false;
    private Bitmap bitmap;
    private byte[] jpegData = null;
    private RecorderBaseView owner;
    RecordPiece piece;

    RecorderBaseView$PreviewSavingTask(RecorderBaseView view, RecordPiece piece, byte[] mData, int id, int rotate, int mirrored, Camera.Size size) {
        super();
        this.owner = view;
        this.piece = piece;
        // Counts frames queued for the piece; endCurrentPiece treats 0 as an empty piece, and
        // onPreviewFrame derives the frame rate from it.
        this.piece.index++;
        this.mData = mData;
        this.id = id;
        this.rotate = rotate;
        this.mirrored = mirrored;
        this.w = size.width;
        this.h = size.height;
    
        new StringBuilder("add frame ").append(id).append("  time ==")
		.append(System.currentTimeMillis());
    }

    private static Boolean alwaysTrue() {
        return Boolean.valueOf(true);
    }

    public final boolean encodeAndSave() {
        boolean result = false;
        if(!this.saved) {
            // Marked done before encoding, so a failed encode or write still counts in framesDone
            // and is never retried.
            this.saved = true;
            ++this.owner.framesDone;
            if(this.mData != null) {
                this.jpegData = FFMpegManager.getInstance().encodeYuvToJpeg(this.mData, this.w, this.h);
                if(this.jpegData == null) {
                    return result;
                }

                try {
                     FileOutputStream stream = new FileOutputStream(this.owner.cacheDir + this.id + ".jps", false);
                     try {
                         stream.write(this.jpegData, 0, this.jpegData.length);
                     } finally {
                         stream.close();
                     }
                     // Added only after the file is written and closed, so frameIds lists only
                     // frames that were stored.
                     this.piece.frameIds.add(Integer.valueOf(this.id));
                } catch (Exception ex) {
                	ex.printStackTrace();
                    LogUtils.e(RecorderBaseView.TAG, "save jpeg error", ex);
                    return result;
                }

                this.jpegData = null;
            }

            // A task without data counts as saved without writing a file.
            this.mData = null;
            result = true;
        }

        return result;
    }
    
    @Override
	protected Object doInBackground(Object[] params) {
		return true;
	}
}
