/*
 * Builds a label from one JSON object, or returns null for null input.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.utils.json.JsonObject;

public class DiscoverLabelDataModel {
	public int labelId;
	public String bannerUrl;
	public String title;
	public int type;
	public static DiscoverLabelDataModel parse(JsonObject json){
		if(json == null){
			return null;
		} else {
			DiscoverLabelDataModel label = new DiscoverLabelDataModel();
			// Numbers are cast to int, dropping any fraction.
			label.labelId = (int)(json.getNum("id"));
			label.type = (int)(json.getNum("type"));
			label.title = json.getString("title");
			label.bannerUrl = json.getString("banner_url");
			return label;
		}
	}
}
