/*
 * Shows a paged list of users who gave rewards for one resource, identified by the resourceId and
 * resourceType arguments. onCreateView reads the arguments, builds the list with its footer and
 * adapter, and puts it in the root layout. onAnimationStart triggers the first load, pull-down
 * calls onRefresh and scrolling to the end calls onLoadMore. Every load goes through
 * requestRewardList, whose reply is checked against requestGeneration and then handled by
 * netResponse. netResponse appends the parsed users to the shared users list and advances offset,
 * and isRefreshing decides whether that list is emptied first.
 */
package com.meltavex.camera.android.reward;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.RenrenBaseListView;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class RewardListFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener{
    TextView footerText;
    EmptyErrorView errorView;
    /**
     * 打赏列表<br/>
     */
    RenrenBaseListView listView;

    RewardUsrtAdapter adapter;

    /**
     * True while the next reply should replace the list rather than extend it; set by
     * onAnimationStart and onRefresh, cleared by onLoadMore.
     */
    AtomicBoolean isRefreshing = new AtomicBoolean(false);
    /**
     * Set once a reply shows the server has no further pages; onRefresh clears it again.
     */
    AtomicBoolean hasNoMore = new AtomicBoolean(false);
    /**
     * Bumped by each onRefresh; every request captures its value when sent so replies from before
     * the latest refresh can be told apart.
     */
    private final AtomicInteger requestGeneration = new AtomicInteger(0);
    private int lastSize;

    LinearLayout footerView;

    private TextView headerText;

    private BaseActivity activity;

    /**
     * Rows gathered across pages; the adapter is handed this same list after each successful
     * reply.
     */
    ArrayList<RewardUser> users = new ArrayList<RewardUser>();

    /**
     * Start index for the next page request; advanced by pageSize on every successful reply and
     * reset to 0 by onRefresh.
     */
    int offset = 0;

    /**
     * Number of rows asked for per request, and the step by which offset grows.
     */
    int pageSize = 28;

    private LayoutInflater inflater;
    private ListViewScrollListener scrollListener;
    private FrameLayout rootLayout;
    private long resourceId;
    private int resourceType;

    private long userId;

    @Override
    public final String getTitleText() {
        return "打赏列表";
    }

    /**
     * Must run after readArguments and after rootLayout and inflater are assigned, since it builds
     * the list with the host activity, inflates the footer with inflater and swaps the list into
     * rootLayout.
     */
    private void setupListView() {
        listView = new RenrenBaseListView(activity);
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(null);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        // Posts a hide of the list's footer; it is shown again only when a reply reports more
        // pages.
        setFooterVisible(false);
        // Rows leaving the screen are passed to NewsfeedUtils.recycleItemView before they are
        // reused.
        listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                NewsfeedUtils.recycleItemView(view);

            }
        });
        adapter = new RewardUsrtAdapter(activity);
        // The scroll listener is built around the adapter created just above, so the adapter must
        // exist first.
        scrollListener =new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setScrollingCacheEnabled(false);
        footerView = (LinearLayout) inflater.inflate(
                R.layout.common_footer_view, null);
        footerView.findViewById(R.id.pb_loading);
        footerText = (TextView) footerView
                .findViewById(R.id.common_footer_text);
        // The footer holds the loading text; onRefresh and hideFooterViews hide both the footer
        // and its text.
        listView.addFooterView(footerView);
        listView.setDividerHeight(40);
        listView.setSelector(R.drawable.transparent);
        listView.setAdapter(adapter);
        rootLayout.removeAllViews();
        rootLayout.addView(listView);
        // The list and the footer are both registered with ThemeManager under the method name
        // setBackgroundColor, the home page background color resource and an int parameter type.
        ThemeManager.getInstance().registerViewMethod(listView, "setBackgroundColor", R.color.home_page_bgcolor, int.class);
        ThemeManager.getInstance().registerViewMethod(footerView, "setBackgroundColor", R.color.home_page_bgcolor, int.class);
        
    }

    /**
     * Launches this fragment with a gidStr argument; readArguments reads only resourceId and
     * resourceType.
     */
    private static void startForGid(Context context, String gid) {
        Bundle bundle = new Bundle();
        bundle.putString("gidStr", gid);
        TerminalIAcitvity.launch(context, RewardListFragment.class, bundle);
    }

    /**
     * Puts the resource id and type in the bundle that readArguments later reads from arguments.
     */
    public static void start(Context mContext,long resourceId, int resourceType) {
       
        Bundle bundle = new Bundle();
        bundle.putLong("resourceId", resourceId);
        bundle.putInt("resourceType", resourceType);
        TerminalIAcitvity.launch(mContext, RewardListFragment.class, bundle);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters: readArguments sets activity, rootLayout must be stored in the field before
     * setupListView uses it, and the error view is created only once listView exists.
     */
    @Override
    protected final View onCreateView(LayoutInflater mInflater, ViewGroup container,
            Bundle savedInstanceState) {
        OpLog.create("Xf").commit();
        inflater = mInflater;
        readArguments();

        FrameLayout rootLayout = (FrameLayout) mInflater.inflate(R.layout.myphoto_base_view,
                container, false);

        this.rootLayout = rootLayout;
        
        setupListView();
        
        errorView = new EmptyErrorView(activity, rootLayout, listView);
        addOverlay(rootLayout);
        return rootLayout;
    }

    private void logScreenLocation() {
        int[] location = new int[2];
        rootLayout.getLocationOnScreen(location);

        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        
    }

    /**
     * Takes the host activity plus the resource id and type from arguments; a missing key yields
     * Bundle's default of 0.
     */
    private void readArguments() {
        activity = getHostActivity();
        Bundle b = arguments;
        b.getLong("uid");
        resourceId = b.getLong("resourceId");
        resourceType = b.getInt("resourceType");
    }

 

    /**
     * Shared handler for every page reply that has passed the generation check; it switches to the
     * UI thread before touching the list.
     */
    private INetResponse netResponse = new INetResponse() {
        @Override
        public void response(final INetRequest request, JsonValue response) {
            final JsonObject responseObject = (JsonObject) response;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean hasMore = false;
                    if (Methods.noError(request, responseObject)) {
                        if (isRefreshing.get()) {
                            users.clear();
                        }
                        // offset grows before hasMore is computed, so the test counts the rows
                        // requested so far. With count 60 and pageSize 28: 60-28=32 means more,
                        // 60-56=4 means more, and 60-84 is negative, so paging stops after the
                        // third page.
                        offset += pageSize;
                        final ArrayList<RewardUser> arrayList = parseUsers(responseObject);
                        // count is the server's total for the resource, not the size of this page.
                        hasMore = ((responseObject.getNum("count")) - offset) >= 1L;
                        users.addAll(arrayList);
                        adapter.setData(users);
                        adapter.notifyDataSetChanged();
                        
                        setFooterVisible(hasMore);
                        if (!hasMore) {
                            hasNoMore.set(true);
                        }

                        footerView.setVisibility(View.GONE);

                        errorView.hide();
                    } else {
                        
                        // Only session errors touch the footer. The timed message appears only
                        // when nothing has been loaded yet, so a failed load-more keeps the rows
                        // already shown.
                        if (Methods.isSessionError(responseObject)) {
                            setFooterVisible(false);
                            if (adapter != null && adapter.getCount() == 0) {
                                errorView.showTimedMessage();
                            }
                        }

                    }
                    // Success and failure both end here, so the pull-down and load-more indicators
                    // stop and the overlay shown by onAnimationStart is removed.
                    if (listView != null) {
                        listView.refreshComplete();
                        listView.notifyLoadMoreComplete();
                    }
                    hideOverlay();
                }
            });
        }

    };

    /**
     * 异步请求
     */
    private void requestRewardList() {
        // Capture the generation at send time; onRefresh may bump it before the reply arrives.
        final int generation = requestGeneration.get();
        // pageSize and offset are read now, so the request asks for the page after those already
        // received.
        ServiceProvider.getUGCRewardList(false, new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply to a request sent before the latest refresh is dropped.
                        if (generation == requestGeneration.get()) {
                            netResponse.response(request, response);
                        }
                    }
                });
            }
        }, pageSize, offset,
                resourceId, resourceType);
    }

    /**
     * Hides the footer container and its text on the UI thread.
     */
    private void hideFooterViews() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                footerView.setVisibility(View.GONE);
                footerText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds one RewardUser per element of ugcRewardRecord; a missing array yields an empty list,
     * and each element is cast to a JSON object.
     */
    private ArrayList<RewardUser> parseUsers(JsonObject responseObject) {

        ArrayList<RewardUser> rewardUsers = new ArrayList<RewardUser>();
        JsonArray userArray = responseObject.getJsonArray("ugcRewardRecord");
       if(userArray!=null){
           int arrSize = userArray.size();
           for (int i = 0; i < arrSize; i++) {
               RewardUser rewardUser = new RewardUser(this);
               JsonObject jsonobj = (JsonObject) userArray.get(i);
               rewardUser.populateFromJson(jsonobj);
               rewardUsers.add(rewardUser);
           }
       }
       
        return rewardUsers;

    }

    /**
     * Starts the first load as a refresh, so the list is replaced, and shows the overlay that
     * netResponse hides once the reply is handled.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        isRefreshing.set(true);
        showOverlay();
        logScreenLocation();

        requestRewardList();
    }

   
    /**
     * Requests the next page at the current offset; the reply is appended because isRefreshing is
     * false.
     */
    @Override
    public final void onLoadMore() {
        isRefreshing.set(false);
        requestRewardList();
    }

    /**
     * Bumping the generation first makes any reply still in flight be ignored. Paging then
     * restarts from offset 0, and the reply replaces the list.
     */
    @Override
    public final void onRefresh() {
        requestGeneration.incrementAndGet();
        isRefreshing.set(true);
        offset = 0;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                footerView.setVisibility(View.GONE);
                footerText.setVisibility(View.GONE);
            }
        });
        hasNoMore.set(false);
        requestRewardList();
    }

    /**
     * Runs on the UI thread, and listView must already exist when the runnable executes.
     */
    protected final void setFooterVisible(final boolean isVisible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isVisible){
                    listView.setShowFooter();
                }else{
                    listView.setHideFooter();
                }
            }
        });
    }

    @Override
    public final void clear() {

    }
    
    
    /**
     * One row of the list, filled from a single ugcRewardRecord element.
     */
    public static class RewardUser {
        private RewardListFragment  rewardListFragment;
        public long userId;

        public String name;

        public String headUrl;

        public String rewardAmount;
        
        
        public RewardUser(RewardListFragment rewardListFragment) {
            super();
            this.rewardListFragment = rewardListFragment;
          
        }
        
        /**
         * Reads the giver's id, name and amount from top-level keys and the avatar from head_url
         * inside the nested fromUserUrls object.
         */
        public final void populateFromJson(JsonObject jsonobj) {
            this.userId = jsonobj.getNum("fromUserId");
            this.name = jsonobj.getString("fromUserName");
            this.headUrl = jsonobj.getJsonObject("fromUserUrls")
                    .getString("head_url");
            this.rewardAmount = jsonobj.getString("rewardAmount");
        }
            
    }
}
