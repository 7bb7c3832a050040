/*
 * Click handler that forwards the click to the fragment's access$3800 helper and touches neither
 * the view nor any field.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

class BlogPublisherFragment$16 implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$16(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    @Override
    public void onClick(View view) {
        BlogPublisherFragment.access$3800(this.fragment);
    }
}
