/*
 * Groups AlbumInfo entries under a timestamp, album id, title and description, and carries them in
 * a Parcel. The nested list is written with writeList, so each AlbumInfo is stored as a Parcelable
 * and rebuilt by its own CREATOR when read.
 */
package com.meltavex.camera.android.lbsgroup.album.parser;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TimeAlbumInfo implements Parcelable {
	public static final Parcelable.Creator<TimeAlbumInfo> CREATOR = new TimeAlbumInfo$1();
	private long timestamp;
	private int albumId;
	private int count;
	private String title = "";
	private String description = "";
	/**
	 * Starts as an empty list, so a new instance written to a Parcel sends an empty list.
	 */
	private List<AlbumInfo> albums = new ArrayList<AlbumInfo>();

	public TimeAlbumInfo() {

	}

	private TimeAlbumInfo(Parcel in) {
		this.timestamp = in.readLong();
		this.albumId = in.readInt();
		this.title = in.readString();
		this.description = in.readString();
		// The class loader is used to find each element's class by the name writeList stored for
		// it.
		this.albums = in.readArrayList(TimeAlbumInfo.class.getClassLoader());
	}

	TimeAlbumInfo(Parcel in, byte unused) {
		this(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(timestamp);
		dest.writeInt(albumId);
		dest.writeString(title);
		dest.writeString(description);
		// The list goes last, after the timestamp, id and two strings, which matches the order the
		// Parcel constructor reads.
		dest.writeList(albums);
	}
}
