/*
 * Groups the state of one pager page in fields only, with no methods: a list view, an empty view,
 * a page index, recommended friends with their adapter and a loaded flag; only emptyContainer is
 * public.
 */
package com.meltavex.camera.android.discover;

import android.widget.FrameLayout;

import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.view.ScrollOverListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the views and data of one red star pager page.
 */
public class DiscoverRedStarPagerHolder {

	public FrameLayout emptyContainer;
	private ScrollOverListView listView;
	private EmptyErrorView emptyView;
	private int pageIndex;

	private List<RecommendFriend> recommendFriends = new ArrayList<RecommendFriend>();
	private RecommendFriendsAdapter friendsAdapter;
	private boolean loaded;

}
