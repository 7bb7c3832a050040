/*
 * Broadcast receiver that finishes the fragment's host activity when an intent with action
 * action_find_friend arrives.
 */
package com.meltavex.camera.android.blog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BlogContentFragment$35 extends BroadcastReceiver {
    private BlogContentFragment fragment;

    BlogContentFragment$35(BlogContentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparing from the literal means a null or different action is simply ignored.
        if ("action_find_friend".equals(intent.getAction())) {
            this.fragment.mActivity.finish();
        }
    }
}
