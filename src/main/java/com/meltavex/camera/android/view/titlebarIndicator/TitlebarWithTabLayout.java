/*
 * Base title bar that shows 2 to 4 tabs above a TitlebarLineIndicator and reports tab selection to
 * subclasses and to an ITabPageOnSelectable callback. After inflation it finds the indicator and
 * the tab container by id. setTabInfo inflates the subclass's tab view into the container, and
 * setViewPager binds the pager through the indicator, which forwards page events back here.
 * Selection arrives in onPageSelected; tab clicks go through TabClickListener, which reads
 * currentTab, tabTitles, isVisitorPage and the callback directly.
 */
package com.meltavex.camera.android.view.titlebarIndicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.viewpagerIndicator.ITabPageOnSelectable;

public abstract class TitlebarWithTabLayout extends RelativeLayout implements OnPageChangeListener {

    private String TAG;
    private Context mContext;

    protected LayoutInflater inflater;

    protected TitlebarLineIndicator lineIndicator;

    protected LinearLayout tabLayout;

    //tab的宽度不能超过此值
    private int tabMaxWidth = Variables.screenWidthForPortrait - Methods.densityToPx(110);

    protected ViewGroup tabView;
    protected int currentTab;

    protected String[] tabTitles;
    protected ITabPageOnSelectable onTabSelectable;
    boolean isVisitorPage = false;// 是否为访客页面
    //tab点击事件
    protected View.OnClickListener tabClickListener = new TabClickListener(this);

    public TitlebarWithTabLayout(Context context) {
        this(context, null);
    }

    public TitlebarWithTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitlebarWithTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        inflater = (LayoutInflater) mContext
                .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    }

    //tab被选中
    protected abstract void onTabSelected(int tabIndex);

    //子View InflateComplete.
    protected abstract void onTabViewInflated();

    private void initViews() {
        lineIndicator = (TitlebarLineIndicator) this.findViewById(R.id.titlebar_line_indicator);

        tabLayout = (LinearLayout) this.findViewById(R.id.tab_layout);
        lineIndicator.setTabLayout(tabLayout);
    }

    private static void resetTabState() {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // currentTab follows the pager so TabClickListener can tell a repeat click from a new one;
        // the subclass hears of it before the external callback.
        currentTab = position;
        onTabSelected(currentTab);

        if (onTabSelectable != null) {
            onTabSelectable.onTabSelected(currentTab);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children are inflated, so the layout must contain views with these ids,
        // or the setTabLayout call fails.
        lineIndicator = (TitlebarLineIndicator) this.findViewById(R.id.titlebar_line_indicator);
        tabLayout = (LinearLayout) this.findViewById(R.id.tab_layout);
        lineIndicator.setTabLayout(tabLayout);
    }

    public void setTabInfo(String[] titles, int layoutRes, int selectedIndex,
            ITabPageOnSelectable cb) {
        // The titles are copied. With fewer than 2 or more than 4 titles the method returns early,
        // leaving tabTitles set but no tab view or callback.
        tabTitles = titles == null ? null : titles.clone();

        if (tabTitles == null || tabTitles.length < 2 || tabTitles.length > 4)
            return;

        this.onTabSelectable = cb;
        currentTab = selectedIndex;

        // Inflated without a parent; onTabViewInflated lets the subclass reach tabView before it
        // is added.
        tabView = (ViewGroup) inflater.inflate(layoutRes, null);
        onTabViewInflated();

        // The width is 260 dp capped at tabMaxWidth. For example, at density 2 on a 720 px screen
        // the cap is 720 − 220 = 500 px, so 520 px becomes 500. Both branches below add the view
        // with the chosen width.
        int tabWidth = Methods.densityToPx(260);
        int width;
        if (tabWidth >= tabMaxWidth) {
            width = tabMaxWidth;
        } else {
            width = tabWidth;
        }
        if (width != tabMaxWidth) {
            tabLayout.addView(tabView, width, LayoutParams.MATCH_PARENT);
        } else {
            tabLayout.addView(tabView, tabMaxWidth,
                    LayoutParams.MATCH_PARENT);
        }
        tabLayout.invalidate();
        requestLayout();
    }

    public void setViewPager(ViewPager viewpager) {
        // The indicator becomes the pager's listener and forwards page events here, so
        // onPageSelected runs for swipes and for tab-driven changes alike.
        lineIndicator.setViewPager(viewpager);
        lineIndicator.setOnPageChangeListener(this);
    }

    /**
     * On visitor pages every tab click goes to the callback without switching pages.
     */
    public void setmIsVisitorPage(boolean isVisitorPage) {
        this.isVisitorPage = isVisitorPage;
    }

}
