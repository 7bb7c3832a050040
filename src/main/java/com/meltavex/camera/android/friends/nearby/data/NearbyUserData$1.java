/*
 * Recreates NearbyUserData objects from a Parcel for Android's Parcelable mechanism and makes
 * typed arrays of them. Values are read in exactly the sequence NearbyUserData.writeToParcel
 * writes them: id, head URL, name, gender, age, school, common count, weight, type, distance, star
 * flag, time, class, home, birth month and day, the two lists, and then the red host flag.
 */
package com.meltavex.camera.android.friends.nearby.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.camera.android.base.RenrenApplication;

import java.util.ArrayList;

final class NearbyUserData$1 implements Parcelable.Creator {
    /**
     * Reads the same field sequence as createFromParcel.
     */
    private static NearbyUserData fromParcel(Parcel src) {
        NearbyUserData value = new NearbyUserData();
        value.id = src.readLong();
        value.headUrl = src.readString();
        value.name = src.readString();
        value.gender = src.readInt();
        value.age = src.readInt();
        value.school = src.readString();
        value.commonCount = src.readInt();
        value.weight = src.readDouble();
        value.type = src.readString();
        value.distance = src.readString();
        value.starIconFlag = src.readLong();
        value.time = src.readLong();
        value.studentClass = src.readString();
        value.home = src.readString();
        value.birthMonth = src.readInt();
        value.birthDay = src.readInt();
        value.commonIds = new ArrayList<>();
        src.readList(value.commonIds, RenrenApplication.getContext().getClassLoader());
        value.tags = new ArrayList<>();
        src.readList(value.tags, RenrenApplication.getContext().getClassLoader());
        value.redHostFlag = src.readInt();
        return value;
    }

    private static NearbyUserData[] createArray(int size) {
        return new NearbyUserData[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Any field outside the parcelled sequence, such as photoList, isFriend, followed and
        // relationStatus, keeps its NearbyUserData default.
        NearbyUserData value = new NearbyUserData();
        value.id = parcel.readLong();
        value.headUrl = parcel.readString();
        value.name = parcel.readString();
        value.gender = parcel.readInt();
        value.age = parcel.readInt();
        value.school = parcel.readString();
        value.commonCount = parcel.readInt();
        value.weight = parcel.readDouble();
        value.type = parcel.readString();
        value.distance = parcel.readString();
        value.starIconFlag = parcel.readLong();
        value.time = parcel.readLong();
        value.studentClass = parcel.readString();
        value.home = parcel.readString();
        value.birthMonth = parcel.readInt();
        value.birthDay = parcel.readInt();
        value.commonIds = new ArrayList<>();
        // List elements are resolved with the application context's class loader. commonIds and
        // tags always come back as non-null lists, because each is created here before it is
        // filled.
        parcel.readList(value.commonIds, RenrenApplication.getContext().getClassLoader());
        value.tags = new ArrayList<>();
        parcel.readList(value.tags, RenrenApplication.getContext().getClassLoader());
        value.redHostFlag = parcel.readInt();
        return value;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Returns an array of nulls of the requested size, as the Creator contract expects.
        return new NearbyUserData[size];
    }
}
