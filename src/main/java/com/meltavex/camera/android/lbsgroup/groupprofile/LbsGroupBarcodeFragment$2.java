/*
 * Turns the shareGroup response into a toast. Responses that are not JSON objects are dropped
 * without any message. A non-zero code shows the create-failed string.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.text.TextUtils;

import com.meltavex.camera.android.plugin.barcode.R;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LbsGroupBarcodeFragment$2 implements INetResponse {
    private LbsGroupBarcodeFragment fragment;

    LbsGroupBarcodeFragment$2(LbsGroupBarcodeFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) response;
            if (LbsGroupBarcodeFragment.isSuccessResponse(jsonObject)) {
                String errorMsg = jsonObject.getString("error_msg");
                // Even with code 0, a non-empty error_msg is reported instead of success. Codes
                // -99 and -97 show the host-unreachable string, and any other code shows error_msg
                // itself. Only an empty error_msg shows the success string.
                if (!TextUtils.isEmpty(errorMsg)) {
                    int errorCode = (int) jsonObject.getNum("error_code");
                    if (errorCode == -99 || errorCode == -97) {
                        Methods.showToast(com.meltavex.camera.android.R.string.network__hostunreachable, false);
                    } else {
                        Methods.showToast(jsonObject.getString("error_msg"), false);
                    }
                } else {
                    Methods.showToast(this.fragment.getResources().getString(R.string.barcode_create_groupcode_success), false);
                }
            } else {
                Methods.showToast(this.fragment.getResources().getString(R.string.barcode_create_groupcode_failed), false);
            }
        }
    }
}
