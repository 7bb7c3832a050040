/*
 * Runs on the UI thread with the reply to a comment send and updates the activity from it. Error
 * codes -99 and -97 show the board_message_limit toast and 200 shows a network toast. Other
 * replies go through Methods.noError, where a result of 1 adds one comment to the count for the
 * send position and refreshes that item.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RenrenPhotoActivity$37$1 implements Runnable {
    private RenrenPhotoActivity$37 parent;

    private JsonValue           value;
    private INetRequest request;

    RenrenPhotoActivity$37$1(final RenrenPhotoActivity$37 parent, final JsonValue value, final INetRequest request) {
        this.parent = parent;
        this.value = value;
        this.request = request;
    }

    @Override
    public void run() {
        // A null or non-object reply shows nothing.
        if (this.value != null && this.value instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject)this.value;
            final int errorCode = (int)jsonObject.getNum("error_code");
            if (errorCode != -99 && errorCode != -97) {
                if (errorCode == 200) {
                    Methods.showToast(this.parent.activity.getResources().getString(R.string.network_exception_later_try), false);
                } else if (Methods.noError(this.request, jsonObject)) {
                    if ((int)jsonObject.getNum("result") == 1) {
                        // Shared photos count in shareCommentCount; other photos keep their count
                        // in picsData.widths at the send position, so for example 4 becomes 5.
                        if (this.parent.activity.picsData.widths != null && this.parent.activity.picsData.widths.size() >= 0) {
                            if (this.parent.activity.isSharedPhoto(this.parent.position)) {
                                this.parent.activity.shareCommentCount++;
                            } else {
                                this.parent.activity.picsData.widths.set(this.parent.position, this.parent.activity.picsData.widths.get(this.parent.position) + 1);
                            }
                        }
                        Methods.showToast(this.parent.activity.getResources().getString(R.string.photo_comment_sended), true);
                        // The refresh and the count above both use the position captured at
                        // send time.
                        this.parent.activity.refreshCommentItem(this.parent.position);
                    } else {
                        // Any result other than 1, once noError passes, shows the failure toast.
                        Methods.showToast(this.parent.activity.getResources().getString(R.string.comment_commit_failed), true);
                    }
                }
            } else {
                Methods.showToast(this.parent.activity.getResources().getString(R.string.board_message_limit), false);
            }
        }
    }
}
