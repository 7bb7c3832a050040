/*
 * Dismiss listener of the dialog shown by $13$1$2 that also leaves the blog screen when the dialog
 * closes.
 */
package com.meltavex.camera.android.blog;

import android.content.DialogInterface;

class BlogContentFragment$13$1$2$2 implements DialogInterface.OnDismissListener {
    private BlogContentFragment$13$1$2 privateTask;

    BlogContentFragment$13$1$2$2(BlogContentFragment$13$1$2 blogContentFragment$13$1$2)
    {
        this.privateTask = blogContentFragment$13$1$2;
    }

    public void onDismiss(DialogInterface dialog) {
        // The attached check makes a dismissal after the fragment has detached do nothing.
        if (this.privateTask.task.callback.fragment.attached)
        {
            this.privateTask.task.callback.fragment.getHostActivity().popFragmentOrFinish();
        }
    }
}
