/*
 * Binds a check-in feed item. It always passes R.layout.newsfeed_checkin_layout to the base class,
 * whatever id it receives. Its sub-view setup and per-item binding are empty, so the layout is
 * shown as inflated.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

public class LbsCheckinViewBinder extends NewsfeedViewBinder {

    public LbsCheckinViewBinder(int placeHoderResId,BaseFragment baseFragment) {
        super(R.layout.newsfeed_checkin_layout,baseFragment);
    }

    @Override
    protected final void initSubViews(final View mainContentView) {
    }

    @Override
    protected final void bindContent(NewsfeedEvent newsfeedEvent) {
    }

}
