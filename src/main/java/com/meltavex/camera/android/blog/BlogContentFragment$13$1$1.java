/*
 * Runnable, posted to the UI thread by $13$1 for error codes 20701 and 20003, that builds a
 * text-entry dialog with masked input and an icon, sets its title and button labels, and wires
 * confirm to $13$1$1$1 and cancel to $13$1$1$2.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

class BlogContentFragment$13$1$1 implements Runnable {
    final BlogContentFragment$13$1 task;

    BlogContentFragment$13$1$1(BlogContentFragment$13$1 blogContentFragment$13$1)
    {
        this.task = blogContentFragment$13$1;
    }

    public void run() {
        RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(this.task.callback.fragment.mActivity).create();
        // 129 = TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
        dialog.getEditText().setInputType(129);
        dialog.setTitle("\u8bf7\u8f93\u5165\u5bc6\u7801");
        dialog.setInputContent("", "", R.drawable.share_blog_photo);
        dialog.setConfirmButton("\u786e\u5b9a", new BlogContentFragment$13$1$1$1(this, dialog));
        dialog.setCancelButton("\u53d6\u6d88", new BlogContentFragment$13$1$1$2(this));
        dialog.show();
    }
}
