/*
 * Runs on the UI thread when the server answers with result 1 but successed not 1; it only shows a
 * string-resource toast.
 */
package com.meltavex.camera.android.world.profile;

import com.meltavex.camera.android.utils.Methods;

class MessageListAdapter$ViewHolder$AccountHolder$1$1$2 implements Runnable {
    private MessageListAdapter$ViewHolder$AccountHolder$1$1 outer;

    MessageListAdapter$ViewHolder$AccountHolder$1$1$2(MessageListAdapter$ViewHolder$AccountHolder$1$1 handler) {
    }

    @Override
    public void run() {
        Methods.showToast(MessageListAdapter$ViewHolder.activity.getResources().getString(2131165221), false);
    }
}
