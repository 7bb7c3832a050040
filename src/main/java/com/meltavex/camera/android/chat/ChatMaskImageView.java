package com.meltavex.camera.android.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.Methods;

/**
 * Image of a chat message (photo, video cover), clipped to the rounded shape of a message bubble.
 */
public class ChatMaskImageView extends AutoAttachRecyclingImageView {
	private final Path maskPath = new Path();
	private final RectF maskRect = new RectF();

	public ChatMaskImageView(Context context) {
		super(context);
	}

	public ChatMaskImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatMaskImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Methods.dipToPx(8);
		maskRect.set(0, 0, getWidth(), getHeight());
		maskPath.reset();
		maskPath.addRoundRect(maskRect, radius, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(maskPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
