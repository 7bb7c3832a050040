/*
 * Carries a friend's display name and avatar URL, parsed from JSON and passed between components
 * as a Parcelable; only those two strings go into the parcel, name first.
 */
package com.meltavex.camera.android.lbs.parser;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.camera.utils.json.JsonObject;

public class FriendVisitedData implements Parcelable {

    public String headUrl;
    public String userName;
    private long userId;

    public static FriendVisitedData fromJson(final JsonObject json) {
        FriendVisitedData friendVisitedData = new FriendVisitedData();
        // A missing key leaves its field null.
        if (json.containsKey("userName")) {
            friendVisitedData.userName = json.getString("userName");
        }
        if (json.containsKey("userHeadUrl")) {
            // The JSON key is userHeadUrl, while the field is named headUrl.
            friendVisitedData.headUrl = json.getString("userHeadUrl");
        }
        if (json.containsKey("userId")) {
            json.getNum("userId");
        }
        return friendVisitedData;
    }

    public static final Creator<FriendVisitedData> CREATOR = new Creator<FriendVisitedData>() {
        @Override
        public FriendVisitedData createFromParcel(Parcel source) {
            FriendVisitedData data = new FriendVisitedData();
            // Must read in the order writeToParcel writes: userName, then headUrl.
            data.userName = source.readString();
            data.headUrl = source.readString();
            return data;
        }

        @Override
        public FriendVisitedData[] newArray(int size) {
            return new FriendVisitedData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(headUrl);
    }
}
