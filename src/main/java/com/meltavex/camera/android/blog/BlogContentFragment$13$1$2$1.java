/*
 * Positive-button handler of the dialog shown by $13$1$2 that leaves the blog screen through the
 * host activity's popFragmentOrFinish.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

class BlogContentFragment$13$1$2$1 implements View.OnClickListener {
    private BlogContentFragment$13$1$2 privateTask;

    BlogContentFragment$13$1$2$1(BlogContentFragment$13$1$2 blogContentFragment$13$1$2)
    {
        this.privateTask = blogContentFragment$13$1$2;
    }

    public void onClick(View v) {
        this.privateTask.task.callback.fragment.getHostActivity().popFragmentOrFinish();
    }
}
