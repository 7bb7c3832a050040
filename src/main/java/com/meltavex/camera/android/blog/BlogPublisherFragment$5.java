/*
 * Focus listener that dismisses the fragment's popup on every focus change, whether the view gains
 * or loses focus.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

class BlogPublisherFragment$5 implements View.OnFocusChangeListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$5(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        this.fragment.dismissPopup();
    }
}
