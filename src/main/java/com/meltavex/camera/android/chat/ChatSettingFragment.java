/*
 * Shows and edits the settings of one chat, either a single contact or a group room; loadArguments
 * decides which from the bundle argument that is present. onCreateView maps the views, loads the
 * arguments, registers two broadcast receivers and builds the screen with initView. For groups it
 * also sends room-info and group-config queries, whose status 6 rebuilds the screen. The helper
 * classes and the member adapter read and write this fragment's package fields (room, contact,
 * messageSource, contactList, blocked, notificationEnabled, pendingReload) directly. Switch
 * changes arrive in onStatusChanged, and onResume reloads from the database whenever pendingReload
 * is set.
 */
package com.meltavex.camera.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.view.GroupMembersGridView;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.FriendsDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.network.talk.actions.action.responsable.GetGroupConfig;
import com.meltavex.camera.android.network.talk.actions.action.responsable.NotifyGroupConfig;
import com.meltavex.camera.android.network.talk.actions.action.responsable.QueryRoomInfo;
import com.meltavex.camera.android.network.talk.db.CommonGroupFlag;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.SlipButton;
import com.meltavex.camera.utils.ClickMapping;
import com.meltavex.camera.utils.OnClick;
import com.meltavex.camera.utils.ViewMapUtil;
import com.meltavex.camera.utils.ViewMapping;

import java.util.ArrayList;

/**
 * The annotation names the layout that ViewMapUtil.inflateAndMap inflates in onCreateView. The
 * fragment listens to its three SlipButton switches through onStatusChanged.
 */
@ViewMapping(2130968805)
public class ChatSettingFragment extends BaseFragment implements SlipButton.OnChangedListener {
	private static final String TAG = "ChatSettingFragment";
	/**
	 *  设置上的TextView
	 */
	private TextView titleTextView;

	/**
	 * Puts the contact and the member list in a Bundle under the keys that loadArguments reads;
	 * when ctx is not a BaseActivity, nothing is started.
	 */
	public static void openWithContact(Context ctx,Contact mContact,ArrayList<Contact> list) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("contact", mContact);
		bundle.putSerializable("contactlist", list);
		if (ctx instanceof BaseActivity) {
			((BaseActivity) ctx).startFragmentWithParams(ChatSettingFragment.class, bundle, null);
		}
	}
	
	/**
	 * Group variant that stores the room under "room", so loadArguments picks MessageSource.GROUP.
	 */
	public static void openWithRoom(Context ctx,Room mRoom,ArrayList<Contact> list) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("room", mRoom);
		bundle.putSerializable("contactlist", list);
		if (ctx instanceof BaseActivity) {
			((BaseActivity) ctx).startFragmentWithParams(ChatSettingFragment.class, bundle, null);
		}
	}
	
	/**
	 * Only one of room and contact is expected. loadArguments checks contact first, so a chat
	 * given both is treated as SINGLE.
	 */
	public Room room;
	Contact contact;
	
	/**
	 * Stays null if neither argument is present, and initView then takes neither of its branches.
	 */
	public MessageSource messageSource;
	/**
	 * Copied from the contact or the room in initView, changed by the push switch, and written
	 * back to storage by ChatSettingFragment$16.
	 */
	boolean notificationEnabled = true;
	
	private boolean nameShowEnabled = true;
	
	/**
	 * Block state of the single-chat contact. ChatSettingFragment$3, $19 and $20$1 set it from
	 * server replies, and each pushes it back into mAddToBlackListCheckBox.
	 */
	boolean blocked = false;

	
	/**
	 * Fields with ViewMapping ids are filled by inflateAndMap in onCreateView and are null before
	 * that.
	 */
	@ViewMapping(2131625006)
	GroupMembersGridView mGridView;

	@ViewMapping(2131625007)
	FrameLayout mGroupNameLayout;

	@ViewMapping(2131625008)
	TextView mGroupName;
	
	@ViewMapping(2131625009)
	FrameLayout mGroupSaveLayout;
	
	@ViewMapping(2131625010)
	TextView mGroupSaveTextView;
	
	@ViewMapping(2131625011)
	FrameLayout mNewsRemindFrameLayout;

	@ViewMapping(2131625012)
	SlipButton  mPushCheckBox;

	@ViewMapping(2131625013)
	FrameLayout mNameShowLayout;

	@ViewMapping(2131625005)
	FrameLayout mLayout;
	
	@ViewMapping(2131625015)
	SlipButton  mNameShowCheckBox;
	
	@ViewMapping(2131625014)
	TextView mNameShowText;

	@ViewMapping(2131625018)
	FrameLayout mAddToBlackListLayout;

	@ViewMapping(2131625019)
	SlipButton  mAddToBlackListCheckBox;


	@ViewMapping(2131625021)
	Button mExitButton;

	/**
	 * Host activity, set first thing in onCreateView; the receivers, dialogs and preferences all
	 * go through it.
	 */
	BaseActivity activity;

	/**
	 * Created once in initView and reused for every later rebuild.
	 */
	ChatSettingFragment$GroupMembersAdapter membersAdapter;
	
	/**
	 * Replaced in loadArguments by the bundle's list, which may be null, and later by
	 * ChatSettingFragment$8 with the database result; updateTitle counts it.
	 */
	ArrayList<Contact> contactList = new ArrayList<Contact>();
	
	/**
	 * 当群聊头像或群名发生变化时应设为true
	 */
	boolean pendingReload = false;
	
	/**
	 * Resolved when the fragment is constructed and used as the whole title for single chats.
	 */
	private String singleChatTitle = RenrenApplication.getContext().getResources().getString(2131428163);
	
	/**
	 * SharedPreferences file that holds one name-show boolean per room id.
	 */
	private static String groupNameShowPrefs = "groupchat_name_show";
	/**
	 * Broadcast action on which finishReceiver finishes the host activity.
	 */
	private static String finishSelfAction = "setting_finish_self_action";
	
	/**
	 * Stays -1 until loadArguments sets it to the contact or room id; it is passed to the chat
	 * background screen.
	 */
	private long chatId = Long.parseLong("-1"); 
	
	/**
	 * Both receivers are registered in onCreateView and unregistered in onDestroy.
	 */
	private BroadcastReceiver finishReceiver = new ChatSettingFragment$1(this);
		
	private BroadcastReceiver chatMessageReceiver = new ChatSettingFragment$2(this);

	/**
	 * 0 退出编辑模式 1 进入编辑模式
	 */
	private static int initialMode = 1;

	private static int resultCode;

	/**
	 * Needs contact to be set, so it is only called for single chats. ChatSettingFragment$3 stores
	 * the reply in blocked and refreshes the switch.
	 */
	private void fetchBlockStatus(){
		ChatSettingFragment$3 response = new ChatSettingFragment$3(this);
		ServiceProvider.getDetailPrivacy(false, Long.parseLong(contact.userId), response);
	}

	/**
	 * Matches case 1001 in onActivityResult.
	 */
	private static int requestCodeChatBackground = 1001;
	
	
	/**
	 * Formats a string resource with the member count, using 0 when contactList is null, and
	 * replaces the result with singleChatTitle for single chats. Does nothing until
	 * createRightView has created titleTextView.
	 */
	final void updateTitle() {
		if(titleTextView != null) {
			String count = activity.getString(2131428162, contactList == null ? 0 : contactList.size());
			if (messageSource==MessageSource.SINGLE) {
				count= singleChatTitle;
			}
			titleTextView.setText(count);
		}
	}

	/**
	 * Returns early when the grid has no adapter yet, so it can be called before the first
	 * setAdapter.
	 */
	private void exitEditMode(){
		ChatSettingFragment$GroupMembersAdapter adapter = ((ChatSettingFragment$GroupMembersAdapter)mGridView.getAdapter());
		if (adapter == null) {
			return;
		}
		adapter.setMode(0);
		adapter.notifyDataSetChanged();
	}

	private void addToBlackList(){
		ServiceProvider.addToBlocklist(new ChatSettingFragment$19(this), contact.userId, false);
	}

	private void deleteFromFriends(){
		try {
			((FriendsDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS)).deleteByUid(getHostActivity(),Long.parseLong(contact.userId));
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	private void removeFromBlackList(){
		ServiceProvider.removeFromBlocklist(new ChatSettingFragment$20(this), contact.userId, false);
	}

	@Override
	public final void clear() {
		
	}

	private void setNameShowChecked(boolean checked){
		mNameShowCheckBox.setStatus(checked);
	}
	
	private void setPushChecked(boolean checked){
		mPushCheckBox.setStatus(checked);
	}

	private void setBlackListChecked(boolean checked){
		mAddToBlackListCheckBox.setStatus(checked);
	}

	/**
	 * Setting pendingReload makes onResume reload the room after the name editor returns, so the
	 * new name is shown.
	 */
	@OnClick(2131625007)
	private void changeGroupName() {
		exitEditMode();
		pendingReload = true;
		GroupChatNameEditorFragment.launch(activity, room);
	}

	/**
	 * Asks for confirmation first; ChatSettingFragment$12 does the clearing.
	 */
	@OnClick(2131625017)
	private void clearChatHistory() {
		exitEditMode();
		new RenrenConceptDialog.Builder(activity)
		.setMessage(2131428145)
		.setPositiveButton(2131428828, new ChatSettingFragment$12(this))
		.setNegativeButton(2131428825, null).create().show();
		
	}
	private void clearLocalHistory(final String userId, final long chatId) {
		DBEvent.sendDbRequest(new ChatSettingFragment$13(this, chatId, userId));
	}

	/**
	 * Asks for confirmation first; ChatSettingFragment$14 sends the quit-room request.
	 */
	@OnClick(2131625021)
	private void exitGroupChat(){
		exitEditMode();
		new RenrenConceptDialog.Builder(activity)
		.setMessage(2131428149)
		.setPositiveButton(2131428828, new ChatSettingFragment$14(this))
		.setNegativeButton(2131428825, null).create().show();
	}

	/**
	 * Reads the keys set by openWithContact and openWithRoom. chatId comes from the numeric user
	 * or room id, and parseLong throws on a non-numeric id. ChatSettingFragment$6 then reloads the
	 * record from storage in the background.
	 */
	private void loadArguments(Bundle bundle){
		contact = (Contact)bundle.getSerializable("contact");
		room = (Room) bundle.getSerializable("room");
		contactList = (ArrayList<Contact>) bundle.getSerializable("contactlist");
		if(contact != null) {
			messageSource = MessageSource.SINGLE;
			chatId = Long.parseLong(contact.userId);
		} else if(room != null) {
			messageSource = MessageSource.GROUP;
			chatId = Long.parseLong(room.roomId);
		}
		DBEvent.sendDbRequest(new ChatSettingFragment$6(this));
	}

	/**
	 * Rebuilds the grid and the switches for the current source. A single chat gets one member
	 * cell. A group reuses contactList unless it is null or empty or pendingReload is set; in
	 * those cases ChatSettingFragment$8 loads the members from storage and attaches the adapter
	 * itself later.
	 */
	final void initView(){
		mGridView.setVisibility(View.VISIBLE);
		
		if(null == membersAdapter){
			membersAdapter = new ChatSettingFragment$GroupMembersAdapter(this);
		}
		
		ArrayList<GroupMemberItem> items = new ArrayList<GroupMemberItem>();

        // True when ChatSettingFragment$8 will fill the items, so the still-empty list is not
        // shown here.
        boolean delay = false;	
        if (messageSource == MessageSource.SINGLE) {
        	
        	notificationEnabled = contact.isSendNotification;
			GroupMemberItem user = new GroupMemberItem(Long.parseLong(contact.userId),contact.userName,contact.headUrl);
			items.clear();
			items.add(user);
			
			mAddToBlackListLayout.setVisibility(View.VISIBLE);
			mAddToBlackListCheckBox.setVisibility(View.VISIBLE);
			mNewsRemindFrameLayout.setBackgroundDrawable(getResources().getDrawable(2130837867));
			mGroupNameLayout.setVisibility(View.GONE);
			mGroupSaveLayout.setVisibility(View.GONE);
			mNameShowLayout.setVisibility(View.GONE);
			mExitButton.setVisibility(View.GONE);
			setPushChecked(contact.isSendNotification);
			fetchBlockStatus();
        }else if (messageSource == MessageSource.GROUP) {
        	
        	mAddToBlackListLayout.setVisibility(View.GONE);
			mAddToBlackListCheckBox.setVisibility(View.GONE);
        	notificationEnabled = room.isSendNotification;
        	// A group already saved as common gets its save control disabled and the saved text,
        	// the same look ChatSettingFragment$9$1 applies right after saving.
        	if (room.commonGroup == CommonGroupFlag.COMMON) {
					mGroupSaveLayout.setEnabled(false);
					mGroupSaveTextView.setEnabled(false);
					mGroupSaveTextView.setTextColor(RenrenApplication.getContext().getResources().getColor(2131558572));
					mGroupSaveTextView.setText(RenrenApplication.getContext().getResources().getString(2131428161));
				}
        	// Example: 3 cached contacts with no pending reload give 3 member cells at once; after
        	// a rename sets pendingReload, the cached list is ignored.
        	if (contactList!=null&&!contactList.isEmpty() && !pendingReload) {
				items.clear();
				for (Contact mContact : contactList) {
					GroupMemberItem user = new GroupMemberItem(Long.parseLong(mContact.userId),mContact.userName,mContact.headUrl);
					items.add(user);
				}
			}else {
				delay = true;//延迟到队列中查找
				DBEvent.sendDbRequest(new ChatSettingFragment$8(this, null, items));
				
			}

        	mNewsRemindFrameLayout.setBackgroundDrawable(getResources().getDrawable(2130837854));
			mGroupNameLayout.setVisibility(View.VISIBLE);
			mGroupSaveLayout.setVisibility(View.VISIBLE);
			mNameShowLayout.setVisibility(View.VISIBLE);
			mExitButton.setVisibility(View.VISIBLE);
			// Name display defaults to off for rooms that have no stored value.
			SharedPreferences prefs  = activity.getSharedPreferences(groupNameShowPrefs, Context.MODE_PRIVATE);
        	nameShowEnabled =  prefs.getBoolean(room.roomId, false);
        	// Fresh-man groups always show names, and the row is disabled; the stored preference
        	// is left unchanged.
        	if (room.roomType == RoomType.FRESH_MAN_GROUP) {
				nameShowEnabled = true;
				mNameShowText.setTextColor(RenrenApplication.getContext().getResources().getColor(2131558572));
				mNameShowLayout.setEnabled(false);
			}
			setNameShowChecked(nameShowEnabled);
			setPushChecked(room.isSendNotification);
			mGroupName.setText(room.roomName);
			
        }

		mGridView.setClickable(false);
		// Skipped when delay is set, because ChatSettingFragment$8$1 then calls setData and
		// setAdapter itself.
		if (!delay) {
			membersAdapter.setData(items);
			mGridView.setAdapter(membersAdapter);
			membersAdapter.notifyDataSetChanged();
		}
	}

	/**
	 *保存到通信链接人
	 */
	@OnClick(2131625009)
	private void saveGroupToList(){
		// The request is built now but only sent when the dialog's confirm button runs
		// ChatSettingFragment$11.
		exitEditMode();
		ChatSettingFragment$9 handler = new ChatSettingFragment$9(this, room);
		ChatSettingFragment$10 notifyNode = new ChatSettingFragment$10(this,
				NotifyGroupConfig.buildSetRelationTypeIq(room.roomId, CommonGroupFlag.COMMON), handler);
		
		new RenrenConceptDialog.Builder(activity).setMessage(2131428160)
		.setPositiveButton(2131428828, new ChatSettingFragment$11(this, notifyNode))
		.setNegativeButton(2131428825, null).create().show();
	}

	/**
	 * 选择聊天背景
	 */
	@OnClick(2131625016)
	private void selectChatBackground() {
		// A result of -1 (Activity.RESULT_OK) for this request code finishes the settings activity
		// in onActivityResult.
		ChatBackgroundFragment.launch(activity,chatId,requestCodeChatBackground);
	
	}
	/**
	 * Creates the title view once and refreshes its text on every call.
	 */
	@Override
	public final View createRightView(Context context, ViewGroup parent) {
		if( titleTextView == null) {
			titleTextView = TitleBarUtils.createEllipsizeTitleText(context);
		}
		updateTitle();
		applyTitleTheme(titleTextView);
		return titleTextView;
	}

	/**
	 * Any switch change first leaves delete mode. initView sets membersAdapter before the
	 * listeners are attached at the end of onCreateView, so it is non-null here.
	 */
	@Override
	public final void onStatusChanged(View buttonView, boolean status) {
		if (1 == membersAdapter.getMode()) {
			exitEditMode();
		}
		if(buttonView == mNameShowCheckBox){
			nameShowEnabled = status;
			setNameShowChecked(nameShowEnabled);

			SharedPreferences prefs  = activity.getSharedPreferences(groupNameShowPrefs, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();

			// The value is stored under the room id, and commit writes it synchronously.
			editor.putBoolean(room.roomId, nameShowEnabled);
			editor.commit();
			// ChatSettingFragment$15 is posted only when a chat list adapter is registered for
			// this room.
			if(Variables.chatListAdapters.containsKey(Long.parseLong(room.roomId))){
				RenrenApplication.getApplicationHandler().post(new ChatSettingFragment$15(this));
			}
			
		}else if(buttonView == mPushCheckBox){
			notificationEnabled = status;
			setPushChecked(notificationEnabled);

			DBEvent.sendDbRequest(new ChatSettingFragment$16(this));
		}else if(buttonView == mAddToBlackListCheckBox){
			// Switching on asks first: ChatSettingFragment$18 blocks the contact on confirm, and
			// ChatSettingFragment$17 resets the switch on cancel.
			if(status){
				new RenrenConceptDialog.Builder(activity)
				.setMessage(RenrenApplication.getContext().getResources().getString(2131427711)+
						this.contact.userName+RenrenApplication.getContext().getResources().getString(2131427712))
						.setPositiveButton(2131428828, new ChatSettingFragment$18(this))
						.setNegativeButton(2131428825, new ChatSettingFragment$17(this)).create().show();
			}else{
				// Switching off removes the block right away; ChatSettingFragment$20 later hides
				// the overlay and resets the switch.
				showOverlay();
				ServiceProvider.removeFromBlocklist(new ChatSettingFragment$20(this), contact.userId, false);
			}
		}

	}

    /**
     * Only RESULT_OK for the chat background request is handled, and it closes the settings
     * screen.
     */
    @Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		case 1001:
			switch (resultCode) {
			case -1:
				activity.finish();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The order matters. activity must be set before initView reads preferences, the arguments
	 * must be loaded before initView picks a branch, and the overlay is added to mLayout before
	 * the first rebuild.
	 */
	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup parent,Bundle savedInstanceState) {
		activity = getHostActivity();
		View root = ViewMapUtil.inflateAndMap(this, inflater, null);
		ClickMapping.bindView(root, this);
		loadArguments(arguments);
		
		IntentFilter filter = new IntentFilter(finishSelfAction);
		activity.registerReceiver(finishReceiver, filter);
		IntentFilter intentFilter = new IntentFilter("com.meltavex.camera.chat_soft_message_action");
		activity.registerReceiver(chatMessageReceiver, intentFilter);
	
		addDefaultOverlay(mLayout);
		initView();
		mGridView.setOnItemClickListener(new ChatSettingFragment$4(this));
		// Cleared after the first build, so the first onResume does not queue another reload.
		pendingReload = false;
		// Both group queries use ChatSettingFragment$ReloadNodeMessage, which reloads the room and
		// rebuilds the view on status 6.
		if (messageSource == MessageSource.GROUP) {
			ChatSettingFragment$ReloadNodeMessage reloadNode = new ChatSettingFragment$ReloadNodeMessage(this,
					QueryRoomInfo.buildRoomInfoRequest(room.roomId), new ChatSettingFragment$5(this));
			reloadNode.send();
			
			ChatSettingFragment$ReloadNodeMessage responseAction = new ChatSettingFragment$ReloadNodeMessage(this,
					GetGroupConfig.buildGetGroupConfigIq(room.roomId), new GetGroupConfig());
			responseAction.send();
		}
		// Attached only after initView has set the starting states of the switches.
		mNameShowCheckBox.setOnChangedListener(this);
		mPushCheckBox.setOnChangedListener(this);
		mAddToBlackListCheckBox.setOnChangedListener(this);
		return root;
	}

	/**
	 * Unregisters, through the same activity, the receivers that onCreateView registered.
	 */
	@Override
	public final void onDestroy() {
		Methods.logTrace(null, "setting","onDestory");
		super.onDestroy();
		activity.unregisterReceiver(finishReceiver);
		activity.unregisterReceiver(chatMessageReceiver);

	}
	
	@Override
	public final void onPause() {
		super.onPause();
		Methods.logTrace(null, "screen", "setting on Pause");
	}
	
	/**
	 * Clears the pending flag of the shared chat state, or creates that state for this chat's id
	 * if it is absent. A set pendingReload queues ChatSettingFragment$7, and single chats refresh
	 * the block state on every resume.
	 */
	@Override
	public final void onResume() {
		Methods.logTrace(null, "screen", " setting onResume");
		super.onResume();
		
		if(Variables.chatStateHolder!=null){
			Variables.chatStateHolder.pending = false;
		}else{
			long id = (messageSource==MessageSource.GROUP?Long.parseLong(room.roomId):Long.parseLong(contact.userId));
			Variables.chatStateHolder = new ChatContentFragment$ChatStateHolder(id,messageSource,false);
		}
		if (pendingReload) {
			DBEvent.sendDbRequest(new ChatSettingFragment$7(this));
		}
		mLayout.requestFocus();
		if (messageSource == MessageSource.SINGLE) {
			fetchBlockStatus();
		}
		Methods.hideKeyboard(mLayout);
	}
}
