/*
 * Handles the reply to the block request sent from the greet detail page. Only a JSON object that
 * passes the shared error check counts as success. On success it marks that user's greets as read
 * on the server, deletes them locally and closes the hosting activity.
 */
package com.meltavex.camera.android.news;

import android.text.TextUtils;

import com.meltavex.camera.android.dao.GreetDAO;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class GreetDetailFragment$1 implements INetResponse {
	
	private GreetDetailFragment fragment;
	
	GreetDetailFragment$1(GreetDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void response(INetRequest req, JsonValue response) {
		if (response instanceof JsonObject
				&& Methods.noError(req, (JsonObject) response, true)) {
			// The ids must be read before deleteByUserId runs, because that call removes the rows
			// they come from.
			String ids = GreetDAO.getGreetIdsByUserId(fragment.activity, fragment.userId);
			if (TextUtils.isEmpty(ids)) {
			} else {
				// With no stored greets there is nothing to mark read, so the server call is
				// skipped.
				ServiceProvider.readNewsByIds(null, ids);
			}
			GreetDAO.deleteByUserId(fragment.activity, fragment.userId);
			
			fragment.activity.finish();
		}
	}
}
