/*
 * Network reply callback for posting a comment; it does no work itself but hands the request and
 * JSON reply to LbsGroupPhotoNew$18$1 on the UI thread, along with the photo position given at
 * construction.
 */
package com.meltavex.camera.android.lbsgroup.album;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class LbsGroupPhotoNew$18 implements INetResponse
{
    final int position;
    final LbsGroupPhotoNew activity;
    
    LbsGroupPhotoNew$18(final LbsGroupPhotoNew activity, final int position) {
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public void response(final INetRequest netRequest, final JsonValue jsonValue) {
        this.activity.runOnUiThread(new LbsGroupPhotoNew$18$1(this, jsonValue, netRequest));
    }
}
