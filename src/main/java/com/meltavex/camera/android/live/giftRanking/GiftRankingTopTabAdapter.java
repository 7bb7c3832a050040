/*
 * Adapts a list of tab titles into equal-width tab views that fill the portrait screen width.
 * setTabNames copies the names and, on its first non-empty call, fixes a single tab width and
 * layout params that getView then reuses for every row. getView inflates or recycles a row,
 * applies that width, and highlights the row at selectedPosition with a visible indicator and the
 * select color. Other rows get a hidden indicator and black text. selectedPosition is a public
 * field, so changing it only shows after the views are bound again.
 */
package com.meltavex.camera.android.live.giftRanking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class GiftRankingTopTabAdapter extends BaseAdapter {
    private Context context;
    private List<String> tabNames = new ArrayList();
    /**
     * Zero-based index of the highlighted tab; it is compared directly with the position in
     * getView.
     */
    public int selectedPosition;
    private RelativeLayout.LayoutParams itemLayoutParams;
    /**
     * Starts as the width requested by the constructor; setTabNames replaces it with the final
     * per-tab width.
     */
    public int tabWidth;
    private int size = 0;
    private boolean sizeComputed = false;

    public GiftRankingTopTabAdapter(Context context, int width) {
        this.context = context;
        this.tabWidth = width;
    }

    private void computeTabWidth() {
        this.size = this.tabNames.size();
        if (this.size * this.tabWidth > Variables.screenWidthForPortrait) {
            while (this.size * this.tabWidth > Variables.screenWidthForPortrait) {
                this.size--;
            }
        }
        this.tabWidth = Variables.screenWidthForPortrait / this.size;
        this.itemLayoutParams = new RelativeLayout.LayoutParams(this.tabWidth, -1);
        this.sizeComputed = true;
    }

    /**
     * A null or empty list is ignored, so the previous names and width stay in place. The method
     * does not call notifyDataSetChanged itself.
     */
    public final void setTabNames(List<String> tabNameArray) {
        if (tabNameArray == null || tabNameArray.size() <= 0) {
            return;
        }
        // Names are copied into the adapter's own list, so later changes to the caller's list do
        // not reach the adapter.
        this.tabNames.clear();
        this.tabNames.addAll(tabNameArray);
        // The width is fixed only once, so later calls with a different tab count keep the first
        // width.
        if (!this.sizeComputed) {
            this.size = this.tabNames.size();
            if (this.size * this.tabWidth > Variables.screenWidthForPortrait) {
                // This drops tabs from the count until they fit the screen. For example, with a
                // 1080 screen, a requested width of 300 and 5 tabs: 1500, then 1200, then 900,
                // giving 3 and a width of 360. The size > 1 guard keeps the divisor at least 1.
                while (this.size > 1 && this.size * this.tabWidth > Variables.screenWidthForPortrait) {
                    this.size--;
                }
            }
            this.tabWidth = Variables.screenWidthForPortrait / this.size;
            // The -1 height is MATCH_PARENT, so each title fills the row height at the computed
            // width.
            this.itemLayoutParams = new RelativeLayout.LayoutParams(this.tabWidth, -1);
            this.sizeComputed = true;
        }
    }

    @Override
    public int getCount() {
        return this.tabNames.size();
    }

    @Override
    public Object getItem(int position) {
        return this.tabNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String tabName = (String) getItem(position);
        GiftRankingTopTabAdapter$TabHolder holder = null;
        if (convertView == null) {
            holder = new GiftRankingTopTabAdapter$TabHolder(this, (byte) 0);
            // Inflating with a null parent means the layout params from the item XML's root are
            // not applied. The width comes from itemLayoutParams instead.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.live_gift_ranking_indicator_item, (ViewGroup) null);
            holder.titleView = (TextView) convertView.findViewById(R.id.texttitle);
            holder.indicatorView = convertView.findViewById(R.id.indicator);
            convertView.setTag(holder);
        } else {
            holder = (GiftRankingTopTabAdapter$TabHolder) convertView.getTag();
        }
        // Applied on every bind, so recycled views also get the fixed tab width.
        holder.titleView.setLayoutParams(this.itemLayoutParams);
        if (position == this.selectedPosition) {
            holder.indicatorView.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(this.context.getResources().getColor(R.color.select_end));
        } else {
            holder.indicatorView.setVisibility(View.GONE);
            holder.titleView.setTextColor(this.context.getResources().getColor(R.color.common_black));
        }
        holder.titleView.setText(tabName);
        return convertView;
    }
}
