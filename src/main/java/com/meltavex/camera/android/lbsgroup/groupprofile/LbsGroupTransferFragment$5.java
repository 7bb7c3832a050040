/*
 * Receives the member-list reply: a positive count is parsed from member_list into the fragment's
 * members, while a zero count or a request error posts UI work instead. Every JSON object reply
 * then signals mHandler, which builds the adapter and removes the overlay, so the list is shown
 * even when it is empty or the request failed.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LbsGroupTransferFragment$5 implements INetResponse {
    final LbsGroupTransferFragment fragment;

    LbsGroupTransferFragment$5(LbsGroupTransferFragment lbsGroupTransferFragment) {
        this.fragment = lbsGroupTransferFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                // A count of 0 or less shows the empty view, posted to the UI thread, and
                // member_list is not read.
                if (((int) jsonObject.getNum("count")) > 0) {
                    JsonArray jsonArray = jsonObject.getJsonArray("member_list");
                    this.fragment.parseMembers(jsonArray);
                } else {
                    this.fragment.runOnUiThread(new LbsGroupTransferFragment$5$2(this));
                }
            } else {
                this.fragment.runOnUiThread(new LbsGroupTransferFragment$5$1(this, jsonObject));
            }
            // Sent after parseMembers returns, so the handler wraps the complete list.
            this.fragment.mHandler.sendEmptyMessage(0);
        }
    }
}
