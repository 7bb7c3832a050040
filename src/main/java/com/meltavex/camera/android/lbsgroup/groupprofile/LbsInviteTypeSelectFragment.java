/*
 * Lets the user invite people to a group: header rows open friend, nearby, group-list and
 * phone-contact invite screens or request a shareable invite link, and the list below shows recent
 * one-to-one chat sessions, each of which can receive a single invite. onCreate reads the group
 * from the arguments, and onCreateView builds the header, list and search box. When the enter
 * animation starts, the group member list is fetched, member ids go into memberIds, and recent
 * sessions are loaded into allSessions on the UI thread. Typing in the search box switches the
 * adapter between allSessions and filteredSessions through isSearching. Tapping a session
 * confirms, stores it in selectedSessions and calls inviteSelected, which either sends a server
 * invite or writes and sends a chat invite message, depending on inviteType.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.view.ChatHeadView;
import com.meltavex.camera.android.friends.nearby.NearbyUsersFragment;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.network.talk.actions.action.message.BaseSendAction;
import com.meltavex.camera.android.network.talk.actions.action.message.ChatResponsableMessage;
import com.meltavex.camera.android.network.talk.db.ContactType;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.utils.T;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.SearchEditText;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.PinyinUtils;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LbsInviteTypeSelectFragment extends BaseFragment {

	private LinearLayout friendsInviteLayout;

	private LinearLayout groupInviteLayout;

	private LinearLayout phoneInviteLayout;

	private LinearLayout nearbyInviteLayout;
	
	/**
	 * The link row is made unclickable while a link request is running, which blocks a second
	 * request from a double tap.
	 */
	LinearLayout inviteLinkLayout;

	private TextView tipView;

	
	private TextView titleView8;

	private ListView listView;

	SearchEditText searchBox;

	View emptyView;

	RecentSessionAdapter adapter;
	
	/** 所有Session */
	List<Session> allSessions = new LinkedList<Session>();


	/** 是否处于搜索状态 */
	AtomicBoolean isSearching = new AtomicBoolean(false);
	/** 上一次搜索时的关键词 */
	String previousKeyword;
	/** 本次搜索的关键词 */
	String searchKeyword;
	/** 过滤后得到的Session列表 */
	List<Session> filteredSessions = new ArrayList<Session>();
	/** 关键词在Session名字中高亮后的结果，用于搜索模式 */
	HashMap<Long, CharSequence> highlightedNames = new HashMap<Long, CharSequence>();

	LayoutInflater layoutInflater;

	GroupInfo groupInfo;

	
	/**
	 * Copied from groupInfo.groupType. Value 3 hides the nearby row, and the value picks the
	 * branch in inviteSelected: 1, 2 and 3 call the server, 0 sends chat messages, and anything
	 * else does nothing.
	 */
	int inviteType;

	long groupId;
	boolean fromGroupCreate;				//是否由创建群跳转过来

	/**
	 * When an invite fires this holds exactly one session, because the row click handler clears it
	 * before adding the tapped session.
	 */
	final ArrayList<Session> selectedSessions = new ArrayList<Session>();
	
	/**
	 * Ids of existing group members, read from the member-list response. A session whose parsed
	 * sid is in this list is refused with a toast, and the list is also handed to the friend,
	 * nearby and group-list invite screens.
	 */
	ArrayList<Long> memberIds = new ArrayList<Long>();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parseArguments(this.arguments);
	}

	/**
	 * groupId and inviteType both come from the serialized group_info entry, and from_group_create
	 * defaults to false. With a null bundle every field keeps its default, so groupId is 0 and
	 * inviteType is 0, which is the chat-message branch.
	 */
	private void parseArguments(Bundle args) {
		if (args != null) {
			this.groupInfo = (GroupInfo) args.getSerializable("group_info");
			this.groupId = groupInfo.groupId;
			this.inviteType = groupInfo.groupType;
			this.fromGroupCreate = args.getBoolean("from_group_create", false);
		}
	}

	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflater is kept because the adapter's getView inflates its rows with it.
		this.layoutInflater = inflater;
		View globalView = layoutInflater.inflate(R.layout.lbs_invite_type_select, container, false);
		
		// The header is inflated without a parent so that it can be attached to the list with
		// addHeaderView.
		View headerView = layoutInflater.inflate(R.layout.header_lbs_invite_type_select, null, false);


		// The adapter must exist before initViews, which hands it to the list.
		adapter = new RecentSessionAdapter();
		
		initViews(globalView, headerView);
		setupSearchBox();
		return globalView;
	}

	private void initViews(View globalView, View headerView) {
		friendsInviteLayout = (LinearLayout) headerView.findViewById(R.id.linear_layout_friends_group);
		nearbyInviteLayout = (LinearLayout) headerView.findViewById(R.id.linear_layout_nearby_group);
		
		if(3 == inviteType){
			nearbyInviteLayout.setVisibility(View.GONE);
		}
		
		groupInviteLayout = (LinearLayout) headerView.findViewById(R.id.linear_layout_renren_group);
		phoneInviteLayout = (LinearLayout) headerView.findViewById(R.id.linear_layout_phone_book_group);
		inviteLinkLayout = (LinearLayout) headerView.findViewById(R.id.linear_layout_link_group);

		
		listView = (ListView) globalView.findViewById(R.id.listview);
		// addHeaderView is called before setAdapter, which older Android versions require; the
		// header therefore takes list position 0.
		listView.addHeaderView(headerView);
		// A cache color hint of 0 keeps the list background transparent while scrolling.
		listView.setCacheColorHint(0);
		listView.setDivider(null);

		searchBox = (SearchEditText) globalView.findViewById(R.id.searchbox);
		searchBox.setVisibility(View.GONE);
		emptyView = globalView.findViewById(R.id.empty_view);
		globalView.findViewById(R.id.input_aera_layout);
		tipView = (TextView) globalView.findViewById(R.id.tip);
		tipView.setVisibility(View.GONE);
		listView.setAdapter(adapter);
		
		
		// The Bundle passed on is this fragment's own arguments object, so the keys put here also
		// stay in it for later clicks on the other rows.
		friendsInviteLayout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Bundle arg =  LbsInviteTypeSelectFragment.this.arguments;
				arg.putInt("invite_type", 1);
				arg.putSerializable("group_member_ids", memberIds);
				LbsInviteFrientsFragment.show(getHostActivity(), arg);
			}});
		nearbyInviteLayout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
				Bundle arg =  LbsInviteTypeSelectFragment.this.arguments;
				arg.putBoolean("is_invite", true);
			    arg.putSerializable("group_member_ids", memberIds);
				NearbyUsersFragment.show(getHostActivity(), arg);
			}});
		
		groupInviteLayout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Bundle arg =  LbsInviteTypeSelectFragment.this.arguments;
				arg.putInt("invite_type", 3);
				arg.putSerializable("group_member_ids", memberIds);
				TerminalIAcitvity.launch(getHostActivity(), LbsInviteGroupListFragment.class, arg);
			}
			});
		
		// Only the group id is passed here, not the arguments bundle or the member ids.
		phoneInviteLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				LbsInvitePhoneContactFragment.show(getHostActivity(), groupId);
			}});
		
		inviteLinkLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clickability comes back in the response handler once a JSON object arrives,
				// whether or not that object carries an error.
				inviteLinkLayout.setClickable(false);
				ServiceProvider.generateInviteShortLink(new INetResponse() {

					@Override
					public void response(INetRequest req,
							JsonValue response) {
						if (response instanceof JsonObject) {
							JsonObject result = (JsonObject) response;
							if (Methods.noError(req, result)) {
								if (result.containsKey("invite_link")) {
									final String inviteLink = result.getString("invite_link");
									// The dialog is built inside runOnUiThread so that it is shown
									// on the main thread rather than on the thread that delivers
									// the response.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											new RenrenConceptDialog.Builder(getHostActivity())
													.setTitle(R.string.dialog_generate_invite_link_title)
													.setMessage(getHostActivity().getString(R.string.dialog_generate_invite_link_content, inviteLink))
													.setPositiveButton(R.string.dialog_generate_invite_link_btn_position, new OnClickListener() {
														@Override
														public void onClick(View v) {
															// This uses the android.text ClipboardManager. The
															// copied text is a formatted share message holding
															// the group name and the link, and a second dialog
															// then confirms the copy.
															ClipboardManager cmb = (ClipboardManager) getHostActivity().getSystemService(Context.CLIPBOARD_SERVICE);
															String content = LbsInviteTypeSelectFragment.this.getResources().getString(R.string.dialog_generate_invite_link_share_info, groupInfo.groupName, inviteLink);
															cmb.setText(content);
															new RenrenConceptDialog.Builder(getHostActivity()).setTitle(R.string.dialog_generate_invite_link_copy_title).setMessage(R.string.dialog_generate_invite_link_copy_content).setNegativeButton(R.string.ok, null).create().show();
														}
													})
													.setNegativeButton(R.string.cancel, new OnClickListener() {
														@Override
														public void onClick(View v) {

														}
													})
													.create()
													.show();
										}
									});
								}
							}
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									inviteLinkLayout.setClickable(true);
								}
							});
						}
					}
				}, groupId, Variables.user_id, 1, "", "", false);
			}
		});
		
		this.setTitleRes(getHostActivity(),R.string.lbs_group_invite_input_search_hint);
	}
	
	/**
	 * Position 0 is the header view, so this scrolls back to the invite-type rows.
	 */
	public final void returnTop() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}

	private void setupSearchBox() {
		// Caps the search input at 20 characters.
		InputFilter inputFilter = new InputFilter.LengthFilter(20);
		InputFilter inputFilters[] = new InputFilter[] { inputFilter };
		this.searchBox.setFilters(inputFilters);
		this.searchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// 去掉可能存在换行标签
				int lastPos = s.length() - 1;
				// Deleting a trailing newline fires afterTextChanged again, but the last character
				// is then no longer a newline, so only one pass edits the text.
				if (s.length() > 0 && s.charAt(lastPos) == '\n') {
					s.delete(lastPos, lastPos + 1);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence keywords, int start, int before, int count) {
				// Text that is blank after trimming leaves search mode. getCount then falls back
				// to allSessions, and searchKeyword becomes empty, so the next search starts from
				// all sessions instead of narrowing.
				if (searchBox.getText().toString().trim().equals("")) {
					searchBox.disableClearButton();
					isSearching.set(false);
					filteredSessions.clear();
					emptyView.setVisibility(View.GONE);
					LbsInviteTypeSelectFragment.this.searchKeyword = "";
					adapter.notifyDataSetChanged();
				} else {
					isSearching.set(true);
					// The old keyword is saved before being overwritten so that filterSessions can
					// decide whether to search only within the previous results. The new keyword
					// is stored in its pinyin form.
					previousKeyword = searchKeyword;
					searchKeyword = PinyinUtils.toPinyin(keywords.toString());
					searchBox.enableClearButton();
					filterSessions();
				}
				LbsInviteTypeSelectFragment.this.returnTop();
			}
		});
	}
	
	/**
	 * Acts on selectedSessions, which the row click handler fills, and chooses how to invite
	 * according to inviteType.
	 */
	private void inviteSelected(){
		switch (inviteType) {
		case 3:
		case 1:
		case 2:
			// Joins the sids with commas and no trailing comma, for example sids 7 and 9 give
			// "7,9"; an empty selection gives an empty string.
			StringBuilder selectedSessionId = new StringBuilder();
			for(int i = 0;i < selectedSessions.size();i++){
				if(i != selectedSessions.size()-1){
					selectedSessionId.append(selectedSessions.get(i).sid).append(",");
				}else {
					selectedSessionId.append(selectedSessions.get( i ).sid);
				}
			}
			ServiceProvider.inviteToGroup(new INetResponse() {

				@Override
				public void response(INetRequest arg0, JsonValue jsonResult) {
					if (jsonResult instanceof JsonObject) {
						JsonObject json = (JsonObject)jsonResult;
						if (Methods.noError(arg0, json)) {
							// On success the server's summary is shown. When this screen was
							// opened right after creating the group, it is closed and the group
							// feed for groupId is opened in its place.
							Methods.showToast(json.getString("summary"), false);
							if (fromGroupCreate) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										getHostActivity().popFragmentOrFinish();
										LbsGroupFeedFragment.show(getHostActivity(), new LbsGroupFeedFragment.ParamsBuilder(groupId));
									}
								});
							}
						}
					}
				}
			}, groupId, selectedSessionId.toString(), false);
			break;
		case 0:
			// The chat branch runs dbOperation through a database request and builds one outgoing
			// invite message for each selected session.
			DBEvent.sendDbRequest(new SampleDBUIRequest() {

            	@Override
            	public void dbOperation() {

					for (Session selectedSession : LbsInviteTypeSelectFragment.this.selectedSessions) {
						final MessageHistory history = new MessageHistory();
						history.type = MessageType.LBS_GROUP_INVITE;
						history.source = MessageSource.SINGLE;
						history.status = MessageStatus.SEND_ING;
						history.direction = MessageDirection.SEND_TO_SERVER;
						// The group's id, type, name, description and head image URL travel in
						// data0 to data4, in that order.
						history.sessionId = String.valueOf(selectedSession.sid);
						history.data0 = String.valueOf(LbsInviteTypeSelectFragment.this.groupId);
						history.data1 = String.valueOf(LbsInviteTypeSelectFragment.this.groupInfo.groupType);
						history.data2 = LbsInviteTypeSelectFragment.this.groupInfo.groupName;
						history.data3 = LbsInviteTypeSelectFragment.this.groupInfo.description;
						history.data4 = LbsInviteTypeSelectFragment.this.groupInfo.groupHeadUrl;

						history.fname = Variables.user_name;
						// The speaker is the current user, built from the global user id, name and
						// head URL.
						history.speaker = Contact.getContact(String.valueOf(Variables.user_id),
								Variables.user_name, Variables.head_url);

							// The callbacks write the outcome back into the message record:
							// failure and success set the status and save it. An update reloads
							// that session's chat list only when an adapter is registered for it
							// in Variables.chatListAdapters.
							final BaseSendAction sendAction = new BaseSendAction(history) {
								@Override
								public final void onSendUpdate() {
									Methods.logTrace(null, "dev", "onUpdate");
										if (Variables.chatListAdapters.containsKey(Long.parseLong
												(history.sessionId))) {
											Variables.chatListAdapters.get(Long.parseLong(history.sessionId))
													.loadMessages();
									}
								}

								@Override
								public final void onSendFailed(boolean neesAddToAlertList) {
                                    T.v(
                                            "UI: sendFailed CausedBy Talk :type=%s,data(%s, %s), msgkey=%d, localid=%s",
                                            history.type, history.data0, history.data1, history.msgKey, history.localId
                                    );
									history.status = MessageStatus.SEND_FAILED;
									history.save();
								}

								@Override
								public final void onSendSuccess() {
									history.status = MessageStatus.SEND_SUCCESS;
									history.save();
								}
							};
						ChatResponsableMessage responMessage = new ChatResponsableMessage(
									history.getMessageNode(), sendAction) {
									// Status codes 3 and 5 are routed to onSendFailed(true); every
									// other code only gets the base handling.
									@Override
									public void onStatusChanged(int code) {
										super.onStatusChanged(code);
										switch (code) {
											case 3:
											case 5:
												sendAction.onSendFailed(true);
												break;
											default:
												break;
										}
									}
								};
							responMessage.send();
						}
			}

            // This toast is shown once the database operation finishes, without checking the
            // status of any message.
            @Override
            	public void onDbOperationFinishInUI() {
					
                	// 界面操作，提示发送成功
            		Toast.makeText(getHostActivity(), getHostActivity().getString(R.string.lbs_group_invite_colleagues_successfully), Toast.LENGTH_SHORT).show();
                }
            });
			
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches the group's members and records their ids only when count is above zero and
	 * member_list is present. Recent sessions load after any JSON object response, error or not; a
	 * response that is not a JSON object loads nothing.
	 */
	private void fetchGroupMembers() {

		ServiceProvider.getGroupMemberList(new INetResponse() {
			
			@Override
			public void response(INetRequest arg0, JsonValue response) {
				
				if (response instanceof JsonObject) {
					JsonObject result = (JsonObject) response;
					// count is read before the error check, but it is used only on the success
					// path.
					int count = (int) result.getNum("count");
					if (Methods.noError(arg0, result)) {
						if (count > 0) {
							JsonArray memberList = result.getJsonArray("member_list");
							if (memberList != null) {
								collectMemberIds(memberList);
							}
						}
						loadRecentSessions();
					} else {
						   loadRecentSessions();
					}
				}
			}
		}, groupId, false);
	
	
	}

	/**
	 * Appends to memberIds and never clears it, so each fetch adds the ids again. Entries whose
	 * user_id reads 0 are skipped.
	 */
	private void collectMemberIds(JsonArray memberList) {
		JsonObject[] jsonObjects = new JsonObject[memberList.size()];
		memberList.copyInto(jsonObjects);
		for(JsonObject group_member : jsonObjects) {
			if(group_member.getNum("user_id") != 0){
				this.memberIds .add(group_member.getNum("user_id"));
			}
		}
	}

	/**
	 * The bundle becomes this fragment's arguments and should carry group_info, which
	 * parseArguments reads.
	 */
	public static void start(final Context context, Bundle bundle) {
		TerminalIAcitvity.launch(context, LbsInviteTypeSelectFragment.class, bundle);
	}

	/**
	 * The member fetch starts with the enter animation, so the session list fills in only after
	 * the member ids are known. It follows the same flow as fetchGroupMembers.
	 */
	@Override
	public final void onAnimationStart(Animation animation) {
		super.onAnimationStart(animation);

		ServiceProvider.getGroupMemberList(new INetResponse() {

			@Override
			public void response(INetRequest arg0, JsonValue response) {
				if (response instanceof JsonObject) {
					JsonObject result = (JsonObject) response;
					int count = (int) result.getNum("count");
					if (Methods.noError(arg0, result)) {
						if (count > 0) {
							JsonArray memberList = result.getJsonArray("member_list");
							
							if (memberList != null) {
								collectMemberIds(memberList);
								
							}
						}
						loadRecentSessions();
					} else {
						   loadRecentSessions();
					}
				}
			}
		}, groupId, false);

	}

	/**
	 * Reads from filteredSessions while isSearching is set, and from allSessions otherwise;
	 * getCount and getItem must agree on which list is used.
	 */
	public class RecentSessionAdapter extends BaseAdapter {
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			Session session = (Session) getItem(position);
			if (session.lastMsgType != MessageType.LBS_GROUP_INVITE) {
				return 0;
			} else {
				return 1;
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// New row views get a ViewHolder stored as their tag; recycled views reuse it in
			// bindView.
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.recently_session_list_common_send_message_item, null);
				ViewHolder holder = new ViewHolder();
				holder.chatHead = (ChatHeadView) convertView.findViewById(R.id.people_item_head);
				holder.userName = (TextView) convertView.findViewById(R.id.people_item_name);
				convertView.setTag(holder);
			}
			bindView(convertView, position);
			return convertView;
		}

		private void bindView(View convertView, int position) {
			ViewHolder holder = (ViewHolder) convertView.getTag();
			
			final Session item = (Session) getItem(position);
			String title = "";
			if (item.source == MessageSource.SINGLE) {
				title = item.name;
				// The first head URL is requested through buildSizedUrl at size 2, unless it
				// already starts with the fixed resize-service prefix, in which case it is used as
				// is.
				final String headUrl = (item.headUrls.size() > 0 ? item.headUrls.get(0) : null);
				if (headUrl != null) {
					loadHeadImage(holder.chatHead, headUrl.startsWith("http://images.example/gn?op=resize&w=50&h=50&p=") ? headUrl : ServiceProvider
							.buildSizedUrl(headUrl, 2));
				}
			} else if (item.source == MessageSource.GROUP) {
				if (item.roomType == RoomType.DISCUESSION_GROUP) {
					Log.d("MARK", "聊天Session列表 - 讨论组");
					title = item.name;

					// Discussion groups get the composite head only when there is more than one
					// URL; otherwise null is passed.
					holder.chatHead.setUrls((item.headUrls.size() > 1 ? item.headUrls : null));
				} else {
					Log.d("MARK", "聊天Session列表 - LBS群组聊天, sessionItem.headUrls.size() = " + item.headUrls.size());
							title = item.name;
							// The default group icon is set first, then it is replaced by the
							// system-session icon or by the first head URL when one exists.
							holder.chatHead.setImageResource(R.drawable.default_group_head_icon);
							
							if(item.lastMsgType == MessageType.GROUPSYSMSG){
								holder.chatHead.setImageResource(R.drawable.icon_group_system_session);
							}else{
								if (item.headUrls.size() > 0) {
									loadHead(holder.chatHead, item.headUrls.get(0));
								}
							}
						}
					}
				// Sessions with an empty name fall back to the default session name string.
				if (TextUtils.isEmpty(title)) {
					title = RenrenApplication.getContext().getResources().getString(R.string.talk_session_default_name);
				}
				// In search mode the name comes from highlightedNames by session id, and
				// filterSessions has stored an entry for every filtered session.
				if (isSearching.get()) {
					holder.userName.setText(highlightedNames.get(item.getId()));
				} else {
					holder.userName.setText(title);
				}
				// 为每条Session添加点击事件
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The sid is parsed as a long so that it can match the Long values in
						// memberIds.
						if (LbsInviteTypeSelectFragment.this.memberIds.contains(Long.parseLong(item.sid))) {
							Toast.makeText(LbsInviteTypeSelectFragment.this.getHostActivity(), R.string.lbs_member_invited_already, Toast.LENGTH_SHORT).show();
						} else {
							new RenrenConceptDialog.Builder(getHostActivity())
							.setTitle(R.string.lbs_send_invite_message_to_others)
							.setPositiveButton(R.string.lbs_group_affirm_target,new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Clearing first guarantees that only the tapped session is
									// invited.
									LbsInviteTypeSelectFragment.this.selectedSessions.clear();
									LbsInviteTypeSelectFragment.this.selectedSessions.add(item);
									inviteSelected();
								}
								
							})
							.setNegativeButton(R.string.cancel, new OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							})
							.create()
							.show();
						}
					}
				});
		}

		@Override
		public int getCount() {
			if (isSearching.get()) {
				return filteredSessions.size();
			} else {
				return allSessions.size();
			}
		}

		@Override
		public Object getItem(int position) {
			if (isSearching.get()) {
				return filteredSessions.get(position);
			} else {
				return allSessions.get(position);
			}
		}

		/**
		 * Row ids are simply list positions.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		private class ViewHolder {
			ChatHeadView chatHead;

			TextView userName;
		}

	}

	/**
	 * If reading the session list throws, an empty list is used, so the adapter shows no sessions
	 * instead of failing.
	 */
	protected final void loadRecentSessions() {
		List<Session> loadedSessions;
		try {
			loadedSessions = Session.getSessionList();
		} catch (Exception e) {
			e.printStackTrace();
			loadedSessions = new ArrayList<Session>();
		}
		final List<Session> sessionList = loadedSessions;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				allSessions.clear();
				for (Session session : sessionList) {
					// Only one-to-one sessions are kept; the sid "-1" and public accounts are
					// excluded.
					if (!session.sid.equals("-1") && session.contactType != ContactType.PUBLIC_ACCOUNT
							&& session.source == MessageSource.SINGLE) {
						allSessions.add(session);
					}
				}
				// The list is refilled and the adapter notified inside runOnUiThread, so the list
				// changes on the main thread.
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void loadHead(ChatHeadView chatHead, String url) {
		loadHeadImage(chatHead, url);
	}

	/**
	 * Empty or null URLs are skipped and leave the current image in place.
	 */
	private static void loadHeadImage(ChatHeadView chatHead, String url) {
		if (!TextUtils.isEmpty(url)) {
			chatHead.loadImage(url);
		}
	}

	/**
	 * Narrows the search step by step. With previous keyword "zh" and new keyword "zhang", only
	 * the last results are scanned, because "zhang" contains "zh". A new keyword "li" does not
	 * contain "zh", so all sessions are scanned again.
	 */
	private void filterSessions() {

		List<Session> originallist = new ArrayList<Session>();

		if (previousKeyword != null && previousKeyword.equals("") == false) {
			// 新关键词包含上一次的关键词时，在上一次的过滤结果中继续查找
			if (searchKeyword.contains(previousKeyword) == true) {
				// The previous results are copied because filteredSessions is cleared just below;
				// allSessions is used by reference, since it is not cleared here.
				originallist.addAll(filteredSessions);
			} else {
				originallist = allSessions;
			}
		} else {
			originallist = allSessions;
		}
		filteredSessions.clear();

		// 遍历每条会话记录，在Session名字内查找关键词
		for (Session session : originallist) {
			String name = session.name;
			// The keyword has been converted to pinyin, so it is matched against session.name as
			// stored and against its pinyin form.
			if (name.contains(searchKeyword) || PinyinUtils.toPinyin(name).contains(searchKeyword)) {
				filteredSessions.add(session);
				// 如果找到，高亮显示关键词
				SpannableStringBuilder highlightedName = new SpannableStringBuilder(name);
				// The highlight position comes from the raw name. For the name "xaby" and the
				// keyword "ab", characters 1 to 3 are colored; a name that matched only through
				// its pinyin form gets no highlight.
				int firstOccurence = name.indexOf(searchKeyword);
				if (firstOccurence != -1) {
					highlightedName.setSpan(new ForegroundColorSpan(0x99cc6600), firstOccurence, firstOccurence + searchKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// Entries are keyed by session id and are overwritten on later searches, never
				// removed.
				highlightedNames.put(session.getId(), highlightedName);
			}
		}
		// The empty view is shown only while a search has no matches; leaving search mode hides it
		// again.
		if (filteredSessions.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}


}
