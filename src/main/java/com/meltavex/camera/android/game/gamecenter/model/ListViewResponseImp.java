/*
 * Forwards response callbacks to the fragment that owns the request. bindFragment runs after the
 * base constructor has shown the overlay, and sets the data and error listeners when the fragment
 * implements ResponseData or ResponseError. Data, load-start and empty notices reach the data
 * listener. A fragment with an error listener gets no UI action from this class on network
 * failure; otherwise the base class shows its error display.
 */
package com.meltavex.camera.android.game.gamecenter.model;

import android.content.Context;
import android.view.ViewGroup;

import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;

public class ListViewResponseImp extends ListViewResponse {

	public ListViewResponseImp(Context context, ScrollOverListView listView,
			BaseFragment fragment, ViewGroup container) {
		super(context, listView, fragment, container);
		bindFragment(fragment);
	}

	private ListViewResponseImp(Context context, ScrollOverListView listview,
			BaseFragment fragment, ViewGroup container, ResponseData data) {
		super(context, listview, fragment, container);
		// bindFragment runs after this assignment, so a fragment that implements ResponseData
		// replaces the listener passed in.
		dataListener = data;
		bindFragment(fragment);
	}

	public ListViewResponseImp(BaseFragment fragment, ViewGroup container,
			ViewGroup errorView) {
		super(fragment, container, errorView);
		bindFragment(fragment);
	}

	private void setDataListener(ResponseData dataListener) {
		this.dataListener = dataListener;
	}

	private void setErrorListener(ResponseError errorListener) {
		this.errorListener = errorListener;
	}

	private void bindFragment(BaseFragment fragment) {
		if (fragment instanceof ResponseData) {
			dataListener = (ResponseData) fragment;
		}

		if (fragment instanceof ResponseError) {
			errorListener = (ResponseError) fragment;
		}
	}

	@Override
	public final void onDataReady() {
		if (dataListener != null) {
			dataListener.onLoadStart();
		}
	}

	@Override
	public final void onNetworkFail(NetWorkFail status) {
		if (errorListener != null) {
			// All three failure types fall through with no action once the fragment handles errors
			// itself.
			switch (status) {
			case PAGE_NOT_NETWORK:
				break;
			case REFRESH_NOT_NETWORK:
				break;
			case LOAD_MORE_NOT_NETWORK:
				break;
			}
		} else {
			super.onNetworkFail(status);
		}

	}

	@Override
	public final void onEmpty(ResponseEmptyType emptyStatus) {
		if (dataListener != null) {
			dataListener.handleEmptyType(emptyStatus);
		}
	}

	@Override
	public final void onResponseData(INetRequest request, JsonObject jsonObject,
			Object response) {
		if (dataListener != null) {
			dataListener.handleResponse(request, jsonObject, response);
		}
	}

	/**
	 * Both listeners stay null unless set in construction; a null listener makes the matching
	 * callbacks do nothing.
	 */
	private ResponseError errorListener;
	private ResponseData dataListener;
}
