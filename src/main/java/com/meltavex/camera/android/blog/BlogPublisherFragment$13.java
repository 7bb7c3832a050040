/*
 * Cancel handler for the discard dialog. It only dismisses the dialog and leaves the items and the
 * edit state as they are.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

class BlogPublisherFragment$13 implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$13(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.discardDialog.dismiss();
    }
}
