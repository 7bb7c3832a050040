/*
 * Click handler for adding a tag to the current photo. It always logs a TAGCLICK record first. It
 * then either shows a preset toast, or checks the current pid and its tag count before opening
 * CommentTagActivity at the pager's current index.
 */
package com.meltavex.camera.android.photo;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.photo.tag.CommentTagActivity;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.utils.Methods;

class RenrenPhotoActivity$36 implements View.OnClickListener {
    private RenrenPhotoActivity activity;
    private int              position;
    private int              toastResId;

    /**
     * A nonzero toastResId turns every click into that toast alone; zero enables the tag path.
     */
    RenrenPhotoActivity$36(final RenrenPhotoActivity activity, final int toastResId, final int position) {
        this.activity = activity;
        this.toastResId = toastResId;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        StatisticsLog.TAGCLICK.createBuilder().setSourceType("1").commit();
        if (this.toastResId != 0) {
            Methods.showToast(this.toastResId, false);
        } else {
            // position is only tested for being negative; the pid lookup uses the pager's current
            // index, not position.
            if (this.position < 0 || this.activity.picsData.pids == null || this.activity.picsData.pids.get(this.activity.viewPager.getCurrentIndex()) == null) {
                return;
            }
            // At 100 or more tags on this pid the add is refused; with no adapter the limit is not
            // checked at all.
            if (this.activity.photoAdapter != null && this.activity.photoAdapter.getTagViewCount(this.activity.picsData.pids.get(this.activity.viewPager.getCurrentIndex())) >= 100) {
                Methods.showToast(R.string.add_tag_over_limit, false);
                return;
            }
            CommentTagActivity.start(this.activity, this.activity.picsData, this.activity.viewPager.getCurrentIndex());
        }
    }
}
