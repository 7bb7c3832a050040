/*
 * Adapter for the horizontal photo wall. It reads the wall's shared photo list directly instead of
 * keeping its own copy. getView draws each cell as a square of the wall's cell size, showing
 * either the slot's flag drawable or the loaded photo, and attaches an edit or view click handler.
 * The crop listener and upload listener it owns carry a picked image through the upload.
 * onPhotoUploaded then writes the result into the chosen slot, and sendPhotoOrder reports the new
 * order to the server.
 */
package com.meltavex.camera.android.profile;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.publisher.photo.PhotoManager$CropListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.net.INetResponse;

public class ProfilePhotoWallUtil$ProfilePhotoWallAdapter extends BaseAdapter {
    final ProfilePhotoWallUtil util;
    /**
     * Bound to the activity by the click handlers; its crop callback uploads the image and sends
     * the reply to photoInfoListener.
     */
    PhotoManager$CropListener cropListener = new ProfilePhotoWallUtil$ProfilePhotoWallAdapter$4(this);
    /**
     * Upload reply listener; it posts the reply so that onPhotoUploaded runs on the application
     * handler.
     */
    INetResponse photoInfoListener = new ProfilePhotoWallUtil$ProfilePhotoWallAdapter$5(this);

    public ProfilePhotoWallUtil$ProfilePhotoWallAdapter(ProfilePhotoWallUtil util) {
        this.util = util;
    }

    @Override
    public int getCount() {
        // Includes padding cells, since edit mode adds them to the same list.
        return this.util.photoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end instead of throwing.
        return this.util.photoList.size() > position ? (ProfilePhotoWallData) this.util.photoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * When the wall is editable, picks the edit handler, which also gets the position; otherwise
     * picks a handler built from the data alone.
     */
    private void bindClickListener(ProfilePhotoWallUtil$ProfilePhotoWallAdapter$PhotoHolder photoHolder, ProfilePhotoWallData data, int position) {
        if (this.util.editable) {
            photoHolder.photoImage.setOnClickListener(new ProfilePhotoWallUtil$ProfilePhotoWallAdapter$2(this, data, position));
        } else {
            photoHolder.photoImage.setOnClickListener(new ProfilePhotoWallUtil$ProfilePhotoWallAdapter$3(this, data));
        }
    }

    // 上传返回后把新照片信息写回列表，供上传回调调用
    static void onPhotoUploaded(ProfilePhotoWallUtil$ProfilePhotoWallAdapter adapter, ProfilePhotoWallData data) {
        // A replace needs both the flag and a recorded index. Otherwise the upload fills the slot
        // at clickedIndex, which the add-cell click set.
        if (adapter.util.isReplacing && adapter.util.replaceIndex != -1) {
            ((ProfilePhotoWallData) adapter.util.photoList.get(adapter.util.replaceIndex)).picUrl = data.picUrl;
            ((ProfilePhotoWallData) adapter.util.photoList.get(adapter.util.replaceIndex)).description = data.description;
            ((ProfilePhotoWallData) adapter.util.photoList.get(adapter.util.replaceIndex)).photoId = data.photoId;
            ((ProfilePhotoWallData) adapter.util.photoList.get(adapter.util.replaceIndex)).albumId = data.albumId;
            ((ProfilePhotoWallData) adapter.util.photoList.get(adapter.util.replaceIndex)).flag = data.flag;
            // The replaced slot keeps the flag from the server, and its new photo id joins the
            // order sent here.
            adapter.sendPhotoOrder();
        } else {
            ((ProfilePhotoWallData) adapter.util.photoList.get(adapter.util.clickedIndex)).picUrl = data.picUrl;
            ((ProfilePhotoWallData) adapter.util.photoList.get(adapter.util.clickedIndex)).description = data.description;
            ((ProfilePhotoWallData) adapter.util.photoList.get(adapter.util.clickedIndex)).photoId = data.photoId;
            ((ProfilePhotoWallData) adapter.util.photoList.get(adapter.util.clickedIndex)).albumId = data.albumId;
            ((ProfilePhotoWallData) adapter.util.photoList.get(adapter.util.clickedIndex)).flag = -1;
            // The filled slot's flag was set to -1 above, so it no longer counts as the add cell;
            // its id, if nonzero, joins the order sent here.
            adapter.sendPhotoOrder();
            // Posted after the writes, so $7 sees the filled slot when it promotes the next
            // placeholder.
            RenrenApplication.getApplicationHandler().post(new ProfilePhotoWallUtil$ProfilePhotoWallAdapter$7(adapter));
        }
    }

    final void sendPhotoOrder() {
        // Example: ids 11, 0 and 22 build "11,22,", which becomes "11,22" once the last comma is
        // cut; ids of 0 are skipped.
        String id_str = "";
        for (int i = 0; i < this.util.photoList.size(); i++) {
            if (((ProfilePhotoWallData) this.util.photoList.get(i)).photoId != 0) {
                id_str = id_str + ((ProfilePhotoWallData) this.util.photoList.get(i)).photoId + ",";
            }
        }
        INetResponse iNetResponse = new ProfilePhotoWallUtil$ProfilePhotoWallAdapter$6(this);
        // If there are no nonzero ids, no request is sent, so substring is never called on an
        // empty string.
        if (!TextUtils.isEmpty(id_str)) {
            ServiceProvider.sortProfilePhotos(id_str.substring(0, id_str.length() - 1), iNetResponse);
        }
    }

    /**
     * Does the same field copy as the replace branch of onPhotoUploaded, then an order request;
     * replaceIndex must point inside the list.
     */
    private void replacePhoto(ProfilePhotoWallData data) {
        ((ProfilePhotoWallData) this.util.photoList.get(this.util.replaceIndex)).picUrl = data.picUrl;
        ((ProfilePhotoWallData) this.util.photoList.get(this.util.replaceIndex)).description = data.description;
        ((ProfilePhotoWallData) this.util.photoList.get(this.util.replaceIndex)).photoId = data.photoId;
        ((ProfilePhotoWallData) this.util.photoList.get(this.util.replaceIndex)).albumId = data.albumId;
        ((ProfilePhotoWallData) this.util.photoList.get(this.util.replaceIndex)).flag = data.flag;
        sendPhotoOrder();
    }

    private void applyUploadedPhoto(ProfilePhotoWallData data) {
        // Instance form of onPhotoUploaded, with the same two branches, order request and
        // placeholder promotion.
        if (this.util.isReplacing && this.util.replaceIndex != -1) {
            ((ProfilePhotoWallData) this.util.photoList.get(this.util.replaceIndex)).picUrl = data.picUrl;
            ((ProfilePhotoWallData) this.util.photoList.get(this.util.replaceIndex)).description = data.description;
            ((ProfilePhotoWallData) this.util.photoList.get(this.util.replaceIndex)).photoId = data.photoId;
            ((ProfilePhotoWallData) this.util.photoList.get(this.util.replaceIndex)).albumId = data.albumId;
            ((ProfilePhotoWallData) this.util.photoList.get(this.util.replaceIndex)).flag = data.flag;
            sendPhotoOrder();
            return;
        }
        ((ProfilePhotoWallData) this.util.photoList.get(this.util.clickedIndex)).picUrl = data.picUrl;
        ((ProfilePhotoWallData) this.util.photoList.get(this.util.clickedIndex)).description = data.description;
        ((ProfilePhotoWallData) this.util.photoList.get(this.util.clickedIndex)).photoId = data.photoId;
        ((ProfilePhotoWallData) this.util.photoList.get(this.util.clickedIndex)).albumId = data.albumId;
        ((ProfilePhotoWallData) this.util.photoList.get(this.util.clickedIndex)).flag = -1;
        sendPhotoOrder();
        RenrenApplication.getApplicationHandler().post(new ProfilePhotoWallUtil$ProfilePhotoWallAdapter$7(this));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View view2;
        ProfilePhotoWallUtil$ProfilePhotoWallAdapter$PhotoHolder photoHolder;
        // A new cell is inflated and its holder stored in the tag; a reused cell takes its holder
        // from the tag.
        if (view == null) {
            view2 = this.util.layoutInflater.inflate(R.layout.photo_wall_item_view_layout, null);
            photoHolder = new ProfilePhotoWallUtil$ProfilePhotoWallAdapter$PhotoHolder(this);
            photoHolder.photoImage = (RoundedImageView) view2.findViewById(R.id.cell_image);
            view2.setTag(photoHolder);
        } else {
            view2 = view;
            photoHolder = (ProfilePhotoWallUtil$ProfilePhotoWallAdapter$PhotoHolder) view.getTag();
        }
        // The shared photoLayoutParams field is overwritten on every call and ends up holding the
        // params of the cell drawn last.
        this.util.photoLayoutParams = (FrameLayout.LayoutParams) photoHolder.photoImage.getLayoutParams();
        // Cells are square with photoSize on each side, which matches the list height set during
        // wall setup.
        this.util.photoLayoutParams.height = this.util.photoSize;
        this.util.photoLayoutParams.width = this.util.photoSize;
        photoHolder.photoImage.setLayoutParams(this.util.photoLayoutParams);
        // An empty URL marks a padding cell, drawn from its flag drawable. Any other URL is loaded
        // with a listener that shows the placeholder while loading and on failure.
        if (TextUtils.isEmpty(((ProfilePhotoWallData) this.util.photoList.get(position)).picUrl)) {
            photoHolder.photoImage.setImageResource(((ProfilePhotoWallData) this.util.photoList.get(position)).flag);
        } else {
            photoHolder.photoImage.loadImage(((ProfilePhotoWallData) this.util.photoList.get(position)).picUrl, null, new ProfilePhotoWallUtil$ProfilePhotoWallAdapter$1(this));
        }
        ProfilePhotoWallData data = (ProfilePhotoWallData) this.util.photoList.get(position);
        // A new handler is built on every bind so that it carries this cell's current data and
        // position.
        if (this.util.editable) {
            photoHolder.photoImage.setOnClickListener(new ProfilePhotoWallUtil$ProfilePhotoWallAdapter$2(this, data, position));
        } else {
            photoHolder.photoImage.setOnClickListener(new ProfilePhotoWallUtil$ProfilePhotoWallAdapter$3(this, data));
        }
        return view2;
    }
}
