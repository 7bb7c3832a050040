/*
 * Callbacks a comment screen provides: host activity and list access, loading data, refresh state,
 * and sending or deleting comments.
 */
package com.meltavex.camera.android.comment;

import android.app.Activity;
import android.widget.ListView;

public interface CommentInterface {

    void deleteComment(CommentItem commentItem);

    Activity getHostActivity();

    ListView getListView();

    void loadData();

    void sendComment(String string, long sourceId, long responseUserId, int wispherLevel);

    void setRefreshing(boolean isRefreshing);

}
