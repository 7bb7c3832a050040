/*
 * Adapter for the album list. It always shows one fixed first row, the create entry, ahead of the
 * albums held in albumList. Rows come from a recycled layout plus a holder, and every bind
 * attaches a new click listener carrying the row's position and album. setData replaces or appends
 * depending on the popup's isLoadingMore flag, and addAlbumToTop inserts a locally created album
 * ahead of the others.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

class SelectAlbumPopupWindow$AlbumAdapter extends BaseAdapter {
    /**
     * albumList
     */
    private ArrayList<JsonObject> albumList;
    private int typeTag;
    final SelectAlbumPopupWindow popupWindow;

    /**
     * The outer class reaches this private constructor through the byte overload below, which
     * ignores its argument.
     */
    private SelectAlbumPopupWindow$AlbumAdapter(SelectAlbumPopupWindow selectAlbumPopupWindow) {
        this.albumList = new ArrayList<JsonObject>();
        popupWindow = selectAlbumPopupWindow;
    }

    SelectAlbumPopupWindow$AlbumAdapter(SelectAlbumPopupWindow selectAlbumPopupWindow, byte b) {
        this(selectAlbumPopupWindow);
    }

    /**
     * Index 0 in albumList is adapter position 1, so the new album appears right below the create
     * row.
     */
    public final void addAlbumToTop(JsonObject json) {
        this.albumList.add(0, json);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One more than the album count, for the create row, so an empty albumList still gives a
        // count of 1.
        return this.albumList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Indexes albumList directly, so a list position must first be shifted down by one, as
        // getView does.
        return this.albumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        JsonObject albumObject = null;
        if (this.albumList != null) {
            SelectAlbumPopupWindow$AlbumHolder holder;
            if (convertView == null) {
                convertView = View.inflate(this.popupWindow.mContext, 2130968785, null);
                holder = new SelectAlbumPopupWindow$AlbumHolder((byte) 0);
                holder.titleView = (TextView) convertView.findViewById(2131624937);
                holder.sizeView = (TextView) convertView.findViewById(2131624938);
                convertView.setTag(holder);
            } else {
                holder = (SelectAlbumPopupWindow$AlbumHolder) convertView.getTag();
            }

            // Row 0 also clears sizeView, because a recycled view may still show an album's size.
            if (position == 0) {
                holder.titleView.setText("创建相册");
                holder.sizeView.setText("");
            } else {
                // Skips the create row. For example, list position 3 reads albumList index 2.
                albumObject = (JsonObject) getItem(position - 1);
                String title = albumObject.getString("title");
                int size = (int) albumObject.getNum("size");
                holder.titleView.setText(title);
                holder.sizeView.setText(size + "");

            }
            // A new listener on every bind ties the click to the current position and album, even
            // when the view is recycled.
            convertView.setOnClickListener(new SelectAlbumPopupWindow$AlbumAdapter$1(this, position, albumObject));
        }
        return convertView;
    }

    public final void setData(List<JsonObject> list) {
        // A refresh or first load replaces the list; load-more appends the next page after the
        // albums already shown.
        if (!this.popupWindow.isLoadingMore) {
            this.albumList.clear();
        }
        this.albumList.addAll(list);
        list.size();
        notifyDataSetChanged();
    }
}
