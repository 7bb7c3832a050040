package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.service.LiveRoomService;
import com.meltavex.camera.android.live.util.INetResponseWrapperForLive;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

/**
 * Comment helper of a live room: besides the users who came in, it fetches the room's comments
 * that follow the last one it has seen (pendingCommentId), when the room opens and each time the
 * room's comment version changes. After the first fetch the viewer's own comments are skipped,
 * because sending one already shows it.
 */
public class LiveCommentHelper extends CommentHelper {

    public LiveCommentHelper(LiveCommentManager manager) {
        super(manager);
    }

    @Override
    public void initCallback() {
        super.initCallback();
        listener = new INetResponseWrapperForLive() {
            @Override
            public final void onSuccess(JsonObject response) {
                boolean first = seenCommentIds.isEmpty();
                ArrayList<LiveCommentData> comments = new ArrayList<LiveCommentData>();
                for (LiveCommentData comment : parseComments(response.getJsonArray("comment_list"))) {
                    seenCommentIds.add(comment.commentId);
                    if (comment.commentId > pendingCommentId) {
                        pendingCommentId = comment.commentId;
                    }
                    if (!manager.isUserBlocked(comment.userId) && (first || comment.userId != Variables.user_id)) {
                        comments.add(comment);
                    }
                }
                manager.addAllComments(comments);
            }
        };
    }

    @Override
    public void onResume() {
        LiveRoomService.getCommentsFrom(pageSize, roomId, pendingCommentId, false, listener);
    }

    public final void pauseLive() {
        onPause();
    }
}
