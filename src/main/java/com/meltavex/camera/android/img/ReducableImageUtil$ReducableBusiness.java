/*
 * Holds private string labels naming the places that request resized images, such as a home-page
 * block background, a cover, or previews.
 */
package com.meltavex.camera.android.img;

public class ReducableImageUtil$ReducableBusiness {

	/** 各种业务类型 */
	private static String WORLD_HOME_BLOCK_BG = "看世界首页:方块背景";

	private static String SUBSCRIBE_HOME_COVER = "订阅号主页:封面";
	private static String SUBSCRIBE_HOME_BLOG_PREVIEW = "订阅号主页:日志预览图";
	private static String SUBSCRIBE_HOME_VIDEO_PREVIEW = "订阅号主页:视频预览图";
	private static String SUBSCRIBE_HOME_ALBUM_PREVIEW = "订阅号主页:相册预览图";
	private static String WORLD_HOME_BANNER = "看世界首页:Banner推广位";

}
