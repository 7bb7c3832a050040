/*
 * Hosts a three-page store screen with LikePkgListFragment, BigEmotionStoreFragment and
 * ThemeMarketFragment in a DiscoverViewPager, whose tab indicator sits in the title bar. The pages
 * are built in onViewCreated and served by StoresFragmentAdapter from the fragments list. In the
 * title bar, the left text opens the liked-items screen, the center button pops or finishes, and
 * the right view holds the tabs. onResume and a receiver for theme-change broadcasts both call
 * refreshTitleBar. That receiver is registered in onCreateView and unregistered in onDestroy. Tab
 * selections are logged and remembered in currentIndex.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.setting.ThemeMarketFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.camera.android.ui.newui.ITitleBar;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.view.DiscoverViewPager;
import com.meltavex.camera.android.viewpagerIndicator.ITabPageOnSelectable;
import com.meltavex.camera.android.viewpagerIndicator.TitleBarTabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class StoresFragment extends BaseFragment implements ITitleBar, ITabPageOnSelectable {
    private TextView                     myTitleView;
    private ImageView                    titleBarButton;
    private View                         rootView;
    private LayoutInflater                  layoutInflater;
    private TitleBarTabPageIndicator        tabIndicator;
    private DiscoverViewPager                     viewPager;
    private RRFragmentAdapter               fragmentAdapter;
    private int                          initialIndex;
    private EmptyErrorView               emptyErrorView;
    /**
     * Package-visible because StoresFragmentAdapter reads it. The order gives the tab index: 0 is
     * the likes page, 1 emotions and 2 skins, matching tabTitles.
     */
    ArrayList<BaseFragment>              fragments  = new ArrayList<BaseFragment>(3);
    private List<BigEmotionPkg>          bigEmotionPkgs;
    /**
     * Must stay in the same order and count as fragments.
     */
    private String[]                      tabTitles   = {"点赞","表情","皮肤"};
    private BaseFragment                     currentFragment;
    /**
     * Set in onCreate and read by MyLikeClickListener to launch its screen.
     */
    Context                              mContext;
    private BroadcastReceiver            themeChangeReceiver = new ThemeChangeReceiver(this);
    /**
     * Updated by onTabSelected and pushed back to the indicator by refreshTitleBar. It starts at 0
     * whatever initialIndex is.
     */
    private int                          currentIndex    = 0;
    private TitleBarTabPageIndicator        tabIndicatorView;
    private ListView listView;

    /**
     * The "index" argument picks the starting page, defaulting to 0. It must be 0, 1 or 2, because
     * onViewCreated uses it to index fragments.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getHostActivity();
        if (arguments != null) {
            initialIndex = arguments.getInt("index", 0);
        }
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        rootView = inflater.inflate(R.layout.tabbed_fragment_layout, container, false);
        viewPager = (DiscoverViewPager) rootView.findViewById(R.id.viewpager);
        IntentFilter intentFilter = new IntentFilter("action_theme_change_finish");
        // Registered with the host activity and paired with the unregister call in onDestroy.
        getHostActivity().registerReceiver(themeChangeReceiver, intentFilter);
        return rootView;
    }

    /**
     * Sets up tabIndicator from any view holding R.id.tabbed_indicator, the same way
     * createRightView does.
     */
    private void initTabIndicator(View parent) {
        tabIndicator = (TitleBarTabPageIndicator) parent.findViewById(R.id.tabbed_indicator);
        tabIndicator.setDrawIndicatorRound(true);
        tabIndicator.setTabInfo(tabTitles, 0, this);
    }
    /**
     * tabIndicator must already exist, created by createRightView, because it is bound to the
     * pager here.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BigEmotionStoreFragment bigEmotionFragment = new BigEmotionStoreFragment();
        ThemeMarketFragment skinFragment = new ThemeMarketFragment();
        LikePkgListFragment myPraiseFragment = new LikePkgListFragment();
        fragments.add(myPraiseFragment);
        fragments.add(bigEmotionFragment);
        fragments.add(skinFragment);
        // An initialIndex outside 0 to 2 throws IndexOutOfBoundsException here.
        currentFragment = fragments.get(initialIndex);
        // The limit of 3 matches the number of pages.
        viewPager.setOffscreenPageLimit(3);
        // The two nulls are the listener and refresh view, which StoresFragmentAdapter doesn't
        // keep.
        fragmentAdapter = new StoresFragmentAdapter(this, getHostActivity(), null, null);
        viewPager.setAdapter(fragmentAdapter);
        // Binds the indicator to the pager before the starting page is selected.
        tabIndicator.setViewPager(viewPager);
        viewPager.setCurrentItem(initialIndex);
        
    }

    private void initView() {
        viewPager = (DiscoverViewPager) rootView.findViewById(R.id.viewpager);
    }

    @Override
    public final View createLeftView(Context context, ViewGroup parent) {
        myTitleView = TitleBarUtils.createSelectorTitleText(context, "我的");
        myTitleView.setOnClickListener(new MyLikeClickListener(this));
        applyTitleTheme(myTitleView);
        return myTitleView;
    }

    /**
     * The button is created once and reused whenever the title bar is rebuilt, while
     * addTitleBarNode runs on every call.
     */
    @Override
    public final View createCenterView(Context context, ViewGroup parent) {
        if (titleBarButton == null) {
            titleBarButton = TitleBarUtils.createThemedImageView(context);
            titleBarButton.setOnClickListener(new TitleRightClickListener(this));
        }
        addTitleBarNode(titleBarButton, R.drawable.common_icon_btn_closed_default, R.drawable.ui_title_back_close_button);
        return titleBarButton;
    }

    @Override
    public final View createRightView(Context context, ViewGroup parent) {
        // Inflated once, so later calls return the same indicator view with its state intact.
        if(tabIndicatorView == null){
            tabIndicatorView =  (TitleBarTabPageIndicator) layoutInflater.inflate(R.layout.titlebar_tab_page_indicator_layout, null);
            tabIndicator =  (TitleBarTabPageIndicator) tabIndicatorView.findViewById(R.id.tabbed_indicator);
            tabIndicator.setDrawIndicatorRound(true);
            tabIndicator.setTabInfo(tabTitles, 0, this);
        }
        return tabIndicatorView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshTitleBar();
    }

    /**
     * Called from onResume and ThemeChangeReceiver. It needs tabIndicator, titleBarButton and
     * myTitleView, which the create*View methods set, to exist already.
     */
    final void refreshTitleBar() {
        tabIndicator.setSelectedIndex(currentIndex);
        addTitleBarNode(titleBarButton, R.drawable.common_icon_btn_closed_default, R.drawable.ui_title_back_close_button);
        applyTitleTheme(myTitleView);
    }

    /**
     * Each of indices 0, 1 and 2 logs its own action code. Any other index logs nothing but is
     * still stored.
     */
    @Override
    public final void onTabSelected(int index) {
        if (index == 0) {
            OpLog.create("Hj").setAction("Da").commit();
        } else if (index == 1) {
            OpLog.create("Hj").setAction("Ba").commit();
        } else if (index == 2) {
            OpLog.create("Hj").setAction("Ca").commit();
        }
        currentIndex = index;
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateView.
        if (themeChangeReceiver != null) {
            getHostActivity().unregisterReceiver(themeChangeReceiver);
        }
    }
}
