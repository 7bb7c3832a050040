/*
 * Screen that lists the users who liked one item, identified by the gid string in its arguments.
 * onCreateView builds a pull-to-refresh list with a footer, an adapter and an empty view inside
 * the inflated container. The entry animation, a pull-down and a load-more each call requestPage,
 * which asks ServiceProvider for page pageNum of pageSize users. The response runnable then reads
 * and updates the shared isRefreshing and noMoreData flags, pageNum and likeUsers on the UI
 * thread. A refresh resets pageNum to 1 and sets isRefreshing, so the next response replaces the
 * list instead of adding to it.
 */
package com.meltavex.camera.android.like;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.RenrenBaseListView;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LikeListFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {
    /**
     * Host activity, set in onCreateView; the title-bar click handler launches the next screen
     * from it.
     */
    BaseActivity activity;
    LikeUserAdapter adapter;
    EmptyErrorView emptyView;
    private FrameLayout container5;
    LinearLayout footerView;
    RenrenBaseListView listView;
    private LayoutInflater inflater;
    private ListViewScrollListener scrollListener;
    private String gid;
    private int count;
    /**
     * True while the next response should replace likeUsers; set by a refresh and by the entry
     * animation, cleared by load-more.
     */
    AtomicBoolean isRefreshing = new AtomicBoolean(false);
    /**
     * Set by the response handler when the server reports no further pages, cleared on refresh.
     */
    AtomicBoolean noMoreData = new AtomicBoolean(false);
    private long userId;
    /**
     * All users loaded so far across pages; after each page the adapter is given this list.
     */
    ArrayList<LikeUser> likeUsers = new ArrayList<>();
    /**
     * Next page to request, starting at 1; the response handler raises it after each good page.
     */
    int pageNum = 1;
    private int pageSize = 28;
    /**
     * One listener instance serves every page request this fragment makes.
     */
    private INetResponse responseListener = new LikeListFragment$2(this);
    private TextView footerLabel;
    TextView footerTextView;

    @Override
    public final void onRefresh() {
        // The flag and the page reset must come before requestPage, so the reply starts again from
        // page 1 and replaces the list.
        this.isRefreshing.set(true);
        this.pageNum = 1;
        runOnUiThread(new LikeListFragment$4(this));
        this.noMoreData.set(false);
        requestPage();
    }

    @Override
    public final void onLoadMore() {
        // Keeps pageNum, which the last good response already advanced, so the reply is added to
        // the list.
        this.isRefreshing.set(false);
        requestPage();
    }

    /**
     * The first page is requested when the fragment's animation starts, and the overlay stays
     * shown until the response handler hides it.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        this.isRefreshing.set(true);
        showOverlay();
        int[] location = new int[2];
        this.container5.getLocationOnScreen(location);
        int height = getResources().getDisplayMetrics().heightPixels;
        requestPage();
    }

    @Override
    public final void clear() {
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        this.inflater = inflater;
        this.activity = getHostActivity();
        this.arguments.getLong("uid");
        this.gid = this.arguments.getString("gidStr");
        OpLog.create("Xh").setAction("Aa").commit();
        // The inflated container is emptied below and given the list view as its only child; the
        // empty-error view and the default overlay are attached to it later.
        this.container5 = (FrameLayout) inflater.inflate(2130969585, viewGroup, false);
        this.listView = new RenrenBaseListView(this.activity);
        this.listView.setOnPullDownListener(this);
        this.listView.setItemsCanFocus(true);
        this.listView.setFocusable(false);
        this.listView.setAddStatesFromChildren(true);
        this.listView.setFocusableInTouchMode(false);
        this.listView.setVerticalFadingEdgeEnabled(false);
        this.listView.setDivider(null);
        this.listView.setHeaderDividersEnabled(false);
        this.listView.setFooterDividersEnabled(false);
        // Posted to the UI thread, so the footer is hidden after this method returns.
        setFooterVisible(false);
        this.listView.setRecyclerListener(new LikeListFragment$1(this));
        this.adapter = new LikeUserAdapter(this.activity);
        this.scrollListener = new ListViewScrollListener(this.adapter);
        this.listView.setOnScrollListener(this.scrollListener);
        this.listView.setScrollingCacheEnabled(false);
        this.footerView = (LinearLayout) this.inflater.inflate(2130969257, null);
        this.footerView.findViewById(2131627128);
        this.footerTextView = (TextView) this.footerView.findViewById(2131627129);
        // Footer views are added before setAdapter, as older Android list views require.
        this.listView.addFooterView(this.footerView);
        this.listView.setSelector(2130840074);
        this.listView.setDividerHeight(40);
        this.listView.setAdapter(this.adapter);
        this.container5.removeAllViews();
        this.container5.addView(this.listView);
        // Binds the background color of the list and the footer to the theme, so a theme change
        // recolors both.
        ThemeManager.getInstance().bindThemeNode(this.listView, "setBackgroundColor", 2131558909, Integer.TYPE);
        ThemeManager.getInstance().bindThemeNode(this.footerView, "setBackgroundColor", 2131558909, Integer.TYPE);
        // Created after the list is placed in the container, because it is given both.
        this.emptyView = new EmptyErrorView(this.activity, this.container5, this.listView);
        addDefaultOverlay(this.container5);
        return this.container5;
    }

    @Override
    public final String getTitleText() {
        return "赞列表";
    }

    @Override
    public final View createLeftView(Context context, ViewGroup left) {
        ImageView leftView = TitleBarUtils.createImageView(context);
        addTitleBarNode(leftView, 2130838556, 2130838557);
        leftView.setOnClickListener(new LikeListFragment$3(this));
        return leftView;
    }

    private void readArguments() {
        this.activity = getHostActivity();
        this.arguments.getLong("uid");
        this.gid = this.arguments.getString("gidStr");
    }

    private void setupListView() {
        this.listView = new RenrenBaseListView(this.activity);
        this.listView.setOnPullDownListener(this);
        this.listView.setItemsCanFocus(true);
        this.listView.setFocusable(false);
        this.listView.setAddStatesFromChildren(true);
        this.listView.setFocusableInTouchMode(false);
        this.listView.setVerticalFadingEdgeEnabled(false);
        this.listView.setDivider(null);
        this.listView.setHeaderDividersEnabled(false);
        this.listView.setFooterDividersEnabled(false);
        setFooterVisible(false);
        this.listView.setRecyclerListener(new LikeListFragment$1(this));
        this.adapter = new LikeUserAdapter(this.activity);
        this.scrollListener = new ListViewScrollListener(this.adapter);
        this.listView.setOnScrollListener(this.scrollListener);
        this.listView.setScrollingCacheEnabled(false);
        this.footerView = (LinearLayout) this.inflater.inflate(2130969257, null);
        this.footerView.findViewById(2131627128);
        this.footerTextView = (TextView) this.footerView.findViewById(2131627129);
        this.listView.addFooterView(this.footerView);
        this.listView.setSelector(2130840074);
        this.listView.setDividerHeight(40);
        this.listView.setAdapter(this.adapter);
        this.container5.removeAllViews();
        this.container5.addView(this.listView);
        ThemeManager.getInstance().bindThemeNode(this.listView, "setBackgroundColor", 2131558909, Integer.TYPE);
        ThemeManager.getInstance().bindThemeNode(this.footerView, "setBackgroundColor", 2131558909, Integer.TYPE);
    }

    /**
     * Starts this screen in TerminalIAcitvity, with the gid under the gidStr key that onCreateView
     * reads.
     */
    public static void openLikeList(Context context, String gid) {
        Bundle bundle = new Bundle();
        bundle.putString("gidStr", gid);
        TerminalIAcitvity.launch(context, LikeListFragment.class, bundle);
    }

    /**
     * Fetches the current pageNum with a page size of 28; the reply goes to responseListener.
     */
    private void requestPage() {
        ServiceProvider.getUsersByGid(this.gid, this.pageNum, this.pageSize, this.responseListener, false);
    }

    private void hideFooterNow() {
        runOnUiThread(new LikeListFragment$4(this));
    }

    /**
     * Can be called from any thread; the change runs on the UI thread.
     */
    protected final void setFooterVisible(boolean visible) {
        runOnUiThread(new LikeListFragment$5(this, visible));
    }

    private void measureContainer() {
        int[] location = new int[2];
        this.container5.getLocationOnScreen(location);
        int height = getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Reads users through LikeJsonParser with no timestamp. It returns an empty list for a null
     * object, but null when the response has no like_user entries, a case the response handler
     * checks.
     */
    static List<LikeUser> parseUsers(JsonObject jsonObject) {
        List<LikeUser> users = new ArrayList<>();
        LikeDataImpl likeDataImpl = LikeJsonParser.parseLikeData(jsonObject, 0L);
        return likeDataImpl != null ? likeDataImpl.getUsers() : users;
    }
}
