/*
 * Opens the web page given by the item's getVideoName value on the top activity. ProfileShareLink
 * caches one instance of this handler as its extra click listener.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;

class ProfileShareLink$1 implements View.OnClickListener {
    private ProfileShareLink link;

    ProfileShareLink$1(ProfileShareLink profileShareLink) {
        this.link = profileShareLink;
    }

    @Override
    public void onClick(View v) {
        Methods.openWebPage(link.newsfeedItem.getVideoName(), VarComponent.getTopActivity());
    }
}
