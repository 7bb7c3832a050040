/*
 * Supplies the activity's loaded tracks to the ListView. The row count comes from the activity's
 * audioCount while row data is read from its audioItems list, so both must be set before
 * notifyDataSetChanged runs; LoadAudioTask sets them and ShowListRunnable then notifies. Each row
 * view is inflated once and reused through a view holder kept in its tag, and every bind attaches
 * a new click listener that carries the row's position.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;

public class ChooseMusicActivity$AudioAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater inflater;

    public ChooseMusicActivity$AudioAdapter(ChooseMusicActivity activity, Context mContext) {
        super();
        this.activity = activity;
        this.mContext = mContext;
        // The inflater comes from the passed context, which the activity supplies as itself.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return activity.audioCount;
    }

    @Override
    public final Object getItem(int position) {
        return activity.audioItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Positions serve as ids, so an id refers to a track only until the next reload rebuilds
        // the list.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ChooseMusicActivity$AudioViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its four
        // text views are cached in a holder. Recycled rows get that holder back from their tag.
        if (convertView == null) {
            holder = new ChooseMusicActivity$AudioViewHolder();
            convertView = inflater.inflate(R.layout.audio_item_layout, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.audio_title);
            holder.dateView = (TextView) convertView.findViewById(R.id.audio_date);
            holder.sizeView = (TextView) convertView.findViewById(R.id.audio_size);
            holder.durationView = (TextView) convertView.findViewById(R.id.audio_duration);

            convertView.setTag(holder);
        } else {
            holder = (ChooseMusicActivity$AudioViewHolder) convertView.getTag();
        }

        ChooseMusicActivity$AudioItem audioItem = activity.audioItems.get(position);
        /**设置歌名*/
        if (audioItem.title != null) {
            holder.titleView.setText(audioItem.title);
        }
        
        /**设置日期*/
         if (!TextUtils.isEmpty(audioItem.dateText)) {
             holder.dateView.setText(audioItem.dateText);
         }
        
        /**设置大小*/
         if (!TextUtils.isEmpty(audioItem.sizeText)) {
             holder.sizeView.setText(audioItem.sizeText);
         }

        /**设置时长*/
         if (!TextUtils.isEmpty(audioItem.durationText)) {
         holder.durationView.setText(audioItem.durationText);
         }
        
        /**设置点击事件*/
        convertView.setOnClickListener(new AudioItemClickListener(this, position));

        return convertView;
    }

    public final void setHeaderVisible(boolean needShow) {

    }

	/**
	 * This activity's audioItems and audioCount back the adapter, and AudioItemClickListener also
	 * reads them through this field.
	 */
	final ChooseMusicActivity activity;
	private boolean unusedFlag;
}
