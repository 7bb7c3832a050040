package com.meltavex.camera.android.friends.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.loginfree.LoginFreeItem;
import com.meltavex.camera.android.loginfree.LoginFreeItem.PhotoInfo;
import com.meltavex.camera.android.photo.RenrenPhotoActivity;
import com.meltavex.camera.android.service.VarComponent;

import java.util.List;

/**
 * The photo strip of a contact in GetFriendsAdapter, like discover's PhotoListAdapter: one cell
 * per photo of loginItem; a tap opens that photo.
 */
public class ContactFriendPhotoListAdapter extends BaseAdapter {

    public LoginFreeItem loginItem;
    public List<PhotoInfo> photoList;
    private LayoutInflater inflater;

    public ContactFriendPhotoListAdapter(Context context, LoginFreeItem loginItem) {
        this.inflater = LayoutInflater.from(context);
        this.loginItem = loginItem;
        if (loginItem != null) {
            this.photoList = loginItem.photos;
        }
    }

    @Override
    public int getCount() {
        return photoList != null ? photoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.five_photo_item, null);
        }
        final PhotoInfo photo = photoList.get(position);
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.default_img;
        options.imageOnFail = R.drawable.default_img;
        AutoAttachRecyclingImageView photoView = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.photo);
        photoView.loadImage(photo.url, options, null);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RenrenPhotoActivity.openPhotoViewer(VarComponent.getTopActivity(), loginItem.getUserId(),
                        loginItem.getUserName(), photo.albumId, "", photo.photoId, 0, null);
            }
        });
        return convertView;
    }
}
