/*
 * Holds an activity and its list of live streams, with helpers that select and look up entries in
 * that list. Which lives count as playable depends on the global live-to-vod setting in
 * LeCloudPlayerConfig: when it is on, ended lives are included alongside those in use.
 * getFirstCanPlayLiveInfo and currentIsLiveToVod both build on that filtered list.
 */
package com.lecloud.entity;

import android.text.TextUtils;

import com.lecloud.config.LeCloudPlayerConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动信息
 * 包括活动中包含的直播列表
 */

public class ActionInfo implements Serializable {

	private static final long serialVersionUID = 3275024694823553537L;

	private String activityId;
	private String activityName;
	private String ark;
	private String playerPageUrl;

	private String businessline;

	private String coverImgUrl;
	private int liveNum;
	private String description;
	private String  errCode;
	private String  errMsg;

	private List<LiveInfo> lives;  //活动中包含的直播列表

	// 是否是全景视频:0-不是，1-是
	private int needFullView;

	private CoverConfig coverConfig;

	/**
	 * Matches with TextUtils.equals, so a null id matches a live whose id is null; returns -1 when
	 * nothing matches.
	 */
	public int IndexOfLiveInfo(String id) {
		for (LiveInfo li : lives) {
			if (TextUtils.equals(li.getLiveId(), id)) {
				// indexOf returns the position of the first element equal to the match, so
				// duplicate entries resolve to the earliest one.
				return lives.indexOf(li);
			}
		}
		return -1;
	}

	/**
	 * True only when live-to-vod is enabled and the first playable live has ended.
	 */
	public boolean currentIsLiveToVod() {
		if (LeCloudPlayerConfig.getInstance().isUseLiveToVod()) {
			List<LiveInfo> list = getCanPlayLiveInfos();
			if (list.size() > 0) {
				return list.get(0).isEnd();
			}
		}
		return false;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getArk() {
		return ark;
	}

	public String getBusinessline() {
		return businessline;
	}

	/**
	 * Keeps list order. With lives [A ended, B in use], the setting off gives [B] and on gives [A,
	 * B]; in the second case currentIsLiveToVod reports true from A.
	 */
	public List<LiveInfo> getCanPlayLiveInfos() {
		List<LiveInfo> list = new ArrayList<LiveInfo>();

		if (lives != null) {
			for (LiveInfo info : lives) {
				if (info.isOnUse()) {
					list.add(info);
				} else if (LeCloudPlayerConfig.getInstance().isUseLiveToVod()) {
					if (info.isEnd()) {
						list.add(info);
					}
				}
			}
		}
		return list;
	}

	public CoverConfig getCoverConfig() {
		return coverConfig;
	}

	public String getCoverImgUrl() {
		return coverImgUrl;
	}
	public String getDescription() {
		return description;
	}

	public String getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public LiveInfo getFirstCanPlayLiveInfo() {
		List<LiveInfo> list = getCanPlayLiveInfos();
		// Returns null rather than throwing when no live is playable.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 *
	 * @param index 直播列表中的索引
	 */
	public LiveInfo getLiveInfo(int index) {
		// A null or empty list yields null, but an out-of-range index on a non-empty list still
		// throws from List.get.
		if (lives == null || lives.size() == 0) {
			return null;
		}
		return lives.get(index);
	}

	public LiveInfo getLiveInfoById(String id) {
		if (lives != null) {
			for (LiveInfo info : lives) {
				if (info.getLiveId().equals(id)) {
					return info;
				}
			}
		}
		return null;
	}

	public List<LiveInfo> getLiveInfos() {
		return lives;
	}

	public int getLiveNum() {
		return liveNum;
	}

	public String getPlayerPageUrl() {
		return playerPageUrl;
	}

	public boolean isPano() {
		// Only the value 1 counts as panoramic; any other value is treated as not.
		return needFullView == 1;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setArk(String ark) {
		this.ark = ark;
	}
	public void setBusinessline(String businessline) {
		this.businessline = businessline;
	}

	public void setCoverConfig(CoverConfig coverConfig) {
		this.coverConfig = coverConfig;
	}

	public void setCoverImgUrl(String coverImgUrl) {
		this.coverImgUrl = coverImgUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public void setLiveInfos(List<LiveInfo> liveInfos) {
		this.lives = liveInfos;
	}

	public void setLiveNum(int liveNum) {
		this.liveNum = liveNum;
	}

	public void setPlayerPageUrl(String playerPageUrl) {
		this.playerPageUrl = playerPageUrl;
	}

	@Override
	public String toString() {
		// A null list prints as an empty string after "lives:".
		String liveString = "";
		if (lives != null) {
			liveString = lives.toString();
		}
		return "ActionInfo [activityId=" + activityId + ", activityName=" + activityName + ", ark="
		+ ark + ", liveNum=" + liveNum+",lives:"+liveString+"]";
	}

}
