/*
 * Carries the details of a live announcement between components as a Parcelable. writeToParcel and
 * the Parcel constructor must keep the same order: eight strings, then one byte for the gender
 * flag. dayOffset and hour are not written to the parcel, so after a round trip they come back as
 * 0 and the declared default. userName is filled from Variables.user_name when the object is
 * created.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.camera.android.utils.Variables;

public class LiveSubscribeContent implements Parcelable {
    /**
     * Android looks up this static field by the name CREATOR when it unparcels the class.
     */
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

    public LiveSubscribeContent() {
        this.userName = Variables.user_name;
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a new field must be added at the same
     * position in both. The userName set first is overwritten by the value read from the parcel.
     */
    protected LiveSubscribeContent(Parcel source) {
        userName = Variables.user_name;
        this.title = source.readString();
        this.dateText = source.readString();
        this.timeText = source.readString();
        this.placeText = source.readString();
        this.remark = source.readString();
        this.imagePath = source.readString();
        this.coverImgUrl = source.readString();
        this.userName = source.readString();

        // Any non-zero byte means male, and writeToParcel writes 1 for true and 0 for false.
        byte f = source.readByte();
        this.male = (f != 0) ? true : false;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.dateText);
        dest.writeString(this.timeText);
        dest.writeString(this.placeText);
        dest.writeString(this.remark);
        dest.writeString(this.imagePath);
        dest.writeString(this.coverImgUrl);
        dest.writeString(this.userName);
        dest.writeByte((byte) (this.male ? 1 : 0));
    }
}
