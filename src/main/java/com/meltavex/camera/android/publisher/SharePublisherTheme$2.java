/*
 * Submit handler for the share theme: it opens the @-friends step unless the fragment's type is 4,
 * then always calls submitMain.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

class SharePublisherTheme$2 implements View.OnClickListener {
    private SharePublisherTheme theme;

    SharePublisherTheme$2(SharePublisherTheme owner) { theme = owner; }

    @Override
    public void onClick(View v) {
        // 投票类型不打开@好友
        if (theme.fragment.mType != 4) {
	        theme.fragment.openAtFriends();
        }
        theme.fragment.submitMain();
    }
}
