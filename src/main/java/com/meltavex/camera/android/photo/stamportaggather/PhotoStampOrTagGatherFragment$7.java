/*
 * Handler on a supplied Looper that reacts to share-result messages. Every listed what value
 * except 3 forwards the message to handleShareMessage, with msg.obj as the tag, arg2 as the pager
 * index and the fragment's responseListener. Code 3 only sets the publisher flags, and unlisted
 * codes are ignored.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.camera.android.publisher.InputPublisherFragment;

class PhotoStampOrTagGatherFragment$7 extends Handler {
    private PhotoStampOrTagGatherFragment fragment;

    PhotoStampOrTagGatherFragment$7(PhotoStampOrTagGatherFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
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
                // setSoundEdited runs before the share call and setNeedRefresh after it, for every
                // forwarded code.
                InputPublisherFragment.setSoundEdited();
                // msg.obj must be a String or null; any other type throws ClassCastException here.
                String tag = (String) msg.obj;
                int pagerIndex = msg.arg2;
                new StringBuilder("shareHandler pageId = ").append(pagerIndex);
                PhotoStampOrTagGatherFragment.handleShareMessage(this.fragment, msg, null, tag, pagerIndex, this.fragment.responseListener);
                InputPublisherFragment.setNeedRefresh();
                return;
            // Code 3 skips sharing but still sets both publisher flags.
            case 3:
                InputPublisherFragment.setSoundEdited();
                InputPublisherFragment.setNeedRefresh();
                return;
            default:
                return;
        }
    }
}
