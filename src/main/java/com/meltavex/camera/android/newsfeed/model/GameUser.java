/*
 * One player's entry in a game score list; bindFromJson fills only the id, name, avatar URL and
 * score.
 */
package com.meltavex.camera.android.newsfeed.model;

import java.io.Serializable;

/**
 * 游戏玩家基本信息
 * 包含分数、用户头像等信息
 */
public class GameUser implements Serializable {
	public String user_name;
	public String head_url;
	public long user_id;
	public long gameId;
	public long sessionId;
	public int score;
	public long flags;
}
