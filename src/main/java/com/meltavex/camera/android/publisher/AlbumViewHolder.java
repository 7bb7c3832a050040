/*
 * Holds the views of one album row: the constructor inflates select_album_item and looks up its
 * title, size, time and cover views once, so binding a row does not search the layout again.
 */
package com.meltavex.camera.android.publisher;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;

class AlbumViewHolder {
    private SelectAlbumFragment fragment;
    View itemView;
    ImageView coverView;
    TextView titleView;
    TextView sizeView;
    TextView timeView;

    AlbumViewHolder(SelectAlbumFragment fragment, Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(R.layout.select_album_item, null);
        titleView = (TextView)itemView.findViewById(R.id.album_name);
        sizeView = (TextView)itemView.findViewById(R.id.album_size);
        timeView = (TextView)itemView.findViewById(R.id.recent_upload_time);
        coverView = (ImageView)itemView.findViewById(R.id.cover);
    }

    /**
     * Hides the divider under the last row and shows it on every other row; with count 5, only
     * position 4 hides it. INVISIBLE rather than GONE keeps the row at the same height.
     */
    void setDividerVisibility(int position, int count) {
        if (position == count - 1) {
            itemView.findViewById(R.id.album_divider).setVisibility(View.INVISIBLE);
        } else {
            itemView.findViewById(R.id.album_divider).setVisibility(View.VISIBLE);
        }
    }

}
