/*
 * Click handler for a banner that cancels the adapter's pending dismiss task and then opens the
 * banner's jump URL through the web-view helper.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.discover.DiscoverBannerData;
import com.meltavex.camera.android.webview.BaseWebViewFragment;

class DiscoverBannerAdapter$1 implements View.OnClickListener {

    private DiscoverBannerAdapter adapter;
    private Object item;

    DiscoverBannerAdapter$1(DiscoverBannerAdapter adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The dismiss task is removed before the page opens, so it cannot fire while the user is
        // following the banner.
        adapter.handler.removeCallbacks(adapter.dismissTask);
        // The item must be a DiscoverBannerData; any other type fails this cast.
        BaseWebViewFragment.openWebPageIfAllowed(
                adapter.context, null, ((DiscoverBannerData)item).jumpUrl);
    }
}
