/*
 * Feeds a list of greet news items to a list view, one row per item showing the time, a rounded
 * avatar and the item's source text. Callers hand in data through setData, which refreshes the
 * list. getView inflates a row layout only when no recycled view is offered, and keeps the row's
 * views in a holder stored as the view tag. The avatar view's id records which position its image
 * was requested for, so a recycled row drops a stale picture before loading the new one.
 */
package com.meltavex.camera.android.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.dao.GreetDAO;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.utils.Methods;

import java.util.LinkedList;
import java.util.List;

public class GreetDetailAdapter extends BaseAdapter {

    /**
     * Never null after setData, because a null argument is swapped for an empty list; getCount and
     * getView rely on this.
     */
    private List<NewsItem> items = new LinkedList<NewsItem>();
    private Context mContext;
    private GreetDAO greetDao;
    private LoadOptions imageOptions;

    public GreetDetailAdapter(Context context) {
        mContext = context;
        imageOptions = new LoadOptions();
        // The default head drawable is shown both while an avatar loads and when loading fails, so
        // a row never shows an empty avatar.
        imageOptions.stubImage = R.drawable.common_default_head;
        imageOptions.imageOnFail = R.drawable.common_default_head;

        new GreetDAO();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are stable only while the list is not
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GreetDetailAdapter$ViewHolder viewHolder = null;
        
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.new_greet_detail_item_layout, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            viewHolder = new GreetDetailAdapter$ViewHolder(this);
            viewHolder.timeView = (TextView)convertView.findViewById(R.id.greet_list_time);
            viewHolder.headImage = (RoundedImageView)convertView.findViewById(R.id.greet_detail_head_image);
            viewHolder.infoView = (TextView)convertView.findViewById(R.id.greet_detail_info);
            
            convertView.setTag(viewHolder);
        } else {
            // The holder comes back from the tag set when the view was first inflated.
            viewHolder = (GreetDetailAdapter$ViewHolder)convertView.getTag();
            // the view id holds the position the image was loaded for
            if (viewHolder.headImage.getId() != position) {
                // Clearing the bitmap keeps the previous row's avatar from flashing while the new
                // one loads; for example, a view last used for position 3 and now reused for
                // position 7 is blanked first.
                viewHolder.headImage.setImageBitmap(null);
            }
        }
        
        // Set before loadImage so the next reuse of this view can compare against this position.
        viewHolder.headImage.setId(position);
        NewsItem item = items.get(position);
        viewHolder.timeView.setText(Methods.formatShortDateTime(item.time));
        viewHolder.headImage.loadImage(item.headUrl, imageOptions, null);
        viewHolder.infoView.setText(item.newsSource.getSourceUrl());

        return convertView;
    }
    
    /**
     * The given list is stored by reference, not copied, so later changes by the caller show up on
     * the next redraw.
     */
    public final void setData(List<NewsItem> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new LinkedList<NewsItem>();
        }
        notifyDataSetChanged();
    }
}
