/*
 * Tab bar: a FrameLayout holding a horizontal row of equal-width PhotoEditTabItemViews, one per
 * PhotoEditTab, with a cover view stacked over the row. setTabs builds both, and the other public
 * methods read them, so setTabs must first be called with a non-empty array or those calls hit
 * null fields. A click, or setSelectedTab with a tab, selects that item, deselects the rest and
 * reports the tab to the listener.
 */
package com.meltavex.camera.android.publisher.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class PhotoEditTabView extends FrameLayout implements View.OnClickListener {
    private static final int COLOR_COVER = -1711276032;
    private View coverView;
    private PhotoEditTabView$OnTabClickListener onTabClickListener;
    private LinearLayout tabContainer;
    /**
     * Last array passed to setTabs; a null or empty array is stored without rebuilding, leaving
     * the old views in place.
     */
    private PhotoEditTab[] tabs;

    public PhotoEditTabView(Context context) {
        super(context);
    }

    public PhotoEditTabView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PhotoEditTabView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Rebuilds the row and cover from the stored tabs the same way setTabs does, without replacing
     * the array.
     */
    private void populateTabs() {
        if (this.tabs != null && this.tabs.length > 0) {
            removeAllViews();
            this.tabContainer = new LinearLayout(getContext());
            // 0 is horizontal orientation; the row fills the frame.
            this.tabContainer.setOrientation(0);
            addView(this.tabContainer, new FrameLayout.LayoutParams(-1, -1));
            for (PhotoEditTab photoEditTab : this.tabs) {
                PhotoEditTabItemView photoEditTabItemView = new PhotoEditTabItemView(getContext());
                photoEditTabItemView.setText(photoEditTab.getTitle());
                photoEditTabItemView.setIcon(photoEditTab.getIconResId());
                // Every item gets the same match-parent width and weight 1, so the row is split
                // evenly.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
                layoutParams.weight = 1.0f;
                // The tag carries the tab back to onClick and setSelectedTab.
                photoEditTabItemView.setTag(photoEditTab);
                this.tabContainer.addView(photoEditTabItemView, layoutParams);
                photoEditTabItemView.setOnClickListener(this);
            }
            // Added after the container, so it draws above the tabs. It starts as GONE.
            this.coverView = new View(getContext());
            this.coverView.setBackgroundColor(COLOR_COVER);
            this.coverView.setVisibility(View.GONE);
            addView(this.coverView, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    /**
     * Creates a hidden cover and adds it as the topmost child.
     */
    private void addCoverView() {
        this.coverView = new View(getContext());
        this.coverView.setBackgroundColor(COLOR_COVER);
        this.coverView.setVisibility(View.GONE);
        addView(this.coverView, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Appends one item to the existing row; tabContainer must already exist.
     */
    private void addTab(PhotoEditTab photoEditTab) {
        PhotoEditTabItemView photoEditTabItemView = new PhotoEditTabItemView(getContext());
        photoEditTabItemView.setText(photoEditTab.getTitle());
        photoEditTabItemView.setIcon(photoEditTab.getIconResId());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        layoutParams.weight = 1.0f;
        photoEditTabItemView.setTag(photoEditTab);
        this.tabContainer.addView(photoEditTabItemView, layoutParams);
        photoEditTabItemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Selection is exclusive: the clicked item is selected first, then every other child is
        // cleared.
        view.setSelected(true);
        int childCount = this.tabContainer.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childAt = this.tabContainer.getChildAt(i);
                if (!childAt.equals(view)) {
                    childAt.setSelected(false);
                }
            }
        }
        // The listener gets the tab from the item's tag, even when the item was already selected.
        PhotoEditTab photoEditTab = (PhotoEditTab) view.getTag();
        if (this.onTabClickListener != null) {
            this.onTabClickListener.onTabClick(photoEditTab);
        }
    }

    /**
     * Disabled items ignore touches, but setSelectedTab still reaches them through performClick.
     */
    public final void setAllTabEnabled(boolean enabled) {
        int childCount = this.tabContainer.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                this.tabContainer.getChildAt(i).setEnabled(enabled);
            }
        }
    }

    public final void setCoverShow(boolean show) {
        // Only toggles the visibility of the cover built in setTabs.
        this.coverView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public final void setOnTabClickListener(PhotoEditTabView$OnTabClickListener photoEditTabView$OnTabClickListener) {
        this.onTabClickListener = photoEditTabView$OnTabClickListener;
    }

    /**
     * With null, every item is deselected and the listener is not called; with a tab, the matching
     * item is clicked in code, which runs onClick and so notifies the listener.
     */
    public final void setSelectedTab(PhotoEditTab photoEditTab) {
        int childCount = this.tabContainer.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childAt = this.tabContainer.getChildAt(i);
                PhotoEditTab photoEditTab2 = (PhotoEditTab) childAt.getTag();
                if (photoEditTab == null) {
                    childAt.setSelected(false);
                } else if (photoEditTab2 == photoEditTab) {
                    childAt.performClick();
                }
            }
        }
    }

    /**
     * Rebuilds all child views: previous items and cover are removed, then the row and a new
     * hidden cover are added in that order, so the cover sits above the row.
     */
    public final void setTabs(PhotoEditTab[] photoEditTabArr) {
        this.tabs = photoEditTabArr;
        if (this.tabs != null && this.tabs.length > 0) {
            removeAllViews();
            this.tabContainer = new LinearLayout(getContext());
            this.tabContainer.setOrientation(0);
            addView(this.tabContainer, new FrameLayout.LayoutParams(-1, -1));
            for (PhotoEditTab photoEditTab : this.tabs) {
                PhotoEditTabItemView photoEditTabItemView = new PhotoEditTabItemView(getContext());
                photoEditTabItemView.setText(photoEditTab.getTitle());
                photoEditTabItemView.setIcon(photoEditTab.getIconResId());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
                layoutParams.weight = 1.0f;
                photoEditTabItemView.setTag(photoEditTab);
                this.tabContainer.addView(photoEditTabItemView, layoutParams);
                photoEditTabItemView.setOnClickListener(this);
            }
            this.coverView = new View(getContext());
            this.coverView.setBackgroundColor(COLOR_COVER);
            this.coverView.setVisibility(View.GONE);
            addView(this.coverView, new FrameLayout.LayoutParams(-1, -1));
        }
    }
}
