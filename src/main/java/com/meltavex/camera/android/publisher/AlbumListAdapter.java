/*
 * Adapter for the album picker list: each row shows one album JSON object from the adapter's data,
 * and tapping a row ends the host activity with that album's fields as an OK result. getView
 * recycles rows through AlbumViewHolder and keeps the holder as the row's tag. bindItem then fills
 * the row and sets its click listener.
 */
package com.meltavex.camera.android.publisher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.base.RBaseAdapter;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

class AlbumListAdapter extends RBaseAdapter {
    private SelectAlbumFragment fragment;

    public AlbumListAdapter(SelectAlbumFragment fragment, ArrayList<JsonObject> list, View footerView,
                            Activity activity, ListView listView) {
        super(null, null, null, activity, listView);
        this.fragment = fragment;
    }

    /**
     * Reads the holder back from the view's tag, so getView must set the tag before calling this.
     * Each numeric field comes from getNum and is cast to int, except the id, which stays a long.
     */
    private void bindItem(View view, int position) {
        AlbumViewHolder holder = (AlbumViewHolder) view.getTag();
        JsonObject albumObject = (JsonObject)data.get(position);
        final long albumId = albumObject.getNum("id");
        String albumCover = albumObject.getString("img");
        final String albumName = albumObject.getString("title");
        final int type = (int) albumObject.getNum("album_type");
        int size = (int) albumObject.getNum("size");
        final int sourceVisible = (int) albumObject.getNum("sourceControl");
        final int hasPassword = (int) albumObject.getNum("has_password");
        String uploadTime = DateFormat.formatFriendlyTime(albumObject.getNum("upload_time"));

        setTextVisible(holder.timeView, uploadTime);
        setTextVisible(holder.titleView, albumName);
        // For a size of 12, the text is " (12" followed by the select_album_tail string.
        setTextVisible(holder.sizeView, " (" + size +
                RenrenApplication.getContext().getResources().getString(R.string.select_album_tail));
        loadImage(holder.coverView, albumCover);

        // A new listener is set on every bind because a recycled row would otherwise keep the
        // values of the album it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new StringBuilder("SelectAlbum id ").append(albumId).append("Title").append(albumName);
                // The caller receives id as a long, and type, visible and has_password as ints,
                // under exactly these keys.
                Intent intent = new Intent();
                intent.putExtra("id", albumId);
                intent.putExtra("title", albumName);
                intent.putExtra("type", type);
                intent.putExtra("visible", sourceVisible);
                intent.putExtra("has_password", hasPassword);
                ((Activity)activity).setResult(Activity.RESULT_OK, intent);
                ((Activity)activity).finish();
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder;
        if (convertView == null) {
            holder = new AlbumViewHolder(fragment, activity);
            convertView = holder.itemView;
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }
        // The divider is set on every call, because a recycled row may have hidden it when it was
        // the last row.
        holder.setDividerVisibility(position, getCount());
        convertView.setTag(holder);

        bindItem(convertView, position);
        return convertView;
    }
}
