/*
 * Handles the reply to the tag upload on the UI thread. A reply that is not a JsonObject is
 * ignored. Error codes -99 and -97, or any non-empty error_msg, show a toast and stop. Otherwise,
 * if Methods.noError passes and result is 1, it broadcasts the comment count to add for the photo
 * position and clears the cached tag list. It then notifies PhotoTagUpdater of the new
 * CommentTags, broadcasts the tag change and resets the publisher. Any other result shows a
 * failure toast.
 */
package com.meltavex.camera.android.photo.tag;

import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class CommentTagActivity$17$1 implements Runnable {
    private CommentTagActivity$17 owner;
    private JsonValue value;
    private INetRequest request;
    
    CommentTagActivity$17$1(CommentTagActivity$17 owner, JsonValue value, INetRequest request) {
        this.owner = owner;
        this.value = value;
        this.request = request;
    }
    
    @Override
    public void run() {
        int errorCode = 0;
        if (value != null && value instanceof JsonObject) {
            JsonObject responseObject = (JsonObject) value;
            errorCode = (int) responseObject.getNum("error_code");
            if (errorCode == -99 || errorCode == -97) {
                Methods.showToast(owner.activity.getResources().getString(R.string.renren_error_msg_97), false);
                return;
            }
            
            String errorMsg = responseObject.getString("error_msg");
            if (!TextUtils.isEmpty(errorMsg)) {
                Methods.showToast(errorMsg, false);
                return;
            }
            
            if (Methods.noError(request, responseObject)) {
                int result = (int) responseObject.getNum("result");
                if (result == 1) {
                    if (owner.activity.picsDataHolder.widths != null && owner.activity.picsDataHolder.widths.size() >= 0) {
                        Intent intent = new Intent("comment_count_changed");
                        intent.putExtra("position", owner.activity.photoPosition);
                        // The count to add is the number of uploaded tags; for example, three
                        // placed tags send 3 for the entry at photoPosition.
                        intent.putExtra("comment_count_to_add", owner.tags.size());
                        RenrenApplication.getContext().sendBroadcast(intent);
                    }
                    
                    GetTagListHelper.getInstance();
                    // Removes the cached tag list under the same owner id and photo id pair that
                    // loadTagList passes to loadTags.
                    GetTagListHelper.deleteTagCache(owner.activity.picsDataHolder.userId, owner.activity.picsDataHolder.pids.get(owner.activity.photoPosition));
                    
                    PhotoTagUpdater.getInstance().notifyTagsAdded(owner.photoId, (CommentTag [])owner.commentTags.toArray(new CommentTag[]{}));
                    Intent broadcastIntent = new Intent("comment_tag_changed");
                    RenrenApplication.getContext().sendBroadcast(broadcastIntent);
                    
                    Methods.showToast(owner.activity.getResources().getString(R.string.comment_tag_publish_success), true);
                    
                    // publishTags has already called finish by the time this reply runs, so these
                    // publisher calls act on a finishing activity.
                    owner.activity.tagPublisher.resetInput();
                    owner.activity.tagPublisher.hideEditor();
                    owner.activity.tagPublisher.hideSoftInput2();
                } else {
                    Methods.showToast(owner.activity.getResources().getString(R.string.photo_comment_fail), true);
                }
            }
        }
    }
}
