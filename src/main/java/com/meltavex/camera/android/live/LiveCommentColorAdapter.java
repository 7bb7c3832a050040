/*
 * Supplies a list of color strings to an AdapterView, one cell per string. Each cell fills a
 * rounded swatch with its color and shows a check mark only on the entry equal to the selected
 * color given at construction. Cells are reused through a ViewHolder stored as the view's tag, so
 * getView must rebind both the swatch and the check on every call.
 */
package com.meltavex.camera.android.live;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

public class LiveCommentColorAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<String> colorList;
    private String selectedColor;

    public LiveCommentColorAdapter(Context context, ArrayList<String> colorList, String selectedColor) {
        this.context = context;
        this.colorList = colorList;
        this.selectedColor = selectedColor;
    }

    @Override
    public int getCount() {
        return colorList.size();
    }

    @Override
    public Object getItem(int i) {
        return colorList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.live_comment_color_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.colorView = ((ImageView)convertView.findViewById(R.id.recycle_live_color_img));
            holder.checkView = ((ImageView)convertView.findViewById(R.id.recycle_live_chose_check));
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        String color = colorList.get(position);
        holder.colorView.setBackgroundDrawable(createColorBackground(Color.parseColor(color)));
        // This is an exact string match, so "#FFFFFF" and "#ffffff" count as different colors and
        // the check would not show.
        if (color.equals(selectedColor)) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView colorView;
        ImageView checkView;
    }

    /**
     * Builds a new drawable on each call: the fill color, a corner radius of 13 dp converted to
     * pixels, and a 1-pixel border in a fixed color.
     */
    private static GradientDrawable createColorBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        int densityToPx = Methods.densityToPx(13);
        int borderColor = Color.parseColor("#c8c8c8");
        drawable.setColor(color);
        drawable.setCornerRadius(densityToPx);
        drawable.setStroke(1, borderColor);
        return drawable;
    }
}
