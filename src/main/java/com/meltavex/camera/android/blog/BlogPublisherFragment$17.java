/*
 * Click handler that commits the edit in progress with commitEdit(true), the same call a drag on
 * the list makes.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

class BlogPublisherFragment$17 implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$17(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.commitEdit(true);
    }
}
