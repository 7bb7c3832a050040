/*
 * Runs on the UI thread with values taken from the profile response and fills the live VIP entry:
 * label text by state, logo image and the gift ticket red dot.
 */
package com.meltavex.camera.android.profile.oct;

import android.view.View;

class UserGroupsFragment2015$13$1 implements Runnable {
    private UserGroupsFragment2015$13 outer;
    private int vipState;
    private String logoUrl;
    private long giftTicketId;

    UserGroupsFragment2015$13$1(UserGroupsFragment2015$13 o, int vipState, String logoUrl, long giftTicketId) {
        this.outer = o;
        this.vipState = vipState;
        this.logoUrl = logoUrl;
        this.giftTicketId = giftTicketId;
    }
    @Override
    public void run() {
        // Views are reset first, so a vipState other than 0, 1 or 2 keeps whatever label the reset
        // leaves.
        UserGroupsFragment2015.resetVipViews(outer.fragment);
        if (vipState == 0) {
            outer.fragment.vipTextView.setText("开通直播会员");
        } else if (vipState == 1) {
            outer.fragment.vipTextView.setText("我的直播会员");
        } else if (vipState == 2) {
            outer.fragment.vipTextView.setText("激活直播会员");
        }
        outer.fragment.liveVipImageView.loadImage(logoUrl);

        //抢票模块小红点表示规则：
        //后台返回类型为1的礼券，且礼券id不为0、与客户端存储的id不同
        if (outer.fragment.redBubbleType == 1 && outer.fragment.redBubbleId != 0
                && giftTicketId != outer.fragment.redBubbleId) {
            outer.fragment.giftTicketRedDot.setVisibility(View.VISIBLE);
        } else {
            outer.fragment.giftTicketRedDot.setVisibility(View.GONE);
        }
    }
}
