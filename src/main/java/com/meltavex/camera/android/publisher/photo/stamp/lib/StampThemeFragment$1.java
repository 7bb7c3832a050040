/*
 * Handles each page response from the chart list request and moves all view work onto the UI
 * thread with runOnUiThread. Responses that are not JSON objects are ignored. Otherwise the
 * loading bar is hidden, and then a successful result goes to StampThemeFragment$1$1, while an
 * error is toasted and only the pull indicator is closed.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class StampThemeFragment$1 implements INetResponse {

    final StampThemeFragment fragment;

    StampThemeFragment$1(StampThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) response;
            if (fragment.loadingBar.getVisibility() != View.GONE) {
                fragment.activity.runOnUiThread(new StampThemeFragment$2(fragment));
            }
            if (Methods.noError(request, jsonObject)) {
                fragment.activity.runOnUiThread(new StampThemeFragment$1$1(this, jsonObject));
            } else {
                Methods.showToast(jsonObject.getString("error_msg"), false);
                // A failed refresh still sets hit, and since pageIndex is untouched the next
                // request retries the same page.
                if (fragment.refreshing)
                    fragment.hit.set(true);
                fragment.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (fragment.refreshing)
                            fragment.listView.refreshComplete();
                        else
                            fragment.listView.notifyLoadMoreComplete();
                    }
                });
            }
        }
    }

}
