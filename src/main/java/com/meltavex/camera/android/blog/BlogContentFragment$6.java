/*
 * On click, opens the share text publisher over the fragment's host activity. It supplies a
 * handler bound to the application's main looper, so the entered text comes back on the UI thread.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.publisher.InputPublisherActivity;

class BlogContentFragment$6 implements View.OnClickListener {
    final BlogContentFragment fragment;

    BlogContentFragment$6(BlogContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        InputPublisherActivity.showShareTextPublisher(this.fragment.getHostActivity(), new BlogContentFragment$6$1(this, RenrenApplication.getContext().getMainLooper()));
    }
}
