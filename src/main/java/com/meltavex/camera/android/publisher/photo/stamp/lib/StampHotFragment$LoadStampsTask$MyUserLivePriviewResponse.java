/*
 * Handles the server reply that is requested while cached stamps are already on screen. On success
 * it only writes the reply's JSON under the stamp cache key, so the fresh list is picked up by the
 * next cache read rather than shown in the current grid.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

class StampHotFragment$LoadStampsTask$MyUserLivePriviewResponse extends INetResponseWrapper
{
    private StampHotFragment$LoadStampsTask task;

    StampHotFragment$LoadStampsTask$MyUserLivePriviewResponse(StampHotFragment$LoadStampsTask owner)
    {
    }

    @Override
    public final void onSuccess(INetRequest request, JsonObject response)
    {
        StampUtils.saveStampJson("type_stamp_lib_my_new", response.toJsonString());
    }
}
