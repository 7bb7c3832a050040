/*
 * Maps each chat and feed item type to the layout resource inflated for it, with separate FROM and
 * TO variants. -1 marks entries with no layout of their own. Several types share one layout, such
 * as the small text feed layout used by status feeds, group status and text app messages.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.R;

public enum ChatItemLayouts {
	
	/**
	 * -1 is not a valid resource id, so these unknown and info entries have no layout to inflate
	 * in either direction.
	 */
	CHAT_UNKNOWN_FACADE_FROM(-1),  //聊天-未知
	CHAT_UNKNOWN_FACADE_TO(-1),
	CHAT_TEXT_FACADE_FROM(R.layout.chat_item_text_layout), //聊天-文本
	CHAT_TEXT_FACADE_TO(R.layout.chat_item_text_layout_to),
	CHAT_VOICE_FACADE_FROM(R.layout.chat_item_voice_layout), //聊天-音频
	CHAT_VOICE_FACADE_TO(R.layout.chat_item_voice_layout_to),
	CHAT_IMAGE_FACADE_FROM(R.layout.chat_item_image_layout), //聊天-图片
	CHAT_IMAGE_FACADE_TO(R.layout.chat_item_image_layout_to),
	CHAT_INFO_FACADE_FROM(-1), // 聊天-信息
	CHAT_INFO_FACADE_TO(-1),
	CHAT_GIFEMOTION_FACADE_FROM(R.layout.chat_item_gif_emotion_layout), //聊天-动画表情
	CHAT_GIFEMOTION_FACADE_TO(R.layout.chat_item_gif_emotion_layout_to),
	/**
	 * Secret images and secret gifts have their own layouts rather than reusing the plain image
	 * ones.
	 */
	CHAT_SECRET_IMAGE_FACADE_FROM(R.layout.chat_secret_item_image_layout), // 聊天-秘密图片
	CHAT_SECRET_IMAGE_FACADE_TO(R.layout.chat_secret_item_image_layout_to),
	CHAT_SECRET_GIFT_FACADE_FROM(R.layout.v6_0_chat_item_secret_gift_from_view), // 聊天-私密礼物
	CHAT_SECRET_GIFT_FACADE_TO(R.layout.v6_0_chat_item_secret_gift_to_view),
	CHAT_LBS_GROUP_FACADE_FROM(R.layout.chat_lbs_item_group_layout),  //聊天-同城群
	/**
	 * Only the FROM side of the local group item has a layout. The TO side is -1.
	 */
	CHAT_LBS_GROUP_FACADE_TO(-1),
	CHAT_POI_FACADE_FROM(R.layout.chat_item_poi_layout),  //POI地图
	CHAT_POI_FACADE_TO(R.layout.chat_item_poi_layout_to),
	CHAT_BUSINESS_CARD_FACADE_FROM(R.layout.chat_item_business_card_layout), //聊天名片 商务名片
	CHAT_BUSINESS_CARD_FACADE_TO(R.layout.chat_item_business_card_layout_to),

	/**
	 * Shared feed items follow the same pattern as chat items: each FROM layout has a matching _to
	 * layout for the other direction.
	 */
	FEED_TEXT_STATUS_FROM(R.layout.chat_feed_item_small_text_layout), //留言feed-文本状态
	FEED_TEXT_STATUS_TO(R.layout.chat_feed_item_small_text_layout_to),
	FEED_TEXT_BLOG_FROM(R.layout.chat_feed_item_blog_layout), //日志
	FEED_TEXT_BLOG_TO(R.layout.chat_feed_item_blog_layout_to),
	FEED_IMAGE_ALBUM_FROM(R.layout.chat_feed_item_album_layout),
	FEED_IMAGE_ALBUM_TO(R.layout.chat_feed_item_album_layout_to),
	FEED_VIDEO_FROM(R.layout.chat_feed_item_video_layout),  //视频状态
	FEED_VIDEO_TO(R.layout.chat_feed_item_video_layout_to),
	FEED_LINK_FROM(R.layout.chat_feed_item_link_layout),  //链接
	FEED_LINK_TO(R.layout.chat_feed_item_link_layout_to),
	FEED_NAME_CARD_FROM(R.layout.chat_feed_item_name_card_layout),  //名片
	FEED_NAME_CARD_TO(R.layout.chat_feed_item_name_card_layout_to),
	FEED_IMAGE_PHOTO_FROM(R.layout.chat_feed_item_image_layout), //图片分享
	FEED_IMAGE_PHOTO_TO(R.layout.chat_feed_item_image_layout_to),

	/**
	 * Creating and cancelling an activity both use the red small text layout, so only the data
	 * bound into it tells them apart.
	 */
	LBS_GROUP_CREATE_ACTIVITY_FROM(R.layout.chat_feed_item_small_text_layout_red), // 同城群-创建活动
	LBS_GROUP_CREATE_ACTIVITY_TO(R.layout.chat_feed_item_small_text_layout_red_to),
	LBS_GROUP_CANCEL_ACTIVITY_FROM(R.layout.chat_feed_item_small_text_layout_red), // 同城群-取消活动
	LBS_GROUP_CANCEL_ACTIVITY_TO(R.layout.chat_feed_item_small_text_layout_red_to),
	LBS_GROUP_UPLOAD_PHOTOS_FROM(R.layout.chat_lbs_item_multi_photo_layout), // 同城群-上传照片
	LBS_GROUP_UPLOAD_PHOTOS_TO(R.layout.chat_lbs_item_multi_photo_layout_to),
	GROUP_FEED_STATUS_FROM(R.layout.chat_feed_item_small_text_layout), //群-状态分享
	GROUP_FEED_STATUS_TO(R.layout.chat_feed_item_small_text_layout_to),
	/**
	 * Group comments and single photos reuse the link feed layout, while multiple photos reuse the
	 * album layout.
	 */
	GROUP_FEED_STATUS_COMMENT_FROM(R.layout.chat_feed_item_link_layout), //群-评论
	GROUP_FEED_STATUS_COMMENT_TO(R.layout.chat_feed_item_link_layout_to),
	GROUP_FEED_SINGLE_PHOTO_FROM(R.layout.chat_feed_item_link_layout), //群-上传照片
	GROUP_FEED_SINGLE_PHOTO_TO(R.layout.chat_feed_item_link_layout_to),
	GROUP_FEED_MULTI_PHOTO_FROM(R.layout.chat_feed_item_album_layout), 
	GROUP_FEED_MULTI_PHOTO_TO(R.layout.chat_feed_item_album_layout_to),

	/**
	 * App message types reuse the feed layouts above rather than having their own.
	 */
	APPMSG_ONLY_TEXT_FROM(R.layout.chat_feed_item_small_text_layout), //appmsg,只有文本,txt
	APPMSG_ONLY_TEXT_TO(R.layout.chat_feed_item_small_text_layout_to),
	APPMSG_ONLY_PHOTO_FROM(R.layout.chat_feed_item_image_layout), //appmsg只有图片,photo
	APPMSG_ONLY_PHOTO_TO(R.layout.chat_feed_item_image_layout_to),
	APPMSG_PHOTO_TEXT_FROM(R.layout.chat_feed_item_link_layout), //appmsg大量文字,title,description,photo,txt
	APPMSG_PHOTO_TEXT_TO(R.layout.chat_feed_item_link_layout_to), 
	APPMSG_SINGLE_IMAGE_FROM(R.layout.chat_item_image_shared_imgs_layout), //appmsg:单张图片  multiimages
	APPMSG_SINGLE_IMAGE_TO(R.layout.chat_item_image_shared_imgs_layout_to),
	/**
	 * These two entries are raw integer ids rather than R.layout references.
	 */
	APPMSG_MUTLI_IMAGE_FROM(2130969425), //appmsg:2张或2张以上图片,multiimages 
	APPMSG_MUTLI_IMAGE_TO(2130969426),
	APPMSG_GAME_FROM(R.layout.chat_feed_item_link_layout), //appmsg:游戏 title description photo
	APPMSG_GAME_TO(R.layout.chat_feed_item_link_layout_to),
	APPMSG_VIDEO_FROM(R.layout.chat_feed_item_video_layout), //appmsg:饭否视频
	APPMSG_VIDEO_TO(R.layout.chat_feed_item_video_layout_to),
	/**
	 * Voice app messages reuse the image feed layout.
	 */
	APPMSG_VOICE_FROM(R.layout.chat_feed_item_image_layout), //appmsg语音  第三方语音
	APPMSG_VOICE_TO(R.layout.chat_feed_item_image_layout_to),
	CHAT_VIDEO_FACADE_FROM(R.layout.chat_item_video_layout), //对话 视频
	CHAT_VIDEO_FACADE_TO(R.layout.chat_item_video_layout_to),

	/**
	 * The semicolon after the last constant ends the list before the field and constructor.
	 */
	CHAT_GROUP_VOTE_FACADE_FROM(R.layout.chat_feed_item_appmsg_vote_layout),// 投票分享feed 群投票
	CHAT_GROUP_VOTE_FACADE_TO(R.layout.chat_feed_item_appmsg_vote_layout_to); //&appmsg,群投票feed

	/**
	 * Set once per constant from its constructor argument. It is either a layout resource id or
	 * -1.
	 */
	private final int layoutId;
	ChatItemLayouts(int layoutId) {
		this.layoutId = layoutId;
	}
	/**
	 * Returns the stored id unchanged, including -1 for entries without a layout.
	 */
	public final int getLayoutId() {
		return layoutId;
	}
}
