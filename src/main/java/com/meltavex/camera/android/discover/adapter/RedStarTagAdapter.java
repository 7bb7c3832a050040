/*
 * Shows a list of tag strings, each with a selection indicator. The first non-empty tag list
 * decides the layout: tags either share the screen width equally or keep their default width.
 * getView colours the tag at selectedPosition green and shows its indicator, while the other tags
 * use the normal colour.
 */
package com.meltavex.camera.android.discover.adapter;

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

public class RedStarTagAdapter extends BaseAdapter {

    private Context context;
    private List<String> tags = new ArrayList<String>();
    /**
     * tagWidth starts at the dimension resource. When the tags fit on screen, it is overwritten
     * with an equal share of the screen width.
     */
    private int tagWidth;
    private RelativeLayout.LayoutParams tagLayoutParams;

    /**
     * tag是否会充满全屏
     */
    private boolean fixedWidth = false;
    private int size = 0;
    /**
     * Once this is true, later setTags calls keep the layout computed for the first list.
     */
    private boolean dataLoaded = false;
    /**
     * Callers that change this must call notifyDataSetChanged for the highlight to move.
     */
    public int selectedPosition;

    public RedStarTagAdapter(Context context) {
        this.context = context;
        tagWidth = (int) context.getResources().getDimension(R.dimen.live_discover_tag_width);
    }

    /**
     * Tags are stretched when their combined default width fits the screen. For example, 4 tags of
     * 200 px on a 1080 px screen take 800 px, which fits, so each becomes 1080 / 4 = 270 px. With
     * 6 tags, 1200 px does not fit, so the default widths are kept.
     */
    private void computeTagLayout() {
        size = tags.size();
        if (size * tagWidth <= Variables.screenWidthForPortrait) {
            // Integer division can leave a few pixels unused. For example, 1000 / 3 = 333 leaves 1
            // px.
            tagWidth = Variables.screenWidthForPortrait / size;
            fixedWidth = true;
            tagLayoutParams = new RelativeLayout.LayoutParams(tagWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            fixedWidth = false;
        }
        dataLoaded = true;
    }

    public final void setTags(List<String> tagList) {
        // A null or empty list is ignored and the current tags stay. Because of this, size is
        // never 0 when computeTagLayout divides by it.
        if (tagList != null && tagList.size() > 0) {
            tags.clear();
            tags.addAll(tagList);
            if (!dataLoaded) {
                this.computeTagLayout();
            }
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String text = (String) this.getItem(position);

        RedStarTagAdapter$TagHolder holder;
        if (convertView == null) {
            holder = new RedStarTagAdapter$TagHolder(this, (byte) 0);
            convertView = LayoutInflater.from(context).inflate(R.layout.red_star_tag_item_layout, null);
            holder.tagText = (TextView) convertView.findViewById(R.id.tag_text);
            holder.selectedIndicator = convertView.findViewById(R.id.red_star_tag_selected);
            convertView.setTag(holder);
        } else {
            holder = (RedStarTagAdapter$TagHolder) convertView.getTag();
        }

        // One shared LayoutParams instance is applied to every row when stretching is on.
        // Otherwise the layout file's width is used.
        if (fixedWidth) {
            holder.tagText.setLayoutParams(tagLayoutParams);
        }

        // Both the indicator and the text colour are set in each branch, so a reused row never
        // keeps an old highlight.
        if (position == selectedPosition) {
            holder.selectedIndicator.setVisibility(View.VISIBLE);
            holder.tagText.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            holder.selectedIndicator.setVisibility(View.GONE);
            holder.tagText.setTextColor(context.getResources().getColor(R.color.red_star_tag_text_normal_color));
        }

        holder.tagText.setText(text);
        return convertView;
    }
}
