/*
 * Represents one event entry parsed from JSON, with an optional nested activity record and
 * group-buy record, and passes it between components as a Parcelable. fromJson copies each field
 * only when its key exists and hands nested objects to ActivityData.fromJson and
 * GroupData.fromJson; missing keys leave 0 or null. writeToParcel and CREATOR go through the
 * fields in one shared order. They write the nested records with writeParcelable, which records
 * each record's class along with its fields.
 */
package com.meltavex.camera.android.lbs.parser;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.camera.utils.json.JsonObject;

public class EventInfoListData implements Parcelable
{
	
	public long eventStartDate;
	public long eventEndDate;
	
	public int eventType;
	public long eventId;
	public String tag;
	public ActivityData activity;
	public GroupData groupBuy;
	
	public String directUrl;
	public String eventTitle;
	
	public String mobileLogoUrl;
	public String webLogoUrl;
	
	public static EventInfoListData fromJson(JsonObject json)
	{
		
		EventInfoListData eventInfoList = new EventInfoListData();
		if (json.containsKey("eventType"))
		{
			// eventType is narrowed to int, while eventId keeps the full long from getNum.
			eventInfoList.eventType = (int) json.getNum("eventType");
		}

		if (json.containsKey("eventId"))
		{
			eventInfoList.eventId = json.getNum("eventId");
		}

		if (json.containsKey("tag"))
		{
			eventInfoList.tag = json.getString("tag");
		}

		if (json.containsKey("activity"))
		{
			// Nested parsing follows the same presence rule, so fields missing inside the activity
			// object also stay at their defaults.
			eventInfoList.activity = ActivityData.fromJson(json.getJsonObject("activity"));
		}

		if (json.containsKey("groupBuy"))
		{
			eventInfoList.groupBuy = GroupData.fromJson(json.getJsonObject("groupBuy"));
		}

		if (json.containsKey("directUrl"))
		{
			eventInfoList.directUrl = json.getString("directUrl");
		}

		if (json.containsKey("eventTitle"))
		{
			eventInfoList.eventTitle = json.getString("eventTitle");
		}

		if (json.containsKey("eventEdate"))
		{
			// End is read before start, the same order in which both are parceled.
			eventInfoList.eventEndDate = json.getNum("eventEdate");
		}

		if (json.containsKey("eventSdate"))
		{
			eventInfoList.eventStartDate = json.getNum("eventSdate");
		}

		// The keys are spelled eventMobileLogourl and eventWebLogourl, with a lower-case u.
		if (json.containsKey("eventMobileLogourl"))
		{
			eventInfoList.mobileLogoUrl = json.getString("eventMobileLogourl");
		}

		if (json.containsKey("eventWebLogourl"))
		{
			eventInfoList.webLogoUrl = json.getString("eventWebLogourl");
		}

		return eventInfoList;

	}

	public static final Parcelable.Creator<EventInfoListData> CREATOR = new Parcelable.Creator<EventInfoListData>()
	{
		@Override
		public EventInfoListData createFromParcel(Parcel source)
		{
			EventInfoListData data = new EventInfoListData();
			data.eventType = source.readInt();
			data.eventId = source.readLong();
			data.tag = source.readString();
			// Each nested type's class loader is passed so readParcelable can find its CREATOR; a
			// null written by writeParcelable comes back as null.
			data.activity = source.readParcelable(ActivityData.class.getClassLoader());
			data.groupBuy = source.readParcelable(GroupData.class.getClassLoader());
			data.directUrl = source.readString();
			data.eventTitle = source.readString();
			data.eventEndDate = source.readLong();
			data.eventStartDate = source.readLong();
			data.mobileLogoUrl = source.readString();
			data.webLogoUrl = source.readString();

			return data;
		}

		@Override
		public EventInfoListData[] newArray(int size)
		{
			return new EventInfoListData[size];
		}

	};
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must match createFromParcel exactly: type, id, tag, activity, groupBuy, URL, title, end,
		// start, mobile logo, web logo.
		dest.writeInt(eventType);
		dest.writeLong(eventId);
		dest.writeString(tag);
		dest.writeParcelable(activity, flags);
		dest.writeParcelable(groupBuy, flags);
		dest.writeString(directUrl);
		dest.writeString(eventTitle);
		dest.writeLong(eventEndDate);
		dest.writeLong(eventStartDate);
		dest.writeString(mobileLogoUrl);
		dest.writeString(webLogoUrl);
	}
}
