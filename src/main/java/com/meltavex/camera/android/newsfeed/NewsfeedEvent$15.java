/*
 * Handler on the given looper that routes share results back to the owning event by message code.
 */
package com.meltavex.camera.android.newsfeed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.camera.android.publisher.InputPublisherFragment;

class NewsfeedEvent$15 extends Handler {
    private NewsfeedEvent event;

    NewsfeedEvent$15(NewsfeedEvent event, Looper looper) {
        super(looper);
        this.event = event;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 0–2 and 4–12 go to shareHandlerResponse with msg.obj as text and arg2 as page id,
        // code 3 goes to onMessage, and any other code is dropped. Both handled paths mark the
        // input publisher sound-edited before and needing refresh after.
        switch (msg.what) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                InputPublisherFragment.setSoundEdited();
                int pageId = msg.arg2;
                new StringBuilder("shareHandler pageId = ").append(pageId);
                this.event.shareHandlerResponse(msg, null, (String) msg.obj, pageId, this.event.responseListener);
                InputPublisherFragment.setNeedRefresh();
                return;
            case 3:
                InputPublisherFragment.setSoundEdited();
                this.event.onMessage(msg);
                InputPublisherFragment.setNeedRefresh();
                return;
            default:
                return;
        }
    }
}
