/*
 * Supplies a row of tab titles to a list-style view and gives every tab the same width, so the
 * tabs that fit split the portrait screen width evenly. setTabs copies the titles and, on its
 * first non-empty call, computes that width. getView then applies the width to each row. It colors
 * the tab at selectedPosition red with its indicator shown, and every other tab grey with the
 * indicator hidden. Callers set selectedPosition directly and must refresh the view themselves for
 * the change to show.
 */
package com.meltavex.camera.android.like.likeRanking;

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

public class LikeRankingTopTabAdapter extends BaseAdapter {


    /**
     * Index drawn as selected; getView reads it on every call, and nothing in this class assigns
     * it.
     */
    public  int selectedPosition;
    private Context context;

    //单个tab的宽度
    public int tabWidth;

    /**
     * The width passed in is only a starting value; calculateTabWidth replaces it with each tab's
     * share of the screen.
     */
    public LikeRankingTopTabAdapter(Context context,int width) {
        this.context = context;
        this.tabWidth = width;
    }
    private RelativeLayout.LayoutParams itemLayoutParams;
    private List<String> tabTitles = new ArrayList<String>();

    private int size = 0;

    /**
     * Set once the width has been computed, so later setTabs calls keep the first width even if
     * the tab count changes.
     */
    private boolean layoutReady = false;

    /**
     * Counts how many tabs of the current width fit the portrait screen, then widens them to fill
     * it. For example, with a 1080 screen, width 300 and five tabs, 1500 and 1200 exceed 1080 but
     * 900 fits, so size is 3 and the width becomes 360. Three tabs of width 200 already fit and
     * also become 360 each. The title list must not be empty.
     */
    private void calculateTabWidth() {
        size = tabTitles.size();
        if (size * tabWidth > Variables.screenWidthForPortrait) {
            while (size * tabWidth > Variables.screenWidthForPortrait) {
                size--;
            }
        }
        tabWidth = Variables.screenWidthForPortrait / size;
        itemLayoutParams = new RelativeLayout.LayoutParams(tabWidth, RelativeLayout.LayoutParams.FILL_PARENT);
        layoutReady = true;
    }

    public final void setTabs(List<String> list) {
        if (list != null && list.size() > 0) {
            tabTitles.clear();
            tabTitles.addAll(list);
            if (!layoutReady) {
                calculateTabWidth();
            }
        }
    }

    @Override
    public int getCount() {
        return tabTitles.size();
    }

    @Override
    public Object getItem(int position) {
        return tabTitles.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LikeRankingTopTabAdapter$TabHolder holder = null;
        String tag = (String) getItem(position);
        if (convertView == null) {
            holder = new LikeRankingTopTabAdapter$TabHolder(this, (byte) 0);
            // Inflated without a parent, so the row's own root layout params from the layout file
            // are not applied; the width comes from itemLayoutParams below.
            convertView = LayoutInflater.from(context).inflate(R.layout.like_share_ranking_top_tab_item, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.root_title);
            holder.indicatorView = convertView.findViewById(R.id.root_indicator);
            convertView.setTag(holder);
        } else {
            holder = (LikeRankingTopTabAdapter$TabHolder) convertView.getTag();
        }


        // Applied on every bind so recycled rows also get the computed width; itemLayoutParams
        // stays null until setTabs has run with a non-empty list.
        holder.titleView.setLayoutParams(itemLayoutParams);

        if (position == selectedPosition) {
            holder.indicatorView.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.indicatorView.setVisibility(View.GONE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.grey));
        }

        holder.titleView.setText(tag);

        return convertView;
    }
}
