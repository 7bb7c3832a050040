/*
 * Handles the server reply that lists comment colors. It appends each returned color string to the
 * owning LiveVipSetCommentColor's colorList and then, when asked, rebuilds that owner's list
 * adapter on the UI thread through RefreshAdapterTask.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ColorListResponse implements INetResponse
{
	final  LiveVipSetCommentColor owner;
	private boolean refreshAdapter ;
	ColorListResponse(LiveVipSetCommentColor aLiveVipSetCommentColor, boolean refresh)
	{
		this.owner = aLiveVipSetCommentColor;
		refreshAdapter = refresh;
	}

	public void response(INetRequest iNetRequest, JsonValue jsonValue) {

		// A reply that is not a JSON object, null included, is dropped and leaves the list
		// untouched.
		if(!(jsonValue instanceof JsonObject))
		{
			return;
		}
		JsonObject jsonObject = (JsonObject) jsonValue;
		if (Methods.noError(iNetRequest, jsonObject)) 
		{
			JsonArray jsonArray = jsonObject.getJsonArray("commentColorList");
			if (jsonArray != null && jsonArray.size() > 0) 
			{
				int listSize = jsonArray.size();

				for (int i = 0; i < listSize; i++) 
				{
					String color = String.valueOf(jsonArray.get(i));
					// Entries are appended, so colorList must already exist; setupPopup creates an
					// empty one just before the request.
					owner.colorList.add(color);
				}
			}
			// The refresh runs even when no colors came back, which leaves an empty adapter.
			if(refreshAdapter)
			{
				Variables.getTopActivity().runOnUiThread(new RefreshAdapterTask(this));
			}
		}
	}
	
}
