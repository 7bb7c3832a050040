/*
 * Pager adapter that hands out the owning fragment's pages straight from its fragments list, so
 * list order is page order and getCount follows the list size.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;

import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.fragment.RRFragmentAdapter;

class NewsFeedMainFragment$3 extends RRFragmentAdapter {
    private NewsFeedMainFragment fragment;

    NewsFeedMainFragment$3(NewsFeedMainFragment newsFeedMainFragment, BaseActivity activity, NewsfeedContentFragment$NewsFeedFragmentListener listener, View view) {
        super(activity, null, null);
        this.fragment = newsFeedMainFragment;
    }

    @Override
    public final BaseFragment createFragment(int index) {
        ((BaseFragment) this.fragment.fragments.get(index)).showTitleBar = false;
        return (BaseFragment) this.fragment.fragments.get(index);
    }

    @Override
    public final int getCount() {
        return this.fragment.fragments.size();
    }
}
