/*
 * Backs a list of token-money bill entries, either recharges (type 0) or deductions (type 1).
 * setData swaps in a new list and type, then refreshes. getView reuses item views through a
 * ViewHolder stored as the view's tag, chooses the decorative rows by position, and binds time,
 * count, status and description. Tapping an item opens ConsumeDetailFragment with the current type
 * and that entry, under the keys that fragment reads.
 */
package com.meltavex.camera.android.tokenmoney;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.BaseActivity;

import java.util.ArrayList;

public class TokenMoneyConsumeAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference; a null list counts as empty.
     */
    ArrayList<TokenMoneyConsumeData> dataList;
    int mType = 0; //0表示充值明细，1表示扣除明细
    /**
     * Used as the Context that launches the detail page.
     */
    BaseActivity activity;

    public TokenMoneyConsumeAdapter(BaseActivity activity, Context context,
            ArrayList<TokenMoneyConsumeData> data, int type) {
        mContext = context;
        this.activity = activity;
        this.dataList = data;
        this.mType = type;
    }

    /**
     * notifyDataSetChanged makes the list call getView again with the new list and type.
     */
    public final void setData(ArrayList<TokenMoneyConsumeData> data, int type) {
        dataList = data;
        mType = type;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final ViewHolder h;
        // A row is inflated only when no recycled view is offered; otherwise the holder cached in
        // the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.consume_info_item_layout,
                    null);
            holder.description = (TextView) convertView.findViewById(R.id.item_description);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.countText = (TextView) convertView.findViewById(R.id.item_count);
            holder.status = (TextView) convertView.findViewById(R.id.item_status);
            holder.middleRow = (LinearLayout) convertView.findViewById(R.id.middle_row);
            holder.bottomRow = (LinearLayout) convertView.findViewById(R.id.bottom_row);
            holder.topRow = (LinearLayout) convertView.findViewById(R.id.top_row);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        h = holder;
        // Rows are decorated by position. For example, with three items, position 0 shows top and
        // middle, position 1 shows only middle, and position 2 shows only bottom. A single item
        // shows top and bottom without middle.
        if (getCount() == 1) {
            //只要一个item需要显示顶部和底部，去掉中间
            h.topRow.setVisibility(View.VISIBLE);
            h.middleRow.setVisibility(View.GONE);
            h.bottomRow.setVisibility(View.VISIBLE);
        } else if (position == 0) {
            //第一个item需要显示顶部，去掉底部，显示中间
            h.topRow.setVisibility(View.VISIBLE);
            h.middleRow.setVisibility(View.VISIBLE);
            h.bottomRow.setVisibility(View.GONE);
        } else if (position < getCount() - 1) {
            //中间的item去掉顶部，去掉底部，显示中间
            h.topRow.setVisibility(View.GONE);
            h.middleRow.setVisibility(View.VISIBLE);
            h.bottomRow.setVisibility(View.GONE);
        } else {
            //最后一个item去掉顶部，显示底部，去掉中间
            h.topRow.setVisibility(View.GONE);
            h.bottomRow.setVisibility(View.VISIBLE);
            h.middleRow.setVisibility(View.GONE);
        }
        // A null entry leaves the recycled view's previous text in place.
        final TokenMoneyConsumeData info = dataList.get(position);
        if (info != null) {
            h.time.setText(info.time);
            h.countText.setText(info.count + "果");
            h.status.setText(info.status);
            h.description.setText(info.description);
        }
        
        // A fresh listener is set on each bind so the click uses this call's position.
        convertView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                //跳转到明细页面
                Bundle b=new Bundle();
                // mType and dataList are read when the click happens, so after setData the click
                // sends the new type and the entry at that position in the new list.
                b.putInt("type", mType);
                b.putSerializable("data", dataList.get(position));
                ConsumeDetailFragment.launch(activity,b);
            }
        });
        return convertView;
    }

    class ViewHolder {
        public LinearLayout topRow;
        public LinearLayout middleRow;
        public LinearLayout bottomRow;
        public TextView description;
        public TextView time;
        public TextView countText;
        public TextView status;
    }
}
