/*
 * Shows a flat list of star models as rows of two cards, where row i takes models 2i and 2i+1.
 * setData replaces the whole list and clearData empties it; both notify the list so it asks
 * getCount and getView again. getView inflates a row layout only when no view is passed in, keeps
 * its holder in the view tag, and binds the pair on every call, hiding the right card when the row
 * has a single model.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.model.PopularityPopStarModel;
import com.meltavex.camera.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsfeedPopularityListAdapter extends BaseAdapter {
    private BaseActivity activity;
    private LayoutInflater inflater;
    private List<PopularityPopStarModel> popStarModels = new ArrayList<>();

    public NewsfeedPopularityListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Appends to the end of the flat list, so an odd old last row gets its right card filled and
     * new rows follow it.
     */
    private void addModels(List<PopularityPopStarModel> list) {
        this.popStarModels.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Applies the same pair binding as getView to a given holder: binds whichever models are
     * non-null and shows the right container only when a right model exists.
     */
    private static void bindLine(NewsfeedPopularityListAdapter$PopularityListLineViewHolder holder, PopularityPopStarModel leftModel, PopularityPopStarModel rightModel) {
        if (holder != null) {
            if (leftModel != null) {
                holder.leftCtrl.bind(leftModel);
            }
            if (rightModel != null) {
                holder.rightCtrl.bind(rightModel);
                holder.rightContainer.setVisibility(View.VISIBLE);
                return;
            }
            holder.rightContainer.setVisibility(View.INVISIBLE);
        }
    }

    private int getSize() {
        return this.popStarModels.size();
    }

    /**
     * After clearing, getCount returns 0, so the list shows no rows.
     */
    public final void clearData() {
        this.popStarModels.clear();
        notifyDataSetChanged();
    }

    // Two stars per line
    public int getCount() {
        // Rounds up so an odd last model gets its own row: 5 models give ceil(2.5) = 3 rows, the
        // last holding only model 4; 0 models give 0 rows.
        return (int) Math.ceil(this.popStarModels.size() / 2.0);
    }

    /**
     * Indexes the flat model list, not rows; getView passes 2 * position and 2 * position + 1, and
     * an index at or past the size throws IndexOutOfBoundsException.
     */
    public Object getItem(int position) {
        return this.popStarModels.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // For any row below getCount, index 2 * position is inside the list, because the row count
        // rounds up.
        PopularityPopStarModel leftPopstar = (PopularityPopStarModel) getItem(position * 2);
        // For the last row of an odd list, such as row 2 of 5 models, index 5 equals the size, so
        // the right model is null instead of read past the end.
        PopularityPopStarModel rightPopstar = position * 2 + 1 >= this.popStarModels.size() ? null : (PopularityPopStarModel) getItem((position * 2) + 1);
        NewsfeedPopularityListAdapter$PopularityListLineViewHolder holder;
        // A fresh row is inflated without attaching to parent, since the list adds the returned
        // view itself; then one controller is wired to each card view.
        if (convertView == null) {
            holder = new NewsfeedPopularityListAdapter$PopularityListLineViewHolder(this);
            convertView = this.inflater.inflate(R.layout.list_cell_feed_popularity_star_line, parent, false);
            holder.leftCtrl = new NewsfeedListPopStarViewCtrl();
            holder.rightCtrl = new NewsfeedListPopStarViewCtrl();
            ViewGroup leftView = (ViewGroup) convertView.findViewById(R.id.left_card_view);
            ViewGroup rightView = (ViewGroup) convertView.findViewById(R.id.right_card_view);
            holder.leftCtrl.initView(leftView);
            holder.rightCtrl.initView(rightView);
            convertView.findViewById(R.id.left_card_container);
            holder.rightContainer = (ViewGroup) convertView.findViewById(R.id.right_card_container);
            // Storing the holder in the tag lets a recycled row skip inflation and view lookups on
            // later calls.
            convertView.setTag(holder);
        } else {
            holder = (NewsfeedPopularityListAdapter$PopularityListLineViewHolder) convertView.getTag();
        }
        // Recycled and fresh rows are bound the same way; the right container's visibility is set
        // on every call because a recycled row may last have shown a full pair.
        if (holder != null) {
            if (leftPopstar != null) {
                holder.leftCtrl.bind(leftPopstar);
            }
            if (rightPopstar != null) {
                holder.rightCtrl.bind(rightPopstar);
                holder.rightContainer.setVisibility(View.VISIBLE);
            } else {
                holder.rightContainer.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Clears before copying, so no earlier models remain; the caller's elements are copied into
     * the adapter's own list.
     */
    public final void setData(List<PopularityPopStarModel> models) {
        this.popStarModels.clear();
        this.popStarModels.addAll(models);
        notifyDataSetChanged();
    }
}
