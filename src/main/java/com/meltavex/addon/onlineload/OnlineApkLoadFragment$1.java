/*
 * Callback for the addon info request. A JSON object without an error fills a fresh AddonAPKInfo
 * with name, download URL and MD5, then hands off to the UI thread to start or prompt for the
 * download. An error response closes the host activity as cancelled and toasts the server's msg
 * field, and responses that are not JSON objects are ignored.
 */
package com.meltavex.addon.onlineload;

import android.app.Activity;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class OnlineApkLoadFragment$1 implements INetResponse {
    final OnlineApkLoadFragment fragment;

    OnlineApkLoadFragment$1(OnlineApkLoadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            final JsonObject jsonResult = (JsonObject) response;
            if (Methods.noError(request, jsonResult)) {
                // Stored on the fragment because the download task and its handler read the addon
                // name from there.
                fragment.addonInfo = new OnlineApkLoadFragment$AddonAPKInfo();
                final OnlineApkLoadFragment$AddonAPKInfo info = fragment.addonInfo;

                info.name = jsonResult.getString("name");
                jsonResult.getNum("versionCode");
                jsonResult.getNum("size");
                info.downloadUrl = jsonResult.getString("downloadUrl");
                jsonResult.getNum("minClientVersionCode");
                info.md5 = jsonResult.getString("md5");
                jsonResult.getNum("updateNow");


                // The next step touches views and dialogs, so it is posted to the UI thread.
                fragment.runOnUiThread(new OnlineApkLoadFragment$1$1(this));
            } else {
                fragment.getHostActivity().setResult(Activity.RESULT_CANCELED);
                fragment.getHostActivity().finish();
                Methods.showToast(jsonResult.getString("msg"), false);
            }
        }
    }
}
