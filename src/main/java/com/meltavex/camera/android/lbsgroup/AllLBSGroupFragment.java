/*
 * Shows the LBS groups the current user has joined, and turns a tap on a group into a chat, a
 * forward or a share, depending on the action passed in the fragment's arguments. On open,
 * mHandler runs a local database load (what 0) and a network refresh (what 1). The network refresh
 * stores each returned group and then re-reads the joined groups. Both paths post the resulting
 * Room list to mMainHandler as what 0, which fills the adapter and toggles the empty view. The
 * adapter's click listener reads the action fields that onCreate copied from the arguments.
 */
package com.meltavex.camera.android.lbsgroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.chat.CommonShareDialog;
import com.meltavex.camera.android.chat.CommonShareDialogDataModel;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.network.talk.db.LbsGroupDao;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.orm.query.Update;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.thirdapp.share.ThirdAppShare;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.ClickMapping;
import com.meltavex.camera.utils.ViewMapUtil;
import com.meltavex.camera.utils.ViewMapping;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 全部LBS群组
 *
 */
@ViewMapping(R.layout.fragment_find_top_list_item)
public class AllLBSGroupFragment extends BaseFragment {
	
	private static final String TAG = "AllLBSGroupFragment";
	/**
	 * Filled by ViewMapUtil.mapViews from this annotation, so it is null until onCreateView has
	 * mapped the layout.
	 */
	@ViewMapping(R.id.actual_listview)
	ScrollOverListView mListView;
	/**
	 * Built in onCreateView around the list. It shows the no-result message whenever the adapter
	 * ends up with zero rows.
	 */
	EmptyErrorView emptyView;
	LBSGroupAdapter adapter;
	Activity mActivity;
	/**
	 * Copied from the "hash_code" argument only for FEED_TO_TALK, and sent back unchanged on that
	 * branch's broadcast intent.
	 */
	int hashCode;
	
	/**
	 * Stays null when no actionType argument was given, and then a tap on a group opens a plain
	 * group chat.
	 */
	ChatAction chatAction;
	MessageHistory forwardMessage;
	String sourceFilter;
	long feedId;
	int model;
	boolean isFromChat;
	String accountName;
	String accountIntro;
	String accountHeadUrl;
	long accountUid;
	/**
	 * For APPSHARE_TO_TALK the whole arguments bundle is kept, because the click path rebuilds the
	 * share data from it.
	 */
	Bundle shareBundle = null;
	GroupInfo  groupInfo;
	private  String fromFragment;
	
	/** Handles refresh requests from DB or network */
	Handler mHandler;
	/** For UI Thread */
	Handler mMainHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			// what 0 is the only handled case, and msg.obj carries the Room list from either the
			// database path or the network path.
			switch (msg.what) {
			case 0:
				@SuppressWarnings("unchecked")
				List<Room> lbsgroupList = (List<Room>)msg.obj;
				Log.d("MARK", "AllLBSGroupFragment - lbsgroupList = " + lbsgroupList);
				// A null list keeps the rows already shown. A non-null empty list replaces them
				// and leads to the empty-view branch below.
				if (lbsgroupList != null) {
					adapter.setData(lbsgroupList);
				}
				showDefaultIcon();
				if(adapter.getCount() == 0){
					mListView.setFooterDividersEnabled(false);
					emptyView.showMessage(R.drawable.error_icon_no_result, getResources().getString(R.string.CommonSearchActivity_3));
				}else{
					emptyView.hide();
				}
				// Each what 0 message ends the pull-down state here, whether or not any rows
				// arrived.
				mListView.refreshComplete();
				break;
			default:
				break;
			}
		}
		
	};

	@Override
	public final String getTitleText(){
		return getResources().getString(R.string.NearbyGroupsFragment_1);
	}

	@Override
	public final void clear() {
		
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Action fields are read only when actionType is non-empty. ChatAction.valueOf throws
		// IllegalArgumentException for a name that is not a ChatAction constant.
		if(!TextUtils.isEmpty(arguments.getString("actionType"))){
			Log.d("MARK", "LBSGROUP转发！");
			chatAction = ChatAction.valueOf(arguments.getString("actionType"));
			forwardMessage = (MessageHistory) arguments.getSerializable("forwardMessage");
			// Each action reads only its own extras, and the others keep Java defaults (null, 0,
			// false). FORWARD_MESSAGE needs nothing beyond forwardMessage.
			if(chatAction == ChatAction.FEED_TO_TALK){
				sourceFilter = arguments.getString("source_filter");
				feedId = arguments.getLong("feed_id");
				model = arguments.getInt("model");
				hashCode = arguments.getInt("hash_code");
			}
			if(chatAction == ChatAction.GROUP_CARD){
				groupInfo = (GroupInfo) arguments.getSerializable("group_info");
				isFromChat = arguments.getBoolean("is_from_chat");
				fromFragment = arguments.getString("from_fragment");
			}
			if(chatAction == ChatAction.PUBLIC_ACCOUNT){
				accountName = arguments.getString("account_name");
				accountIntro= arguments.getString("account_intro");
				accountHeadUrl = arguments.getString("account_head_url");
				accountUid = arguments.getLong("account_uid");
			}
			if(chatAction == ChatAction.APPSHARE_TO_TALK){
				shareBundle = arguments;
			}
		}
	}
	
	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Captured for the adapter's click listener, which starts chats, sends broadcasts and
		// finishes this activity.
		this.mActivity = getHostActivity();
		// mapViews must run before the adapter is attached, because it is what assigns mListView.
		View view = ViewMapUtil.mapViews(this, inflater, null);
		ClickMapping.bindView(view, this);
		adapter = new LBSGroupAdapter(this);
		mListView.setAdapter(adapter);
		mListView.setVerticalFadingEdgeEnabled(false);
		mListView.setFooterDividersEnabled(true);
		mListView.setOnScrollListener(new ListViewScrollListener(adapter));
		mListView.setOnPullDownListener(new OnPullDownListener() {

			@Override
			public void onRefresh() {
				// Pull-down refresh sends only what 1, the network fetch, and does not reload the
				// local database first.
				mListView.prepareRefresh();
				mHandler.sendEmptyMessage(1);
			}

			@Override
			public void onLoadMore() {
			}

		});
		
		emptyView = new EmptyErrorView(mActivity, container, mListView);
		
		// Created with the no-argument Handler constructor, so it runs on the looper of the thread
		// calling onCreateView. It must exist before the pull-down listener fires and before the
		// two messages below are sent.
		mHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AllLBSGroupFragment.this.showAltIcon();
						}
					});
					Log.d("MARK", "AllLBSGroupFragment - 收到消息！ type = 0, Refresh From DB.");
					// dbOperation's return value arrives as data in onDbOperationFinishInUI, which
					// forwards it unchanged to mMainHandler as what 0.
					DBEvent.sendDbRequest(new DBInUiRequest(null) {
						
						@Override
						public void onDbOperationFinishInUI(Object param, Object data) {
							@SuppressWarnings("unchecked")
							List<Room> joinedGroups = (List<Room>)data;
							Message msg = mMainHandler.obtainMessage();
							msg.what = 0;
							msg.arg1 = 1;
							msg.obj = joinedGroups;
							mMainHandler.sendMessage(msg);
						}
						
						@Override
						public Object dbOperation(Object data) {
							return loadJoinedGroups();
						}
						
						private void postResultToUi(List<Room> result){
							Message msg = mMainHandler.obtainMessage();
							msg.what = 0;
							msg.arg1 = 1;
							msg.obj = result;
							mMainHandler.sendMessage(msg);
						}
						
						private List<Room> loadJoinedGroups() {
							// The numeric user id is turned into the string key that the DAO query
							// takes.
							return LbsGroupDao.getAllJoinedGroup(Variables.user_id+"");
						}
					});
					break;
					
				case 1:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AllLBSGroupFragment.this.showAltIcon();
						}
					});
					Log.d("MARK", "AllLBSGroupFragment - 收到消息！ type = 1, Refresh From Network");
					// Filled inside the later database operation and read in its UI callback. If
					// nothing is re-read, it stays empty and clears the list on screen.
					final List<Room> joinedGroups = new ArrayList<Room>();
					INetResponse response = new INetResponse() {
						
						@Override
						public void response(INetRequest request, JsonValue jsonResult) {
							// A non-object reply or an error reply only resets the icon and the
							// refresh state, so the rows already shown stay as they were.
							if(jsonResult instanceof JsonObject) {
								final JsonObject json = (JsonObject)jsonResult;
								if (Methods.noError(request, json)) {
									// The "count" value is read as a number and narrowed to int,
									// and only a value above zero leads to parsing group_list.
									final int count = (int) json.getNum("count");
									DBEvent.sendDbRequest(new SampleDBUIRequest() {
										
										@Override
										public void onDbOperationFinishInUI() {
											Log.d("MARK", "刷新好友列表 - 从网络拉取LBS群组信息并存入数据库完成，count = " + count);
											Message msg = mMainHandler.obtainMessage();
											msg.what = 0;
											msg.arg1 = 1;
											msg.obj = joinedGroups;
											mMainHandler.sendMessage(msg);
										}
										
										// The reset below runs before any inserts, so groups
										// missing from this reply lose their joined flag while
										// returned groups get it set again by the upsert.
										@Override
										public void dbOperation() {
											//先把之前拿过的群组置为lbsgroup_has_joined = false
											new Update(Room.class)
												.set("lbsgroup_has_joined = ?", false).where("room_type = ?", RoomType.FRESH_MAN_GROUP)
												.execute();
											// With count 0, or a missing group_list, the reset has
											// still run but nothing is re-read, so an empty list
											// goes to the UI and the empty view appears.
											if (count > 0) {
												JsonArray groups = json.getJsonArray("group_list");
												if (groups != null) {
													// The array is sized from groups.size() so that
													// copyInto can fill it in one pass.
													JsonObject[] groupObjArray = new JsonObject[groups.size()];
													groups.copyInto(groupObjArray);
													// Each entry is parsed into a GroupInfo and upserted
													// by its id. Two flags are derived on the way:
													// notifyType != 2 is true for any type except 2, and
													// hasAlreadyJoined == 1 becomes true only for
													// exactly 1.
													for(JsonObject groupObj : groupObjArray) {
														GroupInfo group = new GroupInfo();
														group.fromJson(groupObj);
														
														LbsGroupDao.insertOrUpdateGroupById(
																group.groupId+"",
																group.groupName,
																group.groupHeadUrl,
																group.description,
																group.membersCount,
																group.maxMemberCount,
																group.notifyType,
																group.visibleState,
																group.groupNumber,
																"",
																group.notifyType != 2,
																group.groupOwnerName,
																group.identity,
																group.hasAlreadyJoined == 1,
																group.latitude,
																group.longitude,
																group.poiName,
																group.groupType,
																group.groupLevel,
																group.groupScore,
																group.groupVipType,
																group.levelIcon);
														
													}
													// Re-reading from the database after all upserts
													// means the list reflects stored state, not just
													// this reply.
													joinedGroups.addAll(LbsGroupDao.getAllJoinedGroup(Variables.user_id+""));
												}
											}
										}
									});
								} else {
									// Both failure branches post to the UI thread because the
									// response callback's thread is not shown to be the main one.
									AllLBSGroupFragment.this.runOnUiThread(new Runnable() {
										
										@Override public void run() {
											AllLBSGroupFragment.this.showDefaultIcon();
											mListView.refreshComplete();
										}
									});
								}
							} else {
								AllLBSGroupFragment.this.runOnUiThread(new Runnable() {
									
									@Override public void run() {
										AllLBSGroupFragment.this.showDefaultIcon();
										mListView.refreshComplete();
									}
								});
							}
						}
					};
					
					//拉取LBS群组信息
					ServiceProvider.getLbsGroupList(response, (int) Variables.user_id, 0, 0, false);
					break;

				default:
					break;
				}
			}
		};
		
		//每次打开都触发一次更新
		mHandler.sendEmptyMessage(0);
		// Both loads are queued on every open. Each ends with a what 0 message to mMainHandler, so
		// the list from whichever finishes last is the one left on screen.
		mHandler.sendEmptyMessage(1);

		return view;
	}

	/**
	 * 群组适配器
	 *
	 */
	static class LBSGroupAdapter extends BaseAdapter {

		/**
		 * setData replaces this reference with the caller's list rather than copying into it.
		 */
		List<Room> rooms = new ArrayList<Room>();
		final private AllLBSGroupFragment fragment;

		public LBSGroupAdapter(AllLBSGroupFragment AllLBSGroupFragment) {
			this.fragment = AllLBSGroupFragment;
		}
		/**
		 * 总记录数（动态设定的）
		 */
		@Override
		public int getCount() {
			return rooms.size();
		}

		@Override
		public Object getItem(int position) {
			return rooms.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are list positions, so they change whenever setData reorders or replaces the
			// rows.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Room room = rooms.get(position);
			@SuppressWarnings("unchecked")
			Pair<ViewHolder, View> pair = (Pair<ViewHolder, View>) ViewMapUtil.bindClass(ViewHolder.class, convertView);
			ViewHolder holder = pair.first;
			bindView(holder, room);
			return pair.second;
		}
		
		/**
		 * A null room leaves the row's views untouched but still gets a click listener.
		 */
		private void bindView(ViewHolder vh, final Room room){
			if(room != null){
				// Without a head URL the default avatar is set directly. With one, the same avatar
				// serves as both the placeholder and the failure image.
				if(room.groupHeadUrl != null){
					LoadOptions options = new LoadOptions();
					options.stubImage = R.drawable.common_default_avatar_middle;
					options.imageOnFail = R.drawable.common_default_avatar_middle;
					vh.groupHead.loadImage(room.groupHeadUrl, options, null);
				}else{
					vh.groupHead.setImageResource(R.drawable.common_default_avatar_middle);
				}
				vh.groupName.setText(room.roomName);
				// Example: 12 members with a maximum of 50 shows "12" for groupType 3 and "12/50"
				// for any other type.
				if(room.groupType==3){//groupType为3时不显示最大人数
					vh.groupMemCount.setText(String.valueOf(room.groupMemberCount));
				}else{
					vh.groupMemCount.setText(room.groupMemberCount+"/"+room.maxMemberCount);
				}
			}
			vh.groupItemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					assert room != null;
					// Branches are checked in order and the first match wins. For example,
					// FORWARD_MESSAGE with a null forwardMessage matches none of the action
					// branches and falls through to a plain group chat.
					if (fragment.chatAction == ChatAction.FORWARD_MESSAGE && fragment.forwardMessage != null) {
						// Long.parseLong throws NumberFormatException if roomId is not a decimal
						// number, and this branch and the plain-chat branch both depend on it.
						ChatContentFragment.startChatWithHistory(fragment.mActivity, Long.parseLong(room.roomId), room.roomName, MessageSource.GROUP, ChatAction.FORWARD_MESSAGE, fragment.forwardMessage);
					} else if(fragment.chatAction == ChatAction.FEED_TO_TALK && fragment.forwardMessage != null){
						// The broadcast action string is the caller-supplied source_filter, so
						// whoever started this fragment decides who receives the feed.
						Intent intent = new Intent(fragment.sourceFilter);
                        intent.putExtra("feed_id",fragment.feedId);
                        intent.putExtra("target_type","room");
                        intent.putExtra("room",room);
                        intent.putExtra("feed_message",fragment.forwardMessage);
                        intent.putExtra("model",fragment.model);
                        intent.putExtra("hash_code",fragment.hashCode);
                        fragment.mActivity.sendBroadcast(intent);
					}else if (fragment.chatAction == ChatAction.APPSHARE_TO_TALK) {
						if(fragment.shareBundle != null){
							Bundle bundle = ThirdAppShare.buildShareBundle(fragment.shareBundle);
							MessageHistory history = CommonShareDialogDataModel.getMessageHistoryFromBundle(bundle);
							if(history != null){
								CommonShareDialog seedDialog = new CommonShareDialog(fragment.mActivity, fragment.shareBundle);
								seedDialog.setDataFromRoom(history, room);
								seedDialog.show();
							}
							// Returning here skips the finish below and keeps the list open behind
							// the dialog. With a null shareBundle, control falls through and the
							// activity finishes.
							return ;
						}
					}else if(fragment.chatAction == ChatAction.GROUP_CARD){
						// This branch already sends the finish broadcast and finishes the
						// activity, and then reaches the shared finish steps below as well.
						Intent intent = new Intent("com.meltavex.camera.android.chat.ChatContentFragment.group.card.dialog.action");
						intent.putExtra("group_info", fragment.groupInfo);
						intent.putExtra("receiver_type", "lbsGroup");
						intent.putExtra("is_from_chat", fragment.isFromChat);
						intent.putExtra("room", room);
						fragment.mActivity.sendBroadcast(intent);
						fragment.mActivity.sendBroadcast(new Intent("chatcontact_finish_self_action"));
						if(fragment.mActivity != null){
							fragment.mActivity.finish();
						}
					} else if (fragment.chatAction == ChatAction.PUBLIC_ACCOUNT){
						Intent intent = new Intent("com.meltavex.camera.android.chat.PublicAccountFocusFragment.recommend_to_friend_action");
						intent.putExtra("account_name", fragment.accountName);
						intent.putExtra("account_intro", fragment.accountIntro);
						intent.putExtra("account_head_url", fragment.accountHeadUrl);
						intent.putExtra("account_uid", fragment.accountUid);
						intent.putExtra("receiver_type", "lbsGroup");
						intent.putExtra("room", room);
						fragment.mActivity.sendBroadcast(intent);
					}else{
						ChatContentFragment.startChat(fragment.mActivity, Long.parseLong(room.roomId), room.roomName, MessageSource.GROUP, ChatAction.GROUP_CHAT);
					}
					// Every branch except the early share return reaches this point, closing the
					// picker after the action has started.
					fragment.mActivity.sendBroadcast(new Intent("chatcontact_finish_self_action"));
					fragment.mActivity.finish();
				}
			});
		}
		
		public final void setData(List<Room> rooms){
			this.rooms = rooms;
			// Reversal happens in place on the caller's list, so a list [A, B, C] is shown as C,
			// B, A and the caller's list is changed too.
			Collections.reverse(this.rooms);//让最后一个群从0开始排列
			notifyDataSetChanged();
		}
	}

	/**
	 * Row holder for the group_hot_item layout, whose annotated fields are filled by
	 * ViewMapUtil.bindClass in getView.
	 */
	@ViewMapping(R.layout.group_hot_item)
	public static class ViewHolder {

		@ViewMapping(R.id.group_head)
		RoundedImageView groupHead;

		@ViewMapping(R.id.group_name)
		TextView groupName;

		@ViewMapping(R.id.group_mem_count)
		TextView groupMemCount;
		
		@ViewMapping(R.id.group_item_layout)
		LinearLayout groupItemLayout;
	}
}
