/*
 * Handles a tap on a banner image. It cancels the pending auto-scroll and records an "Ad" event
 * through OpLog. A non-empty link is opened as a web page; otherwise the gather screen opens with
 * the banner's chartId, its name and the constant 2.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.webview.BaseWebViewFragment;

class PhotoStampLibraryFragment$StampLibraryBannerAdapter$1 implements View.OnClickListener {
    private PhotoStampLibraryFragment$StampLibraryBannerAdapter adapter;
    private Object item;

    PhotoStampLibraryFragment$StampLibraryBannerAdapter$1(PhotoStampLibraryFragment$StampLibraryBannerAdapter adapter, Object obj) {
        this.adapter = adapter;
        this.item = obj;
    }

    @Override
    public void onClick(View v) {
        // The auto-scroll callback is removed here and nothing in this handler posts it again.
        this.adapter.fragment.handler.removeCallbacks(this.adapter.fragment.bannerAutoScrollRunnable);
        OpLog.create("Ad").commit();
        // The stored item is cast to StampLibraryBannerData, so the adapter must only hold that
        // type.
        if (!TextUtils.isEmpty(((PhotoStampLibraryFragment$StampLibraryBannerData) this.item).link)) {
            BaseWebViewFragment.openWebPageSimple(this.adapter.fragment.getHostActivity(), null, ((PhotoStampLibraryFragment$StampLibraryBannerData) this.item).link);
        } else {
            PhotoStampOrTagGatherFragment.launchGather(this.adapter.fragment.getHostActivity(), ((PhotoStampLibraryFragment$StampLibraryBannerData) this.item).chartId, ((PhotoStampLibraryFragment$StampLibraryBannerData) this.item).name, 2);
        }
    }
}
