/*
 * Turns a Parcel back into a PicsDataHolder by reading fields in exactly the order
 * PicsDataHolder.writeToParcel writes them. That order is four strings, a run of ints and longs,
 * 23 lists read with the holder's class loader, two totals, and finally a count-prefixed run of
 * like records. The like count of -1 marks a null list, so a null like list on the writing side
 * comes back as null rather than empty. The private helpers repeat parts of the same read
 * sequence. newArray supplies the typed arrays the Parcelable machinery asks for.
 */
package com.meltavex.camera.android.photo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.camera.android.like.LikeDataImpl;
import com.meltavex.camera.android.utils.Methods;

/**
 * Raw Parcelable.Creator that is installed as PicsDataHolder.CREATOR. Its methods return Object,
 * so callers reading through the typed CREATOR field receive PicsDataHolder instances.
 */
final class PicsDataHolder$1
  implements Parcelable.Creator
{
  /**
   * Performs the same field-by-field read as createFromParcel. Any change to the parcel layout
   * must be made here, in createFromParcel and in writeToParcel together, or reads shift onto the
   * wrong values.
   */
  private PicsDataHolder readHolder(Parcel parcel)
  {
    PicsDataHolder holder = new PicsDataHolder();
    holder.userName = parcel.readString();
    holder.mAlbumName = parcel.readString();
    holder.albumId = parcel.readString();
    holder.extraInfo = parcel.readString();
    holder.loadedCount = parcel.readInt();
    holder.visible = parcel.readInt();
    holder.priority = parcel.readInt();
    holder.from = parcel.readInt();
    holder.lastPosition = parcel.readInt();
    holder.picsType = parcel.readInt();
    holder.userId = parcel.readLong();
    holder.startTime = parcel.readLong();
    holder.timestamp = parcel.readLong();
    holder.currentIndex = parcel.readInt();
    holder.curruntIndex = parcel.readInt();
    holder.pids = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.captions = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.tags = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.urls = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.widths = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.heights = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.flags = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.thumbUrls = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.largeUrls = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.groupIds = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.largePicDefaultFlags = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.resets = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.userHeadUrls = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.ownerIds = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.createTimes = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.mViewTimes = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.states = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.locations = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.mOrders = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.mViewCounts = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.mCommentCounts = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.extraFlags = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.priorities = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.totalCount = parcel.readInt();
    holder.pendingCount = parcel.readInt();
    // A count of -1 gives a null list, 0 gives an empty list, and N reads N LikeDataImpl records
    // in a row.
    int count = parcel.readInt();
    if (count < 0)
    {
      holder.mLikeDatas = null;
    }
    else
    {
      holder.mLikeDatas = Methods.createSynchronizedList(count);
      for (int i = 0; i < count; i++)
        holder.mLikeDatas.add(LikeDataImpl.CREATOR.createFromParcel(parcel));
    }
    return holder;
  }

  /**
   * Reads only the trailing like section, so the parcel must already be positioned just after
   * pendingCount. It follows the same -1 means null rule as the full read.
   */
  private static void readLikeDatas(PicsDataHolder holder, Parcel parcel)
  {
    int count = parcel.readInt();
    if (count < 0)
    {
      holder.mLikeDatas = null;
    }
    else
    {
      holder.mLikeDatas = Methods.createSynchronizedList(count);
      for (int i = 0; i < count; i++)
        holder.mLikeDatas.add(LikeDataImpl.CREATOR.createFromParcel(parcel));
    }
  }

  private static PicsDataHolder[] newHolderArray(int size)
  {
    return new PicsDataHolder[size];
  }

  /**
   * Builds a fresh holder, so the defaults from PicsDataHolder's field initialisers are
   * overwritten by every value read here. Each read consumes the next bytes of the parcel, which
   * means one extra or missing read misaligns every later field.
   */
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    PicsDataHolder holder = new PicsDataHolder();
    holder.userName = parcel.readString();
    holder.mAlbumName = parcel.readString();
    holder.albumId = parcel.readString();
    holder.extraInfo = parcel.readString();
    holder.loadedCount = parcel.readInt();
    holder.visible = parcel.readInt();
    holder.priority = parcel.readInt();
    holder.from = parcel.readInt();
    holder.lastPosition = parcel.readInt();
    holder.picsType = parcel.readInt();
    holder.userId = parcel.readLong();
    holder.startTime = parcel.readLong();
    holder.timestamp = parcel.readLong();
    holder.currentIndex = parcel.readInt();
    holder.curruntIndex = parcel.readInt();
    // writeList stores each element with a type tag, so boxed Long, Integer and String values come
    // back as the same types. A list written as null comes back as null. The element types are not
    // checked against the field's generic type.
    holder.pids = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.captions = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.tags = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.urls = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.widths = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.heights = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.flags = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.thumbUrls = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.largeUrls = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.groupIds = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.largePicDefaultFlags = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.resets = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.userHeadUrls = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.ownerIds = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.createTimes = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.mViewTimes = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.states = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.locations = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.mOrders = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.mViewCounts = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.mCommentCounts = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.extraFlags = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    holder.priorities = parcel.readArrayList(PicsDataHolder.class.getClassLoader());
    // The totals sit after the lists and before the like count, matching where writeToParcel puts
    // them.
    holder.totalCount = parcel.readInt();
    holder.pendingCount = parcel.readInt();
    // For example, a writer holding 2 likes writes 2 followed by two LikeDataImpl records. This
    // loop then reads 2 and calls LikeDataImpl.CREATOR twice.
    int count = parcel.readInt();
    if (count < 0)
    {
      holder.mLikeDatas = null;
    }
    else
    {
      holder.mLikeDatas = Methods.createSynchronizedList(count);
      for (int i = 0; i < count; i++)
        holder.mLikeDatas.add(LikeDataImpl.CREATOR.createFromParcel(parcel));
    }
    return holder;
  }

  /**
   * Returns a PicsDataHolder array of the requested size with every slot null, for Parcel code
   * that reads arrays of this type.
   */
  @Override
  public final Object[] newArray(int size)
  {
    return new PicsDataHolder[size];
  }
}
