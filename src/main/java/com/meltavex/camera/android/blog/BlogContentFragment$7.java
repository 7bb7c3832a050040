/*
 * Click listener that calls the fragment's onClickMenuReturnTop when its view is tapped, holding
 * only the fragment reference.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

class BlogContentFragment$7 implements View.OnClickListener {
    private BlogContentFragment fragment;

    BlogContentFragment$7(BlogContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onClickMenuReturnTop();
    }
}
