/*
 * Runnable that shows a like count. For a nonzero count it sets likeCountView's text, makes it and
 * the bottom bar visible, and gives the top bar the background used while the bottom bar shows.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.R;

class RenrenPhotoActivity$22 implements Runnable {
    private RenrenPhotoActivity act;
    private int count;

    RenrenPhotoActivity$22(RenrenPhotoActivity activity, int count) {
        this.act = activity;
        this.count = count;
    }

    @Override
    public void run() {
        // A count of zero leaves every view as it was.
        if (this.count != 0) {
            this.act.likeCountView.setText("" + this.count);
            this.act.likeCountView.setVisibility(0);
            this.act.bottomBarLayout.setVisibility(0);
            this.act.topBarLayout.setBackgroundResource(R.drawable.photo_top_layout_bkg);
        }
    }
}
