/*
 * Click handler that forwards straight to the fragment's showDiscardDialog and holds no state
 * beyond the fragment reference.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

class BlogPublisherFragment$15 implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$15(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showDiscardDialog();
    }
}
