/*
 * Share-button handler for a link item: it calls share on the top activity with type code 6, the
 * rank, the fetch time and the getVideoName value, followed by two fixed label strings.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.service.VarComponent;

class ProfileShareLink$2 implements View.OnClickListener {
    private ProfileShareLink link;

    ProfileShareLink$2(ProfileShareLink profileShareLink) {
        this.link = profileShareLink;
    }

    @Override
    public void onClick(View v) {
        link.share(VarComponent.getTopActivity(), 
                6, 
                link.newsfeedItem.getRank(), link.newsfeedItem.getFetchTime(), link.newsfeedItem.getVideoName(), "分享链接", "分享");
    }
}
