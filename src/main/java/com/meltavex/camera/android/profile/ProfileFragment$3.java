/*
 * Pager adapter that serves the profile fragment's own list of child fragments. The page count and
 * the pages follow whatever that list holds when the pager asks.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

import com.meltavex.camera.android.newsfeed.NewsfeedContentFragment$NewsFeedFragmentListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.fragment.RRFragmentAdapter;

class ProfileFragment$3 extends RRFragmentAdapter
{
	private ProfileFragment fragment;

	/**
	 * The listener and view arguments are not used; the superclass receives only the activity and
	 * two nulls.
	 */
	ProfileFragment$3(ProfileFragment fragment, BaseActivity activity, NewsfeedContentFragment$NewsFeedFragmentListener listener, View view)
	{
		super(activity, null, null);
		this.fragment = fragment;
	}

	/**
	 * Resets the page's released flag to false before handing it to the pager. The position must
	 * be smaller than the size of fragments.
	 */
	@Override
	public final BaseFragment getItem(int position)
	{
		((BaseFragment)this.fragment.fragments.get(position)).released = false;
		return (BaseFragment)this.fragment.fragments.get(position);
	}

	@Override
	public final int getCount()
	{
		return this.fragment.fragments.size();
	}

}
