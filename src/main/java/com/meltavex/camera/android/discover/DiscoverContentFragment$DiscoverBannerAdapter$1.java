/*
 * Click handler set on the image only when exactly one banner exists. It logs the banner tap,
 * cancels the pending auto-scroll and opens the banner's jumpUrl through
 * BaseWebViewFragment.openWebPageIfAllowed. The item must be a DiscoverBannerData for the cast to
 * succeed; auto-scroll resumes only when something posts it again, such as onStart.
 */
package com.meltavex.camera.android.discover;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.webview.BaseWebViewFragment;

class DiscoverContentFragment$DiscoverBannerAdapter$1 implements View.OnClickListener {
    private DiscoverContentFragment$DiscoverBannerAdapter adapter;
    private Object data;

    DiscoverContentFragment$DiscoverBannerAdapter$1(DiscoverContentFragment$DiscoverBannerAdapter adapter, Object data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        OpLog.create("Bk").setAction("Aa").commit();
        adapter.fragment.handler.removeCallbacks(adapter.fragment.bannerAutoScroll);
        BaseWebViewFragment.openWebPageIfAllowed(adapter.fragment.getHostActivity(), null,
                ((DiscoverBannerData) data).jumpUrl);
    }
}
