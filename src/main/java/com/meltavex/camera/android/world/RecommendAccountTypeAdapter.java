/*
 * Shows a list of SubscribeTabItem types as rows with a name and a check icon that marks the
 * selected row. The list starts empty and is filled by setItems, which replaces its contents and
 * refreshes the view. getView builds or reuses a row, sizes and sets its text, and shows the check
 * icon only when the row's position equals gloablPosition. Tapping a title calls
 * beforeChangeType2, and for a different row also passes that item to onChangeType, moves
 * gloablPosition there and redraws so the check icon follows.
 */
package com.meltavex.camera.android.world;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.RBaseAdapter;

import java.util.ArrayList;
import java.util.Vector;

public class RecommendAccountTypeAdapter extends RBaseAdapter{

    private static String TAG;

    /**
     * Backing list for getCount, getItem and getView; the same list object is cleared and refilled
     * by setItems, so list positions are row positions.
     */
    ArrayList<SubscribeTabItem> items = new ArrayList<SubscribeTabItem>();

    /**
     * May be null; the click handler checks it before each call.
     */
    RecommendSubscribeAccountFragment$ChangeTypeListener changeTypeListener;

    public RecommendAccountTypeAdapter(ArrayList<Object> items, View titleView,View footerView,Activity activity, ListView listView, RecommendSubscribeAccountFragment$ChangeTypeListener changeTypeListener) {
        // The superclass gets nulls for its list and views; row count and contents come from the
        // items field through the overridden getCount and getItem.
        super(null, null,null, activity, listView);
        this.changeTypeListener = changeTypeListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
        return items.get(position);
    }

    private void bindItemView(View v,final int selectedPosition){
        v.setClickable(true);
        final ViewHolder holder=(ViewHolder)v.getTag();

        // names of four or more characters get the smaller text size
        if(TextUtils.isEmpty(items.get(selectedPosition).name)){
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        }else{
            if(items.get(selectedPosition).name.length()>=4){
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }else {
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }


        if(!TextUtils.isEmpty(items.get(selectedPosition).name)) {
            holder.titleView.setText(items.get(selectedPosition).name);
        }
        if(selectedPosition==gloablPosition){
            holder.checkIcon.setVisibility(View.VISIBLE);
        }else{
            holder.checkIcon.setVisibility(View.GONE);
        }
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(changeTypeListener!=null){
                    changeTypeListener.beforeChangeType2();
                }
                if(selectedPosition!=gloablPosition&&changeTypeListener!=null&&items!=null){
                    changeTypeListener.onChangeType(items.get(selectedPosition));

                    gloablPosition = selectedPosition;
                    RecommendAccountTypeAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Copies each element reference from the Vector into items; a null Vector leaves the list
     * empty. gloablPosition is kept, so with it at 3 and two new items no row shows the check
     * icon.
     */
    public final void setItems(Vector<SubscribeTabItem> mItems) {
        items.clear();
        if(mItems!=null){
            for(SubscribeTabItem pItem : mItems){
                items.add(pItem);
            }
        }
        notifyDataSetChanged();
    }

    // position of the currently selected type
    int gloablPosition = 0;
    /**
     * Builds one row: reuses the view and its ViewHolder tag when given, otherwise inflates the
     * layout and stores a new ViewHolder as the tag.
     */
    @Override
    public View getView(final int selectedPosition, View v, ViewGroup position) {

        if (v == null) {
            ViewHolder holder = new ViewHolder();
            v = layoutInflater.inflate(R.layout.adapter_recommend_account_type_item, null);
            holder.titleView=(TextView)v.findViewById(R.id.titleView);
            holder.checkIcon=(ImageView)v.findViewById(R.id.checkIcon);
            v.setTag(holder);
        }
        v.setClickable(true);
        final ViewHolder holder=(ViewHolder)v.getTag();

        // names of four or more characters get the smaller text size
        if(TextUtils.isEmpty(items.get(selectedPosition).name)){
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        }else{
            // For example, a six-letter name gets 13sp, a three-letter name 16sp, and an empty or
            // null name also 16sp.
            if(items.get(selectedPosition).name.length()>=4){
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }else {
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }

        if(!TextUtils.isEmpty(items.get(selectedPosition).name)) {
            holder.titleView.setText(items.get(selectedPosition).name);
        } else {
            // A reused view may still hold the previous row's name, so it is cleared here.
            holder.titleView.setText("");
        }
        // The icon is set both ways because a reused view may carry the previous row's state.
        if(selectedPosition==gloablPosition){
            holder.checkIcon.setVisibility(View.VISIBLE);
        }else{
            holder.checkIcon.setVisibility(View.GONE);
        }
        // Set on every call so the captured position matches the row the view now shows.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(changeTypeListener!=null){
                    changeTypeListener.beforeChangeType2();
                }
                // With gloablPosition 0, tapping row 2 sends item 2 to onChangeType and sets
                // gloablPosition to 2; tapping row 2 again only runs beforeChangeType2.
                if(selectedPosition!=gloablPosition&&changeTypeListener!=null&&items!=null){
                    changeTypeListener.onChangeType(items.get(selectedPosition));

                    gloablPosition = selectedPosition;
                    // Redraws all rows so the old row hides its check icon and the new row shows
                    // it.
                    RecommendAccountTypeAdapter.this.notifyDataSetChanged();
                }
            }
        });
        return v;
    }

    /**
     * Caches the row's two child views so findViewById runs only when a row is inflated.
     */
    private class ViewHolder {
        TextView titleView;
        ImageView checkIcon;
    }
}
