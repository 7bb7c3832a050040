/*
 * The constants carry no fields or methods; only their names and declaration order tell them
 * apart.
 */
package com.meltavex.camera.android.chat;

/**
 * 聊天操作的大概分类
 */
public enum ChatAction {

	// 普通信息
	NORMAL_MESSAGE,
	// 转发信息
	FORWARD_MESSAGE, FEED_TO_TALK, LBS_ACTIVITY_MESSAGE,
	GROUP_CARD,
	GROUP_CHAT,
	PUBLIC_ACCOUNT,
	APPSHARE_TO_TALK,
	// 当前的操作是发私信
	WHISPER_TO_TALK,
	// 扫二维码打开的对话
	QR_CODE_SCAN
	;
}
