/*
 * Cancel-button handler of the password dialog that leaves the blog screen by casting the host
 * activity to BaseActivity and calling popFragmentOrFinish.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

import com.meltavex.camera.android.ui.base.BaseActivity;

class BlogContentFragment$13$1$1$2 implements View.OnClickListener {
    private BlogContentFragment$13$1$1 passwordTask;

    BlogContentFragment$13$1$1$2(BlogContentFragment$13$1$1 blogContentFragment$13$1$1)
    {
        this.passwordTask = blogContentFragment$13$1$1;
    }

    public void onClick(View v) {
        ((BaseActivity)this.passwordTask.task.callback.fragment.mActivity).popFragmentOrFinish();
    }
}
