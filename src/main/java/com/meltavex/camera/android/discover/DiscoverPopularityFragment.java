/*
 * Hosts three popularity ranking pages in a ViewPager with three tab labels above it. Each tab
 * TextView is tagged with its index, and one click listener switches the pager, moves the
 * highlight colour and logs the tab. A page swipe is routed through performClick on the matching
 * tab, so taps and swipes share that path and currentIndex. Page fragments are created lazily on
 * first request and kept in an array, which the back button uses to reach the visible page.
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
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.fragment.RRFragmentAdapter;

public class DiscoverPopularityFragment extends BaseFragment {

    public static DiscoverPopularityFragment newInstance() {
        return new DiscoverPopularityFragment();
    }

    private BaseActivity activity;
    private FrameLayout rootView;

    ViewPager viewPager;
    private RRFragmentAdapter pagerAdapter;
    DiscoverPopularitySingleFragment[] fragments;

    /**
     * Index i holds the label for page i; the tag set on each label is that index.
     */
    TextView[] tabViews = new TextView[3];
    /**
     * Index of the highlighted tab and visible page; it starts at 0 to match setCurrentItem(0) in
     * initPager.
     */
    int currentIndex = 0;
    private View.OnClickListener tabClickListener = null;
    private int currentTab = 0;
    private int tabOffset;

    @Override
    public final boolean isArgumentsChanged(Bundle arg0) {
        return false;
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showTitleBar = false;
        activity = getHostActivity();
        rootView = (FrameLayout) inflater.inflate(R.layout.discover_popularity_singlefragment, null);
        return rootView;
    }
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initPager();
    }
    
    private void initViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.discover_onlinestar_view_pager);
        
        tabViews[0] = (TextView) rootView.findViewById(R.id.discover_popularity_tab_0);
        tabViews[0].setTag(0);
        tabViews[1] = (TextView) rootView.findViewById(R.id.discover_popularity_tab_1);
        tabViews[1].setTag(1);
        tabViews[2] = (TextView) rootView.findViewById(R.id.discover_popularity_tab_2);
        tabViews[2].setTag(2);
        
        tabClickListener = (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each label's tag holds its page index, set in initViews, so one listener serves
                // all three.
                int tab = (Integer)v.getTag();                
                // A tap on the tab that is already selected does nothing, including no logging.
                if (tab != currentIndex ) {
                    tabViews[currentIndex].setTextColor(Color.rgb(160, 160, 160));
                    viewPager.setCurrentItem(tab);
                    currentIndex = tab;
                    tabViews[currentIndex].setTextColor(Color.rgb(53, 162, 231));
                    trackCurrentTab();
                }
            }
        });
        
        tabViews[0].setOnClickListener(tabClickListener);
        tabViews[1].setOnClickListener(tabClickListener);
        tabViews[2].setOnClickListener(tabClickListener);
        
        tabViews[currentIndex].setTextColor(Color.rgb(53, 162, 231));
    }
    
    private void initPager(){
        // A limit of 3 covers the two other pages, so once created all three stay attached while
        // switching.
        viewPager.setOffscreenPageLimit(3);
        fragments = new DiscoverPopularitySingleFragment[3];
        pagerAdapter = new RRFragmentAdapter(activity) {
            @Override
            public final BaseFragment createFragment(int page) {
                // Caches each page so the adapter returns the same instance each time, and
                // onBackButtonClick can find it through fragments.
                if (null == fragments[page]) {
                    fragments[page] = DiscoverPopularitySingleFragment.newInstance(page);
                }
                return fragments[page];
            }
            @Override
            public final int getCount() {
                return 3;
            }
        };
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public final void onPageSelected(int index) {
                // Swipes reuse the tab click path, so highlight, currentIndex and logging update
                // the same way as a tap.
                if (null != tabViews[index])
                    tabViews[index].performClick();
            }
            
            @Override
            public final void onPageScrollStateChanged(int arg0) {
            }
        });

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0, false);
        // The first tab is logged here because the click listener, which logs later changes, is
        // not run for it.
        trackCurrentTab();
    }

    @Override
    public final void onBackButtonClick() {
        // The current page may not have been created yet, in which case the back press is not
        // forwarded.
        if (null != fragments[currentIndex]) {
            fragments[currentIndex].onBackButtonClick();
        }
    }
    
    /**
     * Records an operation log event with a different action code for each of the three tabs;
     * other indices log nothing.
     */
    final void trackCurrentTab() {
        if (currentIndex == 0) {
            OpLog.create("Bs").setAction("Ac").commit();
        } else if (currentIndex == 1) {
            OpLog.create("Bs").setAction("Ad").commit();
        } else if (currentIndex == 2) {
            OpLog.create("Bs").setAction("Ah").commit();
        }
    }
}
