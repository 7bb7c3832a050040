package com.meltavex.camera.android.ui.emotion.privacyimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 涂鸦的背景图，保存时和画布、文字一起画进涂鸦图片
 */
public class DoodlePreViewImage extends ImageView {

	public DoodlePreViewImage(Context context) {
		super(context);
	}

	public DoodlePreViewImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DoodlePreViewImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
