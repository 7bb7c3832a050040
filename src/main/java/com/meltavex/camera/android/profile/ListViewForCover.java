/*
 * Provides a ListView whose header cover image stretches when the list is dragged down at its top,
 * springs back when released, and starts a refresh once stretched near its maximum height; it also
 * shows a "load more" footer. dispatchTouchEvent resizes the cover and its image matrix while the
 * finger moves. On release, a Scroller drives computeScroll, which animates the cover back and
 * calls startRefresh if the height passes the refresh threshold. Callers must supply the header
 * (setHeaderView or setCoverView) and the refresh image before touches arrive, and they must call
 * cancelRefreshAnimation and resetFooterTextLater when their refresh or load-more work finishes. A
 * separate container in footer position is stretched by onSizeChanged to fill the height the
 * headers leave free.
 */
package com.meltavex.camera.android.profile;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.newsfeed.NewsFeedSkinManager;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class ListViewForCover extends ListView {
	/**
	 * Duration in milliseconds of the spring-back animation that returns the cover to its rest
	 * height after release.
	 */
	private static final int sPlacardAnimationDuration = 200;

	/**
	 * Extra stretch past the cover's rest height, 20 dip converted to pixels, at which the refresh
	 * image first appears during a drag.
	 */
	private final int refreshOffset;
	/**
	 * Distance below maxCoverHeight, 50 dip in pixels, at which a settling cover triggers a
	 * refresh; at density 2 with a 600 px maximum, refresh starts at y >= 500.
	 */
	private final int refreshThreshold;
	private String TAG;

	/**
	 * Cover bottom captured at the start of a drag; a drag only resizes the cover while the
	 * computed bottom stays at or above this value.
	 */
	private int top;
	/**
	 * Cover height captured at the start of a drag, used as the target height when the cover
	 * springs back on release.
	 */
	private int coverHeight;
	// 封面最大高度
	private int maxCoverHeight;
	// 按下的Y
	private float pullStartY;
	private float pullEndY;
	private float touchX;
	/**
	 * Y of the previous event; dispatchTouchEvent compares it with the new Y to set isPullingUp
	 * before overwriting it.
	 */
	private float touchY;
	private ViewGroup headerContainer;

	private CoverViewV2 coverView;
	private Scroller scroller;
	private int spareCount;

	private int spareOffset;
	private int spareIndex;
	private int spareHeight;
	private List<View> headerViews;
	/**
	 * True while the release animation runs, so computeScroll also rewrites the cover's layout
	 * params and image matrix on every frame, not only its layout bounds.
	 */
	private boolean isSettling = false;

	private RelativeLayout footerView;

	private boolean isFooterShown;

	/**
	 * Guards against duplicate load-more requests; it is set when a load starts and cleared only
	 * by resetFooterTextLater.
	 */
	public boolean isLoadingMore;

	private View headerView;

	Context mContext;

	TextView footerText;
	ProgressBar footerProgress;
	/**
	 * Passed to TouchTool as its upper coordinate, 200 px below the cover bottom.
	 */
	private static int len = 200;

	private ListViewForCover.TouchTool touchTool;

	private boolean isPulling = false;

	private boolean isPullingUp;

	private float lastRawX;

	private float lastRawY;

	public ListViewForCover.CoverListRefreshListener refreshListener;

	boolean isRefreshing = false;

	RoundedImageView refreshImage;
	RotateAnimation refreshAnimation;

	private Animation arrowAnimation;
	/**
	 * Last target angle of the arrow animation, so the next rotation starts where the previous one
	 * ended.
	 */
	private float arrowRotation = 360;

	private int left;

	public void setCoverListRefreshListener(
			CoverListRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * The header container is added as a non-selectable footer before the load-more row, so it
	 * always sits above that row. The footer starts hidden, and a tap on it is ignored while a
	 * load is already running.
	 */
	private void initFooter(Context context) {
		headerContainer = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.list_view_header_container, this, false);
		addFooterView(headerContainer, null, false);

		footerView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.list_view_footer, null);
		footerView.setBackgroundColor(NewsFeedSkinManager.getInstance().backgroundColor);
		NewsFeedSkinManager.getInstance().registerBackgroundView(footerView);
		footerText = (TextView) footerView.findViewById(R.id.add_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.progress);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isLoadingMore) {
					return;
				}
				isLoadingMore = true;
				footerProgress.setVisibility(View.VISIBLE);
				if (refreshListener != null) {
					refreshListener.onLoadMore();
				}
			}
		});
		addFooterView(footerView);
		setHideFooter();
	}

	/**
	 * headerViews must exist before initFooter runs, and setHideFooter (called from initFooter)
	 * needs no adapter, so construction succeeds before an adapter is set.
	 */
	public ListViewForCover(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		headerViews = new ArrayList<View>();
		initFooter(mContext);

		scroller = new Scroller(mContext);
		refreshThreshold = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
						.getDisplayMetrics());
		refreshOffset = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 20, getResources()
						.getDisplayMetrics());
	}

	/**
	 * Counts visible rows, excluding footers, and reports whether more rows exist than are on
	 * screen; for example, first 0, last 9 and 2 footers give 8 visible, so with 20 items 8 < 18
	 * returns true.
	 */
	private boolean isContentOverflowing() {
		int firstVisiblePosition = getFirstVisiblePosition();
		int visibleItemCount = getLastVisiblePosition()
				- getFooterViewsCount() - firstVisiblePosition + 1;
		return visibleItemCount < getCount() - getFooterViewsCount();
	}

	/**
	 * Stretches the container's child to the list height left after padding and all non-GONE
	 * headers, but never below the child's own natural height. With a 1000 px list, 300 px of
	 * headers and a 500 px child, the result is 700; with an 800 px child, it is 800. With no
	 * child, the container collapses to 0x0.
	 */
	private void resetHeaderContainer() {
		View header = headerContainer.getChildAt(0);
		if (header != null) {
			headerContainer.removeAllViews();

			int width = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,
					MeasureSpec.AT_MOST);
			int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,
					MeasureSpec.AT_MOST);

			int headersHeight = 0;
			for (int i = 0; i < headerViews.size(); i++) {
				View extraHeader = headerViews.get(i);
				if (extraHeader.getVisibility() != View.GONE) {
					extraHeader.measure(width, height);
					headersHeight += extraHeader.getMeasuredHeight()
							+ extraHeader.getPaddingTop()
							+ extraHeader.getPaddingBottom();
				}
			}
			// Clamps a negative total to zero.
			headersHeight = headersHeight < 0 ? 0 : headersHeight;

			int roomForHeader = getHeight()
					- headerContainer.getPaddingTop()
					- headerContainer.getPaddingBottom() - headersHeight;

			width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			header.measure(width, height);
			int headerHeight = header.getMeasuredHeight();

			roomForHeader = Math.max(roomForHeader, headerHeight);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, roomForHeader);
			layoutParams.gravity = Gravity.BOTTOM;
			header.setLayoutParams(layoutParams);
			headerContainer.addView(header);
		} else {
			LayoutParams layoutParams = (LayoutParams) headerContainer
					.getLayoutParams();
			if (layoutParams == null || layoutParams.width != 0
					|| layoutParams.height != 0) {
				headerContainer.setLayoutParams(new LayoutParams(0, 0));
			}
		}
	}

	// axis 1 为X方向，其他为Y方向
	private float getAxisDelta(MotionEvent event, int axis) {
		float delta = 0f;
		if (axis == 1) {
			delta = event.getRawX() - lastRawX;
			lastRawX = event.getRawX();
		} else {
			delta = event.getRawY() - lastRawY;
			lastRawY = event.getRawY();
		}
		return Math.abs(delta);
	}

	/**
	 * Showing the footer goes through setBottomPosition, which throws if no adapter is set yet.
	 * Hiding it restores the default footer text and hides the progress bar.
	 */
	private void setFooterState(boolean show, int processTime) {
		if (show) {
			setBottomPosition(1);
		} else {
			footerText.setText(mContext.getResources().getString(
					R.string.list_view_footer_more));
			footerProgress.setVisibility(View.GONE);
		}
		isFooterShown = show;
	}

	/**
	 * The angle shrinks by 1.8 degrees per pixel of stretch beyond the cover's rest height: 100 px
	 * of extra stretch gives 360 - 180 = 180 degrees. The animation runs from the previously
	 * stored angle to this one.
	 */
	private void rotateArrow(int top2) {
		float rotation = ((top2 - coverView.coverHeight) * 1.8f);
		rotation = 360 - rotation;
		arrowAnimation = new RotateAnimation(arrowRotation, rotation,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		arrowAnimation.setFillBefore(true);
		arrowAnimation.setFillAfter(true);
		refreshImage.startAnimation(arrowAnimation);
		arrowRotation = rotation;
	}

	public interface CoverListRefreshListener {
		public void refresh();

		public void onLoadMore();
	}

	/**
	 * Does nothing unless startRefresh has run at least once. Otherwise it waits 500 ms, then
	 * stops the spinner, hides the image and clears isRefreshing so a new pull can refresh again.
	 */
	public final void cancelRefreshAnimation() {
		if (refreshAnimation != null) {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshAnimation.cancel();
					refreshImage.clearAnimation();
					refreshImage.setVisibility(View.GONE);
					isRefreshing = false;
				}
			}, 500);
		}
	}

	public final void setRefreshImage(RoundedImageView refreshImage) {
		this.refreshImage = refreshImage;
	}

	/**
	 * Requires refreshImage to be set first. R.anim.loading must define a rotate animation,
	 * because it is cast to RotateAnimation. The isRefreshing guard makes repeated calls from
	 * computeScroll frames start only one refresh.
	 */
	public final void startRefresh() {
		if (isRefreshing) {
			return;
		}
		isRefreshing = true;
		if (refreshImage.getVisibility() == View.GONE) {
			refreshImage.setVisibility(View.VISIBLE);
			Methods.logInfo("ListViewForCover", "doRefresh setVisible");
		}
		Animation animation = AnimationUtils.loadAnimation(getContext(),
				R.anim.loading);
		refreshAnimation = (RotateAnimation) animation;
		refreshImage.startAnimation(refreshAnimation);
		if (refreshListener != null) {
			refreshListener.refresh();
		}
	}

	/**
	 * Starts a load only when the footer is shown, no load is running and the rows overflow the
	 * screen. It calls the listener without a null check, so a listener must be set before the
	 * footer is shown.
	 */
	public final boolean tryLoadMore() {
		boolean result = false;
		if (isFooterShown && !isLoadingMore && isContentOverflowing()) {
			result = true;
			isLoadingMore = true;
			footerText.setVisibility(View.INVISIBLE);
			footerProgress.setVisibility(View.VISIBLE);
			refreshListener.onLoadMore();
		}
		return result;
	}

	/**
	 * 恢复footerText可见性，以及恢复text显示。
	 */

	public final void resetFooterTextLater() {
		// Posted to run after the current message, so the state reset happens on the UI thread
		// after the caller's own work. Clearing isLoadingMore here re-enables both the footer tap
		// and tryLoadMore.
		post(new Runnable() {
			@Override
			public void run() {
				isLoadingMore = false;
				footerText.setVisibility(View.VISIBLE);
				footerText.setText(mContext.getResources().getString(
						R.string.list_view_footer_more));
				footerProgress.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Drops the drag state, so the next gesture measures the cover again from its rest size.
	 */
	public final void resetScrollState() {
		touchTool = null;
		isPulling = false;
	}

	/**
	 * Notifying the adapter forces the list to lay out again without the removed child.
	 */
	public final void clearHeaderContainer() {
		int count = headerContainer.getChildCount();
		if (count > 0) {
			try {
				headerContainer.removeViewAt(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ListAdapter adapter = getAdapter();
		if (adapter != null && adapter instanceof BaseAdapter) {
			((BaseAdapter) adapter).notifyDataSetChanged();
		}
	}

	@Override
	public void addHeaderView(View v) {
		addHeaderView(v, null, true);
	}

	@Override
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		// Recorded so that the header container sizing can subtract every extra header's height.
		headerViews.add(v);
		super.addHeaderView(v, data, isSelectable);
	}

	public final void findRefreshImage(View headerView) {
		refreshImage = (RoundedImageView) headerView
				.findViewById(R.id.head_image);
	}

	/**
	 * Carries the old child's layout params over, so the new view keeps the height computed in
	 * onSizeChanged.
	 */
	public final void setHeaderContainerView(View view) {
		View oldView = headerContainer.getChildAt(0);
		if (oldView != null) {
			ViewGroup.LayoutParams lp = oldView.getLayoutParams();
			if (lp != null) {
				view.setLayoutParams(lp);
			}
		}

		headerContainer.removeAllViews();
		headerContainer.addView(view);

		ListAdapter adapter = getAdapter();

		if (adapter != null && adapter instanceof BaseAdapter) {
			((BaseAdapter) adapter).notifyDataSetChanged();
		}
	}

	/**
	 * Runs once per frame during the release animation. Moving into the refresh zone starts a
	 * refresh; outside that zone, the refresh image is hidden unless a refresh is already running.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// The X value is read but not used.
			scroller.getCurrX();
			int y = scroller.getCurrY();
			if (y >= maxCoverHeight - refreshThreshold) {
				startRefresh();
			} else {
				if (!isRefreshing) {
					refreshImage.clearAnimation();
					refreshImage.setVisibility(View.GONE);
					Methods.logInfo("ListViewForCover", "computeScroll set Gone");
				}
			}
			coverView.layout(0, 0, coverView.getWidth(), y);

			invalidate();
			if (isSettling) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						coverView.getWidth(), y);
				coverView.setLayoutParams(params);
				Matrix matrix = coverView.getCoverMatrix(y);
				coverView.setImageMatrix(matrix);
			}

		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While the spring-back runs, events go straight to the list's onTouchEvent, and the cover
		// logic is skipped.
		if (!scroller.isFinished()) {
			return super.onTouchEvent(ev);
		}

		if (isRefreshing) {
			return super.dispatchTouchEvent(ev);
		}

		// An editable cover disables stretching, and touches behave as in a plain list.
		if (coverView.isEditable()) {
			return super.dispatchTouchEvent(ev);
		}
		int action = ev.getAction();

		if (ev.getY() - touchY < 0) {
			isPullingUp = true;
		} else {
			isPullingUp = false;
		}

		float curX = ev.getX();
		float curY = ev.getY();
		touchX = curX;
		touchY = curY;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// 获取到按下处的y坐标
			coverView.getLeft();
			top = coverView.getBottom();
			coverHeight = coverView.getHeight();
			pullStartY = touchY;
			int left = coverView.getLeft();
			int bottom = coverView.getBottom();
			// The offset base is the cover bottom at touch-down, so a drag starts from the cover's
			// current height.
			touchTool = new TouchTool(left, bottom, left, bottom + len);
			break;

		case MotionEvent.ACTION_MOVE:
			// This branch applies only while the header is on screen and not scrolled past the
			// top. If no DOWN was seen, the drag start is captured on the first MOVE.
			if (headerView.isShown() && headerView.getTop() >= 0) {
				if (touchTool == null) {
					coverView.getLeft();
					top = coverView.getBottom();
					coverHeight = coverView.getHeight();
					pullStartY = touchY;
					touchTool = new TouchTool(coverView.getLeft(),
							coverView.getBottom(), coverView.getLeft(),
							coverView.getBottom() + len);
				}
				if (touchTool != null) {
					// The finger's movement is divided by 2.5, so a 250 px drag from a 300 px
					// bottom gives 400.
					int top2 = touchTool.computeOffset(touchY - pullStartY);
					if (top2 >= top && top2 <= maxCoverHeight) {
						isPulling = true;
						// The refresh image appears the first time the stretch passes the rest
						// height plus refreshOffset.
						if (!refreshImage.isShown()
								&& top2 >= (coverView.coverHeight + refreshOffset)) {
							refreshImage.setVisibility(View.VISIBLE);
							Methods.logInfo("ListViewForCover", "dispatchTouchEvent setVisible");
							if (arrowAnimation == null) {
								rotateArrow(top2);
							}
							refreshImage.startAnimation(arrowAnimation);
						} 
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								coverView.getWidth(), top2);
						coverView.setLayoutParams(params);
						Matrix matrix = coverView.getCoverMatrix(top2);
						coverView.setImageMatrix(matrix);
					}
				}
				// Clearing this stops computeScroll from overwriting the params that were just set
				// by hand.
				isSettling = false;

				break;
			}

			if (touchTool == null) {
				coverView.getLeft();
				top = coverView.getBottom();
				coverHeight = coverView.getHeight();
				pullStartY = touchY;
				// In this branch the base comes from the cover's own height value converted with
				// Methods.densityToPx, rather than from the current cover bottom.
				int ImgOriginHeight = Methods.densityToPx(coverView
						.getCoverHeightPx());
				touchTool = new TouchTool(0, ImgOriginHeight, 0,
						ImgOriginHeight + len);
			}
			int top2 = touchTool.computeOffset(touchY - pullStartY);
			// 判断按下的区域是否可以拖动封面
			if (isPulling && top2 >= top) {
				if (top2 >= maxCoverHeight) {
					// Clamps the stretch so the cover never grows past its maximum height.
					top2 = maxCoverHeight;
				}
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						coverView.getWidth(), top2);
				coverView.setLayoutParams(params);
				coverView.requestLayout();
				Matrix matrix = coverView.getCoverMatrix(top2);
				coverView.setImageMatrix(matrix);
				// 获取到封面变化之后的位置
				rotateArrow(top2);

				if (isPullingUp && !isPulling) {
					return true;
				}

			} else {
				// Once the drag falls back below its start, the refresh image is hidden and the
				// pull ends.
				if (refreshImage.isShown()) {
					refreshImage.clearAnimation();
					refreshImage.setVisibility(View.GONE);
				}
				isPulling = false;

			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isSettling = true;
			// Animates the cover bottom from its current value back to the height recorded at
			// gesture start over 200 ms, and resets X to 0.
			scroller.startScroll(coverView.getLeft(), coverView.getBottom(), 0
					- coverView.getLeft(), coverHeight - coverView.getBottom(),
					sPlacardAnimationDuration);
			invalidate();
			break;

		}
		// The event always reaches the list as well, so the list can still scroll during a cover
		// drag.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = MotionEventCompat.getActionMasked(ev);
		if (action == MotionEvent.ACTION_DOWN) {
			lastRawX = (int) ev.getRawX();
			lastRawY = (int) ev.getRawY();
		} else if (action == MotionEvent.ACTION_CANCEL
				|| action == MotionEvent.ACTION_UP) {
			lastRawX = -1;
			lastRawY = -1;
		} else if (action == MotionEvent.ACTION_MOVE) {
			// The Y delta is read before the X delta, and each call updates its own baseline.
			// Moves that are mostly horizontal return false, so the list does not intercept them.
			if (getAxisDelta(ev, 2) > getAxisDelta(ev, 1)) {
				return super.onInterceptTouchEvent(ev);
			} else {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		View header = headerContainer.getChildAt(0);
		if (header != null) {
			headerContainer.removeAllViews();

			int width = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,
					MeasureSpec.AT_MOST);
			int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,
					MeasureSpec.AT_MOST);

			int headersHeight = 0;
			for (int i = 0; i < headerViews.size(); i++) {
				View extraHeader = headerViews.get(i);
				if (extraHeader.getVisibility() != View.GONE) {
					extraHeader.measure(width, height);
					headersHeight += extraHeader.getMeasuredHeight()
							+ extraHeader.getPaddingTop()
							+ extraHeader.getPaddingBottom();
				}
			}
			headersHeight = headersHeight < 0 ? 0 : headersHeight;

			int roomForHeader = getHeight()
					- headerContainer.getPaddingTop()
					- headerContainer.getPaddingBottom() - headersHeight;

			width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			header.measure(width, height);
			int headerHeight = header.getMeasuredHeight();

			roomForHeader = Math.max(roomForHeader, headerHeight);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, roomForHeader);
			layoutParams.gravity = Gravity.BOTTOM;
			header.setLayoutParams(layoutParams);
			headerContainer.addView(header);
		} else {
			LayoutParams lp = (LayoutParams) headerContainer.getLayoutParams();
			if (lp == null || lp.width != 0 || lp.height != 0) {
				headerContainer.setLayoutParams(new LayoutParams(0, 0));
			}
		}
	}

	/**
	 * Only validates its inputs: it throws if no adapter is set or if processTime is negative, and
	 * it changes nothing else.
	 */
	public void setBottomPosition(int processTime) {

		if (getAdapter() == null) {
			throw new NullPointerException(
					"You must set adapter before setBottonPosition!");
		}

		if (processTime < 0) {
			throw new IllegalArgumentException(
					"Bottom position must > 0");
		}
	}

	public void setHideFooter() {
		footerView.setVisibility(View.GONE);
		footerText.setVisibility(View.INVISIBLE);
		footerProgress.setVisibility(View.GONE);
		setFooterState(false, 1);
		// The footer stays GONE with a large negative top padding until setShowFooter restores
		// zero padding.
		footerView.setPadding(0, -10000, 0, 0);

	}

	/**
	 * Requires an adapter, because setFooterState(true) calls setBottomPosition.
	 */
	public void setShowFooter() {
		footerView.setVisibility(View.VISIBLE);
		footerText.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.GONE);
		setFooterState(true, 1);
		footerView.setPadding(0, 0, 0, 0);
	}

	/**
	 * 用于扩大整个封面图的变量，计算用
	 */
	class TouchTool {
		private int baseY;
		private int originX;
		@SuppressWarnings("unused")
		private int maxY;
		private int minY;

		public TouchTool(int originX, int originY, int minX, int maxY) {
			baseY = originY;
		}

		/**
		 * Adds the drag distance, divided by 2.5, to the base Y given to the constructor; a 100 px
		 * drag from a 300 px base gives 340.
		 */
		public final int computeOffset(float n) {
			return (int) (baseY + (n / 2.5f));
		}
	}

	/**
	 * Must be called before any touch event, since dispatchTouchEvent reads both headerView and
	 * coverView. The maximum height is rounded to the nearest pixel.
	 */
	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		this.coverView = (CoverViewV2) headerView
				.findViewById(R.id.cover_view_v2);
		maxCoverHeight = (int) (coverView.getCoverMaxHeight() + 0.5);
	}

	public void setCoverView(CoverViewV2 coverView2) {
		this.coverView = coverView2;
		maxCoverHeight = (int) (coverView.getCoverMaxHeight() + 0.5);
	}

}
