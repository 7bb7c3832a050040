/*
 * Shows the social tabs for one feed item in a ViewPager with a matching TabBarView row above it.
 * launchWithTab packs the feed item's fields into a Bundle and starts
 * FeedSocialInteractionActivity. onCreate reads the entry id, starting tab and feed type back, and
 * onViewCreated calls initViews to build the tab fragments, pager adapter and tab holders. Child
 * fragments receive this fragment and push counts back through handleCommunication, which stores
 * them and rewrites every tab title. Selection is kept in step both ways: tab clicks move the
 * pager, page changes highlight the tab, and both paths update the shared selectedTabIdx.
 */
package com.meltavex.camera.android.newsfeed.interaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.like.LikeDataImpl;
import com.meltavex.camera.android.like.game.LikeGameMonitor;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.fragment.IntercomponentCommunicatableFragment;
import com.meltavex.camera.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.camera.utils.DateFormat;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the comment, like and like-game tabs of one feed item in a pager. Feed type 1113 gets a
 * single contribution tab instead. Tab titles show counts that child fragments report through
 * handleCommunication.
 */
public class FeedSocialInteractionFragment extends IntercomponentCommunicatableFragment {
    private long entryId;
    private ViewGroup rootView;
    private int feedType;

    protected TabBarView tabBar;
    protected ViewPager viewPager;
    protected List<BaseFragment> tabFragments;

    /**
     * Index of the current tab. It is set from initTabIdx, forced to 0 for feed type 1113, and
     * updated on every tab click or page change.
     */
    protected int selectedTabIdx;

    private int tabCount;
    private AbsTabViewHolder[] tabViewHolders;

    private FeedCommentInteractionFragment commentFragment;
    private FeedLikeInteractionFragment likeFragment;
    private FeedContributionInteractionFragment contributionFragment;
    private FeedGameInteractionFragment gameFragment;
    private RRFragmentAdapter pagerAdapter;

    private static int TAB_UNSET;
    private static int TAB_COMMENT = 1;
    private static int TAB_LIKE = 2;
    private static int TAB_CONTRIBUTION = 3;

    /**
     * Title string per tab index; for feed type 1113, slot 0 is overwritten with the collection
     * title on this instance.
     */
    private int[] tabTitleResIds = {
            R.string.feed_comment, R.string.feed_like, R.string.feed_game_like };

    /**
     * Counts reported by child fragments for tab titles 0, 1 and 2; a zero count shows the bare
     * title.
     */
    private int commentCount;
    private int likeCount;
    private int shareCount;

    private static String TAG = "FeedSocialInteractionFragment";

    /**
     * Takes the count type in data (0 comment, 1 like, 2 share) and the count in reply, and
     * ignores any pair that is not two Integers. An unknown type still triggers a title refresh
     * without changing any count. The method always returns null.
     */
    @Override
    public final Bundle handleCommunication(Object data, Object reply) {
        if(data instanceof Integer && reply instanceof Integer){
            int type = (Integer)data;
            int count = (Integer)reply;
            switch(type){
            case 0 :
                commentCount = count;
                break;
            case 1:
                likeCount = count;
                break;
            case 2:
                shareCount = count;
                break;
            }
            // This needs tabViewHolders, which initViews creates, so counts are expected to arrive
            // after the view is built.
            updateTabTitles();
        }
        return null;
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A like game round started from the game tab comes back here.
        if (requestCode == LikeGameMonitor.REQUEST_CODE) {
            LikeGameMonitor.getInstance().onActivityResult(getHostActivity(), resultCode, data);
        }
    }

    /**
     * Builds the tab fragments, filters them by feed type, attaches the adapter, creates one tab
     * holder per fragment, sets titles and selection, and then steps the pager through the pages.
     * The method does nothing when rootView is null.
     */
    private void initViews() {
        if (rootView != null) {
            tabBar = (TabBarView) rootView
                    .findViewById(R.id.tab_bar);
            viewPager = (ViewPager) rootView
                    .findViewById(R.id.content_pager);
            tabFragments = new ArrayList<BaseFragment>();
            commentFragment = new FeedCommentInteractionFragment(arguments, this);
            likeFragment = new FeedLikeInteractionFragment(arguments, this);
            // The game tab (index 2) reports its players through handleCommunication(2, count).
            gameFragment = new FeedGameInteractionFragment(arguments, this);
            tabFragments.add(commentFragment);
            tabFragments.add(likeFragment);
            tabFragments.add(gameFragment);
    
            // For feed type 1113, all three default tabs are dropped, and the single contribution
            // tab takes index 0 with the collection title.
            switch (feedType) {
            // 合辑投稿
            case 1113:
                tabFragments.remove(likeFragment);
                tabFragments.remove(commentFragment);
                tabFragments.remove(gameFragment);
                contributionFragment = new FeedContributionInteractionFragment(
                        arguments, this);
                tabFragments.add(contributionFragment);
                tabTitleResIds[0] = R.string.feed_collection;
                selectedTabIdx = 0;
                break;
    
            default:
                break;
            }
    
            // tabCount sets how many tab holders and pager steps follow: 3 normally, or 1 for type
            // 1113.
            tabCount = tabFragments.size();
            pagerAdapter = new RRFragmentAdapter(getHostActivity()) {
                @Override
                public BaseFragment createFragment(int position) {
                    return tabFragments.get(position);
                }
    
                @Override
                public int getCount() {
                    return tabFragments.size();
                }
            };
            viewPager.setAdapter(pagerAdapter);
            // A limit of 2 keeps every page of the three-tab layout alive, whichever tab is shown.
            viewPager.setOffscreenPageLimit(2);
            // The array is sized only when it is still null; otherwise the existing array is
            // reused.
            if (tabViewHolders == null) {
                tabViewHolders = new AbsTabViewHolder[tabCount];
            }
            for (int i = 0; i < tabCount; i++) {
                AbsTabViewHolder holder = new TabViewHolder(getHostActivity(),
                        tabBar);
                tabViewHolders[i] = holder;
                tabBar.addTab(holder);
            }
            updateTabTitles();
            // Tab 0 needs no call here, because TabBarView.addTab marks its first tab selected.
            if (selectedTabIdx > 0) {
                tabBar.setSelectedTabIdx(selectedTabIdx);
            }
    
            logTabView(selectedTabIdx);
    
            tabBar.setOnTabClickListener(tabClickListener);
            // This is set after the tabs are added, so TabBarView rebuilds its children with a
            // divider between each pair of tabs.
            tabBar.setDividerLayoutId(R.layout.feed_social_tab_divider_layout);
    
            // Steps the pager through each page in turn, 15 ms apart and without animation. With
            // three tabs, the steps run at 0, 15 and 30 ms, and the final selection runs at 45 ms.
            for (int i = 0; i < tabCount; i++) {
                rootView.postDelayed(new PostSetCurrentIfListener(i), i * 15);
            }
            // The page change listener is attached only after the stepping, so those jumps neither
            // log nor change selectedTabIdx.
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(selectedTabIdx, false);
                    viewPager.addOnPageChangeListener(pageChangeListener);
                }
            }, tabCount * 15);
        }
    }
    
    /**
     * Rebuilds every tab title from its count. Counts at or above the tab's threshold (10000 for
     * tabs 0 and 2, 1000000 for tab 1) are divided by 10000 and shown with one decimal plus the
     * unit string. For example, 12345 comments gives "1.2", and 1234567 likes gives "123.5".
     * Smaller positive counts are appended as integers, and zero or negative counts show the bare
     * title.
     */
    private void updateTabTitles() {
        for (int i = 0; i < tabViewHolders.length; i++) {
            AbsTabViewHolder holder = tabViewHolders[i];
            int count = 0;
            switch (i) {
            case 0:
                count = commentCount;
                break;
            case 1:
                count = likeCount;
                break;
            case 2:
                count = shareCount;
                break;
            }
            if (count > 0) {
                int base = Integer.MAX_VALUE;
                switch (i) {
                case 0:
                    base = 10000;
                    break;
                case 1:
                    base = 1000000;
                    break;
                case 2:
                    base = 10000;
    
                }
                String str = null;
                if (count >= base) {
                    DecimalFormat df = new DecimalFormat("#.0");
                    str = df.format((double) count / 10000);
                    str = String.format("%s %s %s", getResources().getString(
                            tabTitleResIds[i]), str, getResources().getString(
                            R.string.feed_social_useless_thousand));
                } else {
                    str = String.format("%s %d", getResources().getString(
                            tabTitleResIds[i]), count);
                }
                holder.setText(str);
            } else {
                holder.setText(getResources().getString(tabTitleResIds[i]));
            }
    
        }
    }
    
    /**
     * Builds a two-tab list (comment and like, with no game tab), or the single contribution tab
     * for type 1113, and then attaches a fresh adapter. viewPager must already be bound before
     * this runs.
     */
    private void setupPager() {
        tabFragments = new ArrayList<BaseFragment>();
        commentFragment = new FeedCommentInteractionFragment(arguments, this);
        likeFragment = new FeedLikeInteractionFragment(arguments, this);
        tabFragments.add(commentFragment);
        tabFragments.add(likeFragment);
    
        switch (feedType) {
        // 合辑投稿
        case 1113:
            tabFragments.remove(likeFragment);
            tabFragments.remove(commentFragment);
            contributionFragment = new FeedContributionInteractionFragment(
                    arguments, this);
            tabFragments.add(contributionFragment);
            tabTitleResIds[0] = R.string.feed_collection;
            selectedTabIdx = 0;
            break;
    
        default:
            break;
        }
    
        tabCount = tabFragments.size();
        pagerAdapter = new RRFragmentAdapter(getHostActivity()) {
            @Override
            public BaseFragment createFragment(int position) {
                return tabFragments.get(position);
            }
    
            @Override
            public int getCount() {
                return tabFragments.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);
    }
    
    /**
     * Appends comment and like fragments to the existing tabFragments list, which must already
     * exist. It applies the same type 1113 replacement and updates tabCount, but creates no
     * adapter.
     */
    private void createFragments(){    
        commentFragment = new FeedCommentInteractionFragment(arguments, this);
        likeFragment = new FeedLikeInteractionFragment(arguments, this);
        tabFragments.add(commentFragment);
        tabFragments.add(likeFragment);
        switch (feedType) {
        // 合辑投稿
        case 1113:
            tabFragments.remove(likeFragment);
            tabFragments.remove(commentFragment);
            contributionFragment = new FeedContributionInteractionFragment(
                    arguments, this);
            tabFragments.add(contributionFragment);
            tabTitleResIds[0] = R.string.feed_collection;
            selectedTabIdx = 0;
            break;
    
        default:
            break;
        }
    
        tabCount = tabFragments.size();
    }

    /**
     * Produces the title for one tab by the same rules as updateTabTitles; for example, 42 likes
     * on tab 1 gives the like title followed by 42.
     */
    private String buildTabTitle(int tabIdx) {
        int count = 0;
        String str = null;
        switch (tabIdx) {
        case 0:
            count = commentCount;
            break;
        case 1:
            count = likeCount;
            break;
        case 2:
            count = shareCount;
            break;
        }
        if (count > 0) {
            int base = Integer.MAX_VALUE;
            switch (tabIdx) {
            case 0:
                base = 10000;
                break;
            case 1:
                base = 1000000;
                break;
            case 2:
                base = 10000;

            }
            if (count >= base) {
                DecimalFormat df = new DecimalFormat("#.0");
                str = df.format((double) count / 10000);
                str = String.format("%s %s %s", getResources().getString(
                        tabTitleResIds[tabIdx]), str, getResources().getString(
                        R.string.feed_social_useless_thousand));
            } else {
                str = String.format("%s %d", getResources().getString(
                        tabTitleResIds[tabIdx]), count);
            }
        } else {
            str = getResources().getString(tabTitleResIds[tabIdx]);
        }

        return str;
    }

    /**
     * Writes the feed item's fields into args under the keys the child fragments read, and returns
     * that same bundle.
     */
    static private Bundle fillArguments(Bundle args, final NewsfeedItem feed) {
        args.putLong("uid", feed.getFetchTime()); // uploaderUid
        args.putString("user_name", feed.getSummary()); // uploaderName
        args.putString("head_url", feed.getHeadUrl()); // uploaderHeadUrl
        args.putString("time", DateFormat.formatFriendlyTime(feed.getTime()));
        args.putString("page_url", feed.getSourceUrl()); // sourceUrl
        args.putLong("origin_page_id", feed.getPlayCount()); // rootId
        args.putLong("source_id", feed.getRank()); // sourceId
        args.putLong("lbs_id", feed.getMediaSize());
        args.putString("pid", feed.getLinkUrl()); // linkUrl
        args.putString("place_name", feed.getPlainText()); // place_name
        args.putString("address", feed.getHtmlTag()); // address
        args.putLong("latitude", feed.getExtraLong2()); // latitude
        args.putLong("longitude", feed.getExtraLong1()); // longitude

        // Sticky or locked items log comments as "prof", and all others as "feed".
        String actionType = (feed.isSticky || feed.isLocked) ? "prof" : "feed";
        args.putString("comment_log", actionType);
        args.putInt("feed_type", feed.getType());
        args.putInt("fromType", BaseCommentFragment.fromTypeFeed);
        args.putBoolean("from_message", false);

        args.putInt("share_count", feed.getReadCount());
        LikeDataImpl like = feed.getLikeData();
        // A like object with a zero timestamp is given the item's fetch time before the like data
        // is stored.
        if (like != null && like.getTimestamp() == 0) {
            like.setTimestamp(feed.getFetchTime());
        }
        args.putParcelable("like", feed.getLikeData());
        args.putBoolean("is_dialog", true);
        args.putBoolean("is_share_flag", feed.isEnabled());
        args.putInt("privacy", feed.getPriority());

        args.putLong("group_id", feed.getStartTime());
        args.putLong("group_album_id", feed.getEndTime());

        long[] attachedIds = feed.getVideoIds();
        args.putLongArray("attached_photo_ids", attachedIds);
        return args;
    }

    public static void launch(final Activity sender, final long entryId,
            final NewsfeedItem feed) {
        launchWithTab(sender, entryId, feed, 0);
    }

    /**
     * tabIdx becomes the initial selection that readArguments reads back; launch passes 0.
     */
    public static void launchWithTab(final Activity sender,
            final long entryId, final NewsfeedItem feed, final int tabIdx) {
        final Bundle args = new Bundle();
        args.putLong("entryId", entryId);
        args.putInt("initTabIdx", tabIdx);
        fillArguments(args, feed);
        FeedSocialInteractionActivity
                .launch(sender, FeedSocialInteractionFragment.class, args);
    }

    /**
     * Missing keys read as 0, which gives tab 0 and the default, non-1113 tab set.
     */
    private void readArguments() {
        if (arguments != null) {
            entryId = arguments.getLong("entryId");
            selectedTabIdx = arguments.getInt("initTabIdx");
            feedType = arguments.getInt("feed_type");
        }
    }

    /**
     * Hides the soft keyboard and lets the window resize for it. It then reads the arguments
     * before any view is built, and turns off the base title bar.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getHostActivity() != null) {
            getHostActivity().getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getHostActivity().setTheme(2131296541);
        }

        readArguments();
        showTitleBar = false;
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated without a parent. With a null inflater, rootView stays null and
        // initViews then does nothing.
        if (inflater != null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.feed_social_interaction_layout, null);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tabs are built only once the view exists, because initViews needs rootView.
        initViews();
    }

    /**
     * Records one op log event for each tab index from 0 to 2; any other index logs nothing.
     */
    protected static void logTabView(int tabIdx) {
        switch (tabIdx) {
        case 0:
            OpLog.create("An").setSubType("Aa").commit();
            break;
        case 1:
            OpLog.create("An").setSubType("Ab").commit();
            break;
        case 2:
            OpLog.create("An").setSubType("Ac").commit();
            break;
        }
    }

    /**
     * When run, jumps the pager to a fixed position without animation.
     */
    class PostSetCurrentIfListener implements Runnable {
        private int position;

        PostSetCurrentIfListener(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            viewPager.setCurrentItem(position, false);
        }
    }

    /**
     * Keeps selectedTabIdx and the tab highlight in step whenever the page changes, whether by
     * swipe or by setCurrentItem, and logs the view.
     */
    protected ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int arg0) {
            selectedTabIdx = arg0;
            tabBar.setSelectedTabIdx(arg0);
            logTabView(arg0);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
    };

    /**
     * TabBarView has already highlighted the tab before this runs; here the pager is moved with
     * the default smooth scroll.
     */
    private TabBarView.OnTabClickListener tabClickListener = new TabBarView.OnTabClickListener() {

        @Override
        public void onTabClick(int index) {
            selectedTabIdx = index;
            viewPager.setCurrentItem(index);
            logTabView(index);
        }
    };

    /**
     * Tab cell with a title and a divider; the divider shows only on the selected tab, and child
     * views are looked up lazily.
     */
    public static class TabViewHolder extends AbsTabViewHolder {
        private TextView titleView;
        private View divider;

        public TabViewHolder(Context context, TabBarView tabBar) {
            super(context, tabBar);
        }

        @Override
        protected final View createView() {
            // The view is not attached here, because TabBarView.addTab adds it itself.
            return LayoutInflater.from(mContext).inflate(
                    R.layout.feed_social_tab_view_holder_layout, tabBar, false);
        }

        /**
         * Looks each child view up once and caches it, and does nothing until the holder's view
         * exists.
         */
        private void bindViews() {
            if (mView != null) {
                if (divider == null) {
                    divider = mView.findViewById(R.id.divider);
                }
                if (titleView == null) {
                    titleView = (TextView) mView.findViewById(R.id.title_view);
                }
            }
        }

        @Override
        protected final void onTextChanged() {
            bindViews();
            if (titleView != null) {
                titleView.setText(text);
            }
        }

        @Override
        protected final void refreshView() {
            super.refreshView();
            // Empty text is not pushed into the title view.
            if (!TextUtils.isEmpty(text)) {
                onTextChanged();
            }
        }

        @Override
        protected final void onSelectedChanged() {
            bindViews();
            if (divider != null) {
                divider.setVisibility(selected ? View.VISIBLE : View.GONE);
            }
            if (titleView != null) {
                titleView.setTextColor(selected ? mContext.getResources()
                        .getColor(R.color.black_425880) : mContext
                        .getResources().getColor(R.color.feed_tab_gray));
            }
        }
    }

}
