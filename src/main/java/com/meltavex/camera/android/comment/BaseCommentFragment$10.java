/*
 * Opens the reward list for the fragment's owned resource, choosing a numeric resource type from
 * the concrete fragment class.
 */
package com.meltavex.camera.android.comment;

import android.view.View;

import com.meltavex.camera.android.blog.BlogCommentFragment;
import com.meltavex.camera.android.photo.PhotoCommentFragment;
import com.meltavex.camera.android.reward.RewardListFragment;
import com.meltavex.camera.android.shareContent.ShareBlogCommentFragment;
import com.meltavex.camera.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.camera.android.video.VideoShareCommentFragment;

class BaseCommentFragment$10 implements View.OnClickListener {
    private BaseCommentFragment fragment;

    BaseCommentFragment$10(BaseCommentFragment baseCommentFragment) {
        this.fragment = baseCommentFragment;
    }

    @Override
    public void onClick(View v) {
        // Blog and share-blog fragments pass 2, photo and share-photo fragments pass 1, and
        // short-video and video-share fragments pass 4. A fragment of any other class falls
        // through, and the click does nothing. The reward dialog click handler in
        // BaseCommentFragment$27 uses the same mapping.
        if ((this.fragment instanceof BlogCommentFragment) || (this.fragment instanceof ShareBlogCommentFragment)) {
            RewardListFragment.show(this.fragment.getHostActivity(), this.fragment.ownerSourceId, 2);
        } else if ((this.fragment instanceof PhotoCommentFragment) || (this.fragment instanceof SharePhotoCommentFragment)) {
            RewardListFragment.show(this.fragment.getHostActivity(), this.fragment.ownerSourceId, 1);
        } else if ((this.fragment instanceof ShortVideoCommentFragment) || (this.fragment instanceof VideoShareCommentFragment)) {
            RewardListFragment.show(this.fragment.getHostActivity(), this.fragment.ownerSourceId, 4);
        }
    }
}
