/*
 * Holds one activity record read from a JSON object and passes it between components as a
 * Parcelable. fromJson sets each field only when its key is present, leaving the Java defaults of
 * 0 or null otherwise. It builds the friend list from those array elements that are objects.
 * writeToParcel and CREATOR share one field order, because a parcel carries values without names.
 */
package com.meltavex.camera.android.lbs.parser;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

public class ActivityData implements Parcelable
{
	public long eventStartDate;
	public long eventEndDate;

	/**
	 * Null unless fromJson saw the friendParticipateList key; after that it holds one entry for
	 * each object element.
	 */
	private ArrayList<FriendVisitedData> friendVisitedList;
	public int participateCount;
	public int processStatus;
	public int prizeTag;


	public static ActivityData fromJson(final JsonObject json){
		ActivityData activity = new ActivityData();
		if (json.containsKey("participateCount")){
			// getNum returns a long, so the int cast keeps only its low 32 bits.
			activity.participateCount = (int)json.getNum("participateCount");
		}

		if (json.containsKey("eventEdate")){
			// The JSON keys eventEdate and eventSdate map to the end and start fields.
			activity.eventEndDate = json.getNum("eventEdate");
		}

		if (json.containsKey("eventSdate")){
			activity.eventStartDate = json.getNum("eventSdate");
		}

		if (json.containsKey("prizeTag")){
			activity.prizeTag = (int)json.getNum("prizeTag");
		}

		if (json.containsKey("processStatus")){
			activity.processStatus = (int)json.getNum("processStatus");
		}

		if (json.containsKey("friendParticipateList")){
			activity.friendVisitedList = new ArrayList<FriendVisitedData>();
			JsonArray friendVisitedDataArray = json.getJsonArray("friendParticipateList");
			for (int index = 0 ; index < friendVisitedDataArray.size() ; index++) {
				JsonValue jsonValue = friendVisitedDataArray.get(index);
				// Elements that are not objects are skipped, so the list can be shorter than the
				// array; an empty array gives an empty list that is not null.
				if (jsonValue instanceof JsonObject) {
					FriendVisitedData data =FriendVisitedData.fromJson((JsonObject)jsonValue) ;
					activity.friendVisitedList.add(data);
				}
			}
		}

		return activity;
	}

	public static final Parcelable.Creator<ActivityData> CREATOR = new Parcelable.Creator<ActivityData>() {
		@Override
		public ActivityData createFromParcel(Parcel source) {
			// Reads in the exact order writeToParcel writes: count, end date, start date, prize
			// tag, status.
			ActivityData data = new ActivityData();
			data.participateCount = source.readInt();
			data.eventEndDate = source.readLong();
			data.eventStartDate = source.readLong();
			data.prizeTag = source.readInt();
			data.processStatus = source.readInt();
			return data;
		}

		@Override
		public ActivityData[] newArray(int size) {
			return new ActivityData[size];
		}
        
    };

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel format; CREATOR must read the fields in the same sequence.
		dest.writeInt(participateCount);
		dest.writeLong(eventEndDate);
		dest.writeLong(eventStartDate);
		dest.writeInt(prizeTag);
		dest.writeInt(processStatus);
	}
}
