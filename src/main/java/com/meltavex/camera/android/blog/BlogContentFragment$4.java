/*
 * Click listener that calls the fragment's onClickMenuFeedShare for whatever view it is attached
 * to, with no state of its own.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

class BlogContentFragment$4 implements View.OnClickListener {
    private BlogContentFragment fragment;

    BlogContentFragment$4(BlogContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onClickMenuFeedShare();
    }
}
