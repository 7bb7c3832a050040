/*
 * Rebuilds AlbumItem objects from a Parcel by calling AlbumItem's Parcel constructor, and returns
 * AlbumItem arrays through the raw Creator interface.
 */
package com.meltavex.camera.android.gallery;

import android.os.Parcel;
import android.os.Parcelable;

final class AlbumItemCreator implements Parcelable.Creator {
	private static AlbumItem fromParcel(Parcel in) {
		return new AlbumItem(in);
	}
	private static AlbumItem[] newArrayOf(int size) {
		return new AlbumItem[size];
	}
	
	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}
	@Override
	public Object[] newArray(int size) {
		return newArrayOf(size);
	}
}
