/*
 * Applies the result of a comment post on the UI thread. It first hides the sending progress. For
 * a JsonObject reply it then checks error_code: -99 and -97 show one fixed message, and other
 * codes go through Methods.noError. A reply whose code field matches success (ignoring case)
 * increments that photo's comment count and rebuilds the publisher mode from the updated entry.
 */
package com.meltavex.camera.android.lbsgroup.album;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.lbsgroup.album.parser.AlbumInfo;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LbsGroupPhotoNew$18$1 implements Runnable
{
    private LbsGroupPhotoNew$18 commentResponse;
    private JsonValue jsonValue;
    private INetRequest request;
    
    LbsGroupPhotoNew$18$1(final LbsGroupPhotoNew$18 commentResponse, final JsonValue jsonValue, final INetRequest request) {
        this.commentResponse = commentResponse;
        this.jsonValue = jsonValue;
        this.request = request;
    }
    
    @Override
    public void run() {
        // This runs before any checks, so the spinner is hidden even when the reply is null or not
        // a JsonObject.
        InputPublisherFragment.hideSendingProgress();
        if (this.jsonValue != null && this.jsonValue instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject)this.jsonValue;
            final int errorCode = (int)jsonObject.getNum("error_code");
            if (errorCode != -99 && errorCode != -97) {
                new StringBuilder("LbsGroupPhotoNew,postComment").append(jsonObject.toJsonString());
                // If noError returns false, this runnable shows no toast of its own.
                if (Methods.noError(this.request, jsonObject)) {
                    if ("success".equalsIgnoreCase(jsonObject.getString("code"))) {
                        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.lbs_group_photo_new_text_07), false);
                        final AlbumInfo albumInfo = (AlbumInfo)this.commentResponse.activity.photoList.get(this.commentResponse.position);
                        // Edits the entry at the position captured when the comment was sent, so
                        // the count goes to that photo even if the pager has moved since.
                        ++albumInfo.commentCount;
                        final MiniPublisherMode mode = this.commentResponse.activity.createPublisherMode(this.commentResponse.position);
                        this.commentResponse.activity.miniPublisher.setMiniPublisherMode(mode);
                    }
                    else {
                        // The reply passed noError but its code is not success, so a failure
                        // message is shown and the count is left alone.
                        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.lbs_group_photo_new_text_06), false);
                    }
                }
            }
            else {
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.lbs_group_photo_utils_text_06), false);
            }
        }
    }
}
