/*
 * Parcelable holder for a photo's id, two URLs and local file path, with no JSON parsing.
 * writeToParcel and CREATOR share the order id, head URL, main URL, local path.
 */
package com.meltavex.camera.android.lbs.parser;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalPhotoData implements Parcelable
{
	public long photoId;
	public String headUrl;
	public String mainUrl;
	/**
	 * A null path comes back as null after a parcel round trip.
	 */
	public String localPath;
	
	public static final Parcelable.Creator<LocalPhotoData> CREATOR = new Parcelable.Creator<LocalPhotoData>() {
		@Override
		public LocalPhotoData createFromParcel(Parcel source) {  
			LocalPhotoData data = new LocalPhotoData();
			data.photoId = source.readLong();
			data.headUrl = source.readString();
			data.mainUrl = source.readString();
			data.localPath = source.readString();
			return data;
		}
		
		@Override
		public LocalPhotoData[] newArray(int size) {  
	         return new LocalPhotoData[size];  
	     }
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(photoId);
		dest.writeString(headUrl);
		dest.writeString(mainUrl);
		dest.writeString(localPath);
	}
}
