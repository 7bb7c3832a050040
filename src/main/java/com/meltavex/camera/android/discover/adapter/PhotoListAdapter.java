/*
 * Shows a recommended friend's photos as square thumbnails, laid out and bound the same way as in
 * NearbyPhotoListAdapter. friend and photoList are set together. Tapping one of the first four
 * thumbnails opens the photo viewer. Tapping index 4 or later opens the friend's profile. The from
 * value chooses which click statistic is logged.
 */
package com.meltavex.camera.android.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.discover.RecommendFriend;
import com.meltavex.camera.android.discover.RecommendFriend;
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

public class PhotoListAdapter extends BaseAdapter {

    /**
     * from is read only when a thumbnail is clicked. Values 1 to 4 each pick a log code, and any
     * other value logs nothing.
     */
    public int from;
    public RecommendFriend friend;

    public List<RecommendFriend.PhotoInfo> photoList;
    private LayoutInflater inflater;
    public Context mContext;
    private int position;
    public PhotoListAdapter(Context mContext, RecommendFriend friend, int from) {
        this.mContext = mContext;
        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.friend = friend;
        this.from = from;
        // With a null friend, photoList stays null and the adapter reports zero items.
        if (this.friend != null) {
            this.photoList = friend.photos;
        }
    }

    public final void setFriend(RecommendFriend friend) {
        this.friend = friend;
        // friend must be non-null, because its photos are read directly.
        this.photoList = friend.photos;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photoList != null ? photoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position past the end of the list returns null instead of throwing.
        return photoList != null && photoList.size() > position ? photoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
     
        PhotoListAdapter$ViewHolder vh;
        
        // A new row is inflated and sized only once, and later binds reuse the holder stored in
        // the tag.
        if (convertView == null) {
            vh = new PhotoListAdapter$ViewHolder(this);
            convertView = inflater.inflate(R.layout.five_photo_item, null);
            vh.photoView = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.photo);
            RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) vh.photoView.getLayoutParams();
            // Each thumbnail is a square of the portrait screen width divided by 3.5, truncated.
            // For example, 720 / 3.5 = 205.7, which gives 205 px.
            iconLayoutParams.width = (int) (Variables.screenWidthForPortrait/3.5);
            iconLayoutParams.height = (int) (Variables.screenWidthForPortrait/3.5);
            vh.overlayLayout = (RelativeLayout) convertView.findViewById(R.id.photo_overlap_layout);
            RelativeLayout.LayoutParams overlapLayoutParams = (RelativeLayout.LayoutParams) vh.overlayLayout.getLayoutParams();
            // The overlay matches the photo's size so that it sits exactly on top of it.
            overlapLayoutParams.width = iconLayoutParams.width;
            overlapLayoutParams.height = iconLayoutParams.height;
            convertView.findViewById(R.id.overlay_text);
            convertView.setTag(vh);
        } else {
            vh = (PhotoListAdapter$ViewHolder) convertView.getTag();
        }
        ImageLoadingListener photoImageLoadingListener = null;

        LoadOptions photoImageLoadOption = new LoadOptions();
        photoImageLoadOption.stubImage = R.drawable.default_img;
        photoImageLoadOption.imageOnFail = R.drawable.default_img;
        // The position is expected to be below getCount, because the list is indexed here without
        // a check. default_img covers both the loading state and a failed load.
        vh.photoView.loadImage(photoList.get(position).url, photoImageLoadOption, photoImageLoadingListener);
        // Only index 4 shows the overlay, and reused rows hide it again at every other position.
        if(position==4){
            vh.overlayLayout.setVisibility(View.VISIBLE);
        }else{
            vh.overlayLayout.setVisibility(View.GONE);
        }
        
        // Only the first thumbnail has no left padding; the others are separated by 1 dp.
        if (position == 0) {
            convertView.setPadding(0, 0, 0, 0);
        } else {
            convertView.setPadding(Methods.densityToPx(1), 0, 0, 0);
        }
        // The listener is replaced on every bind. In the click, from maps to a log code: 1 gives
        // Bc, 2 gives Bd, 3 gives Be, and 4 gives Bj, which is logged with Ba instead of Aa.
        vh.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 访问统计
                if (from == 1) {
                    OpLog.create("Bc").append("Aa").commit();
                } else if (from == 2) {
                    OpLog.create("Bd").append("Aa").commit();
                } else if (from == 3) {
                    OpLog.create("Be").append("Aa").commit();
                } else if (from == 4) {
                    OpLog.create("Bj").append("Ba").commit();
                }
                if(position<4){
                    
                    // The bounds are checked again at click time, because setFriend may have
                    // swapped the list since this row was bound.
                    if (photoList != null && photoList.size() > position) {
                        // The photo's photoId and photoTime fill the fourth and sixth arguments of
                        // openPhotoViewer.
                        RenrenPhotoActivity.openPhotoViewer(VarComponent.getTopActivity(),
                                friend.userId, friend.name, photoList.get(position).photoId, "",
                                photoList.get(position).photoTime, 0,
                                null);
                    }
                }else{
                    // Index 4 and above open the friend's profile instead of a photo.
                    final String headUrl = friend.headUrl;
                    ProfileFragment.openProfile(mContext, friend.name, friend.userId, headUrl);
                }
            }
        });
        return convertView;
    }

}
