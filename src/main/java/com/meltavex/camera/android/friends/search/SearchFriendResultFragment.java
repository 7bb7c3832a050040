/*
 * Shows a paged list of search results for one key in one of four modes, read from the arguments
 * set by startWithMode or startWithLocation. onCreate registers a broadcast receiver and reads the
 * key, mode and coordinates. onCreateView builds the pull list, its header and a hidden empty
 * view. onAnimationStart starts the first load and onLoadMore fetches later pages. Each load
 * passes a mode-specific reply handler that sets hasMore, hasError, errorMessage and loadedCount,
 * posts the adapter change, then calls updateListState to refresh the empty view, footer and error
 * toast.
 */
package com.meltavex.camera.android.friends.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetResponse;

public class SearchFriendResultFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {
    /**
     * Host activity, set in onCreate; used for inflation and receiver registration, and finished
     * by the empty button's click handler.
     */
    BaseActivity activity;

    /**
     * Result adapter. Reply handlers replace its items on the first load and append to them on
     * later pages.
     */
    SearchFriendAdapter adapter;
    /**
     * Empty-state view, hidden at creation and made visible by the list-state update when the
     * adapter has no items.
     */
    View emptyView;
    TextView emptyText;
    AutoAttachRecyclingImageView emptyImage;
    private Button emptyButton;
    private LayoutInflater inflater;
    private FrameLayout rootLayout;
    ScrollOverListView mListView;
    private View headerView;
    private ImageView headerImage;
    private TextView headerText;

    private int scrollOffset;
    /**
     * One-based page number sent with each request. onLoadMore increments it before loading, and
     * the group search sends it minus one.
     */
    private int pageIndex = 1;
    /**
     * Whether another page may exist; set by each reply handler and used to show or hide the list
     * footer.
     */
    boolean hasMore = false;
    /**
     * Set when a reply reports an error; it selects the network-error empty state and allows the
     * error toast.
     */
    boolean hasError = false;
    String errorMessage;

    /**
     * Search text and mode from the arguments. Modes 2, 3, 4 and 6 select people, public pages,
     * groups and public accounts, and any other mode loads nothing.
     */
    String searchKey;
    int searchMode;
    /**
     * Overwritten by readArguments. When the arguments hold no coordinates, Bundle.getDouble gives
     * 0.0 instead of these initial values.
     */
    private double latitude = 255 * 1000000;
    private double longitude = 255 * 1000000;
    /**
     * Items received so far, increased after each non-null parsed page. The people, page and
     * account handlers compare it with the server total to set hasMore.
     */
    int loadedCount = 0;
    /**
     * Wraps the search key in the header and empty-state texts.
     */
    char quoteChar = '"';

    /**
     * 添加头结点View
     */
    private void initHeaderView() {
        headerView = inflater.inflate(R.layout.search_friend_header_layout, null);
        headerImage = (ImageView) headerView.findViewById(R.id.friend_header_image);
        headerText = (TextView) headerView.findViewById(R.id.friend_header_text);
        headerImage.setImageResource(R.drawable.search_result);
        switch (searchMode) {
            case 2:
                //普通搜索
                headerText.setText("人人网与" + quoteChar + searchKey + quoteChar + "相关的人");
                break;
            case 3:
                //公共主页
                headerText.setText("人人网与" + quoteChar + searchKey + quoteChar + "相关的公共主页");
                break;
            case 4:
                //群
                headerText.setText("人人网与" + quoteChar + searchKey + quoteChar + "相关的群");
                break;
            case 6:
                //公众号
                headerText.setText("人人网与" + quoteChar + searchKey + quoteChar + "相关的公众号");
                break;
        }
        mListView.addHeaderView(headerView);
    }

    /**
     * 初始化emptyView
     */
    private void initEmptyView() {
        emptyView = inflater.inflate(R.layout.empty_list_view, null);
        emptyImage = (AutoAttachRecyclingImageView) emptyView.findViewById(R.id.emptyImage);
        emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
        emptyButton = (Button) emptyView.findViewById(R.id.emptyButton);
        emptyButton.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        rootLayout.addView(emptyView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        emptyButton.setOnClickListener(new SearchFriendResultFragment$1(this));
    }

    /**
     * 根据加载结果刷新列表状态
     */
    void updateListState() {
        // Posted rather than run directly, so it queues behind the adapter update the reply
        // handler posted just before it.
        RenrenApplication.getApplicationHandler().post(new SearchFriendResultFragment$6(this));
    }

    /**
     * Opens the result screen in group mode (4) with the given coordinates, and opens nothing for
     * a null or empty key. Inside a BaseActivity the fragment is started there; otherwise it goes
     * through TerminalIAcitvity.
     */
    public static void startWithLocation(final Context context, final String key, final int mode,
                                         final double latitude, final double longitude) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("search_key", key);
        bundle.putInt("search_mode", 4);
        bundle.putDouble("latitude", latitude);
        // This key must match the one readArguments reads, or longitude falls back to 0.0.
        bundle.putDouble("longtitude", longitude);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startFragmentWithParams(SearchFriendResultFragment.class,
                    bundle, null);
        } else {
            TerminalIAcitvity.startFragment(context, SearchFriendResultFragment.class, bundle);
        }
    }

    /**
     * People search for page pageIndex with 20 per page, answered by SearchFriendResultFragment$2,
     * which keeps refresh to choose between appending and replacing.
     */
    private void loadFriends(final boolean refresh) {
        INetResponse searchFriendsSriendsResponse = new SearchFriendResultFragment$2(this, refresh);
        ServiceProvider.searchFriends(searchKey, searchFriendsSriendsResponse, pageIndex, 20, false);
    }

    /**
     * Public-page search with the same paging, answered by SearchFriendResultFragment$3.
     */
    private void loadSearchPages(final boolean refresh) {
        INetResponse searchPageResponse = new SearchFriendResultFragment$3(this, refresh);
        ServiceProvider.searchPages(searchKey, searchPageResponse, pageIndex, 20, false);
    }

    private void loadLbsGroups(final boolean refresh) {
        INetResponse searchLbsGroupResponse = new SearchFriendResultFragment$4(this, refresh);

        // Passes the coordinates as strings and a zero-based page: pageIndex 1 is sent as 0,
        // pageIndex 2 as 1. Answered by SearchFriendResultFragment$4.
        ServiceProvider.searchLbsGroups(searchLbsGroupResponse, searchKey, "" + latitude, "" + longitude, pageIndex - 1, 20, false);
    }

    private void loadAccounts(final boolean refresh) {
        INetResponse searchAccountResponse = new SearchFriendResultFragment$5(this, refresh);
        // Public-account search with 20 per page, answered by SearchFriendResultFragment$5.
        ServiceProvider.searchAccounts(searchKey, searchAccountResponse, pageIndex, 20, false, "1,2");
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; adds the page id from each matching
     * broadcast to the adapter.
     */
    private BroadcastReceiver pageFanReceiver = new SearchFriendResultFragment$7(this);

    /**
     * Opens the result screen in the given mode with no coordinates, following the same empty-key
     * and launch rules as startWithLocation.
     */
    public static void startWithMode(final Context context, final String key, final int mode) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("search_key", key);
        bundle.putInt("search_mode", mode);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startFragmentWithParams(SearchFriendResultFragment.class,
                    bundle, null);
        } else {
            TerminalIAcitvity.startFragment(context, SearchFriendResultFragment.class, bundle);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getHostActivity();
        // Must be set here, because onCreateView inflates the header and empty view with this
        // field rather than its parameter.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        IntentFilter intentFilter = new IntentFilter("com.meltavex.camera.android.ui.becomepagefan");
        // Paired with unregisterReceiver in onDestroy.
        activity.registerReceiver(pageFanReceiver, intentFilter);
        // Must run before onCreateView, whose header text reads searchMode and searchKey.
        readArguments();
    }

    private void readArguments() {
        searchKey = arguments.getString("search_key");
        searchMode = arguments.getInt("search_mode");
        latitude = arguments.getDouble("latitude");
        longitude = arguments.getDouble("longtitude");
    }

    @Override
    protected final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only this request code is handled. A result code of 0 with data removes the returned uid
        // from the adapter's selection, and the list is redrawn for any result of this request.
        if (requestCode == 10231) {
            if (resultCode == 0 && data != null) {
                adapter.selectedUids.remove(data.getLongExtra("uid", 0));
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootLayout = (FrameLayout) inflater.inflate(R.layout.search_friend_layout, container, false);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.long_press_bg_color));
        mListView = new ScrollOverListView(activity);
        mListView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        mListView.setItemsCanFocus(true);
        mListView.setAddStatesFromChildren(true);
        mListView.setFocusableInTouchMode(true);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setDivider(null);
        // The fragment is the list's pull listener, so the list's load-more requests reach
        // onLoadMore.
        mListView.setOnPullDownListener(this);
        mListView.setHideHeader();

        headerView = this.inflater.inflate(R.layout.search_friend_header_layout, null);
        headerImage = (ImageView) headerView.findViewById(R.id.friend_header_image);
        headerText = (TextView) headerView.findViewById(R.id.friend_header_text);
        headerImage.setImageResource(R.drawable.search_result);
        // Each known mode quotes the search key in the header; any other mode leaves the text
        // unset here.
        switch (searchMode) {
            case 2:
                //普通搜索
                headerText.setText("人人网与" + quoteChar + searchKey + quoteChar + "相关的人");
                break;
            case 3:
                //公共主页
                headerText.setText("人人网与" + quoteChar + searchKey + quoteChar + "相关的公共主页");
                break;
            case 4:
                //群
                headerText.setText("人人网与" + quoteChar + searchKey + quoteChar + "相关的群");
                break;
            case 6:
                //公众号
                headerText.setText("人人网与" + quoteChar + searchKey + quoteChar + "相关的公众号");
                break;
        }
        mListView.addHeaderView(headerView);

        adapter = new SearchFriendAdapter(activity, 1, "3G_ANDROID_SEARCH_RESULT");
        mListView.setAdapter(adapter);
        ListViewScrollListener listener = new ListViewScrollListener(adapter);
        mListView.setOnScrollListener(listener);
        mListView.setAutoLoadMore(true, 1);
        // Added before the empty view, so in the FrameLayout the empty view draws on top of the
        // list when visible.
        rootLayout.addView(mListView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        // 初始化emptyView
        emptyView = this.inflater.inflate(R.layout.empty_list_view, null);
        emptyImage = (AutoAttachRecyclingImageView) emptyView.findViewById(R.id.emptyImage);
        emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
        emptyButton = (Button) emptyView.findViewById(R.id.emptyButton);
        emptyButton.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        rootLayout.addView(emptyView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        // The button is hidden just above; its click handler only acts in group mode.
        emptyButton.setOnClickListener(new SearchFriendResultFragment$1(this));

        // This overlay is shown when loading starts and hidden by the list-state update.
        addDefaultOverlay(rootLayout);
        return rootLayout;
    }

    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.search_title_text_who_you_know);
    }


    @Override
    public final void onDestroy() {
        if (pageFanReceiver != null) {
            // Unregisters the receiver that onCreate registered on the same activity.
            activity.unregisterReceiver(pageFanReceiver);
        }
        super.onDestroy();
    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (hasOverlay()) {
            showOverlay();
        }
        // The first load passes refresh false, so its results replace the adapter items; the
        // overlay stays up until the list-state update hides it.
        loadData(false);
    }

    /**
     * 根据mode加载数据
     */
    private void loadData(boolean refresh) {
        // Modes other than 2, 3, 4 and 6 start no request and leave the list unchanged.
        switch (searchMode) {
            case 2:
                // 搜索人
                loadFriends(refresh);
                break;
            case 3:
                // 公共主页
                loadSearchPages(refresh);
                break;
            case 4:
                // 公共群组
                loadLbsGroups(refresh);
                break;
            case 6:
                // 公众号
                loadAccounts(refresh);
                break;
        }
    }

    @Override
    public final void onLoadMore() {
        // 翻页
        pageIndex++;
        loadData(true);
    }

    private void setEmptyHint(String searchKey) {
        String first = getResources().getString(R.string.no_search_friend_result_first);
        String second = getResources().getString(R.string.no_search_friend_result_second);
        StringBuilder emptyShow = new StringBuilder();
        emptyShow.append(first).append(quoteChar).append(searchKey).append(quoteChar).append(second);
        emptyText.setText(emptyShow.toString());
    }
}
