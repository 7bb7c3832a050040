/*
 * Base fragment that builds a paged stamp grid in code: a ViewPager above a row of radio-button
 * dots, with an image shown when there is nothing to display. onCreate prepares layout params, the
 * parser and the category, and onCreateView builds the views. onViewCreated then either starts a
 * background load through loadStamps or, when hit is set, rebinds data kept from before.
 * Subclasses deliver results through showStamps on the UI thread.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.log.LogUtil;
import com.meltavex.camera.android.publisher.photo.StampCategoryInfo;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampPaser;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MiniStampFragment extends Fragment {
   
    private static String 		   TAG = "MiniStampFragment";
    
    /**
     * Set by subclasses from the loader thread and read on the UI thread, hence atomic. True means
     * a load has started, so a recreated view reuses data instead of loading again.
     */
    protected AtomicBoolean        hit = new AtomicBoolean(false);
    protected FragmentActivity     activity;
    private FrameLayout            rootLayout;
    private FrameLayout.LayoutParams emptyLayoutParams;
    private LinearLayout.LayoutParams indicatorLayoutParams;
    private LinearLayout.LayoutParams pagerContainerParams;
    private RelativeLayout.LayoutParams viewPagerParams;
    private LinearLayout           contentLayout;
    private RelativeLayout         pagerContainer;
    /**
     * Each dot's id equals its page index, so check(page) selects the matching dot; it is
     * protected so the page-change listener can reach it.
     */
    protected RadioGroup           pageIndicator;
    private ViewPager              viewPager;
    private MiniStampGroupContainerAdapter groupAdapter;
    private StampCategoryInfo           categoryInfo;
    private ImageView              emptyView;
    protected StampPaser           stampParser;
    /**
     * Grows with each non-empty showStamps call, and the pager adapter pages over this same list.
     */
    private List<Stamp>            stamps = new ArrayList<Stamp>();
    
    public MiniStampFragment() {
    }

    /**
     * 建立小标签分页指示器
     */
    private void setupIndicators() {
        // No adapter or zero pages means no dots. For example, three pages add dots with ids 0, 1
        // and 2, each 5dp square with 5dp on either side, and then select 0.
        if (this.groupAdapter != null && this.groupAdapter.getCount() > 0) {
            RadioGroup.LayoutParams layoutParams =
                    new RadioGroup.LayoutParams(DisplayUtil.dipToPx(5.0F),
                            DisplayUtil.dipToPx(5.0F));
            layoutParams.setMargins(DisplayUtil.dipToPx(5.0F), 0,
                    DisplayUtil.dipToPx(5.0F), 0);
            for (int i = 0; i < this.groupAdapter.getCount(); i++) {
            	RadioButton dot = new RadioButton(this.activity);
                dot.setButtonDrawable(2130839411);
                dot.setId(i);
                dot.setClickable(false);
                pageIndicator.addView(dot, layoutParams);
            }

            this.pageIndicator.check(0);
        }
    }

    protected abstract List<Stamp> loadStamps();

    protected abstract int getViewId();

    public final void scrollToFirst() {
        if (this.groupAdapter != null && this.groupAdapter.getCount() > 0) {
            // Also checks the dot directly, so it is right even when the pager is already on that
            // page and fires no selection callback.
            this.viewPager.setCurrentItem(0, false);
            this.pageIndicator.check(0);
        }
    }

    public final void scrollToLast() {
        if (this.groupAdapter != null && this.groupAdapter.getCount() > 0) {
            this.viewPager.setCurrentItem(-1 + this.groupAdapter.getCount(),
                    false);
            this.pageIndicator.check(-1 + this.groupAdapter.getCount());
        }
    }
    /**
     * 展示小标签
     * @param newStamps
     */
    protected final void showStamps(List<Stamp> newStamps) {
        // Null or empty input shows the empty image and hides the pager. The method touches views,
        // so it must run on the UI thread after onCreateView.
        if (Methods.isEmptyCollection(newStamps)) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.pagerContainer.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.GONE);
            this.pagerContainer.setVisibility(View.VISIBLE);
            this.stamps.addAll(newStamps);

            // A new adapter is built each time over the whole accumulated list, and dots are then
            // added for its pages.
            this.groupAdapter =
                    new MiniStampGroupContainerAdapter(this.activity,
                            this.categoryInfo, this.stamps);
            this.viewPager.setAdapter(this.groupAdapter);
            setupIndicators();
        }
    }

    protected abstract void onCancelled();

    /**
     * 初始化界面布局
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logWithCaller("mini_stamp", this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.categoryInfo =
                    ((StampCategoryInfo) arguments.getParcelable("key_stamp_category_info"));
        }
        // Kept so the loader thread can post back with runOnUiThread and so views can be built
        // later.
        activity = getActivity();
        // Wrap-content width, 15dp high, centered (17 is Gravity.CENTER).
        indicatorLayoutParams = new LinearLayout.LayoutParams(-2, DisplayUtil.dipToPx(15.0F));
        indicatorLayoutParams.gravity = 17;
        
        // Two rows, each a quarter of the width left after five 8dp gaps, plus 16dp. For example,
        // 1080px at density 3 gives (1080-120)/4*2+48 = 528px; the division happens before the
        // doubling.
        int height = (Variables.screenWidthForPortrait - DisplayUtil.dipToPx(8.0F) * 5) / 4 * 2 + DisplayUtil.dipToPx(16.0F);
        viewPagerParams = new RelativeLayout.LayoutParams(-1, height);
        // 13 and -1 are RelativeLayout.CENTER_IN_PARENT and TRUE, which center the pager in its
        // container.
        viewPagerParams.addRule(13, -1);
        // Zero height with weight 1 lets the pager container take all the height the indicator
        // strip leaves.
        pagerContainerParams = new LinearLayout.LayoutParams(-1, 0);
        pagerContainerParams.weight = 1.0F;
        stampParser = new StampPaser(activity);
    }

    /**
     * 创建布局，并添加一个没有数据时显示的图片
     */
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logWithCaller("mini_stamp", this);
        // All views are built anew on each call, so the adapter and dots must be attached again in
        // onViewCreated.
        rootLayout = new FrameLayout(this.activity);

        contentLayout = new LinearLayout(this.activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        pagerContainer = new RelativeLayout(this.activity);
        viewPager = new ViewPager(this.activity);
        pageIndicator = new RadioGroup(this.activity);
        pageIndicator.setOrientation(LinearLayout.HORIZONTAL);
        pageIndicator.setGravity(17);
        contentLayout.addView(pagerContainer, pagerContainerParams);
        contentLayout.addView(pageIndicator, indicatorLayoutParams);
        pagerContainer.addView(viewPager, viewPagerParams);
        rootLayout.addView(contentLayout);
        this.emptyView = new ImageView(this.activity);
        this.emptyView.setImageResource(2130839176);
        this.emptyLayoutParams =
                new FrameLayout.LayoutParams(-2, -2);
        this.emptyLayoutParams.gravity = 17;
        // Added last, so the FrameLayout draws it over the content.
        rootLayout.addView(this.emptyView, this.emptyLayoutParams);
        // Hidden until there are no stamps to show.
        this.emptyView.setVisibility(View.GONE);
        rootLayout.setId(getViewId());
        return rootLayout;
    }

    public void onDestroy() {
        super.onDestroy();
        LogUtil.logWithCaller("mini_stamp", this);
    }

    public void onPause() {
        super.onPause();
        LogUtil.logWithCaller("mini_stamp",this);
    }

    public void onResume() {
        super.onResume();
        LogUtil.logWithCaller("mini_stamp", this);
    }

    public void onStop() {
        super.onStop();
        LogUtil.logWithCaller("mini_stamp", this);
    }
    /**
     * 开一个线程去获取小标签
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.logWithCaller("mini_stamp", this);
        // On the first view, loading runs on a separate thread because the subclass reads and
        // parses cached JSON.
        if (!this.hit.get()) {
            new MiniStampFragment$1(this).start();
        } else {
            // On later views, the code reuses the adapter, builds one from the kept stamps, or
            // shows the empty image when nothing is kept yet.
            if (this.groupAdapter != null)
                this.viewPager.setAdapter(this.groupAdapter);
            else if (!Methods
                    .isEmptyCollection(this.stamps)) {
                groupAdapter =
                        new MiniStampGroupContainerAdapter(activity,
                                categoryInfo, stamps);
                viewPager.setAdapter(groupAdapter);
            } else {
                this.emptyView.setVisibility(View.VISIBLE);
                this.pagerContainer.setVisibility(View.GONE);
            }
            setupIndicators();
        }
        // Keeps the selected dot in step with swipes; the listener is added on every view
        // creation.
        viewPager.addOnPageChangeListener(new MiniStampFragment$2(this));
    }

    protected abstract void onStampsLoaded(List<Stamp> stamps);
}
