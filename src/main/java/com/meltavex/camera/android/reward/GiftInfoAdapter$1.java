/*
 * Click handler bound to one gift-sender row that opens that sender's profile page, passing the
 * adapter's context with the sender's id, name and avatar URL.
 */
package com.meltavex.camera.android.reward;

import android.view.View;

import com.meltavex.camera.android.profile.UserFragment2;

class GiftInfoAdapter$1 implements View.OnClickListener {
    private GiftInfoAdapter adapter;
    private GiftSenderInfo info;

    /**
     * A new instance is made for each row bind, so a recycled row always points at the sender it
     * currently shows.
     */
    GiftInfoAdapter$1(GiftInfoAdapter adapter, GiftSenderInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        /*
         * 跳转
         */
        UserFragment2.openProfileWithHead(this.adapter.mContext, this.info.fromUserId,
                this.info.fromUserName, this.info.fromUserAvatarUrl);
    }
}
