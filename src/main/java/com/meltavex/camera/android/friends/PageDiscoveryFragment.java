/*
 * Shows a paged list of suggested public pages with a header, a search field, pull-to-refresh and
 * automatic load-more. Loading starts when the entry animation begins, restarts from page 1 on
 * pull-down, and advances the page on load-more. Each request goes through loadPageList, whose
 * response object fills friends and posts redraws back to this fragment. Several fields are
 * package-visible because those callback classes and the adapter read and write them directly.
 * Tapping search sets searchAnimationPending, which onResume consumes once.
 */
package com.meltavex.camera.android.friends;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

public class PageDiscoveryFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {
    ScrollOverListView mListView;
    PageDiscoveryFragment$PageDiscoveryListAdapter listAdapter;
    BaseActivity activity;
    EmptyErrorView emptyErrorView;
    private LayoutInflater layoutInflater;
    private View headerView;
    View footerView;
    /**
     * The search click listener sets this and onResume clears it, so that slide-out plays once per
     * tap.
     */
    boolean searchAnimationPending = false;
    private TextView searchButton;
    /**
     * Results accumulate here across pages; the adapter sees them only through setItems.
     */
    ArrayList<FriendItem> friends = new ArrayList();
    /**
     * This is the 1-based page index sent to the server; every request that is not a load-more
     * resets it to 1.
     */
    private int page = 1;
    private int PAGE_SIZE;
    /**
     * The response handler writes this; it stays false until a full page of 20 arrives.
     */
    boolean hasMore = false;
    private ImageView headerIcon;
    private TextView headerText;

    private void addRecommendHeader() {
        this.headerView = this.layoutInflater.inflate(R.layout.common_request_list_header_view, null);
        this.headerIcon = (ImageView) this.headerView.findViewById(R.id.header_icon);
        this.headerText = (TextView) this.headerView.findViewById(R.id.header_text);
        this.headerIcon.setImageResource(R.drawable.pagehome_maybelikethis_icon);
        this.headerText.setText("你可能感兴趣的公共主页");
        this.mListView.addHeaderView(this.headerView);
    }

    public static void start(Context context) {
        // For any other context this does nothing.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startFragmentWithParams(PageDiscoveryFragment.class, null, null);
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Whichever runnable handles the response hides the overlay again.
        if (hasOverlay()) {
            showOverlay();
        }
        // The first load is tied to the entry animation rather than to onCreateView.
        loadPageList(false, false);
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.common_request_list, container, false);
        initViews(contentView);
        addDefaultOverlay(contentView);
        return contentView;
    }

    private void initViews(ViewGroup contentView) {
        this.searchButton = (TextView) contentView.findViewById(R.id.sample_search_text);
        this.mListView = (ScrollOverListView) contentView.findViewById(R.id.request_list);
        this.mListView.setVerticalFadingEdgeEnabled(false);
        this.mListView.setScrollingCacheEnabled(false);
        this.mListView.setDividerHeight(0);
        this.mListView.setCacheColorHint(0);
        this.mListView.setDivider(null);
        addRecommendHeader();
        // This relies on activity having been set in onCreate.
        this.listAdapter = new PageDiscoveryFragment$PageDiscoveryListAdapter(this, this.activity);
        this.mListView.setAdapter(this.listAdapter);
        this.mListView.setOnScrollListener(new ListViewScrollListener(this.listAdapter));
        this.mListView.enableAutoFetchMore(true, 1);
        this.mListView.setOnPullDownListener(this);
        this.emptyErrorView = new EmptyErrorView(this.activity, contentView, this.mListView);
        this.searchButton.setText(R.string.search_friend_page_hint);
        this.searchButton.setOnClickListener(new PageDiscoveryFragment$1(this));
    }

    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.friend_page_discovery);
    }

    @Override
    public final void onLoadMore() {
        // The page is incremented before loadPageList, which keeps it because loadMore is true;
        // the first load-more requests page 2.
        this.page++;
        loadPageList(false, true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getHostActivity();
    }

    @Override
    public final void detachFrom(ViewGroup leftView) {
        // The stored view is the footer that the search animations slide out.
        this.footerView = leftView;
    }

    @Override
    public final void onResume() {
        if (this.searchAnimationPending) {
            this.searchAnimationPending = false;
            SearchFriendAnimationUtil.slideOutView(this.activity, this.view, this.footerView);
        }
        super.onResume();
    }

    private void loadPageList(final boolean refresh, final boolean loadMore) {
        // Only load-more keeps the current page; refresh and the initial load restart at 1.
        if (!loadMore) {
            this.page = 1;
        }
        // 20 is the page size; the response handler compares the server's page_size with it to
        // decide hasMore.
        ServiceProvider.getPageDiscovery(new PageDiscoveryFragment$2(this, loadMore, refresh), this.page, 20, false);
    }

    @Override
    public final void onRefresh() {
        loadPageList(true, false);
    }

    static ArrayList<FriendItem> parseFriendItems(JsonArray array) {
        // The array is copied into a typed array first; an empty page_list yields an empty list.
        JsonObject[] jsons = new JsonObject[array.size()];
        array.copyInto(jsons);
        ArrayList<FriendItem> items = new ArrayList<>();
        for (JsonObject json : jsons) {
            items.add(FriendFactory.buildPageSearchItem(json));
        }
        return items;
    }
}
