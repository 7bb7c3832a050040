/*
 * Handles the server reply to the frequent-mention friends request. When the reply is a JSON
 * object with no error and a non-empty "at_list", up to 14 entries become friend items, and a
 * background thread replaces the stored frequent-friends table with them.
 */
package com.meltavex.camera.android.friends.at;

import android.content.Context;

import com.meltavex.camera.android.dao.AtFreqFriendsDAO;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

final class AtFreqFriendsResponse implements INetResponse {

	final Context context;

	AtFreqFriendsResponse(final Context context) {
		this.context = context;
	}

	@Override
	public final void response(INetRequest request, JsonValue response) {
		if (response instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) response;
			if (Methods.noError(request, jsonObject)) {
				JsonArray jsonArray = jsonObject.getJsonArray("at_list");
				// A missing or empty list leaves the stored friends untouched instead of wiping
				// them.
				if (null != jsonArray && jsonArray.size() > 0) {

					final ArrayList<FriendItem> list = new ArrayList<FriendItem>();

					list.clear();

					AtFreqFriendsTools.fillFreqFriends(jsonArray, list);

					new Thread() {
						@Override
						public void run() {
							// Clearing must come before inserting, so that the table ends up
							// holding exactly the new list. Both writes run on the new thread, not
							// the caller's.
							try {
								((AtFreqFriendsDAO) DAOFactory.getInstance()
										.getDAO(DAOTYPE.AT_FREQ_FRIENDS))
										.clearFriendsList(context);
								((AtFreqFriendsDAO) DAOFactory.getInstance()
										.getDAO(DAOTYPE.AT_FREQ_FRIENDS))
										.insertFriends(list, context);
							} catch (NotFoundDAOException e) {
								// If the DAO cannot be found, nothing is written, but the adapter
								// below is still notified.
								e.printStackTrace();
							}
							new AtFreqFriendsAdapter(context, list).notifyDataSetChanged();
						}
					}.start();
				}

			}

		}
	}
};
