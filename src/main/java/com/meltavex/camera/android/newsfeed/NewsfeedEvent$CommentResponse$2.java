/*
 * Posted on the event's handler when a comment is rejected; it shows the server's error_msg as a
 * toast.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

class NewsfeedEvent$CommentResponse$2 implements Runnable {
    private NewsfeedEvent$CommentResponse commentResponse;
    /**
     * Holds the item type handed over by CommentResponse.
     */
    private int feedType;
    private JsonObject responseObject;

    NewsfeedEvent$CommentResponse$2(NewsfeedEvent$CommentResponse commentResponse, int i, JsonObject jsonObject) {
        this.feedType = i;
        this.responseObject = jsonObject;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Types 1620, 1621 and 1622 get a fixed failure toast first, so for them two toasts appear
        // in a row, the second carrying error_msg.
        if ((this.feedType == 1622) | (this.feedType == 1621) | (this.feedType == 1620)) {
            Methods.showToast("评论失败", false);
        }
        if (this.feedType != 1101 && this.feedType != 502 && this.feedType != 2008 && this.feedType != 1104 && this.feedType != 9002) {
            int code = this.feedType;
        }
        Methods.showToast(this.responseObject.getString("error_msg"), false);
    }
}
