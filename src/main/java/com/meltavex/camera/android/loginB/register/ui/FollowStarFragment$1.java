/*
 * Toggles select-all across every loaded star page. It flips the fragment's shared allSelected
 * flag, swaps the title-bar button label, logs the action, then sets the isLive flag on every item
 * of every page holder and hands each list back to its page's adapter.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.view.View;

import com.meltavex.camera.android.loginB.register.adapter.LiveStarListAdapter;
import com.meltavex.camera.android.loginB.register.adapter.StarListAdapter;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.loginB.register.data.StarItem;

import java.util.List;

class FollowStarFragment$1 implements View.OnClickListener {
    private FollowStarFragment outer;

    FollowStarFragment$1(FollowStarFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onClick(View v) {
        // allSelected is also read by addStarItems, so items that arrive while it is on come in
        // already marked.
        outer.allSelected = !outer.allSelected;
        if (outer.allSelected) {
            outer.selectAllButton.setText("取消全选");
            OpLog.create("Zp").setAction("Db").commit();
            // pageHolders stays null until initPageHolders runs, so a tap before the pages exist
            // only flips the flag and the label.
            if (outer.pageHolders != null) {
                for (int j = 0; j < outer.pageHolders.size(); j++) {
                    int count = outer.pageHolders.get(j).items.size();

                    List<StarItem> items = outer.pageHolders.get(j).items;
                    for (int i = 0; i < count; i++) {
                        items.get(i).isLive = true;
                    }
                    // Pages with pageIndex 1 hold a LiveStarListAdapter and all others a
                    // StarListAdapter (see initPageHolders). The cast must follow pageIndex, or it
                    // throws ClassCastException.
                    if (outer.pageHolders.get(j).pageIndex == 1) {
                        ((LiveStarListAdapter) outer.pageHolders.get(j).listAdapter).setStars(items);
                    } else {
                        ((StarListAdapter) outer.pageHolders.get(j).listAdapter).setItems(items);
                    }
                    outer.pageHolders.get(j).listAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // 全不选
            OpLog.create("Zp").setAction("Dc").commit();
            outer.selectAllButton.setText("全部选中");
            if (outer.pageHolders != null) {
                for (int j = 0; j < outer.pageHolders.size(); j++) {

                    List<StarItem> items = outer.pageHolders.get(j).items;
                    int count = items.size();
                    for (int i = 0; i < count; i++) {
                        items.get(i).isLive = false;
                    }
                    if (outer.pageHolders.get(j).pageIndex == 1) {
                        ((LiveStarListAdapter) outer.pageHolders.get(j).listAdapter).setStars(items);
                    } else {
                        ((StarListAdapter) outer.pageHolders.get(j).listAdapter).setItems(items);
                    }
                    outer.pageHolders.get(j).listAdapter.notifyDataSetChanged();
                }
                // Zeroing loadedCount stops addStarItems from pre-marking the first items of later
                // batches once the user has cleared everything.
                for (int j = 0; j < outer.pageHolders.size(); j++) {
                    outer.pageHolders.get(j).loadedCount = 0;
                }
            }
        }
    }
}
