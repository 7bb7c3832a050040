/*
 * Supplies a horizontal list with one text item per tag, each as wide as its measured text plus
 * padding on both sides. The first non-empty setTags call measures every tag with a TextPaint
 * sized from text_size_level3. If the tags would not fill the portrait screen width, it widens
 * itemPadding to share out the spare space; later calls only replace the tags. getView sizes each
 * item and its indicator with the same paint and highlights the item at selectedPosition.
 */
package com.meltavex.camera.android.discover;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.at.view.AbsHListView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class DiscoverOnLineStarTagAdapter extends BaseAdapter {
    /**
     * getView compares each position with this index, and setting it does not redraw items already
     * on screen.
     */
    public int selectedPosition;
    private Context context;
    private RelativeLayout.LayoutParams tagLayoutParams;
    private List<String> tags = new ArrayList();
    /**
     * Becomes true after the first padding computation, so later tag lists keep the padding and
     * row height found then.
     */
    private boolean sizesComputed = false;
    private TextPaint textPaint;
    /**
     * Space on each side of an item's text; starts at 10 dp and can only grow.
     */
    public int itemPadding;
    /**
     * getView reads only its height of 40 dp, and it is set only once sizes are computed.
     */
    private AbsHListView.LayoutParams itemLayoutParams;
    private int size;

    public DiscoverOnLineStarTagAdapter(Context context) {
        this.context = context;
        this.itemPadding = Methods.densityToPx(10);
        this.textPaint = new TextPaint();
        this.textPaint.setTextSize(context.getResources().getDimension(R.dimen.text_size_level3));
    }

    // Widens the side padding so that all tags together fill the screen width.
    private void measureItems() {
        int n = 0;
        int size = this.tags.size();
        for (int i = 0; i < size; i++) {
        	String value = tags.get(i);
        	n = (int) (n + textPaint.measureText(value));
        }
        // For a 1080 px screen, three tags measuring 480 px in total give (1080 - 480) / 6 = 100
        // px per side, so the items total 480 + 3 * 200 = 1080 px; a larger existing padding is
        // kept.
        if (this.itemPadding < (Variables.screenWidthForPortrait - n) / (this.tags.size() * 2)) {
            this.itemPadding = (Variables.screenWidthForPortrait - n) / (this.tags.size() * 2);
        }
        this.tags.size();
        this.itemLayoutParams = new AbsHListView.LayoutParams(this.itemPadding, Methods.densityToPx(40));
        this.sizesComputed = true;
    }

    public final void setTags(List<String> list) {
        // A null or empty list is ignored and the current tags stay, which also keeps the divisor
        // below above zero; neither branch calls notifyDataSetChanged.
        if (list != null && list.size() > 0) {
            this.tags.clear();
            this.tags.addAll(list);
            if (!this.sizesComputed) {
                int n = 0;
                int size = this.tags.size();
                for (int i = 0; i < size; i++) {
                	String value = tags.get(i);
                	n = (int) (n + textPaint.measureText(value));
                }
                if (this.itemPadding < (Variables.screenWidthForPortrait - n) / (this.tags.size() * 2)) {
                	this.itemPadding = (Variables.screenWidthForPortrait - n) / (this.tags.size() * 2);
                }
                this.tags.size();
                this.itemLayoutParams = new AbsHListView.LayoutParams(this.itemPadding, Methods.densityToPx(40));
                this.sizesComputed = true;
            }
        }
    }

    public int getCount() {
        return this.tags.size();
    }

    public Object getItem(int position) {
        return this.tags.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        String str = (String) getItem(position);
        DiscoverOnLineStarTagAdapter$TabHolder holder;
        // A new item stores its holder as the view's tag, so a recycled convertView skips the
        // findViewById calls.
        if (convertView == null) {
            holder = new DiscoverOnLineStarTagAdapter$TabHolder(this, (byte) 0);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.campus_humiture_item_view, null);
            holder.textView = (TextView) convertView.findViewById(R.id.campus_tag_textView);
            holder.indicator = convertView.findViewById(R.id.humiture_indicator_view);
            convertView.setTag(holder);
        } else {
            holder = (DiscoverOnLineStarTagAdapter$TabHolder) convertView.getTag();
        }
        if (position == this.selectedPosition) {
            // 0 and 8 are View.VISIBLE and View.GONE, so only the selected item shows its
            // indicator.
            holder.indicator.setVisibility(0);
            holder.textView.setTextColor(this.context.getResources().getColor(R.color.humiture_tag_text_selected));
        } else {
            holder.indicator.setVisibility(8);
            holder.textView.setTextColor(this.context.getResources().getColor(R.color.common_text_color));
        }
        this.tagLayoutParams = (RelativeLayout.LayoutParams) holder.indicator.getLayoutParams();
        // The indicator takes the text width, and the item adds itemPadding on both sides; the
        // cast requires the indicator's parent to be a RelativeLayout.
        this.tagLayoutParams.width = (int) this.textPaint.measureText(str);
        holder.indicator.setLayoutParams(this.tagLayoutParams);
        AbsHListView.LayoutParams itemParams = new AbsHListView.LayoutParams(this.tagLayoutParams.width + (this.itemPadding * 2), this.itemLayoutParams.height);
        convertView.setLayoutParams(itemParams);
        holder.textView.setText(str);
        return convertView;
    }
}
