/*
 * Holds one album photo's ids, image URLs, comment count, caption and like data. It is filled from
 * a server JSON object by parseFromJson or rebuilt from a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order, because Parcel values are read back by position.
 */
package com.meltavex.camera.android.lbsgroup.album.parser;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.like.LikeDataImpl;
import com.meltavex.camera.android.like.LikeJsonParser;
import com.meltavex.camera.utils.json.JsonObject;

public class AlbumInfo implements Parcelable {
	/**
	 * Android requires this field to be named CREATOR so that Parcel.readParcelable and
	 * readArrayList can rebuild instances.
	 */
	public static final Parcelable.Creator<AlbumInfo> CREATOR = new AlbumInfo$1();
	private long timestamp;
	private int photoId;
	private int albumId;
	private int ownerId;
	private String tinyUrl = "";
	private String mainUrl = "";
	private String largeUrl = "";
	private int commentCount;
	private LikeDataImpl likeData;
	private String caption;

	public AlbumInfo() {

	}

	private AlbumInfo(long timestamp, int albumId) {
		this.timestamp = timestamp;
		this.albumId = albumId;
	}

	/**
	 * Reads in exactly the order writeToParcel writes: a long, three ints, three strings, an int,
	 * then the like data. Reordering either side misreads every field after the change.
	 */
	private AlbumInfo(Parcel in) {
		this.timestamp = in.readLong();
		this.photoId = in.readInt();
		this.albumId = in.readInt();
		this.ownerId = in.readInt();
		this.tinyUrl = in.readString();
		this.mainUrl = in.readString();
		this.largeUrl = in.readString();
		this.commentCount = in.readInt();
		// The class loader lets the Parcel load the class name stored by writeParcelable; the cast
		// requires the result to be a LikeDataImpl.
		this.likeData = (LikeDataImpl) in.readParcelable(getClass()
				.getClassLoader());
	}

	/**
	 * The byte argument only gives the creator class an accessible signature distinct from the
	 * private constructor.
	 */
	AlbumInfo(Parcel in, byte unused) {
		this(in);
	}

	private void setLikeData(LikeData likeData) {
		this.likeData = new LikeDataImpl(likeData);
	}

	/**
	 * 解析服务器返回的数据
	 */
	private void parseFromJson(JsonObject jo, long timestamp) {
		// Numeric JSON fields are narrowed to int, so values outside the int range do not survive
		// the cast.
		this.timestamp = timestamp;
		photoId = (int) jo.getNum("photo_id");
		albumId = (int) jo.getNum("album_id");
		ownerId = (int) jo.getNum("owner_id");
		tinyUrl = jo.getString("tiny_url");
		mainUrl = jo.getString("main_url");
		largeUrl = jo.getString("large_url");
		commentCount = (int) jo.getNum("comment_count");
		caption = jo.getString("caption");
		if (caption != null) {
			// Html.fromHtml drops tags and decodes entities, so "a&amp;b" becomes "a&b"; a missing
			// caption becomes an empty string.
			caption = Html.fromHtml(caption).toString();
		} else {
			caption = "";
		}
		JsonObject likeJo = jo.getJsonObject("like");
		// ownerId, already set above, is handed to the like parser.
		likeData = LikeJsonParser.parseLikeData(likeJo, ownerId);
	}

	private LikeData getLikeData() {
		return likeData;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		// The parts have no separators, for example albumId:5photoID:7ownerID:9.
		return "albumId:" + albumId + "photoID:" + photoId + "ownerID:"
				+ ownerId;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(timestamp);
		dest.writeInt(photoId);
		dest.writeInt(albumId);
		dest.writeInt(ownerId);
		dest.writeString(tinyUrl);
		dest.writeString(mainUrl);
		dest.writeString(largeUrl);
		dest.writeInt(commentCount);
		// writeParcelable stores the object's class name before its data, which the constructor's
		// class loader uses when reading.
		dest.writeParcelable(likeData, flags);
	}
}
