/*
 * Network callback for a publish request. It first posts InputPublisherFragment$38$1 to the UI
 * thread, whatever the result is. Only when the result is a JsonObject that Methods.noError
 * accepts does it show a toast from a string resource and finish the fragment's activity with a
 * result.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class InputPublisherFragment$38 implements INetResponse{
    
    InputPublisherFragment$38(InputPublisherFragment inputPublisherFragment) {
        fragment = inputPublisherFragment;
    }

    @Override
    public void response(INetRequest request, JsonValue result) {
        fragment.activity.runOnUiThread(new InputPublisherFragment$38$1(this));
        // A result that is not an object, or one that has an error, leaves the screen open, and
        // the runnable posted above is the only effect.
        if ((result instanceof JsonObject) && Methods.noError(request, (JsonObject)result)) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(0x7f0b013e), true);
            fragment.finishWithResult(fragment.activity);
        }
    }

    final InputPublisherFragment fragment;
}
