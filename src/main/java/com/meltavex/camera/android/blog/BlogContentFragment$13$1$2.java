/*
 * Runnable posted by $13$1 for error code 20001 that shows a dialog titled with the info_private
 * string and one positive button handled by $13$1$2$1.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

class BlogContentFragment$13$1$2 implements Runnable {
    final BlogContentFragment$13$1 task;

    BlogContentFragment$13$1$2(BlogContentFragment$13$1 blogContentFragment$13$1)
    {
        this.task = blogContentFragment$13$1;
    }

    public void run() {
        RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(this.task.callback.fragment.getHostActivity()).setTitle(NewsfeedUtils.getString(R.string.info_private)).setPositiveButton("\u786e\u5b9a", new BlogContentFragment$13$1$2$1(this)).create();
        // It cannot be dismissed by the user, and its dismiss listener pops the screen as well.
        dialog.setDismissible(false);
        dialog.setOnDismissListener(new BlogContentFragment$13$1$2$2(this));
        dialog.show();
    }
}
