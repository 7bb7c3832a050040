/*
 * Share-button listener that shares the album only when the feed item's priority is 99.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;

class ProfileShareAlbum$2 implements View.OnClickListener {
    private ProfileShareAlbum album;

    ProfileShareAlbum$2(ProfileShareAlbum event) {
        album = event;
    }

    @Override
    public void onClick(View view) {
        // Any other priority shows a resource toast and returns; otherwise share gets the top
        // activity, type 8, the item's rank and fetch time, and two fixed labels.
        if (album.newsfeedItem.getPriority() != 99) {
            Methods.showToast(album.miniPublishFragment.getResources().getString(2131429149), false);
            return;
        }
        album.share(VarComponent.getTopActivity(), 8, album.newsfeedItem.getRank(), album.newsfeedItem.getFetchTime(), "分享相册", "分享");
    }
}
