/*
 * Ties a network request to a fragment's loading overlay and error display, and leaves data
 * handling to subclasses. Creating an instance shows the fragment's default overlay over the
 * container at once, and onRequestFinished hides it. A network failure either shows a picture and
 * text in a ScrollOverListView, when the list constructor was used, or replaces the container's
 * contents with a supplied error view.
 */
package com.meltavex.camera.android.game.gamecenter.model;

import android.content.Context;
import android.view.ViewGroup;

import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.view.ScrollOverListView;

/**
 * 刷新底部更多,以及界面的提示,刷新和请求网络错误的回调.
 */
public abstract class ListViewResponse extends ResponseImp {

	private ScrollOverListView mListView;
	private Context mContext;
	private BaseFragment fragment;
	private ViewGroup container;
	private EmptyErrorView emptyView;

	private int pageIndex;
	private int pageSize;
	private ViewGroup errorView;

	public ListViewResponse(Context context, ScrollOverListView listview,
			BaseFragment fragment, ViewGroup container) {
		super();
		this.fragment = fragment;
		this.container = container;
		this.mListView = listview;
		this.mContext = context;
		// Only the list branch of onNetworkFail reads this view, and only when a non-null list
		// view was passed in.
		emptyView = new EmptyErrorView(container.getContext(), container,
				listview);
		// The overlay goes up as soon as the object is built; fragment and container must be
		// assigned first, which is why this call comes last.
		onRequestStart();
	}

	public ListViewResponse(BaseFragment fragment, ViewGroup container,
			ViewGroup errorView) {
		super();
		this.fragment = fragment;
		this.container = container;
		this.errorView = errorView;
		onRequestStart();
	}

	private void handleProgress(int progress, int total) {

	}

	private void handleRefreshState(int currentSize) {

	}

	private void handlePageState(int countSize) {

	}

	@Override
	public final void onRequestFinished() {
		fragment.hideOverlay();
	}

	@Override
	public final void onRequestStart() {
		fragment.addDefaultOverlay(container);
		fragment.showOverlay();
	}

	@Override
	public final void onRequestCancelled() {

	}

	@Override
	public void onNetworkFail(NetWorkFail status) {
		// With a list present, a full-page failure also clears the container's padding, a refresh
		// failure also ends the pull-to-refresh state, and a load-more failure only hides the
		// footer.
		if (mListView != null) {
			switch (status) {
			case PAGE_NOT_NETWORK:
				container.setPadding(0, 0, 0, 0);
				mListView.setBackgroundResource(2131165196);
				emptyView.showDrawableAndText(
						mContext.getResources().getDrawable(2130837515),
						"\u6682\u65f6\u7684\u5206\u522b\u4e3a\u4e86\u66f4\u7f8e\u5999\u7684\u91cd\u9022");
				break;
			case REFRESH_NOT_NETWORK:
				mListView.setBackgroundResource(2131165196);
				emptyView.showDrawableAndText(
						mContext.getResources().getDrawable(2130837515),
						"\u6682\u65f6\u7684\u5206\u522b\u4e3a\u4e86\u66f4\u7f8e\u5999\u7684\u91cd\u9022");
				mListView.refreshComplete();
				break;
			case LOAD_MORE_NOT_NETWORK:
				// 加载更多失败时隐藏底部
				mListView.setHideFooter();
				break;
			default:
				break;
			}
		} else if (errorView != null) {
			// Everything in the container is replaced by errorView; Android's addView throws
			// IllegalStateException if errorView already has a parent.
			container.removeAllViews();
			container.addView(errorView);
		}
	}

	@Override
	public void onEmpty(ResponseEmptyType emtyStatus) {

	}
}
