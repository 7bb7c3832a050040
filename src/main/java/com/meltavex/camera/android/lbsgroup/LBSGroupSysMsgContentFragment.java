/*
 * Shows a pull-to-refresh list of group system messages: it loads them from the local database,
 * fetches new ones from the server, stores them and reloads the list. Data flows from the network
 * response into parseSysMsg, into the database, then back through loadMessagesFromDb into
 * allMessages, and is sorted and handed to the adapter by messageHandler. refreshHandler picks the
 * source: message 1 reads the database and message 0 fetches from the network. A refresh
 * broadcast, a pull-down or the view's creation also marks messages read and cancels the matching
 * system notifications after a short delay.
 */
package com.meltavex.camera.android.lbsgroup;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.lbsgroup.adapter.LBSGroupSysMsgAdapter;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.GroupSysMsg;
import com.meltavex.camera.android.network.talk.db.module.LBSGroupSystemMessageDao;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.db.orm.query.Delete;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.news.NewsConstant;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.ClickMapping;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonNum;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LBSGroupSysMsgContentFragment extends MiniPublishFragment implements ScrollOverListView.OnPullDownListener{
    private static String TAG = "LBSGroupSysMsgContentFragment";
    EmptyErrorView emptyErrorView;
    LBSGroupSysMsgAdapter adapter = null;
    private View titleBarButton;
    ScrollOverListView mListView;
    Activity mActivity;
    private static final int PAGE_SIZE = 20;
    private static String ACTION_REFRESH = "com.meltavex.camera.android.lbsgroup.LBSGroupSysMsgContentFragment.refresh";
	private ArrayList<LBSGroupSystemMessageDao> displayList = new ArrayList<LBSGroupSystemMessageDao>();   //当前显示的群消息
	ArrayList<LBSGroupSystemMessageDao> allMessages = new ArrayList<LBSGroupSystemMessageDao>();  //存放从DB中读取的所有群消息
    /**
     * 接收刷新广播，重新获取并显示最新的群系统消息
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 重新从服务器获取群系统消息
            onRefresh();
            // After the half-second delay in scheduleRefresh, every group system message is marked
            // read and its notifications are cancelled.
            scheduleRefresh();
        }
    };
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the marker that onCreate set, so the shared variable no longer names this screen
        // once it is gone.
        Variables.cachedDisplayText = "";
        // Pairs with the registerReceiver call in onCreate; Android throws
        // IllegalArgumentException if the receiver is not registered.
        getHostActivity().unregisterReceiver(receiver);
        if (allMessages != null) {
        	allMessages.clear();   
            allMessages = null;
        }
        if(displayList!=null)
        {
        	displayList.clear();
        	displayList = null;
        }
    }
    @Override
    public String getTitleText() {
        return getResources().getString(R.string.lbsgroup_sysmsg_title);
    }

    @Override
    public View createLeftView(Context context, ViewGroup group) {
        if (titleBarButton == null) {
            final String title = "清空";
            titleBarButton = TitleBarUtils.createSelectorTitleText(context,
                    title);

            titleBarButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                  // With nothing listed, only a toast is shown and no confirmation dialog opens.
                  if (adapter.getCount() == 0) {
                    Toast.makeText(mActivity, "暂无可删除群消息", Toast.LENGTH_SHORT).show(); 
                  }else{
                  RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(
                            mActivity);
                    builder.setMessage(R.string.clear_all_notice)
                            .setPositiveButton(
                                    getResources().getString(R.string.sure),
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        	// The deletion is sent as a database request, and the
                                        	// adapter below is emptied at once without waiting for
                                        	// that request to finish.
                                        	DBEvent.sendDbRequest(new NoArgDBRequest(){
                                                @Override
                                                public void dbOperation() {
                                                    LBSGroupSystemMessageDao.clearAll();
                                                    new Delete().from(Session.class).where("last_msg_type = ?", MessageType.GROUPSYSMSG).execute(); // 清空有关群系统消息session
                                                }
                                            });   
                                        	adapter.clear();
                                        	adapter.notifyDataSetChanged();
                                            // The adapter was just cleared, so this branch always
                                            // runs and shows the empty-list tip.
                                            if (adapter.getCount() == 0) {
                                                mListView.setFooterDividersEnabled(false);
                                                emptyErrorView.showMessage(R.drawable.common_tip_message_icon,
                                                        RenrenApplication.getContext().getString(R.string.empty_view_no_sysmsg_tip));
                                            }
                                            // Stops the pull-down indicator in case a refresh was
                                            // in progress when the list was cleared.
                                            mListView.refreshComplete();
                                        }
                                    })
                            .setNegativeButton(R.string.cancel,
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).create().show();
                  }
                }
            });
        }
        return titleBarButton;
    }

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the fragment; what 0 carries either allMessages or displayList as msg.obj.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://将数据显示到界面上
                    ArrayList<LBSGroupSystemMessageDao> sysMsgList = (ArrayList<LBSGroupSystemMessageDao>) msg.obj;
                    // A null list shows the same empty tip as an empty list but leaves the
                    // adapter's current data in place.
                    if (sysMsgList == null) {
                        emptyErrorView.showMessage(R.drawable.common_tip_message_icon,
                                RenrenApplication.getContext().getString(R.string.empty_view_no_sysmsg_tip));
                        mListView.setFooterDividersEnabled(false);
                    } else {
                        new StringBuilder("LBSGroupSysMsgContentFragment - list size = ").append(sysMsgList.size());
                        // Sorts in place, so the caller's own list, allMessages or displayList, is
                        // reordered newest first before the adapter gets it.
                        sortByMsgTime(sysMsgList);
                        adapter.setData(sysMsgList);
                        adapter.notifyDataSetChanged();
                        if (sysMsgList.isEmpty()) {
                            mListView.setFooterDividersEnabled(false);
                            emptyErrorView.showMessage(R.drawable.common_tip_message_icon,
                                    RenrenApplication.getContext().getString(R.string.empty_view_no_sysmsg_tip));
                        } else {
                            mListView.setFooterDividersEnabled(true);
                            emptyErrorView.hide();
                        }
                    }
                    // Runs on every path of case 0, ending the refresh started through
                    // refreshHandler.
                    mListView.refreshComplete();
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getHostActivity();
        // Marks messages read and clears notifications half a second after the view is created.
        scheduleRefresh();
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.talk_whisper_layout, null);
        mListView = (ScrollOverListView) layout.findViewById(R.id.list);
        ClickMapping.bindView(layout,LBSGroupSysMsgContentFragment.this);
        adapter = new LBSGroupSysMsgAdapter(mActivity, this);
        addDefaultOverlay(layout);
        mListView.setAdapter(adapter);
        mListView.setOnPullDownListener(this);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setFooterDividersEnabled(false);
        mListView.setDivider(null);
        mListView.setOnScrollListener(new ListViewScrollListener(adapter));
        // Shows tip messages over the list inside the inflated layout; it must exist before
        // messageHandler or onRefresh use it.
        emptyErrorView = new EmptyErrorView(mActivity, layout, mListView);

        // The startRefresh animation is posted to the UI thread, while the fetch or database load
        // is started from this handler's own thread.
        refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            	mListView.startRefresh();
                            }
                        });
                        fetchSysMsgFromNetwork();
                        break;
                    case 1:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            	mListView.startRefresh();                                    
                            }
                        });
                        loadMessagesFromDb();
                        break;
                    default:
                        break;
                }
            }
        };

        // The first fill reads only the local database; the network is contacted only when
        // onRefresh sends message 0.
        refreshHandler.sendEmptyMessage(1);

        return layout;
    }

    final void scheduleRefresh(){
        // The application-wide handler runs the runnable even if this fragment's view is gone by
        // then.
        Handler handler = RenrenApplication.getApplicationHandler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clearNotifications(true);
            }
        }, 500);
    }
    /**
     * When onUI is true, a database request marks every group system message read; notifications
     * are cancelled in either case.
     */
    public static void clearNotifications(boolean onUI) {
        if (onUI) {
            DBEvent.sendDbRequest(new SampleDBUIRequest() {
                @Override
                public void dbOperation() {
                    GroupSysMsg.setAllGroupSysMsgHasRead();
                }
                @Override
                public void onDbOperationFinishInUI() {
                }
            });
        }
        // Cancels each stored notification id in turn, then empties the shared id list so the same
        // ids are not cancelled again.
        for (int index = 0; index < NewsConstant.lbsGroupNotificationIds.size(); index++) {
            NotificationManager manager = (NotificationManager)RenrenApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(NewsConstant.lbsGroupNotificationIds.get(index));
        } 
        NewsConstant.lbsGroupNotificationIds.removeAllElements();
    }
    /**
     * Appends up to PAGE_SIZE entries of allMessages to displayList, starting at its current size;
     * with 45 messages and 20 shown it adds indexes 20 to 39 and shows the footer.
     */
    private void appendPage(int end) {
		if (displayList == null || allMessages == null) return;

		// With no messages, addAll of an empty list adds nothing; only the footer is hidden.
		if (allMessages.size() <= 0) {
			mListView.setHideFooter();
			displayList.addAll(displayList.size(), allMessages);
			return;
		} else {
			// 追加下一页，不超过已读取的消息数
			int start = displayList.size();
			int pageEnd = Math.min(start + PAGE_SIZE, allMessages.size());
			for (int i = start; i < pageEnd; i++) {
				displayList.add(allMessages.get(i));
			}
			mListView.setShowFooter();
		}
	}
    /**
     * request all news from the database, 
     * and display the list of lbs group sys msgs in the inbox
     */

    private void loadMessagesFromDb() {
        // dbOperation returns the full list, and onDbOperationFinishInUI receives it as result;
        // the null argument is passed through unused.
        DBEvent.sendDbRequest(new DBInUiRequest(null) {
            @Override
            public Object dbOperation(Object arg) {
                return LBSGroupSystemMessageDao.getAllLBSGroupSysMsgFromDB();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onDbOperationFinishInUI(Object arg, Object result) {
                List<LBSGroupSystemMessageDao> messages = (List<LBSGroupSystemMessageDao>) result;
                // allMessages is set to null in onDestroy, so it is rebuilt here rather than
                // cleared.
                if (allMessages != null) {
                    allMessages.clear();
                } else {
                    allMessages = new ArrayList<LBSGroupSystemMessageDao>();
                }
                
                for (LBSGroupSystemMessageDao msg : messages) {
                	allMessages.add(msg);
                }
                // displayList gets the full list rather than one page, so a later onLoadMore finds
                // start equal to allMessages.size() and adds nothing.
                if (displayList != null) {
                    displayList.clear();
                    displayList.addAll(allMessages);
                }
                
                // 将最后的消息时间赋值，传给API；设置最后的一条新news
                if (allMessages.size() > 0) {
                    // Saves the last entry in database order, because sorting happens later in
                    // messageHandler on this same list.
                    saveLastSysMsg(allMessages.get(allMessages.size() - 1).msgID,
                    		allMessages.get(allMessages.size() - 1).msgTime);
                }

                Message msg = new Message();
                msg.what = 0;
                // Passes allMessages itself, not a copy, so the sort in messageHandler reorders
                // this field.
                msg.obj = allMessages;
                messageHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Stores the id in settings and the time in the shared field that fetchSysMsgFromNetwork sends
     * to the server; Long.parseLong throws NumberFormatException if createTime is not a plain
     * integer.
     */
    private static void saveLastSysMsg(long nid, String createTime) {
        SettingManager.getInstance().setLbsGroupSysMsgNid(nid);
        Variables.lastChatTimeC = Long.parseLong(createTime);
    }

    /**
     * fetch the latest lbs group sys msg from remote server.
     * 
     */
    private void fetchSysMsgFromNetwork() {
    	// Each path that does not store new messages calls refreshComplete, so the indicator
    	// started by refreshHandler always stops; the store path stops it through
    	// loadMessagesFromDb and messageHandler.
    	INetResponse iReponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value) {
                if (value instanceof JsonObject) {
                    final JsonObject o = (JsonObject) value;
                    if (Methods.noError(request, o)) {
                        
                        // A missing news_list and an empty one are handled alike: the saved nid is
                        // left as it is and only the indicator is stopped.
                        JsonArray jsonArray = o.getJsonArray("news_list");
                        // 如果jsonArray非空，说明之前有通知，更新自己保存的NID；否则，说明没新通知，保持原来的NID
                        if (jsonArray != null) {
                            if (jsonArray.size() > 0) {

                                // The array is copied into a final local so the database request
                                // below can read it after this callback returns.
                                final JsonObject[] objects = new JsonObject[jsonArray.size()];
                                jsonArray.copyInto(objects);

                                // 每次重新从API拉取完信息后，应该更新最新收到的消息的NID
                                JsonObject firstOne = (JsonObject) jsonArray.get(0);
                                // The new nid comes from the first element of the first item's id
                                // array.
                                JsonNum idNum = (JsonNum) firstOne.getJsonArray("id").get(0);
                                if (idNum != null) {
                                    SettingManager.getInstance().setLbsGroupSysMsgNid(Long.parseLong(idNum.toString()));
                                }
                                // Each parsed message is written with insertOrUpdate, so an id
                                // that is already stored is updated rather than duplicated.
                                DBEvent.sendDbRequest(new SampleDBUIRequest() {
                                    @Override
                                    public void dbOperation() {
                                        for (JsonObject o : objects) {
                                            LBSGroupSystemMessageDao sysmsg = parseSysMsg(o);
                                            LBSGroupSystemMessageDao.insertOrUpdateLBSGroupSysMsg(sysmsg.msgID, sysmsg.groupId,
                                                    sysmsg.headUrl, sysmsg.userId, sysmsg.userName, sysmsg.groupMsgType,
                                                    sysmsg.groupMsgDescription, sysmsg.msgTime);
                                        }
                                    }

                                    @Override
                                    public void onDbOperationFinishInUI() {
                                        // Re-reads the whole table after the writes finish, so the
                                        // list shows stored and new messages together, sorted
                                        // again in messageHandler.
                                        loadMessagesFromDb();
                                    };
                                });
                            }else{
                                mListView.refreshComplete();
                            }
                        }else{
                            mListView.refreshComplete();
                        }
                        
                    } else {
                        o.getNum("error_code");
                        mListView.refreshComplete();
                    }

                } else {
                    mListView.refreshComplete();
                }

            }
        };
        // Sends the stored nid and the time saved by saveLastSysMsg with the request; both values
        // are updated after each successful load.
        long nid = SettingManager.getInstance().getLbsGroupSysMsgNid();
        new StringBuilder("LBSGroupSysMsgContentFragment - 获取LBSGROUP系统消息 - nid = ").append(nid);
        ServiceProvider.getNewsList(iReponse, "661, 663", 0, nid, Variables.lastChatTimeC, false);
    }

    /**
     * Builds one stored message from a news item, reading only the first element of the head_url,
     * user_id, user_name and id arrays; getNum values are turned into text before being parsed as
     * long.
     */
    private static LBSGroupSystemMessageDao parseSysMsg(JsonObject object) {
        new StringBuilder("JO = ").append(object.toJsonString());
        LBSGroupSystemMessageDao msg = new LBSGroupSystemMessageDao();
        // 组ID
        msg.groupId = Long.parseLong(String.valueOf(object.getNum("source_id")));
        // 头像
        msg.headUrl = String.valueOf(object.getJsonArray("head_url").get(0));
        // 用户ID
        msg.userId = Long.parseLong(String.valueOf(object.getJsonArray("user_id").get(0)));
        // 用户名
        msg.userName = String.valueOf(object.getJsonArray("user_name").get(0));
        // 群消息类型
        msg.groupMsgType = (int)object.getNum("sub_type");
        // 消息是否已被回复，初始为 -1
        msg.isAccepted = -1;
        // 描述
        msg.groupMsgDescription = object.getString("title");
        // 消息ID
        msg.msgID = Long.parseLong(String.valueOf(object.getJsonArray("id").get(0)));
        // 消息时间
        msg.msgTime = String.valueOf(object.getNum("time"));        
        new StringBuilder("PARSED SYS MSG MODEL = ").append(msg.toString());
        return msg;
    }
    
    /**
     * Sorts the list in place, newest first; an empty list returns before Collections.sort is
     * called.
     */
    public static void sortByMsgTime(ArrayList<LBSGroupSystemMessageDao> list)
    {
    	if(list.size() == 0)
    		return;
    	else{
    		// 按消息时间倒序排列
    		Collections.sort(list, new Comparator(){
    			// Compares the time strings as text, ignoring case; with dao1 time "1500" and dao2
    			// time "1600", dao2 is greater, so 1 is returned and dao2 sorts before dao1.
    			private int compareByTime(final LBSGroupSystemMessageDao dao1, final LBSGroupSystemMessageDao dao2){
    				if(dao2.msgTime.compareToIgnoreCase(dao1.msgTime) > 0){
    					return 1;
    				}else if(dao2.msgTime.compareToIgnoreCase(dao1.msgTime) == 0){
    					return 0;
    				}else
    					return -1;
    			}
				@Override
				public int compare(Object lhs, Object rhs) {
					return compareByTime((LBSGroupSystemMessageDao)lhs, (LBSGroupSystemMessageDao)rhs);
				}});
    		
    	}
    }

    /**
     * Assigned in createContentView; onRefresh sends to it, so a refresh relies on the view having
     * been created.
     */
    private Handler refreshHandler = null;

    /**
     * The loading tip appears only when nothing is loaded yet; otherwise the current list stays
     * visible during the network fetch.
     */
    @Override
    public void onRefresh() {
        if (allMessages == null || allMessages.isEmpty()) {
            emptyErrorView.showMessage(R.drawable.common_tip_message_icon,
                    RenrenApplication.getContext().getString(R.string.empty_view_loading_sysmsg_tip));
        }
        refreshHandler.sendEmptyMessage(0);
    }

    @Override
    public void onLoadMore(){
    	Methods.log("onMore ");

    	if (displayList != null && allMessages != null) {
    		if (allMessages.size() <= 0) {
    			mListView.setHideFooter();
    			displayList.addAll(displayList.size(), allMessages);
    		} else {
    			// 追加下一页，不超过已读取的消息数
    			int start = displayList.size();
    			int pageEnd = Math.min(start + PAGE_SIZE, allMessages.size());
    			for (int i = start; i < pageEnd; i++) {
    				displayList.add(allMessages.get(i));
    			}
    			if (pageEnd < allMessages.size()) {
    				mListView.setShowFooter();
    			} else {
    				mListView.setHideFooter();
    			}
    		}
    	}
    	// The displayList posted here is sorted and set on the adapter by messageHandler,
    	// replacing whatever the adapter held.
    	Message msg = new Message();
    	msg.what = 0;
    	msg.obj = displayList;
    	messageHandler.sendMessage(msg);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records this screen in a shared variable that onDestroy resets to an empty string.
        Variables.cachedDisplayText = "LBSGroupSysMsgContentFragment";
        IntentFilter filter = new IntentFilter(ACTION_REFRESH);
        // Listens for the ACTION_REFRESH broadcast for the whole fragment lifetime, until
        // onDestroy unregisters it.
        getHostActivity().registerReceiver(receiver, filter);
    }
}
