/*
 * Click handler that passes a save-draft prompt to the fragment's confirmSaveDraft and changes
 * nothing else itself.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

class BlogPublisherFragment$14 implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$14(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.confirmSaveDraft("是否需要保存草稿？");
    }
}
