/*
 * Shows the page-info row with the current user's name and avatar when a comment is published
 * while logged in, and hides the row otherwise.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.utils.Variables;

class InputPublisherFragment$55 implements Runnable {
    private InputPublisherFragment fragment;

    InputPublisherFragment$55(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The no-login tag wins even for comments, and any non-comment type also hides the row. 8
        // is View.GONE.
        if (this.fragment.publishTag.equals(InputPublisherActivity.NO_LOGIN_PUBLISHER_TAG) || !this.fragment.isCommentType()) {
            this.fragment.views.pageInfoLayout.setVisibility(8);
            return;
        }
        // selectPage(0L) runs before the row shows Variables.user_name and head_url, so the
        // selection and the row are updated together.
        this.fragment.selectPage(0L);
        this.fragment.showPageInfo(Variables.user_name, Variables.head_url);
        this.fragment.views.pageInfoLayout.setVisibility(0);
    }
}
