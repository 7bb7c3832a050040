/*
 * Shows a user's photo albums in a pull-to-refresh list fetched page by page. onViewCreated builds
 * the views. The first load starts in onAnimationStart, a pull-down calls onRefresh and reaching
 * the end calls onLoadMore. All three go through loadAlbums, which requests page curPage + 1 with
 * a new ProfileAlbumFragmentV2$1 listener. That listener and its UI-thread runnables share this
 * fragment's package-private state: albumList, curPage, totalPage, isShowProgress, isDestroyed and
 * the views. onDestroy marks the fragment destroyed and releases the dialog, the adapter data and
 * the list.
 */
package com.meltavex.camera.android.profile;

import android.app.ProgressDialog;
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
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.ITitleBar;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener;

import java.util.ArrayList;

public class ProfileAlbumFragmentV2 extends BaseFragment implements ITitleBar, ScrollOverListView.OnPullDownListener {
    ScrollOverListView mListView = null;
    ProfileAlbumFragmentV2$ProfileNewVersionAlbumAdapter albumAdapter;
    /**
     * Holds every album received since the last refresh; the adapter gets a copy through
     * setAlbums. onDestroy sets it to null.
     */
    ArrayList<ProfileAlbumFragmentV2$ProfileAlbumInfo> albumList = new ArrayList<ProfileAlbumFragmentV2$ProfileAlbumInfo>();

    BaseActivity activity = null;
    EmptyErrorView emptyErrorView = null;
    ProgressDialog progressDialog = null;

    /**
     * Defaults to the logged-in user. onCreate may replace it with the user_id argument.
     */
    long userId = Variables.user_id;
    String userName = Variables.user_name;
    private ViewGroup rootView;
    @SuppressWarnings("unused")
    private boolean isLoading;

    /**
     * Set in onDestroy. The response listener checks it and drops any response that arrives later.
     */
    boolean isDestroyed = false;

    private ProfileAlbumFragmentV2(long userId,String userName){
        this.userId = userId;
        this.userName = userName;
    }
    /**
     * Pages received so far. The next request asks for curPage + 1.
     */
    int curPage = 0;
    /**
     * Derived from the response's count and rounded up in pages of 10.
     */
    int totalPage = 0;
    private boolean isReadOnly = false;
    /**
     * A fragment built here shows no title bar when isReadOnly is true, because onCreateView
     * reads it into showTitleBar.
     */
    public ProfileAlbumFragmentV2(long userId,String userName,boolean isReadOnly){
        this.userId = userId;
        this.userName = userName;
        this.isReadOnly = isReadOnly;
    }

    public ProfileAlbumFragmentV2() {
    }
    
    private int PAGE_SIZE;

    final void hideEmptyView() {
        runOnUiThread(new ProfileAlbumFragmentV2$2(this));
    }

    private void showEmptyView() {
        runOnUiThread(new ProfileAlbumFragmentV2$3(this));
    }

    private void initListView() {
        mListView = (ScrollOverListView) rootView.findViewById(R.id.listView);
        mListView.setOnPullDownListener(this);

        // get id and setting property

        mListView.setItemsCanFocus(true);
        mListView.setFadingEdgeLength(0);
        mListView.setDividerHeight(0);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView
                .setSelector(R.color.new_list_view_bg);
        // set album adapter
        albumAdapter = new ProfileAlbumFragmentV2$ProfileNewVersionAlbumAdapter(this, activity);
        mListView.setAdapter(albumAdapter);
        mListView.setOnScrollListener(albumAdapter);
        emptyErrorView = new EmptyErrorView(activity, rootView, mListView);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
    }

    /**
     * Starts this fragment inside TerminalIAcitvity with the user id in its arguments; onCreate
     * reads it back under the same user_id key.
     */
    public static void open(Context context, long userId) {
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", userId);
        TerminalIAcitvity.launch(context, ProfileAlbumFragmentV2.class, bundle);
    }

    private void loadAlbums(final boolean isRefresh) {
        hideEmptyView();
        // show dialog if not exist
        if (isRefresh && !progressDialog.isShowing() && isShowProgress) {
            progressDialog.show();
        }

        ProfileAlbumFragmentV2$1 listener = new ProfileAlbumFragmentV2$1(this);
        
        int pageNum = 0;
        // A refresh restarts paging, so it always asks for page 1. A load-more asks for the page
        // after the last one received; for example, curPage 2 asks for page 3.
        if(isRefresh){
            curPage = 0;
        }
        pageNum = curPage + 1;
        // Asks for 10 albums per page, the same size the listener uses to compute totalPage.
        ServiceProvider.getAlbumPage(-1L, userId, pageNum, 10, listener, false, false, false);
    }

    @Override
    public final void onLoadMore() {
        loadAlbums(false);
    }

    @Override
    public final View createCenterView(Context context, ViewGroup container) {
        ImageView imageView = (ImageView) super.createCenterView(context, container);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.profile_photo_title));
        return imageView;
    }

    @Override
    public final View createRightView(Context context, ViewGroup container) {
        // The right side of the title bar shows a fixed title text, and the created view is kept
        // in the title field.
        title = TitleBarUtils.createEllipsizeTitleText(getHostActivity());
        title.setText("相册");
        title.setTextColor(getResources().getColor(R.color.title_color_black));
        return title;
    }

    private TextView title;
    @Override
    public final void onAnimationStart(Animation animation) {
        loadAlbums(true);
    }

    @Override
    public final void detachFrom(ViewGroup container) {
        container.setBackgroundColor(getResources().getColor(R.color.new_ui_backrgound_colour));
    }

    @Override
    public final void onRefresh() {
        // The list is prepared for refresh before the reload from page 1.
        mListView.prepareForRefresh();
        loadAlbums(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user_id argument replaces userId only while userId still equals the logged-in user's
        // id. A different id given to a constructor is kept.
        if (arguments != null
                && userId == Variables.user_id) {
            userId = arguments.getLong("user_id");
        }
        activity = getHostActivity();
    }

    /**
     * True until the first response is handled. While it is true, refreshes show the progress
     * dialog and failures skip the update-failure tip.
     */
    boolean isShowProgress = true;
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater3 = inflater;
        showTitleBar = isReadOnly?false:true;
        // Inflated without a parent; onViewCreated then finds the list inside this root.
        rootView = (ViewGroup) inflater3.inflate(R.layout.new_ui_profile_album_listview, null);
        return rootView;
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // isDestroyed is set before albumList is nulled, so a response that arrives late returns
        // at its first check instead of touching the list.
        isDestroyed = true;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (albumAdapter != null) {
            albumAdapter.clear();
        }
        if (albumList != null) {
            albumList.clear();
            albumList = null;
        }
    }

    private LayoutInflater inflater3;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ScrollOverListView) rootView.findViewById(R.id.listView);
        mListView.setOnPullDownListener(this);

        // get id and setting property

        mListView.setItemsCanFocus(true);
        mListView.setFadingEdgeLength(0);
        mListView.setDividerHeight(0);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView
                .setSelector(R.color.new_list_view_bg);
        // set album adapter
        albumAdapter = new ProfileAlbumFragmentV2$ProfileNewVersionAlbumAdapter(this, activity);
        mListView.setAdapter(albumAdapter);
        mListView.setOnScrollListener(albumAdapter);
        emptyErrorView = new EmptyErrorView(activity, rootView, mListView);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
    }
}
