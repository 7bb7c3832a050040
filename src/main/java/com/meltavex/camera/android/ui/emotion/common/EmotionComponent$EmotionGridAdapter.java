/*
 * Adapter for the horizontal type grid, showing one EmtionGridItemView per entry of the list given
 * to setData. After message 100 that list is the shared emotionTypes object itself. Because it
 * holds a reference, in-place changes by worker threads show up at the next notifyDataSetChanged.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class EmotionComponent$EmotionGridAdapter extends BaseAdapter {
    private List<EmotionComponent$EmotionType> emotionTypes;
    private EmotionComponent component;

    public EmotionComponent$EmotionGridAdapter(EmotionComponent component) {
        this.component = component;
    }

    public void setData(List<EmotionComponent$EmotionType> types) {
        this.emotionTypes = types;
    }

    public int getCount() {
        // A null list counts as empty; bindView and resetGrid set null until message 100 arrives.
        return (this.emotionTypes == null || this.emotionTypes.size() <= 0) ? 0 : this.emotionTypes.size();
    }

    public Object getItem(int position) {
        return this.emotionTypes.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        EmotionComponent$EmtionGridItemView itemView = null;
        // A new view gets its type, icon and listener only for a position inside the list; a
        // recycled view is rebound to the new position every time.
        if (convertView == null) {
            itemView = new EmotionComponent$EmtionGridItemView(this.component, this.component.mActivity);
            if (position < this.emotionTypes.size()) {
                itemView.setEmotionType(this.emotionTypes.get(position), position);
                itemView.refreshImage();
                itemView.bindClickListener();
            }
        } else {
            ((EmotionComponent$EmtionGridItemView) convertView).setEmotionType(this.emotionTypes.get(position), position);
            ((EmotionComponent$EmtionGridItemView) convertView).refreshImage();
            ((EmotionComponent$EmtionGridItemView) convertView).bindClickListener();
        }
        // Returns the recycled view when one was given, otherwise the new one.
        return convertView == null ? itemView : convertView;
    }
}
