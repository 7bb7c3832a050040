/*
 * Runnable that updates the parent fragment's membership entry: vipState picks the label text and
 * arrow image, and the captured gift ticket id decides whether the live icon shows.
 */
package com.meltavex.camera.android.profile.oct;

import android.view.View;

class UserGroupsFragment2015$12$1 implements Runnable{
    private UserGroupsFragment2015$12 outer;
    private int vipState;
    private long giftTicketId;

    UserGroupsFragment2015$12$1(UserGroupsFragment2015$12 fragment$12, int vipState, long giftTicketId) {
        outer = fragment$12;
        this.vipState = vipState;
        this.giftTicketId = giftTicketId;
    }

    @Override
    public void run() {

        // States 0 and 2 use the same image resource but different text; any other value leaves
        // both the label and the image unchanged.
        if (vipState == 0) {
            outer.fragment.mFansText.setText("开通直播会员");
            outer.fragment.mTitleArrowImage.setBackgroundResource(2130839452);
        } else if (vipState == 1) {
            outer.fragment.mFansText.setText("我的直播会员");
            outer.fragment.mTitleArrowImage.setBackgroundResource(2130839451);
        } else if (vipState == 2) {
            outer.fragment.mFansText.setText("激活直播会员");
            outer.fragment.mTitleArrowImage.setBackgroundResource(2130839452);
        }

        // Example: with bubble state 1 and stored id 5, a captured id of 3 shows the icon, while a
        // captured id of 5 or a stored id of 0 hides it.
        if (outer.fragment.mRedBubbleState == 1 && outer.fragment.mGiftTicketId != 0 && giftTicketId != outer.fragment.mGiftTicketId) {
            outer.fragment.mLiveIcon.setVisibility(View.VISIBLE);
        } else {
            outer.fragment.mLiveIcon.setVisibility(View.GONE);
        }

    }
}
