/*
 * Shows the participants of a group activity in a pull-down list, loading them page by page from
 * the server. Refresh, load-more and the start of the fragment's animation all go through
 * loadMembers, which requests pageSize members from offset; the response handler fills members,
 * advances offset, sets hasMore and then posts UI-thread runnables that copy members into the
 * adapter and settle the footer, empty view and overlay.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.utils.ClickMapping;
import com.meltavex.camera.utils.ViewMapUtil;
import com.meltavex.camera.utils.ViewMapping;

import java.util.ArrayList;

@ViewMapping(R.layout.lbsgroup_activitydetail_participants)
public class LbsGroupActivityDetailParticipants extends BaseFragment implements
		ScrollOverListView.OnPullDownListener {
	BaseActivity activity;
	@ViewMapping(R.id.activities_participant_listview)
	ScrollOverListView mActivityParticipantListView;
	/**
	 * Captured by each response handler when it is created, so it must be set before loadMembers
	 * runs.
	 */
	boolean isRefreshing = false;
	int hasMore = 1;/* 1有0没有 */
	private int activityId;
	private long groupId;
	private int pageSize = 40;
	/**
	 * Members received so far, and the start index of the next request.
	 */
	int offset = 0;
	EmptyErrorView emptyView;
	LbsGroupActivityDetailParticipants$MembersListAdapter membersAdapter = new LbsGroupActivityDetailParticipants$MembersListAdapter(this);
	/**
	 * Written by response handlers and read by the item click listener to map taps to members.
	 */
	final ArrayList<FreshmanMembersData> members = new ArrayList<FreshmanMembersData>();
	private AdapterView.OnItemClickListener itemClickListener = new LbsGroupActivityDetailParticipants$1(this);

	private void showEmptyView() {
		runOnUiThread(new LbsGroupActivityDetailParticipants$2(this));
	}

	private void requestMembers(int start, int count) {
		LbsGroupActivityDetailParticipants$3 response = new LbsGroupActivityDetailParticipants$3(this);
		ServiceProvider.getActivityMembers(groupId, activityId, start, 0, count,
				response);
	}

	/**
	 * Does nothing unless context is a BaseActivity; both ids are passed as longs.
	 */
	public static void start(Context context, long id, long groupId) {
		Bundle args = new Bundle();
		args.putLong("activity_id", id);
		args.putLong("group_id", groupId);
		if (context instanceof BaseActivity) {
			BaseActivity activity = (BaseActivity) context;
			activity.startFragmentWithParams(
					LbsGroupActivityDetailParticipants.class, args, null);
		}
	}

	/* reset: start again from the first page */
	private void loadMembers(boolean reset) {
		// Paging restarts at 0 with hasMore back to 1, but members itself is cleared only when the
		// response arrives.
		if (reset) {
			offset = 0;
			hasMore = 1;
		}
		LbsGroupActivityDetailParticipants$3 response = new LbsGroupActivityDetailParticipants$3(this);
		// With offset 80 and pageSize 40, this asks for 40 members starting at index 80.
		ServiceProvider.getActivityMembers(groupId, activityId, offset, 0, pageSize,
				response);
	}

	/* Shows the empty view on the UI thread; used by the response callback */
	static void postEmptyView(LbsGroupActivityDetailParticipants participants) {
		participants.runOnUiThread(new LbsGroupActivityDetailParticipants$2(participants));
	}

	@Override
	public final String getTitleText() {
		return "参加的人";
	}

	@Override
	public final void onLoadMore() {
		// Load-more extends the list, so the refreshing flag is cleared first.
		isRefreshing = false;
		loadMembers(isRefreshing);
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		if (hasOverlay()) {
			showOverlay();
		}
		// On first show isRefreshing is false and offset is 0, so the first page is appended to
		// the empty list.
		loadMembers(isRefreshing);
	}

	@Override
	public final void onRefresh() {
		isRefreshing = true;
		loadMembers(isRefreshing);
	}

	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = ViewMapUtil.inflateAndMap(this, inflater, null);
		ClickMapping.bindView(view, this);
		activity = getHostActivity();
		if (arguments != null) {
			// Stored as a long in the arguments but narrowed to int here.
			activityId = (int) arguments.getLong("activity_id");
			groupId = arguments.getLong("group_id");
		}
		mActivityParticipantListView.setAdapter(membersAdapter);
		mActivityParticipantListView.setOnPullDownListener(this);
		mActivityParticipantListView.setOnItemClickListener(itemClickListener);
		mActivityParticipantListView.setFooterMode(true, 1);
		mActivityParticipantListView
				.setOnScrollListener(new ListViewScrollListener(
						membersAdapter));
		mActivityParticipantListView.setFooterDividersEnabled(false);
		emptyView = new EmptyErrorView(activity, container,
				mActivityParticipantListView);
		addDefaultOverlay((ViewGroup) view.getRootView());
		return view;
	}

}
