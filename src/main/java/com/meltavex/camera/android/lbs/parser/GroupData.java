/*
 * Holds a group-buy's original price and current price as strings from JSON, and parcels them in
 * that order.
 */
package com.meltavex.camera.android.lbs.parser;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.camera.utils.json.JsonObject;

public class GroupData implements Parcelable
{
	public String originalPrice;
	public String currentPrice;

	public static GroupData fromJson(final JsonObject json){
		GroupData group = new GroupData();

		// Prices stay as the strings received; a missing key leaves null, and writeString and
		// readString carry a null through the parcel as null.
		if (json.containsKey("originalPrice")){
			group.originalPrice = json.getString("originalPrice");
		}

		if (json.containsKey("currentPrice")) {
			group.currentPrice = json.getString("currentPrice");
		}

		return group;
	}

	public static final Parcelable.Creator<GroupData> CREATOR = new Parcelable.Creator<GroupData>() {
		@Override
		public GroupData createFromParcel(Parcel source) {
			GroupData data = new GroupData();
			data.originalPrice = source.readString();
			data.currentPrice = source.readString();
			return data;
		}

		@Override
		public GroupData[] newArray(int size) {
			return new GroupData[size];
		}

	};
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(originalPrice);
		dest.writeString(currentPrice);
	}
}
