/*
 * Handler that runs on the looper it is given. A message with what 0 carries a picture path String
 * in obj. That path goes to createBarCode, between the InputPublisherFragment setSoundEdited and
 * setNeedRefresh calls. Messages with other what values are ignored.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.camera.android.publisher.InputPublisherFragment;

class LbsGroupBarcodeFragment$1 extends Handler {
    private LbsGroupBarcodeFragment fragment;

    LbsGroupBarcodeFragment$1(LbsGroupBarcodeFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            InputPublisherFragment.setSoundEdited();
            String arg = (String) msg.obj;
            this.fragment.createBarCode(arg);
            InputPublisherFragment.setNeedRefresh();
        }
    }
}
