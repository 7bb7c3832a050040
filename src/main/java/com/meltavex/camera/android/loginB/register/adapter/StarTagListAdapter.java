/*
 * Adapter for a row of tag labels. setTags copies the strings, recomputes the width rule and
 * notifies. getView reuses a TagHolder, applies the shared fixed width when one was chosen, and
 * highlights the item at selectedPosition with the mark and the highlight color.
 */
package com.meltavex.camera.android.loginB.register.adapter;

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

public class StarTagListAdapter extends BaseAdapter {
    /** 选择位置*/
    public int selectedPosition;
    /** 标签 */
    private List<String> tags = new ArrayList<String>();
    private Context context;
    /** 标签宽度*/
    private int tagWidth;
    /** 是否定宽*/
    private boolean fixedWidth = false;
    /** Item 总数量*/
    private int size = 0;
    /** Item LayoutParams*/
    private RelativeLayout.LayoutParams tagLayoutParams;

    public StarTagListAdapter(Context context) {
        this.context = context;
        tagWidth = (int) context.getResources().getDimension(R.dimen.star_tag_width);
    }

    /**
     * 标签总宽度不超过屏幕宽度时平分屏幕宽度并定宽，否则不定宽
     */
    private void updateTagWidth() {
        // Fixed width applies only when all tags at the dimension width fit the screen. If
        // star_tag_width is 200 px on a 1080 px screen, 5 tags need 1000 px and get 1080 / 5 = 216
        // px each (integer division), while 6 tags need 1200 px and are not fixed. An empty list
        // is never fixed.
        size = tags.size();
        // Read again from the dimension because the previous call may have replaced tagWidth with
        // a share of the screen.
        tagWidth = (int) context.getResources().getDimension(R.dimen.star_tag_width);
        if (size > 0 && size * tagWidth <= Variables.screenWidthForPortrait) {
            tagWidth = Variables.screenWidthForPortrait / size;
            fixedWidth = true;
            // One LayoutParams object, tagWidth wide and as tall as the parent, is set on every
            // row's text view.
            tagLayoutParams = new RelativeLayout.LayoutParams(tagWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            fixedWidth = false;
        }
    }

    /**
     * 设置数据
     */
    public final void setTags(List<String> tags) {
        if (tags == null) {
            // Null is treated as an empty list.
            tags = new ArrayList<String>();
        }
        this.tags.clear();
        this.tags.addAll(tags);
        updateTagWidth();
        notifyDataSetChanged();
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
        String tag = (String) getItem(position);
        StarTagListAdapter$TagHolder mHolder;
        if (convertView == null) {
            mHolder = new StarTagListAdapter$TagHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.regb_change_taglist_item, null);
            mHolder.tagText = (TextView) convertView.findViewById(R.id.regb_third_tag_grid_item_tv);
            mHolder.selectedMark = convertView.findViewById(R.id.regb_third_tag_grid_item_line);
            convertView.setTag(mHolder);
        } else {
            mHolder = (StarTagListAdapter$TagHolder) convertView.getTag();
        }
        if (fixedWidth) {
            mHolder.tagText.setLayoutParams(tagLayoutParams);
        }
        // 选择标签效果 标签TextView颜色动态改变
        if (position == selectedPosition) {
            mHolder.selectedMark.setVisibility(View.VISIBLE);
            mHolder.tagText.setTextColor(context.getResources().getColor(R.color.tag_text_color_highlight));
        } else {
            mHolder.selectedMark.setVisibility(View.GONE);
            mHolder.tagText.setTextColor(context.getResources().getColor(R.color.tag_text_color));
        }
        // 设置text
        mHolder.tagText.setText(tag);

        return convertView;
    }

}
