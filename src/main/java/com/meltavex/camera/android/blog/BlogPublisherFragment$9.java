/*
 * No-save row of the save-draft dialog: it dismisses the dialog and finishes the activity without
 * calling saveDraft.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

class BlogPublisherFragment$9 implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$9(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.saveDraftDialog.dismiss();
        this.fragment.activity.finish();
    }
}
