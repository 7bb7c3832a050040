/*
 * Backs the settings screen of a location-based group. It reads the group and the user's role from
 * the fragment arguments, then wires the invite, chat background, clear history, notification
 * switch and role-dependent action controls. It talks to the server through ServiceProvider
 * callbacks and to the local database through DBEvent requests. groupInfo, userType, notifyType
 * and visibleType are shared state: they are seeded in onViewCreated, refreshed from the server
 * when the entry animation starts or a transfer broadcast arrives, and read by bindUserTypeButtons
 * and updateTipByUserType to rebuild the action area. onCreateView must run before onViewCreated
 * and the bind methods because it looks up every view they touch, and onCreate registers the
 * receiver that onDestroy unregisters.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatBackgroundFragment;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.network.talk.actions.action.responsable.DeleteSession;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.db.LbsGroupDao;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.SlipButton;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * The class is its own SlipButton listener, so changes of the notification switch arrive in
 * onStatusChanged below.
 */
public class LbsGroupProfileSettingFragment extends BaseFragment implements SlipButton.OnChangedListener {

    /**
     * Request code passed to ChatBackgroundFragment.launch and matched in onActivityResult,
     * separate from the request code 1 that onActivityResult also handles.
     */
    private static int REQUEST_CODE = 0X3e9;

    private Button actionButton;

    private FrameLayout actionItem;

    /**
     * Host activity, assigned in onCreate; every toast, dialog, broadcast and finish that goes
     * through it depends on onCreate having run first.
     */
    BaseActivity activity;

    private FrameLayout chatBackgroundItem;

    private FrameLayout clearHistoryItem;

    /**
     * Group being configured, taken from the "info" argument and refilled in place by fromJson
     * whenever a server refresh succeeds.
     */
    GroupInfo groupInfo;

    private FrameLayout inviteItem;

    long userId;

    /**
     * Highest message id of the group's room, filled by the clear-history database step and read
     * when the confirm button is pressed; 0 clears only local messages, any other value triggers a
     * server delete up to that id.
     */
    Long maxMsgId;

    /**
     * Notification switch whose status true matches notifyType 1 and false matches notifyType 2.
     */
    SlipButton notifySwitch;

    /**
     * Current notification setting, 1 shown as switch on and 2 as off; it changes only after the
     * server answers code 1 in updateNotifySetting, or on a refresh from the server.
     */
    int notifyType;

    private TextView tipText;

    private RelativeLayout tipLayout;

    /**
     * Role of the current user: 1 gets transfer and dismiss controls, 2 and 3 get leave and
     * visibility controls, 4 hides the action item; requestExitGroup sets it to 4 and a successful
     * transfer turns 1 into 3.
     */
    int userType;

    /**
     * Visibility state copied from groupInfo.visibleState on refresh and handed back to the caller
     * by finishWithResult.
     */
    int visibleType;
    private View rootView;
    /**
     * Read from the "fromChatToSetting" argument; onActivityResult uses it to choose between
     * finishing the activity and restarting the chat screen after a background change.
     */
    private boolean fromChatToSetting;

    /**
     * When true, leaving or dismissing the group also broadcasts the action that closes the chat
     * content screen.
     */
    boolean fromChat;

    // 提醒开关被切换过时，销毁时通知群资料页刷新
    private boolean settingChanged = false;

    /**
     * 更新群组设置
     */
    private void updateGroupSetting(short visible_type, String duringTime){
        // Offline, no request is sent; an overlay that may be showing is hidden on the UI thread
        // and nothing else happens.
        if (!Methods.isNetworkAvailable()) {
            this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (LbsGroupProfileSettingFragment.this.isOverlayShowing()) {
                        LbsGroupProfileSettingFragment.this.hideOverlay();
                    }
                }
            });
        } else {
            
            INetResponse addCallback = //网络返回监听
                    new INetResponse() {

                        @Override
                        public void response(INetRequest request, final JsonValue jsonValue) {
                            // Replies that are not JSON objects are ignored without any toast.
                            if (jsonValue instanceof JsonObject) {
                                
                                final JsonObject json = (JsonObject) jsonValue;
                                // Only code 1 with a non-empty summary produces a toast; other
                                // success codes stay silent, and on error only a session error is
                                // reported.
                                if (Methods.noError(request, json)) {
                                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            int friendlyCode = (int) json.getNum("code");
                                            String friendlySummery = json.getString("summary");
                                            if (friendlyCode == 1 && friendlySummery != null && friendlySummery.length() > 0) {
                                                Toast.makeText(activity, friendlySummery, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                } else {
                                    if (Methods.isSessionError(json)) {
                                        Methods.showToast(activity, R.string.status_request_error, false);
                                    }
                                }
                            }
                        }
                    };

            // visible_type and the label text are the only values that vary here; the two zeros
            // and false are passed the same way for every choice.
            ServiceProvider.reportGroup(addCallback, groupInfo.groupId, visible_type, duringTime, 0, 0, false);
        }
    }

    /**
     * Clears local messages on the database side, then on the UI thread shows a toast and reloads
     * the open chat list for groupId if one is registered in Variables.chatListAdapters. The
     * delete uses groupInfo.groupId while the reload uses the parameter, so callers pass that same
     * id.
     */
    private void clearChatHistory(final long groupId){
        DBEvent.sendDbRequest(new SampleDBUIRequest() {

            @Override
            public void dbOperation() {
                MessageHistory.clearLocalMesg(String.valueOf(groupInfo.groupId), MessageSource.GROUP);
            }

            @Override
            public void onDbOperationFinishInUI() {
                Methods.showToast(activity, R.string.conversation_clear_success, false);
                // Without a registered adapter for this group there is no open chat list to
                // refresh, so only the toast appears.
                if (Variables.chatListAdapters.containsKey(groupId)) {
                    ChatListAdapter mAdapter = Variables.chatListAdapters.get(groupId);
                    mAdapter.loadMessages();
                }
            }

        });
    }

    private String getNetErrorText() {
        return getResources().getString(R.string.status_request_error);
    }

    /**
     * Called from the back key and from a tap on the root view; the caller receives notifyType and
     * visibleType as they currently stand, with finishMeAndParent set to false.
     */
    final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("finishMeAndParent", false);
        intent.putExtra("current_notify_type", notifyType);
        intent.putExtra("current_visible_type", visibleType);
        getHostActivity().finishWithResult(Activity.RESULT_OK, intent);
    }

    /**
     * Despite its name, this offers the four visibility choices. The tapped position plus one
     * becomes visible_type and the matching label is sent as the duration text; for example,
     * tapping the third item (position 2) sends visible_type 3 with the visibleToMe string.
     */
    private void showNotifyTypeDialog() {
        final String visibleToThePublic = getResources().getString(R.string.visible_to_the_plublic);
        final String visibleToTheMembers = getResources().getString(R.string.visible_to_the_members);
        final String visibleToMe = getResources().getString(R.string.visible_to_me);
        final String visibleDuring72Hours = getResources().getString(R.string.visible_during_72_hours);

        // The order of this array fixes the position-to-type mapping used in the click handler.
        final String[] strButtons = { visibleToThePublic, visibleToTheMembers, visibleToMe, visibleDuring72Hours };
        Builder notifyTypeDialogBuilder = new RenrenConceptDialog.Builder(getHostActivity());

        notifyTypeDialogBuilder.setItems(strButtons, new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String during = null;
                // A position outside the four entries sends no update.
                if (position < strButtons.length){
                    switch (position) {
                        case 0:
                            during = visibleToThePublic;
                            break;
                        case 1:
                            during = visibleToTheMembers;
                            break;
                        case 2:
                            during = visibleToMe;
                            break;
                        case 3:
                            during = visibleDuring72Hours;
                            break;

                        default:
                            break;
                    }
                    updateGroupSetting((short)(position + 1), during);
                }
            }
        });

        RenrenConceptDialog notifyTypeDialog = notifyTypeDialogBuilder.create(R.style.dialog);
        notifyTypeDialog.setCanceledOnTouchOutside(false);
        notifyTypeDialog.show();
    }

    /**
     * 请求退出当前组
     */
    private void requestQuitGroup(){
        // Serves the creator's dismiss action by calling dismissGroup. On code 1 the group is
        // first removed from the local database, then the delete action is broadcast and the
        // activity finishes. Every path through the response hides the progress overlay, including
        // a reply that is not a JSON object.
        INetResponse dismissGroupCallBack = //网络返回监听
        new INetResponse() {

            @Override
            public void response(INetRequest request, final JsonValue jsonValue) {
                
                if (jsonValue instanceof JsonObject) {
                    final JsonObject json = (JsonObject) jsonValue;
                    if (Methods.noError(request, json)) {
                        RenrenApplication.getApplicationHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                int friendlyCode = (int) json.getNum("code");
                                // Code 1 means the dismiss succeeded; any other code shows the
                                // server's summary instead.
                                if (friendlyCode == 1) {
                                    DBEvent.sendDbRequest(new SampleDBUIRequest() {

                                        @Override
                                        public void dbOperation() {
                                            LbsGroupDao.leaveGroup(String.valueOf(groupInfo.groupId));
                                        }

                                        @Override
                                        public void onDbOperationFinishInUI() {
                                            setProgressVisible(false);
                                            Methods.showToast(activity, R.string.group_delete_ecprt, false);
                                            // Screens listening for this action learn the group is
                                            // gone; the chat-finish broadcast follows only when
                                            // the screen was opened from a chat.
                                            LbsGroupProfileSettingFragment.this.activity.sendBroadcast(new
                                                    Intent("com.meltavex.camera.android.LbsGroupProfileSettingFragment_delete_group_action"));
                                            if (fromChat) {
                                                activity.sendBroadcast(new Intent("chatcontentfragment_finish_self_action"));
                                            }
                                            activity.finish();
                                        }

                                    });
                                } else {
                                    setProgressVisible(false);
                                    Methods.showToast(json.getString("summary"), false);
                                }
                            }
                        });
                    } else {
                        if (Methods.isSessionError(json)) {
                            Methods.showToast(activity, R.string.status_request_error, false);
                        }
                        LbsGroupProfileSettingFragment.this.setProgressVisible(false);
                    }
                } else {
                    LbsGroupProfileSettingFragment.this.setProgressVisible(false);
                }
            }
        };
        ServiceProvider.dismissGroup(dismissGroupCallBack, groupInfo.groupId, false);
    }
    
    /**
     * Listens for the refresh action. Only an intent carrying GroupInfo2TransferSuccess true while
     * the user is the creator (1) changes state, demoting the user to 3 and mirroring that into
     * groupInfo.identity before the action area is rebuilt on the UI thread.
     */
    private BroadcastReceiver transferReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                boolean transferSuccess = intent.getBooleanExtra("GroupInfo2TransferSuccess", false);
                if (transferSuccess) {
                    if (userType == 1) {
                        userType = 3;
                        groupInfo.identity = userType;
                        runOnUiThread(new Runnable() {
                            
                            @Override
                            public void run() {
                                // Rebinding replaces the creator's transfer and dismiss listeners
                                // with the leave and visibility ones that role 3 uses.
                                bindUserTypeButtons();
                                updateTipByUserType();
                            }
                        });
                    }
                }
            }
        }
    };
    
    /**
     * 请求当前组信息
     */
    private void updateGroupLocation() {
        // Refetches the group: on success groupInfo is refilled from the JSON, and userType,
        // notifyType and visibleType are copied from it before the tip and buttons are rebuilt on
        // the UI thread.
        INetResponse changeVisibleTypeCallBack = //网络返回监听
        new INetResponse() {
            @Override
            public void response(INetRequest request, final JsonValue jsonValue) {
                
                if (jsonValue instanceof JsonObject) {
                    final JsonObject json = (JsonObject) jsonValue;
                    if (Methods.noError(request, json)) {

                        groupInfo.fromJson(json);
                        userType = groupInfo.identity;
                        notifyType = groupInfo.notifyType;
                        visibleType = groupInfo.visibleState;
                        LbsGroupProfileSettingFragment.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                updateTipByUserType();
                                bindUserTypeButtons();
                            }
                        });
                    } else {
                        if (Methods.isSessionError(json)) {
                            Methods.showToast(activity, R.string.status_request_error, false);
                        }
                    }
                }
            }
        };
        // Latitude and longitude are cast to long, which drops the fraction, so 39.97 is sent as
        // 39.
        ServiceProvider.getWeather(changeVisibleTypeCallBack, groupInfo.groupId, (long)groupInfo.latitude, (long)groupInfo.longitude, false);
    }
    
    /**
     * 绑定各个对话框逻辑事件
     */
    private void bindItemClicks() {
        
        // Invite checks run in order: a group state of 4 shows the group_jinyan_notice toast, an
        // identity of 4 shows the banned notice, and only otherwise is the invite selector opened
        // with the user id and group.
        inviteItem.setClickable(true);
        inviteItem.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (groupInfo != null && groupInfo.state == 4) {
                    Methods.showToast(activity, R.string.group_jinyan_notice, false);
                } else {
                    if (groupInfo != null && groupInfo.identity == 4) {
                        Methods.showToast(activity, R.string.common_banned_notice, false);
                    } else {
                        Bundle b = new Bundle();
                        b.putLong("userId", userId);
                        b.putSerializable("group_info", groupInfo);
                        LbsInviteTypeSelectFragment.start(activity, b);
                    }
                }
            }
        });

        chatBackgroundItem.setClickable(true);
        chatBackgroundItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result of the background screen comes back to onActivityResult under
                // REQUEST_CODE.
                ChatBackgroundFragment.launch(activity, groupInfo.groupId, REQUEST_CODE);
            }
        });

        clearHistoryItem.setClickable(true);
        clearHistoryItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The room is read on the database side first, so maxMsgId is known by the time
                // the confirm dialog decides whether a server delete is needed.
                DBEvent.sendDbRequest(new SampleDBUIRequest() {
                    @Override
                    public void dbOperation() {
                        Room room = Room.getRoom(String.valueOf(groupInfo
                                .groupId), null);
                        maxMsgId = room.maxMsgId;
                    }

                    public void onDbOperationFinishInUI() {
                        new RenrenConceptDialog.Builder(activity)
                                .setMessage(
                                        R.string.conversation_clear_question)
                                .setPositiveButton(R.string.conversation_clear,
                                        new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Copied into a final local so the inner runnable
                                                // can refer to the id.
                                                final long bkp = groupInfo.groupId;
                                                // With a maxMsgId of 0 only the local copy is
                                                // cleared; otherwise the overlay is shown and a
                                                // DeleteSession iq asks the server to drop messages
                                                // up to maxMsgId.
                                                if (maxMsgId == 0) {
                                                    clearChatHistory(bkp);
                                                } else {
                                                    setProgressVisible(true);
                                                    DeleteSession handler = new DeleteSession(
                                                            String.valueOf(groupInfo.groupId),
                                                            MessageSource.GROUP,
                                                            String.valueOf(maxMsgId)) {
                                                        @Override
                                                        public final void handleResponse(Iq iq) {
                                                            // The parent handling runs first; then the overlay
                                                            // is hidden, a success toast is shown, and the open
                                                            // chat list, if any, is reloaded on the UI thread.
                                                            super.handleResponse(iq);
                                                            LbsGroupProfileSettingFragment.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    setProgressVisible(false);
                                                                    Methods.showToast(activity, R.string.conversation_clear_success, false);
                                                                    if (Variables.chatListAdapters.containsKey(bkp)) {
                                                                        ChatListAdapter mAdapter = Variables.chatListAdapters.get(bkp);
                                                                        mAdapter.loadMessages();
                                                                    }
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public final void onErrorResponse(XMPPNode response) {
                                                            Iq iq = (Iq) response;
                                                            super.onErrorResponse(iq);
                                                            
                                                            setProgressVisible(false);
                                                            Methods.showToast(iq.getErrorMsg(), false);
                                                        }

                                                        private void handleError(Iq iq) {
                                                            super.onErrorResponse(iq);
                                                            
                                                            setProgressVisible(false);
                                                            Methods.showToast(iq.getErrorMsg(), false);
                                                        }
                                                    };
                                                    // The iq built here carries the same group id,
                                                    // source and maxMsgId as the handler. Statuses 3 and
                                                    // 5 reported by the message hide the overlay and
                                                    // show the failure toast, and other statuses leave
                                                    // the outcome to the handler.
                                                    IqNodeMessage msg = new IqNodeMessage(
                                                            DeleteSession.buildDeleteSessionIq(String.valueOf(groupInfo.groupId),
                                                            MessageSource.GROUP, String.valueOf(maxMsgId)), handler) {
                                                        @Override
                                                        public void onStatusChanged(
                                                                final int status) {
                                                            switch (status) {
                                                            case 3:
                                                            case 5:
                                                                setProgressVisible(false);
                                                                Methods.showToast(
                                                                        activity,
                                                                        R.string.conversation_clear_failed,
                                                                        false);
                                                                break;

                                                            default:
                                                                break;
                                                            }
                                                        }
                                                    };
                                                    msg.send();
                                                }
                                            }
                                        }).setCanceledOnTouchOutside(true)
                                .create(R.style.dialog).show();
                    }
                });
            }
        });// clear history

    }

    /**
     * 绑定用户类型纽，退出或者转让群组纽
     */
    void bindUserTypeButtons() {
        // Each call replaces the listeners, so rebinding after a role change swaps what the same
        // views do. For the creator the button opens the transfer screen and the item asks to
        // dismiss the group; for roles 2 and 3 the button asks to leave and the item opens the
        // visibility choices.
        switch (userType) {
            case 1://群创建者
                actionButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("group_id", groupInfo.groupId);
                        LbsGroupTransferFragment.start(getHostActivity(), bundle);
                        StatisticsLog.GROUP_TRANSFER.createBuilder().setValue("5").commit();
                    }
                });
                actionItem.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Confirming shows the overlay and starts requestQuitGroup; the dialog has
                        // no other button wired to any action.
                        new RenrenConceptDialog.Builder(activity).setMessage(2131296269)
                                .setPositiveButton(R.string.conversation_clear, new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        setProgressVisible(true);
                                        requestQuitGroup();
                                    }
                                })
                                .setCanceledOnTouchOutside(true).create(R.style.dialog).show();
                    }
                });
                break;
            case 2:
                actionButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showLeaveConfirmDialog();
                    }
                });
                actionItem.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showNotifyTypeDialog();
                    }
                });
                break;
            case 3:
                actionButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showLeaveConfirmDialog();
                    }
                });
                actionItem.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showNotifyTypeDialog();
                    }
                });
                break;
            case 4:
                // Role 4 only hides the action item; the button keeps whatever listener and
                // visibility it already had.
                actionItem.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    
    /**
     * 根据当前用户类型更改高亮描述
     */
    void updateTipByUserType() {
        // Only roles 1, 2 and 3 change the tip and button; role 4 and unknown roles leave them as
        // they were.
        if (userType == 1) {
            tipLayout.setVisibility(View.VISIBLE);
            tipText.setText(R.string.group_user_name);
            actionButton.setText(R.string.group_transfer);
			if (groupInfo.membersCount > 1 ) { // 创建者选择转让时，如果群人数大于1，则显示转让按钮
				actionButton.setVisibility(View.VISIBLE);
			} else {
				// 如果群人数只有一个，则不显示转让按钮，仅显示解散群按钮
				actionButton.setVisibility(View.GONE);
			}

		} else if (userType == 3
				|| userType == 2) {
			tipLayout.setVisibility(View.VISIBLE);
			tipText.setText(R.string.group_user_name_other);
			actionButton.setText(R.string.group_quit);
			actionButton.setVisibility(View.VISIBLE);
		}
    }

    
    /**
     * Confirming shows the overlay and then calls requestExitGroup; the cancel listener is empty.
     */
    private void showLeaveConfirmDialog(){
        Builder builder = new RenrenConceptDialog.Builder(this.activity);
        builder.setMessage(this.getResources().getString(R.string.quit_group_question)).setPositiveButton(
                R.string.conversation_clear, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setProgressVisible(true);
                        requestExitGroup();
                    }
                })
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setCanceledOnTouchOutside(true).create(R.style.dialog).show();
    }
    
    private void requestExitGroup() {
        // Offline, the overlay shown by the confirm dialog is hidden again and no request goes
        // out.
        if (!Methods.isNetworkAvailable()) {
            Methods.showToast(getResources().getString(R.string.status_request_error), false);
            setProgressVisible(false);
        } else {
            INetResponse quitGroupCallBack = //网络返回监听
                    new INetResponse() {

                        @Override
                        public void response(INetRequest request, final JsonValue jsonValue) {
                            if (jsonValue instanceof JsonObject) {
                                final JsonObject json = (JsonObject) jsonValue;
                                if (Methods.noError(request, json)) {

                                    int friendlyCode = (int) json.getNum("code");
                                    if (friendlyCode == 1) {
                                        // Marks the user as having left before the database step
                                        // runs.
                                        userType = 4;
                                        DBEvent.sendDbRequest(new SampleDBUIRequest() {

                                            @Override
                                            public void dbOperation() {
                                                LbsGroupDao.leaveGroup(String.valueOf(groupInfo.groupId));
                                            }

                                            @Override
                                            public void onDbOperationFinishInUI() {
                                                Methods.showToast(activity, R.string.group_quit_ecprt, false);
                                                // Besides the delete action, the refresh action is
                                                // sent. This fragment's own receiver gets it too but
                                                // ignores it, because the intent has no
                                                // GroupInfo2TransferSuccess extra.
                                                getHostActivity().sendBroadcast(
                                                        new Intent("com.meltavex.camera.android.LbsGroupProfileSettingFragment_delete_group_action"));
                                                getHostActivity().sendBroadcast(
                                                        new Intent("LbsGroupProfileFragment_refresh_action_tag"));
                                                if (fromChat) {
                                                    activity.sendBroadcast(new Intent("chatcontentfragment_finish_self_action"));
                                                }
                                                getHostActivity().finish();
                                            }

                                        });
                                    } else {
                                        Methods.showToast(json.getString("summary"), false);
                                    }
                                } else {
                                    if (Methods.isSessionError(json)) {
                                        Methods.showToast(activity, R.string.status_request_error, false);
                                    }
                                }
                            }
                            // Runs on every reply, so on success the overlay is hidden while the
                            // database step may still be pending.
                            LbsGroupProfileSettingFragment.this.setProgressVisible(false);
                        }
                    };
            ServiceProvider.leaveGroup(quitGroupCallBack, groupInfo.groupId, false);
        }
    }

    /**
     * 设置遮罩
     * @param enable 是否显示遮罩
     */
    final void setProgressVisible(final boolean enable) {
        // Posted to the UI thread so network and database callbacks can call it. Showing needs the
        // overlay added in onCreateView, and hiding is skipped when nothing is showing, so a
        // second hide does nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (enable) {
                    if (hasOverlay()) {
                        LbsGroupProfileSettingFragment.this.showOverlay();
                    }
                } else {
                    if (isOverlayShowing()) {
                        LbsGroupProfileSettingFragment.this.hideOverlay();
                    }
                }
            }
        });
    }

    /**
     * 更新设置提醒
     * @param type 提醒类型
     */
    private void updateNotifySetting(final int type) {
        // On code 1 the new type is stored in notifyType, groupInfo, GroupManager and the local
        // notification flag; otherwise the server summary is shown.
        INetResponse setNotifyCallback = //网络返回监听
                new INetResponse() {

                    @Override
                    public void response(INetRequest request, final JsonValue jsonValue) {
                        
                        final JsonObject json = (JsonObject) jsonValue;
                        if (Methods.noError(request, json)) {
                            RenrenApplication.getApplicationHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    int friendlyCode = (int) json.getNum("code");
                                    String friendlySummery = json.getString("summary");
                                    if (friendlyCode == 1) {
                                        notifyType = type;
                                        groupInfo.notifyType = notifyType;
                                        GroupManager.INSTANCE.updateGroupInfo(groupInfo);
                                        // The local notification flag is true only for type 1.
                                        LbsGroupDao.updateIsSendNotification(
                                                String.valueOf(groupInfo.groupId), type == 1);
                                    } else {
                                        Methods.showToast(friendlySummery, false);
                                    }
                                    
                                }
                            });
                        } else {
                            if (Methods.isSessionError(json)) {
                                Methods.showToast(activity, R.string.status_request_error, false);
                            }
                        }

                        // After any reply the switch is set from notifyType. A failed change
                        // leaves notifyType as it was, so the switch returns to its earlier side:
                        // with type 2, a switch flipped on and rejected goes back off.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (notifyType == 1) {
                                    notifySwitch.setStatus(true);
                                } else if (notifyType == 2) {
                                    notifySwitch.setStatus(false);
                                }
                            }
                        });
                        // Hides the overlay that onStatusChanged showed before sending the
                        // request.
                        setProgressVisible(false);
                    }
                };
        ServiceProvider.setGroupMessageNotify(setNotifyCallback, groupInfo.groupId, type, false);
    }

    /**
     * Relies on activity, which is assigned in onCreate.
     */
    public final String getTitleText() {
        return activity.getString(R.string.group_setting_title);
    }

    @Override
    public final View createCenterView(Context context, ViewGroup container) {
        rootView = super.createCenterView(context, container);
        // A tap on the root view ends the screen the same way as the back key, returning the
        // current types to the caller.
        rootView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        return rootView;
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        
        // Each time the entry animation starts, the group is fetched again and the shared fields
        // and action area are rebuilt from the reply, as in updateGroupLocation.
        ServiceProvider.getWeather(new INetResponse() {

            @Override
            public void response(INetRequest request, final JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    final JsonObject json = (JsonObject) jsonValue;
                    if (Methods.noError(request, json)) {

                        groupInfo.fromJson(json);
                        userType = groupInfo.identity;
                        notifyType = groupInfo.notifyType;
                        visibleType = groupInfo.visibleState;
                        LbsGroupProfileSettingFragment.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                updateTipByUserType();
                                bindUserTypeButtons();
                            }
                        });
                    } else {
                        if (Methods.isSessionError(json)) {
                            Methods.showToast(activity, R.string.status_request_error, false);
                        }
                    }
                }
            }
        }, groupInfo.groupId, (long)groupInfo.latitude, (long)groupInfo.longitude, false);
    }

    @Override
    public final void onStatusChanged(View v, boolean checkState) {
        if (v == notifySwitch) {
			// Toggled, not set, on each flip, so two flips bring it back to false and onDestroy
			// then sends no refresh.
			settingChanged = !settingChanged;
			if (checkState) {
				// set notifyType to 1
				if (notifyType != 1) {
					// No request is sent when notifyType already matches the switch.
					setProgressVisible(true);
					updateNotifySetting(1);
				}
			} else {
				// set notifyType to 2
				if (notifyType != 2) {
					setProgressVisible(true);
					updateNotifySetting(2);
				}
			}
		}
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK pops this fragment or finishes the activity, independent
        // of the chat background result handled below.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            this.activity.popFragmentOrFinish();
        }
        
        if(requestCode == REQUEST_CODE){
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // When opened from a chat only the activity is finished; otherwise any open
                    // chat screen is told to finish and a new chat is started for the group.
                    if(fromChatToSetting){
                        activity.finish();
                    }else{
                        getHostActivity().sendBroadcast(new Intent("chatcontentfragment_finish_self_action"));
                        ChatContentFragment.startChat(activity, groupInfo.groupId, groupInfo.groupName, MessageSource.GROUP, ChatAction.NORMAL_MESSAGE);
                    }
                    break;

                default:
                    break;
            }
            
        }
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy, so the receiver is active for
        // the fragment's whole lifetime.
        activity= this.getHostActivity();
        activity.registerReceiver(transferReceiver, new IntentFilter("LbsGroupProfileFragment_refresh_action_tag"));
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, with the overlay attached before the lookups. Every view
        // field used by the bind methods is assigned here, so this must precede onViewCreated.
        View v = inflater.inflate(R.layout.lbsgroupprofile_setting_layout, null);
        addDefaultOverlay((ViewGroup)v);

        inviteItem = (FrameLayout) v.findViewById(R.id.invite_item);
        chatBackgroundItem = (FrameLayout) v.findViewById(R.id.chat_background_item);
        clearHistoryItem = (FrameLayout) v.findViewById(R.id.clear_history_item);
        tipText = (TextView) v.findViewById(R.id.group_type_text);
        tipLayout = (RelativeLayout) v.findViewById(R.id.group_type_layout);
        notifySwitch = (SlipButton) v.findViewById(R.id.notify_group_button);
        actionItem = (FrameLayout) v.findViewById(R.id.group_visible_type_setting);
        actionButton = (Button) v.findViewById(R.id.group_button);
        return v;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistered before the refresh broadcast below, so this fragment does not receive its
        // own intent.
        activity.unregisterReceiver(transferReceiver);

		if (settingChanged) {
			RenrenApplication.getContext().sendBroadcast(
					new Intent("LbsGroupProfileFragment_refresh_action_tag"));
		}
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed after the result is returned; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
        
    }
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // All shared state is read from the arguments before any binding, since the bind methods
        // read userType and groupInfo.
        Bundle b = this.arguments;
        groupInfo = (GroupInfo)b.getSerializable("info");
        userType = b.getInt("current_user_type");
        notifyType = b.getInt("current_notify_type");
        visibleType = b.getInt("current_visible_type");
        userId = b.getLong("mUserId");
        fromChat = b.getBoolean("fromChat");
        fromChatToSetting = b.getBoolean("fromChatToSetting");

        // The switch follows groupInfo.notifyType rather than the notify type argument; values
        // other than 1 and 2 leave it in the state it was inflated with.
        if (groupInfo.notifyType == 1) {
            notifySwitch.setStatus(true);
        } else if (groupInfo.notifyType == 2) {
            notifySwitch.setStatus(false);
        }
        // The listener is attached only after the initial status has been set.
        notifySwitch.setOnChangedListener(this);

        // Buttons are bound before the tip, and the base class's onViewCreated runs last.
        bindUserTypeButtons();

        bindItemClicks();
        updateTipByUserType();
        
        super.onViewCreated(view, savedInstanceState);
    }
}
