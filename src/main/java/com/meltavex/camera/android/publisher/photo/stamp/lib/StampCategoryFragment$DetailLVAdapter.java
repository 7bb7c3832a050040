/*
 * Builds the detail list: one row per group in the fragment's groupInfos, each with the group name
 * and a grid of its stamps. Every bind creates a new grid adapter for that position and a click
 * listener tied to it. A row reused for another position clears its old images first, so stamps of
 * another group do not linger.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.publisher.photo.StampGroupInfo;
import com.meltavex.camera.android.utils.Methods;

class StampCategoryFragment$DetailLVAdapter extends BaseAdapter {
    final StampCategoryFragment fragment;

    StampCategoryFragment$DetailLVAdapter(StampCategoryFragment stampCategoryFragment) {
        this.fragment = stampCategoryFragment;
    }

    @Override
    public int getCount() {
        return this.fragment.groupInfos.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns no item; rows are built from groupInfos by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        StampCategoryFragment$DetailItemHolder detailItemHolder;
        if (view == null) {
            view = View.inflate(this.fragment.activity, R.layout.stamp_lib_lv_detailitem, null);
            detailItemHolder = new StampCategoryFragment$DetailItemHolder();
            detailItemHolder.titleView = (TextView) view.findViewById(R.id.section_title);
            detailItemHolder.gridView = (GridView) view.findViewById(R.id.gridview);
            view.setTag(detailItemHolder);
            // remembers the row the view is bound to
            view.setId(i);
        } else {
            detailItemHolder = (StampCategoryFragment$DetailItemHolder) view.getTag();
            // a reused row drops the images of the previous group
            if (view.getId() != i) {
                int childCount = detailItemHolder.gridView.getChildCount();
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    View findViewById = detailItemHolder.gridView.getChildAt(childIndex).findViewById(
                            R.id.stamp);
                    if (findViewById instanceof AutoAttachRecyclingImageView) {
                        ((AutoAttachRecyclingImageView) findViewById).setImageBitmap(null);
                        Methods.logInfo("stampqbb", "lv position:" + i + "|gv position:" + childIndex
                                + "|setImageBitmap(null)");
                    }
                }
            }
        }
        // Set on every bind so the check above sees the row this view shows now. A view bound to
        // row 2 and reused for row 5 clears its images; reused again for row 5, it does not.
        view.setId(i);
        StampGroupInfo stampGroupInfo = (StampGroupInfo) this.fragment.groupInfos.get(i);
        // A new adapter on each bind. Its constructor may drop the ninth stamp from the group's
        // shared list, and the grid's click listener is replaced with one holding this adapter.
        StampCategoryFragment$GridViewAdapter gridViewAdapter = new StampCategoryFragment$GridViewAdapter(this.fragment, i);
        detailItemHolder.titleView.setText(stampGroupInfo.groupName);
        detailItemHolder.gridView.setAdapter(gridViewAdapter);
        detailItemHolder.gridView
                .setOnItemClickListener(new StampCategoryFragment$DetailLVAdapter$1(this,
                        gridViewAdapter));
        return view;
    }
}
