/*
 * Callbacks RenrenPhotoView invokes to show or hide picture info on vertical swipes.
 */
package com.meltavex.camera.android.photo;

/**
 * 控制图片信息显示的手势监听器
 *
 */
public interface RenrenPhotoView$IShowOrHideInfoListener {
	public void showInfo();
	public void hideInfo();
}
