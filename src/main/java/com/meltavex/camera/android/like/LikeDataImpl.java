/*
 * Plain field holder for LikeData that can be passed through Android Parcels, built empty, from a
 * parcel, or by copying another LikeData through LikeHelper.copyFields.
 */
package com.meltavex.camera.android.like;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LikeDataImpl implements Parcelable, LikeData {

    private boolean liked;
    private String text;
    private int count;
    private long timestamp;
    private int totalCount;
    private int selfCount;
    private int extraCount;

    private List<LikeUser> users;

    public LikeDataImpl() {
    }

    public LikeDataImpl(LikeData from) {

        LikeHelper.copyFields(from, this);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: liked, text, timestamp,
     * totalCount, count, selfCount, extraCount, users. Reordering either side shifts every later
     * value.
     */
    protected LikeDataImpl(Parcel in) {
        // liked travels as one byte, where 1 means true and 0 means false.
        liked = in.readByte() != 0;
        text = in.readString();
        timestamp = in.readLong();
        totalCount = in.readInt();
        count = in.readInt();
        selfCount = in.readInt();
        extraCount = in.readInt();
        // Builds a new list from the parcel using LikeUser.CREATOR; a null list written by
        // writeTypedList comes back as null.
        users = in.createTypedArrayList(LikeUser.CREATOR);
    }

    @Override
    public final int getTotalCount() {
        return totalCount;
    }

    @Override
    public final void setTimestamp(long time) {
        timestamp = time;
    }

    @Override
    public final String getText() {
        return text;
    }

    @Override
    public final boolean isLiked() {
        return liked;
    }

    @Override
    public final List<LikeUser> getUsers() {
        return users;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public final int getSelfCount() {
        return selfCount;
    }

    @Override
    public final int getExtraCount() {
        return extraCount;
    }

    @Override
    public final void setUsers(List<LikeUser> users) {
        this.users = users;
    }

    @Override
    public final void setLiked(boolean isLiked) {
        liked = isLiked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public final void setText(String text) {
        this.text = text;
    }

    @Override
    public final void setCount(int count) {
        this.count = count;
    }

    @Override
    public final void setSelfCount(int selfCount) {
        this.selfCount = selfCount;
    }

    @Override
    public final void setExtraCount(int extraCount) {
        this.extraCount = extraCount;
    }

    /**
     * Any field added to this class must also be written here and read in the Parcel constructor
     * at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeString(text);
        dest.writeLong(timestamp);
        dest.writeInt(totalCount);
        dest.writeInt(count);
        dest.writeInt(selfCount);
        dest.writeInt(extraCount);
        dest.writeTypedList(users);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<LikeDataImpl> CREATOR = new Parcelable.Creator<LikeDataImpl>() {
        @Override
        public LikeDataImpl createFromParcel(Parcel in) {
            return new LikeDataImpl(in);
        }

        @Override
        public LikeDataImpl[] newArray(int size) {
            return new LikeDataImpl[size];
        }
    };
}
