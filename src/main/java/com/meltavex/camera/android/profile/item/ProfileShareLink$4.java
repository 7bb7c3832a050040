/*
 * Favorite action for a link item: it makes the same share call as the share button, type 6 with
 * the rank, fetch time and getVideoName value, but with a different pair of label strings.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.service.VarComponent;

class ProfileShareLink$4 implements View.OnClickListener {
    private ProfileShareLink link;

    ProfileShareLink$4(ProfileShareLink profileShareLink) {
        this.link = profileShareLink;
    }

    @Override
    public void onClick(View v) {
        link.share(VarComponent.getTopActivity(), 6,
                link.newsfeedItem.getRank(), link.newsfeedItem.getFetchTime(), link.newsfeedItem.getVideoName(), "收藏链接", "收藏");
    }
}
