/*
 * Copies one place's details into an Android Parcel and rebuilds them from it. writeToParcel
 * writes thirteen fields in a fixed order, and CREATOR reads them back in that same order. Only
 * these thirteen fields are carried across.
 */
package com.meltavex.camera.android.lbs.parser;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PoiTradeData implements Parcelable {
	public String address;// 地址
	public String name;// 名称
	public String pid;
	public double latitude;// 纬度
	public double longitude;// 经度
	public double distance;// 距离
	public int type;// POI类型
	public int status;
	public String category;// 分类
	public String city;// poi 所属城市
	public int totalVisited;// poi 总访问人数
	private boolean hasPhotos;
	private boolean hasComments;
	private boolean hasTrade;
	private boolean hasVisited;
	public int friendCount;
	public String tag;
	private ArrayList<FriendVisitedData> friendVisitedList;

	@Override
	public int describeContents() {
		// There are no file descriptors to report, so the flags are 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel has no field names, so this order must match the reads in createFromParcel
		// exactly. Reordering or inserting on one side only shifts every later value.
		dest.writeString(address);
		dest.writeString(name);
		dest.writeString(pid);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeDouble(distance);
		dest.writeInt(type);
		dest.writeInt(status);
		dest.writeString(category);
		dest.writeString(city);
		dest.writeInt(totalVisited);
		dest.writeInt(friendCount);
		dest.writeString(tag);
	}

	public static final Parcelable.Creator<PoiTradeData> CREATOR = new Parcelable.Creator<PoiTradeData>() {
		@Override
		public final PoiTradeData createFromParcel(Parcel in) {
			// The read order mirrors writeToParcel, string, double or int in step. A mismatched
			// type reads bytes meant for another field.
			PoiTradeData data = new PoiTradeData();
			data.address = in.readString();
			data.name = in.readString();
			data.pid = in.readString();
			data.latitude = in.readDouble();
			data.longitude = in.readDouble();
			data.distance = in.readDouble();
			data.type = in.readInt();
			data.status = in.readInt();
			data.category = in.readString();
			data.city = in.readString();
			data.totalVisited = in.readInt();
			data.friendCount = in.readInt();
			data.tag = in.readString();
			return data;
		}

		@Override
		public final PoiTradeData[] newArray(int size) {
			return new PoiTradeData[size];
		}
	};
}
