/*
 * Opens the reward dialog for the fragment's content. It builds a bundle of owner name, owner id
 * and resource id, then adds a resource type and an operation log entry chosen from the fragment
 * class. When the dialog is dismissed, the fragment is asked for a new request.
 */
package com.meltavex.camera.android.comment;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.blog.BlogCommentFragment;
import com.meltavex.camera.android.photo.PhotoCommentFragment;
import com.meltavex.camera.android.reward.RewardUtils;
import com.meltavex.camera.android.shareContent.ShareBlogCommentFragment;
import com.meltavex.camera.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RewardDialogUtils;
import com.meltavex.camera.android.video.VideoShareCommentFragment;

class BaseCommentFragment$27 implements View.OnClickListener {
    final BaseCommentFragment fragment;

    BaseCommentFragment$27(BaseCommentFragment baseCommentFragment) {
        this.fragment = baseCommentFragment;
    }

    @Override
    public void onClick(View v) {
        // When rewards are blocked the click does nothing at all, not even a toast.
        if (!RewardUtils.isRewardBlocked()) {
            if (this.fragment.isDeleted) {
                // Deleted content shows a fixed notice and no dialog opens.
                Methods.showToast("对方设置了权限，你暂时无法打赏该内容", false);
                return;
            }
            Bundle params = new Bundle();
            params.putString("userName", this.fragment.userName);
            // userId comes from ownerId, not from the fragment's userId field.
            params.putLong("userId", this.fragment.ownerId);
            params.putLong("resourceId", this.fragment.ownerSourceId);
            // Types match the reward list click handler: 2 for blog, 1 for photo, 4 for short
            // video, plus 5 for live video. Short and live video log the same detail. A fragment
            // of any other class gets no "resourceType" and no log entry, yet the dialog still
            // opens.
            if ((this.fragment instanceof BlogCommentFragment) || (this.fragment instanceof ShareBlogCommentFragment)) {
                params.putInt("resourceType", 2);
                OpLog.forEvent("Xe").setDetail("Ad").submit();
            } else if ((this.fragment instanceof PhotoCommentFragment) || (this.fragment instanceof SharePhotoCommentFragment)) {
                OpLog.forEvent("Xe").setDetail("Ac").submit();
                params.putInt("resourceType", 1);
            } else if ((this.fragment instanceof ShortVideoCommentFragment) || (this.fragment instanceof VideoShareCommentFragment)) {
                OpLog.forEvent("Xe").setDetail("Ae").submit();
                params.putInt("resourceType", 4);
            } else if (this.fragment instanceof LiveVideoCommentFragment) {
                OpLog.forEvent("Xe").setDetail("Ae").submit();
                params.putInt("resourceType", 5);
            }
            // BaseCommentFragment$27$1 reaches the fragment through this object's fragment field,
            // which is why that field is package-visible.
            RewardDialogUtils.showRewardDialog(this.fragment.getHostActivity(), true, params, new BaseCommentFragment$27$1(this));
        }
    }
}
