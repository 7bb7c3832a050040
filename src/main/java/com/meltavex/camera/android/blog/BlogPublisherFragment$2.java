/*
 * Click handler that switches the fragment into editState 4 and gives the title field the focus or
 * the keyboard.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

class BlogPublisherFragment$2 implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$2(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    @Override
    public void onClick(View view) {
        // A pending edit in state 2, 3 or 4 is committed with false before the state changes.
        if (this.fragment.editState == 2 || this.fragment.editState == 3 || this.fragment.editState == 4) {
            this.fragment.commitEdit(false);
        }
        BlogPublisherFragment.access$4000(this.fragment, 1);
        this.fragment.editState = 4;
        this.fragment.switchEditState(this.fragment.editState);
        // 1 is ListView.TRANSCRIPT_MODE_NORMAL, so the list follows new rows only while its end is
        // visible.
        this.fragment.listView.setTranscriptMode(1);
        // With launchMode 101 the keyboard is shown and the title focus steps below are skipped.
        if (this.fragment.launchMode == 101) {
            this.fragment.showKeyboard();
            return;
        }
        this.fragment.titleEdit.setFocusable(true);
        this.fragment.titleEdit.setFocusableInTouchMode(true);
        this.fragment.titleEdit.requestFocus();
    }
}
