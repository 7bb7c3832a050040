/*
 * Builds a popup grid of feed types for a profile and reports the chosen type. The constructor
 * sets isSelfProfile by comparing userId with Variables.user_id and isGuestProfile from
 * Methods.isSpecialIdRange. It then creates the adapter, which reads both flags, so their order
 * matters. An active cell tap calls itemClickListener and then dismiss.
 */
package com.meltavex.camera.android.profile.sub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

/**
 * 切换新鲜事列表
 * 
 */
public class ProfileTypeMenu {

	protected ProfileTypeMenu$OnFeedItemClickListener itemClickListener;

	protected Context mContext;
	private ProfileTypeMenu$FeedTypeAdapter feedTypeAdapter;
	private PopupWindow popupWindow;

	protected AbsListView.LayoutParams itemLayoutParams;
	protected boolean isGuestProfile = false;
	/** 判断是否是本人主页 */
	protected boolean isSelfProfile = false;
	private GridView gridView;

	public ProfileTypeMenu(Context context, long userId) {
		super();
		mContext = context;
		this.isSelfProfile = Variables.user_id == userId;
		if (Methods.isSpecialIdRange(userId)) {
			this.isGuestProfile = true;
		} else {
			this.isGuestProfile = false;
		}

		gridView = (GridView) LayoutInflater.from(mContext).inflate(
				R.layout.newsfeed_type_menu, null);

		// Must follow the flag assignments, because the adapter constructor picks itemCount from
		// them.
		feedTypeAdapter = new ProfileTypeMenu$FeedTypeAdapter(this);
		gridView.setAdapter(feedTypeAdapter);
		popupWindow = new PopupWindow(gridView, AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.newsfeed_type_menu_bg));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Each cell is full width and 80 dp tall in pixels. The adapter reads this only in
		// getView, so assigning it after the adapter is created still takes effect.
		itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				Methods.densityToPx(80));

	}

	/**
	 * Recomputes only the guest flag, leaving isSelfProfile as set at construction. It then
	 * rebuilds the grid, adapter and popup in the constructor's order.
	 */
	private void resetForUser(long userId) {
		if (Methods.isSpecialIdRange(userId)) {
			this.isGuestProfile = true;
		} else {
			this.isGuestProfile = false;
		}

		gridView = (GridView) LayoutInflater.from(mContext).inflate(
				R.layout.newsfeed_type_menu, null);
		feedTypeAdapter = new ProfileTypeMenu$FeedTypeAdapter(this);
		gridView.setAdapter(feedTypeAdapter);
		popupWindow = new PopupWindow(gridView, AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.newsfeed_type_menu_bg));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				Methods.densityToPx(80));
	}

	public final void setOnFeedItemClickListener(ProfileTypeMenu$OnFeedItemClickListener listner) {
		itemClickListener = listner;
	}

	public final void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Reapplies focusability and refreshes the popup before showing it below the anchor; does
	 * nothing if no popup exists.
	 */
	public final void show(View anchor) {
		if (popupWindow != null) {
			popupWindow.setFocusable(true);
			popupWindow.update();
			popupWindow.showAsDropDown(anchor);
		}
	}

}
