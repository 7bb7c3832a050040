/*
 * Stores one album or feed of pictures as parallel per-picture lists, plus scalar paging and owner
 * fields, and carries it between components as a Parcelable. The array constructor converts arrays
 * to lists and pads each list to the pid count. replenPids merges new pages in using a head, tail
 * or replace code. clearAll empties the lists in place while keeping the list objects. replenPids,
 * clearAll and writeToParcel are synchronized on the holder, so a parcel write does not interleave
 * with a merge or a clear made through them. The parcel layout written here must stay in step with
 * the reads in PicsDataHolder$1.
 */
package com.meltavex.camera.android.photo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.like.LikeDataImpl;
import com.meltavex.camera.android.like.LikeHelper;
import com.meltavex.camera.android.utils.Methods;

import java.util.Iterator;
import java.util.List;

/**
 * Holds pictures as parallel lists: index i of every per-picture list describes the picture whose
 * id is pids.get(i). Only the array constructor makes the lengths equal; replenPids and
 * unparcelling keep whatever lengths they are given.
 */
public class PicsDataHolder
  implements Parcelable
{
  /**
   * These static values are not final and are not read anywhere in this class.
   */
  private static int PAGE_SIZE = 15;
  private static int sTypeNone = -1;
  private static int sTypeDefault;
  private static int sTypeThree = 3;
  private static int sTypeFour = 4;
  private static int sTypeSeven = 7;
  private static int sTypeMax = 99;
  private static String sHolderKey = "pics_data_holder";
  private static String sActiveFromSecondKey = "active_from_second";
  /**
   * These three values equal the type codes appendPid understands: 0 prepends, 1 appends and -1
   * replaces.
   */
  private static int sAddToHead;
  private static int sAddToTail = 1;
  private static int sRefresh = -1;
  private static int sStateOn = 1;
  private static int sStateOff = -1;
  private static int sLevelDefault = 99;
  private static int sLevelNone;
  /**
   * Creator used by Parcel and Intent code to rebuild a holder written by writeToParcel.
   */
  public static final Parcelable.Creator<PicsDataHolder> CREATOR = new PicsDataHolder$1();
  /**
   * The array constructor never sets these two lists, so they stay null unless replenPids or
   * unparcelling fills them.
   */
  public List<Integer> groupIds;
  public List<Integer> largePicDefaultFlags;
  public int picsType;
  public String extraInfo = "";
  public int loadedCount = 0;
  /**
   * These initialisers apply to the no-argument constructor and to unparcelling before fields are
   * read. The array constructor overwrites visible and lastPosition but leaves priority at 99.
   */
  public int visible = -100;
  public int priority = 99;
  public int lastPosition = -1;
  public int totalCount = 0;
  public int pendingCount = 0;
  public String userName;
  public String mAlbumName;
  public String albumId;
  public long userId;
  public long startTime;
  /**
   * currentIndex and curruntIndex are separate fields. Both are reset to 0 by the array
   * constructor and by clearAll, and both are parcelled.
   */
  public int currentIndex;
  public int curruntIndex;
  public long timestamp;
  public int from;
  public List<Long> pids;
  public List<String> captions;
  public List<String> tags;
  public List<String> urls;
  public List<Integer> widths;
  public List<Integer> heights;
  public List<Integer> flags;
  public List<String> thumbUrls;
  public List<String> largeUrls;
  public List<Long> resets;
  public List<String> userHeadUrls;
  public List<Long> ownerIds;
  public List<Long> createTimes;
  public List<Long> mViewTimes;
  public List<Integer> states;
  public List<String> locations;
  public List<Integer> mOrders;
  public List<Integer> mViewCounts;
  public List<Integer> mCommentCounts;
  /**
   * The list may hold any LikeData implementation. writeToParcel copies each element into a
   * LikeDataImpl before writing it.
   */
  public List<LikeData> mLikeDatas;
  public List<Integer> extraFlags;
  public List<Integer> priorities;

  public PicsDataHolder()
  {
  }

  /**
   * Builds a holder from server-style arrays. After conversion, each per-picture list is padded to
   * match pids; the reserved argument is not read.
   */
  public PicsDataHolder(long userId, String userName, long timestamp, String albumName, long startTime, long[] pids, String[] thumbUrls, String[] largeUrls, String[] urls, int[] widths, int[] heights, String albumId, int from, String[] captions, String[] tags, long[] resets, String[] userHeadUrls, long[] ownerIds, long[] createTimes, int[] flags, int loadedCount, int visible, long[] viewTimes, int[] states, String[] locations, int[] orders, int[] viewCounts, int[] commentCounts, LikeData[] likeDatas, int[] extraFlags, int reserved)
  {
    // Null strings become "" for these three fields, so they are parcelled as empty strings rather
    // than null.
    this.userName = userName == null ? "" : userName;
    this.mAlbumName = albumName == null ? "" : albumName;
    this.albumId = albumId == null ? "" : albumId;
    this.userId = userId;
    this.startTime = startTime;
    this.currentIndex = 0;
    this.curruntIndex = 0;
    this.timestamp = timestamp;
    this.loadedCount = loadedCount;
    this.visible = visible;
    this.from = from;
    this.lastPosition = -1;
    // The Methods helpers turn primitive or object arrays into lists. Their behaviour on a null
    // array is decided inside Methods.
    this.pids = Methods.toSynchronizedList(pids);
    this.captions = Methods.asSynchronizedList(captions);
    this.tags = Methods.asSynchronizedList(tags);
    this.urls = Methods.asSynchronizedList(urls);
    this.widths = Methods.toIntegerList(widths);
    this.heights = Methods.toIntegerList(heights);
    this.flags = Methods.toIntegerList(flags);
    this.thumbUrls = Methods.asSynchronizedList(thumbUrls);
    this.largeUrls = Methods.asSynchronizedList(largeUrls);
    this.resets = Methods.toSynchronizedList(resets);
    this.userHeadUrls = Methods.asSynchronizedList(userHeadUrls);
    this.ownerIds = Methods.toSynchronizedList(ownerIds);
    this.createTimes = Methods.toSynchronizedList(createTimes);
    this.mViewTimes = Methods.toSynchronizedList(viewTimes);
    this.states = Methods.toIntegerList(states);
    this.locations = Methods.asSynchronizedList(locations);
    this.mOrders = Methods.toIntegerList(orders);
    this.mViewCounts = Methods.toIntegerList(viewCounts);
    this.mCommentCounts = Methods.toIntegerList(commentCounts);
    // Like data passes through LikeHelper.toImplArray before the list is built.
    this.mLikeDatas = Methods.<LikeData>toSynchronizedList(LikeHelper.toImplArray(likeDatas));
    this.extraFlags = Methods.toIntegerList(extraFlags);
    // Pad every missing or mismatched list to the number of pids.
    if (this.pids != null)
    {
      // A list that is null or whose length differs is replaced, not trimmed. With 3 pids and 2
      // captions, captions becomes ["", "", ""] and the two given captions are dropped. When pids
      // is null, no padding happens and the lists are left as converted.
      int size = this.pids.size();
      if (this.captions == null || this.captions.size() != size)
        this.captions = Methods.filledList(size, "");
      if (this.tags == null || this.tags.size() != size)
        this.tags = Methods.filledList(size, "");
      if (this.urls == null || this.urls.size() != size)
        this.urls = Methods.filledList(size, "");
      if (this.widths == null || this.widths.size() != size)
        this.widths = Methods.filledList(size, Integer.valueOf(0));
      if (this.heights == null || this.heights.size() != size)
        this.heights = Methods.filledList(size, Integer.valueOf(0));
      if (this.flags == null || this.flags.size() != size)
        this.flags = Methods.filledList(size, Integer.valueOf(0));
      if (this.thumbUrls == null || this.thumbUrls.size() != size)
        this.thumbUrls = Methods.filledList(size, "");
      if (this.largeUrls == null || this.largeUrls.size() != size)
        this.largeUrls = Methods.filledList(size, "");
      if (this.resets == null || this.resets.size() != size)
        this.resets = Methods.filledList(size, Long.valueOf(0L));
      if (this.userHeadUrls == null || this.userHeadUrls.size() != size)
        this.userHeadUrls = Methods.filledList(size, "");
      if (this.ownerIds == null || this.ownerIds.size() != size)
        this.ownerIds = Methods.filledList(size, Long.valueOf(0L));
      if (this.createTimes == null || this.createTimes.size() != size)
        this.createTimes = Methods.filledList(size, Long.valueOf(0L));
      if (this.mViewTimes == null || this.mViewTimes.size() != size)
        this.mViewTimes = Methods.filledList(size, Long.valueOf(0L));
      if (this.states == null || this.states.size() != size)
        this.states = Methods.filledList(size, Integer.valueOf(0));
      if (this.locations == null || this.locations.size() != size)
        this.locations = Methods.filledList(size, "");
      if (this.mOrders == null || this.mOrders.size() != size)
        this.mOrders = Methods.filledList(size, Integer.valueOf(0));
      if (this.mViewCounts == null || this.mViewCounts.size() != size)
        this.mViewCounts = Methods.filledList(size, Integer.valueOf(0));
      if (this.mCommentCounts == null || this.mCommentCounts.size() != size)
        this.mCommentCounts = Methods.filledList(size, Integer.valueOf(0));
      // A single LikeDataImpl object is passed as the fill value for every slot.
      if (this.mLikeDatas == null || this.mLikeDatas.size() != size)
        this.mLikeDatas = Methods.filledList(size, new LikeDataImpl());
      if (this.extraFlags == null || this.extraFlags.size() != size)
        this.extraFlags = Methods.filledList(size, Integer.valueOf(0));
      // No parameter supplies priorities, so whenever pids is non-null this list is filled with 99
      // for every picture, matching the default of the priority field.
      if (this.priorities == null || this.priorities.size() != size)
        this.priorities = Methods.filledList(size, Integer.valueOf(99));
    }
  }

  // -1 replaces the contents, 0 prepends, 1 appends; any other type leaves the list unchanged.
  private static <T> void appendPid(int type, List<T> page, List<? extends T> list)
  {
    // If either list is null, nothing is merged.
    if ((page != null) && (list != null))
    {
      // With page [a, b] and list [c]: type 0 gives [c, a, b], type 1 gives [a, b, c], and type -1
      // gives [c].
      switch (type)
      {
      default:
        return;
      case 0:
        page.addAll(0, list);
        return;
      case -1:
        page.clear();
        page.addAll(list);
        return;
      // Case 1 breaks out of the switch and reaches the addAll after it. The other cases return
      // before that point.
      case 1:
      }
      page.addAll(list);
      return;
    }
  }

  /**
   * Writes the like section in the format readLikeDatas expects: -1 for a null list, otherwise the
   * size followed by each element copied into a new LikeDataImpl and written with the same flags.
   */
  private void writeLikeDatas(Parcel parcel, int flags)
  {
    if (this.mLikeDatas == null)
    {
      parcel.writeInt(-1);
      return;
    }
    parcel.writeInt(this.mLikeDatas.size());
    Iterator<LikeData> iterator = this.mLikeDatas.iterator();
    while (iterator.hasNext())
    {
      LikeData likeData = iterator.next();
      LikeDataImpl likeDataImpl = new LikeDataImpl();
      LikeHelper.copyFields(likeData, likeDataImpl);
      likeDataImpl.writeToParcel(parcel, flags);
    }
  }

  /**
   * Merges one page into the holder. Each non-null argument is combined with its matching field
   * through appendPid, using from as the type code. Null arguments leave their field untouched, so
   * the lists can drift apart in length. For example, after 15 pids and 15 captions, a call with
   * 15 new pids, null captions and from 1 leaves 30 pids and 15 captions.
   */
  public final synchronized void replenPids(List<Long> pids, List<Long> viewTimes, List<Integer> states, List<String> locations, List<Integer> orders, List<Integer> viewCounts, List<Integer> commentCounts, List<LikeData> likeDatas, List<String> thumbUrls, List<String> largeUrls, List<Integer> flags, List<String> urls, List<Integer> widths, List<Integer> heights, List<String> captions, List<String> tags, List<Long> resets, List<String> userHeadUrls, List<Long> ownerIds, List<Long> createTimes, List<Integer> groupIds, List<Integer> largePicDefaultFlags, List<Integer> extraFlags, List<Integer> priorities, int from)
  {
    if (pids != null)
    {
      // A field that is still null is created empty first, so the merge always has a target list.
      if (this.pids == null)
        this.pids = Methods.createSynchronizedList(pids.size());
      // This from is the parameter, the merge type code, and not the field of the same name.
      appendPid(from, this.pids, pids);
      new StringBuilder("pids.size() =").append(this.pids.size());
    }
    if (viewTimes != null)
    {
      if (this.mViewTimes == null)
        this.mViewTimes = Methods.createSynchronizedList(viewTimes.size());
      appendPid(from, this.mViewTimes, viewTimes);
    }
    if (states != null)
    {
      if (this.states == null)
        this.states = Methods.createSynchronizedList(states.size());
      appendPid(from, this.states, states);
    }
    if (locations != null)
    {
      if (this.locations == null)
        this.locations = Methods.createSynchronizedList(locations.size());
      appendPid(from, this.locations, locations);
    }
    if (orders != null)
    {
      if (this.mOrders == null)
        this.mOrders = Methods.createSynchronizedList(orders.size());
      appendPid(from, this.mOrders, orders);
    }
    if (viewCounts != null)
    {
      if (this.mViewCounts == null)
        this.mViewCounts = Methods.createSynchronizedList(viewCounts.size());
      appendPid(from, this.mViewCounts, viewCounts);
    }
    if (commentCounts != null)
    {
      if (this.mCommentCounts == null)
        this.mCommentCounts = Methods.createSynchronizedList(commentCounts.size());
      appendPid(from, this.mCommentCounts, commentCounts);
    }
    if (likeDatas != null)
    {
      if (this.mLikeDatas == null)
        this.mLikeDatas = Methods.createSynchronizedList(likeDatas.size());
      // Like data is converted through LikeHelper.toImplList before merging.
      appendPid(from, this.mLikeDatas, LikeHelper.toImplList(likeDatas));
    }
    if (thumbUrls != null)
    {
      if (this.thumbUrls == null)
        this.thumbUrls = Methods.createSynchronizedList(thumbUrls.size());
      appendPid(from, this.thumbUrls, thumbUrls);
    }
    if (largeUrls != null)
    {
      if (this.largeUrls == null)
        this.largeUrls = Methods.createSynchronizedList(largeUrls.size());
      appendPid(from, this.largeUrls, largeUrls);
    }
    if (groupIds != null)
    {
      if (this.groupIds == null)
        this.groupIds = Methods.createSynchronizedList(groupIds.size());
      appendPid(from, this.groupIds, groupIds);
    }
    if (largePicDefaultFlags != null)
    {
      if (this.largePicDefaultFlags == null)
        this.largePicDefaultFlags = Methods.createSynchronizedList(largePicDefaultFlags.size());
      appendPid(from, this.largePicDefaultFlags, largePicDefaultFlags);
    }
    if (flags != null)
    {
      if (this.flags == null)
        this.flags = Methods.createSynchronizedList(flags.size());
      appendPid(from, this.flags, flags);
    }
    if (urls != null)
    {
      if (this.urls == null)
        this.urls = Methods.createSynchronizedList(urls.size());
      appendPid(from, this.urls, urls);
    }
    if (widths != null)
    {
      if (this.widths == null)
        this.widths = Methods.createSynchronizedList(widths.size());
      appendPid(from, this.widths, widths);
    }
    if (heights != null)
    {
      if (this.heights == null)
        this.heights = Methods.createSynchronizedList(heights.size());
      appendPid(from, this.heights, heights);
    }
    if (captions != null)
    {
      if (this.captions == null)
        this.captions = Methods.createSynchronizedList(captions.size());
      appendPid(from, this.captions, captions);
    }
    if (tags != null)
    {
      if (this.tags == null)
        this.tags = Methods.createSynchronizedList(tags.size());
      appendPid(from, this.tags, tags);
    }
    if (resets != null)
    {
      if (this.resets == null)
        this.resets = Methods.createSynchronizedList(resets.size());
      appendPid(from, this.resets, resets);
    }
    if (userHeadUrls != null)
    {
      if (this.userHeadUrls == null)
        this.userHeadUrls = Methods.createSynchronizedList(userHeadUrls.size());
      appendPid(from, this.userHeadUrls, userHeadUrls);
    }
    if (ownerIds != null)
    {
      if (this.ownerIds == null)
        this.ownerIds = Methods.createSynchronizedList(ownerIds.size());
      appendPid(from, this.ownerIds, ownerIds);
    }
    if (createTimes != null)
    {
      if (this.createTimes == null)
        this.createTimes = Methods.createSynchronizedList(createTimes.size());
      appendPid(from, this.createTimes, createTimes);
    }
    if (extraFlags != null)
    {
      if (this.extraFlags == null)
        this.extraFlags = Methods.createSynchronizedList(extraFlags.size());
      appendPid(from, this.extraFlags, extraFlags);
    }
    if (priorities != null)
    {
      if (this.priorities == null)
        this.priorities = Methods.createSynchronizedList(priorities.size());
      appendPid(from, this.priorities, priorities);
    }
  }

  /**
   * Empties every non-null list in place instead of replacing it, so anyone holding a list
   * reference sees it become empty. totalCount, pendingCount, lastPosition and the scalar identity
   * fields are left as they are, and lists that are null stay null.
   */
  public final synchronized void clearAll()
  {
    this.currentIndex = 0;
    this.curruntIndex = 0;
    this.loadedCount = 0;
    if (this.pids != null)
      this.pids.clear();
    if (this.mViewTimes != null)
      this.mViewTimes.clear();
    if (this.states != null)
      this.states.clear();
    if (this.locations != null)
      this.locations.clear();
    if (this.mOrders != null)
      this.mOrders.clear();
    if (this.mViewCounts != null)
      this.mViewCounts.clear();
    if (this.mCommentCounts != null)
      this.mCommentCounts.clear();
    if (this.mLikeDatas != null)
      this.mLikeDatas.clear();
    if (this.thumbUrls != null)
      this.thumbUrls.clear();
    if (this.largeUrls != null)
      this.largeUrls.clear();
    if (this.flags != null)
      this.flags.clear();
    if (this.urls != null)
      this.urls.clear();
    if (this.widths != null)
      this.widths.clear();
    if (this.heights != null)
      this.heights.clear();
    if (this.captions != null)
      this.captions.clear();
    if (this.tags != null)
      this.tags.clear();
    if (this.resets != null)
      this.resets.clear();
    if (this.userHeadUrls != null)
      this.userHeadUrls.clear();
    if (this.ownerIds != null)
      this.ownerIds.clear();
    if (this.createTimes != null)
      this.createTimes.clear();
    if (this.groupIds != null)
      this.groupIds.clear();
    if (this.largePicDefaultFlags != null)
      this.largePicDefaultFlags.clear();
    if (this.extraFlags != null)
      this.extraFlags.clear();
    if (this.priorities != null)
      this.priorities.clear();
  }

  /**
   * Returns 0 because no file descriptors are written into the parcel.
   */
  @Override
  public int describeContents()
  {
    return 0;
  }

  /**
   * Writes the holder in the exact order that PicsDataHolder$1 reads it back. Any field added,
   * removed or moved must be changed at the same position in both places. The method is
   * synchronized, so it will not interleave with replenPids or clearAll.
   */
  @Override
  public synchronized void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.userName);
    parcel.writeString(this.mAlbumName);
    parcel.writeString(this.albumId);
    parcel.writeString(this.extraInfo);
    parcel.writeInt(this.loadedCount);
    parcel.writeInt(this.visible);
    parcel.writeInt(this.priority);
    parcel.writeInt(this.from);
    parcel.writeInt(this.lastPosition);
    parcel.writeInt(this.picsType);
    parcel.writeLong(this.userId);
    parcel.writeLong(this.startTime);
    parcel.writeLong(this.timestamp);
    parcel.writeInt(this.currentIndex);
    parcel.writeInt(this.curruntIndex);
    // writeList accepts null and records it, so lists that were never created come back as null.
    parcel.writeList(this.pids);
    parcel.writeList(this.captions);
    parcel.writeList(this.tags);
    parcel.writeList(this.urls);
    parcel.writeList(this.widths);
    parcel.writeList(this.heights);
    parcel.writeList(this.flags);
    parcel.writeList(this.thumbUrls);
    parcel.writeList(this.largeUrls);
    parcel.writeList(this.groupIds);
    parcel.writeList(this.largePicDefaultFlags);
    parcel.writeList(this.resets);
    parcel.writeList(this.userHeadUrls);
    parcel.writeList(this.ownerIds);
    parcel.writeList(this.createTimes);
    parcel.writeList(this.mViewTimes);
    parcel.writeList(this.states);
    parcel.writeList(this.locations);
    parcel.writeList(this.mOrders);
    parcel.writeList(this.mViewCounts);
    parcel.writeList(this.mCommentCounts);
    parcel.writeList(this.extraFlags);
    parcel.writeList(this.priorities);
    parcel.writeInt(this.totalCount);
    parcel.writeInt(this.pendingCount);
    // The -1 sentinel lets the reader restore null rather than an empty list.
    if (this.mLikeDatas == null)
    {
      parcel.writeInt(-1);
      return;
    }
    parcel.writeInt(this.mLikeDatas.size());
    Iterator<LikeData> iterator = this.mLikeDatas.iterator();
    while (iterator.hasNext())
    {
      LikeData likeData = iterator.next();
      // Copying into a fresh LikeDataImpl means any LikeData implementation is written in the form
      // LikeDataImpl.CREATOR reads back.
      LikeDataImpl likeDataImpl = new LikeDataImpl();
      LikeHelper.copyFields(likeData, likeDataImpl);
      likeDataImpl.writeToParcel(parcel, flags);
    }
  }
}
