/*
 * Plain data holder for one recommended user: profile fields, counts, timestamps, sample photos
 * and the viewer's follow state. All of it is set directly through public fields.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.relation.RelationStatus;

import java.util.List;

public class RecommendFriend {

  private static int TYPE_NONE = 0;
  private static int TYPE_ONE = 1;
  private static int TYPE_TWO = 2;
  private static int TYPE_THREE = 3;
  private static String POP_STAR_TYPE = "POP_STAR";
  private static String POP_TYPE = "POP";
  private static String TR_TYPE = "TR";

  public String headUrl;
  public long userId;
  public String name;

  public String school;

  public String departmentName;
  public String schoolName;

  public String hometown;
  public String location;

  public int age;
  public int gender;

  public int friendCount;
  public int photoCount;
  public int commonFriendCount;
  public int status;
  public long createTime;
  public long lastActiveTime;

  public int rank;
  public List<PhotoInfo> photos;
  public String type;

  public long recommendTime;
  public RelationStatus watchStatus;
  public boolean isWatched;

  private long photoId;
  private long photoTime;

  public long schoolId;

  /**
   * A new instance starts as not watched with recommendTime 0. The other fields keep their Java
   * defaults.
   */
  public RecommendFriend() {

    watchStatus = RelationStatus.NO_WATCH;
    recommendTime = 0;
  }

  /**
   * One sample photo of the recommended user, with its URL, id and time.
   */
  public static class PhotoInfo {
    public String url;
    public long photoId;
    public long photoTime;
  }
}
