/*
 * Feeds StoresFragment's own fragments list to the pager. createFragment returns the existing
 * instance at an index and first sets its showTitleBar to false, so the page doesn't draw its own
 * title bar. getCount is the list size. The listener and refresh view passed to the constructor
 * aren't stored, and the superclass receives nulls.
 */
package com.meltavex.camera.android.ui.emotion.common;

import com.meltavex.camera.android.newsfeed.NewsfeedContentFragment$NewsFeedFragmentListener;

import android.view.View;

import com.meltavex.camera.android.newsfeed.NewsfeedContentFragment;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.fragment.RRFragmentAdapter;

class StoresFragmentAdapter extends RRFragmentAdapter {

	private StoresFragment fragment;

	StoresFragmentAdapter(StoresFragment fragment, BaseActivity context,
			NewsfeedContentFragment$NewsFeedFragmentListener newsFeedFragmentListener,
			View refreshButton) {
		super(context, null, null);
		this.fragment = fragment;
	}
	@Override
	public final BaseFragment createFragment(int index) {
		fragment.fragments.get(index).showTitleBar = false;
		return fragment.fragments.get(index);
	}

	@Override
	public final int getCount() {
		return fragment.fragments.size();
	}
}
