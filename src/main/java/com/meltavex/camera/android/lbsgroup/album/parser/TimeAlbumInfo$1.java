/*
 * Parcelable.Creator for TimeAlbumInfo; both creation paths go through the package-private
 * constructor, whose byte argument is ignored.
 */
package com.meltavex.camera.android.lbsgroup.album.parser;

import android.os.Parcel;
import android.os.Parcelable;

final class TimeAlbumInfo$1
  implements Parcelable.Creator
{
  private static TimeAlbumInfo parseParcel(Parcel in)
  {
    return new TimeAlbumInfo(in, (byte)0);
  }

  private static TimeAlbumInfo[] newTimeAlbumArray(int size)
  {
    return new TimeAlbumInfo[size];
  }

  @Override
  public final Object createFromParcel(Parcel in)
  {
    return new TimeAlbumInfo(in, (byte)0);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new TimeAlbumInfo[size];
  }
}
