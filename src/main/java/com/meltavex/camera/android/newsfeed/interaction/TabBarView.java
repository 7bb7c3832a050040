/*
 * Lays out a row of tab holders in a LinearLayout, optionally inflating a divider view between
 * neighbouring tabs. Each holder is told its index and gets a shared click listener. A click
 * selects that tab, clears the selection on all others, and then forwards the index to the outer
 * OnTabClickListener. The tabs list and the tab views keep the same order, and each removal
 * reindexes holders so their indices match list positions.
 */
package com.meltavex.camera.android.newsfeed.interaction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TabBarView extends LinearLayout {

    protected TabBarView.OnTabClickListener tabClickListener;
    private ArrayList<AbsTabViewHolder> tabs;
    private int selectedIdx;
    private int dividerLayoutId;
    private LayoutInflater inflater;

    public static interface OnTabClickListener {
        public void onTabClick(int index);
    }
    
    /**
     * Selection is updated before the outer listener runs, so the listener sees the new tab
     * already highlighted.
     */
    private AbsTabViewHolder$OnTabClickListener holderClickListener = new AbsTabViewHolder$OnTabClickListener() {
        @Override
        public void onTabClick(int index) {
            setSelectedTabIdx(index);
            if (tabClickListener != null) {
                getTab(index);
                tabClickListener.onTabClick(index);
            }
        }
    };
    /**
     * Returns a read-only view over the live list, or null if tabs was never set.
     */
    private List<AbsTabViewHolder> getTabs() {
        return tabs != null ? Collections.unmodifiableList(tabs) : null;
    }
    private int getSelectedIdx() {
        return selectedIdx;
    }
    private void reindexAll() {
        reindexFrom(0);
    }

    /**
     * Clears all children and re-adds them. Three tabs with a divider layout give five children:
     * tab, divider, tab, divider, tab.
     */
    private void rebuildViews() {
        this.removeAllViews();
        if (tabs != null && tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                if (i > 0 && dividerLayoutId > 0) {
                    addView(inflater.inflate(dividerLayoutId, this, false));
                }
                addView(tabs.get(i).getView());
            }
        }
    }
    private void addAllTabs(List<AbsTabViewHolder> tabs) {
        if (tabs != null && tabs.size() > 0 && this.tabs != null) {
            for (AbsTabViewHolder holder : tabs) {
                addTab(holder);
            }
        }
    }
    private void removeTab(AbsTabViewHolder tabViewHolder) {
        if (tabViewHolder != null) {
            if (this.tabs != null) {
                this.tabs.remove(tabViewHolder);
                reindexFrom(0);
            }
            if (dividerLayoutId > 0) {
                rebuildViews();
            } else {
                this.removeView(tabViewHolder.getView());
            }
        }
    }
    private void init() {
        tabs = new ArrayList<AbsTabViewHolder>();
        inflater = LayoutInflater.from(getContext());
    }
    /**
     * The bounds check uses the child count, which includes dividers. With dividers, the children
     * are rebuilt; without them, child positions equal tab positions, so the view at index is the
     * tab's own view.
     */
    private AbsTabViewHolder removeTabAt(int index) {
        if (this.getChildCount() > index && index >= 0) {
            AbsTabViewHolder removed = null;
            if (this.tabs != null && this.tabs.size() > index) {
                removed = this.tabs.remove(index);
                reindexFrom(index);
            }
            if (dividerLayoutId > 0) {
                rebuildViews();
            } else {
                this.removeViewAt(index);
            }
            return removed;
        }
        return null;
    }
    /**
     * Renumbers holders from position from to the end, and does nothing if the start is out of
     * range. For example, removing index 1 of three tabs turns the former index 2 into 1.
     */
    private void reindexFrom(int from) {
        if (this.tabs != null && from >= 0 && from < this.tabs.size()) {
            for (int i = from; i < tabs.size(); i++) {
                tabs.get(i).setTabIndex(i);
            }
        }
    }
    /**
     * The first tab added becomes selected, and each holder's index is the list size before it is
     * added. When a divider layout is set, a divider precedes every tab after the first.
     */
    public final void addTab(AbsTabViewHolder tabViewHolder) {
        if (tabViewHolder != null && tabs != null) {
            if (tabs.size() == 0) {
                tabViewHolder.setSelected(true);
            }
            tabViewHolder.setOnTabClickListener(holderClickListener);
            tabViewHolder.setTabIndex(tabs.size());
            tabs.add(tabViewHolder);
            if (tabs.size() > 1 && dividerLayoutId > 0) {
                addView(inflater.inflate(dividerLayoutId, this, false));
            }
            addView(tabViewHolder.getView());
        }
    }
    
    public final AbsTabViewHolder getTab(int index) {
        if (tabs != null && tabs.size() > index && index >= 0) {
            return tabs.get(index);
        }
        return null;
    }

    /**
     * Changing the divider layout rebuilds the existing children, so dividers also appear between
     * tabs already added.
     */
    public void setDividerLayoutId(int dividerLayoutId) {
        this.dividerLayoutId = dividerLayoutId;
        if (tabs != null && tabs.size() > 0) {
            this.rebuildViews();
        }
    }
    public void setOnTabClickListener(TabBarView.OnTabClickListener listener) {
        tabClickListener = listener;
    }
    /**
     * An index in range leaves exactly one holder selected. An out-of-range index deselects all
     * holders but is still stored.
     */
    public void setSelectedTabIdx(int index) {
        selectedIdx = index;
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                tabs.get(i).setSelected(i == index);
            }
        }
    }
    /**
     * Every constructor calls init, so tabs and inflater are set before any tab is added.
     */
    public TabBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabBarView(Context context) {
        super(context);
        init();
    }
}
