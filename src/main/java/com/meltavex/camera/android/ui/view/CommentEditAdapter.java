/*
 * Adapts a list of views to a PagerAdapter in which each page is the view itself: instantiateItem
 * adds the view at the given position and destroyItem removes it.
 */
package com.meltavex.camera.android.ui.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class CommentEditAdapter extends PagerAdapter {

    private ArrayList<View> views = new ArrayList<View>();

    private void setViews(ArrayList<View> v) {
        this.views = v;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        // Returns the view itself as the page key, which isViewFromObject relies on when it
        // compares by identity.
        container.addView(v, 0);
        return v;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getCount() {
        return views.size();
    }
}
