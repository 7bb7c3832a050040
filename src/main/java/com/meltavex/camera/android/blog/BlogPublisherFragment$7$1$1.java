/*
 * Back-to-edit row of the failure dialog. It reaches the fragment through two owner links and only
 * dismisses the shared confirmDialog.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

class BlogPublisherFragment$7$1$1 implements View.OnClickListener {
    private BlogPublisherFragment$7$1 owner;

    BlogPublisherFragment$7$1$1(BlogPublisherFragment$7$1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.owner.fragment.confirmDialog.dismiss();
    }
}
