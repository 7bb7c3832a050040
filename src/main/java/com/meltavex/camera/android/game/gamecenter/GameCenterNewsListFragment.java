/*
 * Shows the game-center message list page by page in a ScrollOverListView. onCreateView sets up
 * the list, its adapter and a response helper that reads the "app_message_list" array. The entry
 * animation requests page 1, a refresh requests page 1 again, and a load-more asks for the page
 * after the last one received. handleResponse records the page and parses it into newsList, then
 * onLoadStart puts that list into the adapter, replacing its content for page 1 and appending it
 * otherwise. An empty reply hides the footer and, when the adapter holds nothing, swaps the list
 * for the empty layout.
 */
package com.meltavex.camera.android.game.gamecenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltavex.camera.android.game.gamecenter.model.GameCenterInfo;
import com.meltavex.camera.android.game.gamecenter.model.GameCenterNewsAdapter;
import com.meltavex.camera.android.game.gamecenter.model.ListViewResponseImp;
import com.meltavex.camera.android.game.gamecenter.model.ResponseData;
import com.meltavex.camera.android.game.gamecenter.model.ResponseImp;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

public class GameCenterNewsListFragment extends BaseFragment implements ResponseData, ScrollOverListView.OnPullDownListener {
    private FrameLayout rootLayout;
    
    private ScrollOverListView listView;
    private GameCenterNewsAdapter newsAdapter;
    /**
     * Page being requested; 1 marks the first page, whose data replaces the adapter content
     * instead of adding to it.
     */
    private int pageIndex;
    /** The last page whose response arrived; 0 until one has. */
    private int loadedPageIndex;
    private ListViewScrollListener scrollListener;
    private LinearLayout emptyLayout;
    private ListViewResponseImp responseImp;
    
    private ArrayList<GameCenterInfo> newsList;
    
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (FrameLayout) inflater.inflate(2130903052, null);
        listView = (ScrollOverListView) rootLayout.findViewById(2131296298);
        emptyLayout = (LinearLayout) rootLayout.findViewById(2131296299);
        emptyLayout.setVisibility(View.GONE);
        
        newsAdapter = new GameCenterNewsAdapter(getHostActivity(), listView);
        listView.setAdapter(newsAdapter);
        listView.setOnPullDownListener(GameCenterNewsListFragment.this);
        // List items may take focus while the list itself does not, and the list shows its
        // children's pressed states.
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(null);
        listView.setRefreshable(false);
        
        scrollListener = new ListViewScrollListener(newsAdapter);
        listView.setOnScrollListener(scrollListener);
        listView.setFooterDividersEnabled(false);
        listView.setScrollingCacheEnabled(false);
        
        // The helper passes replies back through handleResponse, onLoadStart and handleEmptyType.
        // A missing network counts as a whole-page failure until refresh or load-more switches the
        // mode.
        responseImp = new ListViewResponseImp(getHostActivity(), listView, this, rootLayout);
        responseImp.setJsonSymbolAndKey(ResponseImp.JsonSmybol.IS_JSON_ARRAY, "app_message_list");
        responseImp.setNetWorkFail(ResponseImp.NetWorkFail.PAGE_NOT_NETWORK);
        responseImp.setEmptyType(ResponseImp.ResponseEmptyType.DEFAULT_EMPTY_TYPE);
        
        return rootLayout;
    }
    
    private void initViews(ViewGroup rootLayout) {
        listView = (ScrollOverListView) rootLayout.findViewById(2131296298);
        emptyLayout = (LinearLayout) rootLayout.findViewById(2131296299);
        emptyLayout.setVisibility(View.GONE);
        
        newsAdapter = new GameCenterNewsAdapter(getHostActivity(), listView);
        listView.setAdapter(newsAdapter);
        listView.setOnPullDownListener(GameCenterNewsListFragment.this);
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(null);
        listView.setRefreshable(false);
        
        scrollListener = new ListViewScrollListener(newsAdapter);
        listView.setOnScrollListener(scrollListener);
        listView.setFooterDividersEnabled(false);
        listView.setScrollingCacheEnabled(false);
    }
    
    private void bindNewsList(ArrayList<GameCenterInfo> list) {
        if (this.pageIndex != 1) {
            newsAdapter.addData(list, true);
        } else {
            newsAdapter.setData(list);
        }
    }
    
    private void setupListView() {
        listView.setAdapter(newsAdapter);
        listView.setOnPullDownListener(GameCenterNewsListFragment.this);
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(null);
        listView.setRefreshable(false);
        
        scrollListener = new ListViewScrollListener(newsAdapter);
        listView.setOnScrollListener(scrollListener);
        listView.setFooterDividersEnabled(false);
        listView.setScrollingCacheEnabled(false);
    }
    
    /**
     * Starts again from page 1, with the refresh network-failure mode.
     */
    public final void onRefresh() {
        pageIndex = 1;
        responseImp.setNetWorkFail(ResponseImp.NetWorkFail.REFRESH_NOT_NETWORK);
        requestPage();
    }
    
    /**
     * Builds on the last page actually received rather than the last one requested. With
     * loadedPageIndex 3, a failed request for page 4 leaves it at 3, so the next call asks for
     * page 4 again. Empty replies are then handled as the end of the list.
     */
    public final void onLoadMore() {
        pageIndex = loadedPageIndex + 1;
        responseImp.setNetWorkFail(ResponseImp.NetWorkFail.LOAD_MORE_NOT_NETWORK);
        responseImp.setEmptyType(ResponseImp.ResponseEmptyType.LOAD_MORE_EMPTY_TYPE);
        requestPage();
    }
    
    /**
     * Called on each entry animation; starting from the initial 0, it requests page 1.
     */
    private void loadNextPage() {
        pageIndex += 1;
        requestPage();
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        loadNextPage();
    }
    
    private void requestPage() {
        ServiceProvider.getGameMessageList(responseImp, pageIndex, false);
    }
    
    public final String getTitleText() {
        return getResources().getString(2131165200);
    }
    
    /**
     * Before any load-more, an empty reply shows the empty layout; after a load-more, it only
     * hides the footer.
     */
    @Override
    public final void handleEmptyType(ResponseImp.ResponseEmptyType pageEmptyType) {
        switch (pageEmptyType) {
            case DEFAULT_EMPTY_TYPE:
                showEmptyView(0);
                break;
            case LOAD_MORE_EMPTY_TYPE:
                setFooterVisible(false);
                break;
        }
    }
    
    /**
     * Records the page before parsing, so the next load-more continues from it.
     */
    @Override
    public final void handleResponse(INetRequest iNetRequest, JsonObject jsonObject, Object o) {
        new StringBuilder("ren object=").append(o);
        loadedPageIndex = pageIndex;
        parseNewsList(jsonObject);
    }
    
    /**
     * A page with fewer than 10 entries is taken as the last one and hides the footer; for
     * example, 7 items hide it and 10 items keep it visible.
     */
    @Override
    public final void onLoadStart() {
        ArrayList<GameCenterInfo> list = newsList;
        if (pageIndex != 1) {
            newsAdapter.addData(list, true);
        } else {
            newsAdapter.setData(list);
        }
        if (this.newsList.size() < 10) {
            setFooterVisible(false);
        } else {
            setFooterVisible(true);
        }
        listView.notifyLoadComplete();
    }
    
    /**
     * A null or empty array hides the footer, shows the empty view and leaves newsList as it was;
     * otherwise a new list is built with one entry per array element.
     */
    private void parseNewsList(JsonObject jsonObject) {
        JsonArray newsJsonArray = jsonObject.getJsonArray("app_message_list");
        if (newsJsonArray == null || newsJsonArray != null && newsJsonArray.size() == 0) {
            setFooterVisible(false);
            showEmptyView(0);
        } else {
            newsList = new ArrayList<GameCenterInfo>();
            for (int i = 0; i < newsJsonArray.size(); i++) {
                JsonObject gameInfoSummary = (JsonObject) newsJsonArray.get(i);
                GameCenterInfo info = GameCenterParseUtil.parseHomeInfo(gameInfoSummary);
                newsList.add(info);
            }
        }
    }
    
    /**
     * Opens the list with empty arguments, only when context is a BaseActivity.
     */
    public static void launch(Context context) {
        Bundle args = new Bundle();
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startFragmentWithParams(GameCenterNewsListFragment.class, args, null);
        }
    }
    
    private void setFooterVisible(boolean isVisible) {
        if (isVisible) {
            listView.setShowFooter();
        } else {
            listView.setHideFooter();
        }
    }
    
    /**
     * Acts only while the adapter is missing or empty, so an empty later page leaves the items
     * already shown in place; it also clears the root padding.
     */
    private void showEmptyView(int emptyMesId) {
        if (newsAdapter == null || newsAdapter.getCount() <= 0) {
            rootLayout.setPadding(0, 0, 0, 0);
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
}
