/*
 * Shows a flat list of items as rows of up to four slots, so each list position stands for one row
 * of rowCount items. getView reuses or builds a row holder, fills the occupied slots through
 * bindItem and passes the remaining empty slots to bindRow, and subclasses decide how each slot
 * looks. The first row has its padding removed. Other rows get back the padding taken from the
 * first inflated layout. setData replaces the items and refreshes the list, and setRowCount limits
 * the slots per row to four.
 */
package com.meltavex.camera.android.loginB.register.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;

import java.util.ArrayList;

public abstract class CommendRecommendFriendAdapter<T> extends BaseAdapter {
    /**
     * Index k in each of these arrays is the view id for slot k within a row.
     */
    protected static final int[] layoutIds = new int[]{R.id.recommend_friend_layout,
            R.id.recommend_friend_layout2, R.id.recommend_friend_layout3, R.id.recommend_friend_layout4};
    protected static final int[] imageIds = new int[]{R.id.recommend_img,
            R.id.recommend_img2, R.id.recommend_img3, R.id.recommend_img4};
    protected static final int[] titleIds = new int[]{R.id.recommend_title,
            R.id.recommend_title2, R.id.recommend_title3, R.id.recommend_title4};
    protected static final int[] subTextIds = new int[]{R.id.recommend_txt,
            R.id.recommend_txt2, R.id.recommend_txt3, R.id.recommend_txt4};
    protected static final int[] checkIds = new int[]{R.id.recommend_choice,
            R.id.recommend_choice2, R.id.recommend_choice3, R.id.recommend_choice4};
    private ArrayList<T> items = new ArrayList();
    LayoutInflater inflater;
    private Context mContext;
    public LoadOptions options = null;
    int rowCount = 1;
    /**
     * Padding of the inflated layout, taken once before any row changes it, so that rows after the
     * first can restore it.
     */
    private int[] rowPadding;

    public abstract void bindItem(CommendRecommendFriendAdapter$RecommendHolder recommendHolder,
            int i, T t, View view);

    public abstract void bindRow(CommendRecommendFriendAdapter$RecommendHolder recommendHolder,
            int i);

    public CommendRecommendFriendAdapter(Context context,LayoutInflater inflater) {
        this.inflater = inflater;
        options = new LoadOptions();
        options.stubImage = 2130837879;
        options.imageOnFail = 2130837879;
    }

    public int getCount() {
        // Example: 10 items with rowCount 4 give ceil(2.5) = 3 rows.
        return this.items == null ? 0 : (int) Math.ceil(((float) this.items.size())
                / ((float) this.rowCount));
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CommendRecommendFriendAdapter$RecommendHolder holder;
        if (convertView == null) {
            holder = new CommendRecommendFriendAdapter$RecommendHolder(this);
            convertView = holder.root;
            if (this.rowPadding == null) {
                this.rowPadding = new int[]{convertView.getPaddingLeft(), convertView.getPaddingTop(),
                        convertView.getPaddingRight(), convertView.getPaddingBottom()};
            }
            convertView.setTag(holder);
        } else {
            holder = (CommendRecommendFriendAdapter$RecommendHolder) convertView.getTag();
        }
        // Example: 10 items, rowCount 4, position 2 gives 10 - 8 = 2 filled slots, and slots 2 and
        // 3 go to bindRow. At position 0, 10 is at least 4, so the count is clamped to a full row.
        int countInRow = this.items.size() - (this.rowCount * position);
        if (countInRow < 0 || countInRow >= this.rowCount) {
            countInRow = this.rowCount;
        }
        // Padding is set on every bind because a recycled view that was row 0 may come back at a
        // later position.
        if (position == 0) {
            convertView.setPadding(0, 0, 0, 0);
        } else if (this.rowPadding != null) {
            convertView.setPadding(this.rowPadding[0], this.rowPadding[1], this.rowPadding[2],
                    this.rowPadding[3]);
        }
        int i;
        for (i = 0; i < countInRow; i++) {
            // The item index is rowCount * position + i, which walks the flat list row by row.
            bindItem(holder, i, this.items.get((this.rowCount * position) + i), convertView);
        }
        for (i = countInRow; i < this.rowCount; i++) {
            bindRow(holder, i);
        }
        return convertView;
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not show until setData is called again.
     */
    public final void setData(ArrayList<T> data) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.clear();
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Counts above 4 are capped because only four sets of slot ids exist.
     */
    public final void setRowCount(int count) {
        if (count > 4) {
            this.rowCount = 4;
        } else {
            this.rowCount = count;
        }
    }
}
