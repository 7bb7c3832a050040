/*
 * Pairs the users to display with a total player count that is read separately from the list.
 */
package com.meltavex.camera.android.newsfeed.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 游戏排行榜信息
 *
 */
public class GameScoreInfo implements Serializable {
	public ArrayList<GameUser> users;
	public int playerCount;
}
