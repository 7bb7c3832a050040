/*
 * Builds the data for a user-entrance animation from a LiveCommentData. The constructor copies the
 * user, badge, guard, rank and gift fields, then refreshAnimState picks the animation type and
 * duration from the VIP level, role and combo count. isGuard combines the guard order with the
 * guard flag.
 */
package com.meltavex.camera.android.live.comment;

import com.meltavex.camera.android.live.LiveCommentData;
import com.meltavex.camera.android.live.giftanim.GiftAnimItem;
import com.meltavex.camera.utils.json.JsonObject;

/**
 * 用户入场
 */
public class LiveComingAnim {

    private static int TYPE_NORMAL = 2;
  private static int TYPE_LONG = 4;

  private static int MIN_LEVEL = 1;

  /**
   * Never assigned, so it holds Java's default of 0.
   */
  private static int DEFAULT_LEVEL;

  /**
   * 光环名称
   */
  public String badgeName;

  /**
   * 光环等级
   */
  public int badgeLevel;

  /**
   * 光环显示图片
   */
  public String badgeUrl;

  /**
   * 光环的动画
   */
  public String badgeIcon;

  /**
   * 是否有光环
   */
  public boolean hasBadge;

  /**
   * 动画的时间长度 默认 2秒
   */
  public long duration = 2000;

  /**
   * 动画类型
   */
  public int animType = TYPE_NORMAL;

  /**
   * vip等级
   */
  public int vipLevel = 0;

  /**
   * 用户级别
   */
  public int userRole;

  /**
   * 头像url
   */
  public String avatarUrl;

  /**
   * 用户名
   */
  public String userName;

  /**
   * 连击等级
   */
  public int comboLevel;

  /**
   * 连击数
   */
  public int comboCount;

  /**
   * 送出的礼物
   */
  public GiftAnimItem[] giftItems;

    private int guardOrder;

    public String guardHonorName;

    private boolean hasSpecialEffect;

    private boolean guardFlag;

    public int rank;

  public LiveComingAnim(LiveCommentData data) {
      this.guardOrder = -1;
      this.vipLevel = DEFAULT_LEVEL;
      this.duration = 2000;
      this.animType = TYPE_NORMAL;
        this.comboLevel = data.starLevel;
        this.comboCount = data.starStep;
        this.userRole = data.vipState;
        this.avatarUrl = data.vipLogo;
        this.userName = data.userName;
        this.vipLevel = data.unusedIntH;
        this.hasBadge = data.unusedFlagA;
        this.badgeLevel = data.unusedIntA;
        this.badgeName = data.unusedTextB;
        this.badgeIcon = data.unusedTextA;
        this.badgeUrl = data.unusedTextC;
        this.guardFlag = data.isGuardActive();
        this.guardHonorName = data.guardHonorName;
        this.guardOrder = data.guardOrder;
        this.rank = data.unusedIntB;
        this.giftItems = data.animItems;
        // Must run last, because it reads vipLevel, userRole and comboCount, which are copied just
        // above.
        refreshAnimState();
    }

    private void refreshAnimState() {
        // Privilege means vipLevel > 0 or userRole == 1, and it takes precedence over the combo
        // count.
        this.hasSpecialEffect = LiveUserAnimUtil.hasPrivilege(vipLevel, userRole);
        if (this.hasSpecialEffect) {
            this.animType = TYPE_LONG;
            // From LiveUserAnimUtil's table, a comboCount of 3 gives 5000 ms, and any count above
            // 4 gives 0.
            this.duration = LiveUserAnimUtil.getDuration(comboCount);
        } else if (comboCount >= 2) {
            this.animType = TYPE_NORMAL;
            // For example, comboCount 3 gives (3 - 1) * 2 * 1000 = 4000 ms. Below 2, the defaults
            // of TYPE_NORMAL and 2000 ms stay.
            this.duration = (comboCount - 1) * 2 * 1000;
        }
    }

    private void parseGuardInfo(JsonObject object) {
        // A missing "guardOrder" gives -1, which isGuard treats as no guard order.
        guardOrder = (int) object.getNum("guardOrder", -1);
        guardHonorName = object.getString("guardHonorName");
        guardFlag = object.getBool("isGuard");
    }

    public final boolean isGuard() {
        // Orders of 0 or -1 count as not guarding, so only a positive order or the flag makes a
        // guard.
        return guardOrder > 0 || guardFlag;
    }

}
