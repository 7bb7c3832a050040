/*
 * Handles the server reply that is requested when the cache gave no stamps. A JSON object without
 * error is parsed into stamps, written to the cache only when the list is not empty, and handed to
 * the UI thread for display. Non-object replies and error replies leave the grid untouched.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.List;

class StampHotFragment$LoadStampsTask$StampsResponse
    implements INetResponse
{
    final StampHotFragment$LoadStampsTask task;

    StampHotFragment$LoadStampsTask$StampsResponse(StampHotFragment$LoadStampsTask task)
    {
        this.task = task;
    }

    @Override
    public void response(INetRequest request, JsonValue response)
    {
        if (response instanceof JsonObject)
        {
            JsonObject jsonObject = (JsonObject)response;
            List list = null;
            if (Methods.noError(request, jsonObject))
            {
                list = task.fragment.stampParser.parseStampList(jsonObject);
                if (!Methods.isEmptyCollection(list))
                {
                    StampUtils.saveStampJson("type_stamp_lib_my_new", jsonObject.toJsonString());
                }
            }
            // 回到主线程更新列表
            if (list != null)
            {
                // An empty but non-null list is still posted, which hides the progress bar and
                // sets an adapter with no cells.
                task.fragment.activity.runOnUiThread(new StampHotFragment$LoadStampsTask$StampsResponse$ShowStampsRunnable(this, list));
            }
        }
    }
}
