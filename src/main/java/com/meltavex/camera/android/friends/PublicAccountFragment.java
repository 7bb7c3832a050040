/*
 * Fragment that lists recommended public accounts in a pull-to-refresh list under a fixed header
 * row, with a search button that slides the view out for searching. A load starts when the entry
 * animation starts and again on pull-down. Each load asks ServiceProvider.getRecommendedAccounts
 * for page 1 with 20 entries, and a PublicAccountFragment$2 callback fills friends and posts the
 * view update. The helper classes read and write friends, hasMore, adapter, mListView, emptyView
 * and handler directly. Row clicks reach handler, a PublicAccountFragment$3, which opens the
 * account's settings.
 */
package com.meltavex.camera.android.friends;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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

public class PublicAccountFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {

    /**
     * Latest parsed accounts. The response callback writes them, and the posted runnable copies
     * them into the adapter.
     */
    ArrayList<FriendItem> friends;
    private Bundle arguments;
    private TextView searchButton;
    ScrollOverListView mListView;
    PublicAccountFragment$PageDiscoveryListAdapter adapter;
    private View headerView;
    private ImageView headerIcon;
    private TextView headerText;
    

    /**
     * Set by the search click and consumed once by onResume to slide the view back.
     */
    boolean needAnimate = false;
    BaseActivity activity;
    EmptyErrorView emptyView;
    private LayoutInflater inflater;
    private int PAGE_SIZE;
    private long locationId;

    /**
     * The container passed to detachFrom, used as the target of both slide animations.
     */
    View container3;

    public PublicAccountFragment() {
        this.friends = new ArrayList<FriendItem>();
        this.arguments = new Bundle();
        // The handler is created with the fragment, before any view exists, so row clicks can
        // reach it as soon as rows appear.
        this.handler = new PublicAccountFragment$3(this);
    }
    
    /**
     * The first load is tied to the entry animation: the overlay is shown if the fragment has one,
     * and the response runnables hide it again.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        if (this.hasOverlay()) {
            this.showOverlay();
        }
        this.loadPageList(false, false);
    };
    
    @Override
    public void onRefresh() {
        // refresh=true makes the response close the pull-down header, or show the error there.
        this.loadPageList(true, false);
    }

    @Override
    public void onLoadMore() {
        
    }
    
    @Override
    public void detachFrom(final ViewGroup container) {
        this.container3 = container;
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.friends_pages);
    }
    
    private void initHeaderView(){
        this.headerView =this.inflater.inflate(R.layout.personal_center_view, null);
        this.headerIcon = (ImageView)this.headerView.findViewById(R.id.personal_center_icon);
        this.headerText = (TextView)this.headerView.findViewById(R.id.personal_center_text);
        this.headerIcon.setImageResource(R.drawable.public_service_person_icon);
        this.headerText.setText(R.string.public_service_person_account_tip);
        mListView.addHeaderView(this.headerView);
    }

    /**
     * Does nothing unless context is a BaseActivity; the fragment is started with no arguments.
     */
    public static void show(final Context context) {
        if (context instanceof BaseActivity) {
            final BaseActivity activity = (BaseActivity) context;
            activity.startFragmentWithParams(PublicAccountFragment.class, null, null);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews builds the adapter and the empty view from activity, so it has to be set here
        // before the view is created.
        this.activity = this.getHostActivity();
    }

    @Override
    protected View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Stored before initViews because initViews inflates the header row with it.
        this.inflater = inflater;
        final ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_page_friends, container, false);
        this.initViews(v);
        // The overlay added here is the one onAnimationStart shows and the response runnables
        // hide.
        this.addDefaultOverlay(v);
        return v;
    }

    private void initViews(final ViewGroup v) {
        this.searchButton = (TextView) v.findViewById(2131628376);
        this.mListView = (ScrollOverListView) v.findViewById(R.id.pull_down_listview);
        this.mListView.setVerticalFadingEdgeEnabled(false);
        this.mListView.setScrollingCacheEnabled(false);
        this.mListView.setDividerHeight(0);
        this.mListView.setCacheColorHint(0);
        this.mListView.setDivider(null);
        
        // The header row sits above the accounts and is not part of the adapter's items.
        this.headerView =this.inflater.inflate(R.layout.personal_center_view, null);
        this.headerIcon = (ImageView)this.headerView.findViewById(R.id.personal_center_icon);
        this.headerText = (TextView)this.headerView.findViewById(R.id.personal_center_text);
        this.headerIcon.setImageResource(R.drawable.public_service_person_icon);
        this.headerText.setText(R.string.public_service_person_account_tip);
        mListView.addHeaderView(this.headerView);
        
        this.adapter = new PublicAccountFragment$PageDiscoveryListAdapter(this, this.activity);
        this.mListView.setAdapter(this.adapter);
        this.mListView.setOnScrollListener(new ListViewScrollListener(this.adapter));
        this.mListView.setRefreshable(true, 1);
        this.mListView.setOnPullDownListener(this);
        this.emptyView = new EmptyErrorView(this.activity, v, this.mListView);
        this.searchButton.setText(R.string.public_service_search);
        this.searchButton.setOnClickListener(new PublicAccountFragment$1(this));
    }

    /**
     * Builds one FriendItem per element with FriendFactory.buildServiceItem, keeping array order;
     * an empty array gives an empty list.
     */
    static ArrayList<FriendItem> toFriendItems(final JsonArray array) {
        final JsonObject[] objs = new JsonObject[array.size()];
        array.copyInto(objs);
        final ArrayList<FriendItem> fs = new ArrayList<FriendItem>();
        JsonObject[] array2;
        for (int length = (array2 = objs).length, i = 0; i < length; ++i) {
            final JsonObject j = array2[i];
            final FriendItem item = FriendFactory.buildServiceItem(j);
            fs.add(item);
        }
        return fs;
    }

    /**
     * Every call requests page 1 with 20 entries and passes loadMore on as false, so each response
     * replaces the whole list.
     */
    private void loadPageList(final boolean refresh, final boolean loadMore) {
        this.pageIndex = 1;
        ServiceProvider.getRecommendedAccounts(new PublicAccountFragment$2(this, refresh, false), pageIndex, 20, false);
    }
    
    int pageIndex = 1;
    
    /**
     * Read by the success runnable to choose between showing and hiding the list footer.
     */
    boolean hasMore;
    
    Handler handler;

    @Override
    public void onResume() {
        // The flag is cleared before sliding so the view slides back only once per search visit,
        // and the slide runs before super.onResume.
        if (this.needAnimate) {
            this.needAnimate = false;
            SearchFriendAnimationUtil.slideOutView(activity, view, container3); 
            
        }
        super.onResume();
    }
}
