/*
 * Republish row of the failure dialog.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

class BlogPublisherFragment$7$1$2 implements View.OnClickListener {
    final BlogPublisherFragment$7$1 owner;

    BlogPublisherFragment$7$1$2(BlogPublisherFragment$7$1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // With a null requestModel nothing is queued, but the dialog is still dismissed; queueing
        // runs on a new thread, so the click returns at once.
        if (this.owner.owner.fragment.requestModel != null) {
            new Thread(new BlogPublisherFragment$7$1$2$1(this)).start();
        }
        this.owner.owner.fragment.confirmDialog.dismiss();
    }
}
