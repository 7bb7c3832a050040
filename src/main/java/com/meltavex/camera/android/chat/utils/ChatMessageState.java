/*
 * Private static int codes for a chat message's playback, error and send states; SENDING and SENT
 * share 7.
 */
package com.meltavex.camera.android.chat.utils;

public class ChatMessageState {

	private static int NONE = 0;
	private static int PAUSE = 1; // 1暂停状态（可以播放）
	private static int PLAY = 2; // 2正在播放,可以暂停
	private static int ERROR = 3; // 3发生错误
	private static int SENDING = 7; // 正在发送
	private static int SENT = 7;// 7消息已发送
}
