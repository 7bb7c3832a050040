/*
 * Main-looper handler that takes the share text from msg.obj and passes it to the fragment's
 * sendBlogShare. That call is bracketed by InputPublisherFragment.setSoundEdited before it and
 * setNeedRefresh after it.
 */
package com.meltavex.camera.android.blog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.camera.android.publisher.InputPublisherFragment;

class BlogContentFragment$6$1 extends Handler {
    private BlogContentFragment$6 listener;

    BlogContentFragment$6$1(BlogContentFragment$6 listener, Looper looper) {
        super(looper);
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        InputPublisherFragment.setSoundEdited();
        // msg.obj must be a String or null for this cast to succeed.
        String shareContent = (String) msg.obj;
        this.listener.fragment.sendBlogShare(shareContent);
        InputPublisherFragment.setNeedRefresh();
    }
}
