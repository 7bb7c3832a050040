/*
 * UI-thread redraw of a like button after setLiked. It picks the icon and the count text from the
 * new liked state and the updater's isPraised flag.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

class PhotoStampOrTagGatherFragment$LikeCountUpdater$1 implements Runnable {
    private PhotoStampOrTagGatherFragment$LikeCountUpdater updater;
    private boolean like;

    PhotoStampOrTagGatherFragment$LikeCountUpdater$1(PhotoStampOrTagGatherFragment$LikeCountUpdater updater, boolean like) {
        this.updater = updater;
        this.like = like;
    }

    @Override
    public void run() {
        // If liked, the pressed icon is shown. If not liked, the gray icon is shown when isPraised
        // is set, and the normal icon otherwise.
        if (this.like) {
            this.updater.likeIcon.setImageDrawable(this.updater.activity.getResources().getDrawable(R.drawable.newsfeed_like_icon_pressed));
        } else if (this.updater.isPraised) {
            this.updater.likeIcon.setImageDrawable(this.updater.activity.getResources().getDrawable(R.drawable.newsfeed_like_icon_gray));
        } else {
            this.updater.likeIcon.setImageDrawable(this.updater.activity.getResources().getDrawable(R.drawable.newsfeed_like_icon));
        }
        // A non-zero total is shown in compact form. A zero total shows "0" when isPraised is set
        // and a blank label otherwise; for example, total 0 with isPraised false leaves the label
        // empty.
        if (this.updater.getTotalCount() != 0) {
            this.updater.likeCountView.setText(Methods.formatCountCompactLong(this.updater.getTotalCount()));
        } else if (this.updater.isPraised) {
            this.updater.likeCountView.setText("0");
        } else {
            this.updater.likeCountView.setText("");
        }
    }
}
