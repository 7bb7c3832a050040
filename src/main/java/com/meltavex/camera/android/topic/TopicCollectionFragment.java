/*
 * Shows one topic's page: a header with the topic's thumbnail, name, description and cover, above
 * a paged list of feed events with pull-to-refresh and load-more. refreshData is the entry point.
 * The first refresh batches a topic-info request and a page-1 feed request; later refreshes and
 * load-more calls fetch feed pages only. topicInfoResponse fills topicInfo and renders the header
 * through loadTopicHeader, while feedResponse fills eventList and hands it to the adapter.
 * onScroll drives load-more and switches the title bar between a plain color and a blurred strip
 * cut from the cover. Receivers registered in onViewCreated edit eventList when feeds change, and
 * onDestroy unregisters them and recycles the blur bitmap.
 */
package com.meltavex.camera.android.topic;

import com.meltavex.camera.android.Manifest$permission;
import com.meltavex.camera.android.profile.ProfileListView$OnPullDownListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.camera.android.chat.FeedShareDialog;
import com.meltavex.camera.android.chat.FeedShareDialogDataModel;
import com.meltavex.camera.android.discover.HotListFragment;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.ImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.newsfeed.NewsfeedAdapter;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.camera.android.newsfeed.NewsfeedFactory;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.photo.tag.CommentTag;
import com.meltavex.camera.android.photo.tag.PhotoTagUpdater;
import com.meltavex.camera.android.profile.CoverViewV2;
import com.meltavex.camera.android.profile.ProfileListView;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.live.util.FastBlur;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.CustomLinkMovementMethod;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Serves as the list's scroll listener, the photo-tag listener and ProfileListView's pull-down
 * listener. eventList is the one list the adapter shows. Network callbacks, tag callbacks and
 * broadcast receivers all change it and then push it to the adapter with setEvents or
 * notifyDataSetChanged. View work is routed to the UI thread through runOnUiThread or the
 * main-looper handler.
 */
public class TopicCollectionFragment extends MiniPublishFragment implements AbsListView.OnScrollListener, PhotoTagUpdater.onTagUpdateListener, ProfileListView$OnPullDownListener {
    private BroadcastReceiver deleteFeedReceiver;
    private BroadcastReceiver deleteShareReceiver;
    private BroadcastReceiver deleteStatusReceiver;
    private BroadcastReceiver talkFeedReceiver;
    private BroadcastReceiver updateFeedReceiver;
    BaseActivity activity;
    /**
     * Built from the cover image when the cover finishes loading and this field is null or
     * recycled, so later cover callbacks reuse it. onDestroy recycles it. blurDrawable wraps it
     * and is what the title-bar background actually shows.
     */
    Bitmap blurBitmap;
    Drawable blurDrawable;
    ViewGroup contentBackground;
    ProgressBar progressBar;
    private LayoutInflater layoutInflater = null;
    /**
     * Shared by the response handler, the tag callbacks and every receiver. Page 1 replaces its
     * contents and later pages append. Receivers remove or edit entries in place, then pass the
     * same list back to the adapter.
     */
    ArrayList<NewsfeedEvent> eventList = new ArrayList<>();
    ViewGroup rootView = null;

    ProfileListView listView;
    private ViewGroup headerView;
    private TextView headerTextView;
    CoverViewV2 coverView;
    AutoAttachRecyclingImageView topicImage;
    TextView topicNameView;
    TextView descriptionView;
    LinearLayout descriptionLayout;
    ViewGroup publishButton;
    private ViewGroup wechatShareButton;
    private TextView hotButton;
    NewsfeedAdapter adapter;
    private ImageView backButton;
    TextView titleText;
    View headerBackground;
    EmptyErrorView emptyErrorView;
    private boolean pendingRefresh = false;

    private String mSource;
    private int mSourceType;

    /**
     * Holds the page number of the last feed response, taken from the request attachment; a
     * load-more asks for currentPage + 1. loadedCount adds up the items parsed since the last
     * refresh, and refreshData(true) resets it to 0.
     */
    int currentPage = 1;
    int loadedCount = 0;
    private int scrollOffset;
    private int scrollState;
    private int lastFirstVisibleItem = 0;
    /**
     * These two fields keep the values from the previous onScroll call, so load-more fires once
     * each time the end of the list is reached. Both start at -1, so the first call counts as a
     * new reach.
     */
    private int lastScrollEnd = -1;
    private int lastTotalCount = -1;
    private ImageView pullProgress;

    /**
     * Set once topicInfoResponse succeeds. After that, refreshData(true) skips the topic-info
     * request and reloads only feed page 1.
     */
    boolean topicLoaded = false;
    /**
     * Holds the topic name and the topic_hash_tag argument, which is kept in creatorName and used
     * as the key for both requests. It also holds the id, thumbnail, cover and description from
     * the server.
     */
    TopicInfo topicInfo = new TopicInfo();

    private int coverHeight = Methods.dpToPx(175);
    private BroadcastReceiver refreshReceiver = null;

    private int scrollRange;
    private float alpha;

    @Override
    public final void showOverlay() {
        // Posted through runOnUiThread so network callbacks can call it from any thread. The title
        // text is hidden while the progress bar shows, and hideOverlay brings it back.
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                if (TopicCollectionFragment.this.progressBar != null) {
                    if (TopicCollectionFragment.this.progressBar.getVisibility() != View.VISIBLE) {
                        TopicCollectionFragment.this.progressBar.setVisibility(View.VISIBLE);
                    }
                }
                TopicCollectionFragment.this.titleText.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public final void hideOverlay() {
        // Both response handlers call this once directly and again from inside their UI runnables,
        // so it must be harmless to repeat. The visibility check skips the set when the bar is
        // already gone.
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                if (TopicCollectionFragment.this.progressBar != null) {
                    if (TopicCollectionFragment.this.progressBar.getVisibility() != View.GONE) {
                        TopicCollectionFragment.this.progressBar.setVisibility(View.GONE);
                    }
                }
                TopicCollectionFragment.this.titleText.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public final void onLoadMore() {
        // A load-more from the list asks for the page after currentPage and leaves the current
        // items in place.
        refreshData(false);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the root layout and, separately, the list header with no parent. initViews
        // attaches the header later with addHeaderView. The root is cast to FrameLayout, so the
        // layout's top element must be one. The host activity is cached here because the rest of
        // the class uses this.activity.
        this.layoutInflater = inflater;
        this.activity = getHostActivity();
        this.rootView = (FrameLayout) this.layoutInflater.inflate(2130969388, null);
        this.headerView = (ViewGroup) this.layoutInflater.inflate(2130969389, null);
        return this.rootView;
    }

    @Override
    public final void onTagsAdded(long photoId, CommentTag... tags) {
        // eventList is changed on whatever thread calls this, and only the adapter refresh is
        // moved to the UI thread. The null check covers a tag event that arrives before initViews
        // has built the adapter.
        PhotoTagUpdater.addTagsToEvents(this.eventList, photoId, tags);
        runOnUiThread(new Runnable() {
            public void run() {
                if (TopicCollectionFragment.this.adapter != null) {
                    TopicCollectionFragment.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public final void onTagRemoved(long tagId) {
        // Mirrors onTagsAdded: the tag is removed from the events first, then the visible rows are
        // refreshed on the UI thread.
        PhotoTagUpdater.removeTagFromEvents(this.eventList, tagId);
        runOnUiThread(new Runnable() {
            public void run() {
                if (TopicCollectionFragment.this.adapter != null) {
                    TopicCollectionFragment.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Starting the animation starts a full refresh. While topicLoaded is still false, this is
        // the call that batches the topic-info request with page 1.
        refreshData(true);
    }

    @Override
    public final void onRefresh() {
        // A pull-down refresh takes the same path as the initial load, with page 1 replacing the
        // list once it arrives.
        refreshData(true);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroy() {
        // The blurred drawable is detached from the header view before its bitmap is recycled,
        // because drawing a recycled bitmap throws. The six receivers unregistered below are
        // registered in registerReceiver during onViewCreated. Unregistering a receiver that was
        // never registered throws IllegalArgumentException, so this relies on the view having been
        // created.
        this.headerBackground.setBackgroundDrawable(null);
        this.contentBackground.setBackgroundColor(getResources().getColor(2131558916));
        if (!(this.blurBitmap == null || this.blurBitmap.isRecycled())) {
            this.blurBitmap.recycle();
            this.blurBitmap = null;
        }
        this.blurDrawable = null;
        this.activity.unregisterReceiver(this.talkFeedReceiver);
        this.activity.unregisterReceiver(this.deleteFeedReceiver);
        this.activity.unregisterReceiver(this.deleteShareReceiver);
        this.activity.unregisterReceiver(this.deleteStatusReceiver);
        this.activity.unregisterReceiver(this.refreshReceiver);
        this.activity.unregisterReceiver(this.updateFeedReceiver);
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key and action 1 is key-up. Any other key, or the key-down half
        // of a back press, goes to the superclass.
        if (keyCode != 4 || event.getAction() != 1) {
            return super.onKeyDown(keyCode, event);
        }
        // If the progress bar is visible (0 is VISIBLE), a back press only hides it and is
        // consumed by returning true, so the page stays open. Otherwise the superclass handles the
        // back press.
        if (this.progressBar == null || this.progressBar.getVisibility() != 0) {
            return super.onKeyDown(keyCode, event);
        }
        this.progressBar.setVisibility(View.GONE);
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The keyboard is hidden 50 ms later through the root view's queue, not inline.
        // getFocusedChild can return null, and any exception from hideKeyboard is caught and
        // printed.
        this.rootView.postDelayed(new Runnable() {
            public void run() {
                try {
                    Methods.hideKeyboard(TopicCollectionFragment.this.rootView.getFocusedChild());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 50);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a ProfileListView is handled. It is given the first visible row, then this method
        // decides on load-more and on the title-bar background.
        if (view instanceof ProfileListView) {
            ((ProfileListView) view).setFirstItemIndex(firstVisibleItem);
            int lastItemIndex = firstVisibleItem + visibleItemCount;
            // Example: first 10, visible 5, total 15 gives an end of 15. If lastScrollEnd was 14,
            // checkLoadMore runs. Another call with the same numbers fails both tests, because 15
            // equals lastScrollEnd and 15 is not below lastTotalCount. Once a new page raises the
            // total to 35, reaching the end again passes the first test.
            if ((lastItemIndex == totalItemCount && lastItemIndex != this.lastScrollEnd) || (lastItemIndex + 0 >= totalItemCount && this.lastScrollEnd + 0 < this.lastTotalCount)) {
                ((ProfileListView) view).checkLoadMore();
            }
            this.lastScrollEnd = lastItemIndex;
            this.lastTotalCount = totalItemCount;
            // When the last header row is the first visible row, the header's bottom edge decides
            // the background. When a later row is first, the blur shows. With two or more headers
            // and row 0 on top, the plain background shows.
            int totalHeaderCount = ((ProfileListView) view).getHeaderViewsCount();
            if (totalHeaderCount > 0 && firstVisibleItem == totalHeaderCount - 1) {
                if (this.coverView != null) {
                    // the blurred cover goes behind the title bar once the header has scrolled up under it
                    int coverHeight = (((this.headerTextView.getMeasuredHeight() + DisplayUtil.dipToPx(10.0f)) + this.descriptionView.getMeasuredHeight()) + 4) + DisplayUtil.dipToPx(50.0f);
                    // Example at density 3: header text 40 px + 10 dp (30) + description 60 + 4 +
                    // 50 dp (150) = 284. A header bottom of 400 gives 116, which is within 44 dp
                    // (132), so the blur is applied. A bottom of 500 gives 216, so the plain
                    // background stays.
                    int scrollHeight = this.headerView.getBottom() - coverHeight;
                    if (scrollHeight <= DisplayUtil.dipToPx(44.0f)) {
                        applyBlurBackground();
                    } else {
                        resetBackground();
                    }
                } else {
                    resetBackground();
                }
            } else if (totalHeaderCount <= 1 || firstVisibleItem != 0) {
                applyBlurBackground();
            } else {
                resetBackground();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // States 0, 1 and 2 are the AbsListView idle, touch-scroll and fling states.
        switch (scrollState) {
            case 0:
                // When scrolling stops, the image cache is turned back on and the rows are redrawn
                // through the main handler, so images skipped during the scroll are loaded.
                ImageLoader.cacheEnabled = true;
                this.handler.post(new Runnable() {
                    public void run() {
                        TopicCollectionFragment.this.adapter.notifyDataSetChanged();
                    }
                });
                return;
            case 1:
                // The ImageLoader.cacheEnabled switch is static, so it affects every user of
                // ImageLoader while this list is moving.
                ImageLoader.cacheEnabled = false;
                return;
            case 2:
                ImageLoader.cacheEnabled = false;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters here. readArguments fills topicInfo before any view uses it, initViews
        // creates the views that bindClickListeners wires, and registerReceiver comes last because
        // its receivers touch the adapter and eventList.
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        initViews();
        bindClickListeners();
        registerReceiver();
    }

    private void initViews() {
        // The base fragment's title bar is hidden because this layout has its own back button,
        // title text and header background.
        setTitleBarShown(false);
        this.listView = (ProfileListView) this.rootView.findViewById(2131627740);
        this.listView.setOnPullDownListener(this);
        this.listView.setItemsCanFocus(true);
        this.listView.setFadingEdgeLength(0);
        this.listView.setVerticalFadingEdgeEnabled(false);
        this.listView.setSelector(2131558917);
        this.listView.setDivider(null);
        this.listView.setRefreshable(true);
        this.listView.setFooterDividersEnabled(false);
        // Rows moved to the scrap heap are handed to NewsfeedUtils.recycleItemView, which releases
        // what the row view held before the row is reused.
        this.listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            public void onMovedToScrapHeap(View view) {
                NewsfeedUtils.recycleItemView(view);
            }
        });
        // The pull-to-refresh indicator lives in the header view and is given to the list, with
        // its built-in refresh animation turned off.
        this.pullProgress = (ImageView) this.headerView.findViewById(2131627749);
        this.listView.setProgress(this.pullProgress);
        this.listView.setShowPullRefreshAnimation(false);

        this.coverView = (CoverViewV2) this.headerView.findViewById(2131627748);
        this.coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.topicImage = (AutoAttachRecyclingImageView) this.headerView.findViewById(2131627750);
        this.topicNameView = (TextView) this.headerView.findViewById(2131627751);
        this.descriptionView = (TextView) this.headerView.findViewById(2131627755);
        this.descriptionLayout = (LinearLayout) this.headerView.findViewById(2131627754);
        this.publishButton = (ViewGroup) this.headerView.findViewById(2131627752);
        this.wechatShareButton = (ViewGroup) this.headerView.findViewById(2131627753);
        this.headerTextView = (TextView) this.headerView.findViewById(2131627757);

        // The header is added before setAdapter, because on older Android versions ListView
        // rejects addHeaderView after an adapter is set. setProfileHeader hands the same view to
        // ProfileListView.
        this.listView.addHeaderView(this.headerView);
        this.listView.setProfileHeader(this.headerView);

        // The adapter receives this fragment, and feedResponse also passes the fragment to each
        // event it creates.
        this.adapter = new NewsfeedAdapter(this.activity, this.listView, this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(this);

        this.hotButton = (TextView) this.rootView.findViewById(2131627746);

        // EmptyErrorView takes both the root and the list, and shows the empty and error messages
        // used by the helpers below.
        this.emptyErrorView = new EmptyErrorView(this.activity, this.rootView, this.listView);
        this.backButton = (ImageView) this.rootView.findViewById(2131627744);
        this.headerBackground = this.rootView.findViewById(2131627742);
        this.contentBackground = (ViewGroup) this.rootView.findViewById(2131627743);
        this.titleText = (TextView) this.rootView.findViewById(2131627745);
        this.titleText.setVisibility(View.VISIBLE);
        // The title text consumes every touch, so touches on it do not reach the list underneath.
        this.titleText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        this.progressBar = (ProgressBar) this.rootView.findViewById(2131627747);
        // The progress bar starts hidden. showOverlay shows it when a refresh begins, and the back
        // key can hide it.
        this.progressBar.setVisibility(View.GONE);
    }

    private void readArguments() {
        // Missing keys give null strings and a stype of 0. A null topic_name is filled in later by
        // topicInfoResponse from the server title.
        if (this.arguments != null) {
            if (this.topicInfo == null) {
                this.topicInfo = new TopicInfo();
            }
            this.topicInfo.mName = this.arguments.getString("topic_name");
            this.topicInfo.creatorName = this.arguments.getString("topic_hash_tag");
            this.mSource = this.arguments.getString("source");
            this.mSourceType = this.arguments.getInt("stype");
        } else {
            this.activity.finish();
        }
    }

    private void bindClickListeners() {
        // The hot button opens the hot-list screen.
        this.hotButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HotListFragment.start(TopicCollectionFragment.this.activity);
            }
        });
        this.publishButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The publish button opens the publisher with the topic name. topicInfoResponse
                // disables it for one server error code.
                InputPublisherActivity.showTopicPublisher(TopicCollectionFragment.this.activity, TopicCollectionFragment.this.topicInfo.mName);
            }
        });
        this.wechatShareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When sharing is disabled in settings, only a toast is shown and no share screen
                // opens.
                if (SettingManager.getInstance().isShareDisabled()) {
                    Methods.showToast(2131429152, false);
                    return;
                }
                Bundle args = new Bundle();
                // Example: "#food#" becomes "food". A name shorter than two characters is passed
                // unchanged, and a null name would throw on length().
                String title = TopicCollectionFragment.this.topicInfo.mName;
                // strip the surrounding '#' characters of the topic name
                args.putString("title", title.length() >= 2 ? title.substring(1, title.length() - 1) : title);
                args.putString("description", TopicCollectionFragment.this.topicInfo.mDescription);
                // The image sent is the thumbnail in aliasName. The share address is built from
                // topicId and creatorName, so topicId is 0 if the topic info never loaded.
                args.putString("img_url", TopicCollectionFragment.this.topicInfo.aliasName);
                args.putString("share_url", "http://share.example/outshare/topic/" + TopicCollectionFragment.this.topicInfo.topicId + "?suffix=" + TopicCollectionFragment.this.topicInfo.creatorName);
                args.putString("type", "chart");
                // The share screen is opened from VarComponent.getFallbackActivity(), not from
                // this.activity, along with the bundle built above.
                WXEntryActivity.show(VarComponent.getFallbackActivity(), args);
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The back button asks the host activity to pop this fragment or finish.
                TopicCollectionFragment.this.activity.popFragmentOrFinish();
            }
        });
    }

    private void hideEmptyView() {
        // Each of the three empty and error helpers posts to the UI thread, so receivers and
        // network callbacks can call them directly.
        runOnUiThread(new Runnable() {
            public void run() {
                TopicCollectionFragment.this.emptyErrorView.hide();
            }
        });
    }

    private void showErrorView() {
        runOnUiThread(new Runnable() {
            public void run() {
                TopicCollectionFragment.this.emptyErrorView.showTimedMessage();
            }
        });
    }

    private void showEmptyView() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Any failure in showMessage, including OutOfMemoryError, is printed and
                    // swallowed, so an empty list still leaves the page usable.
                    TopicCollectionFragment.this.emptyErrorView.showMessage(2130837899, "玩示例易 看新鲜事不易 且行且珍惜");
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * collectData is copied first, so it can carry source and stype for readArguments. topic_name
     * and topic_hash_tag, set afterwards, override any keys of the same name in it.
     */
    public static void open(Context context, String topicName, String hashTag, Bundle collectData) {
        Bundle args = new Bundle();
        if (collectData != null) {
            args.putAll(collectData);
        }
        args.putString("topic_name", topicName);
        args.putString("topic_hash_tag", hashTag);
        TerminalIAcitvity.launch(context, TopicCollectionFragment.class, args);
    }

    private void applyBlurBackground() {
        // If the cover has not yet produced blurDrawable, this falls back to the plain look, so
        // scrolling before the cover loads shows no blur. The content background color changes
        // together with the header.
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                if (TopicCollectionFragment.this.blurDrawable != null) {
                    TopicCollectionFragment.this.headerBackground.setBackgroundDrawable(TopicCollectionFragment.this.blurDrawable);
                    TopicCollectionFragment.this.contentBackground.setBackgroundColor(TopicCollectionFragment.this.getResources().getColor(2131558919));
                    return;
                }
                TopicCollectionFragment.this.headerBackground.setBackgroundDrawable(null);
                TopicCollectionFragment.this.contentBackground.setBackgroundColor(TopicCollectionFragment.this.getResources().getColor(2131558916));
            }
        });
    }

    private void resetBackground() {
        // Restores the plain look: no header drawable and the default content color, the same
        // colors onDestroy leaves behind.
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                TopicCollectionFragment.this.headerBackground.setBackgroundDrawable(null);
                TopicCollectionFragment.this.contentBackground.setBackgroundColor(TopicCollectionFragment.this.getResources().getColor(2131558916));
            }
        });
    }

    private void loadTopicHeader() {
        // Called after topicInfoResponse succeeds. The header fields are written on the UI thread,
        // and the two image loads report back through listeners.
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                if (TopicCollectionFragment.this.topicInfo != null) {
                    // An empty thumbnail address shows a default image resource and skips loading
                    // altogether.
                    if (TextUtils.isEmpty(TopicCollectionFragment.this.topicInfo.aliasName)) {
                        TopicCollectionFragment.this.topicImage.setImageResource(2130837976);
                    } else {
                        LoadOptions loadOptions = new LoadOptions();
                        loadOptions.imageOnFail = 2130838282;
                        loadOptions.stubImage = 2130838282;
                        // The thumbnail is requested at 160 by 160, and the same resource serves
                        // as both the placeholder and the failure image.
                        loadOptions.setSize(160, 160);
                        TopicCollectionFragment.this.topicImage.loadImage(TopicCollectionFragment.this.topicInfo.aliasName, loadOptions, new ImageLoadingListener() {
                            public void onLoadingStarted(String imageUri, RecyclingImageView passin, LoadOptions loadOptions) {
                            }

                            public void onLoadingComplete(String imageUri, RecyclingImageView imageView, LoadOptions loadOptions, final Drawable drawable, boolean fromMemoryCache) {
                                // The callback can arrive after the fragment has left its
                                // activity, so a null host activity skips the update.
                                if (TopicCollectionFragment.this.getHostActivity() != null) {
                                    TopicCollectionFragment.this.getHostActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            TopicCollectionFragment.this.topicImage.setImageDrawable(drawable);
                                            TopicCollectionFragment.this.topicImage.invalidate();
                                        }
                                    });
                                }
                            }

                            public void onLoadingFailed(String imageUri, RecyclingImageView imageView, LoadOptions loadOptions, FailReason failReason) {
                            }

                            public boolean onNeedProgress() {
                                return false;
                            }

                            public void onLoadingProgress(int progressValue, int maxvalue) {
                            }

                            public void onLoadingCancelled(String imagUri, RecyclingImageView recyclingImageView, LoadOptions options) {
                            }
                        });
                    }
                    TopicCollectionFragment.this.topicNameView.setText(TopicCollectionFragment.this.topicInfo.mName);
                    // An empty description hides the whole description layout. Otherwise the text
                    // is parsed into rich text, and the link movement method makes its links
                    // tappable.
                    if (TextUtils.isEmpty(TopicCollectionFragment.this.topicInfo.mDescription)) {
                        TopicCollectionFragment.this.descriptionLayout.setVisibility(View.GONE);
                    } else {
                        TopicCollectionFragment.this.descriptionView.setText(RichTextParser.getInstance().buildText(TopicCollectionFragment.this.getHostActivity(), TopicCollectionFragment.this.topicInfo.mDescription), TextView.BufferType.SPANNABLE);
                        TopicCollectionFragment.this.descriptionView.setMovementMethod(CustomLinkMovementMethod.getInstance());
                        TopicCollectionFragment.this.descriptionView.setVisibility(View.VISIBLE);
                        TopicCollectionFragment.this.descriptionLayout.setVisibility(View.VISIBLE);
                    }
                    // The cover is requested at 400 by 400. Its completion callback both shows the
                    // cover and builds the blurred title-bar strip.
                    LoadOptions loadOptionsCover = new LoadOptions();
                    loadOptionsCover.imageOnFail = 2130838282;
                    loadOptionsCover.stubImage = 2130838282;
                    loadOptionsCover.setSize(400, 400);
                    TopicCollectionFragment.this.coverView.loadImage(TopicCollectionFragment.this.topicInfo.coverUrl, loadOptionsCover, new ImageLoadingListener() {
                        public void onLoadingStarted(String imageUri, RecyclingImageView imageView, LoadOptions loadOptions) {
                        }

                        public void onLoadingComplete(String str, RecyclingImageView boy, LoadOptions photoFetchParams, Drawable drawable, boolean fromMemoryCache) {
                            // The loaded drawable is cast to BitmapDrawable because its bitmap is
                            // needed for the blur. A null drawable leaves the header unchanged.
                            final BitmapDrawable coverDrawable = (BitmapDrawable) drawable;
                            if (coverDrawable != null) {
                                Bitmap coverBitmap;
                                try {
                                    TopicCollectionFragment.this.activity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            TopicCollectionFragment.this.coverView.setImageDrawable(coverDrawable);
                                        }
                                    });
                                    coverBitmap = coverDrawable.getBitmap();
                                    // The blur is built only when blurBitmap is null or recycled,
                                    // so later cover callbacks keep the strip that already exists.
                                    if (coverBitmap != null && (TopicCollectionFragment.this.blurBitmap == null || TopicCollectionFragment.this.blurBitmap.isRecycled())) {
                                        // height of the cover part that fills a title-bar-sized strip at screen width
                                        int blueBitmapWidth = (int) (((float) coverBitmap.getHeight()) / (((float) Variables.screenWidthForPortrait) / ((float) coverBitmap.getWidth())));
                                        Bitmap blurSource;
                                        try {
                                            // A zero screen width or strip height makes
                                            // createBitmap throw IllegalArgumentException, and
                                            // then the blur is abandoned.
                                            blurSource = Bitmap.createBitmap(Variables.screenWidthForPortrait, DisplayUtil.dipToPx(44.0f), Bitmap.Config.ARGB_8888);
                                        } catch (IllegalArgumentException e) {
                                            e.printStackTrace();
                                            return;
                                        } catch (OutOfMemoryError e2) {
                                            e2.printStackTrace();
                                            try {
                                                blurSource = Bitmap.createBitmap(Variables.screenWidthForPortrait, DisplayUtil.dipToPx(110.0f), Bitmap.Config.RGB_565);
                                            } catch (OutOfMemoryError e3) {
                                                e3.printStackTrace();
                                                return;
                                            }
                                        }
                                        Canvas canvas = new Canvas(blurSource);
                                        Paint paint = new Paint();
                                        paint.setAntiAlias(true);
                                        paint.setDither(true);
                                        // The top slice of the cover is stretched into the
                                        // full-width strip with anti-aliasing and dithering, then
                                        // passed to FastBlur. Its result becomes blurBitmap.
                                        canvas.drawBitmap(coverBitmap, new Rect(0, 0, coverBitmap.getWidth(), coverBitmap.getHeight() > blueBitmapWidth ? blueBitmapWidth : coverBitmap.getHeight()), new RectF(0.0f, 0.0f, (float) Variables.screenWidthForPortrait, (float) DisplayUtil.dipToPx(44.0f)), paint);
                                        TopicCollectionFragment.this.blurBitmap = FastBlur.blurBitmap(blurSource, 10, false);
                                    }
                                } catch (OutOfMemoryError e22) {
                                    e22.printStackTrace();
                                    System.gc();
                                } catch (Exception e4) {
                                    e4.printStackTrace();
                                }
                                // With no usable blur bitmap, the header and content get the
                                // default color, the same one resetBackground uses.
                                if (TopicCollectionFragment.this.blurBitmap == null || TopicCollectionFragment.this.blurBitmap.isRecycled()) {
                                    TopicCollectionFragment.this.headerBackground.setBackgroundColor(TopicCollectionFragment.this.getResources().getColor(2131558916));
                                    TopicCollectionFragment.this.contentBackground.setBackgroundColor(TopicCollectionFragment.this.getResources().getColor(2131558916));
                                    return;
                                }
                                // The blur is shown at once, and blurDrawable is kept so that
                                // applyBlurBackground can restore it while scrolling.
                                TopicCollectionFragment.this.blurDrawable = new BitmapDrawable(TopicCollectionFragment.this.blurBitmap);
                                TopicCollectionFragment.this.headerBackground.setBackgroundDrawable(TopicCollectionFragment.this.blurDrawable);
                                TopicCollectionFragment.this.contentBackground.setBackgroundColor(TopicCollectionFragment.this.getResources().getColor(2131558919));
                            }
                        }

                        public void onLoadingFailed(String url, RecyclingImageView boy, LoadOptions photoFetchParams, FailReason failReason) {
                        }

                        public boolean onNeedProgress() {
                            return false;
                        }

                        public void onLoadingProgress(int progressValue, int maxvalue) {
                        }

                        public void onLoadingCancelled(String imagUri, RecyclingImageView recyclingImageView, LoadOptions options) {
                        }
                    });
                }
            }
        });
    }

    private void refreshData(boolean isRefresh) {
        if (isRefresh) {
            // A refresh starts counting loaded items from zero and shows the progress overlay
            // until a response hides it.
            this.loadedCount = 0;
            showOverlay();
            if (this.topicLoaded) {
                loadFeedPage(true);
                return;
            }
            // first load fetches the topic info and the first feed page in one batch
            INetRequest[] requests = new INetRequest[2];
            requests[0] = ServiceProvider.getTopicBySuffix(this.topicInfo.creatorName, this.mSource, this.mSourceType, true, this.topicInfoResponse);
            // currentPage is reset before the feed request is built, because that request asks for
            // currentPage.
            this.currentPage = 1;
            requests[1] = ServiceProvider.getTopicFeed(this.topicInfo.creatorName, 20, this.currentPage, Variables.user_id, true, this.feedResponse);
            // The two requests go out as one batch. The topic-info response and the feed response
            // are handled separately by topicInfoResponse and feedResponse.
            ServiceProvider.runBatch(requests);
            return;
        }
        loadFeedPage(false);
    }

    private void loadFeedPage(boolean isRefresh) {
        int page;
        // Example: with currentPage 3, a load-more asks for page 4 and leaves currentPage at 3
        // until feedResponse stores the page it got back. A refresh asks for page 1 and sets
        // currentPage to 1 right away.
        if (isRefresh) {
            page = 1;
        } else {
            page = this.currentPage + 1;
        }
        if (isRefresh) {
            currentPage = 1;
        }
        ServiceProvider.getTopicFeed(this.topicInfo.creatorName, 20, page, Variables.user_id, false, this.feedResponse);
    }

    private INetResponse topicInfoResponse = new INetResponse() {
        public void response(INetRequest request, JsonValue response) {
            // The overlay is hidden first, so the progress bar goes away on success and failure
            // alike. A response that is not a JsonObject is otherwise ignored.
            if (!false) {
                TopicCollectionFragment.this.hideOverlay();
                if (response instanceof JsonObject) {
                    JsonObject root = (JsonObject) response;
                    if (Methods.noError(request, root)) {
                        if (TopicCollectionFragment.this.topicInfo == null) {
                            TopicCollectionFragment.this.topicInfo = new TopicInfo();
                        }
                        String content;
                        TopicInfo h;
                        long tId;
                        // A missing id leaves topicId at 0.
                        if (root.containsKey("id")) {
                            tId = root.getNum("id");
                        } else {
                            tId = 0;
                        }
                        h = TopicCollectionFragment.this.topicInfo;
                        h.topicId = tId;
                        String title;
                        // The server title is used only when no name came in the arguments, and it
                        // is wrapped in '#': "food" becomes "#food#".
                        if (TextUtils.isEmpty(TopicCollectionFragment.this.topicInfo.mName) && root.containsKey("title")) {
                            title = root.getString("title");
                            TopicCollectionFragment.this.topicInfo.mName = "#" + title + "#";
                        }
                        if (root.containsKey("main_title")) {
                            content = root.getString("main_title");
                        }
                        if (root.containsKey("summary")) {
                            content = root.getString("summary");
                        }
                        h = TopicCollectionFragment.this.topicInfo;
                        // A missing thumbnail or cover address becomes "", which makes
                        // loadTopicHeader show the default thumbnail.
                        if (root.containsKey("summary_thumb_url")) {
                            title = root.getString("summary_thumb_url");
                        } else {
                            title = "";
                        }
                        h.aliasName = title;
                        h = TopicCollectionFragment.this.topicInfo;
                        if (root.containsKey("cover_url")) {
                            title = root.getString("cover_url");
                        } else {
                            title = "";
                        }
                        h.coverUrl = title;
                        if (root.containsKey("share_description")) {
                            content = root.getString("share_description");
                        } else {
                            content = "";
                        }
                        // Carriage returns and newlines become spaces and the ends are trimmed.
                        // For example, "Best\r\nshots " becomes "Best  shots". An empty value
                        // keeps whatever mDescription held before.
                        if (!TextUtils.isEmpty(content)) {
                            TopicCollectionFragment.this.topicInfo.mDescription = content.replace('\r', ' ').replace('\n', ' ').trim();
                        }
                        if (root.containsKey("create_time")) {
                            tId = root.getNum("create_time");
                        } else {
                            tId = 0;
                        }
                        // topicLoaded is set before the header is rendered, so any later refresh
                        // reloads only the feed.
                        TopicCollectionFragment.this.topicLoaded = true;
                        TopicCollectionFragment.this.loadTopicHeader();
                    } else if (root.containsKey("error_code") && ((int) root.getNum("error_code")) == 34002) {
                        TopicCollectionFragment.this.publishButton.setEnabled(false);
                    }
                }
            }
        }
    };
    private INetResponse feedResponse = new INetResponse() {
        public void response(final INetRequest request, JsonValue response) {
            if (!false) {
                TopicCollectionFragment.this.hideOverlay();
                if (response instanceof JsonObject) {
                    int requestPage = 1;
                    boolean isRefresh = true;
                    // The page comes from the "requst_page" key of the request's Bundle
                    // attachment. Without a request or a bundle it stays 1.
                    if (request != null) {
                        Bundle bundle = (Bundle) request.getAttachment();
                        if (bundle != null) {
                            requestPage = bundle.getInt("requst_page");
                        }
                    }
                    // currentPage follows the page actually received, which is how a load-more
                    // moves it forward.
                    TopicCollectionFragment.this.currentPage = requestPage;
                    // only the first page replaces the list, later pages are appended
                    if (requestPage <= 1) {
                        isRefresh = false;
                    }
                    // refresh ends up true for page 1 or lower. isRefresh starts true and is
                    // cleared for those pages, and refresh is its negation.
                    final boolean refresh = !isRefresh;
                    JsonObject root = (JsonObject) response;
                    if (TopicCollectionFragment.this.eventList == null) {
                        TopicCollectionFragment.this.eventList = new ArrayList<>();
                    }
                    // Parsed events go into temp first, so eventList is only touched after the
                    // whole page has parsed.
                    final ArrayList<NewsfeedEvent> temp = new ArrayList<>();
                    if (Methods.noError(request, root)) {
                        JsonArray feedList = root.getJsonArray("feed_list");
                        if (feedList != null && feedList.size() > 0) {
                            JsonObject[] jsonObjects = new JsonObject[feedList.size()];
                            feedList.copyInto(jsonObjects);
                            for (int i = 0; i < jsonObjects.length; i++) {
                                // Each item is muted and wrapped into an event that holds this
                                // fragment. A parse error here escapes the handler.
                                NewsfeedItem item = NewsfeedFactory.parseFeed(jsonObjects[i]);
                                item.setMuted(true);
                                NewsfeedEventWrapper.getInstance();
                                temp.add(NewsfeedEventWrapper.createEvent(item, TopicCollectionFragment.this));
                            }
                            // Example: after a refresh sets it to 0, pages of 20 and then 7 items
                            // leave loadedCount at 27.
                            TopicCollectionFragment.this.loadedCount = TopicCollectionFragment.this.loadedCount + jsonObjects.length;
                        }
                        // Page 1 replaces the list, and later pages are added after the existing
                        // events. An empty page only clears the list, or adds nothing.
                        if (refresh) {
                            TopicCollectionFragment.this.eventList.clear();
                        }
                        TopicCollectionFragment.this.eventList.addAll(temp);
                        // More pages exist only when has_more is present and equal to 1. A missing
                        // key hides the footer.
                        final boolean hasMore = root.containsKey("has_more") && root.getNum("has_more") == 1;
                        TopicCollectionFragment.this.activity.runOnUiThread(new Runnable() {
                            public void run() {
                                TopicCollectionFragment.this.adapter.setEvents(TopicCollectionFragment.this.eventList);
                                if (hasMore) {
                                    // With more pages, the footer is shown and loadingMore is
                                    // cleared, so the list can ask for the next page again.
                                    TopicCollectionFragment.this.listView.setFooterViewBackground(0);
                                    TopicCollectionFragment.this.listView.setShowFooter();
                                    TopicCollectionFragment.this.listView.loadingMore = false;
                                } else {
                                    TopicCollectionFragment.this.listView.setHideFooter();
                                }
                                TopicCollectionFragment.this.hideOverlay();
                                // A page-1 response ends the pull-to-refresh state, and any other
                                // page ends the load-more state.
                                if (refresh) {
                                    TopicCollectionFragment.this.listView.onRefreshComplete();
                                } else {
                                    TopicCollectionFragment.this.listView.onLoadComplete();
                                }
                                // An empty list shows the empty message, and a non-empty one hides
                                // it.
                                if (TopicCollectionFragment.this.eventList != null && TopicCollectionFragment.this.eventList.size() == 0) {
                                    TopicCollectionFragment.this.showEmptyView();
                                } else {
                                    TopicCollectionFragment.this.hideEmptyView();
                                }
                            }
                        });
                        return;
                    }
                    // On a server error the list keeps what it already had, since eventList is
                    // cleared only on success, and a delayed error message is shown.
                    TopicCollectionFragment.this.activity.runOnUiThread(new Runnable() {
                        public void run() {
                            TopicCollectionFragment.this.hideOverlay();
                            TopicCollectionFragment.this.adapter.setEvents(TopicCollectionFragment.this.eventList);
                            TopicCollectionFragment.this.listView.showErrorDelayed(getHostActivity().getResources().getString(2131428541));
                            TopicCollectionFragment.this.listView.onLoadComplete();
                            // If items are already shown, the footer stays so the user can try
                            // loading more. With nothing shown, the error view replaces the list
                            // and the footer is hidden.
                            if (TopicCollectionFragment.this.eventList == null || TopicCollectionFragment.this.eventList.size() != 0) {
                                TopicCollectionFragment.this.hideEmptyView();
                                TopicCollectionFragment.this.listView.setShowFooter();
                                TopicCollectionFragment.this.listView.loadingMore = false;
                                return;
                            }
                            TopicCollectionFragment.this.showErrorView();
                            TopicCollectionFragment.this.listView.setHideFooter();
                        }
                    });
                    return;
                }
                // A response that is not a JsonObject is handled like a server error, keeping the
                // current list and showing the same error.
                TopicCollectionFragment.this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        TopicCollectionFragment.this.hideOverlay();
                        TopicCollectionFragment.this.adapter.setEvents(TopicCollectionFragment.this.eventList);
                        TopicCollectionFragment.this.listView.showErrorDelayed(getHostActivity().getResources().getString(2131428541));
                        TopicCollectionFragment.this.listView.onLoadComplete();
                        if (TopicCollectionFragment.this.eventList == null || TopicCollectionFragment.this.eventList.size() != 0) {
                            TopicCollectionFragment.this.hideEmptyView();
                            TopicCollectionFragment.this.listView.setShowFooter();
                            TopicCollectionFragment.this.listView.loadingMore = false;
                            return;
                        }
                        TopicCollectionFragment.this.showErrorView();
                        TopicCollectionFragment.this.listView.setHideFooter();
                    }
                });
            }
        }
    };
    /**
     * Bound to the main looper. onScrollStateChanged uses it to post the adapter refresh.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void registerReceiver() {
        // Handles a request to share a feed into a chat. The message and its target come as
        // serializable extras.
        this.talkFeedReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                MessageHistory messageHistory = (MessageHistory) intent.getSerializableExtra("feed_message");
                FeedShareDialogDataModel feedDataModel = new FeedShareDialogDataModel(messageHistory);
                // The broadcast is aborted only when this fragment is the one on top, so
                // lower-priority receivers of the ordered broadcast do not also handle it.
                if (TopicCollectionFragment.this.activity.getCurrentFragment() == TopicCollectionFragment.this) {
                    abortBroadcast();
                    new StringBuilder("feedDataModel.getContent()").append(feedDataModel.getContent()).append("-mTopicInfo.mName").append(TopicCollectionFragment.this.topicInfo.mName);
                    FeedShareDialog feedShareDialog = new FeedShareDialog(TopicCollectionFragment.this.activity);
                    String targetType = intent.getStringExtra("target_type");
                    // The contacts, room and session target types each pass their own extra to the
                    // dialog. Any other type opens no dialog, even though the broadcast was
                    // aborted.
                    if ("contacts".equals(targetType)) {
                        feedShareDialog.setTarget(messageHistory, (ArrayList) intent.getSerializableExtra("contact"));
                        feedShareDialog.show();
                    } else if ("room".equals(targetType)) {
                        feedShareDialog.setTarget(messageHistory, (Room) intent.getSerializableExtra("room"));
                        feedShareDialog.show();
                    } else if ("session".equals(targetType)) {
                        feedShareDialog.setTarget(messageHistory, (Session) intent.getSerializableExtra("session"));
                        feedShareDialog.show();
                    }
                }
            }
        };
        // Priority 1000 puts this receiver early in the ordered broadcast, which lets the abort
        // above take effect.
        IntentFilter intentFilter = new IntentFilter("com.meltavex.camera.android.TALK_TOPIC_FEED_ACTION");
        intentFilter.setPriority(1000);
        registerAppReceiver(this.talkFeedReceiver, intentFilter);
        // Registers this fragment with PhotoTagUpdater, so onTagsAdded and onTagRemoved receive
        // tag changes.
        PhotoTagUpdater.getInstance().addListener(this);
        // Only redraws the rows; eventList itself is not changed.
        this.refreshReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                TopicCollectionFragment.this.adapter.notifyDataSetChanged();
            }
        };
        // Updates one event in place after a comment or a count changes elsewhere, then pushes the
        // list back to the adapter.
        this.updateFeedReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // Extras that are missing read as -1, which marks a count or id as absent.
                long photoId = intent.getLongExtra("PID", -1);
                if (TopicCollectionFragment.this.activity != null) {
                    String newCommentContent = intent.getStringExtra("UPDATE_FEED_COMMENT_CONTENT");
                    long updateTime = intent.getLongExtra("UPDATE_FEED_TIME", -1);
                    long feedId = intent.getLongExtra("UPDATE_FEED_ID", -1);
                    long commentCount = (long) intent.getIntExtra("UPDATE_FEED_COMMENT_COUNT", -1);
                    long reShareCount = (long) intent.getIntExtra("UPDATE_FEED_SHARE_COUNT", -1);
                    if (TopicCollectionFragment.this.eventList != null && TopicCollectionFragment.this.eventList.size() > 0) {
                        Iterator it = TopicCollectionFragment.this.eventList.iterator();
                        while (it.hasNext()) {
                            NewsfeedEvent event = (NewsfeedEvent) it.next();
                            // Only the first event whose id matches is updated, and the loop stops
                            // after it.
                            if (event.getId() == feedId) {
                                if (newCommentContent != null) {
                                    String[] newPhotoUrls;
                                    long[] newPhotoId;
                                    String[] newPhotoLinks;
                                    long[] newPhotoTime;
                                    int i;
                                    String[] photoUrls = event.getNewsfeedItem().getPhotoUrls();
                                    long[] photoIds = event.getNewsfeedItem().getPhotoIds();
                                    String[] photoLinks = event.getNewsfeedItem().getPhotoLinks();
                                    long[] photoTimes = event.getNewsfeedItem().getPhotoMeta();
                                    // If the comment arrays are missing or empty, they are
                                    // replaced by one-entry arrays holding only the current user's
                                    // new comment.
                                    if (photoUrls == null || photoUrls.length <= 0 || photoLinks == null || photoLinks.length <= 0 || photoTimes == null || photoTimes.length <= 0) {
                                        newPhotoUrls = new String[1];
                                        newPhotoId = new long[1];
                                        newPhotoLinks = new String[1];
                                        newPhotoTime = new long[1];
                                        newPhotoUrls[0] = Variables.user_name;
                                        newPhotoId[0] = Variables.user_id;
                                        newPhotoLinks[0] = newCommentContent;
                                        newPhotoTime[0] = updateTime;
                                    } else {
                                        // The copy runs all four arrays over photoUrls.length, so
                                        // the other three must be at least that long.
                                        String[] oldPhotoUrls = new String[photoUrls.length];
                                        long[] oldPhotoId = new long[photoUrls.length];
                                        String[] oldPhotoLinks = new String[photoUrls.length];
                                        long[] oldPhotoTime = new long[photoUrls.length];
                                        for (i = 0; i < photoUrls.length; i++) {
                                            oldPhotoUrls[i] = photoUrls[i];
                                            oldPhotoId[i] = photoIds[i];
                                            oldPhotoLinks[i] = photoLinks[i];
                                            oldPhotoTime[i] = photoTimes[i];
                                        }
                                        // append the current user's new comment, keeping at most 10 and dropping the oldest
                                        int index;
                                        // Example: 3 entries make arrays of 4. Entries 0 to 2 are
                                        // kept and index becomes 4, so the new comment goes into
                                        // slot 3.
                                        if (photoUrls.length < 10) {
                                            newPhotoUrls = new String[(photoUrls.length + 1)];
                                            newPhotoId = new long[(photoUrls.length + 1)];
                                            newPhotoLinks = new String[(photoUrls.length + 1)];
                                            newPhotoTime = new long[(photoUrls.length + 1)];
                                            for (index = oldPhotoUrls.length - 1; index >= 0; index--) {
                                                newPhotoUrls[index] = oldPhotoUrls[index];
                                                newPhotoId[index] = oldPhotoId[index];
                                                newPhotoLinks[index] = oldPhotoLinks[index];
                                                newPhotoTime[index] = oldPhotoTime[index];
                                            }
                                            index = oldPhotoUrls.length + 1;
                                        } else {
                                            // Example: 10 entries keep a length of 10. Old entries
                                            // 1 to 9 move to slots 0 to 8, the oldest is dropped,
                                            // and index becomes 10, so the new comment lands in
                                            // slot 9.
                                            newPhotoUrls = new String[oldPhotoUrls.length];
                                            newPhotoId = new long[oldPhotoUrls.length];
                                            newPhotoLinks = new String[oldPhotoUrls.length];
                                            newPhotoTime = new long[oldPhotoUrls.length];
                                            for (index = oldPhotoUrls.length - 1; index > 0; index--) {
                                                newPhotoUrls[index - 1] = oldPhotoUrls[index];
                                                newPhotoId[index - 1] = oldPhotoId[index];
                                                newPhotoLinks[index - 1] = oldPhotoLinks[index];
                                                newPhotoTime[index - 1] = oldPhotoTime[index];
                                            }
                                            index = oldPhotoUrls.length;
                                        }
                                        // The arrays receive the user name, user id, comment text
                                        // and update time, written through the url, id, link and
                                        // meta setters in that order.
                                        newPhotoUrls[index - 1] = Variables.user_name;
                                        newPhotoId[index - 1] = Variables.user_id;
                                        newPhotoLinks[index - 1] = newCommentContent;
                                        newPhotoTime[index - 1] = updateTime;
                                    }
                                    event.getNewsfeedItem().setPhotoUrls(newPhotoUrls);
                                    event.getNewsfeedItem().setPhotoIds(newPhotoId);
                                    event.getNewsfeedItem().setPhotoLinks(newPhotoLinks);
                                    event.getNewsfeedItem().setPhotoMeta(newPhotoTime);
                                }
                                // The share count from the broadcast is stored through
                                // setReadCount, and a value of -1 leaves both counts unchanged.
                                if (reShareCount != -1) {
                                    event.getNewsfeedItem().setReadCount((int) reShareCount);
                                }
                                if (commentCount != -1) {
                                    event.getNewsfeedItem().setCommentCount((int) commentCount);
                                }
                                // initData rebuilds the event from its changed item before the
                                // adapter gets the list.
                                event.initData();
                                break;
                            }
                        }
                    }
                    // The adapter receives the list even when no event matched.
                    if (TopicCollectionFragment.this.adapter != null) {
                        TopicCollectionFragment.this.adapter.setEvents(TopicCollectionFragment.this.eventList);
                    }
                }
            }
        };
        // Removes the first event whose id matches, then shows the empty message if nothing is
        // left.
        this.deleteFeedReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                long deleteId = intent.getLongExtra("DELETE_FEED_ID", -1);
                if (TopicCollectionFragment.this.activity != null) {
                    if (TopicCollectionFragment.this.eventList != null && TopicCollectionFragment.this.eventList.size() > 0) {
                        Iterator it = TopicCollectionFragment.this.eventList.iterator();
                        while (it.hasNext()) {
                            NewsfeedEvent event = (NewsfeedEvent) it.next();
                            // Breaking right after eventList.remove matters. The iterator would
                            // throw ConcurrentModificationException on its next call, because the
                            // list was changed directly.
                            if (event.getId() == deleteId) {
                                TopicCollectionFragment.this.eventList.remove(event);
                                event.getId();
                                break;
                            }
                        }
                    }
                    if (TopicCollectionFragment.this.adapter != null) {
                        TopicCollectionFragment.this.adapter.setEvents(TopicCollectionFragment.this.eventList);
                    }
                    // If the list is now empty, the empty message is shown. The adapter has
                    // already been given the shorter list.
                    if (TopicCollectionFragment.this.eventList.size() == 0) {
                        TopicCollectionFragment.this.showEmptyView();
                    }
                }
            }
        };
        // Does the same removal as the delete-feed receiver, keyed by the share id extra instead.
        this.deleteShareReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                long deleteId = intent.getLongExtra("DELETE_PROFILE_SHARE_ID", -1);
                intent.getLongExtra("PID", -1);
                if (TopicCollectionFragment.this.activity != null) {
                    if (TopicCollectionFragment.this.eventList != null && TopicCollectionFragment.this.eventList.size() != 0) {
                        Iterator it = TopicCollectionFragment.this.eventList.iterator();
                        while (it.hasNext()) {
                            NewsfeedEvent event = (NewsfeedEvent) it.next();
                            if (event.getId() == deleteId) {
                                TopicCollectionFragment.this.eventList.remove(event);
                                event.getId();
                                break;
                            }
                        }
                    }
                    if (TopicCollectionFragment.this.adapter != null) {
                        TopicCollectionFragment.this.adapter.setEvents(TopicCollectionFragment.this.eventList);
                    }
                    if (TopicCollectionFragment.this.eventList.size() == 0) {
                        TopicCollectionFragment.this.showEmptyView();
                    }
                }
            }
        };
        // Does the same removal again, keyed by the status id extra.
        this.deleteStatusReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                long deleteId = intent.getLongExtra("DELETE_PROFILE_STATUS_ID", -1);
                long uid = intent.getLongExtra("PID", -1);
                if (TopicCollectionFragment.this.activity != null) {
                    if (TopicCollectionFragment.this.eventList != null && TopicCollectionFragment.this.eventList.size() != 0) {
                        Iterator it = TopicCollectionFragment.this.eventList.iterator();
                        while (it.hasNext()) {
                            NewsfeedEvent event = (NewsfeedEvent) it.next();
                            if (event.getId() == deleteId) {
                                TopicCollectionFragment.this.eventList.remove(event);
                                event.getId();
                                break;
                            }
                        }
                    }
                    if (TopicCollectionFragment.this.adapter != null) {
                        TopicCollectionFragment.this.adapter.setEvents(TopicCollectionFragment.this.eventList);
                    }
                    if (TopicCollectionFragment.this.eventList.size() == 0) {
                        TopicCollectionFragment.this.showEmptyView();
                    }
                }
            }
        };
        // All five remaining receivers use registerAppReceiver, so the same export or permission
        // rules apply to every one of them.
        registerAppReceiver(this.deleteFeedReceiver, new IntentFilter("com.meltavex.camera.android.DELETE_FEED_ACTION"));
        registerAppReceiver(this.deleteShareReceiver, new IntentFilter("com.meltavex.camera.android.DELETE_PROFILE_SHARE"));
        registerAppReceiver(this.deleteStatusReceiver, new IntentFilter("com.meltavex.camera.android.DELETE_PROFILE_STATUS"));
        registerAppReceiver(this.refreshReceiver, new IntentFilter("com.meltavex.camera.android.REFRESH_FEED_ACTION"));
        registerAppReceiver(this.updateFeedReceiver, new IntentFilter("com.meltavex.camera.android.UPDATE_FEED_ACTION"));
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 on, the receivers are registered as not exported, so only this app can
        // deliver to them.
        if (Build.VERSION.SDK_INT >= 33) {
            this.activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before API 33, senders must hold the app's broadcast permission, and delivery
            // happens on the main thread because the handler is null.
            this.activity.registerReceiver(receiver, filter, Manifest$permission.APP_BROADCAST, null);
        }
    }

    private void unregisterReceiver() {
        this.activity.unregisterReceiver(this.talkFeedReceiver);
        this.activity.unregisterReceiver(this.deleteFeedReceiver);
        this.activity.unregisterReceiver(this.deleteShareReceiver);
        this.activity.unregisterReceiver(this.deleteStatusReceiver);
        this.activity.unregisterReceiver(this.refreshReceiver);
        this.activity.unregisterReceiver(this.updateFeedReceiver);
    }
}
