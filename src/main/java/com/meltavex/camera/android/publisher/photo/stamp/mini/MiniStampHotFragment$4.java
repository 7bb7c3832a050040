/*
 * Handles the signed-in fetch made when no cached stamps exist. A JSON-object reply without error
 * is parsed, and a non-empty result is both added to the list and cached as raw JSON. The list is
 * then shown on the UI thread.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

class MiniStampHotFragment$4 implements INetResponse {
	final MiniStampHotFragment fragment;
	MiniStampHotFragment$4(MiniStampHotFragment fragment) {
		super();
		this.fragment = fragment;
	}
	@Override
    public void response(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
			JsonObject jo = (JsonObject) response;
			// Starts empty so that an error or an empty parse still shows an empty list, never
			// null.
			final List<Stamp> newStamps = new ArrayList<Stamp>();
			if (Methods.noError(request, jo)) {
				List<Stamp> s = fragment.stampParser.parseStampList(jo);
				if (!Methods.isEmptyCollection(s)) {
			        newStamps.addAll(s);
			        StampUtils.saveStampJson("type_photo_edit_stamp_list", jo.toJsonString());
				}
			}
            fragment.activity.runOnUiThread(new MiniStampHotFragment$4$1(this, newStamps));
        }
    }
}
