/*
 * Holds one photo's editing state: its file paths, filter and adjustment settings, stamps, tags
 * and album. It can be passed between Android components as a Parcelable. Equality and hashing
 * depend only on filePath. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.meltavex.camera.android.photo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.camera.android.publisher.photo.stamp.Stamp;

import java.util.ArrayList;

public class PhotoInfoModel implements Parcelable, Cloneable {
	
	/**相机全屏模式: 背景图*/
	public int overlayId;
	/**相机全屏模式: 背景*/
	public int textureId;
	/**拍照来的位置*/
	public int sourceType;
	/**滤镜 Name*/
	public String filterName;
	/**滤镜 ID*/
	public int filterId;
	/**透明度*/
	public int opacity = 100;
	/**裁剪模式*/
	public int cropMode;
	/**屏幕宽对于照片的比例*/
	public int width;
	/**屏幕高对于照片的比例*/
	public int height;
	/**原始图的路径*/
	public String originalPath;
	/**临时的文件路径*/
	public String filePath;
	/**相册里面的ID*/
	public String photoId;

	public int unusedCounter;
	
	/**亮度 0-100*/
	public int brightness = 50;
	/**对比度 0-100*/
	public int contrast = 50;
	/**饱和度 0-100*/
	public int saturation = 50;
	/**清晰度 0-100*/
	public int sharpness = 50;
	/**色相 0-100*/
	public int hue = 50;
	
	/**特效FrtId*/
	public int effectId = 0;
	
	/**Border FrtId*/
	public int borderId = 0;
	
	/**旋转角度*/
	public String rotation;
	
	/**编辑后的路径*/
	public String editedPath;
	
	/**
	 * Exif camera info
	 */
	public String extraInfo;
	
	/**图片的帖纸*/
	public ArrayList<Stamp> stamps;
	
	/**标签，用逗号隔开*/
	public String mTagInfo;

	/** 所在相册（系统图库的bucket id） */
	public String albumId;
	
	/**
	 * The numeric id is stored as its decimal string, so 42 becomes "42". The rotation starts at
	 * "0", and originalPath starts equal to filePath so that later edits can change filePath while
	 * the source stays known.
	 */
	public PhotoInfoModel(int photoId, String filePath) {
		this.photoId = String.valueOf(photoId);
		this.filePath = filePath;
		rotation = "0";
		this.originalPath = this.filePath;
	}
	
	public PhotoInfoModel(String photoId, String filePath) {
		this.photoId = photoId;
		this.filePath = filePath;
		rotation = "0";
		this.originalPath = this.filePath;
	}

	/**
	 * Leaves every field at its declared default: opacity 100, the five adjustments 50, the ids 0,
	 * and the strings and stamps null.
	 */
	public PhotoInfoModel() {
		
	}
	
	/** Shallow copy; falls back to an empty model if cloning fails. */
	public final PhotoInfoModel copy() {
		// Object.clone copies reference fields as they are, so the copy shares the same stamps
		// list with the original. Adding or removing a stamp through one therefore shows in the
		// other. Because the class implements Cloneable, the fallback to a default model is
		// reached only if clone throws.
		try {
			return (PhotoInfoModel) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return new PhotoInfoModel();
	}
	
	@Override
	public Object clone() {
		// Routes the standard clone contract through copy, which is final, so subclasses cannot
		// change how copies are made.
		return copy();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PhotoInfoModel other = (PhotoInfoModel) obj;
		if (filePath == null) {
			if (other.filePath != null)
				return false;
		} else if (!filePath.equals(other.filePath))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes only filePath to stay consistent with equals. A null path gives 31 * 1 + 0 = 31.
		result = prime * result + ((filePath == null) ? 0 : filePath.hashCode());
		return result;
	}

	/**
	 * Each read must match the write at the same position in writeToParcel. Inserting a field in
	 * only one of the two methods shifts every later value into the wrong field.
	 */
	public PhotoInfoModel(Parcel in) {
		this.photoId = in.readString();
		this.filePath = in.readString();
		this.rotation = in.readString();
		this.originalPath = in.readString();
		this.editedPath = in.readString();
		this.stamps = in.readArrayList(Stamp.class.getClassLoader());
		this.cropMode = in.readInt();
		this.mTagInfo = in.readString();
		this.filterName = in.readString();
		this.opacity = in.readInt();
		this.width = in.readInt();
		this.height = in.readInt();
		this.extraInfo = in.readString();
		this.brightness = in.readInt();
		this.contrast = in.readInt();
		this.saturation = in.readInt();
		this.sharpness = in.readInt();
		this.hue = in.readInt();
		this.filterId = in.readInt();
		this.effectId = in.readInt();
		this.borderId = in.readInt();
		this.sourceType = in.readInt();
		this.textureId = in.readInt();
		this.overlayId = in.readInt();
		this.albumId = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.photoId);
		dest.writeString(this.filePath);
		dest.writeString(this.rotation);
		dest.writeString(this.originalPath);
		dest.writeString(this.editedPath);
		dest.writeList(this.stamps);
		dest.writeInt(this.cropMode);
		dest.writeString(this.mTagInfo);
		dest.writeString(this.filterName);
		dest.writeInt(this.opacity);
		dest.writeInt(this.width);
		dest.writeInt(this.height);
		dest.writeString(this.extraInfo);
		dest.writeInt(this.brightness);
		dest.writeInt(this.contrast);
		dest.writeInt(this.saturation);
		dest.writeInt(this.sharpness);
		dest.writeInt(this.hue);
		dest.writeInt(this.filterId);
		dest.writeInt(this.effectId);
		dest.writeInt(this.borderId);
		dest.writeInt(this.sourceType);
		dest.writeInt(this.textureId);
		dest.writeInt(this.overlayId);
		dest.writeString(this.albumId);
	}

	/**
	 * The Android framework uses this creator to rebuild instances from a Parcel and to allocate
	 * typed arrays of them.
	 */
	public static final Parcelable.Creator<PhotoInfoModel> CREATOR = new Parcelable.Creator() {

		@Override
		public Object createFromParcel(Parcel source) {
			return new PhotoInfoModel(source);
		}

		@Override
		public Object[] newArray(int size) {
			return new PhotoInfoModel[size];
		}
	};
}
