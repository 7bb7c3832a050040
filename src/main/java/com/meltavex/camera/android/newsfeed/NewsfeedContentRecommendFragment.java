/*
 * Shows newsfeed events for one tag and feed id, passed in as arguments, in a pull-to-refresh list
 * backed by an adapter. createContentView starts the first request and builds the views. Each
 * response arrives in the $3 callback, which posts runnables that call addNewEvents and
 * finishLoading back on this fragment. The events list and the eventIds set hold the shown items
 * and their ids and are changed together, so duplicate ids are dropped. The refreshing flag, set
 * by initData and onRefresh and cleared in finishLoading, decides whether a response replaces or
 * extends the list and whether the pull-down indicator is closed.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.img.ImageController$ModeAutoChangeListener;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.img.ImageController;
import com.meltavex.camera.android.newsfeed.video.VideoPlayerController;
import com.meltavex.camera.android.photo.tag.CommentTag;
import com.meltavex.camera.android.photo.tag.PhotoTagUpdater;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.NewsFeedScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@BackTop(methodName = "returnTop")
public class NewsfeedContentRecommendFragment extends MiniPublishFragment implements ImageController$ModeAutoChangeListener, PhotoTagUpdater.onTagUpdateListener, ScrollOverListView.OnPullDownListener {
    private static String TAG = "NewsfeedContentWithoutLoginFragment";
    BaseActivity activity;
    NewsfeedAdapter adapter = null;
    /**
     * Tag read from the arguments; it is sent with each feed request and logged by the discover
     * button's click listener.
     */
    String buttonTag;
    private FrameLayout contentView4;
    EmptyErrorView emptyErrorView;
    private FrameLayout findDiscoverLayout;
    private long feedId;
    NewsFeedScrollOverListView listView = null;
    /**
     * True from initData or onRefresh until finishLoading; while true, a response replaces the
     * list instead of appending to it, and finishLoading closes the pull-down indicator.
     */
    boolean refreshing = false;
    private ShareBarView shareBarView;
    /**
     * True between onStart and onStop; onModeAutoChange redraws the list only while it is set.
     */
    private boolean started;
    private TextView titleView11;
    /**
     * Events currently handed to the adapter; addNewEvents appends to it and clearEvents empties
     * it, keeping it in step with eventIds.
     */
    List<NewsfeedEvent> events = new ArrayList();
    /**
     * Starts at 1 and is reset to 1 by initData and onRefresh; each successful response adds one,
     * and the $3 callback caches a response only while it is still 1.
     */
    int pageIndex = 1;
    /**
     * Ids of the events in events, used by containsEventId to skip items already shown.
     */
    Set<Long> eventIds = new HashSet();
    /**
     * Last feed_list array read by the $3 callback, taken either from the server response or from
     * the cache.
     */
    JsonArray feedList = new JsonArray();
    private boolean hasPendingRequest = false;
    private String title;

    /**
     * Packs the tag, feed id and title under the keys that readArguments reads back, then opens
     * this fragment inside TerminalIAcitvity.
     */
    public static void launch(Context context, String str, long j, String str2) {
        Bundle bundle = new Bundle();
        bundle.putString("button_tag", str);
        bundle.putLong("feed_id", j);
        bundle.putString("title", str2);
        TerminalIAcitvity.launch(context, NewsfeedContentRecommendFragment.class, bundle);
    }

    /**
     * Inflates the share bar and adds it to the given container; onDestroy later unregisters its
     * receiver.
     */
    private void addShareBar(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = 48;
        this.shareBarView = (ShareBarView) layoutInflater.inflate(2130969133, null);
        viewGroup.addView(this.shareBarView, layoutParams);
    }

    /**
     * Wires up the discover button, adapter, list view and empty/error view, and tells the adapter
     * whether this instance is a NewsfeedContentWithoutLoginFragment.
     */
    private void initView() {
        this.findDiscoverLayout = (FrameLayout) this.contentView4.findViewById(R.id.discover_layout);
        this.findDiscoverLayout.setVisibility(View.VISIBLE);
        this.findDiscoverLayout.setOnClickListener(new NewsfeedContentRecommendFragment$1(this));
        this.listView = (NewsFeedScrollOverListView) this.contentView4.findViewById(R.id.news_feed_listview);
        this.adapter = new NewsfeedAdapter(this.activity, this.listView, this);
        this.adapter.setFromNewsfeedWithoutLoginFragment(this instanceof NewsfeedContentWithoutLoginFragment);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(new ListViewScrollListener(this.adapter));
        this.listView.enableAutoFetchMore(true, 1);
        this.listView.setOnPullDownListener(this);
        this.listView.setItemsCanFocus(true);
        this.listView.setVerticalFadingEdgeEnabled(false);
        this.listView.setHeaderDividersEnabled(false);
        this.listView.setDividerHeight(0);
        // Row views that leave the screen are handed to NewsfeedUtils.recycleItemView through the
        // $2 listener.
        this.listView.setRecyclerListener(new NewsfeedContentRecommendFragment$2(this));
        this.listView.setScrollingCacheEnabled(false);
        this.emptyErrorView = new EmptyErrorView(this.activity, this.contentView4, this.listView);
    }

    /**
     * Performs the same state reset as onRefresh: back to page 1 in refreshing mode, so the first
     * response replaces the list and closes the refresh indicator.
     */
    private void initData() {
        this.pageIndex = 1;
        this.refreshing = true;
        requestFeed();
    }

    /**
     * Asks ServiceProvider for the feed of buttonTag and feedId; the $3 callback receives the
     * result.
     */
    private void requestFeed() {
        ServiceProvider.getFeedByTag(new NewsfeedContentRecommendFragment$3(this), this.buttonTag, this.feedId, true, false);
    }

    /**
     * Turns each object of the array into a NewsfeedItem through NewsfeedFactory.parseFeed, in
     * array order. It always returns a list, which is empty when the array is null or empty, and
     * it is static so the $3 callback can call it.
     */
    static List<NewsfeedItem> parseFeedItems(JsonArray jsonArray) {
        List<NewsfeedItem> arrayList = new ArrayList();
        if (!(jsonArray == null || jsonArray.size() <= 0 || jsonArray == null)) {
            int size = jsonArray.size();
            JsonObject[] jsonObjectArr = new JsonObject[size];
            jsonArray.copyInto(jsonObjectArr);
            for (int i = 0; i < size; i++) {
                arrayList.add(NewsfeedFactory.parseFeed(jsonObjectArr[i]));
            }
        }
        return arrayList;
    }

    /**
     * Fills buttonTag, feedId and title from the arguments bundle; with no bundle they keep their
     * defaults of null, 0 and null.
     */
    private void readArguments() {
        if (this.arguments != null) {
            this.buttonTag = this.arguments.getString("button_tag");
            this.feedId = this.arguments.getLong("feed_id");
            this.title = this.arguments.getString("title");
        }
    }

    /**
     * Posts $9 to the UI thread to hide the overlay; the $3 callback calls it first on every
     * response, success or failure.
     */
    void scheduleLoadCheck() {
        runOnUiThread(new NewsfeedContentRecommendFragment$9(this));
    }

    @Override
    protected final View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.contentView4 = (FrameLayout) layoutInflater.inflate(2130969138, viewGroup, false);
        addShareBar(layoutInflater, this.contentView4);
        // The overlay is added, and shown if present, before loading starts; scheduleLoadCheck
        // hides it once a response arrives.
        addDefaultOverlay(this.contentView4);
        if (hasOverlay()) {
            showOverlay();
        }
        // initData starts the request, and initView then creates the adapter, list view and empty
        // view that the response runnables use.
        initData();
        initView();
        return this.contentView4;
    }

    @Override
    public final void onLoadMore() {
        // Clearing refreshing makes the next response append to the current events in $3$1 instead
        // of clearing them first.
        this.refreshing = false;
    }

    private void scrollToTop() {
        if (this.listView != null) {
            this.listView.setSelection(0);
        }
    }

    /**
     * Empties events and eventIds together so that the duplicate check in addNewEvents starts from
     * nothing.
     */
    final void clearEvents() {
        if (this.events != null) {
            this.events.clear();
        }
        if (this.eventIds != null) {
            this.eventIds.clear();
        }
    }

    /**
     * Appends the events whose ids are not yet shown, hands the list to the adapter and, on a
     * refresh, scrolls to the top and stops any playing sound. For example, shown ids {1, 2} and a
     * batch [2, 3, 3] give the candidates [3, 3], and the second loop adds 3 only once.
     */
    void addNewEvents(List<NewsfeedEvent> list) {
        List<NewsfeedEvent> arrayList = new ArrayList();
        for (NewsfeedEvent newsfeedEvent : list) {
            if (!containsEventId(newsfeedEvent.getId())) {
                arrayList.add(newsfeedEvent);
            }
        }
        // With no new events, an empty list is still pushed to the adapter and redrawn, while a
        // non-empty list is left as it is and the empty view is hidden.
        if (arrayList.size() > 0) {
            this.emptyErrorView.hide();
            for (NewsfeedEvent newsfeedEvent2 : arrayList) {
                // Rechecking eventIds after each add drops repeats within this same batch, which
                // the first filter, checking only against earlier events, cannot see.
                if (!(newsfeedEvent2 == null || containsEventId(newsfeedEvent2.getId()))) {
                    this.events.add(newsfeedEvent2);
                    this.eventIds.add(Long.valueOf(newsfeedEvent2.getId()));
                }
            }
            this.adapter.setEvents(this.events);
            // Only a refresh jumps back to the first row; appended pages keep the scroll position.
            if (this.refreshing) {
                if (this.listView != null) {
                    this.listView.setSelection(0);
                }
                Methods.stopSoundIfPlaying();
            }
        } else if (this.events.size() == 0) {
            this.adapter.setEvents(this.events);
            this.listView.invalidate();
        } else {
            this.emptyErrorView.hide();
        }
    }

    // Ends a pending pull-to-refresh and shows the empty or no-network view when there is nothing to list.
    void finishLoading() {
        // The pull-down indicator is closed only for a refresh, with an error text when the
        // network is down, and refreshing is reset so later responses append.
        if (this.refreshing) {
            if (!Methods.isNetworkAvailable()) {
                this.listView.refreshError(getHostActivity().getResources().getString(2131428541));
            } else {
                this.listView.refreshComplete();
            }
            this.refreshing = false;
        }
        // Picks the empty view state: one message for no events and no network, another for no
        // events with a network, or hidden when anything is listed.
        if (this.events.size() == 0 && !Methods.isNetworkAvailable()) {
            this.emptyErrorView.showMessageRes(2130837910, 2131427890);
        } else if (this.events.size() == 0) {
            this.emptyErrorView.showMessageRes(2130837898, 2131428658);
        } else {
            this.emptyErrorView.hide();
        }
    }

    private List<NewsfeedEvent> filterNewEvents(List<NewsfeedEvent> list) {
        List<NewsfeedEvent> arrayList = new ArrayList();
        for (NewsfeedEvent newsfeedEvent : list) {
            if (!containsEventId(newsfeedEvent.getId())) {
                arrayList.add(newsfeedEvent);
            }
        }
        return arrayList;
    }

    /**
     * Looks the id up in eventIds, boxing it to Long to match the set's element type.
     */
    final boolean containsEventId(long j) {
        return this.eventIds.contains(Long.valueOf(j));
    }

    /**
     * Arguments are read and the host activity is stored before super.onCreate runs.
     * NewsfeedEvent.maxCommentLines is static, so setting it to 20 affects every NewsfeedEvent,
     * not only this fragment's.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        Methods.logInfo("ContactTest", ">>> onCreate()");
        readArguments();
        NewsfeedEvent.maxCommentLines = 20;
        this.activity = getHostActivity();
        super.onCreate(bundle);
    }

    @ProguardKeep
    public void returnTop() {
        if (this.listView != null) {
            this.listView.setSelection(0);
        }
    }

    /**
     * Redraws the list through $8 only while the fragment is started; otherwise the change is
     * ignored.
     */
    @Override
    public final void onModeAutoChange() {
        if (this.started) {
            runOnUiThread(new NewsfeedContentRecommendFragment$8(this));
        }
    }

    /**
     * Updates the tags on the matching shown events, then redraws the list on the UI thread
     * through $6.
     */
    @Override
    public final void onTagsAdded(long j, CommentTag... commentTagArr) {
        PhotoTagUpdater.addTagsToEvents(this.events, j, commentTagArr);
        runOnUiThread(new NewsfeedContentRecommendFragment$6(this));
    }

    /**
     * Removes the tag from the shown events, then redraws the list on the UI thread through $7.
     */
    @Override
    public final void onTagRemoved(long j) {
        PhotoTagUpdater.removeTagFromEvents(this.events, j);
        runOnUiThread(new NewsfeedContentRecommendFragment$7(this));
    }

    /**
     * Creates the title text once from the title argument and returns that same view on later
     * calls.
     */
    @Override
    public final View createRightView(Context context, ViewGroup viewGroup) {
        if (this.titleView11 == null) {
            this.titleView11 = TitleBarUtils.createEllipsizeTitleText(context);
            this.titleView11.setText(this.title);
        }
        return this.titleView11;
    }

    /**
     * Delegates to clearEvents, emptying events and eventIds together.
     */
    @Override
    public final void clear() {
        clearEvents();
    }

    /**
     * A pull-down restarts from page 1 in refreshing mode, so the response clears the old events
     * before adding the new ones.
     */
    @Override
    public final void onRefresh() {
        this.pageIndex = 1;
        this.refreshing = true;
        requestFeed();
    }

    /**
     * Always reports no change, whatever the bundle holds.
     */
    @Override
    public final boolean isArgumentsChanged(Bundle bundle) {
        return false;
    }

    /**
     * Lays out the list again and, once an adapter exists, posts two redraws through $4 and $5 at
     * 10 and 100 milliseconds.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.listView.requestLayout();
        if (this.adapter != null) {
            this.listView.postDelayed(new NewsfeedContentRecommendFragment$4(this), 10);
            this.listView.postDelayed(new NewsfeedContentRecommendFragment$5(this), 100);
        }
    }

    private void detachListView() {
        if (this.adapter != null) {
            this.adapter.fragment = null;
        }
        if (this.listView != null) {
            this.listView.setAdapter(null);
            int i = 0;
            while (true) {
                int i2 = i;
                if (i2 >= this.listView.getChildCount()) {
                    break;
                }
                this.listView.getChildAt(i2).setTag(null);
                i = i2 + 1;
            }
            this.listView.setOnScrollListener(null);
        }
    }

    /**
     * Unregisters the share bar receiver, breaks the adapter's link to this fragment, detaches the
     * adapter and row tags from the list, and empties the events before super.onDestroy; video
     * playback stops last.
     */
    @Override
    public final void onDestroy() {
        if (this.shareBarView != null) {
            this.shareBarView.unregisterReceiver();
        }
        if (this.adapter != null) {
            this.adapter.fragment = null;
        }
        if (this.listView != null) {
            this.listView.setAdapter(null);
            int i = 0;
            while (true) {
                int i2 = i;
                if (i2 >= this.listView.getChildCount()) {
                    break;
                }
                this.listView.getChildAt(i2).setTag(null);
                i = i2 + 1;
            }
            this.listView.setOnScrollListener(null);
        }
        clearEvents();
        super.onDestroy();
        VideoPlayerController.getInstance().stop();
    }

    /**
     * Stops any playing sound before the fragment detaches.
     */
    @Override
    public final void onDetach() {
        Methods.stopSoundIfPlaying();
        super.onDetach();
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * In the foreground only the keyboard is hidden, while in the background the publisher is
     * hidden; sound and video stop in both cases before super.onPause.
     */
    @Override
    public final void onPause() {
        if (Methods.isAppInForeground(this.activity)) {
            Methods.hideKeyboard(super.getPublisher());
        } else {
            super.hidePublisher();
        }
        Methods.stopSoundIfPlaying();
        VideoPlayerController.getInstance().stop();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The tab host is made visible only when the host is a NewDesktopActivity whose tab host
        // is not enabled and no publisher is showing.
        boolean shouldShowTabHost = (getHostActivity() instanceof NewDesktopActivity) && !((NewDesktopActivity) getHostActivity()).isTabHostEnabled();
        if (shouldShowTabHost && !isPublisherShowing()) {
            ((NewDesktopActivity) getHostActivity()).setTabHostVisible(true);
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        if (getPublisher() != null) {
            getPublisher().onResume();
        }
        // Clears at most one setting flag per resume: userFlag4 when it is set with a positive
        // count, otherwise the resume flag when it is set.
        if (SettingManager.getInstance().isUserFlag4Set() && SettingManager.getInstance().getUserFlag4Count() > 0) {
            SettingManager.getInstance().setUserFlag4(false);
        } else if (SettingManager.getInstance().isResumeFlagSet()) {
            SettingManager.getInstance().setResumeFlag(false);
        }
    }

    /**
     * Marks the fragment started so that onModeAutoChange redraws, and initializes the
     * ImageController.
     */
    @Override
    public final void onStart() {
        super.onStart();
        this.started = true;
        ImageController.getInstance();
        ImageController.init();
    }

    /**
     * Marks the fragment stopped, registers it as the ImageController mode listener and saves the
     * current image mode into SettingManager.
     */
    @Override
    public final void onStop() {
        super.onStop();
        this.started = false;
        ImageController.getInstance().setModeAutoChangeListener(this);
        SettingManager.getInstance().setImageMode(ImageController.getInstance().getImageMode());
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
