/*
 * Hosts the news-feed screen: a title bar whose right view holds the tab layout, and a ViewPager
 * of four child pages (feed content, live, popularity, trailer) served by the $3 adapter. The
 * target tab comes from the "show_index" argument, the select-tab broadcast or tab selection, and
 * onTabSelected keeps currentFragment and currentIndex in step. onCreateView must run before
 * createRightView, which uses its inflater, and createRightView must run before onViewCreated,
 * whose initView searches that title bar for the tabs. Back presses, activity results and
 * back-to-top requests go to the current child; start, stop, pause and destroy go to the adapter.
 */
package com.meltavex.camera.android.newsfeed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.live.LiveAggregatePageFragment;
import com.meltavex.camera.android.live.LivePlayIPDispatcher;
import com.meltavex.camera.android.live.trailer.LiveTrailerContentFragment;
import com.meltavex.camera.android.newsfeed.view.NewsfeedTitlebarTabLayout;
import com.meltavex.camera.android.newsfeed.view.NewsfeedTitlebarTabLayout$OnTabClickListener;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.camera.android.ui.newui.ITitleBar;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.titlebarIndicator.TitlebarWithTabLayout;
import com.meltavex.camera.android.viewpagerIndicator.ITabPageOnSelectable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

@BackTop(methodName = "returnTop")
public class NewsFeedMainFragment extends BaseFragment implements ITitleBar, ITabPageOnSelectable {
    private static final String TAG = "NewsFeedMainFragment";
    /**
     * Key shared by the fragment arguments and the broadcast extra; the $5 receiver reads the same
     * literal.
     */
    private static String SHOW_INDEX_KEY = "show_index";
    private static int DEFAULT_TAB_INDEX = 0;
    /**
     * Page positions follow the order pages are added to fragments: 0 feed content, 1 live, 2
     * popularity, 3 trailer.
     */
    private static int TAB_LIVE_INDEX = 1;
    private static int TAB_POPULARITY_INDEX = 2;
    private static String tabTitleLatest;
    private static String tabTitleHot;
    /**
     * Action for selectTabReceiver, which is registered in onCreate and unregistered in onDestroy
     * against mActivity.
     */
    private static String ACTION_SELECT_TAB = "com.meltavex.android.mobile.newsfeed_selecttab";
    public static final String TAB_TITLE_LIVE;
    public static final String TAB_TITLE_FEED;
    private ImageView relationshipButton;
    private LayoutInflater layoutInflater;
    ViewPager viewPager;
    private RRFragmentAdapter pagerAdapter;
    private TitlebarWithTabLayout titlebarWithTab;
    private View mView;
    private NewsfeedTitlebarTabLayout tabLayout;
    private TextView tabTitleView;
    Activity mActivity;
    /**
     * The $3 adapter reads this list directly, so its order must match tabTitles and the index
     * constants.
     */
    ArrayList<BaseFragment> fragments = new ArrayList<>(3);
    private NewsfeedPopularityFragment popularityFragment = null;
    private LiveAggregatePageFragment liveFragment = null;
    private LiveTrailerContentFragment trailerFragment = null;
    private NewsfeedContentFragment contentFragment = null;
    /**
     * Must lie in 0..3 once pages exist, since initView calls fragments.get(currentIndex) without
     * a range check; a value of 4 would throw IndexOutOfBoundsException.
     */
    private int currentIndex = DEFAULT_TAB_INDEX;
    private String currentTitle = TAB_TITLE_FEED;
    private BaseFragment currentFragment = null;
    /**
     * One title per page; initView then replaces the first tab's text with currentTitle.
     */
    private String[] tabTitles = {"新鲜事","直播", "最新","Band"};

    static {
        tabTitleLatest = NewsfeedUtils.getString(2131428643);
        TAB_TITLE_LIVE = NewsfeedUtils.getString(2131428645);
        tabTitleHot = NewsfeedUtils.getString(2131428644);
        TAB_TITLE_FEED = NewsfeedUtils.getString(2131428642);
    }

    /**
     * Picks the starting tab before any view exists. A missing key keeps DEFAULT_TAB_INDEX, and
     * currentTitle is reset only for tab 0.
     */
    private void readShowIndex() {
        if (arguments != null) {
            currentIndex = arguments.getInt(SHOW_INDEX_KEY, DEFAULT_TAB_INDEX);
            if (currentIndex == DEFAULT_TAB_INDEX) {
                currentTitle = TAB_TITLE_FEED;
            }
        }
    }

    private void initTabLayout() {
        tabLayout = (NewsfeedTitlebarTabLayout) titlebarWithTab.findViewById(2131624766);
        tabLayout.setTabInfo(tabTitles, 2130968821, currentIndex, this);
        tabTitleView = tabLayout.getFirstTab(0);
        tabTitleView.setText(currentTitle);
        tabLayout.setTabClickListener(tabClickListener);
    }

    /**
     * Same page setup as the second half of initView, except fragments is not cleared first, so it
     * expects an empty list.
     */
    private void initViewPager() {
        viewPager = (ViewPager) view.findViewById(2131624671);
        viewPager.setOnPageChangeListener(new NewsFeedMainFragment$2(this));

        contentFragment = new NewsfeedContentFragment();
        popularityFragment = new NewsfeedPopularityFragment();
        liveFragment = new LiveAggregatePageFragment();
        trailerFragment = new LiveTrailerContentFragment();

        fragments.add(contentFragment);
        fragments.add(liveFragment);
        fragments.add(popularityFragment);
        fragments.add(trailerFragment);

        currentFragment = fragments.get(currentIndex);
        // With four pages, a limit of 4 covers all three off-screen ones, so none is destroyed
        // while switching.
        viewPager.setOffscreenPageLimit(4);

        pagerAdapter = new NewsFeedMainFragment$3(this, getHostActivity(), null, null);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * Returns early when Variables.isFlagL is set. Both onPageSelected and onTabSelected reach it
     * for page 1, and only while the setting still asks for the guide.
     */
    final void showGuideView() {
        if (Variables.isFlagL)return;
        FrameLayout v = (FrameLayout) LayoutInflater.from(mActivity).inflate(2130969264, null);
        FullScreenGuideView guideView = new FullScreenGuideView(getHostActivity());
        guideView.setBackgroundColor(0);
        guideView.addViewWithGravity(v, Gravity.CENTER, 0, 0, 0, 0, null);
        guideView.show();
        // The dismiss listener goes on the inflated content, so tapping the guide closes it and
        // turns the setting off.
        v.setOnClickListener(new NewsFeedMainFragment$4(this, guideView));
    }

    private void resetCurrentTitle() {

        currentTitle = TAB_TITLE_FEED;
    }

    private void registerTabReceiver() {
        getHostActivity().registerReceiver(selectTabReceiver, new IntentFilter(ACTION_SELECT_TAB));
    }

    /**
     * Called from onViewCreated. It wires the tab layout found in titlebarWithTab, then rebuilds
     * the four pages and hands them to a new adapter.
     */
    private void initView() {
        tabLayout = (NewsfeedTitlebarTabLayout) titlebarWithTab.findViewById(2131624766);
        tabLayout.setTabInfo(tabTitles, 2130968821, currentIndex, this);
        tabTitleView = tabLayout.getFirstTab(0);
        tabTitleView.setText(currentTitle);
        tabLayout.setTabClickListener(tabClickListener);
        viewPager = (ViewPager) view.findViewById(2131624671);
        viewPager.setOnPageChangeListener(new NewsFeedMainFragment$2(this));

        contentFragment = new NewsfeedContentFragment();
        popularityFragment = new NewsfeedPopularityFragment();
        liveFragment = new LiveAggregatePageFragment();
        trailerFragment = new LiveTrailerContentFragment();

        // Clearing first stops a recreated view from appending four more pages to the ones already
        // listed.
        fragments.clear();
        fragments.add(contentFragment);
        fragments.add(liveFragment);
        fragments.add(popularityFragment);
        fragments.add(trailerFragment);

        currentFragment = fragments.get(currentIndex);
        //需要add完才可以，不能idex太大了

        viewPager.setOffscreenPageLimit(4);
        // The adapter is built only after the list is filled, because getCount and createFragment
        // read the list directly.
        pagerAdapter = new NewsFeedMainFragment$3(this, getHostActivity(), null, null);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * Built at field initialization so it already exists when onCreate registers it.
     */
    private BroadcastReceiver selectTabReceiver = new NewsFeedMainFragment$5(this);

    private NewsfeedTitlebarTabLayout$OnTabClickListener tabClickListener = new NewsFeedMainFragment$6(this);

    @Override
    public final void onBackButtonClick() {
        // currentFragment is null until initView runs; after that it follows onTabSelected.
        if (currentFragment != null) {
            currentFragment.onBackButtonClick();
        }
    }

    @Override
    public final View createLeftView(Context context, ViewGroup container) {
        return null;
    }

    /**
     * Runs when the fragment is shown again: it re-reads "show_index" and moves the pager if a
     * view exists. For example, show_index 2 selects the popularity page, which the $2 listener
     * logs.
     */
    @Override
    public final void onShowStateChanged(boolean show, Bundle bundle) {
        if (arguments != null) {
            currentIndex = arguments.getInt(SHOW_INDEX_KEY, DEFAULT_TAB_INDEX);
            if (viewPager != null) {
                viewPager.setCurrentItem(currentIndex);
            }
            if (currentIndex == DEFAULT_TAB_INDEX) {
                resetCurrentTitle();
            }
        }
    }


    /**
     * Built once and cached, so repeated title-bar construction returns the same button with a
     * single click listener.
     */
    @Override
    public final View createCenterView(Context context, ViewGroup container) {
        if (relationshipButton == null) {
            relationshipButton = TitleBarUtils.createImageView(context);
            addTitleBarNode(relationshipButton, 2130838021, 2130838022);
            relationshipButton.setOnClickListener(new NewsFeedMainFragment$1(this));
        }

        return relationshipButton;
    }

    @Override
    public final View createRightView(Context context, ViewGroup container) {
        // Inflated with the inflater saved in onCreateView, then cached so later calls return the
        // same title bar that initView searched.
        if(titlebarWithTab == null){
            titlebarWithTab = (TitlebarWithTabLayout)layoutInflater.inflate(2130969377, null);
        }

        return titlebarWithTab;
    }
    @Override
    public final void onTabSelected(int index) {
        // Out-of-range indices are ignored; with four pages, index 4 or -1 leaves currentFragment
        // and currentIndex unchanged.
        if (index < fragments.size() && index >= 0) {
            currentFragment = fragments.get(index);
            if (SettingManager.getInstance().isShowLiveGuide() && index == 1) {
                showGuideView();
            }
            currentIndex = index;
        }
    }

    @Override
    public final boolean isArgumentsChanged(Bundle bundle) {
        return false;
    }

    /**
     * Forwards the result only when the current page is the live or feed-content page; the
     * popularity and trailer pages receive nothing here.
     */
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment instanceof LiveAggregatePageFragment) {
            liveFragment.onActivityResult(requestCode, resultCode, data);
        } else if (currentFragment instanceof NewsfeedContentFragment) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * This registration pairs with the unregistration in onDestroy. readShowIndex runs before the
     * view is created, so initView opens the requested page.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getHostActivity();
        getHostActivity().registerReceiver(selectTabReceiver, new IntentFilter(ACTION_SELECT_TAB));
        readShowIndex();
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(2130968704, container);
        // Kept because createRightView needs it to build the tab title bar.
        layoutInflater = inflater;
        mActivity = getHostActivity();
        return mView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (pagerAdapter != null) {
            pagerAdapter.onDestroy();
        }
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        // mActivity is set in onCreate and onCreateView.
        if (null != mActivity && selectTabReceiver != null) {
            mActivity.unregisterReceiver(selectTabReceiver);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Adapter lifecycle calls here and in onStart and onStop are null-guarded, because the adapter
     * exists only after initView.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (pagerAdapter != null) {
            pagerAdapter.onPause();
        }
    }

    /**
     * Unlike onPause, this dereferences tabLayout without a check, so it assumes initView has run.
     * It restores the tab for currentIndex.
     */
    @Override
    public final void onResume() {
        super.onResume();
        addTitleBarNode(relationshipButton, 2130838021, 2130838022);
        tabLayout.setCurrentTab(currentIndex);
        LivePlayIPDispatcher.INSTANCE.refreshIfExpired();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (pagerAdapter != null) {

            pagerAdapter.onStart();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (pagerAdapter != null) {
            pagerAdapter.onStop();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @ProguardKeep
    public void returnTop() {
        if (currentFragment != null) {
            Class<? extends BaseFragment> cls = currentFragment.getClass();
            BackTop backTopAnnotation = cls.getAnnotation(BackTop.class);
            if (backTopAnnotation != null) {

                try {
                    // getMethod finds only public no-argument methods, including inherited ones.
                    // Any other target ends in NoSuchMethodException, which is printed and
                    // swallowed like the other reflection failures.
                    Method backTopMethod = cls.getMethod(backTopAnnotation.methodName());
                    backTopMethod.invoke(currentFragment);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
