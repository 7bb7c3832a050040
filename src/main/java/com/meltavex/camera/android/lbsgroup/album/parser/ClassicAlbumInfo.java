/*
 * Parcelable record of an album entry: a timestamp, album, photo and owner ids, a title, subtitle,
 * cover and thumbnail URLs, and a comment count. Instances come only from a Parcel through
 * CREATOR, since there is no other constructor.
 */
package com.meltavex.camera.android.lbsgroup.album.parser;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassicAlbumInfo implements Parcelable {
	public static final Parcelable.Creator<ClassicAlbumInfo> CREATOR = new ClassicAlbumInfo$1();

	private long timestamp;
	private int albumId;
	private int photoId;
	private int ownerId;
	private String title = "";
	private String subtitle = "";
	private String coverUrl = "";
	private String thumbUrl = "";
	private int commentCount;

	/**
	 * Reads in write order: one long, three ints, four strings, one int. Any change must be
	 * mirrored in writeToParcel.
	 */
	private ClassicAlbumInfo(Parcel in) {
		this.timestamp = in.readLong();
		this.albumId = in.readInt();
		this.photoId = in.readInt();
		this.ownerId = in.readInt();
		this.title = in.readString();
		this.subtitle = in.readString();
		this.coverUrl = in.readString();
		this.thumbUrl = in.readString();
		this.commentCount = in.readInt();
	}

	/**
	 * The unused byte gives CREATOR a reachable constructor distinct from the private one.
	 */
	ClassicAlbumInfo(Parcel in, byte unused) {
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
		dest.writeInt(photoId);
		dest.writeInt(ownerId);
		dest.writeString(title);
		dest.writeString(subtitle);
		dest.writeString(coverUrl);
		dest.writeString(thumbUrl);
		dest.writeInt(commentCount);
	}

}
