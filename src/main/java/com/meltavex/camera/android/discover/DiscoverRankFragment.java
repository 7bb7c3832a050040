/*
 * Shows a four-tab ranking screen in which a tab title bar in the host's center title area drives
 * a ViewPager, and the pages are created lazily and cached in tabFragments. createCenterView
 * builds titleBarLayout, and onViewCreated reads the tab bar out of it, so the title view must
 * exist before the content view is set up. currentTab is shared by the tab callback, the page
 * listener, the back handler and reportTabView, which logs a view event for the selected tab.
 */
package com.meltavex.camera.android.discover;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.newsfeed.view.NewsfeedTitlebarTabLayout;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.camera.android.viewpagerIndicator.ITabPageOnSelectable;
import com.meltavex.camera.android.webview.InnerWebViewFragment;

/**
 * 发现-排行
 */
public class DiscoverRankFragment extends BaseFragment{

    private View mView;
    BaseActivity activity;

    BaseFragment[] tabFragments;
    private BaseFragment currentFragment;
    private RRFragmentAdapter pagerAdapter;
    private View titleBarLayout;
    private NewsfeedTitlebarTabLayout mTabTitleBar;
    private ViewPager viewPager;
    /**
     * Tab labels in page order; each index matches a position handled in createFragment and in
     * reportTabView.
     */
    private String[] tabTitles = {"人气", "新人", "贡献", "礼物"};
    int currentTab = 0;// 默认打开第一页
    /**
     * Page count that sizes tabFragments, the adapter count and the offscreen limit; it matches
     * the four entries of tabTitles.
     */
    int tabCount = 4;
    
    private static final String RANK_NOTICE_URL = "http://events.example/common/views/live/liveRankListnotice.html";

    public DiscoverRankFragment() {
    }
    
    @Override
    protected final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(2130968704, container);
        activity = getHostActivity();
        return mView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // titleBarLayout is assigned only in createCenterView, so that method must already have
        // run or this lookup has no layout to search.
        mTabTitleBar = (NewsfeedTitlebarTabLayout) titleBarLayout.findViewById(2131624766);
        mTabTitleBar.setTabInfo(tabTitles, 2130968722,
                currentTab, new ITabPageOnSelectable() {
                    @Override
                    public final void onTabSelected(int index) {
                        // Ignores indexes outside tabFragments, so a stray index neither changes
                        // currentTab nor logs an event.
                        if (tabFragments.length > index && index >= 0) {
                            currentTab = index;
                            reportTabView();
                        }
                    }
                });
        mTabTitleBar.setTabClickListener(null);
        // 打点
        reportTabView();

        initViewPager();
    }

    private void initViewPager() {
        // Clamps an out-of-range start tab to the first page; for example, currentTab 4 with
        // tabCount 4 fails the upper bound of 3 and becomes 0.
        if (currentTab < 0 || currentTab > tabCount - 1) {
            currentTab = 0;
        }
        tabFragments = new BaseFragment[tabCount];

        viewPager = (ViewPager) view.findViewById(2131624671);
        // A limit equal to the page count keeps every built page around instead of letting the
        // pager destroy distant ones.
        viewPager.setOffscreenPageLimit(tabCount);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public final void onPageSelected(final int arg0) {
                // Keeps currentTab in step with swipes so that onBackButtonClick targets the
                // visible page.
                currentTab = arg0;
            }

            public final void onPageScrolled(final int arg0, final float arg1, final int arg2) {
            }

            public final void onPageScrollStateChanged(final int arg0) {
            }
        });

        pagerAdapter = new RRFragmentAdapter(activity) {
            @Override
            public final int getCount() {
                return tabCount;
            }

            @Override
            public final BaseFragment createFragment(int position) {
                // Builds each page once on its first request and returns the cached instance after
                // that; positions 0 to 3 map in tab order to the popularity, newcomer,
                // contribution and gift fragments.
                if (tabFragments[position] == null) {
                    if (position == 0) {
                        tabFragments[position] = DiscoverPopularityFragment
                                .newInstance();
                    } else if (position == 1) {
                        tabFragments[position] = DiscoverNewComerRankFragment
                                .newInstance(3);
                    } else if (position == 2) {
                        tabFragments[position] = DiscoverOnlineStarContributeFragment
                                .newInstance();
                    } else if (position == 3) {
                        tabFragments[position] = DiscoverGiftStarFragment
                                .newInstance();
                    }
                }
                return tabFragments[position];
            }
        };
        viewPager.setAdapter(pagerAdapter);
        mTabTitleBar.setViewPager(viewPager);
        // Opens the clamped start tab without a scroll animation.
        viewPager.setCurrentItem(currentTab, false);
    }

    /**
     * Logs one event per tab view under the same type, with a tab-specific button name; tab 0 and
     * any other value log nothing.
     */
    final void reportTabView() {
        if (currentTab == 2) {
            OpLog.create("Bs").setButtonName("Af").submit();
        } else if (currentTab == 3) {
            OpLog.create("Bs").setButtonName("Ai").submit();
        } else if (currentTab == 1) {
            OpLog.create("Bs").setButtonName("Aj").submit();
        }
    }

    @Override
    public final void onBackButtonClick() {
        // Forwards back presses only to the current tab's fragment, and only once createFragment
        // has built it.
        if (tabFragments[currentTab] != null) {
            tabFragments[currentTab].onBackButtonClick();
        }
    }

    @Override
    public final boolean isArgumentsChanged(Bundle xArgs)
    {
        return false;
    }

    @Override
    public final View createLeftView(Context context, ViewGroup parent) {
        return null;
    }

    @Override
    public final View createCenterView(Context context, ViewGroup parent) {
        // Inflated once and reused on later calls, so the click listener is attached a single time
        // and onViewCreated finds this same layout.
        if (titleBarLayout == null) {
            titleBarLayout = LayoutInflater.from(context).inflate(2130968734, null);
            titleBarLayout.findViewById(2131624769).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the click before opening the ranking notice page in the in-app web
                    // view.
                    OpLog.create("Jb").setButtonName("Aa").submit();
                    InnerWebViewFragment.show(activity, RANK_NOTICE_URL, false);
                }
            });
        }
        return titleBarLayout;
    }

}
