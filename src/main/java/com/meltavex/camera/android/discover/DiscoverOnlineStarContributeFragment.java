/*
 * Shows three ranking pages in a ViewPager under three text tabs and keeps the highlighted tab and
 * the visible page in step. A tab click moves the pager and recolours the tabs. A swipe calls
 * performClick on the matching tab, so both paths go through the same click listener, with
 * currentTab as the shared state. Pages are created on demand by the adapter and cached in
 * fragments, and onBackButtonClick forwards to the cached page for currentTab. onCreateView must
 * inflate rootView before onViewCreated looks up the pager and the tabs.
 */
package com.meltavex.camera.android.discover;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.fragment.RRFragmentAdapter;

public class DiscoverOnlineStarContributeFragment extends BaseFragment {
    /**
     * The pager passes position + 4 as the rank type, so pages 0, 1 and 2 become types 4, 5 and 6.
     */
    private static final int rankDurationBase = 4;
    /**
     * Host activity captured in onCreateView and passed to each RRFragmentAdapter built for the
     * pager.
     */
    private BaseActivity activity;
    /**
     * Page cache indexed by pager position, length 3 to match getCount and tabViews. It is
     * replaced with a fresh empty array whenever the adapter is rebuilt.
     */
    DiscoverOnlineStarContributeSingleFragment[] fragments;
    private FrameLayout rootView;
    private int selectedIndex = 0;
    private RRFragmentAdapter pagerAdapter;
    ViewPager viewPager;
    /**
     * Index i holds the tab for pager position i: 0 is the week tab, 1 the day tab and 2 the total
     * tab.
     */
    TextView[] tabViews = new TextView[3];
    /**
     * Index of the highlighted tab, which is also the page that receives back presses. It starts
     * at 0 to match the initial setCurrentItem(0, false).
     */
    int currentTab = 0;
    private int lastIndex;
    private View.OnClickListener tabClickListener = null;

    @Override
    public boolean isArgumentsChanged(Bundle arguments) {
        // Whatever the bundle holds, this fragment reports its arguments as unchanged.
        return false;
    }

    public static DiscoverOnlineStarContributeFragment newInstance() {
        return new DiscoverOnlineStarContributeFragment();
    }

    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle saveInstance) {
        this.showTitleBar = false;
        this.activity = getHostActivity();
        // Inflated without a parent and kept in rootView, because onViewCreated and initTabs look
        // up the pager and tabs through it.
        this.rootView = (FrameLayout) inflater.inflate(R.layout.online_star_rank_contribute_content_view, null);
        return this.rootView;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	this.viewPager = (ViewPager) this.rootView.findViewById(R.id.online_star_content_viewpager);
        this.tabViews[0] = (TextView) this.rootView.findViewById(R.id.rank_period_week);
        // Each tab's tag holds its pager position, and the click listener reads that tag as the
        // page index.
        this.tabViews[0].setTag(Integer.valueOf(0));
        this.tabViews[1] = (TextView) this.rootView.findViewById(R.id.rank_period_day);
        this.tabViews[1].setTag(Integer.valueOf(1));
        this.tabViews[2] = (TextView) this.rootView.findViewById(R.id.rank_period_total);
        this.tabViews[2].setTag(Integer.valueOf(2));
        this.tabClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                // This cast relies on the Integer tags set just above. The listener is attached
                // only to those three tabs.
                int index = ((Integer) v.getTag()).intValue();
                // The old tab is greyed before currentTab is overwritten. Swapping these steps
                // would grey the new tab instead.
                if (index != DiscoverOnlineStarContributeFragment.this.currentTab) {
                    DiscoverOnlineStarContributeFragment.this.tabViews[DiscoverOnlineStarContributeFragment.this.currentTab].setTextColor(Color.rgb(160, 160, 160));
                    // If the pager reports the change through onPageSelected before this call
                    // returns, the nested click still sees the old currentTab. It repeats the same
                    // greying and highlighting, so the colours end up the same.
                    DiscoverOnlineStarContributeFragment.this.viewPager.setCurrentItem(index);
                    DiscoverOnlineStarContributeFragment.this.currentTab = index;
                    // Selected tabs are drawn in rgb(53, 162, 231) and deselected tabs in rgb(160,
                    // 160, 160).
                    DiscoverOnlineStarContributeFragment.this.tabViews[DiscoverOnlineStarContributeFragment.this.currentTab].setTextColor(Color.rgb(53, 162, 231));
                }
            }
        };
        this.tabViews[0].setOnClickListener(this.tabClickListener);
        this.tabViews[1].setOnClickListener(this.tabClickListener);
        this.tabViews[2].setOnClickListener(this.tabClickListener);
        // Only the starting tab is coloured here. The other two keep their layout colour until
        // they are first selected and then left.
        this.tabViews[this.currentTab].setTextColor(Color.rgb(53, 162, 231));
        // With only three pages, a limit of 3 keeps every page alive once it has been created.
        this.viewPager.setOffscreenPageLimit(3);
        this.fragments = new DiscoverOnlineStarContributeSingleFragment[3];
        // The count of 3 must match the lengths of fragments and tabViews, because positions index
        // both arrays directly.
        this.pagerAdapter = new RRFragmentAdapter(this.activity) {
            public int getCount() {
                return 3;
            }

            @Override
            public BaseFragment createFragment(int position) {
                // Pages are cached so onBackButtonClick reaches the same instance that is shown.
                // Entries stay null until first created.
                if (DiscoverOnlineStarContributeFragment.this.fragments[position] == null) {
                    DiscoverOnlineStarContributeFragment.this.fragments[position] = DiscoverOnlineStarContributeSingleFragment.newInstance(position + 4);
                }
                return DiscoverOnlineStarContributeFragment.this.fragments[position];
            }
        };
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int i, float v, int i1) {
            }

            // Clicks the tab for this position so the tab colours follow the pager. The click
            // listener ignores a tab that is already current.
            public void onPageSelected(int position) {
                if (DiscoverOnlineStarContributeFragment.this.tabViews[position] != null) {
                    DiscoverOnlineStarContributeFragment.this.tabViews[position].performClick();
                }
            }

            public void onPageScrollStateChanged(int i) {
            }
        });
        // The page listener is attached before the adapter. Any onPageSelected(0) raised by the
        // next line clicks tab 0, which is already current and is ignored.
        this.viewPager.setAdapter(this.pagerAdapter);
        // Opens on the first page without a scroll animation.
        this.viewPager.setCurrentItem(0, false);
    }

    /**
     * Builds the same pager as onViewCreated. Calling it replaces the fragment cache, so earlier
     * page instances are no longer reachable from onBackButtonClick.
     */
    private void initPager() {
        this.viewPager.setOffscreenPageLimit(3);
        // A fresh array drops every cached page, so the adapter builds new pages from scratch.
        this.fragments = new DiscoverOnlineStarContributeSingleFragment[3];
        this.pagerAdapter = new RRFragmentAdapter(this.activity) {
            public int getCount() {
                return 3;
            }

            @Override
            public BaseFragment createFragment(int position) {
                if (DiscoverOnlineStarContributeFragment.this.fragments[position] == null) {
                    DiscoverOnlineStarContributeFragment.this.fragments[position] = DiscoverOnlineStarContributeSingleFragment.newInstance(position + 4);
                }
                return DiscoverOnlineStarContributeFragment.this.fragments[position];
            }
        };
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int i, float v, int i1) {
            }

            public void onPageSelected(int position) {
                if (DiscoverOnlineStarContributeFragment.this.tabViews[position] != null) {
                    DiscoverOnlineStarContributeFragment.this.tabViews[position].performClick();
                }
            }

            public void onPageScrollStateChanged(int i) {
            }
        });
        this.viewPager.setAdapter(this.pagerAdapter);
        // The pager returns to page 0, but currentTab and the tab colours are not reset here.
        this.viewPager.setCurrentItem(0, false);
    }

    public void onBackButtonClick() {
        // Pages are created lazily, so the current one may not exist yet.
        if (this.fragments[this.currentTab] != null) {
            // Forwards the back press to the page under the highlighted tab and to no other page.
            this.fragments[this.currentTab].onBackButtonClick();
        }
    }

    /**
     * Needs rootView, so it can only run after onCreateView.
     */
    private void initTabs() {
        // Repeats the view lookups and listener wiring from onViewCreated. Running it again
        // replaces the click listener on all three tabs with a new instance.
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.online_star_content_viewpager);
        this.tabViews[0] = (TextView) this.rootView.findViewById(R.id.rank_period_week);
        this.tabViews[0].setTag(Integer.valueOf(0));
        this.tabViews[1] = (TextView) this.rootView.findViewById(R.id.rank_period_day);
        this.tabViews[1].setTag(Integer.valueOf(1));
        this.tabViews[2] = (TextView) this.rootView.findViewById(R.id.rank_period_total);
        this.tabViews[2].setTag(Integer.valueOf(2));
        this.tabClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                int index = ((Integer) v.getTag()).intValue();
                if (index != DiscoverOnlineStarContributeFragment.this.currentTab) {
                    DiscoverOnlineStarContributeFragment.this.tabViews[DiscoverOnlineStarContributeFragment.this.currentTab].setTextColor(Color.rgb(160, 160, 160));
                    DiscoverOnlineStarContributeFragment.this.viewPager.setCurrentItem(index);
                    DiscoverOnlineStarContributeFragment.this.currentTab = index;
                    DiscoverOnlineStarContributeFragment.this.tabViews[DiscoverOnlineStarContributeFragment.this.currentTab].setTextColor(Color.rgb(53, 162, 231));
                }
            }
        };
        this.tabViews[0].setOnClickListener(this.tabClickListener);
        this.tabViews[1].setOnClickListener(this.tabClickListener);
        this.tabViews[2].setOnClickListener(this.tabClickListener);
        // Highlights currentTab without greying the other tabs, so a previously highlighted tab
        // can stay blue until it is clicked and then left.
        this.tabViews[this.currentTab].setTextColor(Color.rgb(53, 162, 231));
    }
}
