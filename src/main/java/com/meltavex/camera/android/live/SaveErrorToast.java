/*
 * Shows the session error message when the failed save reply reports a session error; any other
 * error shows nothing.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

class SaveErrorToast implements Runnable{

	private SaveColorResponse owner;
	private JsonObject jsonResult;
	SaveErrorToast(SaveColorResponse aSaveColorResponse, JsonObject aJsonObject)
	{
		this.jsonResult = aJsonObject;
	}

	@Override
	public void run() {
		// The message text comes from the application's resources, not from the reply.
		if (Methods.isSessionError(jsonResult)) {
			Methods.showToast(RenrenApplication
					.getContext().getResources()
					.getString(R.string.session_error),false);
		}
		
	}
}
