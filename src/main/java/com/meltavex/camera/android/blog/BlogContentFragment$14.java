/*
 * Handler that turns a message carrying comment text in obj and a value in arg1 into a comment
 * request for the fragment's blog, with $14$1 receiving the response.
 */
package com.meltavex.camera.android.blog;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.service.ServiceProvider;

class BlogContentFragment$14 extends Handler {
    final BlogContentFragment fragment;

    BlogContentFragment$14(BlogContentFragment blogContentFragment)
    {
        this.fragment = blogContentFragment;
    }

    public void handleMessage(Message msg) {
        String textContent = (String)msg.obj;
        BlogContentFragment$14$1 response = new BlogContentFragment$14$1(this);
        // Owner ids accepted by Utils.isSpecialUserId use addCommentImmediate with the id narrowed
        // to int and the static fromExtraJson; others use addBlogComment with JSON built from the
        // text.
        if (Utils.isSpecialUserId(this.fragment.ownerId))
        {
            ServiceProvider.addCommentImmediate(this.fragment.blogId, (int)this.fragment.ownerId, 0, textContent, 2, msg.arg1, BlogContentFragment.fromExtraJson, response, false);
        }
        else
        {
            ServiceProvider.addBlogComment(this.fragment.blogId, this.fragment.ownerId, 0L, textContent, msg.arg1, response, false, this.fragment.buildCommentJson(textContent));
        }
    }
}
