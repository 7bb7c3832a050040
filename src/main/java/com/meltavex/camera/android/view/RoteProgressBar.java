/*
 * A circular progress indicator drawn over a TextView as up to three arcs: an optional full
 * background circle, a secondary arc and the main arc. The two progress arcs sweep clockwise from
 * startAngle in proportion to their value over max. Depending on the filled mode they are filled
 * wedges or stroked rings, and onSizeChanged computes their bounds from the inset or the padding,
 * less half the stroke width. While running is true, each MSG_PROGRESS message to mHandler adds
 * progressStep to animatedProgress, and the animation stops once that value passes max. The Timer
 * exists between attach and detach.
 */
package com.meltavex.camera.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

import java.util.Timer;

public class RoteProgressBar extends TextView {
	private RectF arcBounds; // 内容绘制边界
	private int startAngle; // 进度的起始角度，默认从12点(即-90度方向)开始顺时针绘制。
	private int progressColor; // 当前进度的颜色，默认为橙黄色。
	private int secondaryColor; // 副进度的颜色，默认为半透明的进度颜色。
	private int backgroundColor; // 背景圆的颜色，默认为灰色。
	int max; // 进度环最大的数值，默认为100。
	int defaultMax;
	private int progress; // 当前进度, 可用于表示当前百分比大小。
	float animatedProgress;
	private float progressStep;
	private int secondaryProgress; // 当前副进度。
	private Paint secondaryPaint; // 副圆环画笔。
	private Paint ringPaint;
	private Paint progressPaint; // 主圆环画笔。
	private Paint backgroundPaint; // 背景圆绘制画笔。
	private int strokeWidth; // 圆环宽度/画笔宽度。
	private int ringStrokeWidth; // Stroke width given for ring mode.
	private boolean filled; // 填充或绘制环形式，默认为填充。
	private boolean showBackground; // 是否显示背景圆，默认为显示
	private int inset; // 背景圆以及主圆环的绘制边界的偏移量，默认为0，此时按内边距和strokeWidth计算边界。
	RoteProgressBar$MyTimerTask timerTask;
	private static final int MSG_PROGRESS = 256;
	
	boolean running;
	
	private int reserved;

	Handler mHandler;
	private Timer timer;

	public RoteProgressBar(Context context) {
		super(context);
		initPaints();
	}

	public RoteProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.RoteProgressBar);
		// Styleable indices as used here: 0 max, 1 filled, 2 stroke width in dp, 3 to 5 the
		// progress, secondary and background colors, 6 show background, 7 inset in dp.
		max = a.getInt(0, 100);
		defaultMax = max;
		filled = a.getBoolean(1, true);
		if (!filled) {
			progressPaint.setStyle(Paint.Style.STROKE);
			secondaryPaint.setStyle(Paint.Style.STROKE);
			backgroundPaint.setStyle(Paint.Style.STROKE);
		}
		inset = Methods.densityToPx(a.getInt(7, 0));
		showBackground = a.getBoolean(6, true);
		strokeWidth = Methods.densityToPx(a.getInt(2, 10));
		// The ring width is kept separately so that setMode can restore it after filled mode sets
		// strokeWidth to zero.
		ringStrokeWidth = strokeWidth;
		if (filled) {
			strokeWidth = 0;
		}
		// 设置画笔宽度
		progressPaint.setStrokeWidth(strokeWidth);
		secondaryPaint.setStrokeWidth(strokeWidth);
		backgroundPaint.setStrokeWidth(strokeWidth);
		// 设置显示颜色
		progressColor = a.getColor(3, 0xFFFFCC00);
		progressPaint.setColor(progressColor);
		// The default secondary color keeps the progress RGB with alpha 0x66. For the default
		// 0xFFFFCC00 this gives 0x66FFCC00.
		secondaryColor = a.getColor(4, 0x66000000 | (progressColor & 0x00FFFFFF));
		secondaryPaint.setColor(secondaryColor);
		backgroundColor = a.getColor(5, 0xFF888888);
		backgroundPaint.setColor(backgroundColor);
		a.recycle();

	}

	/**
	 * Sets every field to its default because the one-argument constructor reads no attributes.
	 * The two-argument constructor then overrides the defaults from XML.
	 */
	private void initPaints() {
		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(0);
		strokeWidth = 0;
		progressColor = 0xFFFFCC00;
		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setStyle(Paint.Style.FILL);
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setColor(progressColor);

		secondaryPaint = new Paint();
		secondaryPaint.setAntiAlias(true);
		secondaryPaint.setStyle(Paint.Style.FILL);
		secondaryPaint.setStrokeWidth(strokeWidth);
		secondaryColor = (progressColor & 0x00FFFFFF) | 0x66000000;
		secondaryPaint.setColor(secondaryColor);

		backgroundColor = 0xFF888888;
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setStrokeWidth(strokeWidth);
		backgroundPaint.setColor(backgroundColor);
		startAngle = -90;
		progress = 0;
		max = 100;
		defaultMax = 100;
		filled = true;
		showBackground = true;
		inset = 0;
		secondaryProgress = 0;
		arcBounds = new RectF(0, 0, 0, 0);
		animatedProgress = 0;
		progressStep = 0;
		running = false;
		// The Handler is tied to the looper of the thread that builds the view, so ticks sent from
		// the timer thread are handled on that thread, where setProgress and invalidate run.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == MSG_PROGRESS && running){
					animatedProgress += progressStep;

					setProgress((int) animatedProgress);

					// setProgress caps the drawn value at max while the float counter keeps
					// rising, so the loop ends on the first tick above max. Example: step 30 with
					// max 100 gives 30, 60, 90, then 120, which draws 100 and stops.
					if (animatedProgress > max) {
						running = false;
						// Resets max to defaultMax, which is the value last passed to setMax or
						// read from the attributes.
						max = defaultMax;
						if (timerTask != null) {
							timerTask.cancel();
							timerTask = null;
						}
					}
				}
			}
		};
		timer = new Timer("RotePro");
	}

	private synchronized int getMax() {
		return this.max;
	}

	private synchronized int getProgress() {
		return this.progress;
	}

	private synchronized int getSecondaryProgress() {
		return this.secondaryProgress;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (timer == null) {
			timer = new Timer("RotePro");
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling on detach ends the timer's thread. onAttachedToWindow creates a new timer if
		// the view is attached again.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showBackground) {
			canvas.drawArc(arcBounds, 0, 360, filled, backgroundPaint);
		}
		// Each sweep is value/max of a full turn. Progress 25 with max 100 gives 90 degrees, a
		// quarter turn from 12 o'clock.
		float sweepAngle = 360 * ((float) this.secondaryProgress / (float) max);
		canvas.drawArc(arcBounds, startAngle, sweepAngle, filled, secondaryPaint);
		sweepAngle = 360 * ((float) this.progress / (float) max);
		canvas.drawArc(arcBounds, startAngle, sweepAngle, filled, progressPaint);
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		StringBuilder sb = new StringBuilder();
		sb.append("W = ").append(w).append(", H = ").append(h);
		// Half of a stroke lies outside its path, so the bounds are pulled in by strokeWidth/2 to
		// keep the ring inside the view. Example: w 100, stroke 10 and inset 4 give left 9 and
		// right 91.
		if (inset != 0) {
			this.arcBounds.set(strokeWidth / 2 + inset, strokeWidth / 2
					+ inset, w - strokeWidth / 2 - inset, h - strokeWidth / 2
					- inset);
		} else {
			int paddingL = getPaddingLeft();
			int paddingR = getPaddingRight();
			int paddingT = getPaddingTop();
			int paddingB = getPaddingBottom();
			this.arcBounds.set(paddingL + strokeWidth / 2, paddingT
					+ strokeWidth / 2, w - paddingR - strokeWidth / 2, h
					- paddingB - strokeWidth / 2);
		}
	}

	public synchronized void setMax(int max) {
		// Values of zero or less are ignored. Progress values above the new max are clamped, and
		// defaultMax follows the new max.
		if (max > 0) {
			this.max = max;
			if (this.progress > this.max) {
				this.progress = this.max;
			}
			if (this.secondaryProgress > this.max) {
				this.secondaryProgress = this.max;
			}
			defaultMax = this.max;
			invalidate();
		}
	}

	public void setMode(boolean filled) {
		if (this.filled != filled) {
			this.filled = filled;
			Paint.Style style = filled ? Paint.Style.FILL : Paint.Style.STROKE;
			// Filled wedges are drawn with stroke 0, and ring mode restores the stroke width read
			// from the attributes.
			strokeWidth = filled ? 0 : ringStrokeWidth;
			for (Paint p : new Paint[] { progressPaint, secondaryPaint, backgroundPaint }) {
				p.setStyle(style);
				p.setStrokeWidth(strokeWidth);
			}
			// The arc bounds depend on strokeWidth, so they are recomputed for the current size.
			onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
			invalidate();
		}
	}

	/**
	 * The value is clamped to 0..max, which caps what the animation draws while its float counter
	 * overshoots.
	 */
	public synchronized void setProgress(int progress) {
		this.progress = progress;
		if (this.progress < 0) {
			this.progress = 0;
		}
		if (this.progress > this.max) {
			this.progress = this.max;
		}
		invalidate();
	}

	public synchronized void setSecondaryProgress(int progress) {
		this.secondaryProgress = progress;
		if (this.secondaryProgress < 0) {
			this.secondaryProgress = 0;
		}
		if (this.secondaryProgress > this.max) {
			this.secondaryProgress = this.max;
		}
		invalidate();
	}
}
