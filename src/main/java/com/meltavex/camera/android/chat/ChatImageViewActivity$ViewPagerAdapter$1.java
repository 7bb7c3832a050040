/*
 * Image-load callback for one pager page. It keeps the adapter, the inflated page view and its
 * position, and when loading starts it asks the activity to set up that page view. Completion and
 * failure add nothing to the base listener's handling.
 */
package com.meltavex.camera.android.chat;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

class ChatImageViewActivity$ViewPagerAdapter$1 extends BaseImageLoadingListener {
    private ChatImageViewActivity$ViewPagerAdapter pagerAdapter;
    /**
     * The inflated page layout this load belongs to, handed back to initPageView.
     */
    private View itemView;
    /**
     * Pager position captured when the page was instantiated.
     */
    private int position;

    ChatImageViewActivity$ViewPagerAdapter$1(ChatImageViewActivity$ViewPagerAdapter adapter, View view, int position) {
        super();
        this.pagerAdapter = adapter;
        this.itemView = view;
        this.position = position;
    }

    @Override
    public void onLoadingComplete(String str, RecyclingImageView recyclingImageView, LoadOptions loadOptions, Drawable drawable, boolean z) {
        super.onLoadingComplete(str, recyclingImageView, loadOptions, drawable, z);
    }

    @Override
    public void onLoadingFailed(String str, RecyclingImageView recyclingImageView, LoadOptions loadOptions, FailReason failReason) {
        super.onLoadingFailed(str, recyclingImageView, loadOptions, failReason);
    }

    @Override
    public void onLoadingStarted(String str, RecyclingImageView recyclingImageView, LoadOptions loadOptions) {
        super.onLoadingStarted(str, recyclingImageView, loadOptions);
        // Runs after the base handling, with the view and position fixed at construction rather
        // than read from the pager.
        this.pagerAdapter.activity.initPageView(this.itemView, this.position);
    }
}
