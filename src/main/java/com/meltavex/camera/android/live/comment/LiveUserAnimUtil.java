/*
 * Static checks that decide whether a user or comment gets the special entrance treatment, plus a
 * lookup that maps a combo count to an animation length in milliseconds.
 */
package com.meltavex.camera.android.live.comment;

import com.meltavex.camera.android.live.LiveCommentData;

/**
 * 判断是否为特殊用户,如VIP,连击数
 */
public class LiveUserAnimUtil {

  public static boolean isSpecialUser(int vipLevel, int userRole, int combo) {
    return hasPrivilege(vipLevel, userRole) || combo >= 2;
  }
  
  public static boolean hasPrivilege(int vipLevel, int userRole) {
    // A role of 1 alone grants privilege, even at VIP level 0.
    return vipLevel > 0 || userRole == 1;
  }
  
    private static boolean passThrough(boolean flag) {
      return flag;
  }
  
  public static boolean isPrivilegedComment(LiveCommentData commentData) {
      // The same test as isSpecialUser, applied only to comments of type 4. It reads the VIP level
      // from unusedIntH, the role from vipState and the combo from starStep, which are the fields
      // LiveComingAnim copies.
      return commentData != null && commentData.type == 4 && (hasPrivilege(commentData.unusedIntH, commentData.vipState) || commentData.starStep >= 2);
  }

    public static boolean isVipComment(LiveCommentData data) {
        // Also limited to type 4, but decided only by unusedFlagA, the field LiveComingAnim copies
        // into hasBadge.
        return data != null && data.type == 4 && data.unusedFlagA;
    }
  
  private static int LEVEL_1 = 1;
  private static int LEVEL_2 = 2;
  private static int LEVEL_3 = 3;
  private static int LEVEL_4 = 4;
  private static long[] DURATIONS = {2500, 3000, 5000, 7000};
  
  /**
   * Combo below 2 gives 2500, 2 gives 3000, 3 gives 5000 and 4 gives 7000. Anything above 4 falls
   * through to 0.
   */
  public static long getDuration(int combo) {
    if (combo < LEVEL_2) {
      return DURATIONS[0];
    } else if (combo == LEVEL_2) {
      return DURATIONS[1];
    } else if (combo == LEVEL_3) {
      return DURATIONS[2];
    } else if (combo == LEVEL_4) {
      return DURATIONS[3];
    } else {
      return 0;
    }
    
  }
}
