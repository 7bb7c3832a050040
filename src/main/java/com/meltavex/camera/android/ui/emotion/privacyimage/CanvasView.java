/*
 * Freehand drawing view. Touch events passed to handleTouch build one Stroke at a time, and
 * finished strokes join a list that onDraw paints in order, with the stroke in progress drawn on
 * top. A second finger switches to a multi-touch mode that stops drawing until the next
 * first-finger press. undo removes the newest stroke and reports the color of the stroke now on
 * top. The class defines no onTouchEvent, so callers must pass MotionEvents to handleTouch.
 */
package com.meltavex.camera.android.ui.emotion.privacyimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 涂鸦画布
 */
public class CanvasView extends View {

	private static final float DEFAULT_STROKE_WIDTH = 10;
	private static final float DEFAULT_STROKE_SCALE = 1;

	private Point startPoint;
	private Point lastPoint;
	private boolean drawing;

	private Stroke currentStroke;// 当前画笔
	/**
	 * Color for new strokes; each Stroke copies it into its own Paint when startStroke runs, so
	 * changing it never recolors earlier strokes.
	 */
	private int color = 0xFFFF0000;// 画笔颜色
	private ArrayList<Stroke> strokes = new ArrayList<Stroke>();

	private Paint paint = new Paint();

	/**
	 * Set to multi-touch when a second pointer goes down and cleared only by the next ACTION_DOWN,
	 * so lifting the extra finger does not resume drawing.
	 */
	private int mode = MODE_DRAW;
	private static int MODE_DRAW = 0;
	private static int MODE_MULTI_TOUCH = 1;

	public CanvasView(Context context) {
		super(context);
	}

	public CanvasView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CanvasView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setColor(int color) {
		this.color = color;
		paint.setColor(color);
	}

	/**
	 * 处理触屏事件
	 */
	public final void handleTouch(MotionEvent event) {
        if (event == null) {
            return;
        }
		// Masking removes the pointer-index bits, so the pointer cases match whichever finger went
		// down or up.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		// 按下画笔
		case MotionEvent.ACTION_DOWN:
			mode = MODE_DRAW;
			startStroke(event.getX(), event.getY());
			postInvalidate();
			break;

		// 抬起画笔
		case MotionEvent.ACTION_UP:
			// The stroke is finished even in multi-touch mode, so a stroke begun before the second
			// finger was pressed is still kept.
			finishStroke();
			postInvalidate();
			break;

		// 移动
		case MotionEvent.ACTION_MOVE:
			if (mode != MODE_MULTI_TOUCH) {
				moveStroke(event.getX(), event.getY());
				postInvalidate();
			}
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			mode = MODE_MULTI_TOUCH;
			break;

		case MotionEvent.ACTION_POINTER_UP:
			break;
		}
	}

	/**
	 * 开始画笔
	 * 
	 * @param x
	 * @param y
	 */
	private void startStroke(float x, float y) {
		try {
			new StringBuilder("canvas touch start:X").append(x).append("----Y:").append(y);
			currentStroke = new Stroke(this.color);
			// Coordinates are truncated to int; moveTo followed by lineTo to the same point lets a
			// single tap draw a dot with the round cap.
			lastPoint = new Point((int) x, (int) y);
			if (null != currentStroke.path) {
				currentStroke.path.moveTo(lastPoint.x, lastPoint.y);
				currentStroke.path.lineTo(lastPoint.x, lastPoint.y);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 移动画笔
	private void moveStroke(float x, float y) {
		int lastPointX = 0;
		int lastPointY = 0;
		if (null != lastPoint) {
			lastPointX = lastPoint.x;
			lastPointY = lastPoint.y;
		}
		if (null != currentStroke) {
			if (null != currentStroke.path) {
				// Each move adds a quadratic curve using the previous touch as control point and
				// the midpoint to the new touch as end point. From a last point of (10,10) to a
				// touch at (20,30), the curve ends at (15,20), which smooths jagged input.
				currentStroke.path.quadTo(lastPointX, lastPointY, (x + lastPointX)
						/ 2, (y + lastPointY) / 2);
			}
		}
		// lastPoint is updated in place after the curve, so the next move uses this touch as its
		// control point.
		if (null != lastPoint) {
			lastPoint.x = (int) x;
			lastPoint.y = (int) y;
		}
	}
	
	/**
	 * 结束画笔
	 */
	private void finishStroke() {
		if (null != strokes) {
			// If no stroke was started, null is added here; onDraw skips null entries, and undo
			// returns -1 when the newest entry is null.
			strokes.add(currentStroke);
		}

		currentStroke = null;
		lastPoint = null;
	}

	public final int getColor() {
		return this.color;
	}

	public final boolean hasStrokes() {
		if (strokes == null || strokes.size() == 0)
			return false;
		else
			return true;
	}

	public final int undo() {
		int color;
		if (strokes != null && strokes.size() != 0) {
			// Nothing is removed when the newest entry is null or has no paint. Otherwise the
			// newest stroke is removed and the color of the new last stroke is returned, or -1 if
			// none remain.
			if (strokes.get(strokes.size() - 1) == null) {
				color = -1;
			} else if (strokes.get(strokes.size() - 1).paint == null) {
				color = -1;
			} else {
				strokes.remove(strokes.size() - 1);
				postInvalidate();

				if (strokes.size() == 0) {
					color = -1;
				} else {
					color = strokes.get(strokes.size() - 1).paint.getColor();
				}
			}
		} else {
			color = -1;
		}
		return color;
	}

	@Override
	/**
	 * 绘制paths
	 */
	protected void onDraw(Canvas canvas) {
		if (strokes != null) {
			Iterator<Stroke> iterator = strokes.iterator();
			if (iterator != null) {
				while (iterator.hasNext()) {
					Stroke stroke = (Stroke) iterator.next();
					if (stroke != null) {
						stroke.draw(canvas);
					}
				}
				// The stroke in progress is drawn last, so it appears above all finished strokes.
				if (currentStroke != null)
					currentStroke.draw(canvas);
			}
		}
	}

	/**
	 * 一笔：路径和它的画笔
	 */
	static class Stroke {
		Path path = new Path();
		Paint paint = new Paint();

		Stroke(int color) {
			paint.setColor(color);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			// Width is 10 × 1 = 10 canvas pixels, with no scaling for screen density.
			paint.setStrokeWidth(DEFAULT_STROKE_WIDTH * DEFAULT_STROKE_SCALE);
		}

		void draw(Canvas canvas) {
			canvas.drawPath(path, paint);
		}
	}
}
