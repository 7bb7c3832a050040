/*
 * Sets the follow tab title on the UI thread from publisherCount as read when the runnable runs.
 * It uses the own-profile label, and stores the count in VisitorIncSyncUtil, only when
 * profileUserId equals Variables.user_id.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.camera.android.utils.Variables;

class PageContentFragment$6$1 implements Runnable {
    private PageContentFragment$6
    listener;

    PageContentFragment$6$1(PageContentFragment$6 response
    ) {
        listener = response;
    }

    @Override
    public void run() {
        listener.fragment.tabTitleView.setText("我的关注(" + listener.fragment.publisherCount + ")");
        // For example, a count of 12 on one's own profile shows 我的关注(12) and records 12; any other
        // profile shows Ta的关注(12).
        if (listener.fragment.profileUserId == Variables.user_id) {
            VisitorIncSyncUtil.setGuanzhuNum(listener.fragment.publisherCount);
            listener.fragment.tabTitleView.setText("我的关注(" + listener.fragment.publisherCount + ")");
        } else {
            listener. fragment. tabTitleView. setText("Ta的关注(" + listener. fragment. publisherCount + ")");
        }
    }
}
