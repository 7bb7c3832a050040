/*
 * Click listener for a row's avatar that opens, in the top activity, the profile of the gift's
 * sender, using senderId parsed from fromId.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

import com.meltavex.camera.android.service.VarComponent;

class ProfileGiftDetailsView$GiftDetailViewAdapter$1 implements View.OnClickListener {
    private ProfileGiftDetailsView$GiftDetailViewAdapter adapter;
    private ReceiveGiftModel gift;

    ProfileGiftDetailsView$GiftDetailViewAdapter$1(ProfileGiftDetailsView$GiftDetailViewAdapter adapter, ReceiveGiftModel gift) {
        this.gift = gift;
    }

    @Override
    public void onClick(View view) {
        ProfileFragment.openProfileById(VarComponent.getTopActivity(), gift.senderId);
    }
}
