/*
 * Builds a host summary from JSON: null input returns null, the (int) cast keeps only the low 32
 * bits of hostId, and hostName and headUrl are copied; concern is never set here and stays 0.
 */
package com.meltavex.camera.android.live.model;

import com.meltavex.camera.utils.json.JsonObject;

public class StarPerson {
	public int hostId;
	public String userName;
	public String headUrl;
	private int concern;
	
	public static StarPerson fromJson(JsonObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		StarPerson modelStarPerson = new StarPerson();
		modelStarPerson.hostId = (int) jsonObject.getNum("hostId");
		jsonObject.getNum("has_followed");
		modelStarPerson.userName = jsonObject.getString("hostName");
		modelStarPerson.headUrl = jsonObject.getString("headUrl");
		return modelStarPerson;
	}
}
