/*
 * Shows LiveDataItems two per row in the follow list. setItems copies the list and buildRows
 * splits it into pairs. getView binds each pair to a left and a right LiveAggregateHotViewCtrl,
 * hides the right half for a single-item row, and pads only the last row at the bottom. getCount
 * and getItem work on rows, not on items.
 */
package com.meltavex.camera.android.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表的adapter
 */
public class LiveAggregateFollowItemAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<LiveDataItem> items = new ArrayList<LiveDataItem>();
	/**
	 * Each inner list holds one or two items in their original order. It is derived from items, so
	 * it must be rebuilt whenever items changes.
	 */
	private List<List<LiveDataItem>> rows = new ArrayList<List<LiveDataItem>>();
	private int entrySource;
    
    private BaseActivity baseActivity;
    
    /**
     * Pairs items in order. For example, 5 items give rows [0,1], [2,3] and [4], so getCount
     * returns 3. Only the last row can hold a single item.
     */
    private void buildRows() {

        if (rows != null) {
        	
            rows.clear();
        }
        
        int iSize = items.size();
        if (items != null) {
        	
            for (int i = 0; i < iSize; i += 2) {
            	
                List<LiveDataItem> line = new ArrayList<LiveDataItem>();

                line.add(items.get(i));
                if (i + 1 < iSize) {
                    line.add(items.get(i + 1));
                }

                rows.add(line);
            }
        }
    }

    public LiveAggregateFollowItemAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }

    public final void setEntrySource(int entrySource) {
    }
    
    /**
     * A null or empty list returns early, so the current rows stay on screen. Otherwise the list
     * is invalidated, refilled, split into rows, and then reported as changed.
     */
    public final void setItems(List<LiveDataItem> list) {
    	
        if (list == null || list.size() <= 0) {
        	
            return;
        }

        items.clear();
        notifyDataSetInvalidated();
        
        items.addAll(list);

        buildRows();

        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
    	
        // Counts rows, so 5 items give 3.
        return rows != null ? rows.size() : 0;        
    }

    @Override
    public Object getItem(int position) {
    	
        // Returns the row's list of one or two items, not a single LiveDataItem.
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
    	
        return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		
		LiveAggregateFollowItemAdapter$LiveListLineViewHolder holder = null;
        if (convertView == null) {
        	
            holder = new LiveAggregateFollowItemAdapter$LiveListLineViewHolder(this);
            
            // Passing the parent with attach false keeps the root's layout params without
            // attaching the view; the list attaches it itself.
            convertView = inflater.inflate(R.layout.live_follow_item_adapter, parent, false);
            
            holder.leftCtrl = new LiveAggregateHotViewCtrl(1);
            holder.rightCtrl = new LiveAggregateHotViewCtrl(1);
            
            ViewGroup entry = (ViewGroup) convertView.findViewById(R.id.left_container);
            holder.leftCtrl.initView(entry);
            
            entry = (ViewGroup) convertView.findViewById(R.id.right_container);
            holder.rightCtrl.initView(entry);

            convertView.findViewById(R.id.hot_title_container);

            holder.rightContainer = (ViewGroup) convertView.findViewById(R.id.right_layout);

            convertView.setTag(holder);

        } else {

            Object tag = convertView.getTag();

            if (tag != null) {
                holder = (LiveAggregateFollowItemAdapter$LiveListLineViewHolder) tag;

            } else {
                convertView = null;
            }
        }
        if (holder != null) {
        	
            // Every row has at least one item, so get(0) is always valid.
            List<LiveDataItem> line = rows.get(position);

            LiveDataItem leftItem = line.get(0);

            if (leftItem != null) {
                
            	holder.leftCtrl.bindItem(leftItem, position);
            }

            // Two items: the right half is shown again, since a recycled row may have had it
            // hidden.
            if (line.size() > 1) {

                LiveDataItem rightItem = line.get(1);
                holder.rightCtrl.bindItem(rightItem, position);
                holder.rightContainer.setVisibility(View.VISIBLE);
                
                // When the two items differ in hasDonorInfo, the one without the flag has its
                // bottom layer hidden. INVISIBLE keeps its space, so both halves stay the same
                // height.
                if (leftItem != null && leftItem.hasDonorInfo && !rightItem.hasDonorInfo) {

                    holder.rightCtrl.hideBottomLayer(View.INVISIBLE);
                    
                } else if (leftItem != null && !leftItem.hasDonorInfo && rightItem.hasDonorInfo) {

                    holder.leftCtrl.hideBottomLayer(View.INVISIBLE);
                }
            } else {

                // INVISIBLE keeps the right half's space in the layout, so the single left item
                // keeps its place.
                holder.rightContainer.setVisibility(View.INVISIBLE);
            }

            // Views move between positions, so the 10-density bottom padding is set on the last
            // row and cleared on every other row.
            if (position == rows.size() - 1) {

                convertView.setPadding(0, 0, 0, Methods.densityToPx(10));
            } else {

                convertView.setPadding(0, 0, 0, 0);
            }
        }
        
        return convertView;
    }
}
