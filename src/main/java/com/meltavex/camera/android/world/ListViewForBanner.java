/*
 * A ScrollOverListView that stretches a banner inside its header when pulled down and animates it
 * back with a Scroller on release. dispatchTouchEvent records the banner state on touch down, maps
 * drags through a TouchTool, and on up or cancel starts a 200 ms scroll back to the recorded
 * height. computeScroll lays the banner out at each step and marks it expanded near maxOffset;
 * after that, touches pass straight through until refreshComplete resets the flag.
 * onInterceptTouchEvent steals only moves that are more vertical than horizontal, and
 * setHeaderView must run before any touch.
 */
package com.meltavex.camera.android.world;

import com.meltavex.camera.android.R;
import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;

/**
 * 世界页的listView，它的使命是：1.移动时拉伸banner别名高度 2.自定义banner的滑动方案
 *
 */

public class ListViewForBanner extends ScrollOverListView {
	private String TAG;
	/*
	 * banner是否已处于拉伸状态，true时touch事件直接交给父类处理
	 */
	private boolean bannerExpanded = false;
	private FrameLayout bannerLayout;
	/**
	 * Set while a pull-down drag maps inside the range top to maxOffset. The pull-up branch clears
	 * it when that condition no longer holds.
	 */
	private boolean pullTriggered = false;
	private boolean scrollingUp = false;
	private ListViewForBanner$TouchTool touchTool;

	private Scroller scroller;

	private Context mContext;

	private View headerView;

	private float touchY;

	private float touchX;

	/**
	 * Banner bottom recorded at the start of a drag; the lower bound for pullTriggered.
	 */
	private int top;
	private int left;

	private int minOffset;

	private int maxOffset;

	/**
	 * Distance below maxOffset at which a running scroll counts as expanded.
	 */
	private final int threshold;

	/**
	 * Banner height at touch down; the release animation returns the banner bottom to this value.
	 */
	private int bannerHeight;

	private float lastRawX;
	private float lastRawY;

	public ListViewForBanner(Context context) {
		super(context);
		this.mContext = context;
		scroller = new Scroller(mContext);

		// 50dp in pixels, for example 100px at density 2.
		threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
	}

	/**
	 * Must be called before any touch or scroll, since dispatchTouchEvent and computeScroll read
	 * bannerLayout and headerView from here.
	 */
	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		bannerLayout = (FrameLayout) this.headerView.findViewById(R.id.banner_layout);
		// 200dp plus densityToPx(70), rounded. For example, at density 2, if densityToPx(70)
		// returned 140, this gives 540, and the expand point is 540 - 100 = 440.
		maxOffset = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,getResources().getDisplayMetrics()) + Methods.densityToPx(70) * 1.0f + 0.5);
	}

	public ListViewForBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		scroller = new Scroller(mContext);

		threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
	}

	public ListViewForBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		scroller = new Scroller(mContext);
		threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

	}

	/**
	 * banner的拉伸状态变换
	 */
	private void expandBanner() {
		if (!bannerExpanded) {
			bannerExpanded = true;
		}
	}

	/**
	 * 返回与上次位置相比的移动距离，axis为1时取X方向，否则取Y方向
	 */
	private float getAxisDelta(MotionEvent motionEvent, int axis) {
		float currentLocation, deltaLocation;
		if (axis == 1) {
			currentLocation = motionEvent.getRawX();
			deltaLocation = currentLocation - lastRawX;
			lastRawX = currentLocation;
		} else {
			currentLocation = motionEvent.getRawY();
			deltaLocation = currentLocation - lastRawY;
			lastRawY = currentLocation;
		}
		return Math.abs(deltaLocation);
	}

	@Override
	public final void refreshComplete() {
		// Clearing the flag sends the next touches through the banner logic again instead of
		// straight to the parent class.
		bannerExpanded = false; // 重置banner状态
		super.refreshComplete();
	}

	@Override
	public void addHeaderView(View v) {
		// Routes through the three-argument form with null data and a selectable header.
		addHeaderView(v, null, true);
	}

	@Override
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		super.addHeaderView(v, data, isSelectable);
	}

	@Override
	public void computeScroll() {
		// While the release animation runs, each frame sets the banner bottom to the scroller's y
		// and redraws. Reaching within threshold of maxOffset marks the banner expanded.
		if (scroller.computeScrollOffset()) {
			scroller.getCurrX();
			int y = scroller.getCurrY();
			if (y >= maxOffset - threshold && !bannerExpanded) { //接近展开的高度时，我们认为需要展开
				expandBanner();
			}
			bannerLayout.layout(0, 0, bannerLayout.getWidth(), y);
			invalidate();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.ViewGroup#dispatchTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = true;
		int action = ev.getAction();
		// While the scroller is still moving, events go straight to onTouchEvent, so child views
		// do not receive them.
		if (!scroller.isFinished()) {
			result = super.onTouchEvent(ev);
		} else {
			if (bannerExpanded) {
				result = super.dispatchTouchEvent(ev);
			} else {
				// Compared with the previous event's y before touchY is overwritten, so it
				// reflects only the latest step.
				scrollingUp = ev.getY() - touchY < 0;
				touchX = ev.getX();
				touchY = ev.getY();
				switch (action) {
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: {
					// Animates over 200 ms from the current banner bottom back to the height
					// recorded at touch down; computeScroll applies each step.
					scroller.startScroll(bannerLayout.getLeft(), bannerLayout.getBottom(), 0 - bannerLayout.getLeft(),
							bannerHeight - bannerLayout.getBottom(), 200);
					invalidate();
					break;
				}
				case MotionEvent.ACTION_DOWN: {
					bannerLayout.getLeft();
					top = bannerLayout.getBottom();
					bannerHeight = bannerLayout.getHeight();
					downY = touchY;
					// The end offset is the banner bottom plus 200, so a drag of d maps to bottom
					// + 200 + d/2.5. For example, a bottom of 300 and d of 100 gives 540.
					touchTool = new ListViewForBanner$TouchTool(this, bannerLayout.getLeft(), bannerLayout.getBottom(),
							bannerLayout.getLeft(), bannerLayout.getBottom() + 200);
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					// Pull-down applies only while the header is shown and its top is at or below
					// the list top.
					if (headerView.isShown() && headerView.getTop() >= 0) {
						// response pull down distance;
						if (touchTool == null) {
							bannerLayout.getLeft();
							top = bannerLayout.getBottom();
							bannerHeight = bannerLayout.getHeight();
							downY = touchY;
							touchTool = new ListViewForBanner$TouchTool(this, bannerLayout.getLeft(),
									bannerLayout.getBottom(), bannerLayout.getLeft(), bannerLayout.getBottom() + 200);
						}
						if (touchTool != null) {
							// pullTriggered turns on when the mapped bottom lies between the
							// recorded top and maxOffset; this branch never clears it.
							int newY = touchTool.getScaledEnd(touchY - this.downY);
							if (newY >= this.top && newY <= maxOffset) {
								pullTriggered = true;
							}
						}

					} else {
						// response pull up distance
						if (touchTool == null) {
							bannerLayout.getLeft();
							top = bannerLayout.getBottom();
							bannerHeight = bannerLayout.getHeight();
							downY = touchY;
							// On the pull-up side the tool is built from the converted banner
							// height instead of the banner bottom.
							int startY = Methods.densityToPx(bannerLayout.getHeight());
							touchTool = new ListViewForBanner$TouchTool(this, 0, startY, 0, startY + 200);
						}
						int newY = touchTool.getScaledEnd(touchY - this.downY);
						if (pullTriggered && newY >= top) {
							if (scrollingUp && !pullTriggered) {
								return result;
							}
						} else {
							pullTriggered = false;
						}
					}
				}
					break;
				default:
					break;
				}
				// Every path that reaches here also runs the normal ListView dispatch, so
				// scrolling and the inherited pull handling still receive the event.
				result = super.dispatchTouchEvent(ev);
			}
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ListView#onInterceptTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A move with more vertical than horizontal travel since the last event uses the normal
		// ListView interception. Otherwise false leaves the gesture to the touched child.
		final int action = MotionEventCompat.getActionMasked(ev);
		if (action == MotionEvent.ACTION_DOWN) {
			lastRawX = (int) ev.getRawX();
			lastRawY = (int) ev.getRawY();
		} else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			// -1 marks that no gesture is active; the next ACTION_DOWN records real values before
			// any move.
			lastRawY = lastRawX = -1;
			return super.onInterceptTouchEvent(ev);
		} else if (action == MotionEvent.ACTION_MOVE) {
			final float yOffset = getAxisDelta(ev, 2);
			final float xOffset = getAxisDelta(ev, 1);
			if (yOffset > xOffset) {
				return super.onInterceptTouchEvent(ev);
			} else {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Touch y at the start of a drag; drag distance is measured from here.
	 */
	private float downY;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
