/*
 * Parcelable.Creator for ClassicAlbumInfo. It uses the package-private constructor with a
 * placeholder byte to reach the private Parcel constructor, and newArray returns an array of nulls
 * of the requested size.
 */
package com.meltavex.camera.android.lbsgroup.album.parser;

import android.os.Parcel;
import android.os.Parcelable;

final class ClassicAlbumInfo$1
  implements Parcelable.Creator
{
  private static ClassicAlbumInfo parseParcel(Parcel in)
  {
    return new ClassicAlbumInfo(in, (byte)0);
  }

  private static ClassicAlbumInfo[] newClassicAlbumArray(int size)
  {
    return new ClassicAlbumInfo[size];
  }

  @Override
  public final Object createFromParcel(Parcel in)
  {
    return new ClassicAlbumInfo(in, (byte)0);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new ClassicAlbumInfo[size];
  }
}
