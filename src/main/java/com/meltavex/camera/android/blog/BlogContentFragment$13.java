/*
 * Network callback for the blog-detail request that keeps the blog id, user id and extra value it
 * was built with, which the password dialog passes back to loadComments, and posts JsonObject
 * responses to the UI thread as $13$1.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BlogContentFragment$13 implements INetResponse {
    final BlogContentFragment fragment;
    final long blogId;
    final long userId;
    final String extra;

    BlogContentFragment$13(BlogContentFragment blogContentFragment, long blogId, long userId, String extra)
    {
        this.fragment = blogContentFragment;
        this.blogId = blogId;
        this.userId = userId;
        this.extra = extra;
    }

    public void response(INetRequest request, JsonValue response) {
        // Anything else, including null, is dropped with no UI update.
        if (response instanceof JsonObject)
        {
            this.fragment.runOnUiThread(new BlogContentFragment$13$1(this, response, request));
        }
    }
}
