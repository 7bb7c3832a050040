/*
 * Confirm-button handler of the password dialog: for non-null input it calls the fragment's
 * loadComments with the blog id, user id and extra captured by $13 plus the entered text, stores
 * that text as the fragment's password and closes the dialog.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

class BlogContentFragment$13$1$1$1 implements View.OnClickListener {
    private BlogContentFragment$13$1$1 passwordTask;
    private RenrenConceptDialog dialog;

    BlogContentFragment$13$1$1$1(BlogContentFragment$13$1$1 blogContentFragment$13$1$1, RenrenConceptDialog renrenConceptDialog)
    {
        this.passwordTask = blogContentFragment$13$1$1;
        this.dialog = renrenConceptDialog;
    }

    public void onClick(View v) {
        String input = this.dialog.getInputText();
        if (input != null)
        {
            this.passwordTask.task.callback.fragment.loadComments(this.passwordTask.task.callback.blogId, this.passwordTask.task.callback.userId, this.passwordTask.task.callback.extra, input);
            this.passwordTask.task.callback.fragment.password = input;
            this.dialog.dismiss();
        }
    }
}
