/*
 * Handles the outcome of the public account request after NetworkHandleFramework.handleResult has
 * checked the response. A non-empty qrcode_url is downloaded right away. An empty or missing one
 * makes the fragment request a new bar code instead. Errors are shown in a dialog over the host
 * activity, and onFinally does nothing.
 */
package com.meltavex.camera.android.friends.publicaccount;

import com.meltavex.camera.net.NetworkHandleFramework$INetworkHandler;

import android.text.TextUtils;

import com.meltavex.camera.android.plugin.barcode.R;
import com.meltavex.camera.net.NetworkHandleFramework;
import com.meltavex.camera.utils.json.JsonObject;

class PublicAccountNewBarCodeFragment$1$1$1 implements NetworkHandleFramework$INetworkHandler {
    private PublicAccountNewBarCodeFragment$1$1 netResponse;

    PublicAccountNewBarCodeFragment$1$1$1(PublicAccountNewBarCodeFragment$1$1 netResponse) {
        this.netResponse = netResponse;
    }

    public final void onFinally() {
    }

    public final void onError(int errorCode, String errorReason) {
        String _errorReason = errorReason;

        // Codes -97 and -99 swap the server's reason for the network_error string resource; any
        // other code shows errorReason as received.
        if (errorCode == -97 || errorCode == -99) {
            _errorReason = this.netResponse.runner.fragment.getResources().getString(R.string.network_error);
        }
        NetworkHandleFramework.showErrorDialog(this.netResponse.runner.fragment.getHostActivity(), _errorReason);
    }

    public final void onSuccess(JsonObject result) {
        String barCodeUrl = result.getString("qrcode_url");
        if (!TextUtils.isEmpty(barCodeUrl)) {
            this.netResponse.runner.fragment.downloadBarCode(barCodeUrl);
        } else {
            PublicAccountNewBarCodeFragment.requestNewBarCode(this.netResponse.runner.fragment, this.netResponse.runner.fragment.friendItem.userId, 0, 3, true);
        }
    }
}
