/*
 * Queue response listener that turns the text input back on through the UI thread and then decides
 * whether to close the publisher. On success, or on any error other than a session error, it
 * finishes the activity with a result. On a session error it returns and leaves the screen open.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class InputPublisherFragment$39 implements
    QueueCommend.OnResponseListener{
    
    InputPublisherFragment$39(InputPublisherFragment fragment, String content) {
        this.fragment = fragment;
        this.content = content;
    }

    @Override
    public final void onResponse(BaseRequest request, JsonValue result, BaseRequestModel<?> receiver) {
        fragment.activity.runOnUiThread(new InputPublisherFragment$39$1(this));
        // The cast assumes the queue always hands over a JSON object. Any other value throws
        // ClassCastException here, after the re-enable runnable has already been posted.
        JsonObject jo = (JsonObject) result;
        if (Methods.noError(request, jo)) {
            JsonObject emotion = new JsonObject();
            emotion.put("content", content);
            JsonObject json = new JsonObject();
            json.put("status", emotion);
        } else if (Methods.isSessionError(jo)) {
            return;
        }
        fragment.finishWithResult(fragment.activity);
    }

	final InputPublisherFragment fragment;
    private String content;
}
