/*
 * Shows the user's group rooms, first from the local database and then after a server refresh.
 * When the view is created, the work handler loads the rooms from GroupDao and then the head data;
 * an empty local result starts a pull-down refresh. A refresh sends a group-list request. Its
 * reply rereads the rooms, sends one room-info request per room and counts them in
 * mPendingRoomQueries. checkRefreshFinished closes the refresh and reloads the heads once that
 * count is zero. mMainHandler applies room lists and progress changes to the adapter, the empty
 * view and the progress bar.
 */
package com.meltavex.camera.android.chat;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.actions.action.responsable.QueryGroupList;
import com.meltavex.camera.android.network.talk.actions.action.responsable.QueryRoomInfo;
import com.meltavex.camera.android.network.talk.actions.action.responsable.QuitRoom;
import com.meltavex.camera.android.network.talk.db.GroupDao;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.utils.ClickMapping;
import com.meltavex.camera.utils.ViewMapUtil;
import com.meltavex.camera.utils.ViewMapping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@BackTop(methodName = "clearRooms")
@ViewMapping(R.layout.menu_title_listview_fragment)
public class AllGroupFragment extends MiniPublishFragment implements ScrollOverListView.OnPullDownListener {

    /**
     * Set in createContentView. The adapter uses it to start chats, send broadcasts and finish.
     */
    Activity mActivity;
    /**
     * Work queue: what 0 loads the rooms from the database, and what 1 reloads the head data.
     */
    Handler mHandler;

    @ViewMapping(R.id.menu_title_listview)
    ScrollOverListView mListView;
    AllGroupAdapter mAdapter;

    // Number of room info queries that have not finished yet
    AtomicInteger mPendingRoomQueries = new AtomicInteger(0);

    /* 转发消息需要的字段 */
    String accountName;
    String accountIntro;
    String accountHeadUrl;
    /**
     * Bundle.getLong gives 0 when the argument is absent.
     */
    long accountUid;

    /* 转发消息需要的字段 */
    Bundle shareBundle = null;
    /**
     * Read only for GROUP_CARD and passed on in the group card broadcast.
     */
    GroupInfo groupInfo;
    boolean isFromChat;
    private String fromFragment;

    /**
     * Null when the arguments carry no actionType; a tap then opens a plain group chat.
     */
    ChatAction chatAction;
    /**
     * Read for any action type, but only the forward and feed branches in the adapter check it.
     */
    MessageHistory forwardMessage;

    /* FEED_TO_TALK 用到的字段 */
    String sourceFilter;
    /**
     * FEED_TO_TALK values echoed back in the result broadcast. hashCode is this int field, not
     * Object.hashCode().
     */
    long feedId;
    int model;
    int hashCode;

    EmptyErrorView emptyErrorView;

    @Override
    public final String getTitleText() {
        return getHostActivity().getString(R.string.all_group_list_title);
    }

    @Override
    public final void onLoadMore() {

    }

    /**
     * Going back also starts an automatic pull-down refresh.
     */
    @Override
    public final void onBackButtonClick() {
        super.onBackButtonClick();
        mListView.autoRefresh();
    }

    /**
     * what 0 carries a room list in obj; arg1 is 1 when the list came from the local database and
     * 0 when it came from a server refresh. what 1 sets the progress bar from arg1 (1 hides it)
     * and redraws the list when arg2 is 1.
     */
    Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    @SuppressWarnings("unchecked")
                    List<Room> list = (List<Room>) msg.obj;

                    mAdapter.setData(list);
                    if (list.size() == 0) {
                        mListView.setFooterDividersEnabled(false);
                        emptyErrorView.showMessageRes(R.drawable.common_impaction, R.string.no_group);
                    } else {
                        mListView.setFooterDividersEnabled(true);
                        emptyErrorView.hide();
                    }
                    // Only an empty local list starts a refresh. An empty server result has arg1
                    // 0, so it cannot set off refresh after refresh.
                    if (list.size() == 0 && msg.arg1 == 1) {
                        mListView.autoRefresh();
                    }
                    break;
                case 1:
                    updateProgressBar(msg.arg1 == 1);
                    if (msg.arg2 == 1) {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * true hides the bar and false shows it. checkRefreshFinished passes true and onRefresh passes
     * false.
     */
    private void updateProgressBar(boolean noGroup) {
        if (noGroup) {
            dismissProgressBar();
        } else {
            showProgressBar();
        }
    }


    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mActivity = this.getHostActivity();
        // mListView is used right after this call without being assigned here, so it is filled
        // from its @ViewMapping id by this inflation.
        ViewGroup view = (ViewGroup) ViewMapUtil.inflateAndMap(this, inflater, null);
        ClickMapping.bindView(view, this);

        mAdapter = new AllGroupAdapter(this);

        mListView.setAdapter(mAdapter);
        mListView.setOnPullDownListener(this);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setFooterDividersEnabled(true);
        mListView.setOnScrollListener(new ListViewScrollListener(mAdapter));
        emptyErrorView = new EmptyErrorView(mActivity, view, mListView);
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Loads the rooms through a database request and posts them as what 0 with
                        // arg1 1, marking them local so that an empty result triggers a refresh.
                        DBEvent.sendDbRequest(new DBInUiRequest(null) {

                            @Override
                            public Object dbOperation(Object params) {
                                return GroupDao.getDiscussionRoom();
                            }

                            @Override
                            public void onDbOperationFinishInUI(Object params, Object result) {
                                @SuppressWarnings("unchecked")
                                List<Room> rooms = (List<Room>) result;

                                Message msg2 = mMainHandler.obtainMessage();
                                msg2.what = 0;
                                msg2.arg1 = 1;
                                msg2.obj = rooms;
                                mMainHandler.sendMessage(msg2);
                            }

                        });


                        break;
                    case 1:
                        loadGroupHeads();

                        break;
                }
            }
        };
        // The room load and the head load are queued in this order, but each runs its own database
        // request. The adapter shows heads only once the head count matches the room count.
        mHandler.sendEmptyMessage(0);
        mHandler.sendEmptyMessage(1);
        return view;
    }

    /**
     * Called after replies, errors and status changes. Only a call that sees the counter at zero
     * acts: it stops the pull-down animation, hides the bar, redraws, and reloads the head data so
     * images and counts follow the refreshed rooms.
     */
    private void checkRefreshFinished() {
        if (mPendingRoomQueries.get() == 0) {
            mListView.refreshComplete();
            Message msg = mMainHandler.obtainMessage();
            msg.what = 1;
            msg.arg1 = 1;
            msg.arg2 = 1;
            mMainHandler.sendMessage(msg);
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // The start of this fragment's animation doubles as the trigger for the first server
        // refresh.
        super.onAnimationStart(animation);

        onRefresh();
    }

    @Override
    public final void clear() {

    }

    /**
     * Builds head URLs and member counts for the local rooms in a database request, then hands
     * both lists to the adapter.
     */
    private void loadGroupHeads() {
        DBEvent.sendDbRequest(new DBInUiRequest(null) {

            @Override
            public Object dbOperation(Object params) {
                List<ArrayList<String>> urlList = new ArrayList<ArrayList<String>>();
                List<Room> rooms = GroupDao.getDiscussionRoom();
                // Reversed to match the order setData gives the adapter's rooms, since rows and
                // head data are paired by position.
                Collections.reverse(rooms);
                List<Integer> numList = new ArrayList<Integer>();
                for (Room room : rooms) {
                    List<Contact> contacts = GroupDao.getContactFromRoom(room);
                    ArrayList<String> urls = new ArrayList<String>();
                    int size = contacts.size();
                    // The count includes the current user, while the images below leave that user
                    // out.
                    numList.add(size);
                    for (Contact contact : contacts) {
                        // Caps each list at four URLs. A room of the user plus six others yields
                        // the first four others' URLs and a count of 7.
                        if (urls.size() >= 4) {
                            break;
                        }

                        // user_id is compared as a string with each contact's userId.
                        String userId = String.valueOf(Variables.user_id);

                        if (!userId.equals(contact.userId)) {
                            urls.add(contact.headUrl);
                        }
                    }

                    // A lone head is dropped, so a room with just the user and one other gets an
                    // empty list while its count stays 2.
                    if (urls.size() <= 1) {
                        urls.clear();
                    }
                    urlList.add(urls);
                }

                Pair<List<ArrayList<String>>, List<Integer>> p = new Pair<List<ArrayList<String>>, List<Integer>>(urlList, numList);
                return p;

            }

            @Override
            public void onDbOperationFinishInUI(Object params, final Object result) {
                // Applied through runOnUiThread, and skipped while the adapter does not exist yet.
                runOnUiThread(new Runnable() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        if (mAdapter != null) {
                            Pair<List<ArrayList<String>>, List<Integer>> pair = (Pair<List<ArrayList<String>>, List<Integer>>) result;
                            mAdapter.setHeadData(pair.first, pair.second);
                        }
                    }
                });

            }

        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each action reads only the argument keys it needs. Without an actionType, nothing here
        // is set.
        Bundle bundle = arguments;
        if (!TextUtils.isEmpty(bundle.getString("actionType"))) {
            // valueOf throws IllegalArgumentException for a string that is not the name of a
            // ChatAction constant.
            chatAction = ChatAction.valueOf(bundle.getString("actionType"));
            forwardMessage = (MessageHistory) bundle.getSerializable("forwardMessage");
            if (chatAction == ChatAction.FEED_TO_TALK) {
                sourceFilter = bundle.getString("source_filter");
                feedId = bundle.getLong("feed_id");
                model = bundle.getInt("model");
                hashCode = bundle.getInt("hash_code");
            }
            if (chatAction == ChatAction.GROUP_CARD) {
                sourceFilter = bundle.getString("source_filter");
                groupInfo = (GroupInfo) bundle.getSerializable("group_info");
                isFromChat = bundle.getBoolean("is_from_chat", false);
                fromFragment = bundle.getString("from_fragment");
            }
            if (chatAction == ChatAction.APPSHARE_TO_TALK) {
                // The whole argument bundle is kept for the share dialog.
                shareBundle = bundle;
            }
            if (chatAction == ChatAction.PUBLIC_ACCOUNT) {
                accountName = bundle.getString("account_name");
                accountIntro = bundle.getString("account_intro");
                accountHeadUrl = bundle.getString("account_head_url");
                accountUid = bundle.getLong("account_uid");
            }
        }
    }

    /**
     * @See com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener
     */
    @Override
    public final void onRefresh() {
        // arg1 0 shows the progress bar, and arg2 0 skips the redraw.
        Message msg = mMainHandler.obtainMessage();
        msg.what = 1;
        msg.arg1 = 0;
        msg.arg2 = 0;
        mMainHandler.sendMessage(msg);
        QueryGroupList listener = new QueryGroupList() {

            @Override
            public final void onGroupListReceived(Iq node) {
                super.onGroupListReceived(node);

                // The reply node is not parsed here; the room list is reread from GroupDao after
                // the super call.
                List<Room> rooms = GroupDao.getDiscussionRoom();
                // The counter is in place before the first query goes out, so every reply lowers
                // it. With no rooms it starts at 0, so the check below ends the refresh at once.
                mPendingRoomQueries = new AtomicInteger(rooms.size());
                List<Room> retRooms = new ArrayList<Room>();
                for (Room room : rooms) {
                    retRooms.add(room);
                    queryRoomInfo(room);
                }

                // arg1 0 marks a server result, so an empty list shows the empty view without
                // another autoRefresh.
                Message msg = mMainHandler.obtainMessage();
                msg.what = 0;
                msg.arg1 = 0;
                msg.obj = retRooms;
                mMainHandler.sendMessage(msg);

                // With no rooms to query, this call ends the refresh straight away.
                checkRefreshFinished();
            }
        };

        IqNodeMessage queryMessage = new IqNodeMessage(QueryGroupList.buildGroupListRequest(), listener) {

            @Override
            public void onStatusChanged(int status) {
                // Status 3 or 5 on the list request only rechecks the counter. If no room queries
                // are pending, this ends the refresh.
                switch (status) {
                    case 3:
                    case 5:
                        checkRefreshFinished();
                        break;
                    default:
                        break;
                }

            }

        };

        queryMessage.send();

    }

    /**
     * Each room query lowers mPendingRoomQueries on its reply, its error response or status 5,
     * then rechecks whether the refresh is done.
     */
    private void queryRoomInfo(Room room) {
        QueryRoomInfo listener = new QueryRoomInfo() {
            @Override
            public final void onRoomInfoReceived(Iq node) {
                super.onRoomInfoReceived(node);

                mPendingRoomQueries.decrementAndGet();
                checkRefreshFinished();
            }

            @Override
            public final void onErrorResponse(XMPPNode node) {
                super.onErrorResponse(node);
                mPendingRoomQueries.decrementAndGet();
                checkRefreshFinished();
            }

        };

        IqNodeMessage queryMessage = new IqNodeMessage(QueryRoomInfo.buildRoomInfoRequest(room.roomId), listener) {

            @Override
            public void onStatusChanged(int status) {
                // Status 5 lowers the counter and falls into case 3, which only rechecks. Status 3
                // on its own leaves the count unchanged.
                switch (status) {
                    case 5:
                        mPendingRoomQueries.decrementAndGet();
                        // falls through
                    case 3:
                        checkRefreshFinished();
                        break;
                    default:
                        break;
                }

            }

        };
        queryMessage.send();
    }

    @ProguardKeep
    public void clearRooms() {

        if (Variables.isNewUserFlag) {

        }
    }

    /**
     * Sends a quit request for the room and posts each outcome's UI work to the application
     * handler. Every outcome hides the overlay; an error response, or status 3 or 5, also shows a
     * toast.
     */
    private void quitRoom(final Room room) {
        QuitRoom listener = new QuitRoom() {
            @Override
            public final void onRoomQuit(Iq iq) {
                super.onRoomQuit(iq);

                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        hideOverlay();
                    }
                });

            }

            @Override
            public final void onErrorResponse(XMPPNode node) {
                // The error node is cast to Iq so its error message can be shown in the toast.
                final Iq iq = (Iq) node;
                super.onErrorResponse(iq);

                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        hideOverlay();
                        Methods.showToast(iq.getErrorMsg(), false);
                    }
                });

            }

        };
        IqNodeMessage queryMessage = new IqNodeMessage(QuitRoom.buildQuitRoomRequest(room.roomId), listener) {

            @Override
            public void onStatusChanged(int status) {
                switch (status) {
                    case 3:
                    case 5:
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                hideOverlay();
                                Methods.showToast(2131428134, false);
                            }
                        });
                    default:
                        break;
                }

            }

        };
        queryMessage.send();
    }
}
