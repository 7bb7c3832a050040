package com.meltavex.camera.android.profile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltavex.camera.android.R;

/**
 * 封面列表（CoverViewV3版）：下拉时拉伸封面，松手超过阈值时刷新。
 */
public class ListViewForCover2 extends ListView {
	private final int refreshThreshold;

	private View headerView;
	private View boundHeader;
	private boolean headerShown = true;
	private CoverViewV3 coverView;
	private int coverHeight;
	private int maxCoverHeight;
	private float pullStartY = -1;
	private boolean isRefreshing;
	private CoverListRefreshListener refreshListener;

	public ListViewForCover2(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshThreshold = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
						.getDisplayMetrics());
	}

	public interface CoverListRefreshListener {
		public void refresh();

		public void onVisibilityChanged();
	}

	public void setCoverListRefreshListener(
			CoverListRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		this.coverView = (CoverViewV3) headerView
				.findViewById(R.id.profile_cover_view);
	}

	/**
	 * 头部滚出或滚回屏幕时通知onVisibilityChanged
	 */
	public void bindHeaderView(View header) {
		this.boundHeader = header;
	}

	/**
	 * 封面高度变化后重新取得原始高度和最大拉伸高度
	 */
	public final void setNewScrollValue(Activity activity) {
		coverHeight = coverView.getCoverHeightPx();
		maxCoverHeight = (int) (coverView.getTargetHeight() + 0.5);
	}

	public final void refreshComplete() {
		isRefreshing = false;
	}

	private void resizeCover(int height) {
		ViewGroup.LayoutParams params = coverView.getLayoutParams();
		params.height = height;
		coverView.setLayoutParams(params);
		coverView.setImageMatrix(coverView.getMatrixForScroll(height));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (coverView == null || coverHeight <= 0 || coverView.isEditable()) {
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pullStartY = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (getFirstVisiblePosition() == 0 && headerView.getTop() >= 0) {
				if (pullStartY < 0) {
					pullStartY = ev.getY();
				}
				int height = coverHeight + (int) ((ev.getY() - pullStartY) / 2.5f);
				if (height > coverHeight) {
					resizeCover(Math.min(height, maxCoverHeight));
				} else if (coverView.getLayoutParams().height > coverHeight) {
					resizeCover(coverHeight);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int pulled = coverView.getLayoutParams().height - coverHeight;
			if (pulled > 0) {
				resizeCover(coverHeight);
				if (pulled >= refreshThreshold && !isRefreshing && refreshListener != null) {
					isRefreshing = true;
					refreshListener.refresh();
				}
			}
			pullStartY = -1;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (boundHeader != null) {
			boolean shown = boundHeader.getParent() == this && boundHeader.getBottom() > 0;
			if (shown != headerShown) {
				headerShown = shown;
				if (refreshListener != null) {
					refreshListener.onVisibilityChanged();
				}
			}
		}
	}
}
