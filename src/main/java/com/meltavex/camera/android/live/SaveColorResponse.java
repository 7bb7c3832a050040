/*
 * Handles the reply to saving a comment color and moves the outcome onto the UI thread. A reply
 * without errors passes its "result" flag to SaveColorToast, and an error reply goes to
 * SaveErrorToast.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class SaveColorResponse implements INetResponse
{
	final LiveVipSetCommentColor owner;

	SaveColorResponse(LiveVipSetCommentColor aLiveVipSetCommentColor)
	{
		this.owner = aLiveVipSetCommentColor;

	}

	public void response(INetRequest iNetRequest, JsonValue jsonValue) {


		JsonObject jsonObject = (JsonObject) jsonValue;
		if (Methods.noError(iNetRequest, jsonObject)) 
		{
			boolean result ;
			// A reply without errors can still report false here, which leads to the failure
			// toast.
			result = jsonObject.getBool("result");
			Variables.getTopActivity().runOnUiThread(new SaveColorToast(this,result));
		}
		else
		{
			Variables.getTopActivity().runOnUiThread(new SaveErrorToast(this,jsonObject));
		}
	}

}
