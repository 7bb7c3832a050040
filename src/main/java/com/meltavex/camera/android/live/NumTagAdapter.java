/*
 * Adapts a list of ConfigNumDataInfo entries to rows that read "x" plus the entry's count, and
 * marks the row at selectedIndex as selected. Rows reuse their views through TagHolder.
 */
package com.meltavex.camera.android.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.live.model.ConfigNumDataInfo;

import java.util.ArrayList;
import java.util.List;

public class NumTagAdapter extends BaseAdapter {

    private Context context;

    private List<ConfigNumDataInfo> tagList = new ArrayList<ConfigNumDataInfo>();

    /**
     * Only getView reads this, so after changing it the caller must call notifyDataSetChanged for
     * the rows to update.
     */
    public int selectedIndex = 0;

    public NumTagAdapter(Context context) {
        this.context = context;
    }


    /**
     * A null or empty list is ignored and the current items stay; otherwise the entries are copied
     * into the adapter's own list.
     */
    public final void setItems(List<ConfigNumDataInfo> tagList) {
        if (tagList != null && tagList.size() > 0) {
            this.tagList.clear();
            this.tagList.addAll(tagList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return tagList.size();
    }

    @Override
    public Object getItem(int position) {
        return tagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConfigNumDataInfo tag = (ConfigNumDataInfo) getItem(position);

        TagHolder holder = null;

        if (convertView == null) {
            holder = new TagHolder();
            // A recycled row keeps its holder in the view tag, so the view lookup happens once per
            // row view.
            convertView = LayoutInflater.from(context).inflate(R.layout.live_give_gift_item, null);
            holder.tagText = (TextView) convertView.findViewById(R.id.give_gift_text);

            convertView.setTag(holder);
        } else {
            holder = (TagHolder) convertView.getTag();
        }

        if (selectedIndex == position) {
            holder.tagText.setSelected(true);
        } else {
            holder.tagText.setSelected(false);
        }
        // A count of 10 shows as "x10".
        holder.tagText.setText("x" + tag.count);


        return convertView;
    }

}
