/*
 * Backs a strip of editable photo thumbnails: setPhotos copies the caller's list into photos,
 * getCount adds one trailing add slot while below maxCount, and getView binds each cell either to
 * a photo or, past the last photo, to a placeholder. Photo cells load a square thumbnail from the
 * file path and show the selection mask at selectedIndex and the delete button at deleteIndex. A
 * delete tap sends a message to the handler passed to setHandler, so setHandler must be called
 * before any delete button can be tapped.
 */
package com.meltavex.camera.android.publisher.photo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class PhotoEditThumbListAdapter extends BaseAdapter {
    /**
     * Default photo limit; setMaxCount replaces it per adapter.
     */
    private static final int MAX_COUNT = 9;
    private boolean flag;
    /**
     * Receives the delete messages built in getView; null until setHandler is called.
     */
    Handler mHandler;
    private Context mContext;
    /**
     * Owned copy of the photos; code that edits it directly must call notifyDataSetChanged itself.
     */
    public List<PhotoInfoModel> photos = new ArrayList<PhotoInfoModel>();
    // -5: no item shows its delete button
    private int deleteIndex = -5;
    private int thumbSize;
    /**
     * Starts at 0, so the first photo shows the selection mask until another index is set.
     */
    private int selectedIndex;

    public PhotoEditThumbListAdapter(Context context) {
        this.mContext = context;
        // Computed once; used as both width and height of every thumbnail load.
        thumbSize = Methods.densityToPx(50);
    }

    /**
     * The position equal to photos.size() is the add slot and yields null, which getView treats as
     * the placeholder.
     */
    private PhotoInfoModel getPhotoAt(int position) {
        return position < photos.size() ? photos.get(position) : null;
    }

    /**
     * A null list keeps the current photos but still refreshes; a non-null list is copied, so
     * later changes to the caller's list do not reach the adapter.
     */
    public final void setPhotos(List<PhotoInfoModel> photos) {
        if (photos != null) {
            this.photos.clear();
            this.photos.addAll(photos);
        }
        notifyDataSetChanged();
    }

    public final void resetDeleteIndex() {
        // -5 never equals a real position, so no delete button is shown.
        deleteIndex = -5;
    }

    public final int getDeleteIndex() {
        return deleteIndex;
    }

    /**
     * Ignores the add-slot position so tapping it leaves the selection where it was; other
     * positions are not range-checked.
     */
    public final void setSelectedIndex(int position) {
        if (position != photos.size()) {
            this.selectedIndex = position;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // For example 4 photos with a limit of 9 give 5 cells; 9 photos give 9 cells and no add
        // slot.
        final int count = photos.size();
        // an extra "add" slot while below the limit
        return count < maxCount ? count + 1 : count;
    }

    @Override
    public Object getItem(int position) {
        return getPhotoAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when a photo is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Views are reused: a new cell is inflated and its children cached in a ViewHolder tag, a
        // recycled cell reuses that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.publisher_photo_edit_thumb_list_item, null);
            holder.thumbImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.thumb_image);
            holder.selectedMask = convertView.findViewById(R.id.selected_mask);
            holder.placeholder = (ImageView) convertView.findViewById(R.id.placeholder);
            holder.container = convertView.findViewById(R.id.container);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.delete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PhotoInfoModel photo = getPhotoAt(position);

        // Add slot: only the placeholder stays visible.
        if (photo == null) {
            holder.placeholder.setVisibility(View.VISIBLE);
            holder.thumbImage.setVisibility(View.GONE);
            holder.selectedMask.setVisibility(View.GONE);
            holder.container.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            if (deleteIndex == position){
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }
            holder.placeholder.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
            holder.thumbImage.setVisibility(View.VISIBLE);
            // Clears the recycled cell's old picture so it does not show while the new file loads.
            holder.thumbImage.setImageDrawable(null);

            if (selectedIndex == position) {
                holder.selectedMask.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMask.setVisibility(View.GONE);
            }

            // Fresh options on each bind, sized to thumbSize in both directions.
            LoadOptions loadOptions = LoadOptions.defaultOption();
            loadOptions.setSize(thumbSize, thumbSize);
            loadOptions.isProcessTransfer = true;

            String filePath = photo.filePath;

            // The path is wrapped in the loader's file scheme; no listener is passed.
            holder.thumbImage.loadImage(RecyclingUtils.Scheme.FILE.wrap(filePath), loadOptions, null);
        }

        // Set on every bind so the captured position matches the cell's current row.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With one or no photos left, message 2 carries no position; otherwise message 3
                // carries the position in arg1, and the handler decides what to do.
                if (photos.size() <= 1){
                    Message msg = new Message();
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.arg1 = position;
                    mHandler.sendMessage(msg);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {

        AutoAttachRecyclingImageView thumbImage;
        View selectedMask;
        ImageView placeholder;
        View container;
        ImageView deleteButton;
    }

    /**
     * Does not refresh by itself; the button moves at the next notifyDataSetChanged.
     */
    public final void setDeleteIndex(int index) {
        this.deleteIndex = index;
    }

    /**
     * Changes getCount on the next refresh; no call here triggers one.
     */
    public final void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    private int maxCount = MAX_COUNT;

    public final void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

}
