/*
 * Turns a list of Emotion objects into rows for an adapter view. Each row is a LinearLayout whose
 * tag is an EmotionHolder holding a static ImageView and an animated EmotionImage. When
 * showLastItemIcon is true, the last position shows a delete icon instead of its emotion. Rows
 * whose emotion has data start a GetEmotionGIFDecodeTask that later fills the EmotionImage; rows
 * without data show neither view.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.emotion.Emotion;

import java.util.List;

public class ImageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Package-visible because GetEmotionGIFDecodeTask reads it by position, so it must stay the
     * list that the rows were built from.
     */
    List<Emotion> emotions;
    /**
     * Defaults to true. Example: with 21 emotions, positions 0 to 19 show emotions and position 20
     * shows the delete icon, so the 21st emotion itself is not displayed.
     */
    private boolean showLastItemIcon = true;

    public ImageAdapter(Context context, List<Emotion> emotions) {
        this.emotions = emotions;
        this.inflater = LayoutInflater.from(context);
    }

    public ImageAdapter(Context context, List<Emotion> emotions, boolean showLastItemIcon) {
        this(context, emotions);
        this.showLastItemIcon = showLastItemIcon;
    }

    /**
     * Does the same binding as the non-last branch of getView: with data it starts a decode task
     * and shows the EmotionImage, and without data it hides both views.
     */
    private View bindEmotionView(Emotion emotion, LinearLayout linearLayout, EmotionHolder holder, int position, ViewGroup parent) {
        if (emotion.getData() != null) {
            Param param = new Param(position, parent, this);
            new GetEmotionGIFDecodeTask(this).execute(param);
            linearLayout.setBackgroundResource(R.drawable.ui_emotion_panel_item_selector);
            holder.emotionImage.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            holder.tag = emotion;
        } else {
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.emotionImage.setVisibility(View.GONE);
        }
        return linearLayout;
    }

    @Override
    public int getCount() {
        return emotions.size();
    }

    @Override
    public Object getItem(int position) {
        return emotions.get(position);
    }

    /**
     * The id is simply the position, so it changes if the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final EmotionHolder holder;
        LinearLayout linearLayout;
        // A recycled row keeps its holder in its tag. A new row is inflated without a parent and
        // gets a fresh holder.
        if (convertView == null) {
            linearLayout = (LinearLayout) inflater.inflate(R.layout.ui_emotion_common_image_item, null);
            holder = new EmotionHolder();
            holder.imageView = (ImageView) linearLayout.findViewById(R.id.id_wall_emotion_image);
            holder.emotionImage = (EmotionImage) linearLayout.findViewById(R.id.id_wall_emotion_gif_image);
            linearLayout.setTag(holder);
        } else {
            linearLayout = (LinearLayout) convertView;
            holder = (EmotionHolder) linearLayout.getTag();
        }

        // For an empty list the left side is -1, which no position matches.
        if (emotions.size()-1 == position && showLastItemIcon) {
            linearLayout.setBackgroundResource(R.drawable.ui_emotion_panel_item_selector);
            holder.imageView.setImageResource(R.drawable.ui_emotion_del_btn);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.emotionImage.setVisibility(View.GONE);
        } else {
            final Emotion emotion = emotions.get(position);
            if (emotion.getData() != null) {
                // The GIF is decoded off the UI thread. The task later finds the row among
                // parent's children by position less the first visible one.
                Param param = new Param(position, parent, this);
                new GetEmotionGIFDecodeTask(this).execute(param);
                linearLayout.setBackgroundResource(R.drawable.ui_emotion_panel_item_selector);
                holder.emotionImage.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
                // Every branch sets the visibility of both holder views, so a recycled row doesn't
                // keep the previous row's state. Each bind of a row with data starts a new decode
                // task.
                holder.tag = emotion;
            } else {
                // INVISIBLE keeps the image view's space in the layout, while GONE removes the
                // EmotionImage from it.
                holder.imageView.setVisibility(View.INVISIBLE);
                holder.emotionImage.setVisibility(View.GONE);
            }
        }

        return linearLayout;
    }

}
