/*
 * Slide switch drawn from bitmaps. init decodes background and thumb bitmaps from resource ids,
 * computes the left and right resting rectangles, and sizes the view to the off background. The
 * view acts as its own touch listener: a press swaps in the pressed thumbs, moves beyond touchSlop
 * start dragging and set open from which half the finger is in, and a lift either toggles on a tap
 * or keeps the half-based result before notifying OnChangedListener. onDraw chooses the background
 * from open and places the thumb under the finger or at a resting rectangle. setBitmap swaps
 * resource ids and reruns init.
 */
package com.meltavex.camera.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;

/**
 * 滑动开关按钮
 *
 */
public final class SlipButton extends View implements View.OnTouchListener {

	private Context mContext;
	/**开启时候背景*/
	private Bitmap backgroundOnBitmap;
	/**关闭时候背景**/
	private Bitmap backgroundOffBitmap;
	/**左边滑块正常时候*/
	private Bitmap thumbNormal;
	/**左边滑块按下后样式*/
	private Bitmap thumbPressed;
	/**并列按钮滑块正常时候*/
	private Bitmap rightThumbNormal;
	/**并列按钮滑块按下后样式*/
	private Bitmap rightThumbPressed;
	/**当前滑块图片*/
	private Bitmap currentThumb;
	private Bitmap currentRightThumb;

	private BitmapDrawable onDrawable;
	private BitmapDrawable offDrawable;
	private BitmapDrawable thumbDrawable;

	/**
	 * downX is where the press began; currentX is the finger's x while dragging, and otherwise the
	 * thumb's resting x.
	 */
	private float downX, currentX;
	/**是否要开始发生滑动操作*/
	private boolean moved;
	/**当前是否为开**/
	private boolean open;
	/**开关状态改变监听*/
	private OnChangedListener onChangedListener;
	/**响应拖动滑块*/
	private boolean dragging;
	/**判断是否发生拖动*/
	private int touchSlop;

	/**
	 * Resting rectangles: the left thumb sits at x 0, and the right thumb is flush with the right
	 * edge of the off background.
	 */
	private Rect leftRect;
	private Rect rightRect;

	private Resources resources;
	private int screenWidth;
	private int offBackgroundRes = R.drawable.main_article_middle_slide_button_close1;
	private int onBackgroundRes = R.drawable.main_article_middle_slide_button_open1;
	private int thumbNormalRes = R.drawable.main_article_middle_slide_button;
	private int thumbPressedRes = R.drawable.main_article_middle_slide_button;
	private int rightThumbNormalRes = R.drawable.main_article_middle_slide_button;
	private int rightThumbPressedRes = R.drawable.main_article_middle_slide_button;

	public SlipButton(Context context) {
		super(context);
		mContext = context;
		// Bitmaps are decoded from the application-wide resources, not from the passed context.
		resources = RenrenApplication.getContext().getResources();
		init();

	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		resources = RenrenApplication.getContext().getResources();
		init();

	}

	/**
	 * 初始化数据
	 */
	private void init() {
		backgroundOffBitmap = BitmapFactory.decodeResource(resources, offBackgroundRes);
		backgroundOnBitmap = BitmapFactory.decodeResource(resources, onBackgroundRes);
		thumbNormal = BitmapFactory.decodeResource(resources, thumbNormalRes);
		thumbPressed = BitmapFactory.decodeResource(resources, thumbPressedRes);
		rightThumbNormal = BitmapFactory.decodeResource(resources, rightThumbNormalRes);
		rightThumbPressed = BitmapFactory.decodeResource(resources, rightThumbPressedRes);
		currentThumb = thumbNormal;
		currentRightThumb = rightThumbNormal;
		leftRect = new Rect(0, 0, currentThumb.getWidth(), currentThumb.getHeight());
		rightRect = new Rect(backgroundOffBitmap.getWidth() - currentRightThumb.getWidth(), 0, backgroundOffBitmap.getWidth(),
				currentRightThumb.getHeight());
		setOnTouchListener(this);

		// A movement threshold of one twentieth of the background width: a 100 px background needs
		// more than 5 px of travel before a drag counts.
		touchSlop = backgroundOffBitmap.getWidth() / 20;
        screenWidth = mContext.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Description: 监听滑动改变状态
	 *
	 * @param onChangedListener
	 */
	public final void setOnChangedListener(OnChangedListener onChangedListener) {
		this.onChangedListener = onChangedListener;
	}

	/**
	 * Description: 判断当前是否开
	 */
	public final boolean isOpen() {
		return open;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x;
		// While dragging, the thumb is centred under the finger, and past the right edge it is
		// centred on that edge before clamping.
		if (dragging) {
			if (currentX >= backgroundOffBitmap.getWidth()) {
				x = backgroundOffBitmap.getWidth() - currentThumb.getWidth() / 2;
			} else {
				x = currentX - currentThumb.getWidth() / 2;
			}
		} else {
			if (open) {
				x = rightRect.left;
				// When not dragging, currentX is reset to the resting position as well.
				currentX = rightRect.left;
			} else {
				x = leftRect.left;
				currentX = leftRect.left;
			}
		}
		// x is clamped to between 0 and background width minus thumb width: with a 100 px
		// background, a 40 px thumb and the finger at 90, x is 70, which clamps to 60.
		if (x < 0) {
			x = 0;
		} else if (x > backgroundOffBitmap.getWidth() - currentRightThumb.getWidth()) {
			x = backgroundOffBitmap.getWidth() - currentRightThumb.getWidth();
		}

		/** 画出背景 **/
		if (open) {
			canvas.drawBitmap(backgroundOnBitmap, matrix, paint);
		} else {
			canvas.drawBitmap(backgroundOffBitmap, matrix, paint);
		}

		// The right thumb is drawn whenever open is true and the left thumb otherwise, dragging or
		// not.
		if (dragging && open) {
			canvas.drawBitmap(currentRightThumb, x, 0, paint);
		} else if ((!dragging) && open) {
			canvas.drawBitmap(currentRightThumb, x, 0, paint);
		} else if (dragging && (!open)) {
			canvas.drawBitmap(currentThumb, x, 0, paint);
		} else if ((!dragging) && (!open)) {
			canvas.drawBitmap(currentThumb, x, 0, paint);
		}
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The view takes exactly the off background's size, replacing what the superclass
		// measured.
		setMeasuredDimension(backgroundOffBitmap.getWidth(),

		backgroundOffBitmap.getHeight());
	}

	/**
	 * <p>Description: 触屏操作,控制开关变换</p>
	 *
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			/**是否有移动操作**/
			if (!moved) {
			    open = !open;
			} else {
				if (event.getX() >= backgroundOffBitmap.getWidth() / 2) {
					open = true;
				} else {
					open = false;
				}
			}
			dragging = false;
			if (onChangedListener != null) {
				onChangedListener.onStatusChanged(v, open);
			}
			/**还原回去原来的图**/
			currentThumb = thumbNormal;
			currentRightThumb = rightThumbNormal;
			invalidate();
			break;
		case MotionEvent.ACTION_DOWN:
            // Presses beyond the bitmap's right or bottom edge return false, so the gesture is not
            // taken.
            if (event.getX() > backgroundOffBitmap.getWidth() || event.getY() > backgroundOffBitmap.getHeight()) {
				return false;
			}
			downX = event.getX();
			currentX = downX;
			moved = false;
			currentThumb = thumbPressed;
			currentRightThumb = rightThumbPressed;
			break;
		// Cancel restores the normal thumbs and then falls through into default, which decides
		// open from x and notifies the listener.
		case MotionEvent.ACTION_CANCEL:
		    /**还原回去原来的图**/
            currentThumb = thumbNormal;
            currentRightThumb = rightThumbNormal;
		default:
			dragging = false;
            // Open is decided by x against half the bitmap width, the same as on lift.
            if (event.getX() < backgroundOffBitmap.getWidth() / 2) {
				open = false;
			} else {
				open = true;
			}
			if (onChangedListener != null) {
				onChangedListener.onStatusChanged(v, open);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			currentX = event.getX();
			/**只要移动量大于touchSlop即可认为是在发生对滑块的拖动操作**/
			if (Math.abs(currentX - downX) > touchSlop) {
				// Once set, moved stays true until the next press, so coming back within touchSlop
				// still counts as a drag.
				moved = true;
				dragging = true;
			}
			/**若有移动操作**/
			if (moved) {
				if (event.getX() >= backgroundOffBitmap.getWidth() / 2) {
					open = true;
				} else {
					open = false;
				}
			}
			invalidate();
			// Moves redraw and return here without notifying the listener; only lift, cancel and
			// other actions reaching default notify it.
			return true;
		}
		invalidate();
		return true;
	}

	/**
	 * 自定义图片时使用
	 */
	public final void setBitmap(int offBackgroundRes, int onBackgroundRes, int thumbNormalRes, int thumbPressedRes,
			int rightThumbNormalRes, int rightThumbPressedRes) {
		this.offBackgroundRes = offBackgroundRes;
		this.onBackgroundRes = onBackgroundRes;
		this.thumbNormalRes = thumbNormalRes;
		this.thumbPressedRes = thumbPressedRes;
		this.rightThumbNormalRes = rightThumbNormalRes;
		this.rightThumbPressedRes = rightThumbPressedRes;
		// Rerunning init decodes the new bitmaps and recomputes the rectangles and touchSlop from
		// them.
		init();
	}

	/**
	 * 设置开关状态
	 *
	 * @param open
	 */
	public final void setStatus(boolean open) {
		// The listener is not notified. Because dragging is false, onDraw replaces this currentX
		// with the resting rectangle's position.
		this.open = open;
		if (!this.open) {
			currentX = 0;
		} else {
			currentX = backgroundOffBitmap.getWidth();
		}
		invalidate();
	}

	/**
	 * 监听切换
	 *
	 */
	public interface OnChangedListener {
		void onStatusChanged(View v, boolean state);
	}
}
