/*
 * Maps one point-of-interest JSON object onto fields and prints them through toString. Unlike the
 * other parsers in the package, fromJson reads every key without checking that it is present
 * first. It returns null when it is given null.
 */
package com.meltavex.camera.android.lbs.parser;

import com.meltavex.camera.utils.json.JsonObject;

public class PoiItemDataModel
{
	private long activityCount;
	public long totalVisited;
	private long nearbyActivityCount;
	public String name;
	/**
	 * The coordinates are whole numbers from getNum, unlike the doubles in PoiData.
	 */
	public long longitude;
	public long latitude;
	public String address;
	private String phone; // POI电话

	public String pid;

	private String activityCaption;

	public long selfCheckin;

	/**
	 * Starts as true, and fromJson never changes it.
	 */
	public boolean valid = true;

	public static PoiItemDataModel fromJson(final JsonObject json)
	{
		PoiItemDataModel data = null;
		if (null != json)
		{
			data = new PoiItemDataModel();
			data.address = json.getString("address");
			data.activityCaption = json.getString("activity_caption");

			data.pid = json.getString("pid");

			data.name = json.getString("poi_name");

			data.latitude = json.getNum("lat");

			data.longitude = json.getNum("lon");

			data.phone = json.getString("phone");

			data.nearbyActivityCount = json.getNum("nearby_activity_count");

			data.activityCount = json.getNum("activity_count");

			// The key is spelled total_vistited.
			data.totalVisited = json.getNum("total_vistited");

			data.selfCheckin = json.getNum("self_checkin");
		}

		return data;
	}

	@Override
	public String toString()
	{
		// The longitude is printed under the label lonGps, not lon.
		return "address = " + this.address + " activityCaption =  " + this.activityCaption + " pid = " + this.pid + " name =  " + this.name
				+ " lat = " + this.latitude + " lonGps " + this.longitude + " phone = " + this.phone + " nearby "
				+ this.nearbyActivityCount + " activityCount " + this.activityCount + " totalVisited = " + this.totalVisited
				+ " selfCheckin = " + this.selfCheckin;
	}
}
