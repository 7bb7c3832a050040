/*
 * Click handler returned by getSecondaryClickListener that opens the share comment screen for this
 * item in the top activity, choosing share or collection mode from the item's layout type.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.camera.android.ui.base.BaseActivity;

class ProfileSharePhoto$9 implements View.OnClickListener {
    private ProfileSharePhoto photo;

    ProfileSharePhoto$9(ProfileSharePhoto photo) {
        this.photo = photo;
    }

    public void onClick(View v) {
        // layoutType 1 opens the comments as a share (0) and anything else as a collection (1),
        // always entered from COMMENT.
        int shareType = photo.newsfeedItem.layoutType == 1 ? 0 : 1;
        BaseActivity activity = VarComponent.getTopActivity();
        NewsfeedItem item = photo.newsfeedItem;
        photo.getTimeText().toString();
        int from = BaseCommentFragment.fromTypeShare;
        v.getId();
        // The fragment receives the whole newsfeed item, the fromTypeShare source and the type
        // mapped above, and requestDeleteShare applies the same layoutType mapping.
        SharePhotoCommentFragment.launchFromFeed(activity, item, from, shareType);
    }
}
