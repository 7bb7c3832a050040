/*
 * Shows a nearby user's photos as square thumbnails in a row. userData and photoList are set
 * together in the constructor or setUserData, and getView binds each photo from photoList. Tapping
 * one of the first four thumbnails opens the photo viewer for that photo. Tapping index 4 or later
 * opens the user's profile, and index 4 also shows an overlay.
 */
package com.meltavex.camera.android.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.nearby.data.NearbyUserData;
import com.meltavex.camera.android.friends.nearby.data.NearbyUserData$PhotoInfo;
import com.meltavex.camera.android.img.recycling.ImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.photo.RenrenPhotoActivity;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.List;

public class NearbyPhotoListAdapter extends BaseAdapter {

    /**
     * photoList points at this object's photoList, so the two are always replaced together.
     */
    public NearbyUserData userData;

    public List<NearbyUserData$PhotoInfo> photoList;
    private LayoutInflater inflater;
    public Context mContext;
    private int position;
    public NearbyPhotoListAdapter(Context mContext,final NearbyUserData userData) {
        this.mContext = mContext;
        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.userData = userData;
        // With null userData, photoList stays null, getCount returns 0, and getView is never
        // called.
        if (this.userData != null) {
            this.photoList = userData.photoList;
        }
    }

    /**
     * userData must not be null, because its photoList is read right away. The notify call makes
     * the list rebind with the new photos.
     */
    public final void setUserData(final NearbyUserData userData) {
        this.userData = userData;
        this.photoList = this.userData.photoList;
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return photoList != null ? photoList.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        // A position past the end of the list returns null instead of throwing.
        return photoList != null && photoList.size() > position ? photoList.get(position) : null;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        
        NearbyPhotoListAdapter$ViewHolder vh;
        
        // A new row is inflated and sized only once. Reused rows get their holder back from the
        // view's tag.
        if (convertView == null) {
            vh = new NearbyPhotoListAdapter$ViewHolder(this);
            convertView = inflater.inflate(R.layout.five_photo_item, null);
            vh.photoView = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.photo);
            RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) vh.photoView.getLayoutParams();
            // Each thumbnail is a square of the portrait screen width divided by 3.5, truncated.
            // For example, 1080 / 3.5 = 308.57, which gives 308 px.
            iconLayoutParams.width = (int) (Variables.screenWidthForPortrait/3.5);
            iconLayoutParams.height = (int) (Variables.screenWidthForPortrait/3.5);
            vh.overlayLayout = (RelativeLayout) convertView.findViewById(R.id.photo_overlap_layout);
            RelativeLayout.LayoutParams overlapLayoutParams = (RelativeLayout.LayoutParams) vh.overlayLayout.getLayoutParams();
            // The overlay gets the same size as the photo so that it covers the photo exactly.
            overlapLayoutParams.width = iconLayoutParams.width;
            overlapLayoutParams.height = iconLayoutParams.height;
            convertView.findViewById(R.id.overlay_text);
            convertView.setTag(vh);
        } else {
            vh = (NearbyPhotoListAdapter$ViewHolder) convertView.getTag();
        }
        ImageLoadingListener photoImageLoadingListener = null;

        LoadOptions photoImageLoadOption = new LoadOptions();
        photoImageLoadOption.stubImage = R.drawable.default_img;
        photoImageLoadOption.imageOnFail = R.drawable.default_img;
        // photoList.get is called without a bounds check, which relies on getView being called
        // only for positions below getCount. default_img is shown while the image loads and if
        // loading fails.
        vh.photoView.loadImage(photoList.get(position).url, photoImageLoadOption, photoImageLoadingListener);
        // Only the fifth thumbnail (index 4) shows the overlay. Every other row hides it again,
        // because rows are reused.
        if(position==4){
            vh.overlayLayout.setVisibility(View.VISIBLE);
        }else{
            vh.overlayLayout.setVisibility(View.GONE);
        }
        
        // The first thumbnail has no left padding, and each later one gets a 1 dp gap on its left.
        if (position == 0) {
            convertView.setPadding(0, 0, 0, 0);
        } else {
            convertView.setPadding(Methods.densityToPx(1), 0, 0, 0);
        }
        // A new listener is set on every bind, so a reused view reacts to the position it
        // currently shows.
        vh.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This log entry is written on every click, before the branch.
                OpLog.create("Bf").append("Aa").commit();
                if(position<4){
                    // The list is checked again at click time, because setUserData may have
                    // replaced it after this row was bound.
                    if (photoList != null && photoList.size() > position) {
                        RenrenPhotoActivity.openPhotoViewer(VarComponent.getTopActivity(), userData.id, userData.name, photoList.get(position).albumId, "", photoList.get(position).photoId, 0,
                                null);
                    }
                }else{
                    // Index 4 and above open the profile instead of a photo.
                    final String headUrl = userData.headUrl;
                    ProfileFragment.openProfile(mContext, userData.name, userData.id, headUrl);
                }
            }
        });
        return convertView;
    }

}
