/*
 * Handles the reply to posting a comment. On success it bumps the item's comment count, deletes
 * the saved draft and posts CommentResponse$1; on rejection it posts CommentResponse$2. Replies
 * that fail Methods.noError get no handling.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.MiniPublisherDraftDAO;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NewsfeedEvent$CommentResponse implements INetResponse {
    final NewsfeedEvent newsfeedEvent;
    public String msg;

    public NewsfeedEvent$CommentResponse(NewsfeedEvent newsfeedEvent, String str) {
        this.newsfeedEvent = newsfeedEvent;
        this.msg = str;
    }

    @Override // com.meltavex.camera.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        int type = this.newsfeedEvent.newsfeedItem.getType();
        if (Methods.noError(iNetRequest, jsonObject)) {
            long num = jsonObject.getNum("comment_id");
            // Any one success marker is enough. Failure needs all four: result not 1, comment_id
            // 0, numeric code not 1 and string code not SUCCESS. For example, result 0 with
            // comment_id 88 still counts as success.
            if (1 != jsonObject.getNum("result") && num == 0 && 1 != jsonObject.getNum("code") && !"SUCCESS".equals(jsonObject.getString("code"))) {
                this.newsfeedEvent.mHandler.post(new NewsfeedEvent$CommentResponse$2(this, type, jsonObject));
            } else {
                // This check uses the event's type, while the failure path passes the item's type.
                if (this.newsfeedEvent.getType() != 9008) {
                    this.newsfeedEvent.newsfeedItem.incrementCommentCount(1);
                }
                new MiniPublisherDraftDAO().deleteDraftByKey(RenrenApplication.getContext(), this.newsfeedEvent.getDraftKey());
                this.newsfeedEvent.mHandler.post(new NewsfeedEvent$CommentResponse$1(this));
            }
        }
    }
}
