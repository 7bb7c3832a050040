/*
 * Comment-button handler for a gossip item. Unlike the blog comment button, it always opens the
 * mini publisher in mode 100, with no score or loading checks.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class ProfileGossip$1 implements View.OnClickListener {
    private ProfileGossip gossip;

    ProfileGossip$1(ProfileGossip profileGossip) {
        this.gossip = profileGossip;
    }

    @Override
    public void onClick(View v) {
        MiniPublisherMode mode = new MiniPublisherMode(100, null, -1, -1);
        ProfileGossip.publishDraft(this.gossip, mode, false);
    }
}
