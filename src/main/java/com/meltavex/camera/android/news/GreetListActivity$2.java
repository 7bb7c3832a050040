/*
 * Handles the greet news list returned by a pull-to-refresh request. For a successful JSON object
 * it turns each entry of "news_list" into a NewsItem and saves them in the local greet store. It
 * also stores the id of the first entry that has one as the latest greet news id. It then posts a
 * UI-thread task that reloads the list from the database; on a failed check it posts one that only
 * ends the refresh. A reply that is not a JSON object posts neither task.
 */
package com.meltavex.camera.android.news;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.GreetDAO;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonNum;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

class GreetListActivity$2 implements INetResponse {
	
	final GreetListActivity activity;
	
	GreetListActivity$2(GreetListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void response(INetRequest req, JsonValue response) {
		if (response instanceof JsonObject) {
			JsonObject obj = (JsonObject) response;
			if (Methods.noError(req, obj, true)) {
				JsonArray newsFullList = obj.getJsonArray("news_list");
				// A missing or empty list skips parsing and saving, but still triggers the reload
				// below.
				if (newsFullList != null && newsFullList.size() > 0) {
					boolean flag = false;
					JsonObject[] newsArray = new JsonObject[newsFullList.size()];
					newsFullList.copyInto(newsArray);
					ArrayList<NewsItem> newsList = new ArrayList<NewsItem>();
					for (JsonObject object : newsArray) {
						// remember the id of the first news item that carries one
						if (!flag) {
							JsonArray jsonArray = object.getJsonArray("id");
							if (jsonArray != null
									&& jsonArray.size() > 0) {
								// The first element of the "id" array is read as a number and
								// parsed from its text; for example, [1234] stores 1234.
								JsonNum node = (JsonNum) jsonArray.get(0);
								SettingManager.getInstance()
												.setGreetNewsLatestId(Long.parseLong(node.toString()));
								flag = true;
							}
						}
						NewsItem newsItem = NewsFactory.parseNewsItem(object);
						newsList.add(newsItem);
					}
					if (newsList.size() > 0) {
						try {
							DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.GREET);
							// Save errors are caught and printed, so the reload below still runs
							// even if nothing was saved.
							GreetDAO.saveNewsItems(
											newsList,
											RenrenApplication
													.getContext());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
				// The reply may arrive off the UI thread, so view work is posted to it.
				activity.runOnUiThread(new GreetListActivity$2$1(this));
			} else {
				activity.runOnUiThread(new GreetListActivity$2$2(this));
			}
		}
	}
}
