/*
 * Shows the detail page of one group activity: header text, the creator's head, up to six
 * participant heads in a grid, and a join or quit control. All of these are filled first from the
 * launch arguments and then replaced by a server detail request. openActivity looks up the chat
 * Room through a database request and starts the fragment with a Bundle whose keys onCreateView
 * reads back into fields. loadParticipants fetches the detail into those fields and the
 * participants list, and showParticipantCount then rebinds the header, the manage menu, the join
 * control and the head grid on the UI thread. Joining, quitting and cancelling each call the
 * server, broadcast intents and update the calendar through RenCalendar.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.xmpp.node.Address;
import com.meltavex.camera.android.network.talk.xmpp.node.Id;
import com.meltavex.camera.android.network.talk.xmpp.node.LbsActivity;
import com.meltavex.camera.android.network.talk.xmpp.node.Location;
import com.meltavex.camera.android.network.talk.xmpp.node.Subject;
import com.meltavex.camera.android.network.talk.xmpp.node.Time;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Logger;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LbsGroupActivityDetailFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {
    ProgressDialog progressDialog;
    RenrenConceptDialog.Builder optionsBuilder;
    RenrenConceptDialog dialog;
    private Logger logger;
    ImageView ovalView;
    GridView headGrid;
    /**
     * Holds the participants parsed from the latest detail reply, in server order. The head
     * adapter sees only the copy passed to setItems after refreshParticipantList trims it to six.
     */
    ArrayList<LbsGroupActivityDetailFragment$AdapterItem> participants = new ArrayList<>(6);
    LbsGroupActivityDetailFragment$HeadAdapter headAdapter;
    /**
     * onRefresh sets this so that the next detail reply also ends the pull-down animation; plain
     * loads leave it false.
     */
    boolean refreshing = false;
    BaseActivity activity;
    ScrollOverListView listView;
    LinearLayout joinLayout;
    TextView joinText;
    TextView titleView7;
    TextView summaryView;
    TextView timeView;
    TextView locationView;
    AutoAttachRecyclingImageView headImage;
    TextView creatorNameView;
    LinearLayout participantsLayout;
    TextView participantsCountView;
    TextView emptyView;
    String location;
    /**
     * Minutes before beginTime at which the calendar alarm fires; for example, 30 moves the alarm
     * 1,800,000 ms earlier.
     */
    int remindMinutes;
    String creatorHeadUrl;
    String creatorName;
    long creatorId;
    /**
     * Chat room from the launch arguments. Its groupOwnerId and roomId drive canManageActivity,
     * its roomName labels calendar entries, and the cancel notice is sent to it.
     */
    Room room;
    String subject;
    String summary;
    String beginTime;
    /**
     * Activity state, first from the arguments and then from the server. Only 0 allows joining,
     * quitting and the manage menu; any other value shows the ended label.
     */
    int state;
    /**
     * The user's relation to the activity: 0 shows the joined label with a quit action, and any
     * other value shows the join action.
     */
    int userState;
    long groupId;
    long activityId;

    /** Updates the participant area and returns at most the first six participants. */
    private ArrayList<LbsGroupActivityDetailFragment$AdapterItem> refreshParticipantList(ArrayList<LbsGroupActivityDetailFragment$AdapterItem> arrayList) {
        // An empty list hides the oval and the grid, shows the empty text and stops the
        // participant area from opening the full list.
        if (arrayList.size() <= 0) {
            this.ovalView.setVisibility(View.GONE);
            this.headGrid.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            this.participantsLayout.setClickable(false);
        } else {
            this.emptyView.setVisibility(View.GONE);
            this.ovalView.setVisibility(View.VISIBLE);
            this.headGrid.setVisibility(View.VISIBLE);
            this.participantsLayout.setClickable(true);
            // Only the first six are kept; for example, nine participants give entries 0 to 5. Six
            // or fewer return the same list object unchanged.
            if (arrayList.size() > 6) {
                ArrayList<LbsGroupActivityDetailFragment$AdapterItem> arrayList2 = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    arrayList2.add(arrayList.get(i));
                }
                arrayList = arrayList2;
            }
        }
        return arrayList;
    }

    /**
     * dbOperation looks the Room up and onDbOperationFinishInUI opens the page, and nothing opens
     * when no Room is found. useDetailPage true goes through launchTerminalDetail and
     * TerminalIAcitvity; false goes through launchDetailPage inside the given BaseActivity.
     */
    public static void openActivity(final Context context, long roomId, final ActivityDataWapper activityData, final boolean useDetailPage, final String source) {
        DBInUiRequest req = new DBInUiRequest(roomId) {
            private void openRoom(Room room) {
                if (room != null) {
                    if (useDetailPage) {
                        LbsGroupActivityDetailFragment.launchTerminalDetail(context, room, activityData, source);
                    } else {
                        LbsGroupActivityDetailFragment.launchDetailPage(context, room, activityData, source);
                    }
                }
            }

            private Room queryRoom(Long roomId) {
                return Room.getRoom(String.valueOf(roomId), null);
            }

            // The argument is cast to Long, and the Room is looked up by the decimal string form
            // of that id.
            @Override
            public final Object dbOperation(Object o) {
                return Room.getRoom(String.valueOf((Long) o), null);
            }

            // o2 is taken as the looked-up Room, and a null Room stops here without opening any
            // page.
            @Override
            public final void onDbOperationFinishInUI(Object o, Object o2) {
                Room room = (Room) o2;
                if (room != null) {
                    if (useDetailPage) {
                        LbsGroupActivityDetailFragment.launchTerminalDetail(context, room, activityData, source);
                    } else {
                        LbsGroupActivityDetailFragment.launchDetailPage(context, room, activityData, source);
                    }
                }
            }
        };
        DBEvent.sendDbRequest(req);
    }

    /**
     * Opens the fragment inside the current activity, so context must be a BaseActivity or the
     * cast fails. onCreateView reads these keys back, and each value comes from the wrapper field
     * named beside it; for example, the title key subject carries activityDescription.
     */
    private static void launchDetailPage(Context context, Room room, ActivityDataWapper activityData, String source) {
        Bundle args = new Bundle();
        args.putLong("activityId", activityData.activityId);
        args.putLong("groupId", activityData.groupId);
        args.putString("subject", activityData.activityDescription);
        args.putString("summary", activityData.activityName);
        args.putString("location", activityData.location);
        args.putString("positionId", activityData.startDate);
        args.putString("beginTime", activityData.endDate);
        args.putInt("state", activityData.state);
        args.putInt("user_state", activityData.startHour);
        args.putInt("remind_time", activityData.endHour);
        args.putString("source", source);
        args.putString("creator_head_url", activityData.detailUrl);
        args.putString("creator_name", activityData.organizerName);
        args.putLong("creator_id", activityData.createTime);
        // The Room travels as a Serializable and onCreateView reads it back under room_key.
        args.putSerializable("room_key", room);
        ((BaseActivity) context).startFragmentWithParams(LbsGroupActivityDetailFragment.class, args, null);
    }

    /**
     * Builds the same Bundle as launchDetailPage, but TerminalIAcitvity hosts the fragment, so
     * context need not be a BaseActivity.
     */
    private static void launchTerminalDetail(Context context, Room room, ActivityDataWapper activityData, String source) {
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putLong("activityId", activityData.activityId);
        fragmentArgs.putLong("groupId", activityData.groupId);
        fragmentArgs.putString("subject", activityData.activityDescription);
        fragmentArgs.putString("summary", activityData.activityName);
        fragmentArgs.putString("location", activityData.location);
        fragmentArgs.putString("positionId", activityData.startDate);
        fragmentArgs.putString("beginTime", activityData.endDate);
        fragmentArgs.putInt("state", activityData.state);
        fragmentArgs.putInt("user_state", activityData.startHour);
        fragmentArgs.putInt("remind_time", activityData.endHour);
        fragmentArgs.putString("creator_head_url", activityData.detailUrl);
        fragmentArgs.putString("creator_name", activityData.organizerName);
        fragmentArgs.putLong("creator_id", activityData.createTime);
        fragmentArgs.putSerializable("room_key", room);
        fragmentArgs.putString("source", source);
        TerminalIAcitvity.launch(context, LbsGroupActivityDetailFragment.class, fragmentArgs);
    }

    /**
     * Sends a broadcast announcing the cancelled activity, with the id and subject passed in as
     * extras.
     */
    private void sendCancelBroadcast(long activityId, String subject) {
        new StringBuilder("sendCancleBroadCast ").append(this.activityId);
        Intent intent = new Intent("com.meltavex.lbsgroup.activity");
        intent.putExtra("activityid", activityId);
        intent.putExtra("activitysubject", subject);
        getHostActivity().sendBroadcast(intent);
    }

    /**
     * Rebuilds the join control from state, userState and creatorId. The work is posted to the UI
     * thread, so network callbacks can call this.
     */
    final void refreshUserState() {
        new StringBuilder("userState ").append(this.userState);
        getHostActivity().runOnUiThread(new Runnable() {
            public void run() {
                // Listeners are replaced on each call, so only the latest state decides what a tap
                // does.
                if (state == 0) {
                    // When the user has not joined yet, tapping shows the spinner and sends the
                    // join request.
                    if (userState != 0) {
                        joinText.setText("参加");
                        joinText.setTextColor(getResources().getColor(R.color.activity_quit_text));
                        joinLayout.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                progressDialog.show();
                                INetResponse JoinActivityResponse = new INetResponse() {
                                    public void response(INetRequest request, JsonValue response) {
                                        progressDialog.dismiss();
                                        if (Methods.noError(request, (JsonObject) response)) {
                                            Methods.showToast((CharSequence) "参加成功", false);
                                            getHostActivity().sendBroadcast(new Intent("com.meltavex.activity.refresh"));
                                            getHostActivity().runOnUiThread(new Runnable() {
                                                public void run() {
                                                    dialog.show();
                                                }
                                            });
                                            // On success the calendar dialog is offered and the
                                            // detail is reloaded, so the grid and this control
                                            // reflect the join.
                                            loadParticipants();
                                            return;
                                        }
                                        // The spinner is already dismissed above; a failed join
                                        // only shows a toast when it is a session error.
                                        if (Methods.isSessionError((JsonObject) response)) {
                                            Methods.showToast((int) R.string.common_session_out_of_failure, false);
                                        }
                                    }
                                };
                                // The trailing string is passed to the join request as its source
                                // tag.
                                ServiceProvider.joinGroupActivity(groupId, (int) activityId, JoinActivityResponse, "ggap-endpage");
                            }
                        });
                        return;
                    }
                    // With userState 0, the control shows the joined label and a tap opens a
                    // confirmation dialog whose yes button sends the quit request.
                    joinText.setText("已参加");
                    joinText.setTextColor(getResources().getColor(R.color.black));
                    // Captured when the control is bound, for the creator check below.
                    final long userId = Variables.user_id;
                    joinLayout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            new RenrenConceptDialog.Builder(getHostActivity()).setTitle("是否退出活动").setPositiveButton("是", new View.OnClickListener() {
                                public void onClick(View v) {
                                    INetResponse rejectListener = new INetResponse() {
                                        public void response(INetRequest request, JsonValue values) {
                                            if (Methods.noError(request, (JsonObject) values)) {
                                                Methods.showToast((CharSequence) "退出成功", false);
                                                getHostActivity().sendBroadcast(new Intent("com.meltavex.activity.refresh"));
                                                loadParticipants();
                                                // After a quit, the calendar entry for this activity
                                                // is removed and the detail is reloaded.
                                                syncToCalendar();
                                                return;
                                            }
                                            if (Methods.isSessionError((JsonObject) values)) {
                                                Methods.showToast((int) R.string.common_session_out_of_failure, false);
                                            }
                                        }
                                    };
                                    ServiceProvider.rejectGroupActivity(groupId, (int) activityId, rejectListener);
                                }
                            }).setNegativeButton("否", new View.OnClickListener() {
                                public void onClick(View v) {
                                }
                            }).create().show();
                        }
                    });
                    // setOnClickListener makes a view clickable, so the creator's lock must come
                    // after it; as a result the creator cannot quit their own activity.
                    if (creatorId == userId) {
                        joinLayout.setClickable(false);
                        return;
                    }
                    return;
                }
                // Any non-zero state shows the ended label and disables the control.
                joinText.setText("已结束");
                joinText.setTextColor(getResources().getColor(R.color.gray));
                joinLayout.setClickable(false);
            }
        });
    }

    /**
     * Removes the calendar entry matched by activityId and groupId. Only these two fields are set,
     * so the other CalendarData fields keep their defaults.
     */
    private void syncToCalendar() {
        CalendarData schedule = new CalendarData();
        schedule.activityId = this.activityId;
        schedule.groupId = this.groupId;
        RenCalendar.getInstance();
        RenCalendar.cancel(schedule);
    }

    /**
     * Returns true when the user owns the room's group, or when the cached GroupInfo gives
     * identity 1 or 2.
     */
    final boolean canManageActivity() {
        boolean z = false;
        logger.d("userId  " + Variables.user_id + " ownerId " + room.groupOwnerId);
        // An empty owner id counts as not owner. A non-empty one must be numeric, since
        // Long.valueOf throws otherwise.
        if (TextUtils.isEmpty(room.groupOwnerId) ? false : Variables.user_id == Long.valueOf(room.groupOwnerId).longValue()) {
            z = true;
        }
        // roomId must parse as a long. A group missing from GroupManager leaves only the owner
        // check.
        GroupInfo groupInfo = GroupManager.INSTANCE.getGroupInfo(Long.parseLong(room.roomId));
        return (groupInfo != null && (groupInfo.identity == 1 || groupInfo.identity == 2)) || z;
    }

    /**
     * The list has only the header, so there is nothing more to load.
     */
    @Override
    public final void onLoadMore() {
    }

    /**
     * Requests the activity detail and, on success, overwrites the header fields and participants,
     * then hands the screen update to showParticipantCount. Whatever the outcome, a pending
     * pull-down is completed and the loading overlay is hidden.
     */
    final void loadParticipants() {
        INetResponse finalCB = new INetResponse() {
            public void response(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    // The list is cleared for any JsonObject reply, error replies included. The
                    // grid keeps its own copy until setItems runs again.
                    participants.clear();
                    String from = "";
                    String headUrl = "";
                    JsonObject object = (JsonObject) response;
                    if (Methods.noError(request, object)) {
                        beginTime = object.getString("begin_time");
                        state = (int) object.getNum("state");
                        userState = (int) object.getNum("user_state");
                        summary = object.getString("summary");
                        // Empty summary and location get the same fallback texts as in
                        // onCreateView, so those two header lines are not left blank.
                        if (TextUtils.isEmpty(summary)) {
                            summary = "未填写活动介绍";
                        }
                        subject = object.getString("subject");
                        location = object.getString("location");
                        if (TextUtils.isEmpty(location)) {
                            location = "无";
                        }
                        remindMinutes = (int) object.getNum("remind_time");
                        creatorHeadUrl = object.getString("creator_head_url");
                        creatorName = object.getString("creator_name");
                        creatorId = object.getNum("creator_id");
                        int num = 0;
                        // count is read apart from the member array: the label shows count, while
                        // the grid is built from the array.
                        JsonObject participantList = object.getJsonObject("activity_member_list_join");
                        if (participantList != null) {
                            num = (int) participantList.getNum("count");
                            JsonArray joins = participantList.getJsonArray("activity_member_list");
                            for (int i = 0; joins != null && i < joins.size(); i++) {
                                JsonObject item = (JsonObject) joins.get(i);
                                // Null entries are skipped, so the grid can hold fewer people than
                                // count.
                                if (item != null) {
                                    headUrl = item.getString("user_head_url");
                                    from = item.getString("user_name");
                                    long id = item.getNum("user_id");
                                    LbsGroupActivityDetailFragment$AdapterItem IAdapterItem = new LbsGroupActivityDetailFragment$AdapterItem(LbsGroupActivityDetailFragment.this, id, headUrl, from);
                                    participants.add(IAdapterItem);
                                }
                            }
                        }
                        showParticipantCount(num);
                    } else if (Methods.isSessionError(object)) {
                        Methods.showToast((int) R.string.common_session_out_of_failure, false);
                    } else {
                        // Any error other than a session error closes this page through
                        // popFragmentOrFinish.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                activity.popFragmentOrFinish();
                            }
                        });
                    }
                }
                // Runs for every reply, including a non-JsonObject one, so a pull-down stops
                // spinning once any reply arrives.
                if (refreshing) {
                    refreshing = false;
                    listView.refreshComplete();
                }
                // Hides the overlay that onCreateView showed; this also runs for every reply.
                runOnUiThread(new Runnable() {
                    public void run() {
                        hideOverlay();
                    }
                });
            }
        };
        // The activity id is cast to int for the request, 20 is passed as the third argument, and
        // finalCB receives the reply.
        ServiceProvider.getGroupActivityDetail(groupId, (int) activityId, 20, finalCB);
    }

    /**
     * Creates the calendar dialog, binds the header widgets from the given view and fills them
     * from the current fields. onCreateView performs the same steps on the header it inflates.
     */
    private void initViews(View views) {
        dialog = new RenrenConceptDialog.Builder(this.activity).create();
        dialog.setTitle("是否选择同步至日历");

        dialog.setPositiveButton("确定", new View.OnClickListener() {
            public void onClick(View v) {
                Date date = null;
                try {
                    // beginTime is parsed with the pattern yyyy-MM-dd HH:mm, and a ParseException
                    // is caught and leaves date null.
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(beginTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                CalendarData schedule = new CalendarData();
                schedule.activityId = activityId;
                schedule.groupId = groupId;
                schedule.title = subject;
                schedule.content = summary;
                if (date != null) {
                    // The alarm is set remindMinutes before the start; for example, 15 minutes
                    // subtracts 900,000 ms. With no parsed date the alarm time is 0.
                    schedule.alarmTime = date.getTime() - ((long) ((remindMinutes * 60) * 1000));
                } else {
                    schedule.alarmTime = 0;
                }
                schedule.groupName = room.roomName;
                RenCalendar.getInstance();
                RenCalendar.schedule(schedule);
                getHostActivity().sendBroadcast(new Intent("com.meltavex.activity.refresh"));
            }
        });

        dialog.setNegativeButton("取消", new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        this.titleView7 = (TextView) views.findViewById(R.id.lbsgroup_activity_title);
        this.summaryView = (TextView) views.findViewById(R.id.lbsgroup_activity_summary);
        this.timeView = (TextView) views.findViewById(R.id.lbsgroup_activity_time);
        this.locationView = (TextView) views.findViewById(R.id.lbsgroup_activity_location);
        FrameLayout head = (FrameLayout) views.findViewById(R.id.lbsgroup_activity_creator_head_container);

        head.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserFragment2.openProfileWithHead(activity, creatorId, creatorName, creatorHeadUrl);
            }
        });

        this.headImage = (AutoAttachRecyclingImageView) views.findViewById(R.id.lbsgroup_activity_creator_head);
        this.creatorNameView = (TextView) views.findViewById(R.id.lbsgroup_activity_creator_name);
        this.participantsLayout = (LinearLayout) views.findViewById(R.id.grouplbs_detail_container);
        this.participantsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LbsGroupActivityDetailParticipants.start(activity, activityId, groupId);
            }
        });

        this.participantsCountView = (TextView) views.findViewById(R.id.lbsgroup_activity_participants_count);
        this.headGrid = (GridView) views.findViewById(R.id.lbsgroup_activity_grid_head);
        this.headAdapter = new LbsGroupActivityDetailFragment$HeadAdapter(this, this.participants);
        this.headGrid.setAdapter(this.headAdapter);
        this.ovalView = (ImageView) views.findViewById(R.id.lbsgroup_activity_oval);
        this.emptyView = (TextView) views.findViewById(R.id.lbsgroup_activity_empty);
        // String.valueOf turns a null beginTime into the text "null" instead of throwing.
        this.timeView.setText(new StringBuilder(String.valueOf(this.beginTime)).toString());
        this.locationView.setText(this.location);
        this.titleView7.setText(this.subject);
        this.summaryView.setText(this.summary);
        LoadOptions loadK = new LoadOptions();
        loadK.stubImage = R.drawable.common_default_head;
        loadK.imageOnFail = R.drawable.common_default_head;

        this.headImage.loadImage(this.creatorHeadUrl, loadK, null);
        this.creatorNameView.setText(this.creatorName);
    }

    /**
     * Posts the full header refresh to the UI thread after a successful detail reply; count is the
     * total the server reported, shown in the label.
     */
    private void showParticipantCount(final int count) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                timeView.setText(new StringBuilder(String.valueOf(beginTime)).toString());
                locationView.setText(location);
                titleView7.setText(subject);
                summaryView.setText(summary);
                LoadOptions loadK = new LoadOptions();
                loadK.stubImage = R.drawable.common_default_head;
                loadK.imageOnFail = R.drawable.common_default_head;

                headImage.loadImage(creatorHeadUrl, loadK, null);
                creatorNameView.setText(creatorName);
                // The manage menu shows only while state is 0 and the user is the creator or a
                // group manager, the same rule createLeftView uses to hide it.
                if (state == 0 && (Variables.user_id == creatorId || canManageActivity())) {
                    menuView.setVisibility(View.VISIBLE);
                } else {
                    menuView.setVisibility(View.GONE);
                }
                // refreshUserState posts again, so the join control updates after this runnable
                // finishes.
                refreshUserState();
                participantsCountView.setText("参加的人 (" + count + "人)");
                // The list is trimmed to six, then setItems pads it back to six; for example,
                // three participants show three heads and three blank cells. An empty list also
                // yields six blanks, but the grid is hidden then.
                headAdapter.setItems(refreshParticipantList(participants));
                headAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the manage button once and reuses it. Each call attaches a fresh listener that opens
     * an options list whose first item asks to cancel the activity.
     */
    @Override
    public final View createLeftView(Context context, ViewGroup firstContext) {
        if (menuView == null) {
            this.menuView = TitleBarUtils.createImageView(context);
            menuView.setImageResource(R.drawable.lbsgroup_more_normal);
        }
        menuView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The cancel confirmation is built on each tap but shown only when the first
                // option is chosen.
                final RenrenConceptDialog dialog1 = new RenrenConceptDialog.Builder(getHostActivity()).setTitle("是否取消该活动？").setPositiveButton("是", new View.OnClickListener() {
                    public void onClick(View v) {
                        INetResponse cancelGroupActivityResponse = new INetResponse() {
                            public void response(INetRequest request, JsonValue response) {
                                if (Methods.noError(request, (JsonObject) response)) {
                                    Methods.showToast((CharSequence) "取消活动成功", false);
                                    Methods.log("time " + beginTime + "  location " + location);
                                    // The LbsActivity node carries the id, time, subject and
                                    // address, so the chat cancel notice describes the cancelled
                                    // activity.
                                    LbsActivity act = new LbsActivity();
                                    act.id = new Id();
                                    act.time = new Time();
                                    act.subject = new Subject();
                                    act.location = new Location();
                                    act.location.address = new Address();
                                    act.id.setValue(Long.toString(activityId));
                                    act.time.setValue(beginTime);
                                    act.subject.setValue(subject);
                                    act.location.address.setValue(location);
                                    Methods.log("act  time " + beginTime + "  location " + location);
                                    // After a successful cancel, the calendar entry is removed,
                                    // the notice goes to the room, the host is closed and the
                                    // cancel is broadcast with this activity's id and subject.
                                    syncToCalendar();
                                    ChatMessageModel.sendLbsCancelActivity(room, act);
                                    getHostActivity().finish();
                                    sendCancelBroadcast(activityId, subject);
                                    return;
                                }
                                if (Methods.isSessionError((JsonObject) response)) {
                                    Methods.showToast((int) R.string.common_session_out_of_failure, false);
                                }
                            }
                        };
                        ServiceProvider.cancelGroupActivity(groupId, (int) activityId, cancelGroupActivityResponse, false);
                    }
                }).setNegativeButton("否", new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                }).create();

                // optionsBuilder is shared across taps, so its title and items are set again on
                // each tap.
                optionsBuilder.setTitle("");

                optionsBuilder.setItems(getResources().getStringArray(R.array.activity_manage), new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Only the first entry of R.array.activity_manage has an action.
                        if (position == 0) {
                            dialog1.show();
                        }
                    }
                });

                optionsBuilder.create().show();
            }
        });
        // Hides the button for ended activities and for users who are neither creator nor manager;
        // showParticipantCount checks this again after each detail load.
        if (this.state != 0 || (Variables.user_id != this.creatorId && !canManageActivity())) {
            menuView.setVisibility(View.GONE);
        }
        return this.menuView;
    }

    /**
     * Shows the refresh label text; no click handler is attached here.
     */
    @Override
    public final View createRightView(Context context, ViewGroup root) {
        TextView rightSelectorView = TitleBarUtils.createEllipsizeTitleText(context);
        rightSelectorView.setText(R.string.topbar_refresh_name);
        return rightSelectorView;
    }

    /**
     * Marks the load as a pull-down so that its reply ends the list's refresh animation.
     */
    @Override
    public final void onRefresh() {
        this.refreshing = true;
        loadParticipants();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the launch arguments into fields first, because the header binds from them before any
     * server reply arrives. It then records the visit, builds the views and starts the detail
     * load.
     */
    @Override
    protected final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewgroup, Bundle bundle) {
        logger = new Logger<LbsGroupActivityDetailFragment>(this);
        progressDialog = new ProgressDialog(getHostActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        // These keys match the ones written by launchDetailPage and launchTerminalDetail.
        groupId = arguments.getLong("groupId");
        activityId = arguments.getLong("activityId");
        subject = arguments.getString("subject");
        summary = arguments.getString("summary");
        // Uses the same fallback text for an empty summary as loadParticipants.
        if (TextUtils.isEmpty(summary)) {
            summary = "未填写活动介绍";
        }
        Methods.log(new StringBuilder("summary ").append(summary).toString());
        location = arguments.getString("location");
        if (TextUtils.isEmpty(location)) {
            location = "无";
        }
        logger.d(new StringBuilder("location ").append(location).toString());
        beginTime = arguments.getString("beginTime");
        logger.d(new StringBuilder("beginTime ").append(beginTime).toString());
        state = arguments.getInt("state");
        userState = arguments.getInt("user_state");
        new StringBuilder("userState ").append(userState);
        remindMinutes = arguments.getInt("remind_time");
        logger.d(new StringBuilder("remind_time ").append(remindMinutes).toString());
        creatorId = arguments.getLong("creator_id");
        creatorName = arguments.getString("creator_name");
        creatorHeadUrl = arguments.getString("creator_head_url");
        // The Room must be present, because canManageActivity and the calendar dialog dereference
        // it.
        room = (Room) arguments.getSerializable("room_key");
        activity = getHostActivity();
        // Shared by every tap of the manage button; createLeftView sets its title and items before
        // each use.
        optionsBuilder = new RenrenConceptDialog.Builder(activity);
        // Keep the recently viewed activity ids (at most 100), newest first
        SharedPreferences preferences = getHostActivity().getSharedPreferences(ChatContentFragment.newestActivitiesKey(), Context.MODE_PRIVATE);
        String string2 = preferences.getString("activityids", "");
        ArrayList<String> arrayList = new ArrayList<String>();
        // TextUtils.split returns an empty array for an empty string, so the first visit starts
        // from an empty list.
        for (String add : TextUtils.split(string2, ";")) {
            arrayList.add(add);
        }
        // Removing the id before inserting it at index 0 keeps each id once; for example, stored
        // 5;7;9 with id 7 gives 7;5;9.
        if (arrayList.contains(Long.toString(activityId))) {
            arrayList.remove(Long.toString(activityId));
        }
        arrayList.add(0, Long.toString(activityId));
        // Only the first 100 entries are written, so a 101st entry, the oldest, is dropped.
        int size = arrayList.size() <= 100 ? arrayList.size() : 100;
        String activityIds = "";
        // All but the last entry are joined with a trailing semicolon and the last is appended
        // bare, so the string ends without a separator. size is at least 1 because the current id
        // was just added.
        for (int i = 0; i < size - 1; i++) {
            activityIds = new StringBuilder(String.valueOf(activityIds)).append(arrayList.get(i)).append(";").toString();
        }
        activityIds = new StringBuilder(String.valueOf(activityIds)).append(arrayList.get(size - 1)).toString();
        preferences.edit().putString("activityids", activityIds).commit();
        // The broadcast carrying the group id as a string goes out only when removeActivityData
        // returns true.
        if (ChatContentFragment.removeActivityData(activityId, groupId)) {
            Intent intent = new Intent("com.meltavex.camera.lbsgroup.activity");
            intent.putExtra("groupid", String.valueOf(groupId));
            getHostActivity().sendBroadcast(intent);
        }
        // The detail layout holds the list and the join bar; the header layout is inflated
        // separately and added as the list's header view.
        View root = layoutInflater.inflate(R.layout.group_activity_detial, null);
        // The overlay covers the page until the detail reply hides it.
        addDefaultOverlay((ViewGroup) root);
        listView = (ScrollOverListView) root.findViewById(R.id.activity_detail_list);
        joinLayout = (LinearLayout) root.findViewById(R.id.lbsgroup_activity_join_activity_container);
        joinText = (TextView) root.findViewById(R.id.lbsgroup_activity_join) ;
        View view1 = layoutInflater.inflate(R.layout.group_activity_detial_header, null);
        // This calendar dialog is offered after a successful join. Its positive button builds the
        // entry from the field values at the moment of the tap.
        dialog = new RenrenConceptDialog.Builder(this.activity).create();
        dialog.setTitle("是否选择同步至日历");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            public void onClick(View v) {
                Date date = null;
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(beginTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                CalendarData schedule = new CalendarData();
                schedule.activityId = activityId;
                schedule.groupId = groupId;
                schedule.title = subject;
                schedule.content = summary;
                if (date != null) {
                    schedule.alarmTime = date.getTime() - ((long) ((remindMinutes * 60) * 1000));
                } else {
                    schedule.alarmTime = 0;
                }
                schedule.groupName = room.roomName;
                RenCalendar.getInstance();
                RenCalendar.schedule(schedule);
                getHostActivity().sendBroadcast(new Intent("com.meltavex.activity.refresh"));
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        titleView7 = (TextView) view1.findViewById(R.id.lbsgroup_activity_title);
        summaryView = (TextView) view1.findViewById(R.id.lbsgroup_activity_summary);
        timeView = (TextView) view1.findViewById(R.id.lbsgroup_activity_time) ;
        locationView = (TextView) view1.findViewById(R.id.lbsgroup_activity_location);
        FrameLayout head = (FrameLayout) view1.findViewById(R.id.lbsgroup_activity_creator_head_container);
        head.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserFragment2.openProfileWithHead(activity, creatorId, creatorName, creatorHeadUrl);
            }
        });
        headImage = (AutoAttachRecyclingImageView) view1.findViewById(R.id.lbsgroup_activity_creator_head);
        creatorNameView = (TextView) view1.findViewById(R.id.lbsgroup_activity_creator_name);
        participantsLayout = (LinearLayout) view1.findViewById(R.id.grouplbs_detail_container);
        participantsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LbsGroupActivityDetailParticipants.start(activity, activityId, groupId);
            }
        });
        participantsCountView = (TextView) view1.findViewById(R.id.lbsgroup_activity_participants_count);
        headGrid = (GridView) view1.findViewById(R.id.lbsgroup_activity_grid_head);
        headAdapter = new LbsGroupActivityDetailFragment$HeadAdapter(this, this.participants);
        headGrid.setAdapter(this.headAdapter);
        ovalView = (ImageView) view1.findViewById(R.id.lbsgroup_activity_oval);
        emptyView = (TextView) view1.findViewById(R.id.lbsgroup_activity_empty);
        timeView.setText(new StringBuilder(String.valueOf(beginTime)).toString());
        locationView.setText(location);
        titleView7.setText(subject);
        summaryView.setText(summary);
        LoadOptions stubOptionsK = new LoadOptions();
        stubOptionsK.stubImage = R.drawable.common_default_head;
        stubOptionsK.imageOnFail = R.drawable.common_default_head;
        headImage.loadImage(creatorHeadUrl, stubOptionsK, null);
        creatorNameView.setText(creatorName);
        // The header is the list's only content, since the adapter is null; pull-down gestures
        // reach onRefresh through this fragment.
        listView.addHeaderView(view1);
        listView.setDivider(null);
        listView.setOnPullDownListener(this);
        listView.setAdapter(null);
        // The argument values are already on screen. loadParticipants replaces them with the
        // server's values, while refreshUserState meanwhile sets the join control from the
        // argument state.
        showOverlay();
        loadParticipants();
        refreshUserState();

        return root;
    }
}
