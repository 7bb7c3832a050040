/*
 * Receives the raw response of the account request started by the fragment's worker thread. It
 * hands the response and its request to NetworkHandleFramework.handleResult, together with the
 * success and error handler built here.
 */
package com.meltavex.camera.android.friends.publicaccount;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.NetworkHandleFramework;
import com.meltavex.camera.utils.json.JsonValue;

class PublicAccountNewBarCodeFragment$1$1 implements INetResponse {
    final PublicAccountNewBarCodeFragment$1 runner;

    PublicAccountNewBarCodeFragment$1$1(PublicAccountNewBarCodeFragment$1 runner) {
        this.runner = runner;
    }

    public void response(INetRequest request, JsonValue response) {
        NetworkHandleFramework.handleResult(request, response, new PublicAccountNewBarCodeFragment$1$1$1(this));
    }
}
