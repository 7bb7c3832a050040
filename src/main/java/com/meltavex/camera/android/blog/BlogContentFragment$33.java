/*
 * Handles the reply to a comment-deletion request. On success it shows a confirmation toast. It
 * then posts a task to the activity's UI thread that decrements mFirstIndex and rebuilds the
 * publisher mode from it. A reply that fails the error check changes nothing.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BlogContentFragment$33 implements INetResponse {
    final BlogContentFragment fragment;

    BlogContentFragment$33(BlogContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iRequest, JsonValue jsonValue) {
        if (Methods.noError(iRequest, (JsonObject) jsonValue)) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.personal_publisher_del_comment_success), true);
            this.fragment.mActivity.runOnUiThread(new BlogContentFragment$33$1(this));
        }
    }
}
