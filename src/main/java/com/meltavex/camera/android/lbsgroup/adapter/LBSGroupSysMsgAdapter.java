/*
 * Backs a list of group system messages, turning each LBSGroupSystemMessageDao into one row: the
 * join-request holder when groupMsgType is 1, the general holder otherwise. getView fills the row,
 * chooses what its taps do from the message type and, the first time a message object is shown,
 * asks the server to remove that message. Accept and reject buttons call handleJoinGroupRequest.
 * On a success code, setMsgHandleResult stores the answer through a DB request, updates the
 * matching in-memory rows and reloads every message, which reaches setData through the handler and
 * refreshes the list. Accepting an invitation also fetches the group's details and saves them
 * locally.
 */
package com.meltavex.camera.android.lbsgroup.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.view.MessageHeadView;
import com.meltavex.camera.android.friends.nearby.BaseNearbyUserFragment;
import com.meltavex.camera.android.friends.nearby.BaseNearbyUserFragment.NoErrorResult;
import com.meltavex.camera.android.lbsgroup.LBSGroupSysMsgContentFragment;
import com.meltavex.camera.android.lbsgroup.StatisticsEnum;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment.ParamsBuilder;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.network.talk.db.LbsGroupDao;
import com.meltavex.camera.android.network.talk.db.module.LBSGroupSystemMessageDao;
import com.meltavex.camera.android.network.talk.db.orm.query.Select;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.ViewMapUtil;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class LBSGroupSysMsgAdapter extends BaseAdapter {
    private static final String TAG = "LBSGroupSysMsgAdapter";
    
    
 
    /**
     * Used for resources, text styles and rich text. The network callbacks cast it to Activity to
     * reach the UI thread, so it must be an Activity whenever a button is tapped. Stays null if
     * the constructor received a null context.
     */
    Context mContext = null;
    /**
     * Shows a blocking overlay while a join request is in flight; each response callback hides it
     * again.
     */
    BaseFragment baseFragment = null;
    
    /**
     * Rows in display order, replaced as a whole by setData. It is created in the constructor and
     * never reassigned, so it is not null afterwards.
     */
    List<LBSGroupSystemMessageDao> sysMsgList = null;
    
    /**
     * Empties the rows without calling notifyDataSetChanged, so the list view shows the change
     * only after a later notify or setData.
     */
    public final void clear() {
        if (sysMsgList != null) {
            sysMsgList.clear();
        }
    }
    
    
    /**
     * A null context is logged and leaves both mContext and baseFragment null, but the list is
     * still created, so getCount returns 0 instead of throwing.
     */
    public LBSGroupSysMsgAdapter(Context context,BaseFragment baseFragment) {
        if (context != null) {
            mContext = context;
            this.baseFragment = baseFragment;
        } else {
            Log.e("MARK", "LBSGroupSysMsgAdapter - context = null");
        }
        
        sysMsgList = new ArrayList<LBSGroupSystemMessageDao>();
    }

    @Override
    public int getCount() {
        return sysMsgList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0 to getCount() - 1 throw IndexOutOfBoundsException, as ArrayList.get
        // does.
        return sysMsgList.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        // The position is used as the id, so an id does not follow its message after setData
        // reorders or replaces the rows.
        return arg0;
    }
    
    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (0 and 1), because the
        // list view keeps a separate pool of recycled rows for each type.
        return 2;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Type 1 (a request to join a group) maps to view type 0 and the join-request layout.
        // Every other type, including unknown ones, maps to view type 1 and the general layout.
        if (sysMsgList.get(position).groupMsgType == 1) {
            return 0;
        } else {
            return 1;
        }
    }
    
    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        
        Log.d("MARK", "LBSGroupSysMsgAdapter - getView - position = " + position);
        
        View viewItem = null;
        
        final LBSGroupSystemMessageDao dao = sysMsgList.get(position);
        LBSGroupSysMsgAdapter$JoinGroupViewHoler joinGroupViewHoler = null;
        LBSGroupSysMsgAdapter$ViewHolder viewHolder = null;
        
        // Branching on the view type means the convertView handed to bindClass belongs to the same
        // layout as the holder class. pair.first is the filled holder and pair.second is the row
        // view that is returned.
        if (getItemViewType(position) == 0) {
            Pair<LBSGroupSysMsgAdapter$JoinGroupViewHoler, View> pair = ViewMapUtil.bindClass(LBSGroupSysMsgAdapter$JoinGroupViewHoler.class, convertView);
            joinGroupViewHoler = pair.first;
            setJoinGroupContent(joinGroupViewHoler, dao);
            // Runs after setJoinGroupContent, so the RichTextParser output replaces the plain
            // description set there. LinkMovementMethod makes links inside that text respond to
            // taps.
            joinGroupViewHoler.msgContentTV.setMovementMethod(LinkMovementMethod.getInstance());
            joinGroupViewHoler.msgContentTV.setText(RichTextParser.getInstance().buildText(mContext, dao.groupMsgDescription));
            viewItem = pair.second;
        } else {
            Pair<LBSGroupSysMsgAdapter$ViewHolder, View> pair = ViewMapUtil.bindClass(LBSGroupSysMsgAdapter$ViewHolder.class, convertView);
            viewHolder = pair.first;
            // Type 7 rows take no taps (see setContentView), so they get a plain white background
            // instead of the pressed-state selector. The background is set on every bind so a
            // reused row view does not keep another message's background.
            if (dao.groupMsgType == 7) {
                viewHolder.itemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                viewHolder.itemLayout.setBackgroundResource(R.drawable.list_item_bg_selecter);
            }
            // setContentView also fills header, time and click handling; the rich text below must
            // come after it for the same reason as in the join branch.
            setContentView(viewHolder, dao);
            viewHolder.msgContentTV.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.msgContentTV.setText(RichTextParser.getInstance().buildText(mContext, dao.groupMsgDescription));
            viewItem = pair.second;
        }
        
        
        
        // The flag lives on the in-memory object, so repeated binds of the same object (scrolling
        // back, notifyDataSetChanged) send the removal request only once. It is set right after
        // the request goes out, whatever the server later answers.
        if(!dao.hasHandled) {
            removeNewsById(dao.msgID);
            dao.hasHandled = true;
        }
        return viewItem;
    }
    
    /**
     * Fills a general row and decides what tapping does. Types 2 to 6 and 11 to 15 open the group
     * page, 9 and 10 open the user's profile, 7 does nothing, and 8 (an invitation) shows accept
     * and reject buttons or the recorded answer. getView never passes type 1 here, because
     * getItemViewType sends it to setJoinGroupContent, so type 1 reaches the logging default along
     * with unknown types.
     */
    private void setContentView(LBSGroupSysMsgAdapter$ViewHolder viewHolder, final LBSGroupSystemMessageDao dao) {
        if (dao == null) {
            Log.e("MARK", "LBSGroupSysMsgAdapter - setContentView - msgModel == null");
            return;
        }
        
        setHeadImage(viewHolder.headImg, dao.headUrl);
        
        viewHolder.title.setText(dao.userName);
        viewHolder.time.setText(formatTime(dao.msgTime));
        // Plain placeholder text; getView replaces it with parsed rich text right after this
        // method returns.
        viewHolder.msgContentTV.setText(dao.groupMsgDescription);
        
        switch (dao.groupMsgType) {
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
            // The button panel is hidden for every type that needs no answer. Setting it on each
            // bind matters because the holder may come from a row that last showed an invitation.
            viewHolder.btnLayout.setVisibility(View.GONE);
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoGroupProfilePage(mContext, dao.groupId);
                }
            });
            break;
        case 9:
        case 10:
            viewHolder.btnLayout.setVisibility(View.GONE);
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping opens the profile of the user the message is about;
                    // gotoUserProfilePage ignores a zero id or a null name.
                    long userId = dao.userId;
                    String userName = dao.userName;
                    gotoUserProfilePage(mContext, userId, userName);
                }
            });
            break;
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
            viewHolder.btnLayout.setVisibility(View.GONE);
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoGroupProfilePage(mContext, dao.groupId);
                }
            });
            break;
        // Type 7 rows ignore taps entirely, matching the white background getView gives them.
        case 7:
            viewHolder.btnLayout.setVisibility(View.GONE);
            viewHolder.itemLayout.setClickable(false);
            break;
        // Invitation row. isAccepted 2 means accepted and 3 means rejected, the same codes the two
        // buttons send to the server. Any other value means no answer yet, and both buttons are
        // offered.
        case 8: {
            switch (dao.isAccepted) {
            case 2:
                // Answered: the accept button is hidden and the left button stays as a disabled
                // label naming the answer.
                viewHolder.btnRight.setVisibility(View.GONE);
                viewHolder.btnLayout.setVisibility(View.VISIBLE);
                viewHolder.btnLeft.setVisibility(View.VISIBLE);
                viewHolder.btnLeft.setTextAppearance(mContext, R.style.commenStyle1); 
                viewHolder.btnLeft.setText(R.string.Group_my_accpected);
                viewHolder.btnLeft.setEnabled(false);
                break;
            case 3:
                viewHolder.btnRight.setVisibility(View.GONE);
                viewHolder.btnLayout.setVisibility(View.VISIBLE);
                viewHolder.btnLeft.setVisibility(View.VISIBLE);
                viewHolder.btnLeft.setTextAppearance(mContext, R.style.commenStyle1); 
                viewHolder.btnLeft.setText(R.string.Group_my_reject);
                viewHolder.btnLeft.setEnabled(false);
                break;
                
            default:// 没作出选择
                // Not answered yet: both buttons visible and enabled. The listeners are attached
                // again on each bind, so they capture this row's dao and holder rather than those
                // of a previous row.
                viewHolder.btnLayout.setVisibility(View.VISIBLE);
                viewHolder.btnLeft.setVisibility(View.VISIBLE);
                viewHolder.btnRight.setVisibility(View.VISIBLE);
                // 按钮可点击
                viewHolder.btnLeft.setEnabled(true);
                viewHolder.btnRight.setEnabled(true);
                viewHolder.btnRight.setText(R.string.Group_accpet);
                viewHolder.btnRight.setTextAppearance(mContext, R.style.commenStyle5);
                viewHolder.btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The overlay and the disabled buttons block a second tap until the server
                        // answers.
                        baseFragment.showOverlay();
                        viewHolder.btnLeft.setEnabled(false);
                        viewHolder.btnRight.setEnabled(false);
                        // Sends the answer 2 (accept) together with group, user and message ids.
                        // View changes inside the callback go through runOnUiThread and the
                        // overlay through the application handler, so the callback may run on any
                        // thread.
                        ServiceProvider.handleJoinGroupRequest(new INetResponse() {
                            @Override
                            public void response(INetRequest request,JsonValue response) {
                                // Only a JsonObject response is read. Any other response goes
                                // straight to hiding the overlay, and the buttons stay disabled.
                                if (response instanceof JsonObject) {
                                    (((Activity)mContext)).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Queued before the success runnable below, so on
                                            // success the left button ends up disabled again; on a
                                            // failure code both buttons become usable for another
                                            // try.
                                            viewHolder.btnLeft.setEnabled(true);
                                            viewHolder.btnRight.setEnabled(true);
                                        }
                                    });
                                    final JsonObject jsonObject = (JsonObject) response;
                                    Log.d("MARK", "邀请，加入XX群, 同意按钮点击后返回的数据值 - " + jsonObject.toJsonString());
                                    
                                    // Code 1 means success. For any other code the toast shows
                                    // error_msg, or summary when error_msg is absent.
                                    int code = (int) jsonObject.getNum("code" );
                                    String summary = jsonObject.getString("summary");
                                    
                                    if (code == 1) {
                                        // Records 2 (accepted) for every stored type-8 message
                                        // from this group and user and then reloads the list; the
                                        // runnable below updates the visible row at once without
                                        // waiting for that reload.
                                        setMsgHandleResult(8, dao.groupId, dao.userId, 2);
                                        
                                        (((Activity)mContext)).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                viewHolder.btnRight.setVisibility(View.GONE);
                                                viewHolder.btnLeft.setTextAppearance(mContext, R.style.commenStyle1); 
                                                viewHolder.btnLeft.setText(R.string.Group_my_accpected);
                                                viewHolder.btnLeft.setEnabled(false);
                                            }
                                        });
                                        
                                        // After an invitation is accepted, the group's details are
                                        // fetched and saved to the local group table. The two
                                        // coordinate arguments are fixed values passed through to
                                        // the request as given.
                                        fetchGroupInfo(dao.groupId, 255000000L, 255000000L);
                                        // The server's summary is shown as the success toast.
                                        Methods.showToast(summary, false);
                                    } else {
                                        String information = jsonObject.getString("error_msg");
                                        if (information == null) {
                                            information = summary;
                                        }
                                        Methods.showToast(information, false);
                                    }
                                } 
                                
                                // 执行回调
                                RenrenApplication.getApplicationHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Posted after every response, including one that is not a
                                        // JsonObject, so the overlay comes down once an answer
                                        // arrives; the check skips hiding an overlay that is
                                        // already gone.
                                        if(baseFragment.isOverlayShowing()) {
                                            baseFragment.hideOverlay();
                                        }
                                    }
                                });
                            }
                        }, dao.groupId, dao.userId, 2, dao.msgID, false);
                        
                    }
                });
                
                // The reject button follows the same flow as accept but sends and records 3, and
                // does not fetch group details.
                viewHolder.btnLeft.setText(R.string.Group_reject);
                viewHolder.btnLeft.setTextAppearance(mContext, R.style.commenStyle1); 
                viewHolder.btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseFragment.showOverlay();
                        viewHolder.btnLeft.setEnabled(false);
                        viewHolder.btnRight.setEnabled(false);
                        ServiceProvider.handleJoinGroupRequest(new INetResponse() {
                            @Override
                            public void response(INetRequest request,JsonValue response) {
                                if (response instanceof JsonObject) {
                                    Log.d("MARK", "点击拒绝 - obj = " + response.toJsonString());
                                    
                                    (((Activity)mContext)).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            viewHolder.btnLeft.setEnabled(true);
                                            viewHolder.btnRight.setEnabled(true);
                                        }
                                    });
                                    final JsonObject jsonObject = (JsonObject) response;
                                    int code = (int) jsonObject.getNum("code" );
                                    String summary = jsonObject.getString("summary");
                                    if (code == 1) {
                                        // 3 is the rejected code, which the isAccepted 3 branch
                                        // above shows as a disabled label.
                                        setMsgHandleResult(8, dao.groupId, dao.userId, 3);
                                        
                                        (((Activity)mContext)).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                viewHolder.btnRight.setVisibility(View.GONE);
                                                viewHolder.btnLeft.setTextAppearance(mContext, R.style.commenStyle1); 
                                                viewHolder.btnLeft.setText(R.string.Group_my_reject);
                                                viewHolder.btnLeft.setEnabled(false);
                                            }
                                        });
                                        
                                        
                                        // The server's summary is shown as the success toast.
                                        Methods.showToast(summary, false);
                                    } else {
                                        String information = jsonObject.getString("error_msg");
                                        if (information == null) {
                                            information = summary;
                                        }
                                        Methods.showToast(information, false);
                                    }
                                } 
                                
                                // 执行回调
                                RenrenApplication.getApplicationHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(baseFragment.isOverlayShowing()) {
                                            baseFragment.hideOverlay();
                                        }
                                    }
                                });
                            }
                        }, dao.groupId, dao.userId, 3, dao.msgID, false);
                        
                    
                        
                    }
                });
                break;
            }
            
            // Set in every isAccepted state: tapping the row body opens the group page, separately
            // from the two buttons.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoGroupProfilePage(mContext, dao.groupId);
                }
            });
        }
            // Ends case 8; this break sits outside the braces of the case block.
            break;
        case 1:
        default:
            // Reached for type 1 and for unknown types. It only logs, leaving the button panel and
            // row listener as they were.
            Log.e("MARK", "LBSGroupSysMsgAdapter - 群消息类型不合法，msgModel.getGroupMsgType()" + dao.groupMsgType);
        }
    }
    
    /**
     * 设置验证群主消息处理结果，并且刷新界面
     * 
     * @param groupMsgType  群消息类型
     */
    private void setMsgHandleResult(int groupMsgType,final Long groupId,final Long userId,final int handleResult) {
        // handleResult is one of the codes the buttons send (0 or 1 for type 1, 2 or 3 for type 8)
        // and becomes isAccepted on the matching rows.
        if (sysMsgList != null) {
            // The query, the writes and the reload all run inside dbOperation. Results return
            // through handler rather than onDbOperationFinishInUI, which is left empty.
            DBEvent.sendDbRequest(new SampleDBUIRequest() {
                
                @Override
                public void onDbOperationFinishInUI() {
                    
                }
                
                @Override
                public void dbOperation() {
                    // Matches on group, user and type, so every stored copy of the same request or
                    // invitation gets the answer, not only the message that was tapped.
                    List<LBSGroupSystemMessageDao> accountList = new Select().from(LBSGroupSystemMessageDao.class)
                            .where("group_id = ? and user_id = ? and group_msg_type = ?", groupId,userId,groupMsgType).execute();
                    // With no matching rows nothing is written and no reload is sent, so the
                    // in-memory list stays as it is.
                    if (accountList != null && accountList.size() != 0) {
                        for(final LBSGroupSystemMessageDao lbsGroupSystemMessageDao : accountList){
                            // sysMsgList is only read and written on the UI thread, so the update
                            // is posted there.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Matches by msgID, so only list entries for the stored rows
                                    // found above change; a message no longer in sysMsgList is
                                    // simply skipped.
                                    for (LBSGroupSystemMessageDao lbsGroupSystemMessageDao2 : sysMsgList) {
                                        if (lbsGroupSystemMessageDao2.msgID.equals(lbsGroupSystemMessageDao.msgID)) {
                                            lbsGroupSystemMessageDao2.isAccepted = handleResult;
                                        }
                                    }
                                }
                            });
                            
                            // Persists the answer by message id right away on this thread, while
                            // the in-memory change waits in the handler queue.
                            LBSGroupSystemMessageDao.setSysMsgHandled(lbsGroupSystemMessageDao.msgID, handleResult);
                        }
                        // Full reload from the database. It is copied into an ArrayList because
                        // handleMessage casts to that type before passing it to setData.
                        List<LBSGroupSystemMessageDao> allMsgList = LBSGroupSystemMessageDao.getAllLBSGroupSysMsgFromDB();
                        ArrayList<LBSGroupSystemMessageDao> retList = new ArrayList<LBSGroupSystemMessageDao>(allMsgList.size());
                        for(LBSGroupSystemMessageDao group : allMsgList){
                            retList.add(group);
                        }
                        // what 0 is the only code handleMessage acts on. The message is queued on
                        // the same handler after the per-row runnables, so those updates run
                        // before setData replaces the list.
                        Message m = new Message();
                        m.what = 0;
                        m.obj = retList;
                        handler.sendMessage(m);
                    }
                }
            });
        
            
        } else {
            Log.e("MARK", "LBSGroupSysMsgAdapter - setMsgHandleResult - mSysMsgList == null");
        }
        
    }
    
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the adapter. setData and the posted list updates therefore run on that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            
            switch (msg.what) {

            case 0:
                
                // setMsgHandleResult sends what 0 with an ArrayList of every stored message.
                ArrayList<LBSGroupSystemMessageDao> list = (ArrayList<LBSGroupSystemMessageDao>) msg.obj;
                setData(list);
                break;

            default:
                break;
            }
        }
    };
    
    /**
     * Skips a null head view; otherwise passes the URL to MessageHeadView.setData.
     */
    private static void setHeadImage(MessageHeadView headImage,String headURL) {
        if (headImage != null) {
            headImage.setData(headURL,false);
        }
        
    }
    
    /**
     * Fills a join-request row (type 1). isAccepted 1 means accepted, 0 means rejected, and any
     * other value means unanswered and shows both buttons. The buttons send 1 (accept) or 0
     * (reject) to handleJoinGroupRequest and, on success, pass the same value to
     * setMsgHandleResult. For example, accepting sends 1, the stored rows get isAccepted 1, and
     * the next bind shows the disabled accepted label. Tapping the row opens the profile of the
     * message's user.
     */
    private void setJoinGroupContent(LBSGroupSysMsgAdapter$JoinGroupViewHoler joinGroupViewHoler,final LBSGroupSystemMessageDao dao) {
        if (dao == null) {
            Log.e("MARK", "LBSGroupSysMsgAdapter - setContentView - msgModel == null");
            return;
        }
        
        setHeadImage(joinGroupViewHoler.headImg, dao.headUrl);
        
        joinGroupViewHoler.title.setText(dao.userName);
        joinGroupViewHoler.time.setText(formatTime(dao.msgTime));
        // Placeholder text; getView overwrites it with rich text.
        joinGroupViewHoler.msgContentTV.setText(dao.groupMsgDescription);
        
        switch (dao.groupMsgType) {
        case 1:
            switch (dao.isAccepted) {
            
            // 0 is the code the reject button sends, so this branch shows the disabled rejected
            // label.
            case 0:
                joinGroupViewHoler.btnRight.setVisibility(View.GONE);
                joinGroupViewHoler.btnLayout.setVisibility(View.VISIBLE);
                joinGroupViewHoler.btnLeft.setVisibility(View.VISIBLE);
                joinGroupViewHoler.btnLeft.setTextAppearance(mContext, R.style.commenStyle1); 
                joinGroupViewHoler.btnLeft.setText(R.string.Group_my_reject);
                joinGroupViewHoler.btnLeft.setEnabled(false);
                break;
                
            case 1:
                joinGroupViewHoler.btnRight.setVisibility(View.GONE);
                joinGroupViewHoler.btnLayout.setVisibility(View.VISIBLE);
                joinGroupViewHoler.btnLeft.setVisibility(View.VISIBLE);
                joinGroupViewHoler.btnLeft.setTextAppearance(mContext, R.style.commenStyle1); 
                joinGroupViewHoler.btnLeft.setText(R.string.Group_my_accpected);
                joinGroupViewHoler.btnLeft.setEnabled(false);
                break;
                
            // Unanswered: both buttons shown and enabled. The listeners are reattached on each
            // bind so they refer to this row's dao and holder.
            default:
                joinGroupViewHoler.btnLayout.setVisibility(View.VISIBLE);
                joinGroupViewHoler.btnLeft.setVisibility(View.VISIBLE);
                joinGroupViewHoler.btnRight.setVisibility(View.VISIBLE);
                // 按钮可点击
                joinGroupViewHoler.btnLeft.setEnabled(true);
                joinGroupViewHoler.btnRight.setEnabled(true);
                joinGroupViewHoler.btnRight.setText(R.string.Group_accpet);
                joinGroupViewHoler.btnLeft.setTextAppearance(mContext, R.style.commenStyle1);
                joinGroupViewHoler.btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same guarded flow as the invitation buttons: the overlay goes up and
                        // both buttons are disabled until the response arrives.
                        baseFragment.showOverlay();
                        joinGroupViewHoler.btnLeft.setEnabled(false);
                        joinGroupViewHoler.btnRight.setEnabled(false);
                        ServiceProvider.handleJoinGroupRequest(new INetResponse() {
                            @Override
                            public void response(INetRequest request,JsonValue response) {
                                if (response instanceof JsonObject) {
                                    (((Activity)mContext)).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            joinGroupViewHoler.btnLeft.setEnabled(true);
                                            joinGroupViewHoler.btnRight.setEnabled(true);
                                        }
                                    });
                                    final JsonObject jsonObject = (JsonObject) response;
                                    Log.d("MARK", "群主同意加入群 点击后返回的数据值 - " + jsonObject.toJsonString());
                                    
                                    int code = (int) jsonObject.getNum("code" );
                                    String summary = jsonObject.getString("summary");

                                    if (code == 1) {
                                        // Stores 1 (accepted) on every type-1 message from this
                                        // user for this group. Unlike accepting an invitation, no
                                        // group details are fetched.
                                        setMsgHandleResult(1, dao.groupId, dao.userId, 1);
                                        
                                        (((Activity)mContext)).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                joinGroupViewHoler.btnRight.setVisibility(View.GONE);
                                                joinGroupViewHoler.btnLeft.setTextAppearance(mContext, R.style.commenStyle1); 
                                                joinGroupViewHoler.btnLeft.setText(R.string.Group_my_accpected);
                                                joinGroupViewHoler.btnLeft.setEnabled(false);
                                            }
                                        });
                                        
                                        Methods.showToast(summary, false);
                                    } else {
                                        String information = jsonObject.getString("error_msg");
                                        if (information == null) {
                                            information = summary;
                                        }
                                        // A failure shows error_msg, falling back to summary when
                                        // the server sent no error_msg.
                                        Methods.showToast(information, false);
                                    }
                                } 
                                
                                // 执行回调
                                RenrenApplication.getApplicationHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(baseFragment.isOverlayShowing()) {
                                            baseFragment.hideOverlay();
                                        }
                                    }
                                });
                            }
                        }, dao.groupId, dao.userId, 1, dao.msgID, false);
                        
                    }
                });
                
                joinGroupViewHoler.btnLeft.setText(R.string.Group_reject);
                joinGroupViewHoler.btnRight.setTextAppearance(mContext, R.style.commenStyle5);
                joinGroupViewHoler.btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseFragment.showOverlay();
                        joinGroupViewHoler.btnLeft.setEnabled(false);
                        joinGroupViewHoler.btnRight.setEnabled(false);
                        ServiceProvider.handleJoinGroupRequest(new INetResponse() {
                            @Override
                            public void response(INetRequest request,JsonValue response) {
                                if (response instanceof JsonObject) {
                                    (((Activity)mContext)).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            joinGroupViewHoler.btnLeft.setEnabled(true);
                                            joinGroupViewHoler.btnRight.setEnabled(true);
                                        }
                                    });
                                    final JsonObject jsonObject = (JsonObject) response;
                                    Log.d("MARK", "群主拒绝加入群请求 点击 - " + jsonObject.toJsonString());
                                    int code = (int) jsonObject.getNum("code" );
                                    String summary = jsonObject.getString("summary");
                                    if (code == 1) {
                                        // 0 marks the request as rejected, matching the isAccepted
                                        // 0 branch above.
                                        setMsgHandleResult(1, dao.groupId, dao.userId, 0);
                                        (((Activity)mContext)).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                joinGroupViewHoler.btnRight.setVisibility(View.GONE);
                                                joinGroupViewHoler.btnLeft.setTextAppearance(mContext, R.style.commenStyle1); 
                                                joinGroupViewHoler.btnLeft.setText(R.string.Group_my_reject);
                                                joinGroupViewHoler.btnLeft.setEnabled(false);
                                            }
                                        });
                                        Methods.showToast(summary, false);
                                    } else {
                                        String information = jsonObject.getString("error_msg");
                                        if (information == null) {
                                            information = summary;
                                        }
                                        Methods.showToast(information, false);
                                    }
                                } 
                                
                                // 执行回调
                                RenrenApplication.getApplicationHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(baseFragment.isOverlayShowing()) {
                                            baseFragment.hideOverlay();
                                        }
                                    }
                                });
                            }
                        }, dao.groupId, dao.userId, 0, dao.msgID, false);                
                    
                        
                    }
                });
                break;
            }
            
            // Set in every isAccepted state. A zero id or null name is only logged; the same check
            // is repeated inside gotoUserProfilePage.
            joinGroupViewHoler.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  long userId = dao.userId;
                  String userName = dao.userName;
                  if (userId != 0 && userName != null) {
                      gotoUserProfilePage(mContext, userId, userName);
                  } else {
                      Log.e("MARK", "LBSGroupSysMsgAdapter - 111 - 获取用户名及ID失败， userId = " + userId + ", userName = " + userName);
                  }
              }
          });
            break;
        // getView only sends type 1 here, so this branch sets nothing.
        default:
            break;
        }
    }
    
    /**
     * Fetches one group's details. When BaseNearbyUserFragment.noError reports NOERROR, it stores
     * them through LbsGroupDao inside a DB request. Any other result, or a response that is not a
     * JsonObject, is dropped without notice. Nothing is returned to the caller and no callback
     * reaches it.
     */
    public static void fetchGroupInfo(Long groupId,Long longitude,Long latitude) {
        ServiceProvider.getWithDefaultType(new INetResponse(){
            
            @Override
            public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
                if(jsonValue instanceof JsonObject){
                    Pair<NoErrorResult, JsonObject> noError = BaseNearbyUserFragment.noError(jsonValue);
                    final NoErrorResult noErrorResult = noError.first;
                    switch (noErrorResult) {
                        case NOERROR:
                            final JsonObject jsonObject = (JsonObject) noError.second;
                            final GroupInfo info = new GroupInfo();
                            // Fills the GroupInfo from the object that noError returned alongside
                            // the result.
                            info.fromJson(jsonObject);
                            DBEvent.sendDbRequest(new SampleDBUIRequest() {
                                
                                @Override
                                public void onDbOperationFinishInUI() {
                                }
                                
                                @Override
                                public void dbOperation() {
                                    // Ids are turned into strings and two booleans are derived:
                                    // notifyType other than 2 gives true, and hasAlreadyJoined
                                    // equal to 1 gives true. For example, notifyType 2 with
                                    // hasAlreadyJoined 1 gives false and true.
                                    LbsGroupDao.insertOrUpdateGroupById
                                    (String.valueOf(info.groupId), info.groupName, info.groupHeadUrl,
                                            info.description, info.membersCount, info.maxMemberCount,
                                            info.notifyType, info.visibleState, info.groupNumber,
                                            String.valueOf(info.ownerId),info.notifyType != 2,info.groupOwnerName,info.identity,
                                            (info.hasAlreadyJoined==1),
                                            info.latitude,
                                            info.longitude,
                                            info.poiName,
                                            1,
                                            info.groupLevel,
                                            info.groupScore,
                                            info.groupVipType,
                                            info.levelIcon
                                    );
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            }
        }, groupId, longitude, latitude, false);
    }    
    
    /**
     *  请求删除服务器端消息
     * @param newsId
     */
    private void removeNewsById(final long newsId){
        new StringBuilder("removeNewsByNewsId newsId = ").append(newsId);
        // Asks the server to delete one message. Only a response that passes Methods.noError and
        // carries result 1 marks the local copy through setSysMsgHandled. Failures are ignored,
        // and because getView has already set hasHandled, the request is not retried for that
        // object.
        ServiceProvider.removeNews(new INetResponse() {
            @Override
            public void response(INetRequest request,JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject object = (JsonObject)response;
                    if(!Methods.noError(request, object, false)){
                    } else if (object.getNum("result") == 1) {
                        LBSGroupSystemMessageDao.setSysMsgHandled(newsId);
                    }
                }
            }
        }, newsId);
    }
 
    
    // 点击唤起个人页面
    private static void gotoUserProfilePage(Context context,long userId,String userName) {
        // Opens the profile only for a nonzero id and a non-null name; otherwise it logs and does
        // nothing.
        if (userId != 0 && userName != null) {
            Bundle userBundle = new Bundle();
            userBundle.putLong("uid", userId);
            userBundle.putString("name", userName);
            UserFragment2.openProfile(context, userId, userName);
        } else {
            Log.e("MARK", "LBSGroupSysMsgAdapter - gotoUserProfilePage - 获取用户名及ID失败， userId = " + userId + ", userName = " + userName);
        }
    }
    
    // 点击唤起群信息页面
    public static void gotoGroupProfilePage(Context context,long groupId) {
        // Returns early on a null context. Otherwise it opens LbsGroupFeedFragment for the group,
        // with SYSTEM_MSG_GROUP recorded as the entry point.
        if (context == null) {
            Log.e("MARK", "LBSGroupSysMsgAdapter - gotoGroupProfilePage - mContext == null");
            return;
        }
        ParamsBuilder groupProfileParamsBuilder = new LbsGroupFeedFragment.ParamsBuilder(groupId);
        groupProfileParamsBuilder.setEnterGroupProfile(StatisticsEnum.EnterGroupProfile.SYSTEM_MSG_GROUP);
        LbsGroupFeedFragment.show(context, groupProfileParamsBuilder);
    }
    
    /**
     * 设置数据（刷新界面）
     */
    public final void setData(ArrayList<LBSGroupSystemMessageDao> sublist) {
        // A null list is logged and ignored, and the current rows stay.
        if (sublist == null) {
            Log.e("MARK", "LBSGroupSysMsgAdapter - setData - sysMsgList = null");
            return;
        }
        // sortByMsgTime receives the caller's list before it is copied in, so the display order is
        // whatever that method leaves. The rows are replaced as a whole, not merged.
        LBSGroupSysMsgContentFragment.sortByMsgTime(sublist);
        sysMsgList.clear();
        sysMsgList.addAll(sublist);
        // Must come after the list change so the list view asks getCount and getView again.
        notifyDataSetChanged();
    }
    
    /**
     * 转换时间
     */
    private static String formatTime(String timeStr) {
        // Returns a friendly string for a numeric timestamp string, or null for null or empty
        // input, which a TextView shows as empty. Non-numeric text makes Long.parseLong throw
        // NumberFormatException, which is not caught here and ends the bind.
        String formatedTime = null;
        
        if (!TextUtils.isEmpty(timeStr)) {
            // The timestamp is parsed and formatted once for this log line and once more for the
            // result.
            Log.d("MARK", "TIME = " + timeStr + ", formatedTime = " + DateFormat.formatFriendlyTime(Long.parseLong(timeStr)));
            formatedTime = DateFormat.formatFriendlyTime(Long.parseLong(timeStr)); 
        } else {
            Log.e("MARK", "LBSGroupSysMsgAdapter - 时间转换出错 - timeStr = " + timeStr);
        }
        
        return formatedTime;
    }
    
}
