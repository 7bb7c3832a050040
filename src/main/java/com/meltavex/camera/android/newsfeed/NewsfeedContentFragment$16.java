/*
 * Handler on the given looper that deletes the fragment's event for msg.obj. The upload listeners
 * send it message 1234, carrying the request, one minute after success.
 */
package com.meltavex.camera.android.newsfeed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class NewsfeedContentFragment$16 extends Handler {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$16(NewsfeedContentFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every message is treated as a delete, whatever its what value.
        this.fragment.deleteEvent(msg.obj);
    }
}
