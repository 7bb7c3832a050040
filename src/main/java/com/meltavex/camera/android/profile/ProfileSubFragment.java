/*
 * Shows one kind of a user's profile content (mini feed, status, blog, share, collection, gossip,
 * photo, short video or live video) as a paged list. onCreate reads the arguments and registers
 * broadcast receivers. createContentView then builds the list views, the header and the filter
 * tabs. onAnimationStart runs the first load: either the profile request (loadProfileData) or the
 * feed request for mType (loadFeed). parseEvents and buildNewsfeedItems turn JSON arrays into
 * items and drop any id already in feedIdSet; refreshAdapterData pushes eventList to both adapters
 * and picks the empty message. The load, refresh and load-more paths share pageNum, the loading
 * flag and eventList.
 */
package com.meltavex.camera.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.friends.PageContentFragment;
import com.meltavex.camera.android.img.ImageController;
import com.meltavex.camera.android.img.ImageController$ModeAutoChangeListener;
import com.meltavex.camera.android.like.LikeDataImpl;
import com.meltavex.camera.android.live.car.listener.OnGetCarListSimpleListener;
import com.meltavex.camera.android.newsfeed.NewsfeedAdapter;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.camera.android.newsfeed.NewsfeedFactory;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedListViewScrollListener;
import com.meltavex.camera.android.newsfeed.video.VideoPlayerController;
import com.meltavex.camera.android.photo.tag.CommentTag;
import com.meltavex.camera.android.photo.tag.PhotoTagUpdater;
import com.meltavex.camera.android.profile.sub.ProfileTypeMenu;
import com.meltavex.camera.android.profile.sub.ProfileTypeMenu$OnFeedItemClickListener;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.SwingBottomInAnimationAdapter;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.video.ShortVideoFragment;
import com.meltavex.camera.android.view.NewsFeedScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * BackTop points at returnTop by name. Because this class implements the listener interfaces
 * itself, the one instance receives filter clicks, image mode changes, photo tag changes, title
 * bar visibility and the pull-down refresh and load-more callbacks from both list views.
 */
@BackTop(methodName = "returnTop")
public class ProfileSubFragment extends MiniPublishFragment implements View.OnClickListener,
        ImageController$ModeAutoChangeListener, PhotoTagUpdater.onTagUpdateListener,
        ProfileListScrollListener$OperateTitleBarListener, ProfileListView$OnPullDownListener,
        ProfileTypeMenu$OnFeedItemClickListener, ScrollOverListView.OnPullDownListener {
    /**
     * Wraps feedAdapter and is the adapter actually installed on feedListView, so event data still
     * goes through feedAdapter.
     */
    private SwingBottomInAnimationAdapter animationAdapter = null;
    /**
     * Selects the request loadFeed sends, the branch parseEvents uses and the title subject in
     * createRightView. When readArgsFromBundle is true, readArguments replaces it with the "type"
     * argument.
     */
    protected String mType = "profile_minifeed";
    /**
     * Stays 0 until a constructor or readArguments sets it; readArguments turns any value <= 0
     * into Variables.user_id.
     */
    protected long userId = 0;
    private String mName;
    protected boolean isMyCollection = false;
    boolean isOfficialAccount = false;
    boolean isSpecialUser = false;
    /**
     * True when userId equals Variables.user_id. Set by the three-argument constructor or by
     * readArguments.
     */
    boolean isSelf;
    protected boolean isMassOrg;
    /**
     * Checked by the photo tab visibility methods: with non-public photos, any status other than
     * DOUBLE_WATCH hides the photo tabs.
     */
    RelationStatus relationStatus;

    /**
     * Starts as an empty model. readArguments may replace it with the serialized "model" argument,
     * which can be null; parseEvents creates a fresh one when it finds null.
     */
    ProfileModel profileModel = new ProfileModel();

    protected FrameLayout rootView;
    /**
     * Main list, built in createContentView. Self, mass-org, collection and official profiles show
     * it; setupListView hides it for other profiles in favour of profileListView.
     */
    protected NewsFeedScrollOverListView feedListView;
    View headerView;
    protected TextView headerTitle;
    EmptyErrorView emptyView;
    ProfileTypeMenu typeMenu;
    ImageView titleRightButton;

    /**
     * Feeds feedListView through animationAdapter; headerFeedAdapter feeds profileListView.
     * refreshAdapterData gives both the same eventList.
     */
    protected NewsfeedAdapter feedAdapter;
    protected ProfileDataHelper dataHelper;

    /**
     * First of two parallel tab sets. The header* fields live inside headerView, while the fields
     * starting at filterScroll live in the filter stub inflated into rootView. Both sets register
     * the same tabClickListener.
     */
    HorizontalScrollView headerFilterScroll;
    TextView selectedHeaderTab;
    private TextView headerTabMinifeed;
    private TextView headerTabStatus;
    private TextView headerTabPhoto;
    private TextView headerTabBlog;
    private TextView headerTabShare;
    private TextView headerTabShortVideo;
    private TextView headerTabLiveVideo;
    TextView headerFilterToggle;
    private LinearLayout headerFilterLayout;
    private View headerDivider;
    LinearLayout headerTabContainer;

    HorizontalScrollView filterScroll;
    private LinearLayout filterContainer;
    LinearLayout photoTabContainer;
    TextView selectedTab;
    TextView filterToggle;
    protected TextView filterLabel;
    private TextView tabMinifeed;
    private TextView tabStatus;
    private TextView tabBlog;
    private TextView tabPhoto;
    private TextView tabShare;
    private TextView tabShortVideo;
    private TextView tabLiveVideo;
    private View filterDivider;

    protected BaseActivity activity;
    /**
     * Holds the VIP icon URL of the last mini-feed or photo item parsed by parseEvents;
     * parseEvents and buildNewsfeedItems copy it onto the items they build.
     */
    String lastItemId;

    private boolean isMiniFilter;
    private boolean pendingReload;
    ProfileViewStubUtils viewStubUtils;
    ProfilePhotoWallUtil photoWallUtil;

    /**
     * Created in registerReceivers and unregistered in onDestroy; each one is registered with the
     * host activity, not the fragment.
     */
    private BroadcastReceiver blogDeleteReceiver;
    private BroadcastReceiver gossipDeleteReceiver;
    private BroadcastReceiver feedDeleteReceiver;
    private BroadcastReceiver shareDeleteReceiver;
    private BroadcastReceiver collectionDeleteReceiver;
    private BroadcastReceiver statusDeleteReceiver;
    private BroadcastReceiver voiceCountReceiver;
    private BroadcastReceiver feedUpdateReceiver;

    /**
     * Leaves readArgsFromBundle at its default true, so onCreate takes type, uid, model and flags
     * from the arguments bundle, and createContentView builds the standalone layout.
     */
    public ProfileSubFragment() {
    }

    /**
     * Packs the keys readArguments reads ("type", "uid", "is_mass_org", "name", "has_right",
     * "model") and starts this fragment through TerminalIAcitvity. The "userId" key is written as
     * well, with the same uid.
     */
    public static void launch(Context context, String type, long uid, String name, int hasRight, boolean isMassOrg, ProfileModel model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        bundle.putString("type", type);
        bundle.putLong("uid", uid);
        bundle.putLong("userId", uid);
        bundle.putBoolean("is_mass_org", false);
        bundle.putString("name", name);
        bundle.putInt("has_right", hasRight);
        TerminalIAcitvity.launch(context, ProfileSubFragment.class, bundle);
    }

    /**
     * Embedded form. With readArgsFromBundle false, readArguments does nothing, createContentView
     * adds the header to feedListView and turns off pull refresh, and returnTop does nothing.
     * isSelf and isOfficialAccount are therefore fixed here from the uid passed in.
     */
    public ProfileSubFragment(long uid,boolean selfTag,String type) {
        readArgsFromBundle = false;
        this.userId = uid;
        this.mType = type;
        this.isSelf = Variables.user_id == uid;
        isOfficialAccount = Methods.isSpecialIdRange(userId);
        setTitleBarShown(false);
    }

    /**
     * Needs activity, so onCreate calls it only after getHostActivity(). Every receiver object
     * created here is also unregistered in onDestroy and unregisterReceivers, so a new receiver
     * must be added in all three places.
     */
    private void registerReceivers() {
        refreshFeedReceiver = new ProfileSubFragment$18(this);
        shortVideoDeleteReceiver = new ProfileSubFragment$19(this);
        feedUpdateReceiver = new ProfileSubFragment$20(this);
        blogDeleteReceiver = new ProfileSubFragment$21(this);
        gossipDeleteReceiver = new ProfileSubFragment$22(this);
        feedDeleteReceiver = new ProfileSubFragment$23(this);
        shareDeleteReceiver = new ProfileSubFragment$24(this);
        collectionDeleteReceiver = new ProfileSubFragment$25(this);
        statusDeleteReceiver = new ProfileSubFragment$26(this);
        miniFeedToTalkReceiver = new ProfileSubFragment$27(this);
        activity.registerReceiver(blogDeleteReceiver, new IntentFilter("com.meltavex.camera.android.DELETE_PROFILE_BLOG"));
        activity.registerReceiver(gossipDeleteReceiver, new IntentFilter("com.meltavex.camera.android.DELETE_PROFILE_GOSSIP"));
        activity.registerReceiver(feedDeleteReceiver, new IntentFilter("com.meltavex.camera.android.DELETE_FEED_ACTION"));
        activity.registerReceiver(shareDeleteReceiver, new IntentFilter("com.meltavex.camera.android.DELETE_PROFILE_SHARE"));
        activity.registerReceiver(collectionDeleteReceiver, new IntentFilter("com.meltavex.camera.android.DELETE_PROFILE_COLLECTION"));
        activity.registerReceiver(statusDeleteReceiver, new IntentFilter("com.meltavex.camera.android.DELETE_PROFILE_STATUS"));
        activity.registerReceiver(null, new IntentFilter("com.meltavex.camera.android.UPDATE_FEED_ACTION"));
        activity.registerReceiver(null, new IntentFilter("UPDATE_FEED_VOICE_COUNT_ACTION"));
        activity.registerReceiver(refreshFeedReceiver, new IntentFilter("com.meltavex.camera.android.REFRESH_FEED_ACTION"));
        activity.registerReceiver(feedUpdateReceiver, new IntentFilter("com.meltavex.camera.android.UPDATE_FEED_ACTION"));
        activity.registerReceiver(miniFeedToTalkReceiver, new IntentFilter("com.meltavex.camera.android.MINI_FEED_TO_TALK_ACTION"));
        activity.registerReceiver(shortVideoDeleteReceiver, new IntentFilter("com.meltavex.camera.android.DELETE_SHORT_VIDEO"));
    }

    /**
     * Parses each element with NewsfeedFactory.parseVideo and keeps the input order. When
     * profileModel exists, the profile's head URL, subscription flag, tag line and pinned flag are
     * copied onto each item. A null or empty array gives an empty list.
     */
    List<NewsfeedItem> buildNewsfeedItems(JsonArray jsonArray) {
        List<NewsfeedItem> list = new ArrayList<NewsfeedItem>();
        if (jsonArray != null && jsonArray.size() > 0) {
            int size = jsonArray.size();
            JsonObject[] objects = new JsonObject[size];
            // Copying into a typed array lets the loop index JsonObject values directly.
            jsonArray.copyInto(objects);

            for(int i = 0; i < size; ++i) {
                NewsfeedItem item = NewsfeedFactory.parseVideo(objects[i]);
                if (profileModel != null) {
                    item.setHeadUrl(profileModel.headUrl);
                    item.setSubscribed(profileModel.subscribed);
                    item.setVipIconUrl(lastItemId);
                    item.setTagLine(profileModel.tagLine);
                    item.setPinned(profileModel.pinned);
                }

                // feedIdSet is shared with parseEvents, so an id already accepted by either method
                // is skipped here. With items A, B, A in one page, only the first A and B are
                // kept.
                if (item != null && !feedIdSet.contains(item.getId())) {
                    feedIdSet.add(item.getId());
                    list.add(item);
                }
            }
        }

        return list;
    }

    /**
     * Keeps the subject visible by shortening only the name. The name may use titleBarWidth minus
     * five times the paint's text size, and "的" plus the subject is appended after truncation.
     * Example: width 810 px and text size 48 px leave 570 px for the name before it ends in an
     * ellipsis.
     */
    private static String buildTitleText(TextView textView,String userName,String subject,int titleBarWidth) {
        TextPaint paint = textView.getPaint();
        userName = TextUtils.ellipsize(userName, paint,titleBarWidth - paint.getTextSize()*5, TextUtils.TruncateAt.END).toString() + "的"+subject;
        return userName;
    }

    /**
     * Opens or closes the root filter row and flips its arrow between down and up. For other
     * people's profiles it then does the same with the header filter row. A divider is shown when
     * a row opens and is not hidden when it closes.
     */
    private void toggleFilterMenus() {
        if (filterScroll != null) {
            if (filterScroll.getVisibility() == View.VISIBLE) {
                filterScroll.setVisibility(View.GONE);
                filterToggle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.arrow_down), null);
            } else {
                filterScroll.setVisibility(View.VISIBLE);
                filterDivider.setVisibility(View.VISIBLE);
                filterToggle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.arrow_up), null);
            }
        }
        // Self profiles have no header filter to flip; a missing header row (layouts built without
        // it) also stops here.
        if (isSelf || headerFilterScroll == null) {
            return;
        }
        if (headerFilterScroll.getVisibility() == View.VISIBLE) {
            headerFilterScroll.setVisibility(View.GONE);
            headerFilterToggle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.arrow_down), null);
        } else {
            headerFilterScroll.setVisibility(View.VISIBLE);
            headerDivider.setVisibility(View.VISIBLE);
            headerFilterToggle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.arrow_up), null);
            // When the header row opens, the root toggle's arrow is also set to up, so both
            // toggles show the same state.
            if (filterToggle != null) {
                filterToggle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.arrow_up), null);
            }
        }
    }

    /**
     * Must run after headerView and feedListView exist, which is why createContentView calls it
     * last. Besides configuring profileListView with its own adapter and scroll listener, it
     * decides which of the two lists is visible and which one the empty view attaches to.
     */
    private void setupListView() {
        profileListView = (ProfileListView)rootView.findViewById(R.id.refresh_list_view);
        profileListView.setOnPullDownListener(this);
        profileListView.setItemsCanFocus(true);
        profileListView.setFadingEdgeLength(0);
        profileListView.setVerticalFadingEdgeEnabled(false);
        profileListView.setSelector(R.color.lsit_nopress_bg);
        profileListView.setDivider(null);
        profileListView.setRefreshable(true);
        profileListView.setFooterDividersEnabled(false);
        profileListView.setEndHeight(Methods.densityToPx(0));
        profileListView.setMaxHeight(Methods.densityToPx(100));
        profileListView.setHeadContentHeight(1);
        profileListView.setRecyclerListener(new ProfileSubFragment$3(this));
        profileListView.setShowPullRefreshAnimation(false);
        profileListView.addHeaderView(headerView);
        profileListView.setUpdateProgress(new ProfileSubFragment$4(this));
        // Uses the profile_header child as the profile header when the inflated layout has one;
        // the ugc header and other layouts fall back to the whole headerView.
        View profileHeader = headerView.findViewById(R.id.profile_header);
        if (profileHeader != null) {
            profileListView.setProfileHeader(profileHeader);
        }
        else {
            profileListView.setProfileHeader(headerView);
        }

        headerFeedAdapter = new NewsfeedAdapter(this.activity, profileListView, this);
        profileListView.setAdapter(headerFeedAdapter);

        ProfileListScrollListener listScrollListener = new ProfileListScrollListener(headerFeedAdapter);
        profileListView.setOnScrollListener(listScrollListener);
        // Only an ordinary profile of another user uses profileListView. Self, mass-org,
        // my-collection and official accounts stay on feedListView.
        if (!isMassOrg && !isSelf && !isMyCollection && !isOfficialAccount) {
            this.emptyView = new EmptyErrorView(this.activity, this.rootView, this.profileListView);
            this.feedListView.setVisibility(View.GONE);
            this.profileListView.setVisibility(View.VISIBLE);
            if (headerFilterLayout != null) {

                // Lets the scroll listener move the header filter layout and call back
                // onTitleBarVisibility, so the root filter row appears and disappears as the
                // header scrolls.
                listScrollListener.titleBarView = headerFilterLayout;
            }
            listScrollListener.titleBarListener = this;
        }
        else {
            this.emptyView = new EmptyErrorView(this.activity, this.rootView, this.feedListView);
            this.feedListView.setVisibility(View.VISIBLE);
            this.profileListView.setVisibility(View.GONE);
        }
    }

    /**
     * Standalone fragments use mini_filter_stub and embedded ones use profile_filter_stub. A
     * ViewStub leaves the hierarchy once inflated, so a second call finds null and does nothing.
     */
    private void inflateFilterStub() {

        ViewStub filterStub = null;
        if(readArgsFromBundle){
            filterStub = (ViewStub) rootView.findViewById(R.id.mini_filter_stub);
        }
        else{
            filterStub = (ViewStub) rootView.findViewById(R.id.profile_filter_stub);
        }
        if(filterStub!= null){
            filterStub.inflate();
            filterToggle = (TextView) rootView.findViewById(R.id.filter_toggle);
            filterLabel = (TextView) rootView.findViewById(R.id.filter_label);
            photoTabContainer = ((LinearLayout) rootView.findViewById(R.id.header_photo_tab_container));
            // Stays hidden until updatePhotoTabVisibility shows it for the photo tab.
            photoTabContainer.setVisibility(View.GONE);
            filterDivider = rootView.findViewById(R.id.divider);

            filterContainer = (LinearLayout) rootView.findViewById(R.id.filter_container);
            filterContainer.setOnClickListener(this);
            filterToggle.setOnClickListener(this);
            filterScroll = (HorizontalScrollView) filterContainer.findViewById(R.id.tab_main_layout_1);
            // Closed at first; toggleFilterMenus opens it.
            filterScroll.setVisibility(View.GONE);
            tabMinifeed = (TextView) filterScroll.findViewById(R.id.tab_mini_feed);
            tabStatus = (TextView) filterScroll.findViewById(R.id.tab_status);
            tabBlog = (TextView) filterScroll.findViewById(R.id.tab_blog);
            tabPhoto = (TextView) filterScroll.findViewById(R.id.tab_photo);
            tabShare = (TextView) filterScroll.findViewById(R.id.tab_share);
            tabShortVideo = (TextView) filterScroll.findViewById(R.id.tab_short_video);
            tabLiveVideo = (TextView) filterScroll.findViewById(R.id.tab_live_video);

            // For other users the whole filter row is hidden here and shown again by
            // onTitleBarVisibility.
            if (!isSelf) {
                filterContainer.setVisibility(View.GONE);
            }

            photoTabContainer.findViewById(R.id.album_play).setOnClickListener(new ProfileSubFragment$5(this));

            photoTabContainer.findViewById(R.id.all_album).setOnClickListener(new ProfileSubFragment$6(this));

            // The mini-feed tab starts highlighted, and selectedTab records it as the highlighted
            // tab of this set.
            tabMinifeed.setTextColor(getResources().getColor(R.color.profile_filter_tab_selected));
            tabMinifeed.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.profile_filter_mini_feed_selected),
                    null, null, null);
            selectedTab = tabMinifeed;
            // The seven tabs share one listener; tabTypeMap, filled by initTypeDrawables, maps
            // each of these view ids to its feed type string.
            tabMinifeed.setOnClickListener(tabClickListener);
            tabStatus.setOnClickListener(tabClickListener);
            tabBlog.setOnClickListener(tabClickListener);
            tabShare.setOnClickListener(tabClickListener);
            tabShortVideo.setOnClickListener(tabClickListener);
            tabLiveVideo.setOnClickListener(tabClickListener);
            tabPhoto.setOnClickListener(tabClickListener);

            // Safe to call more than once, because of its tabsInitialized guard.
            initTypeDrawables();
        }
    }
    /**
     * Inflates the header stub once; after that the stub is gone and later calls skip everything.
     * The ProfileHeaderLayout is created only if none exists, then given userId. A recommend-user
     * check is sent with the current user id and the profile user id, both cast to int.
     */
    private void inflateHeaderStub() {

        ViewStub headerStub = (ViewStub) headerView.findViewById(R.id.header_layout_stub);
        if(headerStub!=null){
            headerStub.inflate();
            if (this.headerLayout == null) {
                this.headerLayout = new ProfileHeaderLayout(2, this.headerView, this
                        .getHostActivity(), this);
            }
            headerPhotoWall = headerView.findViewById(R.id.profile_tab_blog);
            this.headerLayout.setUserId(userId);
            ServiceProvider.checkRecommendUser(false, new ProfileHeaderLayout$22(this.headerLayout), (int) Variables.user_id, (int) this.userId);

        }
    }
    /**
     * Runs its body only on the first call (guarded by tabsInitialized), even though
     * initHeaderTabs, inflateFilterStub and initFilterTabs all call it. Both tab sets use the same
     * view ids, so one set of maps serves both. getResources() needs the fragment to be attached.
     */
    private void initTypeDrawables() {
            if (!tabsInitialized) {
                tabsInitialized = true;
                tabTypeMap.put(R.id.tab_mini_feed, "profile_minifeed");
                tabTypeMap.put(R.id.tab_status, "profile_status");
                tabTypeMap.put(R.id.tab_blog, "profile_blog");
                tabTypeMap.put(R.id.tab_photo, "profile_photo");
                tabTypeMap.put(R.id.tab_share, "profile_share");
                tabTypeMap.put(R.id.tab_short_video, "profile_shortvideo");
                tabTypeMap.put(R.id.tab_live_video, "profile_livevideo");

                tabIconSelected.put(R.id.tab_mini_feed, getResources().getDrawable(R.drawable.profile_filter_mini_feed_selected));
                tabIconSelected.put(R.id.tab_status, getResources().getDrawable(R.drawable.profile_filter_status_selected));
                tabIconSelected.put(R.id.tab_blog, getResources().getDrawable(R.drawable.profile_filter_blog_selected));
                tabIconSelected.put(R.id.tab_photo, getResources().getDrawable(R.drawable.profile_filter_photo_selected));
                tabIconSelected.put(R.id.tab_share, getResources().getDrawable(R.drawable.profile_filter_share_selected));
                tabIconSelected.put(R.id.tab_short_video, getResources().getDrawable(R.drawable.profile_filter_short_video_selected));
                tabIconSelected.put(R.id.tab_live_video, getResources().getDrawable(R.drawable.profile_filter_video_selected));

                tabIconNormal.put(R.id.tab_mini_feed, getResources().getDrawable(R.drawable.profile_filter_mini_feed));
                tabIconNormal.put(R.id.tab_status, getResources().getDrawable(R.drawable.profile_filter_status));
                tabIconNormal.put(R.id.tab_blog, getResources().getDrawable(R.drawable.profile_filter_blog));
                tabIconNormal.put(R.id.tab_photo, getResources().getDrawable(R.drawable.profile_filter_photo));
                tabIconNormal.put(R.id.tab_share, getResources().getDrawable(R.drawable.profile_filter_share));
                tabIconNormal.put(R.id.tab_short_video, getResources().getDrawable(R.drawable.profile_filter_short_video));
                tabIconNormal.put(R.id.tab_live_video, getResources().getDrawable(R.drawable.profile_filter_video));
            }
        }
    /**
     * Does the same wiring as inflateFilterStub but without a stub, so the filter views must
     * already be present in rootView. Any lookup that returns null makes the next call on it
     * throw.
     */
    private void initFilterTabs() {
        filterToggle = (TextView) rootView.findViewById(R.id.filter_toggle);
        filterLabel = (TextView) rootView.findViewById(R.id.filter_label);
        photoTabContainer = ((LinearLayout) rootView.findViewById(R.id.header_photo_tab_container));
        photoTabContainer.setVisibility(View.GONE);
        filterDivider = rootView.findViewById(R.id.divider);

        filterContainer = (LinearLayout) rootView.findViewById(R.id.filter_container);
        filterContainer.setOnClickListener(this);
        filterToggle.setOnClickListener(this);
        filterScroll = ((HorizontalScrollView) filterContainer.findViewById(R.id.tab_main_layout_1));
        filterScroll.setVisibility(View.GONE);
        tabMinifeed = (TextView) filterScroll.findViewById(R.id.tab_mini_feed);
        tabStatus = (TextView) filterScroll.findViewById(R.id.tab_status);
        tabBlog = (TextView) filterScroll.findViewById(R.id.tab_blog);
        tabPhoto = (TextView) filterScroll.findViewById(R.id.tab_photo);
        tabShare = (TextView) filterScroll.findViewById(R.id.tab_share);
        tabShortVideo = (TextView) filterScroll.findViewById(R.id.tab_short_video);
        tabLiveVideo = (TextView) filterScroll.findViewById(R.id.tab_live_video);

        if (!isSelf) {
            filterContainer.setVisibility(View.GONE);
        }

        photoTabContainer.findViewById(R.id.album_play).setOnClickListener(new ProfileSubFragment$5(this));

        photoTabContainer.findViewById(R.id.all_album).setOnClickListener(new ProfileSubFragment$6(this));

        tabMinifeed.setTextColor(getResources().getColor(R.color.profile_filter_tab_selected));
        tabMinifeed.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.profile_filter_mini_feed_selected),
                null, null, null);
        selectedTab = tabMinifeed;
        tabMinifeed.setOnClickListener(tabClickListener);
        tabStatus.setOnClickListener(tabClickListener);
        tabBlog.setOnClickListener(tabClickListener);
        tabShare.setOnClickListener(tabClickListener);
        tabShortVideo.setOnClickListener(tabClickListener);
        tabLiveVideo.setOnClickListener(tabClickListener);
        tabPhoto.setOnClickListener(tabClickListener);

        initTypeDrawables();
    }

    /**
     * Looks the header views up in headerView, so it must follow inflateHeaderStub;
     * createContentView keeps that order. The photo tab container starts hidden until
     * updateHeaderTabVisibility shows it, and the mini-feed tab starts as selectedHeaderTab.
     */
    private void initHeaderTabs() {
        headerFilterToggle = (TextView) headerView.findViewById(R.id.header_filter_toggle);
        headerTitle = (TextView) headerView.findViewById(R.id.header_title);
        headerTabContainer = (LinearLayout) headerView.findViewById(R.id.profile_photo_tab_layout);
        headerTabContainer.setVisibility(View.GONE);
        headerFilterToggle.setOnClickListener(this);
        headerFilterLayout = (LinearLayout) headerView.findViewById(R.id.header_filter_layout);
        headerDivider = headerView.findViewById(R.id.divider);
        headerFilterScroll = ((HorizontalScrollView) headerView.findViewById(R.id.tab_main_layout_1));
        headerTabMinifeed = (TextView) headerFilterScroll.findViewById(R.id.tab_mini_feed);
        headerTabStatus = (TextView) headerFilterScroll.findViewById(R.id.tab_status);
        headerTabBlog = (TextView) headerFilterScroll.findViewById(R.id.tab_blog);
        headerTabPhoto = (TextView) headerFilterScroll.findViewById(R.id.tab_photo);
        headerTabShare = (TextView) headerFilterScroll.findViewById(R.id.tab_share);
        headerTabShortVideo = (TextView) headerFilterScroll.findViewById(R.id.tab_short_video);
        headerTabLiveVideo = (TextView) headerFilterScroll.findViewById(R.id.tab_live_video);

        headerTabContainer.findViewById(R.id.album_play).setOnClickListener(new ProfileSubFragment$7(this));
        headerTabContainer.findViewById(R.id.all_album).setOnClickListener(new ProfileSubFragment$8(this));
        headerTabMinifeed.setTextColor(getResources().getColor(R.color.profile_filter_tab_selected));
        headerTabMinifeed.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.profile_filter_mini_feed_selected),
                null, null, null);
        selectedHeaderTab = headerTabMinifeed;
        headerTabMinifeed.setOnClickListener(tabClickListener);
        headerTabStatus.setOnClickListener(tabClickListener);
        headerTabBlog.setOnClickListener(tabClickListener);
        headerTabShare.setOnClickListener(tabClickListener);
        headerTabShortVideo.setOnClickListener(tabClickListener);
        headerTabLiveVideo.setOnClickListener(tabClickListener);
        headerTabPhoto.setOnClickListener(tabClickListener);

        initTypeDrawables();
    }


    /**
     * Posts to the application handler instead of refreshing inline. It does nothing until
     * createContentView has created feedListView.
     */
    final void postRefresh() {
        if (feedListView != null) {
            RenrenApplication.getApplicationHandler().post(new ProfileSubFragment$12(this));
        }
    }

    /**
     * Both adapters get the same eventList. With no events, self profiles show
     * nonews_nooneisactive and others common_nonews_noactive_data, each followed by
     * postEmptyState(false). Before createContentView (feedAdapter null), only the empty state is
     * posted and the empty view hidden.
     */
    void refreshAdapterData() {
        if (feedAdapter != null) {
            feedAdapter.setEvents(eventList);
            headerFeedAdapter.setEvents(eventList);
            if (eventList.size() == 0 && isSelf) {
                emptyView
                        .showMessageRes(R.drawable.common_icon_nofound,
                                R.string.nonews_nooneisactive);
                postEmptyState(false);
            } else if (eventList.size() == 0) {
                emptyView
                        .showMessageRes(R.drawable.common_icon_nofound,
                                R.string.common_nonews_noactive_data);
                postEmptyState(false);
            } else {
                emptyView.hide();
            }
        } else {
            postEmptyState(false);
            emptyView.hide();
        }
    }

    /**
     * Requests the page pageNum of short videos, 40 per page, with its own response handler
     * instead of feedResponseListener.
     */
    private void loadShortVideos() {
        INetResponse iNetResponse = new ProfileSubFragment$10(this);
        ServiceProvider.getShortVideoList(userId, iNetResponse, pageNum, 40);
    }

    /**
     * Makes sure dataHelper exists, then asks for profile and friends data with the two profile
     * callbacks declared at the end of the class.
     */
    private void loadProfileData() {
        if(dataHelper == null){
            dataHelper = ProfileDataHelper.getInstance();
        }
        ProfileDataHelper.requestProfileAndFriends(userId, profileDataCallback, profileDataResponse, null);
    }

    public static void doNothing() {
    }

    /**
     * Mirrors the unregister steps in onDestroy. Only shortVideoDeleteReceiver is set back to null
     * afterwards.
     */
    private void unregisterReceivers() {
        if (blogDeleteReceiver != null && activity != null) {
            activity.unregisterReceiver(blogDeleteReceiver);
        }
        if (gossipDeleteReceiver != null && activity != null) {
            activity.unregisterReceiver(gossipDeleteReceiver);
        }
        if (feedDeleteReceiver != null && activity != null) {
            activity.unregisterReceiver(feedDeleteReceiver);
        }
        if (shareDeleteReceiver != null && activity != null) {
            activity.unregisterReceiver(shareDeleteReceiver);
        }
        if (collectionDeleteReceiver != null && activity != null) {
            activity.unregisterReceiver(collectionDeleteReceiver);
        }
        if (statusDeleteReceiver != null && activity != null) {
            activity.unregisterReceiver(statusDeleteReceiver);
        }
        if (refreshFeedReceiver != null && activity != null) {
            activity.unregisterReceiver(refreshFeedReceiver);
        }
        if (feedUpdateReceiver != null) {
            activity.unregisterReceiver(feedUpdateReceiver);
        }
        if (miniFeedToTalkReceiver != null && activity != null) {
            activity.unregisterReceiver(miniFeedToTalkReceiver);
        }
        if (shortVideoDeleteReceiver != null) {
            activity.unregisterReceiver(shortVideoDeleteReceiver);
            shortVideoDeleteReceiver = null;
        }
    }

    /**
     * Sends the request for the current mType, for page pageNum with 40 items per page, answered
     * by feedResponseListener; short video goes through loadShortVideos instead. Share and
     * collection use the same share-list call and differ only in its second argument: 0 for share,
     * 1 for collection. An mType not listed sends nothing, so no response arrives to end the load.
     */
    final void loadFeed() {
        if (mType.equals("profile_gossip")) {
            ServiceProvider.getGossipList(userId, pageNum, 40, feedResponseListener, false);// 留言
        } else if (mType.equals("profile_status")) {
            ServiceProvider.getStatusList(userId, pageNum, 40, feedResponseListener, false,
                    true);// 状态
        } else if (mType.equals("profile_blog")) {
            ServiceProvider.getBlogList(userId, pageNum, 40, feedResponseListener,
                    false, true);// 日志
        } else if (mType.equals("profile_collection")) {
            ServiceProvider.getShareList(userId, 1, pageNum, 40,
                    feedResponseListener, false, true);// 收藏
        } else if (mType.equals("profile_share")) {
            ServiceProvider.getShareList(userId, 0, pageNum, 40,
                    feedResponseListener, false, true);// 分享
        } else if (mType.equals("profile_minifeed")) {
            // The first argument is a fixed comma-separated list of feed type codes; it is sent as
            // it stands.
            ServiceProvider.getFeedList(
                    "102,103,104,107,110,501,502,601,701,709,1011,2003,2004,2005,2006,2008,2009,2012,2013,2015,2032,2035,2036,2038,8201,6002,4001,4002,4003,4004,4005,2055,2056,2057,2058,2060,2061,2062,2063,150,117",
                    pageNum, 40, userId, false, feedResponseListener, false, false,
                    true, true, null,
                    0, true);
            //mini feeds.
        } else if (mType.equals("profile_photo")) {
            ServiceProvider.getPhotoFeedList(userId, pageNum, feedResponseListener, 40);
        } else if (mType.equals("profile_shortvideo")){
            loadShortVideos();
        }else if(mType.equals("profile_livevideo")){
            ServiceProvider.getLiveVideoList(userId,pageNum,40,feedResponseListener);
        }
    }

    /**
     * One handler serves every branch of loadFeed except short video.
     */
    private INetResponse feedResponseListener = new ProfileSubFragment$11(this);

    /**
     * Posts the change so the empty-state update runs on the application handler's thread.
     */
    final void postEmptyState(boolean isLoading) {
        RenrenApplication.getApplicationHandler().post(new ProfileSubFragment$16(this, isLoading));
    }

    /**
     * Builds feedListView, chooses and attaches the header for the launch mode, sets up the
     * adapters, then hands over to setupListView, which picks the visible list.
     */
    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (FrameLayout)inflater.inflate(R.layout.profile_sub_fragment_layout, container, false);
        feedListView = (NewsFeedScrollOverListView) rootView.findViewById(R.id.list);
        feedListView.setOnPullDownListener(this);
        feedListView.setItemsCanFocus(true);
        feedListView.setFocusable(false);
        feedListView.setAddStatesFromChildren(true);
        feedListView.setFocusableInTouchMode(false);
        feedListView.setVerticalFadingEdgeEnabled(false);
        feedListView.setDividerHeight(0);
        feedListView.setFooterDividersEnabled(false);
        // Embedded mode. The header stub must be inflated before initHeaderTabs looks up its
        // views. The header starts hidden, and pull refresh on this list is off.
        if(!readArgsFromBundle){
            headerView = inflater.inflate(R.layout.profile_header_layout, null);
            // put headerView into the feedListView as a header.
            feedListView.addHeaderView(headerView);
            inflateHeaderStub();
            initHeaderTabs();
            inflateFilterStub();
            headerView.setVisibility(View.GONE);
            feedListView.setRefreshable(false);

        }
        else{
            // A standalone self profile (not mass org, not collection) inflates the header without
            // adding it to the list and keeps only the filter stub. Every other standalone case
            // adds the ugc header.
            if (isSelf && !isMassOrg && !isMyCollection) {
                headerView = inflater.inflate(R.layout.profile_header_layout, null);
                headerView.setVisibility(View.GONE);
                inflateFilterStub();
                feedListView.setRefreshable(true);
            } else {
                headerView = inflater.inflate(R.layout.ugc_profile_header, null);
                feedListView.addHeaderView(headerView);
            }
        }



        // feedScrollListener wraps feedAdapter, while the listener installed on the list is a
        // separate object.
        feedAdapter = new NewsfeedAdapter(activity, feedListView, this);
        feedScrollListener = new NewsfeedListViewScrollListener(feedAdapter);
        feedListView.setOnScrollListener(new ProfileSubFragment$1(this));
        feedListView.setScrollingCacheEnabled(false);
        feedListView.setRecyclerListener(new ProfileSubFragment$2(this));

        // The list gets the animation wrapper, so updates still go through feedAdapter; replacing
        // feedAdapter later would not change what the list shows.
        animationAdapter = new SwingBottomInAnimationAdapter(feedAdapter);
        animationAdapter.setListView(feedListView);
        feedListView.setAdapter(animationAdapter);
        addDefaultOverlay(rootView);

        setupListView();

        return rootView;
    }

    /**
     * Self profiles never touch the header photo tabs. For others the container is shown only when
     * all of these hold: the tab is "照片", photos are public or the relation is DOUBLE_WATCH,
     * userStatus is neither 6 nor 7, and the user is not special. Example: photosPublic false,
     * DOUBLE_WATCH, userStatus 1 and not special shows it.
     */
    void updateHeaderTabVisibility(String currentTab) {
        if (isSelf) {
            return;
        }
        // 先根据读取profileModel信息判断，顶部的tab控件能够显示还是隐藏
        if (!currentTab.equals("照片") || TextUtils.isEmpty(currentTab)) {
            headerTabContainer.setVisibility(View.GONE);
            return;
        }

        if (profileModel != null && profileModel.photosPublic == false && relationStatus != RelationStatus.DOUBLE_WATCH) {
            headerTabContainer.setVisibility(View.GONE);
        } else {
            if (profileModel != null && (profileModel.userStatus == 7 || profileModel.userStatus == 6) || isSpecialUser) {
                headerTabContainer.setVisibility(View.GONE);
            } else {
                headerTabContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same rules as updateHeaderTabVisibility for the root filter's photo tabs, except that self
     * profiles skip the privacy check. userStatus 6 or 7 and the special flag still hide the tabs
     * for them.
     */
    void updatePhotoTabVisibility(String currentTab) {
        if (!currentTab.equals("照片") || TextUtils.isEmpty(currentTab)) {
            photoTabContainer.setVisibility(View.GONE);
            return;
        }
        if (!isSelf && profileModel != null && profileModel.photosPublic == false && relationStatus != RelationStatus.DOUBLE_WATCH) {
            photoTabContainer.setVisibility(View.GONE);
        } else {
            if (profileModel != null && (profileModel.userStatus == 7 || profileModel.userStatus == 6) || isSpecialUser) {
                photoTabContainer.setVisibility(View.GONE);
            } else {
                photoTabContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shared by both tab sets; maps a clicked tab to its type through tabTypeMap.
     */
    private View.OnClickListener tabClickListener = new ProfileSubFragment$9(this);

    /**
     * Gives the list name for a content type. Share and collection both map to "item_list"; mini
     * feed, photo and short video map to "feed_list". An unknown type returns an empty string.
     */
    static String typeToListName(String type) {
        String result = "";
        if (type.equals("profile_status")) {
            result = "status_list";
        } else if (type.equals("profile_blog")) {
            result = "blog_list";
        } else if (type.equals("profile_share")) {
            result = "item_list";
        } else if (type.equals("profile_collection")) {
            result = "item_list";
        } else if (type.equals("profile_gossip")) {
            result = "gossip_list";
        } else if (type.equals("profile_minifeed")) {
            result = "feed_list";
        } else if (type.equals("profile_photo")) {
            result = "feed_list";
        } else if (type.equals("profile_shortvideo")) {
            result = "feed_list";
        } else if (type.equals("profile_livevideo")) {
            result = "live_room_info_list";
        }
        return result;
    }

    /**
     * Starts the first load when the enter animation starts and marks loading as true. Official,
     * collection and mass-org pages fetch the feed directly; every other page, self included,
     * fetches the profile first. This differs from onRefresh, which checks isSelf instead of
     * isOfficialAccount.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        loading.set(true);
        showOverlay();
        if(isOfficialAccount || isMyCollection || isMassOrg){
            loadFeed();
        }
        else{
            loadProfileData();
        }
    }

    /**
     * Marks loading as false and requests pageNum as it stands; this method does not advance it.
     */
    @Override
    public final void onLoadMore() {
        loading.set(false);
        loadFeed();
    }

    /**
     * Resets pageNum to 1, so the next request fetches the first page again. For self, collection
     * and mass-org pages only the feed is reloaded. Other profiles first tell refreshListener,
     * when one is set, and then reload the profile.
     */
    @Override
    public final void onRefresh() {
        loading.set(true);
        pageNum = 1;
        if(isSelf||isMyCollection||isMassOrg){
            loadFeed();
        }
        else{
            if(refreshListener!=null){
                refreshListener.onRefresh(true);
            }
            loadProfileData();
        }

    }

    /**
     * Only onRefresh calls this listener, and only for profiles that reload through
     * loadProfileData.
     */
    public final void setRefreshListener(ProfileRefreshListener listener){
        this.refreshListener = listener;
    }

    /**
     * Callbacks arriving while stopped are dropped; started is true only between onStart and
     * onStop.
     */
    @Override
    public final void onModeAutoChange() {
        if (started) {
            RenrenApplication.getApplicationHandler().post(new ProfileSubFragment$28(this));
        }
    }

    /**
     * All three filter ids toggle the same menus. The hot-pages and follower buttons both open
     * PageContentFragment with the profile uid and fan count, so they need profileModel to be
     * non-null. The follower case adds "isformFans" where the hot-pages case passes "from" = 1 and
     * "isFromProfileFlow".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_toggle:
            case R.id.filter_container:
            case R.id.header_filter_toggle:{
                toggleFilterMenus();
            }
            break;
            case R.id.hot_photo_pages:
            case R.id.hot_photo_pages_button:
            {
                OpLog.create("Db").setAction("Cb").submit();
                Bundle bundle = new Bundle();
                bundle.putInt("from", 1);
                bundle.putLong("userId", profileModel.uid);
                bundle.putInt("mFansCount", profileModel.fansCount);
                bundle.putBoolean("isFromProfileFlow", true);
                activity.startFragmentWithParams(PageContentFragment.class,
                        bundle,null);
            }
            break;
            case R.id.follower:
            case R.id.follower_button:
            {
                OpLog.create("Db").setAction("Db").submit();
                Bundle bundle = new Bundle();
                bundle.putLong("userId", profileModel.uid);
                bundle.putBoolean("isformFans", true);
                bundle.putInt("mFansCount", profileModel.fansCount);
                activity.startFragmentWithParams(PageContentFragment.class,
                        bundle,null);
            }
            break;
        }
    }

    /**
     * Changes the tags in eventList in place, then posts a runnable to the application handler so
     * the view updates after this callback returns.
     */
    @Override
    public final void onTagsAdded(long feedId, CommentTag... tags) {
        PhotoTagUpdater.addTagsToEvents(eventList, feedId, tags);
        RenrenApplication.getApplicationHandler().post(new ProfileSubFragment$29(this));
    }

    /**
     * Removes the tag in eventList in place, then posts the follow-up to the application handler.
     */
    @Override
    public final void onTagRemoved(long feedId) {
        PhotoTagUpdater.removeTagFromEvents(eventList, feedId);
        RenrenApplication.getApplicationHandler().post(new ProfileSubFragment$30(this));
    }
    /**
     * The soft keyboard is set to always hidden before super.onCreate. Steps run in dependency
     * order: activity is needed by registerReceivers, and typeMenu needs the userId that
     * readArguments may set.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        getHostActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onCreate(savedInstanceState);
        activity = getHostActivity();
        dataHelper = ProfileDataHelper.getInstance();
        readArguments();
        typeMenu = new ProfileTypeMenu(activity,userId);
        typeMenu.setOnFeedItemClickListener(this);
        registerReceivers();
    }



    /**
     * Does nothing for the embedded constructor. Otherwise a uid <= 0 becomes the current user, so
     * isSelf is then true; for example, uid 0 loads the viewer's own page. "has_right" defaults to
     * 1. The "name" value is read but not kept. "model" may be missing, which leaves profileModel
     * null until parseEvents replaces it.
     */
    private void readArguments() {
        if (readArgsFromBundle) {
            mType = this.arguments.getString("type");
            userId = this.arguments.getLong("uid");
            isOfficialAccount = Methods.isSpecialIdRange(userId);
            isMassOrg = this.arguments.getBoolean("is_mass_org");
            this.arguments.getString("name");
            isMyCollection = this.arguments.getBoolean("is_my_collection");
            if (userId <= 0) {
                userId = Variables.user_id;
            }

            this.isSelf = Variables.user_id == userId;
            profileModel = (ProfileModel) this.arguments.getSerializable("model");
            hasRight = this.arguments.getInt("has_right", 1);
        }
    }

    /**
     * Builds one item per JSON object using the parser for mType, then fills in profile fields,
     * optional VIP data and the like timestamp before wrapping it as an event. Items with type 0
     * and events whose id is already in feedIdSet are left out. A null or empty array returns an
     * empty list.
     */
    protected final ArrayList<NewsfeedEvent> parseEvents(JsonArray jsonArray) {
        if (profileModel == null) {
            profileModel = new ProfileModel();
        }
        ArrayList<NewsfeedEvent> list = new ArrayList<NewsfeedEvent>();
        if (jsonArray != null) {
            int size = jsonArray.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    JsonObject object = (JsonObject) jsonArray.get(i);
                    NewsfeedItem item = null;
                    // Blog, gossip, share, collection, status and live-video items are marked as
                    // profile items (fromFeed false); the mini-feed and photo branch below marks
                    // them as feed items instead.
                    if ("profile_blog".equals(mType)) {
                        item = NewsfeedFactory.parseBlogItem(object, userId);
                        item.fromFeed = false;
                        item.isFromProfile = true;
                        item.isFromMyProfile = isSelf;
                        item.ownerState = profileModel.ownerState;
                        item.setFetchTime(profileModel.uid);
                        item.setSummary(object.getString("user_name"));
                        item.setPinned(profileModel.pinned);
                        item.setSummary(profileModel.user_name);
                        item.setSortWeight(profileModel.uid); // the profile the item is on, sent as "PID" when it is deleted
                    } else if ("profile_gossip".equals(mType)) {
                        item = NewsfeedFactory.parseWhisper(object);
                        item.fromFeed = false;
                        item.isFromProfile = true;
                        item.isFromMyProfile = isSelf;
                        item.ownerState = profileModel.ownerState;
                        item.setPinned(profileModel.pinned);
                        item.setFetchTime(profileModel.uid);
                        item.ownerType = profileModel.type;
                    } else if ("profile_share".equals(mType)) {
                        item = NewsfeedFactory.parseFeedItem(object, 1, profileModel.uid);
                        item.fromFeed = false;
                        item.isFromProfile = true;
                        item.isFromMyProfile = isSelf;
                        item.ownerState = profileModel.ownerState;
                        item.setPinned(profileModel.pinned);
                        item.layoutType = 1;
                        item.setFetchTime(profileModel.uid);
                        item.setSummary(profileModel.user_name);
                        item.setSortWeight(profileModel.uid);
                    } else if ("profile_collection".equals(mType)) {
                        item = NewsfeedFactory.parseFeedItem(object, 2, profileModel.uid);
                        item.fromFeed = false;
                        item.isFromProfile = true;
                        item.isFromMyProfile = isSelf;
                        item.ownerState = profileModel.ownerState;
                        item.setPinned(profileModel.pinned);
                        item.layoutType = 2;
                        item.setFetchTime(profileModel.uid);
                        item.setSummary(profileModel.user_name);
                        item.setSortWeight(profileModel.uid);
                    } else if ("profile_status".equals(mType)) {
                        item = NewsfeedFactory.parseStatus(object);
                        // Status items have their type forced to 9002 after parsing.
                        item.setType(9002);
                        item.ownerType = profileModel.type;
                        item.fromFeed = false;
                        item.isFromProfile = true;
                        item.isFromMyProfile = isSelf;
                        item.ownerState = profileModel.ownerState;
                        item.setPinned(profileModel.pinned);
                        item.setFetchTime(profileModel.uid);
                        item.setSortWeight(profileModel.uid);
                    } else if (!mType.equals("profile_minifeed") && !mType.equals("profile_photo")) {
                        if ("profile_livevideo".equals(mType)) {
                            item = NewsfeedFactory.parseLiveRoom(object);
                            item.fromFeed = false;
                            item.isFromProfile = true;
                            item.isFromMyProfile = isSelf;
                            item.ownerState = profileModel.ownerState;
                            item.setPinned(profileModel.pinned);
                            item.setFetchTime(profileModel.uid);
                            item.setSummary(object.getString("user_name"));
                            item.setSummary(profileModel.user_name);
                            item.setSortWeight(profileModel.uid);
                        }
                    } else {
                        // Mini feed and photo come from the general feed parser with feed mode 1,
                        // and the item's VIP icon URL is stored in lastItemId for the steps below.
                        item = NewsfeedFactory.parseFeed(object);
                        item.fromFeed = true;
                        item.isFromProfile = false;
                        item.isFromMyProfile = isSelf;
                        item.ownerState = profileModel.ownerState;
                        item.setPinned(profileModel.pinned);
                        item.setFetchTime(profileModel.uid);
                        item.setFeedMode(1);
                        lastItemId = item.getVipIconUrl();
                    }
                    item.setSecondaryText(object.getString("nickName"));
                    // Items with type 0 are dropped here. A like timestamp of 0 is replaced with
                    // the item's fetch time.
                    if (item != null && item.getType() != 0) {
                        LikeDataImpl likeData = item.getLikeData();
                        if (likeData != null && likeData.getTimestamp() == 0L) {
                            likeData.setTimestamp(item.getFetchTime());
                        }
                        item.setSubscribed(profileModel.subscribed);
                        item.setHeadUrl(profileModel.headUrl);
                        item.setVipIconUrl(lastItemId);
                        item.setTagLine(profileModel.tagLine);
                        // When the object has this block, its values override the profile values
                        // set just above. A star_icon_flag of 1 sets subscribed and a
                        // red_host_flag of exactly 6 sets pinned. If a flag is missing it counts
                        // as 0, so both come out false.
                        if (object.containsKey("userRedAndVipInfoResponse")) {
                            JsonObject vipInfo = object.getJsonObject("userRedAndVipInfoResponse");
                            new StringBuilder("object = ").append(vipInfo.toJsonString());
                            item.setSubscribed(vipInfo.getNum("star_icon_flag", 0L) == 1L);
                            item.setPinned(vipInfo.getNum("red_host_flag", 0L) == 6L);
                            item.setTagLine(vipInfo.getString("vip_head_icon_url"));
                            item.setVipIconUrl(vipInfo.getString("vip_icon_url_new"));
                        }
                        NewsfeedEventWrapper.getInstance();
                        NewsfeedEvent event = NewsfeedEventWrapper.createEvent(item, this);
                        // Duplicates are checked on the event id, and the id is recorded at once,
                        // so later pages skip it too.
                        if (event != null && !feedIdSet.contains(event.getId())) {
                            feedIdSet.add(event.getId());
                            list.add(event);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * The refresh is posted, not run. When this is called on the handler's thread, the runnable
     * runs only after the assignment below.
     */
    public final void setRelationStatus(RelationStatus relationStatus) {
        postRefresh();
        this.relationStatus = relationStatus;
    }

    public final void setFragment(ProfileFragment fg) {
        profileFragment = fg;
    }

    ProfileFragment profileFragment;

    /**
     * Writes the new type and the current model into this fragment's own arguments bundle.
     * Choosing the current type does nothing. Any other type clears the host's fragments, then
     * opens ShortVideoFragment, PageContentFragment or a new ProfileSubFragment.
     */
    @Override
    public final void onFeedTypeSelected(String tag) {
        Bundle bundle = arguments;
        bundle.putString("type", tag);
        bundle.putSerializable("model", profileModel);
        if (!tag.equals(mType)) {
            getHostActivity().clearFragments();
            if ("profile_shortvideo".equals(tag)) {
                getHostActivity().startFragmentWithParams(
                        ShortVideoFragment.class, bundle,null);
            } else if ("profile_pages".equals(tag)) {
                getHostActivity().startFragmentWithParams(
                        PageContentFragment.class, bundle,null);
            } else {
                getHostActivity().startFragmentWithParams(ProfileSubFragment.class, bundle,null);
            }
        }
    }

    /**
     * Builds the title from a subject word and a content word and shortens it with buildTitleText.
     * The title width is the screen width minus 90 dp; at 1080 px and density 3 that gives 1080 -
     * 270 = 810 px. Types without a subject (photo, short video, live video) leave only the owner
     * word and "的".
     */
    @Override
    public final View createRightView(Context context, ViewGroup group) {
        TextView textView = (TextView) super.createRightView(context, group);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int titleBarWidth = screenWidth - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());//标题左右边距

        String subject = "";
        String subject_uid = "TA";
        if (isSelf) {
            subject_uid = "我";
        } else if (arguments != null) {
            ProfileModel model = (ProfileModel) arguments.getSerializable("model");
            if(model != null){
                // Gender 0 picks "她"; any other value picks "他". Without a model, "TA" stays.
                subject_uid = model.gender == 0 ? "她" : "他";
            }
        }
        // Special-range ids override the gender word, and mass orgs override it once more.
        if(Methods.isSpecialIdRange(userId)){
            subject_uid = "主页";
            if (isMassOrg) {
                subject_uid = "社团";
            }
        }

        if (mType.equals("profile_status")) {
            subject = "状态";
        } else if (mType.equals("profile_blog")) {
            subject = "日志";
        } else if (mType.equals("profile_collection")) {
            subject = "收藏";
        } else if (mType.equals("profile_share")) {
            subject = "分享";
        } else if (mType.endsWith("profile_gossip")) {
            subject = "留言";
        } else if (mType.endsWith("profile_minifeed")) {
            subject = "新鲜事";
        }
        textView.setText(buildTitleText(textView, subject_uid, subject, titleBarWidth));

        // Replaces the built title with a fixed text for a self profile outside mass-org and
        // collection mode.
        if (isSelf && !isMassOrg && !isMyCollection) {
            textView.setText("我的动态");
        }
        return textView;
    }

    @Override
    public final View createLeftView(Context context, ViewGroup group) {
        // Only other users' profiles outside collection mode get the filter button, added as a
        // title bar node with normal and light images. Otherwise null is returned and no left view
        // is shown.
        if (!isSelf && !isMyCollection) {
            titleRightButton = TitleBarUtils.createImageView(context);
            titleRightButton.setOnClickListener(new ProfileSubFragment$17(this));
            this.addTitleBarNode(this.titleRightButton,
                    R.drawable.profile_title_filter,
                    R.drawable.profile_title_filter_light);
            return titleRightButton;
        } else {
            return null;
        }
    }

    /**
     * Reads headerView's position in the window into the reused location array. The header counts
     * as visible while its top y is at least 84 dp plus Variables.dpiCategory; at density 2, that
     * means y >= 168 + dpiCategory.
     */
    public final boolean isHeaderVisible() {
        headerView.getLocationInWindow(location);
        return location[1] >= Methods.densityToPx(84) + Variables.dpiCategory;
    }

    /**
     * Called by the scroll listener that setupListView installs. It shows the root filter row when
     * the title bar becomes visible and hides it otherwise; it does nothing before the filter stub
     * exists.
     */
    @Override
    public final void onTitleBarVisibility(boolean isVisible) {
        if (isVisible) {
            if (filterContainer != null && filterContainer.getVisibility() == View.GONE) {
                filterContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (filterContainer != null && filterContainer.getVisibility() == View.VISIBLE) {
                filterContainer.setVisibility(View.GONE);
            }
        }
    }

    ProfileHeaderLayout headerLayout;
    View headerPhotoWall;

    /**
     * Unregisters every receiver registered in registerReceivers, then stops the header's live
     * animation before super.onDestroy.
     */
    @Override
    public final void onDestroy() {
        if (blogDeleteReceiver != null && activity != null) {
            activity.unregisterReceiver(blogDeleteReceiver);
        }
        if (gossipDeleteReceiver != null && activity != null) {
            activity.unregisterReceiver(gossipDeleteReceiver);
        }
        if(feedDeleteReceiver!=null && activity != null){
            activity.unregisterReceiver(feedDeleteReceiver);
        }
        if (shareDeleteReceiver != null && activity != null) {
            activity.unregisterReceiver(shareDeleteReceiver);
        }
        if (collectionDeleteReceiver != null && activity != null) {
            activity.unregisterReceiver(collectionDeleteReceiver);
        }
        if (statusDeleteReceiver != null && activity != null) {
            activity.unregisterReceiver(statusDeleteReceiver);
        }
        if (refreshFeedReceiver != null && activity != null) {
            activity.unregisterReceiver(refreshFeedReceiver);
        }
        if (feedUpdateReceiver != null) {
            activity.unregisterReceiver(feedUpdateReceiver);
        }
        if (miniFeedToTalkReceiver != null && activity != null) {
            activity.unregisterReceiver(miniFeedToTalkReceiver);
        }
        if (shortVideoDeleteReceiver != null) {
            activity.unregisterReceiver(shortVideoDeleteReceiver);
            shortVideoDeleteReceiver = null;
        }
        if (headerLayout != null) {
            headerLayout.cancelLiveAnimation();
        }
        super.onDestroy();
    }

    public final long getUserId(){
        return userId;
    }

    public final int getLastPosition(){
        return lastPosition;
    }

    /**
     * Returns -1 when profileModel is null; otherwise it returns the model's hashCode.
     */
    public final int getProfileModelHash() {
        return profileModel == null ? -1 : profileModel.hashCode();
    }

    /**
     * Field initializers run before a constructor body, so the three-argument constructor's
     * assignment of false is the value that remains.
     */
    private boolean readArgsFromBundle = true;
    /**
     * Filled from the "has_right" argument, defaulting to 1.
     */
    int hasRight = 1;

    /**
     * Stops video playback so nothing keeps playing while the fragment is paused.
     */
    @Override
    public final void onPause() {
        VideoPlayerController.getInstance().stop();
        super.onPause();
    }

    /**
     * Sets started so that onModeAutoChange acts, then initializes ImageController and syncs the
     * stored image mode.
     */
    @Override
    public final void onStart() {
        super.onStart();
        started = true;
        ImageController.getInstance();
        ImageController.init();
        SettingManager.getInstance().syncImageMode();
    }

    /**
     * Clears started, then registers this fragment as the mode listener; its callbacks are ignored
     * until onStart runs again. Also stores the current image mode, closes the type menu and stops
     * sound and video.
     */
    @Override
    public final void onStop() {
        super.onStop();
        Methods.stopSoundIfPlaying();
        started = false;
        ImageController.getInstance().setModeAutoChangeListener(this);
        SettingManager.getInstance().setImageMode(
                ImageController.getInstance().getImageMode());
        if (typeMenu != null) {
            typeMenu.dismiss();
        }
        VideoPlayerController.getInstance().stop();
    }

    /**
     * Kept under its name because BackTop refers to it as a string. It scrolls only in the
     * standalone mode.
     */
    @ProguardKeep
    public void returnTop() {
        if (feedListView != null && readArgsFromBundle) {
            feedListView.setSelection(0);
        }
    }

    /**
     * The header gets the forbidden state when it exists; isSpecialUser hides both photo tab
     * containers on their next update.
     */
    public final void setSpecialState(boolean isSpecial){
        if(headerLayout!=null){
            headerLayout.setForbidden(isSpecial);
        }
        isSpecialUser = isSpecial;
    }


    ProfileListView profileListView;
    ProfileRefreshListener refreshListener;
    OnGetCarListSimpleListener carListListener = new ProfileSubFragment$13(this);
    public boolean hasData = false;

    private boolean started;

    /**
     * Stays -1 until set elsewhere; getLastPosition returns it.
     */
    int lastPosition = -1;
    /**
     * Ids of every event or item accepted so far, shared by parseEvents and buildNewsfeedItems to
     * keep pages free of duplicates.
     */
    public Set<Long> feedIdSet = new HashSet<Long>();
    /**
     * Keyed by tab view id; the header and filter tab sets share these ids, so one entry serves
     * both.
     */
    HashMap<Integer, String> tabTypeMap = new HashMap<Integer, String>();
    HashMap<Integer, Drawable> tabIconSelected = new HashMap<Integer, Drawable>();
    HashMap<Integer, Drawable> tabIconNormal = new HashMap<Integer, Drawable>();

    /**
     * Page index sent with every list request; starts at 1 and onRefresh sets it back to 1.
     */
    int pageNum = 1;
    int defaultPageCount = 3;
    ArrayList<NewsfeedEvent> eventList = new ArrayList<NewsfeedEvent>();
    private boolean tabsInitialized = false;
    NewsfeedAdapter headerFeedAdapter;
    protected NewsfeedListViewScrollListener feedScrollListener;
    /**
     * Set true by onAnimationStart and onRefresh and false by onLoadMore; atomic so it can be read
     * and written from threads other than the UI thread.
     */
    AtomicBoolean loading = new AtomicBoolean(
            false);
    /**
     * Reused by isHeaderVisible, so no new array is allocated on each check.
     */
    private int[] location = new int[2];

    int feedMode = 1;

    private BroadcastReceiver miniFeedToTalkReceiver = null;
    private BroadcastReceiver refreshFeedReceiver = null;

    private BroadcastReceiver miniFeedContentBroadcast = null;

    private BroadcastReceiver shortVideoDeleteReceiver = null;

    /**
     * Passed as the response argument of requestProfileAndFriends in loadProfileData.
     */
    private INetResponse profileDataResponse = new ProfileSubFragment$14(this);



    /**
     * Passed as the callback argument of requestProfileAndFriends, ahead of profileDataResponse.
     */
    private INetResponse profileDataCallback = new ProfileSubFragment$15(this);


}
