/*
 * Progress callbacks for the account-opening call made by $15: show and hide map onto the
 * fragment's loading overlay, and prepare does nothing.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.chat.PublicServiceSettingFragment;

class BlogContentFragment$15$1 implements PublicServiceSettingFragment.IProgressHandler {
    private BlogContentFragment$15 listener;

    BlogContentFragment$15$1(BlogContentFragment$15 blogContentFragment$15)
    {
        this.listener = blogContentFragment$15;
    }

    @Override
    public final void prepareProgress() {
    }

    @Override
    public final void showProgress() {
        this.listener.fragment.showOverlay();
    }

    @Override
    public final void hideProgress() {
        this.listener.fragment.hideOverlay();
    }
}
