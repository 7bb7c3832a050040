package com.meltavex.camera.android.live;

/**
 * Comment helper of a live room: comments come in through the room's message channel, so it
 * only asks for the users who came in.
 */
public class LiveCommentHelper extends CommentHelper {

    public LiveCommentHelper(LiveCommentManager manager) {
        super(manager);
    }

    public final void pauseLive() {
        onPause();
    }
}
