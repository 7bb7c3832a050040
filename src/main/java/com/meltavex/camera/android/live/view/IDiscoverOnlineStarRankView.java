/*
 * Contract for a view that exposes its list, its network request and a hook to be told when that
 * request completes.
 */
package com.meltavex.camera.android.live.view;

import android.widget.ListView;

import com.meltavex.camera.net.INetRequest;

public abstract interface IDiscoverOnlineStarRankView {

	public void setNotifyListener(INotifyRequestComplete notify);
	
	public INetRequest getNetRequest();
	
	public ListView getListView();
	
}
