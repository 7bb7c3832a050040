/*
 * Callbacks by which the recorder panel reports a take's start, lock, cancellation, stop tap,
 * finished data and its own dismissal.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.soundUGCPublisher.Sound_Pic_Data;

public interface PublisherRecorderView$RecorderListener {
    void onRecordStart();

    void onLocked();

    void onRecordCancelled();

    void onStopClicked();

    void onRecordFinished(Sound_Pic_Data soundPicData);

    void onDismiss();
}
