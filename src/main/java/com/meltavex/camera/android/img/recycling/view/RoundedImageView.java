package com.meltavex.camera.android.img.recycling.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.meltavex.camera.android.R;

/**
 * An AutoAttachRecyclingImageView drawn inside a rounded rectangle (corner_radius), with an
 * optional border (border_width, border_color) and a fill behind the image (round_background).
 */
public class RoundedImageView extends AutoAttachRecyclingImageView {

	private float cornerRadius;
	private float borderWidth;
	private int borderColor = Color.BLACK;
	private int roundBackground = Color.TRANSPARENT;
	private final Path clipPath = new Path();
	private final RectF rect = new RectF();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
		cornerRadius = a.getDimension(R.styleable.RoundedImageView_corner_radius, 0);
		borderWidth = a.getDimension(R.styleable.RoundedImageView_border_width, 0);
		borderColor = a.getColor(R.styleable.RoundedImageView_border_color, Color.BLACK);
		roundBackground = a.getColor(R.styleable.RoundedImageView_round_background, Color.TRANSPARENT);
		a.recycle();
	}

	public void setCornerRadius(float radius) {
		cornerRadius = radius;
		invalidate();
	}

	public float getCornerRadius() {
		return cornerRadius;
	}

	public void setBorderWidth(float width) {
		borderWidth = width;
		invalidate();
	}

	public void setBorderColor(int color) {
		borderColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(clipPath);
		if (roundBackground != Color.TRANSPARENT) {
			canvas.drawColor(roundBackground);
		}
		super.onDraw(canvas);
		canvas.restoreToCount(save);
		if (borderWidth > 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(borderWidth);
			paint.setColor(borderColor);
			rect.inset(borderWidth / 2, borderWidth / 2);
			canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
		}
	}
}
