/*
 * Shows the user's chat sessions as a list with an empty-state view, a header action, a title bar
 * and a popup menu. Each time the view is created or its show state changes, handleArguments reads
 * the launch arguments: it may open a chat or the LBS system-message screen directly, or it flags
 * that the list must be reloaded. Reloads go through updateAdapter, which loads sessions on the
 * database thread with SessionAdapterDBRequestData and then, on the UI thread, fills
 * SessionAdapter, sets the empty view and sets the header text. Two broadcast receivers also call
 * updateAdapter. The session-update receiver is registered from onResume to onPause, and the
 * public-account receiver from onCreate to onDestroy. GetAccountResponse stores the followed
 * public accounts returned by a network call.
 */
package com.meltavex.camera.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.chat.view.ChatHeadView;
import com.meltavex.camera.android.discover.DiscoverRelationshipFragment;
import com.meltavex.camera.android.friends.ExpandableFriendsDataHolder;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.friends.MyFriendsDataManager;
import com.meltavex.camera.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.lbsgroup.LBSGroupSysMsgContentFragment;
import com.meltavex.camera.android.network.talk.db.ContactType;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MenuEvent;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.friends.FriendFactory;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@BackTop(methodName = "returnTop")
public class ChatSessionContentFragment extends BaseFragment implements MenuEvent.ExitCallback, MenuEvent.ReturnTopCallback{

	// 最多显示的聊天对话条目数
	private static int maxSessionCount = 99;
	private static String TAG = "ChatSessionContentFragment";
	/**
	 * Set to true in onStop and whenever the arguments do not open a chat, and set to false when a
	 * chat is opened directly, so that onResume reloads only when it needs to.
	 */
	private boolean needUpdateData;
	private static String updateSessionListAction = "update_chat_session_list";
	/**
	 * Static, so it is shared by every instance; true from onResume until onPause or onDestroy.
	 */
	public static boolean isResumed = false;
	private LinearLayout titleContainer;
	private TextView titleView;
	private String titleText;
	private ImageView titleRightView;
	private ViewGroup headerContainer;
	private TextView headerActionView;
	BaseActivity activity;
	ScrollOverListView sessionListView;
	RelativeLayout emptyView;

	/**
	 * Set on every resume and used up by the first idle scroll that ends at the top of the list,
	 * so each resume triggers at most one friend-data reload.
	 */
	boolean needRefresh;
	View animTargetView;
	PopupWindow popupMenu;
	/**
	 * First visible position. It is stored when scrolling goes idle and in onSaveInstanceState,
	 * restored in onCreate, and applied to the list at the end of onCreateView.
	 */
	int listPosition = 0;

	// header
	private int headerHeight = Methods.dipToPx(48);

	ExpandableFriendsDataHolder friendsDataHolder;
	private PopupWindow secondaryPopup;
	boolean needShowSearchAnimation = false;
	/**
	 * The three lists below are replaced wholesale by the background request started from the
	 * scroll listener.
	 */
	List<FriendItem> friendItems = new ArrayList<FriendItem>();
	List<FriendItem> myFriends = new ArrayList<FriendItem>();
	List<FriendItem> groupFriends = new ArrayList<FriendItem>();
	List<FriendItem> expandableFriends = new ArrayList<FriendItem>();
	SessionAdapter sessionAdapter;

	/**
	 * Three outcomes: no arguments means a reload; a "showlbsmessage" value opens the LBS
	 * system-message screen; all four chat keys present open that chat and skip the reload. Any
	 * other mix of keys means a reload.
	 */
	private void handleArguments() {
		Methods.logInfo(TAG, ">>>onArgumentsReset()");
		if (arguments == null) {
			needUpdateData = true;
		} else if (!TextUtils.isEmpty(arguments.getString("showlbsmessage"))) {
			// The key is removed before navigating, so the next show-state change does not open
			// the screen again.
			arguments.remove("showlbsmessage");
			getHostActivity().startFragmentWithParams(LBSGroupSysMsgContentFragment.class, null,
					null);
		} else {
			String messageSource = arguments.getString("messagesource");
			String title = arguments.getString("username");
			String uid = arguments.getString("uid");
			String action = arguments.getString("chataction");
			if (!TextUtils.isEmpty(messageSource) && !TextUtils.isEmpty(title)
					&& !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(action)) {
				// All four keys are removed before the chat starts, so a later call with the same
				// Bundle falls through to a normal reload.
				arguments.remove("messagesource");
				arguments.remove("username");
				arguments.remove("uid");
				arguments.remove("chataction");

				// Long.parseLong throws NumberFormatException for a non-numeric uid, and the enum
				// valueOf calls throw IllegalArgumentException for a name that matches no
				// constant.
				if (Utils.isPublicAccountId(uid)) {
					needUpdateData = false;
					PublicAccountChatFragment.startChat(getHostActivity(),
							Long.parseLong(uid), title,
							MessageSource.valueOf(messageSource), ChatAction.valueOf(action));
				} else {
					needUpdateData = false;
					ChatContentFragment.startChat(getHostActivity(),
							Long.parseLong(uid), title,
							MessageSource.valueOf(messageSource), ChatAction.valueOf(action));
				}
			} else {
				needUpdateData = true;
			}

		}
	}

	@Override
	public void clear() {
	}

	/**
	 * Does nothing until onCreateView has created the adapter.
	 */
	private BroadcastReceiver sessionUpdateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context content, Intent intent) {
			if (sessionAdapter != null && intent != null) {
				updateAdapter();
			}

		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(savedInstanceState != null) {
			// Restores the position saved by onSaveInstanceState; it is applied when the list is
			// built in onCreateView.
			listPosition = savedInstanceState.getInt("position");
		}

		activity = getHostActivity();
		titleText = activity.getResources().getString(R.string.chat_session_title);

		// Stays registered for the whole fragment lifetime; onDestroy unregisters it.
		IntentFilter publicAccountFilter = new IntentFilter(Contact.INSERT_PUBLIC_ACCOUT);
		activity.registerReceiver(publicAccountReceiver, publicAccountFilter);
	}


	@Override
	public void onDestroy() {
		Methods.logInfo(TAG, "onDestroy()");
		super.onDestroy();
		isResumed = false;
		// Any exception from unregistering is swallowed, including the IllegalArgumentException
		// Android throws for a receiver that is not registered.
		try {
			activity.unregisterReceiver(publicAccountReceiver);
		} catch (Exception e) {
		}
		Variables.isAutoPlayEnabled = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		isResumed = false;
		// Pairs with the registration in onResume, so each resume/pause cycle registers and
		// unregisters the receiver exactly once.
		activity.unregisterReceiver(sessionUpdateReceiver);
		Variables.isAutoPlayEnabled = false;
	}

	@Override
	public void onResume() {
		isResumed = true;
		needRefresh = true;
		Methods.logInfo(TAG, ">>>onResume() needUpdateData = " + needUpdateData);
		if(needUpdateData) {
			Methods.logInfo(TAG, "updateAdapter");
			updateAdapter();
		}
		activity.registerReceiver(sessionUpdateReceiver, new IntentFilter(updateSessionListAction));
		// The flag is cleared before the animation starts, so it plays once per request.
		if (needShowSearchAnimation) {
			needShowSearchAnimation = false;
			SearchFriendAnimationUtil.slideOutView(getHostActivity(), view, animTargetView);
		}
		super.onResume();
	}



	private BroadcastReceiver publicAccountReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 公共账号列表发生变化，刷新会话列表
			if (intent != null) {
				updateAdapter();
			}
		}

	};

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("position", listPosition);
	}


	/**
	 * A no-op before onCreateView creates the adapter. Otherwise the session read runs in
	 * dbOperation on the database side, and the results are applied in onDbOperationFinishInUI.
	 */
	public final void updateAdapter() {
		Methods.logDebug(null, "session", "enter updateAdapter");
		if (sessionAdapter != null) {
			DBEvent.sendDbRequest(new SessionAdapterDBRequestData());
		}
	}


	public final static List<Session> sessionList = new LinkedList<Session>();

	/**
	 * Visibility depends only on the size of the shared static sessionList, not on the data handed
	 * to the adapter.
	 */
	private void updateEmptyView() {
		if (sessionList.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			sessionListView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			sessionListView.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onStop() {
		Methods.logInfo(TAG, "onStop()");
		super.onStop();
		// Marks the data as stale, so the next onResume reloads the list after the user returns.
		needUpdateData = true;
	}

	/**
	 * 动态加载聊天头像
	 * 
	 * @param view
	 * @param headUrl
	 */
	private void loadHeadImage(ChatHeadView view, String headUrl) {
		view.loadImage(headUrl);
	}

	public boolean handleBackPressed(Bundle stack) {
		return false;
	}

	
	/**
	 * Sessions whose last message is GROUPSYSMSG are skipped; for example, three sessions with one
	 * such message give two items. The sid must be numeric or parseLong throws. A SINGLE session
	 * is flagged as a public account by its contact type, and every other source is flagged as a
	 * discussion group, whatever its room type.
	 */
	private static List<FriendItem> convertSessionsToFriendItems(List<Session> sessionList) {
		ArrayList<FriendItem> friendItems = new ArrayList<FriendItem>();
		if (sessionList.isEmpty()) {
			return friendItems;
		}
		for(Session session : sessionList) {
			if (session.lastMsgType != MessageType.GROUPSYSMSG) {
				FriendItem fi = new FriendItem();
				fi.userId = Long.parseLong(session.sid);
				fi.type = 0;
				fi.name = session.name;
				fi.isSession = true;
				fi.vipIconUrl = session.vipIconUrl;
				fi.session = session;
				if (session.source==MessageSource.SINGLE) {
					fi.isPublicAccount = session.contactType == ContactType.PUBLIC_ACCOUNT;
				} else if (session.roomType==RoomType.DISCUESSION_GROUP) {
					fi.isDiscussionGroup = true;
				} else {
					fi.isDiscussionGroup = true;
				}
				friendItems.add(fi);
			}
		}
		return friendItems;
	}

	private static void loadChatHeadImage(ChatHeadView view, String headUrl) {
		view.loadImage(headUrl);
	}

	/**
	 * Builds the menu only on the first call; later calls reuse the same PopupWindow, so it must
	 * run before popupMenu is used.
	 */
	private void initPopupMenu(final Context context) {

		if (popupMenu == null) {
			final LinearLayout view = (LinearLayout) ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.fragment_contact_menu, null);
			popupMenu = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Focusable, outside-touchable and given a background drawable, so a tap outside the
			// window or the back key closes it.
			popupMenu.setFocusable(true);
			popupMenu.setOutsideTouchable(true);
			popupMenu.setBackgroundDrawable(new ColorDrawable());
			// A touch on the menu's root that no child consumes closes the menu.
			view.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					popupMenu.dismiss();
					return true;
				}
			});
			View addFriend = view
					.findViewById(R.id.add_new_friend);
			addFriend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putLong("userId", 0);
					bundle.putInt("type", 7);
					bundle.putInt("action_type", 1);
					getHostActivity().startFragmentWithParams(ChatContactContentFragment.class, bundle, null);

					OpLog.create("Ga").setAction("Ab").commit();
					// The Handler binds to the looper of the click thread, the UI thread. The menu
					// closes 500 ms after the new fragment starts, while the find-friend item
					// closes it at once.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							popupMenu.dismiss();
						}
					}, 500);
				}
			});
			View friendFind = view
					.findViewById(R.id.friend_find);
			friendFind.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					OpLog.create("Ga").setAction("Aa").commit();
					getHostActivity()
							.startFragmentWithParams(DiscoverRelationshipFragment.class, null, null);
					popupMenu.dismiss();
				}
			});
		}
	}

	/**
	 * Walks the view tree depth-first. ViewGroups are only descended into; leaf recycling image
	 * views lose their drawable and are reset, and leaf ChatHeadViews cancel pending loads.
	 */
	public static void recycleViewImages(View v) {
	    if (v instanceof ViewGroup) {
	        ViewGroup vg = (ViewGroup)v;
	        for (int i = 0, len = vg.getChildCount(); i < len; i++) {
	        	recycleViewImages(vg.getChildAt(i));
	        }
	    } else {
	    	if (v instanceof AutoAttachRecyclingImageView) {
	    		((AutoAttachRecyclingImageView) v).setImageDrawable(null);
	    		((AutoAttachRecyclingImageView) v).reset();
	    	}
	    	if (v instanceof ChatHeadView) {
	    		((ChatHeadView) v).cancelPendingLoads();
	    	}
	    }
	}

	private class SessionAdapterDBRequestData extends SampleDBUIRequest {
		private List<Session> data;

		@Override
		public void dbOperation() {
			List<Session> sessions = Session.getSessionList();
			// subList returns a view of the loaded list. A list of 99 or fewer sessions is passed
			// on whole.
			this.data = sessions.size() > maxSessionCount ? sessions.subList(0, maxSessionCount) : sessions;
		}

		@Override
		public void onDbOperationFinishInUI() {
			sessionAdapter.updateDataWithUIThread(true, true, data);
			updateEmptyView();
			// The header text shows whether any group system-message session still has unread
			// messages.
			if(headerActionView != null) {
				if(hasUnreadSystemMessage(data)) {
					headerActionView.setText(R.string.chat_session_new_system_notice);
				} else {
					headerActionView.setText(R.string.new_system_notice);
				}
			}
		}

	}

	private static boolean hasUnreadSystemMessage(List<Session> sessions) {
		for (Session session : sessions) {
			if (session.lastMsgType == MessageType.GROUPSYSMSG && session.unreadCount > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Scans from the first visible row for the first session with unread messages. Picking the
	 * same index twice in a row returns -1 and clears the selection. For example, with unread
	 * sessions at 2 and 5 and row 0 first: the first call gives 2; after the list jumps there, a
	 * scan from row 3 gives 5.
	 */
	private int toggleUnreadSelection(int firstVisibleItem) {
		int position = -1;
		for (int i = firstVisibleItem; i < sessionList.size(); i++) {
			if (sessionList.get(i).unreadCount.intValue() <= 0) {
				continue;
			}
			position = selectedUnreadPosition == i ? -1 : i;
			selectedUnreadPosition = position;
			break;
		}
		return position;
	}

	private int selectedUnreadPosition = -1;

	public void scrollToUnread() {
		if (sessionListView != null) {
			ScrollOverListView listView = sessionListView;
			int position = toggleUnreadSelection(sessionListView
					.getFirstVisiblePosition());
			// Adds one for the header view added in onCreateView, so session i is list position
			// i+1. A result of -1 becomes position 0, the top of the list.
			listView.setSelection(position + 1);
		}
	}

	public View createBottomView(Context context, ViewGroup bottomLayout) {
		return null;
	}

	/** A desktop tab: no back button (BaseFragment's would pop the desktop, which throws). */
	@Override
	public View createCenterView(Context context, ViewGroup titleBar) {
		return null;
	}

	/**
	 * The title container is built once and reused; the title theme is applied again on every
	 * call.
	 */
	@Override
	public View createLeftView(Context context, ViewGroup leftLayout) {
		if (titleContainer == null) {
			if (titleView == null) {
				titleView = TitleBarUtils.createTitleTextView(context);
			}
			titleView.setText(titleText);

			titleContainer = new LinearLayout(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			titleContainer.setLayoutParams(lp);
			titleContainer.setGravity(Gravity.CENTER_VERTICAL);
			titleContainer.setOrientation(LinearLayout.HORIZONTAL);
			titleContainer.addView(titleView);
		}
		applyTitleTheme(titleView);
		return titleContainer;
	}

	@Override
	public View createRightView(final Context context, ViewGroup middleLayout) {
		if (titleRightView == null) {
			titleRightView = TitleBarUtils.createRightImageView(context);
			titleRightView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initPopupMenu(context);
					if (!popupMenu.isShowing()) {
						int positions[] = new int[2];
						v.getLocationOnScreen(positions);
						int x = positions[0];
						int y = positions[1] + v.getMeasuredHeight();
						popupMenu.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
					} else {
						popupMenu.dismiss();
					}
				}
			});
		}
		setImageSelector(titleRightView, R.drawable.title_bar_contacts_btn_normal, R.drawable.title_bar_contacts_btn_pressed);
		return titleRightView;
	}

	public void setAnimTarget(ViewGroup animTarget) {
		animTargetView = animTarget;
	}

	public void onSecondaryEvent(int position, Bundle arg) {
	}

	/**
	 * Re-reads the arguments on every show-state change, so a new launch Bundle can open a chat
	 * while the tab is already alive.
	 */
	@Override
	public void onShowStateChanged(boolean visible, Bundle arg) {
		super.onShowStateChanged(visible, arg);
		handleArguments();
	}

	/**
	 * Stacks the hidden header, the list and the empty view in one FrameLayout, using the activity
	 * captured in onCreate. Creating the adapter here is what lets updateAdapter and the receivers
	 * start working.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(activity);
		root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		root.setBackgroundColor(getResources().getColor(R.color.normal_background));
		addOverlay(root, false);

		// header
		ViewGroup headerLayout = (ViewGroup) inflater.inflate(R.layout.rr_header_ignore_voice_tip, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				headerHeight);
		headerLayout.setLayoutParams(lp);
		headerLayout.setVisibility(View.GONE);
		root.addView(headerLayout);

		// list view
		sessionListView = new ScrollOverListView(activity);
		sessionListView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		sessionListView.setItemsCanFocus(true);
		sessionListView.setAddStatesFromChildren(true);
		sessionListView.setFocusableInTouchMode(true);
		sessionListView.setVerticalFadingEdgeEnabled(false);
		sessionListView.setDivider(null);
		root.addView(sessionListView);

		View headerView = inflater.inflate(R.layout.rr_listitem_newsfeed_ignore_button, null);
		// The header is added before setAdapter, as older Android ListViews require. This header
		// is why scrollToUnread adds one to the session index.
		sessionListView.addHeaderView(headerView);

		// headerView
		headerActionView = (TextView) headerView.findViewById(R.id.action);
		// init empty view
		emptyView = (RelativeLayout) inflater.inflate(R.layout.rr_empty_chatmessage_view, null);
		emptyView.setVisibility(View.GONE);
		root.addView(emptyView);
		sessionAdapter = new SessionAdapter(this,activity);
		sessionListView.setAdapter(sessionAdapter);

		sessionListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only an idle stop at row 0, with the list's bottom edge above zero and
				// needRefresh still set, starts the background reload of the friend lists.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					listPosition = sessionListView.getFirstVisiblePosition();
					if (listPosition != 0) {
						return;
					}
					// 列表的bottom值不大于0时不刷新
					if (view.getBottom() <= 0) {
						return;
					} else {
						if (needRefresh) {
							needRefresh = false;// 更新过后，立即置回
							Methods.logInfo("ChatSessionContentFragment", "getMyAllListFromDB");
							DBEvent.sendDbRequest(new NoArgDBRequest() {

								@Override
								public void dbOperation() {
									MyFriendsDataManager manager = MyFriendsDataManager.getInstance();
									myFriends = manager.getAllFriendItems();
									expandableFriends = ExpandableFriendsDataHolder
											.buildLbsGroupItems();
									// friendsDataHolder is assigned at the end of onCreateView,
									// before any scroll event can reach this code.
									groupFriends = friendsDataHolder.buildJoinedRoomItems();
								}
							});
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		// Runs the same walk as recycleViewImages on each row that moves to the scrap heap, so
		// off-screen rows drop their bitmaps and pending head loads.
		sessionListView.setRecyclerListener(new AbsListView.RecyclerListener() {
			@Override
		    public void onMovedToScrapHeap(View v) {
		        if (v instanceof ViewGroup) {
		            ViewGroup vg = (ViewGroup)v;
		            for (int i = 0, len = vg.getChildCount(); i < len; i++) {
		    	        recycleViewImages(vg.getChildAt(i));
		            }
		        } else {
		        	if (v instanceof AutoAttachRecyclingImageView) {
		        		((AutoAttachRecyclingImageView) v).setImageDrawable(null);
		        		((AutoAttachRecyclingImageView) v).reset();
		        	}
		        	if (v instanceof ChatHeadView) {
		        		((ChatHeadView) v).cancelPendingLoads();
		        	}
		        }
		    }
		});
		sessionListView.setSelection(listPosition);
		sessionListView.setRefreshable(false);

		friendsDataHolder = new ExpandableFriendsDataHolder(activity);

		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Methods.logInfo(TAG, ">>>>>>onViewCreated()");
		super.onViewCreated(view, savedInstanceState);
		// The header button gets its text and click handler first; a later database result may
		// replace the text.
		initHeaderButton();
		handleArguments();
	}

	private void initHeaderButton() {
		headerActionView.setText(R.string.lbs_group_chat_jump_to_new_system_notice);
		headerActionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TerminalIAcitvity.launch(activity, LBSGroupSysMsgContentFragment.class, null);
			}
		});
	}

	@Override
	@ProguardKeep
	public void returnTop() {
		if(sessionListView!=null) {
			int firstVisibleItem = sessionListView.getFirstVisiblePosition();
			if(firstVisibleItem==0&&sessionListView.getChildAt(0).getTop()==0) {
			} else {
				if(firstVisibleItem>9) {
					firstVisibleItem = firstVisibleItem -9;
				} else {
					firstVisibleItem = 0;
				}
				sessionListView.smoothScrollToPosition(firstVisibleItem);
				sessionListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						sessionListView.smoothScrollToPosition(0);
					}
				}, 200);
				sessionListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(sessionListView.getChildAt(0) != null && sessionListView.getChildAt(0).getVisibility() != View.VISIBLE) {
							sessionListView.setSelection(0);
						}
					}
				}, 250);
			}
		}
	}

	/**
	 * Saves the public accounts the user follows, from the "account_list" of the answer, and
	 * lets the next fetch start.
	 */
	public static class GetAccountResponse implements INetResponse {
		@Override
		public void response(INetRequest request, JsonValue result) {
			// The loading flag is cleared first, so it is reset whether or not the answer is
			// usable.
			Variables.isLoadingA = false;
			if (result instanceof JsonObject && Methods.noError(request, (JsonObject) result, false)) {
				JsonArray jsonArray = ((JsonObject) result).getJsonArray("account_list");
				// An absent or empty list leaves the stored accounts unchanged.
				if (jsonArray != null && jsonArray.size() > 0) {
					final List<PublicAccount> list = FriendFactory.parsePublicAccounts(jsonArray);
					for (PublicAccount account : list) {
						// Every returned account is marked as followed before the whole list is
						// saved in one transaction on the database thread; the UI callback does
						// nothing.
						account.isFriend = true;
					}
					DBEvent.sendDbRequest(new SampleDBUIRequest() {
						@Override
						public void dbOperation() {
							Model.transactionSave(list);
						}

						@Override
						public void onDbOperationFinishInUI() {
						}
					});
				}
			}
		}
	}
}
