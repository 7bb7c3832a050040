/*
 * Plain user record that can be passed between Android components as a Parcelable.
 */
package com.meltavex.camera.android.like;

import android.os.Parcel;
import android.os.Parcelable;

public class LikeUser implements Parcelable{

    public String name;
    public long userId;
    public String headUrl;
    public int userType;
    public int userFlag;
    public String extraInfo;
    public long createTime;
    public long lastTime;

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<LikeUser> CREATOR = new Creator<LikeUser>() {

        @Override
        public final LikeUser createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public final LikeUser[] newArray(int size) {
            return newUserArray(size);
        }
    };

    public LikeUser(){

    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later value into the wrong field.
     */
    protected LikeUser(Parcel src){
        name = src.readString();
        userId = src.readLong();
        headUrl = src.readString();
        userType = src.readInt();
        userFlag = src.readInt();
        extraInfo = src.readString();
        createTime = src.readLong();
        lastTime = src.readLong();
    }

    @Override
    public int describeContents() {
        // Zero means no special objects, such as file descriptors, are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(userId);
        dest.writeString(headUrl);
        dest.writeInt(userType);
        dest.writeInt(userFlag);
        dest.writeString(extraInfo);
        dest.writeLong(createTime);
        dest.writeLong(lastTime);
    }

    private static final LikeUser parseParcel(Parcel source){
        return new LikeUser(source);
    }

    static final LikeUser[] newUserArray(int size){
        return new LikeUser[size];
    }

}
