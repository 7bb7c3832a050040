/*
 * Shows a paged list of earnings of one of three kinds, chosen by the integer "type" argument (0,
 * 1 or 2), under a total shown at the top. onAnimationStart sets the label, shows a progress
 * dialog and loads the first page. A pull-down calls onRefresh, which resets paging, and a pull-up
 * calls onLoadMore, which continues from the current offset. Each fetch method asks
 * ServiceProvider for a page, reads the JSON reply and posts UI changes with runOnUiThread; those
 * changes append Earning rows to the shared earnings list that EarningAdapter draws, advance
 * offset by 20 and show or hide the list footer. The fields earnings, offset and isRefresh are
 * shared by all three fetch paths. type must be read in onCreate before onCreateView and
 * onAnimationStart branch on it.
 */
package com.meltavex.camera.android.reward;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.notificationManager.NotificationHelper;
import com.meltavex.camera.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyProfitFragment extends BaseFragment implements View.OnClickListener , ScrollOverListView.OnPullDownListener{
    
    private RenrenConceptProgressDialog progressDialog;
    TextView totalCountView;
    private TextView incomeLabel;
    private ImageView backButton;
    LinearLayout emptyLayout;
    TextView emptyText;
    private LinearLayout agreementLayout;
    private LayoutInflater inflater;
    BaseActivity activity;
    private int reward_count;
    private int like_count;
    private int flag;
    /**
     * Selects the earnings kind: 0, 1 or 2, read in onCreate. onRefresh and onAnimationStart do
     * nothing for any other value, while onLoadMore sends every value other than 0 or 1 to
     * fetchActivityList.
     */
    private int type;
    /**
     * Paging position sent with each request. Each reply that has rows adds 20 after appending
     * them, and onRefresh resets it to 0. The reply handlers also use offset == 0 to tell a first
     * page, which shows the empty state, from a later page, which only hides the footer.
     */
    int offset = 0;
    ScrollOverListView listView;
    EarningAdapter adapter;
    /**
     * Set to true by onRefresh and to false by onLoadMore. The reply handlers read it to decide
     * whether to clear earnings before adding the new page. It starts false, so the first load
     * from onAnimationStart appends to the empty list.
     */
    boolean isRefresh = false;
    /**
     * Turns the current day into a yyyy-MM-dd string, and the earning count is added straight
     * after it with no separator. The result is the value given to
     * VisitorIncSyncUtil.setLastEarningTime.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    String earningCount="0.0000";
    /**
     * Rows drawn by EarningAdapter. The shown code changes this list only inside runOnUiThread
     * runnables, so the adapter never sees it change while a layout pass is running.
     */
    ArrayList<Earning> earnings = new ArrayList<Earning>();
    /**
     * Formats the millisecond timestamps in reward and activity replies as day strings.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
    private String count;
    /**
     * Total taken from the reward reply and put into totalCountView without an emptiness check.
     */
    String rewardTotalCount;
    /**
     * Total shared by the earning and activity replies, shown only when it is not empty.
     */
    String totalEarningsCount;
    
    /**
     * One list row: the date and amount text that EarningAdapter puts into the row views.
     */
    private class Earning {
        String date;
        private String note;
        String amount;
    }
    
    /**
     * Caches the child views of a row. It is stored as the row's tag, so getView skips the
     * findViewById calls when a row view is reused.
     */
    class ViewHolder{
        TextView dateView;
        ImageView topLine;
        ImageView bottomLine;
        LinearLayout dividerLayout;
        TextView amountView;
    }
    
    public MyProfitFragment() {
        super();
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept for EarningAdapter's inflation and for opening the agreement
        // web page.
        activity = this.getHostActivity();
        // With no arguments, type stays 0, so the screen shows the first kind of earnings.
        if (getArguments() != null) {
            this.type = getArguments().getInt("type");
        }
    }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the host with result code 100 and an empty Intent, the same as the title
        // back button. Returning true keeps the default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getHostActivity().finishWithResult(100, new Intent());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden while this screen is shown.
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View v = inflater.inflate(R.layout.reward_my_profit_layout, container);

        totalCountView = (TextView) v.findViewById(R.id.income_total_count);
        incomeLabel  = (TextView) v.findViewById(R.id.income_total_text);
        backButton = (ImageView) v.findViewById(R.id.title_back_btn);
        emptyLayout = (LinearLayout) v.findViewById(R.id.empty_layout);
        emptyText = (TextView) v.findViewById(R.id.empty_text);
        agreementLayout = (LinearLayout) v.findViewById(R.id.agreement_layout);
        agreementLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        listView = (ScrollOverListView) v.findViewById(R.id.my_income_list);
        // The adapter is created before the scroll listener is built, because
        // ListViewScrollListener is given the adapter.
        adapter = new EarningAdapter();
        listView.setOnPullDownListener(this);
        
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(null);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        ListViewScrollListener listViewScrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(listViewScrollListener);
        listView.setScrollingCacheEnabled(false);
        listView.setAdapter(adapter);
        
        progressDialog = new RenrenConceptProgressDialog(getHostActivity());
        
        // The agreement row is shown only for type 1. Types 0 and 2 hide it, and any other type
        // leaves it as the layout declares it.
        if (this.type==0) {
            agreementLayout.setVisibility(View.GONE);
        }else if (this.type == 1) {
            agreementLayout.setVisibility(View.VISIBLE);
        }else if (this.type == 2) {
            agreementLayout.setVisibility(View.GONE);
        }
        return v;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Same exit as the hardware back key in onKeyDown: result code 100 with an empty Intent.
        case R.id.title_back_btn:
            this.getHostActivity().finishWithResult(100, new Intent());
            break;
        case R.id.agreement_layout:
            Bundle b = new Bundle();
            b.putBoolean("conf_bool_show_menu", false);
            // Opens the agreement page in a web view with a fixed title and address. The Bundle
            // built above is not passed to this call.
            BaseWebViewFragment.openWebPageSimple(activity, "示例网打赏服务协议", "http://reward.example/agreement/reward");
            break;
        }
        
    }
    
    
    //下拉刷新
    @Override
    public final void onRefresh() {
        // Setting isRefresh makes the reply handler clear the old rows. Resetting offset to 0 asks
        // for the first page again, and it also means an empty reply shows the empty state instead
        // of just hiding the footer.
        isRefresh = true;
        offset=0;
        if(type==0){
            fetchEarningList();
        }else if(type==1){
            fetchRewardList();
        }else if(type==2){
            fetchActivityList();
        }
    }
    
    //上拉加载
    @Override
    public final void onLoadMore() {
        // offset is left as the previous reply set it, so the request asks for the next page of
        // 20. Rows are appended because isRefresh is now false.
        isRefresh = false;
        if(type==0){
            fetchEarningList();
        }else if(type==1){
            fetchRewardList();
        }else{
            fetchActivityList();
        }
    }

    private void showProgress(String str) {
        // The dialog is shown only when it is not already showing, so a second call while it is
        // visible keeps the earlier message.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage(str);
            progressDialog.show();
        }
    }
    
    public final void dismissProgress() {
        // Checks isShowing first, so the several dismiss calls in a reply path do nothing once the
        // dialog is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    
    /**
     * 显示和隐藏脚部tips
     */
    protected final void updateFooter(final boolean show){

        // Posted with runOnUiThread so it can be called from network callbacks. show == true also
        // clears listView.isLoadingMore so that another load-more can start. The work is skipped
        // when listView is null.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(listView != null){
                    if (show) {
                        listView.setShowFooter();
                        listView.isLoadingMore = false;
                    } else if(!show){
                       
                        listView.setHideFooter_new();
                    }
                }
            }
        });
    }
    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        // Requests the earning count each time the animation starts. The result only updates
        // earningCount and the value stored through setLastEarningTime, and nothing on screen
        // reads it.
        ServiceProvider.getEarningCount(false,new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                JsonObject jsonObject = (JsonObject)response;
                if (Methods.noError(request, jsonObject)) {
                    earningCount = jsonObject.getString("earning_count");
                    
                    VisitorIncSyncUtil.setLastEarningTime(dateFormat.format(new Date())+earningCount);
                }
            }
        });
        
        // For type 0 it also cancels the notification with id 20006 before loading the first page
        // of that kind.
        if (this.type==0) {//人气收益
            new NotificationHelper(RenrenApplication.getContext()).cancelNotification(20006);
            showProgress("数据加载中...");
            incomeLabel.setText("人气赞总收益:");
            fetchEarningList();
        }else if (this.type ==1) {//打赏收益
            showProgress("数据加载中...");
            incomeLabel.setText("打赏总收益:");
            fetchRewardList();
        }else if (this.type ==2) {//活动收益
            showProgress("数据加载中...");
            incomeLabel.setText("活动总收益:");
            fetchActivityList();
        }
    }
    
    /**
     * Makes the same earning-count request as onAnimationStart and stores the result in the same
     * two places.
     */
    private void fetchEarningCount() {
        ServiceProvider.getEarningCount(false,new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                JsonObject jsonObject = (JsonObject)response;
                if (Methods.noError(request, jsonObject)) {
                    earningCount = jsonObject.getString("earning_count");
                    
                    VisitorIncSyncUtil.setLastEarningTime(dateFormat.format(new Date())+earningCount);
                }
            }
        });
    }
    
    private void fetchEarningList() {
        // Requests a page of earnings. The trailing arguments pass a page size of 20 and the
        // offset as it stands when the call is made. The reply later moves offset forward inside a
        // UI runnable.
        ServiceProvider.getEarningList(false,new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                final JsonObject jsonObject = (JsonObject)response;
                if (Methods.noError(request, jsonObject)) {
                    if(jsonObject != null){
                        long amount = jsonObject.getNum("total");
                        // The total is read here and shown in its own runnable, before the list is
                        // checked, so it updates even when the page is empty.
                        totalEarningsCount = jsonObject.getString("earnings_total_count");                
                        final JsonArray friendArray = jsonObject.getJsonArray("earnings_list");
                        runOnUiThread(new Runnable() {
                            
                            @Override
                            public void run() {
                                // An empty or missing total leaves the value already on screen in
                                // place.
                                if (!TextUtils.isEmpty(totalEarningsCount)) {
                                    totalCountView.setText(totalEarningsCount);
                                }
                            }
                        });
                        
                        // A null list and an empty list are handled the same way. Only a first
                        // page (offset 0) dismisses the progress dialog and swaps the list for the
                        // empty message; a later page only hides the footer.
                        if (friendArray == null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(offset==0){
                                        dismissProgress();
                                        emptyText.setText("暂无人气收益");
                                        emptyLayout.setVisibility(View.VISIBLE);
                                        listView.setVisibility(View.GONE);
                                    }else {
                                        updateFooter(false);
                                    }
                                }
                            });
                            return;
                        } else if (friendArray.size() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(offset==0){
                                        dismissProgress();
                                        emptyText.setText("暂无人气收益");
                                        emptyLayout.setVisibility(View.VISIBLE);
                                        listView.setVisibility(View.GONE);
                                    }else{
                                        updateFooter(false);
                                    }
                                    
                                }
                            });
                            return;
                        } else {
                            // The page is copied into an array and turned into Earning objects
                            // here, outside any UI runnable. The UI thread then adds only the
                            // finished pageEarnings list to earnings.
                            JsonObject[] jsonFriendArray = new JsonObject[friendArray.size()];
                            friendArray.copyInto(jsonFriendArray);
                            final ArrayList<Earning> pageEarnings = new ArrayList<Earning>();
                            if (friendArray != null && friendArray.size() != 0) {
                                for(JsonObject object : jsonFriendArray){
                                    Earning earning = new Earning();
                                    //人气赞收益
                                    String earingCount = object.getString("earning_count");
                                    earning.amount = earingCount;
                                    
                                    String earningDate = object.getString("earning_date");
                                    if (earningDate!=null) {
                                        // Keeps the first ten characters of the date, its
                                        // yyyy-MM-dd part. A null date leaves earning.date null,
                                        // which the row shows as empty text.
                                        earning.date  = earningDate.substring(0, 10);
                                    }
                                    
                                    //赞备注
                                    String note = object.getString("like_earnings_order");
                                    
                                    pageEarnings.add(earning);
                                }
                            }
                            
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Rows are cleared when a reply with rows arrives, not when the
                                    // refresh starts, so the old list stays on screen until then.
                                    if(isRefresh){
                                        earnings.clear();
                                    }
                                    earnings.addAll(pageEarnings);
                                    emptyLayout.setVisibility(View.GONE);
                                    // Worked example: the first page returns 20 rows, so offset
                                    // becomes 20, size 20 is not below 20, and the footer stays
                                    // for more. A second page of 7 rows gives size 27 and offset
                                    // 40; 27 < 40, so the footer is hidden, and because offset >
                                    // 20 the no-more footer is shown. A first page of only 7 rows
                                    // hides the footer but skips the no-more footer, since offset
                                    // is exactly 20.
                                    offset = offset + 20;   
                                    if (earnings.size() < offset ) {
                                        updateFooter(false);
                                        if(offset > 20){
                                           listView.setShowFooterNoMoreComments();
                                        }
                                    }else{
                                        updateFooter(true);
                                        listView.isLoadingMore = false;
                                    }
                                    dismissProgress();
                                    listView.refreshComplete();
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                } else {
                    // On a failed request the empty layout shows a network error message. The
                    // list's visibility and any rows already in earnings stay as they were.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            listView.refreshComplete();
                            listView.setHideFooter_new();
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyText.setText("网络连接失败");
                        }
                    });
                }
            }
        },20,offset);
    }
    
    private void fetchRewardList() {
        // Requests a page of rewards with the current offset, a page size of 20, the value 3 and a
        // trailing true flag. In this path all parsing happens inside one UI runnable, not before
        // it.
        ServiceProvider.getRewardList(false,offset,20,3,new INetResponse() {
            
            @Override
            public void response(INetRequest request, JsonValue response) {
                final JsonObject jsonObject = (JsonObject) response;
                // The progress dialog is dismissed before the reply is checked, so it closes on
                // both success and failure.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                    }
                });
                
                if (Methods.noError(request,jsonObject)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The rows are cleared at the start of the runnable, before the list
                            // is checked. So on a refresh the old rows are removed from earnings
                            // even when the reply carries none.
                            if(isRefresh){
                                earnings.clear();
                            }
                            long rwardTotalcount = jsonObject.getNum("count");
                            rewardTotalCount = jsonObject.getString("rewardTotalCount");
                            final JsonArray friendArray = jsonObject.getJsonArray("rewardInfoList");
                            // A null or empty list on the first page shows the empty message and
                            // hides the list. On a later page it only hides the footer.
                            if (friendArray == null) {
                                if(offset==0){
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    emptyText.setText("暂无打赏收益");
                                    listView.setVisibility(View.GONE);
                                }else {
                                    updateFooter(false);
                                }
                                return;
                            } else if (friendArray.size() == 0) {
                                if(offset==0){
                                    emptyText.setText("暂无打赏收益");
                                    emptyLayout.setVisibility(View.VISIBLE); 
                                    listView.setVisibility(View.GONE);
                                }else{
                                    updateFooter(false);
                                }
                                return;
                            }else {
                                JsonObject[] jsonFriendArray = new JsonObject[friendArray.size()];
                                friendArray.copyInto(jsonFriendArray);
                                Earning earning;
                                    for(JsonObject object : jsonFriendArray){
                                        earning = new Earning();
                                        String amount = object.getString("rewardCount");
                                        // createTime is read as milliseconds and formatted with
                                        // timeFormat into a day string.
                                        long date = object.getNum("createTime");
                                        Date time = new Date(date);
                                        String createDate = timeFormat.format(time);
                                        earning.amount = amount;
                                        earning.date = createDate;
                                        earnings.add(earning);
                                    }
                                    // Uses the same paging arithmetic as the earning list: offset
                                    // grows by 20 and the footer depends on whether
                                    // earnings.size() has fallen below it.
                                    offset = offset + 20;
                                if (earnings.size() < offset ) {
                                    updateFooter(false);
                                    if(offset > 20){
                                        listView.setShowFooterNoMoreComments();
                                    }
                                }else{
                                    updateFooter(true);
                                    listView.isLoadingMore = false;
                                }          
                                listView.refreshComplete();
                                totalCountView.setText(""+rewardTotalCount);
                                emptyLayout.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            updateFooter(false);
                            if(listView != null){
                                // notifyLoadFailed is called only when listView is not null. The
                                // calls after this block use listView without that check.
                                listView.notifyLoadFailed();
                                listView.refreshComplete();
                            }
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyText.setText("网络连接失败");
                            listView.refreshComplete();
                            listView.setHideFooter_new();
                        }
                    });
                }
            }
        },true);
    }
    
    private void fetchActivityList() {
        // Requests a page of activity earnings in the same way as fetchEarningList, passing a page
        // size of 20 and the current offset. Rows are built outside the UI runnable and appended
        // inside it.
        ServiceProvider.getActivityEarningList(false,new INetResponse() {
            
            @Override
            public void response(INetRequest request, JsonValue response) {
                final JsonObject jsonObject = (JsonObject) response;
                if (Methods.noError(request,jsonObject)) {
                    if(jsonObject != null){
                        long rwardTotalcount = jsonObject.getNum("total ");
                        totalEarningsCount = jsonObject.getString("total_reward_count");
                        final JsonArray friendArray = jsonObject.getJsonArray("huodong_list");
                        runOnUiThread(new Runnable() {
                            
                            @Override
                            public void run() {
                                // As in the earning list, an empty total keeps whatever total is
                                // already displayed.
                                if (!TextUtils.isEmpty(totalEarningsCount)) {
                                    totalCountView.setText(totalEarningsCount);
                                }
                            }
                        });
                        // Empty-state handling matches the earning list: only offset 0 dismisses
                        // the progress dialog and shows the empty message.
                        if (friendArray == null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(offset==0){
                                        dismissProgress();
                                        emptyText.setText("暂无活动收益");
                                        emptyLayout.setVisibility(View.VISIBLE);
                                        listView.setVisibility(View.GONE);
                                    }else {
                                        updateFooter(false);
                                    }
                                }
                            });
                            return;
                        } else if (friendArray.size() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(offset==0){
                                        dismissProgress();
                                        emptyText.setText("暂无活动收益");
                                        emptyLayout.setVisibility(View.VISIBLE);
                                        listView.setVisibility(View.GONE);
                                    }else{
                                        updateFooter(false);
                                    }
                                }
                            });
                            return;
                        }else {
                            JsonObject[] jsonFriendArray = new JsonObject[friendArray.size()];
                            friendArray.copyInto(jsonFriendArray);
                            final ArrayList<Earning> pageEarnings = new ArrayList<Earning>();
                            Earning earning;
                                for(JsonObject object : jsonFriendArray){
                                    earning = new Earning();
                                    String amount = object.getString("reward_count");
                                    // create_time is read as milliseconds. timeFormat already
                                    // yields ten characters, so the substring below leaves the
                                    // date unchanged.
                                    long date = object.getNum("create_time");
                                    Date time = new Date(date);
                                    String createDate = timeFormat.format(time);
                                    earning.amount = amount;
                                    earning.date = createDate.substring(0, 10);
                                    String note = object.getString("orderNo");
                                    pageEarnings.add(earning);
                                }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(isRefresh){
                                        earnings.clear();
                                    }
                                    earnings.addAll(pageEarnings);
                                    offset = offset + 20;
                                    // This path makes the list visible again, which undoes the
                                    // GONE set by an earlier empty first page. The other two paths
                                    // never set the list visible.
                                    listView.setVisibility(View.VISIBLE);
                                    emptyLayout.setVisibility(View.GONE);
                                    if (earnings.size() < offset ) {
                                        updateFooter(false);
                                        if(offset > 20){
                                            listView.setShowFooterNoMoreComments();
                                        }
                                    }else{
                                        updateFooter(true);
                                        listView.isLoadingMore = false;
                                    }
                                    dismissProgress();
                                    listView.refreshComplete();
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The failure handling matches the earning list: it shows an error
                            // message and keeps the current rows.
                            dismissProgress();
                            listView.refreshComplete();
                            listView.setHideFooter_new();
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyText.setText("网络连接失败");
                        }
                    });
                }
            }
        },20,offset);
    }
    
    /**
     * Draws rows straight from the shared earnings list by position; getCount is its size. Items
     * and ids are not exposed: getItem returns null and every id is 0.
     */
    private class EarningAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return earnings.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view gets a ViewHolder stored as its tag. A reused view gets its holder
            // back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with no parent, so the row's layout params come from the list when the
                // row is added.
                convertView = LayoutInflater.from(activity).inflate(R.layout.reward_my_profit_item, null);
                holder.dateView = (TextView) convertView.findViewById(R.id.income_date);
                holder.amountView = (TextView) convertView.findViewById(R.id.income_amount);
                holder.topLine = (ImageView) convertView.findViewById(R.id.item_top);
                holder.bottomLine = (ImageView) convertView.findViewById(R.id.item_bottom);
                holder.dividerLayout = (LinearLayout) convertView.findViewById(2131624093);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            // The lines are chosen by position: a single row shows both lines and no divider; the
            // first row shows the top line and the divider; middle rows show only the divider; the
            // last row shows only the bottom line. For example, with three rows: row 0 has the top
            // line and divider, row 1 the divider, and row 2 the bottom line.
            if(getCount() == 1){
                holder.topLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.dividerLayout.setVisibility(View.GONE);
            }else if(position == 0){
                holder.topLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.GONE);
                holder.dividerLayout.setVisibility(View.VISIBLE);
            }else if(position < getCount() - 1){
                holder.topLine.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.GONE);
                holder.dividerLayout.setVisibility(View.VISIBLE);
            }else{
                holder.topLine.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.dividerLayout.setVisibility(View.GONE);
            }
            Earning earning = earnings.get(position);
            // Only rows that are not null are filled, so a null entry would keep the text of a
            // recycled view.
            if (earning != null) {
                holder.amountView.setText(""+earning.amount);
                holder.dateView.setText(earning.date);
            }
            
            return convertView;
        }
    }

    @Override
    public final void onViewCreated(View contentView, Bundle savedInstanceState) {
        // Hides the base fragment's title bar, since this screen takes its back action from the
        // title_back_btn view in its own layout.
        setTitleBarShown(false);
    }
    
    /**
     * Repeats the view lookups and list setup from onCreateView, including a new adapter and a new
     * progress dialog. It does not set the agreement row's visibility by type.
     */
    private void initViews(View v) {
        totalCountView = (TextView) v.findViewById(R.id.income_total_count);
        incomeLabel  = (TextView) v.findViewById(R.id.income_total_text);
        backButton = (ImageView) v.findViewById(R.id.title_back_btn);
        emptyLayout = (LinearLayout) v.findViewById(R.id.empty_layout);
        emptyText = (TextView) v.findViewById(R.id.empty_text);
        agreementLayout = (LinearLayout) v.findViewById(R.id.agreement_layout);
        agreementLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        listView = (ScrollOverListView) v.findViewById(R.id.my_income_list);
        adapter = new EarningAdapter();
        listView.setOnPullDownListener(this);
        
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(null);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        ListViewScrollListener listViewScrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(listViewScrollListener);
        listView.setScrollingCacheEnabled(false);
        listView.setAdapter(adapter);
        
        progressDialog = new RenrenConceptProgressDialog(getHostActivity());
    }

}
