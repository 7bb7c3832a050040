/*
 * Parcelable.Creator for BigEmotionPkg. createFromParcel rebuilds a package through its Parcel
 * constructor, and newArray returns a BigEmotionPkg array of the requested size with null entries.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.os.Parcel;
import android.os.Parcelable;

final class BigEmotionPkg$1 implements Parcelable.Creator {
	private static BigEmotionPkg fromParcel(Parcel  source) {

		return new BigEmotionPkg(source);
	}

	private static BigEmotionPkg[] createArray(int size) {

		return new BigEmotionPkg[size];
	}

	@Override
	public final Object createFromParcel(Parcel source) {

		return new BigEmotionPkg(source);
	}

	@Override
	public final Object[] newArray(int size) {

		return new BigEmotionPkg[size];
	}
}
