/*
 * Image view that draws a voice message's speaker icon, using left drawables for sent and right
 * drawables for received messages. setState picks either one still frame or a three-frame set and
 * shows its first frame, and nextFrame then steps through that set and wraps to the start. The
 * frame arrays are static, so every instance shares them.
 */
package com.meltavex.camera.android.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.resources.RRResources;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;

/**
 * 语音消息图标的帧控制
 */
public class AudioChatListButton extends ImageView {

	// 播放语音时，表现小喇叭的动画
	private static Drawable[] sendAnimFrames;
	private static Drawable[] recvAnimFrames;
	// 非播放状态时显示的单帧
	private static Drawable[] sendSingleFrame;
	private static Drawable[] recvSingleFrame;

	static {
		// The frames run 03, 02, 01, so index 0 is the same image the still single frame shows.
		sendAnimFrames = new Drawable[3];
		sendAnimFrames[0] = VarComponent.getResources2().getDrawable(
				R.drawable.voice_icon_03_l);
		sendAnimFrames[1] = VarComponent.getResources2().getDrawable(
				R.drawable.voice_icon_02_l);
		sendAnimFrames[2] = VarComponent.getResources2().getDrawable(
				R.drawable.voice_icon_01_l);

		recvAnimFrames = new Drawable[3];
		recvAnimFrames[0] = VarComponent.getResources2().getDrawable(
				R.drawable.voice_icon_03_r);
		recvAnimFrames[1] = VarComponent.getResources2().getDrawable(
				R.drawable.voice_icon_02_r);
		recvAnimFrames[2] = VarComponent.getResources2().getDrawable(
				R.drawable.voice_icon_01_r);

		sendSingleFrame = new Drawable[1];
		sendSingleFrame[0] = VarComponent.getResources2().getDrawable(
				R.drawable.voice_icon_03_l);

		recvSingleFrame = new Drawable[1];
		recvSingleFrame[0] = VarComponent.getResources2().getDrawable(
				R.drawable.voice_icon_03_r);
	}

	private int num = 0; // 索引

	public AudioChatListButton(Context context) {
		super(context);
	}

	/**
	 * Holds whichever array setState chose last, and nextFrame indexes into it with num.
	 */
	private Drawable[] currentFrames = new Drawable[1];

	public AudioChatListButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AudioChatListButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 语音播放时，设置下一画面
	 */
	public final void nextFrame() {
		// With three frames, repeated calls move num through 0, 1 and 2, then back to 0.
		if (num < currentFrames.length - 1) {  // 多帧时循环
			num++;
		} else {
			num = 0;
		}

		if (currentFrames.length == 1) { // 单帧时始终显示第一帧
			num = 0;
		}

		setImageDrawable(currentFrames[num]);
	}

	/**
	 * 按状态和消息方向设置图标帧
	 */

	public void setState(int state, MessageDirection direction) {
		// States 0, 1 and 3 select the still frame and state 2 selects the animation. Any other
		// state, or a direction other than the two handled, keeps the previous frames but still
		// goes back to the first one.
		switch (state) {
		case 0:
		case 1:
		case 3:
			if (direction == MessageDirection.SEND_TO_SERVER) {
				RRResources resources = ThemeManager.getInstance().getResources();
				// Sent-message drawables are loaded again from the current theme on every call and
				// overwrite the shared static slots; received frames keep what the static
				// initializer loaded.
				sendSingleFrame[0] = resources.getDrawable(R.drawable.voice_icon_03_l);
				currentFrames = sendSingleFrame;
			} else if (direction == MessageDirection.RECV_FROM_SERVER) {
				currentFrames = recvSingleFrame;
			}
			break;
		case 2:
			if (direction == MessageDirection.SEND_TO_SERVER) {
				RRResources resources = ThemeManager.getInstance().getResources();
				sendAnimFrames[0] = resources.getDrawable(R.drawable.voice_icon_03_l);
				sendAnimFrames[1] = resources.getDrawable(R.drawable.voice_icon_02_l);
				sendAnimFrames[2] = resources.getDrawable(R.drawable.voice_icon_01_l);
				currentFrames = sendAnimFrames;
			} else if (direction == MessageDirection.RECV_FROM_SERVER) {
				currentFrames = recvAnimFrames;
			}
			break;
		default:
			break;
		}

		num = 0;
		setImageDrawable(currentFrames[0]);
	}

}
