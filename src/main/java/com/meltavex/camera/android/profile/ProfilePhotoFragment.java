/*
 * Shows a user's feed photos as a paged, pull-to-refresh list. onViewCreated wires a
 * ScrollOverListView to this fragment and to the adapter, which also acts as the scroll listener,
 * and builds the empty/error view and a progress dialog. onRefresh and onAnimationStart call
 * loadPhotos(true), and onLoadMore calls loadPhotos(false). Each response is parsed into
 * NewsfeedItem objects and collected in feedItems, which is cleared on the first page. The view
 * updates are then posted to the UI thread: the adapter gets the list, the footer state is set,
 * and refresh or load-more is completed. The isDestroyed flag makes late responses return before
 * touching anything after onDestroy.
 */
package com.meltavex.camera.android.profile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.newsfeed.NewsfeedFactory;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

public class ProfilePhotoFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {

    /**
     * Host activity, captured in onCreate; the adapter, empty view and progress dialog are built
     * from it, and response handling posts UI work through it.
     */
    BaseActivity activity ;
    /**
     * Shown only for the first refresh load, and dismissed by either response branch and in
     * onDestroy.
     */
    ProgressDialog progressDialog ;
    private LayoutInflater inflater4;

    private ViewGroup rootView ;

    /**
     * Items from every page loaded so far; a first-page response clears it before appending, the
     * adapter receives copies through setItems, and onDestroy sets it to null.
     */
    ArrayList<NewsfeedItem> feedItems = new ArrayList<NewsfeedItem>();
    ProfilePhotoFragment$ProfileNewVersionPhotoAdapter photoAdapter;
    ScrollOverListView mListView;
    EmptyErrorView emptyErrorView;
    private String userName ;
    /**
     * Whose photos are requested; the constructor replaces this default.
     */
    private long userId = Variables.user_id ;
    /**
     * Set in onDestroy; responses arriving later return before touching views or feedItems.
     */
    boolean isDestroyed = false;
    /**
     * Pages loaded successfully since the last refresh; the next request asks for currentPage + 1.
     */
    int currentPage = 0;
    /**
     * True until the first response is handled; it gates the progress dialog and, on errors, the
     * network message in the footer.
     */
    boolean isInitialLoad = true;

    private boolean hasLoaded;

    /**
     * Only the user id is kept, and loadPhotos sends it with each request.
     */
    public ProfilePhotoFragment(long userId, String userName) {
        String currentUserName = Variables.user_name ;
        this.userId = userId;
    }

    /**
     * Both empty-view helpers post to the UI thread, so response callbacks and loadPhotos can call
     * them from any thread.
     */
    final void hideEmptyView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                emptyErrorView.hide();
            }
        });
    }

    private void showEmptyView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                emptyErrorView.showTimedMessage();
            }
        });
    }

    /**
     * Performs the same list, adapter, empty-view and dialog setup that onViewCreated does inline;
     * running both would create a second adapter and dialog.
     */
    private void initViews() {
        mListView = (ScrollOverListView) rootView.findViewById(R.id.listview_album_cover);
        mListView.setOnPullDownListener(this);
        mListView.setItemsCanFocus(true);
        mListView.setFadingEdgeLength(0);
        mListView.setDividerHeight(0);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setSelector(R.drawable.common_transparent_bg);

        photoAdapter = new ProfilePhotoFragment$ProfileNewVersionPhotoAdapter(this, activity);
        mListView.setAdapter(photoAdapter);
        mListView.setOnScrollListener(photoAdapter);

        emptyErrorView = new EmptyErrorView(activity, rootView, mListView);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getResources().getString(R.string.common_status_loading));
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminate(true);

    }

    /**
     * Requests one page of photos: refresh true restarts from page 1, while false asks for the
     * page after the last one loaded. The listener updates feedItems and the counters where it
     * runs and posts all view changes through activity.runOnUiThread.
     */
    private void loadPhotos(final boolean refresh) {
        hideEmptyView();
        // Only the first refresh shows the dialog; later pulls and load-more calls do not.
        if (refresh && !progressDialog.isShowing() && isInitialLoad) {
            progressDialog.show();
        }
        INetResponse responseListener = new INetResponse() {
            // Per-request flag, set in the error branch before its UI runnable reads it.
            boolean hasError = false;
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                if(isDestroyed){
                    return ;
                }
                // Non-object responses or a null request are ignored, leaving the dialog and the
                // list as they are.
                if(jsonValue instanceof JsonObject && iNetRequest != null){
                    Bundle bundle = (Bundle) iNetRequest.getAttachment();
                    // a missing page number counts as the first page
                    final boolean isRefresh = bundle == null || bundle.getInt("requst_page") <= 1 ;
                    final JsonObject jsonObject = (JsonObject)jsonValue ;
                    if(Methods.noError(iNetRequest,jsonObject,false)){
                        hasError = false ;
                        JsonArray jsonArray = jsonObject.getJsonArray("feed_list") ;
                        if(jsonArray != null){
                            // A has_more of 1 means another page exists.
                            final int hasMore = (int) jsonObject.getNum("has_more") ;
                            // Counted before the UI runnable runs, so a load-more fired in between
                            // already asks for the following page.
                            currentPage ++ ;
                            ArrayList<NewsfeedItem> list = new ArrayList<NewsfeedItem>() ;
                            JsonObject[] dataFlows = new JsonObject[jsonArray.size()] ;
                            jsonArray.copyInto(dataFlows);
                            for(JsonObject jo : dataFlows){
                                NewsfeedItem item = NewsfeedFactory.parseFeed(jo);
                                list.add(item);
                            }
                            if(isRefresh){
                                feedItems.clear();
                            }
                            feedItems.addAll(list);

                            // The footer stays only when more pages exist and this page had items;
                            // has_more 1 with an empty page hides it.
                            final boolean showFooter = hasMore == 1 && jsonArray.size()>0 ;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Passes the live list; setItems copies it into the adapter.
                                    photoAdapter.setItems(feedItems);

                                    if(progressDialog.isShowing()){
                                        progressDialog.dismiss();
                                    }

                                    if (showFooter) {
                                        mListView.setFooterViewBackground(0);
                                        mListView.updateFooterState(true, 1);
                                        mListView.isLoadingMore = false;
                                    } else {
                                        mListView.setHideFooter();
                                        // A fixed toast appears only when a load-more page turns
                                        // out to be the last.
                                        if(!isRefresh){
                                            Methods.showToast("没有更多啦",false);
                                        }
                                    }
                                    if (isRefresh) {
                                        mListView.refreshComplete();
                                    } else {
                                        mListView.loadMoreComplete();
                                    }
                                    // An empty result after success shows the no-albums message
                                    // and hides the footer.
                                    if (feedItems == null || feedItems.size() == 0) {
                                        mListView.setHideFooter();
                                        emptyErrorView.showMessageRes(R.drawable.common_icon_blank, R.string.profile_personalize_no_albums);
                                    }
                                }
                            });
                            // Cleared on the callback thread right after posting, so the posted
                            // runnable may already see false.
                            isInitialLoad = false ;
                        }
                    }else{
                        final int errorCode = (int) jsonObject.getNum("error_code") ;
                        hasError = true ;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                                photoAdapter.setItems(feedItems);

                                // Codes 200 and 20006 put the error code in the footer with empty
                                // text; other codes show the network-unavailable text, but only
                                // after the first load.
                                if (errorCode == 200 || errorCode == 20006) {
                                    mListView.showFooterError(errorCode, "");
                                } else if (hasError) {
                                    if(!isInitialLoad){
                                        mListView.showFooterError(errorCode, getHostActivity().getResources().getString(R.string.common_network_unavailable_message));
                                    }
                                }

                                if (isRefresh) {
                                    mListView.refreshComplete();
                                } else {
                                    mListView.loadMoreComplete();
                                }

                                // With nothing loaded, codes 200 and 20006 show the load-failed
                                // message and any other code shows the timed empty message; with
                                // items, the footer stays and loading more is allowed again.
                                if (null != feedItems && feedItems.size()==0) {
                                    if(errorCode == 200 || errorCode == 20006){
                                        emptyErrorView.showMessageRes(R.drawable.common_icon_error, R.string.common_load_failed_message);
                                    }else{
                                        showEmptyView();
                                    }
                                    mListView.setHideFooter();
                                } else {
                                    hideEmptyView();
                                    mListView.setShowFooter();
                                    mListView.isLoadingMore = false;
                                }

                                isInitialLoad = false ;
                            }
                        });
                    }
                }
            }
        };

        // The reset happens after the listener is built but before the request, so a refresh
        // always asks for page 1, and currentPage climbs back to 1 when it succeeds.
        if(refresh){
            currentPage = 0 ;
        }
        // Example: after two successful pages, a load-more asks for page 3.
        ServiceProvider.getFeedPhotos(userId,currentPage + 1, responseListener,10) ;
    }

    @Override
    public void onLoadMore() {
        loadPhotos(false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListView.setShowFooter();
            }
        });
    }

    @Override
    public void onAnimationStart(Animation animation) {
        loadPhotos(true);
    }

    @Override
    public void onRefresh() {
        mListView.prepareForRefresh();
        loadPhotos(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity must be set here, before onViewCreated builds the adapter, dialog and empty
        // view from it.
        activity = getHostActivity();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Turns off the base fragment's title bar and inflates without a parent, returning the
        // root that onViewCreated searches.
        this.inflater4 = inflater ;
        showTitleBar = false;
        rootView = (ViewGroup) inflater.inflate(R.layout.profile_photo_new_version_fragment, null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Marks the fragment destroyed so pending responses stop early, then dismisses the dialog
        // and empties both the adapter and feedItems.
        super.onDestroy();
        isDestroyed = true;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (photoAdapter != null) {
            photoAdapter.clear();
        }
        if (feedItems != null) {
            feedItems.clear();
            feedItems = null;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Wires the list to this fragment for pull-down and load-more, makes the adapter its data
        // source and scroll listener, and prepares the empty view and dialog; no load starts here.
        super.onViewCreated(view, savedInstanceState);
        mListView = (ScrollOverListView) rootView.findViewById(R.id.listview_album_cover);
        mListView.setOnPullDownListener(this);
        mListView.setItemsCanFocus(true);
        mListView.setFadingEdgeLength(0);
        mListView.setDividerHeight(0);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setSelector(R.drawable.common_transparent_bg);

        photoAdapter = new ProfilePhotoFragment$ProfileNewVersionPhotoAdapter(this, activity);
        mListView.setAdapter(photoAdapter);
        mListView.setOnScrollListener(photoAdapter);

        emptyErrorView = new EmptyErrorView(activity, rootView, mListView);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getResources().getString(R.string.common_status_loading));
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminate(true);
    }
}
