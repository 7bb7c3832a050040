/*
 * Shows, in a pull-to-refresh list, the gifts the current user sent to the user whose id comes in
 * the launch bundle. onCreateView inflates the layout, finds the views, registers this fragment as
 * the list's pull listener and requests the first page. onRefresh and onLoadMore only reset or
 * advance the paging fields and call loadGifts again. The response callback built in loadGifts is
 * given this fragment, so offset, count, hasMore, giftModels and the views are state it shares
 * with the fragment.
 */
package com.meltavex.camera.android.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the gifts the current user sent to one user, in pages of 20, with pull-to-refresh and
 * load-more.
 */
public class ProfileSendPrivateGiftsFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {
    /**
     * Holds its own copy of the rows, so changes to giftModels show in the list only after the
     * adapter is given the list again.
     */
    ProfileSendPrivateGiftsAdapter adapter;
    /**
     * Reset to 0 together with offset on refresh.
     */
    int count;
    EmptyErrorView emptyView;
    LinearLayout emptyLayout;
    List<ProfileSendPrivateGiftsFragment$SendPrivateGiftModel> giftModels;
    boolean hasMore;
    ScrollOverListView listView;
    /**
     * Index of the first item to request: 0 for the first load and on refresh, otherwise the
     * number of models held, e.g. 40 after two full pages.
     */
    private int offset;
    private TextView sendButton;
    /**
     * Narrowed to int when sent, so ids beyond the int range do not reach the server unchanged.
     */
    private long toUserId;
    private ViewGroup rootView;
    private int COUNT;

    public ProfileSendPrivateGiftsFragment() {
        this.giftModels = new ArrayList<>();
        this.offset = 0;
        this.hasMore = true;
        this.count = 0;
    }

    private void bindSendButton() {
        this.sendButton.setOnClickListener(new ProfileSendPrivateGiftsFragment$1(this));
    }

    private void initEmptyView() {
        this.emptyView = new EmptyErrorView(this.getHostActivity(), this.rootView, this.listView);
    }

    /**
     * The "to_user_id" key must match the one read in onCreateView.
     */
    public static void launch(Context context, long to_user_id) {
        Bundle bundle = new Bundle();
        bundle.putLong("to_user_id", to_user_id);
        TerminalIAcitvity.launch(context, ProfileSendPrivateGiftsFragment.class, bundle);
    }

    private void loadGifts(boolean isRefresh) {
        // The callback receives the fragment and isRefresh, so it can tell a refreshed page from
        // an appended one.
        ProfileSendPrivateGiftsFragment$2 response = new ProfileSendPrivateGiftsFragment$2(this, isRefresh);
        // Page size 20 must agree with the hasMore test in the response handler. Both user ids are
        // narrowed to int.
        ServiceProvider.getPrivateGiftListByUser(response, false, (int) Variables.user_id, (int) this.toUserId, 20, this.offset);
    }

    private void initView() {
        this.listView = (ScrollOverListView) this.rootView.findViewById(2131627069);
        this.listView.setVisibility(View.GONE);
        this.adapter = new ProfileSendPrivateGiftsAdapter(this.getHostActivity());
        this.emptyLayout = (LinearLayout) this.rootView.findViewById(2131627090);
        this.emptyLayout.setVisibility(View.GONE);
        this.sendButton = (TextView) this.rootView.findViewById(2131627091);
        final ListViewScrollListener scrollListener = new ListViewScrollListener(this.adapter);
        this.listView.setOnScrollListener(scrollListener);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnPullDownListener(this);
        this.listView.setRefreshable(true);
    }

    @Override
    public final void onLoadMore() {
        // The next page starts after the items already held.
        this.offset = this.giftModels.size();
        this.loadGifts(false);
    }

    @Override
    public final void onRefresh() {
        // Old rows are cleared only when the response arrives, so they stay if the request fails.
        this.offset = 0;
        this.count = 0;
        this.loadGifts(true);
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (ViewGroup) inflater.inflate(2130969248, null);
        this.setTitle("我送TA的秘密礼物");
        if (this.arguments != null) {
            // Without arguments, toUserId stays 0.
            this.toUserId = this.arguments.getLong("to_user_id");
        }
        // The overlay is attached to rootView before showOverlay is called on it.
        this.addDefaultOverlay(this.rootView);
        this.showOverlay();
        this.listView = (ScrollOverListView) this.rootView.findViewById(2131627069);
        // The list and the empty layout both start GONE while the overlay is up.
        this.listView.setVisibility(View.GONE);
        this.adapter = new ProfileSendPrivateGiftsAdapter(this.getHostActivity());
        this.emptyLayout = (LinearLayout) this.rootView.findViewById(2131627090);
        this.emptyLayout.setVisibility(View.GONE);
        this.sendButton = (TextView) this.rootView.findViewById(2131627091);
        // The scroll listener is handed the same adapter that backs the list.
        final ListViewScrollListener scrollListener = new ListViewScrollListener(this.adapter);
        this.listView.setOnScrollListener(scrollListener);
        this.listView.setAdapter(this.adapter);
        // Because this fragment is the pull listener, the list calls onRefresh on a pull-down and
        // onLoadMore when more rows are wanted.
        this.listView.setOnPullDownListener(this);
        this.listView.setRefreshable(true);
        // Built after listView is found, because it takes the list along with rootView.
        this.emptyView = new EmptyErrorView(this.getHostActivity(), this.rootView, this.listView);
        // The first load passes false, so its results are appended, not treated as a refresh.
        this.loadGifts(false);
        // The click handler is given this fragment, so it can reach fields such as toUserId.
        this.sendButton.setOnClickListener(new ProfileSendPrivateGiftsFragment$1(this));
        return this.rootView;
    }
}
