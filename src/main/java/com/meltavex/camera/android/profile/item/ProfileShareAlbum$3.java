/*
 * Favorite listener that calls the album's share with the top activity, type 8, the item's rank
 * and fetch time and the favorite labels; it has no priority check.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.service.VarComponent;

class ProfileShareAlbum$3 implements View.OnClickListener {
    private ProfileShareAlbum album;

    ProfileShareAlbum$3(ProfileShareAlbum event) {
        album = event;
    }

    @Override
    public void onClick(View view) {
        album.share(VarComponent.getTopActivity(), 8, album.newsfeedItem.getRank(), album.newsfeedItem.getFetchTime(), "收藏相册", "收藏");
    }
}
