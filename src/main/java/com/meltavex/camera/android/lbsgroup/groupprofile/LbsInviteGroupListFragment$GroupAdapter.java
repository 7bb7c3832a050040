/*
 * List adapter that keeps its own copy of the group rows. setData replaces that copy and notifies
 * the list, so changes to the fragment's groupItems do not show until setData runs again. getView
 * maps a row view through ViewMapUtil, loads the group image with a fixed placeholder, sets the
 * name and attaches a click listener for that row's item.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.ViewMapUtil;

import java.util.ArrayList;
import java.util.List;

class LbsInviteGroupListFragment$GroupAdapter extends BaseAdapter {
    /**
     * Filled only by setData; getCount is 0 before the first call.
     */
    private List<LbsInviteGroupListFragment$GroupItem> items = new ArrayList<>();
    final LbsInviteGroupListFragment fragment;

    public LbsInviteGroupListFragment$GroupAdapter(LbsInviteGroupListFragment lbsInviteGroupListFragment) {
        this.fragment = lbsInviteGroupListFragment;
    }

    /**
     * Binds an item to a holder the same way getView does; a null item leaves the holder
     * untouched.
     */
    private void bindItem(LbsInviteGroupListFragment$ViewHolder viewHolder, LbsInviteGroupListFragment$GroupItem groupItem) {
        if (groupItem != null) {
            if (groupItem.imageUrl != null) {
                LoadOptions loadOptions = new LoadOptions();
                loadOptions.stubImage = 2130837879;
                loadOptions.imageOnFail = 2130837879;
                viewHolder.groupHead.setCornerRadius(Methods.densityToPx(70));
                if (groupItem.getImageUrl() != null) {
                    viewHolder.groupHead.loadImage(groupItem.getImageUrl(), loadOptions, null);
                } else {
                    viewHolder.groupHead.loadImage("", loadOptions, null);
                }
            } else {
                viewHolder.groupHead.setImageResource(2130837879);
            }
            viewHolder.groupName.setText(groupItem.getGroupName());
            viewHolder.groupItemLayout.setOnClickListener(new LbsInviteGroupListFragment$GroupAdapter$1(this, groupItem));
        }
    }

    private LbsInviteGroupListFragment$GroupItem getItemAt(int i) {
        return this.items.get(i);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LbsInviteGroupListFragment$GroupItem groupItem = this.items.get(i);
        // bindClass is given the recycled view and returns the holder in first and the row view to
        // return in second.
        Pair bindClass = ViewMapUtil.bindClass(LbsInviteGroupListFragment$ViewHolder.class, view);
        LbsInviteGroupListFragment$ViewHolder viewHolder = (LbsInviteGroupListFragment$ViewHolder) bindClass.first;
        if (groupItem != null) {
            // With a URL, the image is rounded with a radius of 70 density units converted to
            // pixels and loaded with the placeholder as both stub and failure image; without a
            // URL, the placeholder is set directly.
            if (groupItem.imageUrl != null) {
                LoadOptions loadOptions = new LoadOptions();
                loadOptions.stubImage = 2130837879;
                loadOptions.imageOnFail = 2130837879;
                viewHolder.groupHead.setCornerRadius(Methods.densityToPx(70));
                if (groupItem.getImageUrl() != null) {
                    viewHolder.groupHead.loadImage(groupItem.getImageUrl(), loadOptions, null);
                } else {
                    viewHolder.groupHead.loadImage("", loadOptions, null);
                }
            } else {
                viewHolder.groupHead.setImageResource(2130837879);
            }
            viewHolder.groupName.setText(groupItem.getGroupName());
            viewHolder.groupItemLayout.setOnClickListener(new LbsInviteGroupListFragment$GroupAdapter$1(this, groupItem));
        }
        return (View) bindClass.second;
    }

    /**
     * addAll throws on a null list, so the message-0 handler checks for null before calling this.
     */
    public final void setData(List<LbsInviteGroupListFragment$GroupItem> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }
}
