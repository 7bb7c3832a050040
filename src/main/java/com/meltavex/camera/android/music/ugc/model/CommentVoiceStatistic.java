package com.meltavex.camera.android.music.ugc.model;

import com.meltavex.camera.android.music.ugc.VoiceStatusStatiticsListener;
import com.meltavex.camera.android.utils.Methods;

/**
 * Play statistics of a comment's voice: a start counts under the voice play key; comment voices
 * have no play counter on the server, so downloads report nothing.
 */
public class CommentVoiceStatistic implements VoiceStatusStatiticsListener {

    public CommentVoiceStatistic(long ownerId, long sourceId, long commentId, int sourceType) {
    }

    @Override
    public void onDownloadState(int state) {
    }

    @Override
    public void onPlayStart() {
        Methods.incrementActionLogKey("10912");
    }
}
