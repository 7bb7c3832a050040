/*
 * Network callback for the head-image upload that hands the request, reply and temp file path to
 * LbsGroupCreateFragment$15$1 on the host activity's UI thread.
 */
package com.meltavex.camera.android.lbsgroup.create;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class LbsGroupCreateFragment$15 implements INetResponse {
    /**
     * Local file to delete once the reply has been handled.
     */
    final String tempFilePath;
    final LbsGroupCreateFragment createFragment;

    LbsGroupCreateFragment$15(LbsGroupCreateFragment lbsGroupCreateFragment, String string) {
        this.createFragment = lbsGroupCreateFragment;
        this.tempFilePath = string;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        this.createFragment.getHostActivity().runOnUiThread(new LbsGroupCreateFragment$15$1(this, jsonValue, iNetRequest));
    }
}
