/*
 * Network callback for the upload started by uploadTags. It keeps the activity, the placed tags,
 * the photo id and the matching CommentTag copies. Each reply is forwarded to the UI thread
 * through CommentTagActivity$17$1, because the reply may arrive on another thread.
 */
package com.meltavex.camera.android.photo.tag;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

//uploadTags
class CommentTagActivity$17 implements INetResponse {
    final CommentTagActivity activity;
    final ArrayList tags;
    final long photoId;
    final ArrayList commentTags;
    
    CommentTagActivity$17(CommentTagActivity activity, ArrayList tags, long photoId, ArrayList commentTags) {
        this.activity = activity;
        this.tags = tags;
        this.photoId = photoId;
        this.commentTags = commentTags;
    }
    
    @Override
    public void response(final INetRequest request, final JsonValue value) {
        activity.runOnUiThread(new CommentTagActivity$17$1(CommentTagActivity$17.this, value, request));
    }
}
