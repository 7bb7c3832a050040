/*
 * One resize tier: a pixel width and the path segment that requests it.
 */
package com.meltavex.camera.android.img;

class ReducableImageUtil$WhiteNameItem {

	/** 目标图片的宽度 */
	public int mWidth;
	/** URL中插入的缩图路径 */
	public String pathPrefix;

	public ReducableImageUtil$WhiteNameItem(int width, String path) {
		mWidth = width;
		pathPrefix = path;
	}
}
