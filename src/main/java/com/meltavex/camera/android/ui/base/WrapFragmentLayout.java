/*
 * View group that stacks an optional title bar over a content view and adds two gestures on top of
 * normal touch dispatch. When flipPage is on, a rightward swipe posts popFragmentOrFinish to the
 * host BaseActivity. When the bar is scrollable, a vertical drag animates the layout's own scroll
 * offset by the bar height through a Scroller. titleBarState and scrolledOut are shared by the
 * touch handlers, computeScroll, onMeasure and onLayout, which resize and shift the content to
 * fill the space the bar leaves.
 */
package com.meltavex.camera.android.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

import com.meltavex.camera.android.ui.newui.TitleBar;
import com.meltavex.camera.android.utils.Methods;

public class WrapFragmentLayout extends ViewGroup {
	public interface TitleBarListener {
		public void onShow();
		
		public void onHide();
	}
	
	/**
	 * IDLE means no bar scroll has started, so neither measure nor layout adds any offset.
	 */
	private interface TitleBarState {
		public static final int IDLE = 0;
		
		public static final int SHOWN = 1;
		
		public static final int HIDDEN = 2;
	}

	private static final String TAG = "WrapFragmentLayout";

	private boolean flipPage = false;

	private float downX;

	private float downY;

	/**
	 * A descendant sets this through setInterceptDisabledInParents to veto swipe-to-close for the
	 * current gesture. While flipPage is on, every ACTION_DOWN clears it.
	 */
	private boolean interceptDisabled = false;

	private Scroller scroller = null;

	private int titleBarState = TitleBarState.IDLE;

	/**
	 * Becomes true once a HIDDEN scroll reaches offset 0. Until then the content keeps
	 * titleBarHeight of extra height.
	 */
	private boolean scrolledOut = false;

	private int titleBarHeight = 0;

	private boolean titleBarScrollable = false;

	private float downRawY = 0;

	private float downRawX = 0;

	/**
	 * Vertical drag threshold: one touchSlop to enter SHOWN, three to enter HIDDEN.
	 */
	private int touchSlop = Methods.densityToPx(20);

	private static final int SCROLL_DURATION = 500;

	private TitleBarListener titleBarListener;

	private static final int MIN_FLING_DISTANCE = Methods.densityToPx(80);

	private View contentView;

	private TitleBar titleBar;

	/**
	 * 设置是否允许向右滑动关闭当前页面
	 */
	public void setFlipPage(boolean flipPage) {
		this.flipPage = flipPage;
	}

	public WrapFragmentLayout(Context context) {
		super(context);
		init(context);
	}

	public WrapFragmentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WrapFragmentLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Consuming every event keeps the rest of the gesture arriving here after ACTION_DOWN.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Neither the three-finger handler nor the drag tracker can consume the event. Children
		// get it unless the swipe-to-close claims the ACTION_UP.
		if (getContext() instanceof BaseActivity) {
			((BaseActivity) getContext()).getModeSwitcher().handleThreeFingerTouch(
					event);
		}

		if (titleBarScrollable) {
			handleScrollTouch(event);
		}
		return handleFlipEvent(event) ? true : super
				.dispatchTouchEvent(event);
	}

	/**
	 * 处理向右滑动关闭Fragment
	 */
	private boolean handleFlipEvent(MotionEvent ev) {
		if (flipPage) {
			int action = ev.getAction();
			float touchX = ev.getX();
			float touchY = ev.getY();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				interceptDisabled = false;
				downX = touchX;
				downY = touchY;
				break;

			case MotionEvent.ACTION_UP:
				// Example: if MIN_FLING_DISTANCE is 160px, a release 400px right of the press
				// closes the page only if it drifted under 100px vertically (a quarter of 400).
				boolean isRight = (touchX - downX) > MIN_FLING_DISTANCE;
				if (isRight
						&& Math.abs(touchY - downY) < Math.abs(touchX - downX) / 4
						&& !interceptDisabled) {
					final Context context = getContext();
					if (context instanceof BaseActivity) {
						BaseActivity activity = (BaseActivity) context;
						// The pop runs on a later pass of the main handler, after this dispatch
						// has returned.
						activity.getMainHandler().post(new Runnable() {

							@Override
							public void run() {
								((BaseActivity) context)
										.popFragmentOrFinish();
							}
						});
					}
					// Returning true skips normal dispatch, so children never see this ACTION_UP.
					return true;
				}
				break;
			}
		}
		return false;
	}

	private void handleScrollTouch(MotionEvent event) {
		int action = event.getAction();
		float touchY = event.getRawY();
		float touchX = event.getRawX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downRawX = touchX;
			downRawY = touchY;
			break;

		case MotionEvent.ACTION_MOVE:
			float deltaX = touchX - downRawX;
			float deltaY = touchY - downRawY;
			// Only vertically dominant drags count. Repeated ACTION_MOVE calls are harmless
			// because setTitleBarHidden ignores a request for the state already held.
			if (Math.abs(deltaY) > Math.abs(deltaX)) {
				if (deltaY > 0 && deltaY > touchSlop * 3) {
					setTitleBarHidden(true);
				} else if (deltaY < 0 && -deltaY > touchSlop) {
					setTitleBarHidden(false);
				}
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 设置是否不拦截用户触屏交互
	 */

	private void setInterceptDisabled(boolean enabled) {

		interceptDisabled = enabled;
	}

	/**
	 * 在最近的WrapFragmentLayout父布局上设置是否不拦截，找到时返回true
	 */
	public static boolean setInterceptDisabledInParents(ViewParent child,
			boolean enabled) {
		ViewParent p = child;
		boolean intercepted = false;
		while (p != null) {
			if (p instanceof WrapFragmentLayout) {
				((WrapFragmentLayout) p).setInterceptDisabled(enabled);
				intercepted = true;
				break;
			}
			p = p.getParent();
		}
		return intercepted;
	}
	
	/**
	 * The bar is added after the content, so it is drawn above it. A null bar leaves all title-bar
	 * scrolling inactive.
	 */
	public final void setTitleBarAndContent(TitleBar titleBar, View contentView) {
		this.titleBar = titleBar;
		this.contentView = contentView;
		addView(this.contentView);
		if (this.titleBar != null) {
			addView(this.titleBar);
		}
	}
	
	/**
	 * GONE takes the bar out of measure and layout, so the content gets the full height from the
	 * top.
	 */
	public final void setTitleBarVisible(boolean visible) {
		if (titleBar != null) {
			if (visible) {
				titleBar.setVisibility(View.VISIBLE);
			} else {
				titleBar.setVisibility(View.GONE);
			}
			requestLayout();
		}
	}
	
	public final void setTitleBarListener(boolean scrollable, TitleBarListener titleBarListener) {
		this.titleBarScrollable = scrollable;
		this.titleBarListener = titleBarListener;
	}
	
	public final void hideTitleBar() {
		setTitleBarHidden(true);
	}
	
	/**
	 * Each state change restarts the Scroller and requests a new measure, so the content height
	 * follows the new state.
	 */
	private void setTitleBarHidden(boolean hidden) {
		if (titleBar != null) {
			if (hidden && titleBarState != TitleBarState.HIDDEN) {
				titleBarState = TitleBarState.HIDDEN;
				startTitleBarScroll();
				requestLayout();
				if (titleBarListener != null) {
				}
			} else if (!hidden && titleBarState != TitleBarState.SHOWN) {
				titleBarState = TitleBarState.SHOWN;
				startTitleBarScroll();
				requestLayout();
			}
		}
	}
	
	@Override
	public void computeScroll() {
		// Each drawing pass copies the Scroller's current Y into the scroll offset and invalidates
		// again until the animation ends.
		if (scroller != null && scroller.computeScrollOffset()) {
			this.scrollTo(0, scroller.getCurrY());
			if (titleBarState == TitleBarState.HIDDEN && scroller.getCurrY() == 0) {
				scrolledOut = true;
			}
			postInvalidate();
		}
	}

	private void startTitleBarScroll() {
		if (scroller != null) {
			switch (titleBarState) {
			case TitleBarState.SHOWN:
				// SHOWN scrolls from 0 to titleBarHeight, which moves every child up so the bar
				// leaves the top edge. HIDDEN runs the reverse, back to 0. Both take 500ms.
				scroller.startScroll(0, 0, 0, titleBarHeight, SCROLL_DURATION);
				scrolledOut = false;
				break;
			case TitleBarState.HIDDEN:
				scroller.startScroll(0, titleBarHeight, 0, -titleBarHeight,
						SCROLL_DURATION);
				break;
			default:
				break;
			}
			invalidate();
		}
	}

	private int adjustForTitleBar(int topMargin) {
		switch (titleBarState) {
		case TitleBarState.IDLE:
			break;
		case TitleBarState.SHOWN:
			topMargin += titleBarHeight;
			break;
		case TitleBarState.HIDDEN:
			if (!scrolledOut) {
				topMargin += titleBarHeight;
			}
			break;
		}
		return topMargin;
	}

	private int getTitleBarOffset() {
		int result = 0;
		switch (titleBarState) {
		case TitleBarState.IDLE:
			break;
		case TitleBarState.SHOWN:
			result = titleBarHeight;
			break;
		case TitleBarState.HIDDEN:
			if (!scrolledOut) {
				result = titleBarHeight;
			}
			break;
		}
		return result;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The content starts below the bar, and its bottom is pushed down by the offset. Example:
		// with height 1000, a 100px bar and SHOWN, the content lies at 100..1100, and the 100px
		// scroll shows it at 0..1000.
		int width = right - left;
		int height = bottom - top;
		int chatAreaHeight = height;
		
		if (titleBar != null && titleBar.getVisibility() != View.GONE) {
			chatAreaHeight -= titleBar.getMeasuredHeight();
		}
		
		if (contentView != null) {
			int titleOffset = 0;
			if (titleBarScrollable) {
				titleOffset = getTitleBarOffset();
			}
			if (contentView != null) {
				contentView.layout(0, height - chatAreaHeight, width, height + titleOffset);
			}
		}
		if (titleBar != null && titleBar.getVisibility() != View.GONE) {
			titleBar.layout(0, 0, width, titleBar.getMeasuredHeight());
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The bar is measured first because its height sets titleBarHeight and is taken from the
		// content. In scrollable SHOWN, or HIDDEN before scrolledOut, that height is given back,
		// so the content measures 1000 rather than 900 in the example above.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		
		int chatAreaHeight = height;

		if (titleBar != null && titleBar.getVisibility() != View.GONE) {
			titleBar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			chatAreaHeight -= titleBar.getMeasuredHeight();
			titleBarHeight = titleBar.getMeasuredHeight();
			if (titleBarScrollable) {
				switch(titleBarState) {
				case TitleBarState.SHOWN:
					chatAreaHeight += titleBarHeight;
					break;
				case TitleBarState.HIDDEN:
					if (!scrolledOut) {
						chatAreaHeight += titleBarHeight;
					}
					break;
				}
			}
		}
		
		if (contentView != null) {
			contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(chatAreaHeight, MeasureSpec.EXACTLY));
		}
		
		setMeasuredDimension(width, height);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
	}
}
