/*
 * Response callback for the comment request sent by $14. On success it posts $14$1$1, shows a
 * toast of the fragment's shareAction text plus the feed_share_complete string, marks the
 * publisher for refresh and posts $14$1$2 to raise the stored comment count; on error it posts
 * $14$1$3 and still marks the refresh.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BlogContentFragment$14$1 implements INetResponse {
    final BlogContentFragment$14 handler;

    BlogContentFragment$14$1(BlogContentFragment$14 blogContentFragment$14)
    {
        this.handler = blogContentFragment$14;
    }

    public void response(INetRequest request, JsonValue response) {
        JsonObject obj = (JsonObject)response;
        if (Methods.noError(request, obj))
        {
            this.handler.fragment.mActivity.runOnUiThread(new BlogContentFragment$14$1$1(this));
            // The toast is shown from this callback's thread, not through runOnUiThread.
            Methods.showToast(this.handler.fragment.shareAction + RenrenApplication.getContext().getResources().getString(R.string.feed_share_complete), true);
            InputPublisherFragment.setNeedRefresh();
            this.handler.fragment.mActivity.runOnUiThread(new BlogContentFragment$14$1$2(this));
        }
        else
        {
            this.handler.fragment.mActivity.runOnUiThread(new BlogContentFragment$14$1$3(this));
            InputPublisherFragment.setNeedRefresh();
        }
    }
}
