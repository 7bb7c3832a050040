/*
 * Plain holder for one picture entry's name, thumbnail URL and display order.
 */
package com.meltavex.camera.android.game.gamecenter.model;

/**
 * 游戏图片信息
 */
public class PictureContent {
	public String pictureName;
	public String thumbnailUrl = "";
	public String displayOrder;
}
