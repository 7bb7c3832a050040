/*
 * Click handler on the blog author: when isOwnBlog returns true it calls
 * PublicServiceSettingFragment.openAccount with the owner id and an overlay-driven progress
 * handler; otherwise it opens the owner's profile.
 */
package com.meltavex.camera.android.blog;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.chat.PublicServiceSettingFragment;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.ui.base.BaseActivity;

class BlogContentFragment$15 implements View.OnClickListener {
    final BlogContentFragment fragment;

    BlogContentFragment$15(BlogContentFragment blogContentFragment)
    {
        this.fragment = blogContentFragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.isOwnBlog())
        {
            BlogContentFragment$15$1 progressHandler = new BlogContentFragment$15$1(this);
            PublicServiceSettingFragment.openAccount(String.valueOf(this.fragment.ownerId), (BaseActivity)this.fragment.mActivity, progressHandler);
        }
        else
        {
            // The profile opens only with a non-empty name and a nonzero owner id, so taps before
            // $13$1 sets the name do nothing.
            if (this.fragment.name != null && !"".equals(this.fragment.name) && this.fragment.ownerId != 0L)
            {
                Bundle bundle = new Bundle();
                bundle.putLong("uid", this.fragment.ownerId);
                bundle.putString("name", this.fragment.name);
                UserFragment2.openProfile(this.fragment.mActivity, this.fragment.ownerId, this.fragment.name);
            }
        }
    }
}
