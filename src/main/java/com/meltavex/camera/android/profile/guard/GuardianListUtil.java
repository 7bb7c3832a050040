/*
 * Builds and fills the guardian screen of a profile: one ScrollOverListView whose header holds a
 * horizontal strip of four top slots (HKnightAdapter over topKnights) and whose rows list the
 * remaining guardians (GuardianListAdapter over otherGuardians). setUserId must run before
 * initData, because the request uses profileUserId. initData clears both lists and sends the
 * request, and the reply callback fills them. fillAndRefresh then pads the strip to four slots and
 * posts a runnable that notifies both adapters. needsRefresh, set by the invite button, lets
 * refreshIfNeeded refetch later.
 */
package com.meltavex.camera.android.profile.guard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetResponse;

import java.util.ArrayList;

/**
 * 守护列表工具类
 */
public class GuardianListUtil {

	// 守护列表类型
	int guardType;
	/**
	 * Cast to Activity in showGuideDialog, and also used to open profiles and the purchase flow.
	 */
	Context mContext;
	// 对方的id
	long profileUserId;
	LayoutInflater inflater;
	// listview 的header view , 其中包含了前四名的守护者。
	private View headerView;
	// 其余的守护者数据
	ArrayList<KnightDataMode> otherGuardians = new ArrayList<KnightDataMode>();
	// 前四名的守护者
	ArrayList<KnightDataMode> topKnights = new ArrayList<KnightDataMode>();
	private INetResponse netResponse;
	private int[] screenLocation;
	/**
	 * Null whenever no guide is showing; both the confirm button and the dismiss listener reset
	 * it.
	 */
	FullScreenGuideView guideView;

	private View emptyView;

	/**
	 * Recomputed by setUserId; when true, it hides the action button and the invite buttons on
	 * empty slots.
	 */
	boolean isSelf = false;
	private HListView knightListView;
	private ScrollOverListView mListView;

	private Button actionButton;
	private ImageView helpIcon;

	// 点击守护，守护列表是否刷新了数据，对方是否需要刷新底部的名次
	boolean needsRefresh = false;

	GuardianListUtil$GuardianListAdapter listAdapter;
	GuardianListUtil$HKnightAdapter knightAdapter;
	// 默认的空白名次
	int[] knightIconRes = new int[] { 2130838710, 2130838711, 2130838712, 2130838713 };

	/**
	 * Used in place of knightIconRes when guardType is 1; both arrays are indexed by slot 0 to 3
	 * when padding.
	 */
	int[] knightIconResVip = new int[] { 2130839508, 2130839509, 2130839510, 2130839511 };
	/**
	 * GuardianListUtil$4 shows this only when otherGuardians is empty.
	 */
	TextView emptyHint;

	/**
	 * 守护列表工具类的构造方法
	 * 
	 * @param guardType
	 *            守护的类型，如果是1，就是豪华守护，否则是普通守护。
	 * @param inflater
	 *            用于加载布局
	 * @param mListView
	 *            对方主页的 ScrollOverListView
	 * @param context
	 *            所在的上下文
	 */
	public GuardianListUtil(int guardType, LayoutInflater inflater, ScrollOverListView mListView, Context context) {
		this.guardType = guardType;
		this.mContext = context;
		this.inflater = inflater;
		this.mListView = mListView;
		//把松开刷新的listHeader去掉
		this.mListView.setRefreshable(false);
		listAdapter = new GuardianListUtil$GuardianListAdapter(this);
		mListView.setAdapter(listAdapter);

		// With guardType 1 the header has no action button or help icon, so actionButton stays
		// null; the else branch wires both.
		if (guardType == 1) {
			headerView = this.inflater.inflate(2130968813, null);
		} else {
			headerView = this.inflater.inflate(2130968814, null);
			actionButton = (Button) headerView.findViewById(2131625077);
			// isSelf is still false at this point, so the button stays visible until setUserId
			// finds that the viewer owns the profile.
			updateActionButton();
			actionButton.setOnClickListener(new GuardianListUtil$1(this));
			helpIcon = (ImageView) headerView.findViewById(2131625076);
			helpIcon.setOnClickListener(new GuardianListUtil$2(this));
		}
		knightListView = (HListView) headerView.findViewById(2131625073);

		emptyHint = (TextView) headerView.findViewById(2131625075);
		knightAdapter = new GuardianListUtil$HKnightAdapter(this);
		knightListView.setAdapter(knightAdapter);
		mListView.addHeaderView(headerView);
	}

	/**
	 * 从接口中获取守护列表数据
	 */
	private void fetchGuardList() {
		netResponse = new GuardianListUtil$3(this);
		ServiceProvider.getGuardList(profileUserId, false, netResponse);
	}

	/**
	 * 重构头部
	 */
	private void rebuildHeader() {
		if (guardType == 1) {
			headerView = this.inflater.inflate(2130968813, null);
		} else {
			headerView = this.inflater.inflate(2130968814, null);
			actionButton = (Button) headerView.findViewById(2131625077);
			updateActionButton();
			actionButton.setOnClickListener(new GuardianListUtil$1(this));
			helpIcon = (ImageView) headerView.findViewById(2131625076);
			helpIcon.setOnClickListener(new GuardianListUtil$2(this));
		}
		knightListView = (HListView) headerView.findViewById(2131625073);

		emptyHint = (TextView) headerView.findViewById(2131625075);
		knightAdapter = new GuardianListUtil$HKnightAdapter(this);
		knightListView.setAdapter(knightAdapter);
		mListView.addHeaderView(headerView);
	}

	/**
	 * 加载标志，这里不仅限于加载徽章，也包括加载头像下的标志。
	 */
	public static void loadBadge(AutoAttachRecyclingImageView badgeImage, BaseGuardDataInfo mode) {
		// The priority is redHostFlag, then a non-empty liveVipLogo URL, then starIconFlag, and
		// with none of them the view is hidden. Setting VISIBLE first undoes an earlier hide on a
		// recycled view.
		badgeImage.setVisibility(View.VISIBLE);
		if (mode.redHostFlag) {
			badgeImage.setImageResource(2130837931);
		} else if (!TextUtils.isEmpty(mode.liveVipLogo)) {
			badgeImage.loadImage(mode.liveVipLogo);
		} else if (mode.starIconFlag) {
			badgeImage.setImageResource(2130837923);
		} else {
			badgeImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 如果是自己，不能点击。
	 */
	private void updateActionButton() {
		// The null check covers guardType 1, where no action button exists; this method only hides
		// the button and removes its listener.
		if (isSelf && actionButton != null) {
			actionButton.setVisibility(View.GONE);
			actionButton.setOnClickListener(null);
		}
	}

	/**
	 * 头部补位
	 */
	private void fillTopKnights() {
		KnightDataMode knightDataMode;
		for (int i = topKnights.size(); i < 4; i++) {
			knightDataMode = new KnightDataMode();
			if (guardType == 1) {
				knightDataMode.rankIndex = knightIconResVip[i];
			} else {
				knightDataMode.rankIndex = knightIconRes[i];
			}
			topKnights.add(knightDataMode);
		}
	}

	/** 
	 * 头部补位，并且刷新
	 */
	private void fillTopKnightsAndRefresh() {
		KnightDataMode knightDataMode;
		for (int i = topKnights.size(); i < 4; i++) {
			knightDataMode = new KnightDataMode();
			if (guardType == 1) {
				knightDataMode.rankIndex = knightIconResVip[i];
			} else {
				knightDataMode.rankIndex = knightIconRes[i];
			}
			topKnights.add(knightDataMode);
		}
		RenrenApplication.getApplicationHandler().post(new GuardianListUtil$4(this));
	}

	/**
	 * 头部补位，并且刷新，供网络回调使用
	 */
	static void fillAndRefresh(GuardianListUtil util) {
		KnightDataMode knightDataMode;
		// Pads from the current size up to four, each placeholder taking the icon for its slot.
		// With one real guardian, slots 1, 2 and 3 get entries 1 to 3 of the chosen icon array;
		// with four or more, nothing is added.
		for (int i = util.topKnights.size(); i < 4; i++) {
			knightDataMode = new KnightDataMode();
			if (util.guardType == 1) {
				knightDataMode.rankIndex = util.knightIconResVip[i];
			} else {
				knightDataMode.rankIndex = util.knightIconRes[i];
			}
			util.topKnights.add(knightDataMode);
		}
		// This is called from the network callback; the hint and adapter updates are posted to the
		// application handler rather than run on the caller's thread.
		RenrenApplication.getApplicationHandler().post(new GuardianListUtil$4(util));
	}

	/**
	 * 头像点击
	 */
	private View.OnClickListener createProfileClickListener(final long userId) {
		return new GuardianListUtil$5(this, userId);
	}

	/**
	 * 刷新
	 */
	public final void refreshIfNeeded() {
		// The flag is cleared after initData starts the request, so repeated calls refetch only
		// once per invite click.
		if (needsRefresh) {
			initData();
			needsRefresh = false;
		}
	}

	/**
	 * 设置对方uid，并且刷新按钮的状态
	 */
	public final void setUserId(final long userId) {
		this.profileUserId = userId;
		// isSelf is decided by comparing against Variables.user_id at the moment of the call.
		isSelf = this.profileUserId == Variables.user_id;
		updateActionButton();
	}

	public final void showGuideDialog() {
		// Only one guide exists at a time; guideView stays non-null until the confirm button or
		// the dismiss listener clears it.
		if (guideView == null) {
			// setShowGuardGuide(false) is stored as soon as a guide is opened from here, before
			// the view is built.
			SettingManager.getInstance().setShowGuardGuide(false);
			// mContext must be an Activity here; any other context type throws ClassCastException
			// on this cast.
			guideView = new FullScreenGuideView((Activity) mContext);
			View frameGuardGuideView = inflater.inflate(2130968922, null);
			TextView iknowButton = (TextView) frameGuardGuideView.findViewById(2131624466);
			iknowButton.setOnClickListener(new GuardianListUtil$6(this));
			guideView.setDismissListener(new GuardianListUtil$7(this));
			guideView.addViewWithGravity(frameGuardGuideView, Gravity.BOTTOM, 0, 0, 0, 0, null);
			guideView.setBackgroundColor(RenrenApplication.getContext().getResources()
					.getColor(2131558917));
			guideView.setDismissOnClick(true);
			guideView.show();
		}
	}

	/**
	 * Clears both lists before the request goes out, so the reply is appended to empty lists. The
	 * adapters are not told about the cleared lists until the reply's fillAndRefresh posts the
	 * refresh.
	 */
	public final void initData() {
		if (topKnights != null) {
			topKnights.clear();
		}
		if (otherGuardians != null) {
			otherGuardians.clear();
		}
		netResponse = new GuardianListUtil$3(this);
		ServiceProvider.getGuardList(profileUserId, false, netResponse);
	}
	
}
