/*
 * Pager adapter over a fixed list of prebuilt page views, one per label: it creates no pages, it
 * only attaches and detaches the given views. The page key is the view itself, so isViewFromObject
 * is an identity test.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

class RegisterAddHotPeople$TheViewpagerAdapter extends PagerAdapter {
    private RegisterAddHotPeople fragment;
    private List<View> pageViews;

    public RegisterAddHotPeople$TheViewpagerAdapter(RegisterAddHotPeople registerAddHotPeople, List list) {
        this.fragment = registerAddHotPeople;
        this.pageViews = null;
        this.pageViews = list;
    }

    @Override
    public final int getCount() {
        return this.pageViews.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        if (view == obj) {
            return true;
        }
        return false;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        View view = this.pageViews.get(i);
        // A view can still belong to a parent, and ViewGroup.addView throws IllegalStateException
        // for a view that already has a parent, so the view is detached first.
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        viewGroup.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Only detaches the view; it stays in the list and is attached again by instantiateItem.
        viewGroup.removeView((View) obj);
    }
}
