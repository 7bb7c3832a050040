/*
 * Save row of the save-draft dialog: it dismisses the dialog, saves the draft and then finishes
 * the activity, so saveDraft runs before the screen closes.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

class BlogPublisherFragment$8 implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$8(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.saveDraftDialog.dismiss();
        this.fragment.saveDraft();
        this.fragment.activity.finish();
    }
}
