/*
 * Shows one online-star ranking as a pull-to-refresh list: the first three stars go into a header
 * view and the rest into the list adapter. onCreate reads the rank type from the arguments and
 * registers a relation listener under a key built from it, and onDestroy removes that listener by
 * the same key. onViewCreated builds the list, the empty view and the response handler, then calls
 * the subclass's requestData, which must send its request through responseListener. Each
 * successful response advances pageIndex, fills dataList (cleared first on a refresh) and then
 * redraws the header, list, footer and empty state on the UI thread. The isRefreshing and
 * isLoadingMore flags, set by the pull listener, control both the clearing and whether the header
 * is redrawn.
 */
package com.meltavex.camera.android.discover;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.discover.view.DiscoverOnlineStarHeaderHS;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.live.view.INotifyRequestComplete;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.relation.RelationSynchManager$IRelationChangedListener;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public abstract class DiscoverOnlineStarRankBaseSingleFragment extends DiscoverOnlineStarBaseSingleFragment {

    /**
     * Argument key for the rank type; DiscoverOnlineStarRankSingleFragment.newInstance writes the
     * same literal, so both must change together.
     */
    private static String RANK_DURATION_ARG = "arg_rank_gagduration";
    private static int COUNT = 10;
    
    private FrameLayout rootLayout;
    /**
     * Stays 0 when no arguments were given; it is part of the relation listener key and is passed
     * to every parsed star.
     */
    protected int rankType;
    
    DiscoverOnlineStarHeaderHS headerLayout;
    DiscoverOnlineStarRankAdapter adapter;
    ScrollOverListView listView;
    Activity mActivity;
    EmptyErrorView emptyErrorView;
    private ListViewScrollListener scrollListener;
    INotifyRequestComplete notifyListener; 
    
    /**
     * Single backing list for header and adapter; updateRankList hands out subList views of it
     * rather than copies.
     */
    protected List<DiscoverOnlineStarInfo> dataList = new ArrayList<DiscoverOnlineStarInfo>();
    /**
     * Counts successful responses since the last refresh, so it is the zero-based index of the
     * next page to request; onRefresh resets it to 0.
     */
    protected int pageIndex;
    protected INetResponse responseListener = null;
    
    /**
     * When true, the next response clears dataList before appending and calls notifyListener; when
     * isLoadingMore is true, the header is left unchanged.
     */
    protected boolean isRefreshing = false;
    protected boolean isLoadingMore = false;
    
    /**
     * Only an entry whose status still equals sourceStatus and differs from newStatus is updated,
     * so repeated or stale events change nothing. The loop stops at the first match, so one event
     * updates at most one entry, and the redraw is posted to mActivity's UI thread.
     */
    private RelationSynchManager$IRelationChangedListener relationListener = new RelationSynchManager$IRelationChangedListener() {
        
        @Override
        public final void onRelationChanged(long usrId,RelationStatus sourceStatus, RelationStatus newStatus) {
            if (null != dataList && dataList.size() > 0) {
                for (DiscoverOnlineStarInfo info : dataList) {
                    if (info.userId == usrId && info.relationStatus != newStatus && info.relationStatus == sourceStatus) {
                        info.relationStatus = newStatus;
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateRankList(dataList);
                            }
                        });
                        break;
                    }
                }
            }
        }
    };
    
    @Override
    public final ListView getListView() {
        return listView;
    }

    @Override
    public final void setNotifyListener(INotifyRequestComplete notifyListener) {
        this.notifyListener = notifyListener;
    }

    /**
     * On a refresh the list is cleared first; null results from createFromJson are skipped. The
     * index passed is the position within this page only, so the second page's items again get 0
     * to 9.
     */
    protected final void appendStars(JsonArray itemArray, boolean isFromRefresh,int rankType) {
        if (isFromRefresh) {
            dataList.clear();
        }
        if (null != itemArray && itemArray.size() > 0) {
            for (int i=0,count=itemArray.size();i < count ;i++) {
                DiscoverOnlineStarInfo info = DiscoverOnlineStarInfo.createFromJson((JsonObject) itemArray.get(i) , rankType , i);
                if (null != info) {
                    dataList.add(info);
                }
            }
        }
    }
    /**
     * Subclass hooks that read the more-pages flag and the item array from a response object.
     */
    public abstract boolean hasMore(JsonObject obj);
    public abstract JsonArray getItemArray(JsonObject jsonObject);
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        showTitleBar = false;
        super.onCreate(savedInstanceState);
        mActivity = getHostActivity();
        if (null != this.arguments) {
            rankType = this.arguments.getInt(RANK_DURATION_ARG);
        }
        // The key includes rankType, so fragments with different rank types register separately;
        // rankType must not change before onDestroy, which removes by the same key.
        RelationSynchManager.getInstance();
        RelationSynchManager.addListener("key_discover_onlinestar" + rankType, relationListener);
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (FrameLayout) inflater.inflate(R.layout.discover_onlinestar_rank_single, container, false);
        return rootLayout;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        RelationSynchManager.getInstance();
        RelationSynchManager.removeListener("key_discover_onlinestar" + rankType);
    }

    /**
     * Load-more keeps pageIndex so the next page is requested; refresh resets it to 0 and marks
     * the response to replace the list.
     */
    private OnPullDownListener pullDownListener=new OnPullDownListener() {
        @Override
        public final void onLoadMore() {
            isRefreshing=false;
            isLoadingMore=true;
            requestData();
        }

        @Override
        public final void onRefresh() {
            isRefreshing=true;
            isLoadingMore=false;
            pageIndex=0;
            requestData();
        }
    };
    
    public abstract void requestData();
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Order matters: the list and empty view must exist and responseListener must be built
        // before requestData, because the subclass passes responseListener and the handler touches
        // listView and emptyErrorView.
        initListView();
        initEmptyView();
        initResponseListener();
        
        if (hasOverlay()) {
            showOverlay();
        }
        requestData();
    }
    
    private void initListView() {
        // The header is inflated without a parent and attached through addHeaderView, so it
        // scrolls with the list above the adapter rows.
        headerLayout = (DiscoverOnlineStarHeaderHS)LayoutInflater.from(mActivity).inflate(R.layout.discover_onlinestar_rank_header_layout, null);
        adapter = new DiscoverOnlineStarRankAdapter(mActivity);
        listView=(ScrollOverListView)rootLayout.findViewById(R.id.personal_detail_feed_list);
        listView.setAdapter(adapter);
        listView.setOnPullDownListener(pullDownListener);
        scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.addHeaderView(headerLayout);
    }
    
    private void initEmptyView() {
        emptyErrorView = new EmptyErrorView(getHostActivity(), rootLayout);
        addDefaultOverlay(rootLayout);
    }
    
    private void initResponseListener() {
        responseListener = new INetResponse() {
                   @Override
                   public void response(INetRequest req, JsonValue response) {
                      // Responses that are not a JsonObject are ignored: no overlay change, no
                      // refreshComplete and no empty-state update.
                      if (response instanceof JsonObject) {
                          JsonObject obj = (JsonObject) response;
                          if (Methods.noError(req,obj)) {
                              // pageIndex advances and the items are appended on the response
                              // thread; only the view updates are posted to the UI thread.
                              pageIndex++;
                              final boolean hasMore = hasMore(obj);
                              appendStars(getItemArray(obj), isRefreshing,rankType);
                              
                              runOnUiThread(new Runnable(){
                                  @Override
                                  public void run() {
                                      if (hasOverlay() && isOverlayShowing()) {
                                          hideOverlay();
                                      }
                                      // notifyListener hears only about refreshes, not about
                                      // load-more completions.
                                      if (isRefreshing && null != notifyListener) {
                                          notifyListener.onRequestComplete();
                                      }
                                      
                                      updateRankList(dataList);
                                      if(hasMore){
                                          listView.setHasMore(true, 1);
                                          listView.setShowFooter();
                                      }else{
                                          listView.setHasMore(false, 1);
                                          listView.setShowFooterNoMoreComments();
                                      }
                                      listView.refreshComplete();
                                      // Passing false shows the no-content message only if
                                      // dataList is still empty after this page.
                                      updateEmptyState(false);
                                  }
                              });
                          }else{
                              runOnUiThread(new Runnable(){
                                  @Override
                                  public void run() {
                                      if (hasOverlay() && isOverlayShowing()) {
                                          hideOverlay();
                                      }
                                      if(isRefreshing && null != notifyListener){
                                          notifyListener.onRequestComplete();
                                      }
                                      listView.refreshComplete();
                                      // On a failed request dataList is kept as it was, so the
                                      // error message appears only when there was nothing loaded
                                      // before.
                                      updateEmptyState(true);
                                  }
                              });
                          }
                      }
                   }
               };
    }
    
    // The first three stars go to the header, the rest to the list
    private void updateRankList(List<DiscoverOnlineStarInfo> data) {
        // Example: with 5 stars the header gets indices 0 to 2 and the adapter 3 to 4; with 2
        // stars the header gets both and the adapter is cleared; with none both are cleared.
        // During load-more the header is skipped, since appending pages leaves the first three
        // unchanged.
        if (null == data || data.size() == 0) {
            adapter.replaceItems(null);
            if (!isLoadingMore) {
                headerLayout.setStars(null);
            }
        } else if (data.size() <= 3) {
            adapter.replaceItems(null);
            if (!isLoadingMore){
                headerLayout.setStars(data);
            }
        } else {
            List<DiscoverOnlineStarInfo> headerSources = data.subList(0,3);
            List<DiscoverOnlineStarInfo> adapterSources = data.subList(3, data.size());
            if (!isLoadingMore) {
                headerLayout.setStars(headerSources);
            }
            adapter.replaceItems(adapterSources);
        }
    }
    
    /**
     * The footer is hidden in both empty cases; once any data exists the message view is hidden,
     * even after a failed load-more.
     */
    private void updateEmptyState(boolean isError) {
        if (dataList.size() == 0) {
            if(isError){
                emptyErrorView.showTimedMessage();
                listView.setHideFooter();
            }else{
                emptyErrorView.showMessageRes(R.drawable.nocontent_icon, R.string.nocontent);
                listView.setHideFooter();
            }
        }else{
            emptyErrorView.hide();
        }
    }
}
