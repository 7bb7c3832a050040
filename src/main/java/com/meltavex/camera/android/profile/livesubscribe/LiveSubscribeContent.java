package com.meltavex.camera.android.profile.livesubscribe;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.camera.android.utils.Variables;

/**
 * Preview details handed to LiveSubscribePreDialog in a Bundle under "live_subscribe_content_key".
 */
public class LiveSubscribeContent implements Parcelable {
    public static final Creator<LiveSubscribeContent> CREATOR = new LiveSubscribeContent$1();
    public String coverImgUrl;
    public String dateText;
    public int dayOffset = 0;
    public String imagePath;
    public int hour;
    public boolean male = true;
    public String placeText;
    public String remark;
    public String timeText;
    public String title;
    public String userName;

    /**
     * The user name defaults to Variables.user_name.
     */
    public LiveSubscribeContent() {
        this.userName = Variables.user_name;
    }

    /**
     * Reads in exactly the order writeToParcel writes: eight strings, then one byte for male.
     * dayOffset and hour are not in the parcel and keep their field defaults.
     */
    protected LiveSubscribeContent(Parcel paramParcel) {
        userName = Variables.user_name;
        this.title = paramParcel.readString();
        this.dateText = paramParcel.readString();
        this.timeText = paramParcel.readString();
        this.placeText = paramParcel.readString();
        this.remark = paramParcel.readString();
        this.imagePath = paramParcel.readString();
        this.coverImgUrl = paramParcel.readString();
        this.userName = paramParcel.readString();

        byte f = paramParcel.readByte();
        this.male = (f != 0) ? true : false;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The order must match the Parcel constructor. male is written as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeString(this.title);
        paramParcel.writeString(this.dateText);
        paramParcel.writeString(this.timeText);
        paramParcel.writeString(this.placeText);
        paramParcel.writeString(this.remark);
        paramParcel.writeString(this.imagePath);
        paramParcel.writeString(this.coverImgUrl);
        paramParcel.writeString(this.userName);
        paramParcel.writeByte((byte) (this.male ? 1 : 0));
    }
}
