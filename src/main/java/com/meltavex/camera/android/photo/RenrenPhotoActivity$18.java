/*
 * Fades out the shade and shows a message dialog that cannot be closed with the back key. Both its
 * positive button and its dismissal close the activity, so leaving the dialog always leaves the
 * screen.
 */
package com.meltavex.camera.android.photo;

import android.view.animation.AnimationUtils;

import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

class RenrenPhotoActivity$18 implements Runnable {
    final RenrenPhotoActivity activity;

    RenrenPhotoActivity$18(RenrenPhotoActivity renrenPhotoActivity) {
        this.activity = renrenPhotoActivity;
    }

    @Override
    public void run() {
        this.activity.shadeView.startAnimation(AnimationUtils.loadAnimation(this.activity, 2131034183));
        this.activity.shadeView.setVisibility(8);
        RenrenConceptDialog create = new RenrenConceptDialog.Builder(this.activity).setTitle(NewsfeedUtils.getString(2131428660)).setPositiveButton("确定", new RenrenPhotoActivity$18$1(this)).create();
        create.setOnDismissListener(new RenrenPhotoActivity$18$2(this));
        // Blocking the back key keeps the user from closing the dialog in a way that skips its two
        // exit paths.
        create.setCancelableByBack(false);
        create.show();
    }
}
