/*
 * Comment-button handler for a link item: it builds a MiniPublisherMode from 100, null and two -1
 * values and passes it through callPublishDraft to open the mini publisher for that link.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class ProfileShareLink$3 implements View.OnClickListener {
    private ProfileShareLink link;

    ProfileShareLink$3(ProfileShareLink profileShareLink) {
        this.link = profileShareLink;
    }

    @Override
    public void onClick(View v) {
        MiniPublisherMode mode = new MiniPublisherMode(100, null, -1,
                -1);
        ProfileShareLink.callPublishDraft(link, mode, false);
    }
}
