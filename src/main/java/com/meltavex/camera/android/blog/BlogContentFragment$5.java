/*
 * Click listener that calls the fragment's onClickMenuFavorites when its view is tapped, holding
 * only the fragment reference.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

class BlogContentFragment$5 implements View.OnClickListener {
    private BlogContentFragment fragment;

    BlogContentFragment$5(BlogContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onClickMenuFavorites();
    }
}
