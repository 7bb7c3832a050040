/*
 * Title-bar tab strip with four fixed tab slots, built on TitlebarWithTabLayout, which supplies
 * the inflated tabView, tabTitles, currentTab and a shared click listener. onTabViewInflated looks
 * up the four containers and labels, styles and titles each one, collects them into tabViews and
 * wires clicks to the parent's listener. Selection then flows back through onTabSelected, which
 * restyles every label and forwards the index to this class's own OnTabClickListener.
 * setCurrentTab restyles without notifying anyone. tabViews is null until inflation, so inflation
 * must come before any selection call.
 */
package com.meltavex.camera.android.newsfeed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.view.titlebarIndicator.TitlebarWithTabLayout;

public class NewsfeedTitlebarTabLayout extends TitlebarWithTabLayout {
    /**
     * Labels indexed by tab number and sized from tabTitles, but filled only for indices 0 to 3.
     */
    private TextView[] tabViews;

    private RelativeLayout tabContainer0;
    private RelativeLayout tabContainer1;
    private RelativeLayout tabContainer2;
    private RelativeLayout tabContainer3;


    private TextView tabText0;
    private TextView tabText1;
    private TextView tabText2;
    private TextView tabText3;

    /**
     * tabSelected 回调接口
     */
    private NewsfeedTitlebarTabLayout$OnTabClickListener tabClickListener;

    public NewsfeedTitlebarTabLayout(Context context) {
        super(context);
    }

    public NewsfeedTitlebarTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsfeedTitlebarTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setupTabTags() {
        this.tabContainer0.setTag(Integer.valueOf(0));
        this.tabContainer1.setTag(Integer.valueOf(1));
        this.tabContainer2.setTag(Integer.valueOf(2));
        this.tabContainer3.setTag(Integer.valueOf(3));
        this.tabContainer0.setOnClickListener(super.tabClickListener);
        this.tabContainer1.setOnClickListener(super.tabClickListener);
        this.tabContainer2.setOnClickListener(super.tabClickListener);
        this.tabContainer3.setOnClickListener(super.tabClickListener);
    }

    /**
     * Sets both the selected or unselected style and the title for one label, and skips a label
     * the layout lacks. tabIndex must be a valid index into tabTitles.
     */
    private void updateTab(TextView textView, int tabIndex) {
        if (textView != null) {
            boolean isTabSelected = (this.currentTab == tabIndex);
            NewsfeedUtils.setTabTextStyle(textView, isTabSelected);
            textView.setText(this.tabTitles[tabIndex]);
        }
    }

    @Override
    protected final void onTabViewInflated() {
        View tabView = this.tabView;

        this.tabContainer0 = ((RelativeLayout) tabView.findViewById(R.id.titlebar_tab_item_0));
        this.tabContainer1 = ((RelativeLayout) tabView.findViewById(R.id.titlebar_tab_item_1));
        this.tabContainer2 = ((RelativeLayout) tabView.findViewById(R.id.titlebar_tab_item_2));
        this.tabContainer3 = ((RelativeLayout) tabView.findViewById(R.id.titlebar_tab_item_3));

        this.tabText0 = ((TextView) tabView.findViewById(R.id.tab_text_0));
        this.tabText1 = ((TextView) tabView.findViewById(R.id.tab_text_1));
        this.tabText2 = ((TextView) tabView.findViewById(R.id.tab_text_2));
        this.tabText3 = ((TextView) tabView.findViewById(R.id.tab_text_3));


        // Runs before tabViews exists, so styling here uses currentTab as it stands at inflation.
        // tabTitles needs at least four entries whenever all four labels are present.
        updateTab(this.tabText0, 0);
        updateTab(this.tabText1, 1);
        updateTab(this.tabText2, 2);
        updateTab(this.tabText3, 3);


        // With three titles, slots 0 to 2 get tabText0 to tabText2 and tabText3 is not collected,
        // so setCurrentTab and onTabSelected never restyle it.
        this.tabViews = new TextView[this.tabTitles.length];
        for (int i = 0; i < this.tabViews.length; i++) {
            if (i == 0) {
                this.tabViews[i] = this.tabText0;
            }
            if (i == 1) {
                this.tabViews[i] = this.tabText1;
            }
            if (i == 2) {
                this.tabViews[i] = this.tabText2;
            }
            if (i == 3) {
                this.tabViews[i] = this.tabText3;
            }
        }

        // Each container's tag holds its index, and all four share the parent's click listener.
        // super.tabClickListener is the parent's field of the same name, not the
        // OnTabClickListener this class declares, which hides it.
        this.tabContainer0.setTag(Integer.valueOf(0));
        this.tabContainer1.setTag(Integer.valueOf(1));
        this.tabContainer2.setTag(Integer.valueOf(2));
        this.tabContainer3.setTag(Integer.valueOf(3));

        this.tabContainer0.setOnClickListener(super.tabClickListener);
        this.tabContainer1.setOnClickListener(super.tabClickListener);
        this.tabContainer2.setOnClickListener(super.tabClickListener);
        this.tabContainer3.setOnClickListener(super.tabClickListener);
    }

    /**
     * 设置当前Tab的索引
     */
    public final void setCurrentTab(int tabIndex) {
        // Needs tabViews, so call it only after onTabViewInflated. Unlike onTabSelected, it has no
        // null guard and does not notify the listener.
        this.currentTab = tabIndex;
        for (int i = 0; i < this.tabViews.length; i++) {
            boolean isTabSelected = (this.currentTab == i);
            NewsfeedUtils.setTabTextStyle(this.tabViews[i], isTabSelected);
        }
    }

    @Override
    protected final void onTabSelected(int tabIndex) {
        // Selection can arrive before inflation; in that case nothing is styled and the listener
        // is not called.
        if (this.tabViews == null) {
            return;
        }
        for (int i = 0; i < this.tabViews.length; i++) {
            boolean isTabSelected = (i == tabIndex);
            NewsfeedUtils.setTabTextStyle(this.tabViews[i], isTabSelected);
        }
        // Restyling happens before the callback, so the listener runs with the new selection
        // already styled.
        if (this.tabClickListener != null) {
            this.tabClickListener.onTabClick(tabIndex);
        }
    }

    public final TextView getFirstTab(int index) {
        // Returns the label in slot 0, or null when no titles existed at inflation. tabViews must
        // already exist.
        return this.tabViews.length > 0 ? this.tabViews[0] : null;
    }

    /**
     * 添加TabClick事件监听
     *
     * @param tabClickListener
     */
    public void setTabClickListener(final NewsfeedTitlebarTabLayout$OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }
}
