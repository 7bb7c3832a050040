/*
 * Sizes a voice bubble's width from its level, which setLevel clamps to at least 2, and forces
 * that width in onMeasure. Widths are fractions of a base equal to the screen width plus 38 dp;
 * maxWidth is the screen width less 137 dp.
 */
package com.meltavex.camera.android.chat.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

/**
 * 语音自适应width的容器
 */
public class ChatVoiceItemContainer extends RelativeLayout {

	private static double maxWidth = Variables.screenWidthForPortrait
			- Methods.dipToPx(137);

	private int level = 2;

	public ChatVoiceItemContainer(Context context) {
		super(context);
	}

	public ChatVoiceItemContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 计算自适应宽度
	 */
	private int computeWidth() {

		// A width under 10 px is treated as not yet known: it is read from the display metrics and
		// written back to Variables, and maxWidth is rebuilt from it.
		if (Variables.screenWidthForPortrait < 10) {
			Variables.screenWidthForPortrait = getResources()
					.getDisplayMetrics().widthPixels;
			maxWidth = Variables.screenWidthForPortrait
					- Methods.dipToPx(137);
		}

		/* 最小宽度 */
		int minWidth = Variables.screenWidthForPortrait
				+ Methods.dipToPx(38);

		/* 最终需要返回的宽度 */
		double width;

		/* 增多宽度应该是从0.225到0.42 */
		if (level <= 1) {
			width = minWidth * 0.225;
		} else if (level > 1 && level <= 10) {
			// Rises linearly from 0.225 to 0.42 of the base across levels 2 to 10. With a base of
			// 800, level 2 gives 17.33 + 180, about 197 px.
			width = minWidth * (0.42 - 0.225) / 9.0 * (level - 1)
					+ minWidth * 0.225;
		} else if (level == 11) {
			width = minWidth * 0.425;
		} else if (level > 11 && level <= 60) {
			// From level 12 to 60 the width climbs linearly from 0.425 of the base and reaches
			// maxWidth at level 60.
			width = (maxWidth - minWidth * 0.425) / 49.0 * (level - 11)
					+ minWidth * 0.425;
		} else {
			width = minWidth * 0.58;
		}
		return (int) width;
	}

	public final void setLevel(int mLevel) {
		this.level = Math.max(mLevel, 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		/* 根据权重进行设置 */
		final int realWidth = computeWidth();
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(realWidth,
				MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
