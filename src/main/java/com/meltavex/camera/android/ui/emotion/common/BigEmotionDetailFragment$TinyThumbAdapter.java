/*
 * Lays out a flat list of GIF pictures as rows of four square thumbnails inside the fragment's
 * ListView. Each getView call binds up to four items and attaches a long-click listener per
 * column, which opens the single shared preview popup, and a touch listener per column, which
 * closes it. The popup, its GifView and picList are package fields read by those listener classes.
 * setData replaces the list and refreshes the rows.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.ui.GifView;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifPictureData;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.List;

/** 缩略图适配器 */
class BigEmotionDetailFragment$TinyThumbAdapter extends BaseAdapter {
    /**
     * Source of mContext for inflating views and of resources for the touch listeners, so it must
     * be created after onCreate has set mContext.
     */
    BigEmotionDetailFragment fragment;
    
    private View.OnTouchListener touchListener;
    /**
     * Flat list of pictures; row p shows indices 4p to 4p+3, and the long-click listeners index
     * into it directly.
     */
    List<GifPictureData> picList;
    /**
     * One popup shared by every thumbnail; the long-click listeners show it and the touch
     * listeners dismiss it.
     */
    PopupWindow previewPopup;
    GifView previewView;
    View popupView;

    BigEmotionDetailFragment$TinyThumbAdapter( BigEmotionDetailFragment fragmen ){
        fragment = fragmen;
        new BigEmotionDetailFragment$TinyThumbAdapter$9( this );

        fragment.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup layout is inflated once here, and its GifView is kept so each long press only
        // swaps the emotion code.
        popupView = View.inflate(fragment.mContext, R.layout.big_emotion_preview_layout, null);
        previewView = (GifView) popupView.findViewById(R.id.emotion_big);
        // 创建PopupWindow对象
        previewPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    
    @Override
    public int getCount() {
        // Rounds up so a partial last row still appears; for example, 10 pictures give ceil(2.5) =
        // 3 rows, and a null list gives 0.
        return picList == null ? 0 : (int) Math.ceil(picList.size() / 4.0);
    }

    @Override
    public Object getItem(int position) {
        // Indexes the flat picture list directly with the given position.
        return picList == null ? null : picList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
            ViewGroup parent) {
        // The first item of a row always exists because getCount rounds up; for example, with 10
        // items row 2 has index 8 present.
        final GifPictureData data1 = picList.get(position * 4 + 0);
        final GifPictureData data2;
        // Index k is out of range when size < k + 1; with 10 items, row 2 gets item 9 but null for
        // indices 10 and 11.
        if( picList.size() < position * 4 + 1 + 1) {
            data2 = null;
        } else {
            data2 = picList.get(position * 4 + 1);
        }
        final GifPictureData data3;
        if( picList.size() < position * 4 + 2 + 1 ){
            data3 = null;
        } else {
            data3 = picList.get(position * 4 + 2);
        }
        final GifPictureData data4;
        if( picList.size() < position * 4 + 3 + 1 ){
            data4 = null;
        } else {
            data4 = picList.get(position * 4 + 3);
        }

        BigEmotionDetailFragment$TinyThumbAdapter$ViewHolder holder;
        // A new row inflates the layout and stores a holder in the view's tag; a recycled row
        // reads its holder back from the tag.
        if (convertView == null) {
            holder = new BigEmotionDetailFragment$TinyThumbAdapter$ViewHolder( this );
            convertView = LayoutInflater.from( fragment.mContext).inflate(R.layout.big_emotion_detail_tiny_thumb_item_layout, null);
            holder.thumb1 = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.tiny_thumb1);
            holder.thumb2 = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.tiny_thumb2);
            holder.thumb3 = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.tiny_thumb3);
            holder.thumb4 = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.tiny_thumb4);
            convertView.setTag(holder);
        } else {
            holder = (BigEmotionDetailFragment$TinyThumbAdapter$ViewHolder) convertView.getTag();
        }
        // Splits the portrait width minus 26dp into four square cells; for example, 1080px wide
        // with 26dp = 78px gives 1002 / 4 = 250px in integer division.
        int width = (Variables.screenWidthForPortrait - DisplayUtil.dipToPx(26f)) / 4;
        holder.thumb1.setLayoutParams( new LinearLayout.LayoutParams(width, width) );
        holder.thumb2.setLayoutParams( new LinearLayout.LayoutParams(width, width) );
        holder.thumb3.setLayoutParams( new LinearLayout.LayoutParams(width, width) );
        holder.thumb4.setLayoutParams( new LinearLayout.LayoutParams(width, width) );

        holder.thumb1.loadImage(data1.staticPicUrl);
        if( data2 != null ){
            holder.thumb2.loadImage(data2.staticPicUrl);
            holder.thumb2.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the empty slot's space, so the remaining thumbs stay in their
            // columns on a short last row.
            holder.thumb2.setVisibility(View.INVISIBLE);
        }
        if( data3 != null ){
            holder.thumb3.loadImage(data3.staticPicUrl);
            holder.thumb3.setVisibility(View.VISIBLE);
        } else {
            holder.thumb3.setVisibility(View.INVISIBLE);
        }
        if( data4 != null ){
            holder.thumb4.loadImage(data4.staticPicUrl);
            holder.thumb4.setVisibility(View.VISIBLE);
        } else {
            holder.thumb4.setVisibility(View.INVISIBLE);
        }

        // Listeners are reattached on every bind because a recycled row would otherwise carry the
        // previous row's position.
        holder.thumb1.setOnLongClickListener(new BigEmotionDetailFragment$TinyThumbAdapter$1(this, position) );
        holder.thumb2.setOnLongClickListener(new BigEmotionDetailFragment$TinyThumbAdapter$2(this, position) );
        holder.thumb3.setOnLongClickListener( new BigEmotionDetailFragment$TinyThumbAdapter$3(this, position ) );
        holder.thumb4.setOnLongClickListener( new BigEmotionDetailFragment$TinyThumbAdapter$4(this, position) );
        holder.thumb1.setOnTouchListener(new BigEmotionDetailFragment$TinyThumbAdapter$5( this ) );
        holder.thumb2.setOnTouchListener( new BigEmotionDetailFragment$TinyThumbAdapter$6(this ) );
        holder.thumb3.setOnTouchListener( new BigEmotionDetailFragment$TinyThumbAdapter$7(this) );
        holder.thumb4.setOnTouchListener(new BigEmotionDetailFragment$TinyThumbAdapter$8(this ) );
        return convertView;
    }

    /**
     * Replaces the list reference rather than copying it, then notifyDataSetChanged makes the
     * ListView rebuild its rows.
     */
    public final void setData(List<GifPictureData> data) {
        picList = data;
        Methods.logInfo("emotionqbb", "notifyDataSetChanged");
        notifyDataSetChanged();
    }

}
