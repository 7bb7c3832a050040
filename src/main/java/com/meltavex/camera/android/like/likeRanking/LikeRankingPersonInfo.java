/*
 * Plain mutable record for one ranking row; relationStatus starts at NO_WATCH, and a viewType of
 * zero makes the list adapter hide the follow button.
 */
package com.meltavex.camera.android.like.likeRanking;

import com.meltavex.camera.android.relation.RelationStatus;

public class LikeRankingPersonInfo {

	public long id;
	public String headUrl;
	public String name;
	public boolean isFriend;
	public boolean isVerified;
	public String remark;
	public int rank;
	public long likeCount;
	public boolean isHidden;
	public int viewType;
	public RelationStatus relationStatus = RelationStatus.NO_WATCH;
	public long lastUpdateTime; 
	public String alias;
}
