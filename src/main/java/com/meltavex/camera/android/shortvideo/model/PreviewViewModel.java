/*
 * View model for the preview screen. It reads the "mp4_copy_to" target path and rebuilds recorded
 * pieces from the "frames_data" string, one newline-separated line per piece, keeping the lines'
 * order.
 */
package com.meltavex.camera.android.shortvideo.model;

import android.os.Bundle;

import com.meltavex.camera.android.shortvideo.ModInterface;

import java.util.ArrayList;
import java.util.List;

public class PreviewViewModel extends BaseViewModel {

    public PreviewViewModel(Bundle param, ModInterface.Trigger trigger) {
        super(param, trigger);
    }

    public final String getMp4CopyTo() {
        return bundle.getString("mp4_copy_to");
    }

    public final List<RecordPiece> getRecordPieces(String videoPath) {
        List<RecordPiece> pieces = new ArrayList<>();
        // A missing "frames_data" key makes getString return null and split throw. Trailing empty
        // lines are dropped by split, while an empty string still yields one empty line.
        String frames[] = bundle.getString("frames_data").split("\n");
        for (String frame : frames) {
            // Lines that RecordPiece.parse rejects with null are skipped; accepted lines are
            // parsed a second time to get the piece that is added.
            if (RecordPiece.parse(frame, videoPath) != null)
                pieces.add(RecordPiece.parse(frame, videoPath));
        }
        return pieces;
    }
}
