/*
 * Secondary listener that opens the share-album comment screen on the top activity for this feed
 * item, with the feed source type and a share type taken from the layout.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.shareContent.ShareAlbumCommentFragment;
import com.meltavex.camera.android.ui.base.BaseActivity;

class ProfileShareAlbum$8 implements View.OnClickListener {
    private ProfileShareAlbum album;

    ProfileShareAlbum$8(ProfileShareAlbum event) {
        album = event;
    }

    @Override
    public void onClick(View view) {
        // Layout type 2 maps to share type 1; any other layout type, including 1, maps to 0.
        int shareType = album.newsfeedItem.layoutType == 2 ? 1 : 0;
        BaseActivity activity = VarComponent.getTopActivity();
        NewsfeedItem item = album.newsfeedItem;
        // results of the next two calls are not used
        album.buildContent().toString();
        int from = BaseCommentFragment.fromTypeFeed;
        view.getId();
        ShareAlbumCommentFragment.openFromNewsfeed(activity, item, from, shareType);
    }
}
