/*
 * Submit handler that opens the @-friends step and then calls submitPublishText, with no type
 * check.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

class ShareStatusTheme$2 implements View.OnClickListener {
    private ShareStatusTheme theme;

    ShareStatusTheme$2(ShareStatusTheme owner) { theme = owner; }

    @Override
    public void onClick(View v) {
        theme.fragment.openAtFriends();
        theme.fragment.submitPublishText();
    }
}
