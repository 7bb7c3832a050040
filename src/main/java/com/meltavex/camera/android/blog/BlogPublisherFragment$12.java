/*
 * Confirm handler for the discard dialog. It passes undoItems and blogItems to access$4500, closes
 * the dialog and returns the fragment to editState 1.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

class BlogPublisherFragment$12 implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$12(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    @Override
    public void onClick(View view) {
        BlogPublisherFragment.access$4500(this.fragment, this.fragment.undoItems, this.fragment.blogItems);
        // In editState 4 the title field gets back mTitle and is made non-focusable and disabled.
        if (this.fragment.editState == 4) {
            this.fragment.titleEdit.setText(this.fragment.mTitle);
            this.fragment.titleEdit.setFocusableInTouchMode(false);
            this.fragment.titleEdit.setFocusable(false);
            this.fragment.titleEdit.setEnabled(false);
        }
        this.fragment.discardDialog.dismiss();
        this.fragment.editState = 1;
        this.fragment.switchEditState(this.fragment.editState);
        // launchMode is written by the keyboard listener: with 100 the keyboard is hidden,
        // otherwise the list is redrawn.
        if (this.fragment.launchMode == 100) {
            this.fragment.hideKeyboard();
        } else {
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
