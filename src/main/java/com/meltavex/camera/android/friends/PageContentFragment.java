/*
 * Shows a paged list of public pages, followed accounts or fans for one user, with a configurable
 * header of visitor, group and new-friend entries above the list. Arguments read in onCreate set
 * userId, the model flag and the initial pageType, and onCreateView lets the "from" value override
 * pageType and attach the header. Pull-to-refresh, load-more and the enter animation all go
 * through loadService, which routes by pageType to the public-page loader or the follow/fans
 * loader. Own lists are first filled from the first page cached in SettingManager, and network
 * results are parsed into the shared item lists. Visitor badges are read from and written to
 * VisitorIncSyncUtil, and every adapter refresh is posted to the UI thread.
 */
package com.meltavex.camera.android.friends;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.eventhandler.actions.GetDbRequest;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.profile.ProfileSubFragment;
import com.meltavex.camera.android.profile.ProfileVisitorFragment;
import com.meltavex.camera.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.camera.android.profile.sub.HasFeedTypeMenu;
import com.meltavex.camera.android.profile.sub.ProfileTypeMenu;
import com.meltavex.camera.android.profile.sub.ProfileTypeMenu$OnFeedItemClickListener;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.video.ShortVideoFragment;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

@BackTop(methodName = "returnTopScroll")
public class PageContentFragment extends BaseFragment implements HasFeedTypeMenu,
		ProfileTypeMenu$OnFeedItemClickListener, OnPullDownListener {

	private LinearLayout tabLayout;
	ScrollOverListView listView;
	private static final int PUBLIC_ACCOUNT = 0;
	private static final int FOLLOWED_PUGLIC_ACCOUNTS = 1;
	/**
	 * Selects which list is loaded and shown: PUBLIC_ACCOUNT (0), FOLLOWS (1) or FANNABLES (2); it
	 * starts at FOLLOWS and is reassigned in onCreate, onCreateView and onViewCreated.
	 */
	private int tabPage;
	public static final int FOLLOWS = 1;
	public static final int FANNABLES = 2;
	protected static final int FETCH_COUNT = 20;
	protected BaseActivity activity;
	int pageType = 1;
	/**
	 * Offset into the public-page list, advanced by FETCH_COUNT after each network reply and
	 * turned into a 1-based page number when requested.
	 */
	int publicPageOffset = 0;
	/**
	 * Offset into the follow list, advanced by the number of items actually returned; onRefresh
	 * resets it to 0.
	 */
	int followPage = 0;
	/**
	 * Offset into the fans list, kept the same way as followPage.
	 */
	int fansPage = 0;
	private int friendPage;
	private int groupPage;
	private int visitorPage;
	int friendOffset = 0;
	int groupOffset = 0;
	int visitorOffset = 0;
	private boolean isLoading;
	private boolean hasMore;
	private boolean isFirstLoad;
	private int headerHeight;
	private int headerTop;
	private int screenWidth;
	private int screenHeight;
	private int firstVisibleItem;
	private int visibleItemCount;
	private int scrollState;
	private ImageView newFriendIcon;
	private ImageView visitorIcon;
	private TextView unreadCountView;
	private TextView visitorCountView;
	private TextView newFriendLabel;
	private TextView groupLabel;
	private LinearLayout subLayout;
	private LinearLayout groupLayout;
	EmptyErrorView emptyErrorView;
	private LinearLayout visitorLayout;
	View detachedParent;
	private View headerView;
	private TextView headerTitle;
	long userId;
	int from;
	Context mContext;
	ProfileTypeMenu typeMenu;
	ImageView titleRightButton;
	TextView titleView;
	/**
	 * True only when the arguments carry a serializable "model"; it forces the public-page list,
	 * hides the tab row and enables the feed-type menu.
	 */
	boolean hasProfileModel = false;
	private boolean isSelf = false;
	protected List<FriendItem> publicAccounts = new ArrayList<FriendItem>();
	protected List<FriendItem> followItems = new ArrayList<FriendItem>();
	protected List<FriendItem> fansItems = new ArrayList<FriendItem>();
	/**
	 * Set by onRefresh and cleared when a network reply is handled; while true, the parsers empty
	 * their target list before adding the new items.
	 */
	boolean isRefreshing = false;
	/**
	 * When set, the next onResume slides the view out against detachedParent and clears the flag.
	 */
	boolean needRefreshOnResume = false;
	boolean isFromFans = false;
	protected LayoutInflater inflater;
	private ViewGroup rootView;
	int fansCount = 0;
	private boolean isFromProfileFlow = false;
	protected ProfileModel profileModel = new ProfileModel();
	/**
	 * Default title text; createRightView overwrites it according to the model, from and
	 * isFromFans.
	 */
	String title="我的关注";
	/**
	 * Handles the visitor summary request sent from onResume. A valid reply with a non-empty
	 * "visitors" array saves the visitor flags, the head URL and today's count and redraws the
	 * badge; an empty or missing array falls through to setEmpty; an invalid reply goes to
	 * onErrorResponse.
	 */
	private INetResponse visitorResponse = new INetResponse() {

		@Override
		public void response(INetRequest request, JsonValue value) {
			JsonObject jsonObj = value instanceof JsonObject ? (JsonObject) value : null;
			if (ServiceProvider.isResponseValid(value)) {
				JsonArray jsonArray = jsonObj.getJsonArray("visitors");
				jsonObj.getNum("total_count");
				if (jsonArray != null && jsonArray.size() != 0) {
					// 访客来访标志
					VisitorIncSyncUtil
							.setHasBubble(jsonObj.getBool("newVisitor"));
					if (null != jsonObj) {
						// Passes false for saveVisitorCount, so visit_total is read here but never
						// stored.
						saveVisitorState(false,
								jsonObj.getBool("newVisitor"),
								jsonObj.getBool("allVisited"),
								jsonObj.getString("userhead"),
								(int) jsonObj.getNum("visit_total"),
								(int) jsonObj.getNum("todayNewVisitor"));
					}
					updateVisitorBubble();

				} else {
					setEmpty();
				}
			} else {
				onErrorResponse(jsonObj);
			}
		}

	};

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getHostActivity();
		activity = getHostActivity();
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Methods.logInfo("", "--execute pageconteentfragment oncreate");
		Bundle args = arguments;
		if (args != null) {
			userId = args.getLong("userId");
			isFromFans = args.getBoolean("isformFans");
			fansCount = args.getInt("mFansCount");
			isFromProfileFlow = args.getBoolean("isFromProfileFlow");
			from = args.getInt("from", 0);
			profileModel = (ProfileModel) args.getSerializable("model");
		} else {
			// With no arguments, isSelf below always becomes true.
			userId = Variables.user_id;
		}
		isSelf = (userId == Variables.user_id);
		hasProfileModel = (args == null || args.getSerializable("model") == null) ? false
				: true;
		if (hasProfileModel) {
			pageType = PUBLIC_ACCOUNT;
		}
		if (isFromFans) {
			pageType = FANNABLES;
		}
		if (hasProfileModel) {
			// The type menu exists only when a model is present, and createLeftView and onPause
			// both check it for null.
			typeMenu = new ProfileTypeMenu(activity, userId);
			typeMenu.setOnFeedItemClickListener(this);
			pageType = PUBLIC_ACCOUNT;
		}
		activity.getResources().getColor(R.color.feed_bg);

	}

	/**
	 * Applies the same argument rules as onCreate, with the same model-over-fans order for
	 * pageType, but creates no type menu.
	 */
	private void readArguments(Bundle bundle) {
		if (bundle != null) {
			userId = bundle.getLong("userId");
			isFromFans = bundle.getBoolean("isformFans");
			fansCount = bundle.getInt("mFansCount");
			isFromProfileFlow = bundle.getBoolean("isFromProfileFlow");
			from = bundle.getInt("from", 0);
			profileModel = (ProfileModel) bundle.getSerializable("model");
		} else {
			userId = Variables.user_id;
		}
		isSelf = (userId == Variables.user_id);
		hasProfileModel = (bundle == null || bundle.getSerializable("model") == null) ? false
				: true;
		if (hasProfileModel) {
			pageType = PUBLIC_ACCOUNT;
		}
		if (isFromFans) {
			pageType = FANNABLES;
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Inflates with the inflater stored in onCreate, not the parameter, so onCreate must have
		// run first.
		rootView = (ViewGroup) this.inflater.inflate(R.layout.friend_list_view,
				null);
		headerView = this.inflater.inflate(R.layout.friends_main_head_layout,
				null);
		tabLayout = (LinearLayout) headerView.findViewById(R.id.tab_layout);

		listView = (ScrollOverListView) rootView.findViewById(R.id.listview);
		if (isFromFans) {
			tabLayout.setVisibility(View.GONE);
		} else {
			tabLayout.setVisibility(View.VISIBLE);
		}
		accountsAdapter = new PageContentFragment$AccountsViewFocusAdapter(this, (byte) 0);
		listView.setAdapter(accountsAdapter);
		listView.setOnPullDownListener(this);
		listView.setFooterMode(true, 1);
		listView.setOnScrollListener(new ListViewScrollListener(accountsAdapter));
		listView.setFooterDividersEnabled(false);
		headerTitle = (TextView) headerView.findViewById(R.id.frienditem_grouptitle);
		visitorLayout = (LinearLayout) headerView.findViewById(R.id.visitor_layout);
		groupLabel = (TextView) headerView.findViewById(R.id.my_group_label);
		newFriendLabel=(TextView) headerView.findViewById(R.id.new_friends_label);
		groupLayout = (LinearLayout) headerView .findViewById(R.id.group_layout);
		subLayout = (LinearLayout) headerView.findViewById(R.id.sub_layout);
		visitorCountView = (TextView) headerView.findViewById(R.id.visit_count_tv);
		unreadCountView = (TextView) headerView.findViewById(R.id.unread_count_tv);

		visitorIcon = (ImageView) headerView.findViewById(R.id.visitor_icon);
		newFriendIcon = (ImageView) headerView.findViewById(R.id.new_friends_icon);
		// The from argument overrides the pageType chosen in onCreate: 1 gives FOLLOWS and 2 gives
		// FANNABLES, each with the header attached. For 3, the header is added later in
		// onViewCreated, and only for the signed-in user.
		if (from == 1) {
			pageType = FOLLOWS;
			listView.addHeaderView(headerView);
		} else if (from == 2) {
			pageType = FANNABLES;
			listView.addHeaderView(headerView);
		} else if (from == 3) {
			tabLayout.setVisibility(View.GONE);
			pageType = PUBLIC_ACCOUNT;
		}

		addOverlay(rootView);
		// A model always hides the tab row, whatever from chose above.
		if (hasProfileModel) {
			tabLayout.setVisibility(View.GONE);
		}
		return rootView;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		emptyErrorView = new EmptyErrorView(activity, rootView, listView);
		if (hasProfileModel) {
			headerTitle.setText(R.string.pages_head_title_2);
		}else if(isFromFans){
			headerTitle.setText(R.string.follow_head_title);
		} else if (from == 1) {
			headerTitle.setText(R.string.mine_attention);
		}else if(from == 2){
			headerTitle.setText(R.string.pages_head_title_1);
		}else if(from == 3){
			headerTitle.setText(R.string.pages_head_title_2);
		}
		// Viewing another user's follow list from a profile hides the title and group row and
		// shows the sub row instead.
		if (isFromProfileFlow && from == 1 && !isSelf) {
			headerTitle.setVisibility(View.GONE);
			groupLabel.setText("群组");
			groupLayout.setVisibility(View.GONE);
			subLayout.setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.friend_divide).setVisibility(View.GONE);
		} else {
			groupLabel.setText("我的群组");
			groupLayout.setVisibility(View.VISIBLE);
			headerTitle.setVisibility(View.VISIBLE);
			subLayout.setVisibility(View.GONE);
		}
		if (from == FANNABLES && userId == Variables.user_id) {
			tabLayout.setVisibility(View.VISIBLE);
			headerTitle.setVisibility(View.GONE);
			visitorLayout.setVisibility(View.VISIBLE);
			groupLayout.setVisibility(View.VISIBLE);
			groupLabel.setText("最近来访");
			newFriendLabel.setText("新的朋友");
			subLayout.setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.friend_divide).setVisibility(View.GONE);
			headerView.findViewById(R.id.mine_attention_layout).setVisibility(View.VISIBLE);
			visitorIcon.setVisibility(View.VISIBLE);
			newFriendIcon.setVisibility(View.VISIBLE);
			if (titleRightButton != null) {
				titleRightButton.setVisibility(View.GONE);
			}
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			linearParams.setMargins(0, 0, 0, 0);
		}
		// For the signed-in user's own public pages, the header is added here with the visitor,
		// group and outer sections hidden.
		if(from == 3 && userId == Variables.user_id){
			tabLayout.setVisibility(View.VISIBLE);
			pageType =  PUBLIC_ACCOUNT;
			listView.addHeaderView(headerView);
			visitorLayout.setVisibility(View.GONE);
			groupLayout.setVisibility(View.GONE);
			headerView.findViewById(R.id.friend_divide).setVisibility(View.GONE);
			headerView.findViewById(R.id.outer_layout).setVisibility(View.GONE);
		}
		headerTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> guideDialogText = new ArrayList<String>();
				guideDialogText.add("！公共主页内容全部由认证机构和个人制作、分享。若有含不良信息、内容虚假或其他任何违反当地法律的信息，请进行举报。");
				RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(activity)
						.setMessageItem(guideDialogText).setTitle(R.string.group_firend_explain)
						.setNegativeButton(R.string.know_title, null).create();
				dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_list_bg));
				dialog.show();
			}
		});
		subLayout.setOnClickListener(new PageContentFragment$3(this));
		visitorLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ProfileVisitorFragment.launch(activity, profileModel, "metb");
			}
		});
		groupLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Routes the group row: another user's follow list from a profile opens the
				// relation list with source "guanzhu", the signed-in user's fans view opens new
				// friends, and every other case opens the group list for userId.
				if (isFromProfileFlow && from == 1 && !isSelf) {
					Bundle bundle = new Bundle();
					bundle.putLong("uid", userId);
					bundle.putString("from", "guanzhu");
					activity.startFragmentWithParams(MyRelationListFragment.class, bundle, null);
				} else {
					if(from == 2 &&  userId == Variables.user_id){
						activity.startFragmentWithParams(NewFriendsFragment.class, null, null);
					}else{
						Bundle bundle = new Bundle();
						bundle.putLong("uid", userId);
						activity.startFragmentWithParams(MyGroupListFragment.class, bundle, null);
					}
				}
			}
		});

	}

	@Override
	public final void onPause() {
		super.onPause();
		// The menu can still be showing from the title-bar button; it is closed here before the
		// fragment leaves the foreground.
		if (typeMenu != null) {
			typeMenu.dismiss();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (needRefreshOnResume) {
			needRefreshOnResume = false;
			SearchFriendAnimationUtil.slideOutView(activity, view,
					detachedParent);
		}
		// Only the fans view shows the new-friend and visitor badges, so only it refreshes them on
		// every resume.
		if (from == 2) {
			updateUnreadCount();

			ServiceProvider.getVisitors(userId, 1, 1, 2, visitorResponse, false);
		}
	}

	private void fetchVisitors() {
		ServiceProvider.getVisitors(userId, 1, 1, 2, visitorResponse, false);
	}

	/**
	 * Formats the new-friend badge: 5 gives "(+5)", and 99 or more gives "(99+)". A count of 0
	 * clears the text but leaves the visibility as it was.
	 */
	private void updateUnreadCount() {
		if (Variables.newFriendCount > 0) {
			unreadCountView.setText(Variables.newFriendCount < 99 ? "(+"
					+ String.valueOf(Variables.newFriendCount) + ")" : "(99+)");
			unreadCountView.setVisibility(View.VISIBLE);
		} else {
			unreadCountView.setText("");
		}
	}

	/**
	 * Routes a load to the loader for the current pageType. The refresh flag picks network (true)
	 * over the cached first page (false).
	 */
	private void loadService(boolean refresh) {
		switch (pageType) {
		case PUBLIC_ACCOUNT:
			loadPublicPage(refresh);
			break;

		case FANNABLES:
		case FOLLOWS:
			loadFollowOrFansPage(refresh);
			break;
		default:
			break;
		}
	}

	/**
	 * Posts to the UI thread a run of the PageContentFragment$10 task, hides the loading overlay
	 * and refreshes the adapter, in that order.
	 */
	private void refreshUi() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new PageContentFragment$10(PageContentFragment.this).run();
				hideOverlay();
				notifyDataChanged();
			}
		});
	}

	private void onLoadFinished(boolean refresh) {
	}

	/**
	 * Asks for confirmation before removing a relation. The wording depends on whether follow mode
	 * is off and the item's relationState is 3, and confirming sends a request for NO_WATCH.
	 */
	void showCancelRelationDialog(long targetUserId, final FriendItem item,
			final int position) {
		String message = !SettingManager.getInstance().isFollowModeEnabled() && item.relationState == 3
				? "确定解除与ta的关系？"
				: "确定取消对ta的关注？";
		RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
		builder.setMessage(message).setNegativeButton(2131427821, null);
		builder.setPositiveButton(2131427912, new OnClickListener() {
			@Override
			public void onClick(View v) {
				requestRelationChange(item, RelationStatus.NO_WATCH);
			}
		}).create().show();
	}

	/**
	 * Shows the relation a follow request gave: 3 for mutual, 2 for following.
	 */
	final void setRelationStatus(FriendItem item, RelationStatus status) {
		item.relationStatus = status;
		item.relationState = status == RelationStatus.DOUBLE_WATCH ? 3 : 2;
		accountsAdapter.notifyDataSetChanged();
	}

	/**
	 * Sends the cancel request for the item's user. Only a valid reply changes the item, setting
	 * the requested status and relationState 1 and then refreshing the list, so a failed request
	 * leaves the row untouched.
	 */
	private void requestRelationChange(final FriendItem item, final RelationStatus status) {
		INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue value) {
				JsonObject jsonObj = value instanceof JsonObject ? (JsonObject) value : null;
				if (ServiceProvider.isResponseValid(value)) {
					item.relationStatus = status;
					item.relationState = 1;
					notifyDataChanged();
				} else {
					onErrorResponse(jsonObj);
				}
			}
		};
		ServiceProvider.cancelRelation(false, item.userId, response);
	}

	/**
	 * Turns one JSON page of users into FriendItems and merges it into the given list. page is the
	 * list's offset before this reply, so offset 0 replaces the list and offset 20 appends.
	 * isRefreshing empties the list even when the array is null.
	 */
	private void parseItemsInto(List<FriendItem> items, JsonArray jsonArray,
			int page) {
		if (isRefreshing) {
			items.clear();
		}
		if (null != (jsonArray)) {
			int count = jsonArray.size();
			List<FriendItem> newItems = new ArrayList<FriendItem>();
			for (int i = 0; i < count; i++) {
				JsonObject jsonObj = (JsonObject) jsonArray.get(i);
				FriendItem item = new FriendItem();
				item.userId = jsonObj.getNum("userId");
				item.nickName = jsonObj.getString("nickName");
				item.headUrl = jsonObj.getString("headUrl");
				item.name = jsonObj.getString("name");
				item.fansCount = jsonObj.getNum("subscriberCount");
				item.relationState = (int) jsonObj.getNum("relationship");
				item.univName = jsonObj.getString("univName");
				item.hasRequested = jsonObj.getBool("ahasRequestB");
				// The flag object is optional; when it is absent, isStarFlag and isVipFlag keep
				// their default values, and inside it a missing key reads as 0.
				if (jsonObj.containsKey("userRedAndVipInfoResponse")) {
					item.isStarFlag = jsonObj.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag", 0) == 1;
					item.isVipFlag = jsonObj.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag", 0) == 6;
				}
				item.isChecked = 0;
				// An authed user is marked isChecked 1 and gets authDescription as the
				// classification; otherwise isChecked stays 0.
				if (jsonObj.getBool("authed")) {
					item.isChecked = 1;
					item.classification = jsonObj.getString("authDescription");
					item.classification = jsonObj.getString("authDescription");
				}
				if(jsonObj.containsKey("liveVipInfo")){
					JsonObject liveVipInfo = jsonObj.getJsonObject("liveVipInfo");
					item.liveVipState = (int) liveVipInfo.getNum("liveVipState",0);
					item.title = liveVipInfo.getString("liveVipLogo");
				}
				item.itemType = 1;
				newItems.add(item);
			}
			// Offsets below one full fetch are treated as a first page, so the list is replaced
			// rather than extended.
			if (page < 20) {
				items.clear();
			}
			items.addAll(newItems);
		}
	}

	/**
	 * Stores the visitor flags and the head URL in VisitorIncSyncUtil. The total visitor count is
	 * written only when saveVisitorCount is true, and today's count is always written.
	 */
	private static void saveVisitorState(boolean saveVisitorCount,
			boolean newVisitor, boolean allVisited, String headUrl,
			int visitorNum, int todayNewVisitor) {
		VisitorIncSyncUtil.setHasBubble(newVisitor);
		VisitorIncSyncUtil.setVisited(allVisited);
		VisitorIncSyncUtil.setVisitorHeadUrl(headUrl);
		if (saveVisitorCount) {
			VisitorIncSyncUtil.setVisitorNum(visitorNum);
		}
		VisitorIncSyncUtil.setRecentlyVisitorNum(todayNewVisitor);
	}

	/**
	 * Ends the pull-refresh state, then on the UI thread hides the load-more footer when the reply
	 * was short or no offset was reached. For example, 13 items under a FETCH_COUNT of 20 hides
	 * it, while exactly 20 keeps it for another page.
	 */
	private void finishLoadingAndUpdate(final int count, final int page) {
		listView.refreshComplete();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (count < FETCH_COUNT || page <= 0) {
					listView.hiddenFooterLoading();
					listView.hideFooter();
				}
				notifyDataChanged();
			}
		});
	}

	@Override
	public final void detachFrom(ViewGroup rootView) {
		// Stores the container that onResume passes to the slide-out animation.
		this.detachedParent = rootView;
	}

	@Override
	public final boolean isFeedTypeMenuVisible() {
		return true;
	}

	@Override
	public final View createLeftView(Context context, ViewGroup parent) {
		// The left title slot gets the feed-type button only when a model created the menu;
		// otherwise the base view is used.
		if (typeMenu != null) {
			titleRightButton = TitleBarUtils.createDrawableImageView(context,
					R.drawable.title_bar_feed_type);
			titleRightButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					typeMenu.show(titleRightButton);
				}
			});
			return titleRightButton;
		} else {
			return super.createLeftView(context, parent);
		}

	}

	@Override
	public final View createRightView(Context context, ViewGroup parent) {
		// Builds the title by precedence. Model-based text comes first; then from 1, 2 or 3
		// replaces it, isFromFans replaces that, and a follow list reached through the profile
		// flow wins last. For example, from=1 with the profile flow, another user and fansCount 12
		// ends with the "Ta" follow title and "(12)".
		titleView = (TextView) super.createRightView(context, parent);
		if (hasProfileModel) {
			if (isSelf) {
				title = "我的公共主页";
			}
			if (arguments != null) {
				ProfileModel pm = (ProfileModel) arguments.getSerializable("model");
				if (pm != null) {
					if (pm.uid == Variables.user_id) {
						title = "我的公共主页";
					} else {
						title = pm.gender == 0 ? "她的公共主页" : "他的公共主页";
					}
				} else {
					title = "我的公共主页";
				}

			}

		}
		if(from == 1 ){
			title = "我的关注(" + fansCount + ")";
		}else if(from == 2){
			title = "粉丝(" + fansCount + ")";
		}else if(from == 3){
			title = "公共主页";
		}
		if (isFromFans) {
			title = isSelf ? ("粉丝(" + fansCount + ")") : ("粉丝(" + fansCount + ")");
		}
		if (from == 1 && isFromProfileFlow) {
			title = isSelf ? ("我的关注(" + fansCount + ")")
					: ("Ta的关注(" + fansCount + ")");
		}
		titleView.setText(title);
		return titleView;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// Every time the enter animation starts, it triggers a network refresh of the current
		// list.
		if(hasOverlay()){
			showOverlay();
		}
		loadService(true);
	}

	@Override
	public final void onFeedTypeSelected(String type) {
		Bundle arguments = this.arguments;
		Class<? extends BaseFragment> clazz = null;
		if (!type.equals(this.arguments.getString("type"))) {
			this.arguments.putString("type", type);
			getHostActivity().clearFragments();
			clazz = (type == "profile_shortvideo") ? ShortVideoFragment.class
					: (type == "profile_pages" ? PageContentFragment.class
							: ProfileSubFragment.class);

			getHostActivity().startFragmentWithParams(clazz, arguments, null);
		}
	}

	/**
	 * Posts the adapter refresh to the UI thread. Without a model, the visitor badge is recomputed
	 * as well.
	 */
	public final void notifyDataChanged() {
		runOnUiThread(new Runnable() {
			public void run() {
				accountsAdapter.notifyDataSetChanged();
				if (!hasProfileModel) {
					updateVisitorBubble();
				}
			}
		});

	}

	/**
	 * Shows today's visitor count when isLevelNew is true: 7 gives "(+7)", and 99 or more gives
	 * "(99+)". On the app's first visit, the stored recent count is reset to 0 and the badge is
	 * cleared, whatever was passed in.
	 */
	final void updateVisitorCount(boolean isLevelNew) {
		if ( VisitorIncSyncUtil.isFirstVisitApp()) {
			VisitorIncSyncUtil.setRecentlyVisitorNum(0);
			isLevelNew=false;
		}
		if (isLevelNew) {
			VisitorIncSyncUtil.getVisitorNum();
			int newVisitorNum = VisitorIncSyncUtil.getRecentlyVisitorNum();
			if (newVisitorNum > 0) {
				visitorCountView.setVisibility(View.VISIBLE);
				if (newVisitorNum < 99) {
					visitorCountView.setText("(+" + newVisitorNum + ")");
				} else if (newVisitorNum >= 99) {
					visitorCountView.setText("(99+)");
				}
			} else {
				visitorCountView.setText("");
			}
		} else {
			visitorCountView.setText("");
		}
	}

	/**
	 * The badge shows only when a bubble is pending and the visitors are not yet marked as
	 * visited.
	 */
	private void updateVisitorBubble() {
		boolean hasbubble;
		boolean visited = VisitorIncSyncUtil.isVisited();
		if (!VisitorIncSyncUtil.hasBubble() || visited) {
			hasbubble = false;
		} else {
			hasbubble = true;
		}
		updateVisitorCount(hasbubble);
	}

	/**
	 * Reads error_msg before leaving the calling thread, then on the UI thread hides the overlay
	 * and stops the refresh. A toast appears only when the message is non-empty, so a null reply
	 * just ends the loading state.
	 */
	public final void onErrorResponse(final JsonObject jsonObject) {
		final String errorMessage = jsonObject == null ? null : jsonObject.getString("error_msg");
		runOnUiThread(new Runnable() {
			public void run() {
				hideOverlay();
				listView.refreshComplete();
				if (!TextUtils.isEmpty(errorMessage)) {
					Methods.showToast(
							errorMessage,
							false);
				}
			}
		});
	}

	public final void setEmpty() {
		runOnUiThread(new Runnable() {
			public void run() {
				// The list that pageType currently shows decides emptiness here.
				List<FriendItem> shown = pageType == FANNABLES ? fansItems
						: (pageType == FOLLOWS ? followItems : publicAccounts);
				if (shown == null || shown.size() == 0) {
					showEmptyMessage();
				} else {
					listView.setEmptyView(null);
				}
			}
		});
	}

	private void showEmptyMessage() {
		if (emptyErrorView != null) {
			emptyErrorView.showMessage(R.drawable.no_page, getResources()
					.getString(R.string.no_data));
		}
	}

	/**
	 * Sets the same visitor-row and group-row routing as the listeners bound in onViewCreated.
	 */
	private void bindHeaderClicks() {
		visitorLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ProfileVisitorFragment.launch(activity, profileModel, "metb");
			}
		});
		groupLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (isFromProfileFlow && from == 1 && !isSelf) {
					Bundle bundle = new Bundle();
					bundle.putLong("uid", userId);
					bundle.putString("from", "guanzhu");
					activity.startFragmentWithParams(MyRelationListFragment.class, bundle, null);
				} else {
					if (from == 2 && userId == Variables.user_id) {
						activity.startFragmentWithParams(NewFriendsFragment.class, null, null);
					} else {
						Bundle bundle = new Bundle();
						bundle.putLong("uid", userId);
						activity.startFragmentWithParams(MyGroupListFragment.class, bundle, null);
					}
				}
			}
		});
	}

	@Override
	public final void onLoadMore() {
		isRefreshing = false;
		loadService(true);
	}

	@Override
	public final void onRefresh() {
		isRefreshing = true;
		switch (pageType) {
		case PUBLIC_ACCOUNT:
			publicPageOffset = 0;
			break;

		case FOLLOWS:
			followPage = 0;
			break;

		case FANNABLES:
			fansPage = 0;
			break;
		default:
			break;
		}
		loadService(isRefreshing);
	}

	protected final void loadFollowOrFansPage(boolean refresh) {
		// userId 0 counts as the signed-in user here. A non-refresh load of the own list reads the
		// cached JSON via a DB request and parses it on the UI thread; for another user, a
		// non-refresh load does nothing.
		if ((userId == 0 || userId == Variables.user_id) && !refresh) {
			DBEvent.sendDbRequest(new GetDbRequest(null) {

				public void act() {
					runOnUiThread(new Runnable() {
						public void run() {
							if (pageType == FOLLOWS) {
								handleFollowOrFansResult(readCachedArray(SettingManager.getInstance()
										.getJsonFollowsFeedItem(
												Variables.user_id)));
							} else {
								handleFollowOrFansResult(readCachedArray(SettingManager.getInstance()
										.getJsonFansFeedItem(Variables.user_id)));
							}
							refreshUi();
						}
					});

				}
			});
		}
		// The offset is read when the request is sent and updated only in the reply, so a second
		// load started before the reply arrives asks for the same offset again.
		if (refresh) {
			Methods.logInfo("", "------get page from network ==");
			INetResponse getFeedListResponse = new INetResponse() {
				public void response(INetRequest request, final JsonValue value) {
					runOnUiThread(new Runnable() {
						public void run() {
							if (!ServiceProvider.isResponseValid(value)) {
								onErrorResponse(value instanceof JsonObject ? (JsonObject) value : null);
								return;
							}
							JsonObject jsonObj = (JsonObject) value;
							JsonArray jsonArray = jsonObj
									.getJsonArray(pageType == FOLLOWS ? "thePublishers"
											: "theSubscribers");
							handleFollowOrFansResult(jsonArray);
							// The first page of the own list is kept for the next non-refresh load.
							if (jsonArray != null && (userId == 0 || userId == Variables.user_id)
									&& (pageType == FOLLOWS ? followPage : fansPage) == 0) {
								if (pageType == FOLLOWS) {
									SettingManager.getInstance().setJsonFollowsFeedItem(Variables.user_id, jsonArray.toJsonString());
								} else {
									SettingManager.getInstance().setJsonFansFeedItem(Variables.user_id, jsonArray.toJsonString());
								}
							}

							// The offset grows by the real item count. For example, a reply of 13
							// moves fansPage from 20 to 33, and the short page hides the footer.
							int count = jsonArray == null ? 0 : jsonArray.size();
							if (pageType == FOLLOWS) {
								followPage += count;
							} else {
								fansPage += count;
							}
							isRefreshing = false;
							finishLoadingAndUpdate(count, pageType == FOLLOWS ? followPage : fansPage);
							refreshUi();
						}
					});

				}
			};
			if (pageType == FOLLOWS) {
				ServiceProvider.getPublishers(getFeedListResponse, userId,
						followPage, FETCH_COUNT, false);
			} else {
				ServiceProvider.getSubscribers(getFeedListResponse, userId,
						fansPage, FETCH_COUNT, false);
			}
		}
	}

	/**
	 * A null array replaces the list with a new empty one; otherwise the items are merged using
	 * the offset from before this reply.
	 */
	private void handleFollowOrFansResult(JsonArray jsonArray) {
		switch (pageType) {
		case FOLLOWS:
			if (jsonArray == null) {
				followItems = new ArrayList<FriendItem>();
			} else {
				parseItemsInto(followItems, jsonArray, followPage);
			}
			break;

		case FANNABLES:
			if (jsonArray == null) {
				fansItems = new ArrayList<FriendItem>();
			} else {
				parseItemsInto(fansItems, jsonArray, fansPage);
			}
			break;
		default:
			break;
		}
	}

	protected final void loadPublicPage(boolean refresh) {
		// Own lists load the cached pages on a non-refresh call. Another user's list always goes
		// to the network, even without refresh.
		if ((userId == 0 || userId == Variables.user_id) && !refresh) {
			DBEvent.sendDbRequest(new GetDbRequest(null) {
				public void act() {
					runOnUiThread(new Runnable() {
						public void run() {
							handlePublicAccountsResult(readCachedArray(SettingManager.getInstance()
									.getJsonPublicAdminPageFeedItem(Variables.user_id)));
							refreshUi();
						}
					});
				}
			});
		}
		if (refresh || (userId != 0 && userId != Variables.user_id)) {
			Methods.logInfo("", "------get page from network ==");
			INetResponse getPageListResponse = new INetResponse() {
				public void response(INetRequest request, final JsonValue value) {
					runOnUiThread(new Runnable() {
						public void run() {
							if (!ServiceProvider.isResponseValid(value)) {
								onErrorResponse(value instanceof JsonObject ? (JsonObject) value : null);
								return;
							}
							JsonObject jsonObj = (JsonObject) value;

							JsonArray jsonArray = jsonObj.getJsonArray("pages");
							handlePublicAccountsResult(jsonArray);
							// Only the first page of the signed-in user's pages is cached, which
							// matches what the non-refresh path reads back.
							if (jsonArray != null && publicPageOffset == 0 && (userId == 0 || userId == Variables.user_id)) {
								SettingManager.getInstance().setJsonPublicAdminPageFeedItem(Variables.user_id, jsonArray.toJsonString());
							}
							isRefreshing = false;
							// The offset grows by a full FETCH_COUNT whatever the reply size, so
							// it stays a multiple of 20.
							publicPageOffset += FETCH_COUNT;
							finishLoadingAndUpdate(jsonArray == null ? 0 : jsonArray
									.size(), publicPageOffset);
							refreshUi();
						}
					});
				}
			};
			// Converts the offset to a 1-based page number: offset 0 requests page 1, and offset
			// 40 requests page 3.
			ServiceProvider.getPageList(userId, getPageListResponse,
					publicPageOffset / 20 + 1, FETCH_COUNT, false);
		}
	}

	/**
	 * An empty or null cached string gives a null array, which the handlers treat as no data.
	 */
	private static JsonArray readCachedArray(String json) {
		return TextUtils.isEmpty(json) ? null : JsonArray.parseArray(json);
	}

	/**
	 * Builds public-page items with FriendFactory and merges them by publicPageOffset, read before
	 * it is advanced. Offsets under 20 replace the list with a fresh copy, larger ones append, and
	 * a null array leaves an empty list.
	 */
	private void handlePublicAccountsResult(JsonArray jsonArray) {
		if (isRefreshing) {
			publicAccounts.clear();
		}
		if (jsonArray == null) {
			publicAccounts = new ArrayList<FriendItem>();
		} else {
			int count = jsonArray.size();
			List<FriendItem> newItems = new ArrayList<FriendItem>();
			for (int i = 0; i < count; i++) {
				FriendItem item = FriendFactory.buildItemOfType(
						(JsonObject) jsonArray.get(i),
						FOLLOWED_PUGLIC_ACCOUNTS);
				newItems.add(item);
			}
			if (publicPageOffset < 20) {
				publicAccounts = new ArrayList<FriendItem>(
						newItems);
			} else {
				publicAccounts.addAll(newItems);
			}
		}
	}

	/**
	 * The list adapter, created in onCreateView and used by every notify path, so nothing may be
	 * loaded or notified before the view exists.
	 */
	PageContentFragment$AccountsViewFocusAdapter accountsAdapter;

}
