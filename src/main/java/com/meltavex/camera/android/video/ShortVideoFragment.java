/*
 * Shows one user's short videos as a pull-down list that loads page by page. A first page is
 * requested from onAnimationStart, and later pages come from onRefresh, which resets pageNo to 1,
 * and onLoadMore, which keeps it. Both call loadPage, whose reply handler parses the array with
 * parseFeedItems, clears old rows on a refresh and passes the new events to appendEvents, which
 * merges them by id and rebinds the adapter. The isRefreshing and isLoadingMore flags carry the
 * kind of request from the list callbacks to that handler. Footer and image-mode changes are
 * posted to the UI thread.
 */
package com.meltavex.camera.android.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.friends.PageContentFragment;
import com.meltavex.camera.android.img.ImageController;
import com.meltavex.camera.android.img.ImageController$ModeAutoChangeListener;
import com.meltavex.camera.android.newsfeed.NewsfeedAdapter;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedFactory;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedListViewScrollListener;
import com.meltavex.camera.android.newsfeed.video.VideoPlayerController;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.profile.ProfileSubFragment;
import com.meltavex.camera.android.profile.sub.HasFeedTypeMenu;
import com.meltavex.camera.android.profile.sub.ProfileTypeMenu;
import com.meltavex.camera.android.profile.sub.ProfileTypeMenu$OnFeedItemClickListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.SwingBottomInAnimationAdapter;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.NewsFeedScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Feed of one user's short videos. It loads pages of PAGE_SIZE from the server, keeps them unique
 * by event id, and lets the profile type menu switch to a sibling fragment.
 */
public class ShortVideoFragment extends MiniPublishFragment implements ImageController$ModeAutoChangeListener, HasFeedTypeMenu, ProfileTypeMenu$OnFeedItemClickListener, ScrollOverListView.OnPullDownListener {
    /**
     * The response handler uses the literal 20 for its footer check, so keep both values in step.
     */
    private static final int PAGE_SIZE = 20;
    private static final String TAG = "ShortVideoFragment";
    private FrameLayout rootView;
    /**
     * Set in onCreate from the host activity. The adapter, the empty view and receiver
     * registration all use it, and the delete runnable checks it for null before touching the
     * list.
     */
    protected Activity mActivity;
    /**
     * True only between onStart and onStop, and onModeAutoChange does nothing while it is false.
     */
    private boolean isStarted;
    /**
     * Wraps adapter, and the list view is given this wrapper, not adapter itself.
     */
    private SwingBottomInAnimationAdapter animationAdapter;
    NewsFeedScrollOverListView listView;
    NewsfeedAdapter adapter;
    /**
     * Passed as the same list to adapter.setEvents each time, and the delete runnable also removes
     * entries from it.
     */
    ArrayList<NewsfeedEvent> events = new ArrayList<NewsfeedEvent>();
    /**
     * Holds the ids of everything in events, so overlapping pages never add an item twice. Clear
     * it together with events.
     */
    Set<Long> eventIds = new HashSet<Long>();
    NewsfeedListViewScrollListener scrollListener;
    /**
     * Starts at 1. The response callback increments it after each successful reply, so it always
     * names the next page to request.
     */
    int pageNo = 1;
    String footerText;

    /**
     * onRefresh and onLoadMore set these two as an opposite pair. Before either has run, as on the
     * first load from onAnimationStart, both are false, so that page is appended without clearing
     * and finishes through onRefreshComplete.
     */
    boolean isLoadingMore;
    boolean isRefreshing;
    /**
     * Stays 0 until onCreate reads it from the arguments. A 0 at request time is replaced with the
     * logged-in user in loadPage.
     */
    long userId = 0;
    EmptyErrorView emptyView;

    /**
     * Clears the list, the id set and the adapter together so the id set never refers to rows that
     * are no longer shown.
     */
    void clearFeeds() {
        events.clear();
        eventIds.clear();
        adapter.clearEvents();
    }

    /**
     * A null or empty array gives an empty list, never null. Entries the factory returns null for
     * are dropped.
     */
    static List<NewsfeedItem> parseFeedItems(
            JsonArray array) {
        List<NewsfeedItem> list = new ArrayList<NewsfeedItem>();
        if (array != null && array.size() > 0) {
            int num  = array.size();
            JsonObject[] objs = new JsonObject[num];
            array.copyInto(objs);
            for (int i = 0; i < objs.length; i++) {
                NewsfeedItem itemWrapper = NewsfeedFactory.parseVideo(objs[i]);
                if (itemWrapper != null) {
                    list.add(itemWrapper);

                }
            }
        }
        return list;
    }

    /**
     * Merges a page into events and skips ids already present. It needs emptyView and adapter to
     * exist first.
     */
    void appendEvents(List<NewsfeedEvent> itemList) {
        if (itemList != null && itemList.size() > 0) {
            emptyView.hide();
            for(NewsfeedEvent item:itemList){
                long id = item.getId();
                // Example: events holds ids 1 and 2 and the page brings 2 and 3, so only 3 is
                // added and events becomes 1, 2, 3.
                if (!eventIds.contains(id)) {
                    events.add(item);
                    eventIds.add(item.getId());
                }
            }
            // Runs even when every item of the page was a duplicate, so the adapter is rebound
            // anyway.
            adapter.setEvents(events);
            // Only a pull-to-refresh jumps back to the top and stops sound. A load-more keeps the
            // scroll position.
            if (isRefreshing && !isLoadingMore) {
                if(listView != null){
                    listView.setSelection(0);
                }
                Methods.stopSoundIfPlaying();
            }
        } else {
            // An empty page with nothing on screen shows the no-videos message and its button.
            // With rows already shown it means the end of the data, so only a toast appears. A
            // refresh clears the rows before this call, so an empty refresh reaches the first
            // branch.
            if (events.size() == 0) {
                emptyView.showMessageRes(R.drawable.common_no_videos,
                        R.string.stamp_no_video_hint);
                emptyView.showButton();
                adapter.setEvents(events);
                listView.invalidate();
            } else {
                emptyView.hide();
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.video_no_more),true);
            }
        }
    }

    /**
     * Creates the view only once, so both content creation and onResume can call this. It needs
     * rootView and listView set first.
     */
    private void ensureEmptyView() {
        if (emptyView == null) {
            emptyView = new EmptyErrorView(mActivity, rootView, listView);
        }
    }

    private void scrollToTop(){
        if(listView != null){
            listView.setSelection(0);
        }
    }

    /**
     * Answers from eventIds, so it reflects what appendEvents added since the last clearFeeds.
     */
    boolean containsFeedId(long id) {
        return eventIds.contains(id);
    }

    /**
     * Posted to the UI thread because the network callback also calls this.
     */
    final void setFooterVisible(boolean visible) {
        // A new runnable is posted on each call, so when it runs relative to the caller depends on
        // the UI thread's queue.
        runOnUiThread(new ShortVideoFragment$5(this, visible));
    }

    /**
     * Requests page pageNo. A userId of 0 falls back to the logged-in user. The reply arrives in
     * ShortVideoFragment$6.
     */
    void loadPage() {
        // A new handler is made for each request and reads the fragment's fields when the reply
        // arrives, not when it is sent.
        final INetResponse response = new ShortVideoFragment$6(this);

        // The fallback is stored in the field, so later pages use the same id.
        if (userId == 0) {
            userId = Variables.user_id;
        }
        ServiceProvider.getShortVideos(userId, response, pageNo, PAGE_SIZE);
    }

    private boolean hasPendingLoad;

    private void initView() {
        listView = (NewsFeedScrollOverListView) rootView.findViewById(R.id.listview);
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(0);
        // Posted, so the footer is hidden only after the UI thread runs the runnable.
        setFooterVisible(false);
        adapter = new NewsfeedAdapter((BaseActivity)mActivity,listView, this);
        animationAdapter = new SwingBottomInAnimationAdapter(adapter);
        animationAdapter.setListView(listView);
        listView.setAdapter(animationAdapter);
        scrollListener = new NewsfeedListViewScrollListener(adapter);
        listView.setScrollingCacheEnabled(false);
        rootView.setClickable(true);
        ensureEmptyView();
        addDefaultOverlay(rootView);
        listView.setOnScrollListener(new ShortVideoFragment$4(this));
    }

    @Override
    public final void onLoadMore() {
        // Marks this as a load-more, so the reply appends without clearing and ends only the
        // footer spinner.
        isLoadingMore = true;
        isRefreshing = false;
        loadPage();
    }

    @Override
    public final void onRefresh() {
        // Resetting to 1 before the request makes the refresh fetch the first page again, and the
        // reply's clearFeeds then replaces every row.
        pageNo = 1;
        showAltIcon();
        isRefreshing = true;
        isLoadingMore = false;
        loadPage();
        // Playback stops as soon as the request is sent, not when its reply arrives.
        VideoPlayerController.getInstance().stop();
    }

    @Override
    public final View createLeftView(Context context, ViewGroup root) {
        View leftView = null;
        // typeMenu is created in onCreate only when showTypeMenu is true, so the share button
        // appears only together with the menu.
        if (typeMenu != null) {
            final ImageView imageView = TitleBarUtils.createDrawableImageView(context, R.drawable.title_bar_share);
            imageView.setOnClickListener(new ShortVideoFragment$3(this, imageView));
            leftView = imageView;
        } else {
            leftView = super.createLeftView(context, root);
        }
        return leftView;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // Inflated without attaching. The caller receives rootView as the content view.
        rootView = (FrameLayout) inflater.inflate(R.layout.video_short_layout, root, false);
        listView = (NewsFeedScrollOverListView) this.rootView.findViewById(R.id.listview);

        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(0);
        setFooterVisible(false);
        // The cast needs the host activity to be a BaseActivity, or it throws ClassCastException.
        adapter = new NewsfeedAdapter((BaseActivity)mActivity,listView, this);
        animationAdapter = new SwingBottomInAnimationAdapter(adapter);
        animationAdapter.setListView(this.listView);
        listView.setAdapter(animationAdapter);
        scrollListener = new NewsfeedListViewScrollListener(adapter);
        listView.setScrollingCacheEnabled(false);
        rootView.setClickable(true);
        // Called only after rootView and listView are set, since the empty view is built from
        // both.
        ensureEmptyView();
        addDefaultOverlay(rootView);
        listView.setOnScrollListener(new ShortVideoFragment$4(this));
        return rootView;
    }

    private boolean isSelfProfile;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getHostActivity();
        // Needs the host activity to be non-null here, since its resources are read at once.
        footerText = mActivity.getResources().getString(R.string.pull_to_more);
        if(arguments != null) {
            // isSelfProfile is computed from this value before loadPage may replace a 0 with the
            // logged-in user.
            userId =  arguments.getLong("uid");
            isSelfProfile = userId == Variables.user_id;
        }else{
            // Without arguments the menu is off, and onFeedTypeSelected also does nothing because
            // it checks arguments.
            showTypeMenu = false;
            userId = Variables.user_id;
            isSelfProfile = true;
        }
        // The menu is created only when allowed, and createLeftView checks typeMenu for null.
        if(showTypeMenu) {
            typeMenu = new ProfileTypeMenu(mActivity, userId);
            typeMenu.setOnFeedItemClickListener(this);
        }
    }

    /**
     * Registered in onStart only under the mode condition there. The catch in onDestroy covers the
     * case where it was never registered.
     */
    private BroadcastReceiver deleteReceiver = new ShortVideoFragment$1(this);

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if(mActivity != null && deleteReceiver != null){
            try {
                mActivity.unregisterReceiver(deleteReceiver);
            } catch (IllegalArgumentException e) {
                // the receiver is only registered in onStart under certain conditions
            }
        }
    }


    ProfileTypeMenu typeMenu;
    @Override
    public final boolean isFeedTypeMenuVisible() {
        // Returns the flag, not whether typeMenu exists. The two agree because onCreate builds the
        // menu only when the flag is true.
        return showTypeMenu;
    }
    /**
     * Defaults to true. Only onCreate, with no arguments, turns it off.
     */
    private boolean showTypeMenu = true;
    @Override
    public final void onAnimationStart(Animation a) {
        super.onAnimationStart(a);
        // The overlay goes up before the first request, and the reply hides it when it is not a
        // load-more.
        if (hasOverlay()) {
            showOverlay();
        }
        loadPage();
    }

    @Override
    public final void onStart() {
        super.onStart();
        isStarted = true;
        ImageController.getInstance().init();
        int mode = SettingManager.getInstance().getImageMode();
        // Registers the receiver only when the stored mode is not -1 and differs from the
        // controller's current mode.
        if (mode != -1 && ImageController.getInstance().getImageMode() != mode) {
            mActivity.registerReceiver(deleteReceiver,new IntentFilter("com.meltavex.camera.android.DELETE_SHORT_VIDEO"));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        isStarted = false;
        // Saves the controller's current mode into the settings, and onStart then compares against
        // that value.
        ImageController.getInstance().setModeAutoChangeListener(this);
        SettingManager.getInstance().setImageMode(ImageController.getInstance().getImageMode());

        if(typeMenu != null) {
            // Closes the menu if it is open, so it is not left on screen after the fragment stops.
            typeMenu.dismiss();
        }
    }

    @Override
    public final String getTitleText() {
        String titleText = "TA的视频";
        // Own profile gives "我的视频". For another user, a model gender of 0 gives "她的视频" and any
        // other value gives "他的视频". Without arguments or a model the default "TA的视频" stays.
        if (isSelfProfile) {
            titleText = "我的视频";
        } else {
            if (arguments != null) {
                ProfileModel model = (ProfileModel) this.arguments.getSerializable("model");
                if (model != null) {
                    int sex = (int) model.gender;
                    titleText = sex == 0 ? "她的视频" : "他的视频";
                }
            }
        }
        return titleText;
    }

    @Override
    public final void onModeAutoChange() {
        // Runs only while the fragment is between onStart and onStop, and the work is posted to
        // the UI thread.
        if (isStarted) {
            runOnUiThread(new ShortVideoFragment$2(this));
        }
    }

    void removeFeed(long feedId) {

    }

    @Override
    public final void onPause() {
        super.onPause();
        // In the background the whole publisher is hidden. In the foreground only its keyboard is
        // closed.
        if (!Methods.isAppInForeground(mActivity)) {
            super.hidePublisher();
        } else {
            Methods.hideKeyboard(super.getPublisher());
        }
        // Video and sound are stopped on every pause, whichever branch ran above.
        VideoPlayerController.getInstance().stop();
        Methods.stopSoundIfPlaying();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Builds the empty view only if it does not exist yet, then relays out and notifies the
        // adapter so the rows redraw.
        ensureEmptyView();
        if (rootView != null) {
            rootView.requestLayout();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (getPublisher() != null) {
            getPublisher().onResume();
        }
    }

    @Override
    public final void onFeedTypeSelected(String type) {
        // Acts only when the chosen type differs from the stored one. The new type is written into
        // the same arguments that are passed on, so the next fragment holds it and choosing it
        // again does nothing.
        if(this.arguments != null && !type.equals(this.arguments.getString("type"))){
            this.arguments.putString("type",type);
            getHostActivity().clearFragments();
            // Any type not matched by the two checks below opens ProfileSubFragment.
            Class clazz = null;
            if(type == "profile_shortvideo"){
                clazz = ShortVideoFragment.class;
            }else if(type == "profile_pages"){
                clazz = PageContentFragment.class;
            }else{
                clazz = ProfileSubFragment.class;
            }
            getHostActivity().startFragmentWithParams(clazz,arguments,null);
        }
    }
}
