/*
 * Turns a LiveRoom XMPP node into a LiveRoomState by copying each present child node's value into
 * a string field, then copying each non-empty field into a LiveRoomState field of another name.
 * The mapping is fixed: common to hostAvatar, notice to hostName, treasureBox to roomTitle,
 * expGift to coverUrl, redEnvelope to welcomeText, playerHelper to notice, gagStatByManager to
 * tag, shareLive to extraOne, higeLevel to shareUrl, commonLevel to shareText, singleUserLevel to
 * pageUrl, activityMessage to reason and guardInfo to token.
 */
package com.meltavex.camera.android.talk;

import android.text.TextUtils;

import com.meltavex.camera.android.live.LiveRoomState;
import com.meltavex.camera.android.network.talk.xmpp.node.live.LiveRoom;

public class LiveRoomAction$LiveRoomInfo {
  private LiveRoom liveRoomNode;
  private LiveRoomAction parentAction;
  private String common;
  private String notice;
  private String treasureBox;
  private String expGift;
  private String redEnvelope;
  private String playerHelper;
  private String gagStatByManager;
  private String shareLive;
  private String higeLevel;
  private String commonLevel;
  private String singleUserLevel;
  private String reservedText1;
  private String reservedText2;
  private String reservedText3;
  private String reservedText4;
  private String reservedText5;
  private String reservedText6;
  private String reservedText7;
  private String reservedText8;
  private String reservedText9;
  /**
   * These two start as an empty string rather than null; either way TextUtils.isEmpty treats an
   * absent value as empty and leaves the state field untouched.
   */
  private String activityMessage = "";
  private String guardInfo = "";

  /**
   * Only the node is kept; a null node makes toLiveRoomState return null.
   */
  public LiveRoomAction$LiveRoomInfo(LiveRoomAction action, LiveRoom liveRoom) {
    this.liveRoomNode = null;
    this.liveRoomNode = liveRoom;
  }

  public final LiveRoomState toLiveRoomState() {
    LiveRoomState roomState;
    if (this.liveRoomNode != null) {
      roomState = new LiveRoomState();
      // A null child node skips the assignment, so the field keeps whatever value it held before
      // on this instance.
      if (this.liveRoomNode.common != null)
        this.common = this.liveRoomNode.common.getValue();
      if (this.liveRoomNode.notice != null)
        this.notice = this.liveRoomNode.notice.getValue();
      if (this.liveRoomNode.treasureBox != null)
        this.treasureBox = this.liveRoomNode.treasureBox.getValue();
      if (this.liveRoomNode.expGift != null)
        this.expGift = this.liveRoomNode.expGift.getValue();
      if (this.liveRoomNode.redEnvelope != null)
        this.redEnvelope = this.liveRoomNode.redEnvelope.getValue();
      if (this.liveRoomNode.playerHelper != null)
        this.playerHelper = this.liveRoomNode.playerHelper.getValue();
      if (this.liveRoomNode.gagStatByManager != null)
        this.gagStatByManager = this.liveRoomNode.gagStatByManager.getValue();
      if (this.liveRoomNode.shareLive != null)
        this.shareLive = this.liveRoomNode.shareLive.getValue();
      if (this.liveRoomNode.higeLevel != null)
        this.higeLevel = this.liveRoomNode.higeLevel.getValue();
      if (this.liveRoomNode.commonLevel != null) {
        this.commonLevel = this.liveRoomNode.commonLevel.getValue();
      }
      if (this.liveRoomNode.singleUserLevel != null) {
        this.singleUserLevel = this.liveRoomNode.singleUserLevel.getValue();
      }
      if (this.liveRoomNode.activityMessage != null) {
        this.activityMessage = this.liveRoomNode.activityMessage.getValue();
      }
      if (this.liveRoomNode.guardInfo != null) {
        this.guardInfo = this.liveRoomNode.guardInfo.getValue();
      }
      if (!TextUtils.isEmpty(this.common)) {
        roomState.hostAvatar = this.common;
      }
      // Only non-empty values are copied: a notice node whose value is "" leaves hostName at
      // whatever a new LiveRoomState holds.
      if (!TextUtils.isEmpty(this.notice)) {
        roomState.hostName = this.notice;
      }
      if (!TextUtils.isEmpty(this.treasureBox)) {
        roomState.roomTitle = this.treasureBox;
      }
      if (!TextUtils.isEmpty(this.expGift)) {
        roomState.coverUrl = this.expGift;
      }
      if (!TextUtils.isEmpty(this.redEnvelope)) {
        roomState.welcomeText = this.redEnvelope;
      }
      // The LiveRoomState notice comes from playerHelper, not from the notice node, which feeds
      // hostName.
      if (!TextUtils.isEmpty(this.playerHelper)) {
        roomState.notice = this.playerHelper;
      }
      if (!TextUtils.isEmpty(this.gagStatByManager)) {
        roomState.tag = this.gagStatByManager;
      }
      if (!TextUtils.isEmpty(this.shareLive)) {
        roomState.extraOne = this.shareLive;
      }
      if (!TextUtils.isEmpty(this.higeLevel)) {
        roomState.shareUrl = this.higeLevel;
      }
      if (!TextUtils.isEmpty(this.commonLevel)) {
        roomState.shareText = this.commonLevel;
      }
      if (!TextUtils.isEmpty(this.singleUserLevel)) {
        roomState.pageUrl = this.singleUserLevel;
      }
      if(!TextUtils.isEmpty(this.activityMessage)){
        roomState.reason = this.activityMessage;
      }
      //添加guardInfo
      if(!TextUtils.isEmpty(this.guardInfo)) {
        roomState.token = this.guardInfo;
      }

    } else {
      // No node means no state; the callers in LiveRoomAction then skip the broadcast.
      roomState = null;
    }
    return roomState;
  }

}
