/*
 * Handles clicks on the tab views of a TitlebarWithTabLayout, taking the tab index from the view's
 * tag. On visitor pages every click goes straight to the selection callback. Otherwise a click on
 * a new tab switches the pager through the line indicator, and a repeat click on the current tab
 * goes to the callback directly.
 */
package com.meltavex.camera.android.view.titlebarIndicator;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    private TitlebarWithTabLayout layout;

    TabClickListener(TitlebarWithTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer; a missing tag fails on unboxing.
        int index = (Integer) (v.getTag());
        // An out-of-range index only prints a stack trace, and the code below still runs with that
        // index.
        if (index < 0 || index >= layout.tabTitles.length) {
            try {
                Exception e = new Exception("index is not legal");
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (layout.isVisitorPage) { //访客页面,点击始终有效
            if (layout.onTabSelectable != null) {
                layout.onTabSelectable.onTabSelected(index);
            }
        } else {
            // 非访客页面
            if (layout.currentTab != index) {
                layout.currentTab = index;
                layout.lineIndicator.setCurrentItem(index);
            } else {
                if (layout.onTabSelectable != null) {
                    layout.onTabSelectable.onTabSelected(index);
                }
            }
        }
    }
}
