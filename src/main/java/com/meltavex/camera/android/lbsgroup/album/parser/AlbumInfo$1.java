/*
 * Parcelable.Creator for AlbumInfo. It reaches AlbumInfo's private Parcel constructor through a
 * package-private overload that takes a dummy byte.
 */
package com.meltavex.camera.android.lbsgroup.album.parser;

import android.os.Parcel;
import android.os.Parcelable;

final class AlbumInfo$1
  implements Parcelable.Creator
{
  private static AlbumInfo parseParcel(Parcel in)
  {
    return new AlbumInfo(in, (byte)0);
  }

  private static AlbumInfo[] newAlbumArray(int size)
  {
    return new AlbumInfo[size];
  }

  @Override
  public final Object createFromParcel(Parcel in)
  {
    return new AlbumInfo(in, (byte)0);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new AlbumInfo[size];
  }
}
