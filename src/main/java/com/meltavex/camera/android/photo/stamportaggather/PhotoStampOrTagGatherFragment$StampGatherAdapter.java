package com.meltavex.camera.android.photo.stamportaggather;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.like.LikeManager;
import com.meltavex.camera.android.like.LikeOnTouchListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter that owns the image list. getItem returns null and every id is 0, so callers must
 * work by position.
 */
class PhotoStampOrTagGatherFragment$StampGatherAdapter extends BaseAdapter {
    final PhotoStampOrTagGatherFragment fragment;
    private List<StampOrTagGatherImage> images;

    public PhotoStampOrTagGatherFragment$StampGatherAdapter(PhotoStampOrTagGatherFragment fragment) {
        this.images = new ArrayList<StampOrTagGatherImage>();
        this.fragment = fragment;
    }

    /**
     * Like views show only when likeData exists and has non-empty text. Otherwise both are GONE
     * (8).
     */
    private void bindLikeView(TextView likeCountView, ImageView likeIcon, StampOrTagGatherImage image) {
        int i = 8;
        int j;
        if ((image.likeData != null) && (!TextUtils.isEmpty(image.likeData.getText())))
            j = 1;
        else
            j = 0;
        likeCountView.setVisibility(j != 0 ? 0 : 8);
        likeIcon.setVisibility(j != 0 ? 0 : i);
        if (j != 0) {
            // A new updater is created and registered with LikeManager on every bind.
            LikeData localLikeCountUpdater = new PhotoStampOrTagGatherFragment$LikeCountUpdater(this.fragment, image.likeData, likeIcon, null, this.fragment.activity, likeCountView, false);
            LikeManager.getInstance().register(localLikeCountUpdater);
            LikeOnTouchListener localLikeOnTouchListener = new LikeOnTouchListener(localLikeCountUpdater);
            localLikeOnTouchListener.setSource("stamptag_page");
            likeIcon.setOnTouchListener(localLikeOnTouchListener);
            // Re-applies the current liked state so the icon matches the data at bind time.
            localLikeCountUpdater.setLiked(localLikeCountUpdater.isLiked());
            likeCountView.setOnTouchListener(localLikeOnTouchListener);
        }
    }

    private void bindImage(AutoAttachRecyclingImageView imageView, StampOrTagGatherImage image) {
        // A null image becomes INVISIBLE, so the cell keeps its space instead of collapsing.
        if (image == null)
            imageView.setVisibility(4);
        else {
            String str = image.getThumbUrl();
            long l1 = image.ownerId;
            long l2 = image.createTime;
            int i = image.width;
            int j = image.height;
            int scaledWidth;
            int scaledHeight;
            // Scale to half the portrait screen width (minus spacing), keeping the aspect ratio
            if (i != (int) ((Variables.screenWidthForPortrait * 1.0D - Methods.densityToPx(4)) / 2.0)) {
                scaledWidth = (int) ((Variables.screenWidthForPortrait * 1.0D - Methods.densityToPx(4)) / 2.0);
                // The width must be non-zero, or the integer division throws. Example: a 1080 px
                // screen with 4dp = 8 px gives a 536 px column. A 1000x1500 image then becomes
                // 536x804.
                scaledHeight = scaledWidth * j / i;
            } else {
                scaledHeight = j;
                scaledWidth = i;
            }
            new StringBuilder("original width:").append(i).append(", original height:").append(j).append("--scaled width:").append(scaledWidth).append(", scaled height:").append(scaledHeight);
            ViewGroup.LayoutParams localLayoutParams = imageView.getLayoutParams();
            localLayoutParams.height = scaledHeight;
            localLayoutParams.width = scaledWidth;
            imageView.setLayoutParams(localLayoutParams);
            imageView.setBackgroundResource(2130839040);
            // Clearing the bitmap stops a recycled view from showing the previous row's image
            // while the new one loads.
            imageView.setImageBitmap(null);
            imageView.setVisibility(0);
            LoadOptions localLoadOptions = LoadOptions.defaultOption();
            localLoadOptions.stubImage = 2130839040;
            localLoadOptions.imageOnFail = 2130839041;
            // Decodes at the displayed size, not the original size.
            localLoadOptions.setSize(scaledWidth, scaledHeight);
            imageView.loadImage(str, localLoadOptions, null);
            // Argument order is createTime, then ownerId.
            imageView.setOnClickListener(new PhotoStampOrTagGatherFragment$StampGatherAdapter$1(this, l2, l1));
        }
    }

    @SuppressWarnings("unused")
    private static StampOrTagGatherImage[] createEmptyImageArray() {
        return null;
    }

    /**
     * A null or empty list still clears the images, and notifyDataSetChanged is still called.
     */
    public final void replaceImages(List<StampOrTagGatherImage> images) {
        this.images.clear();
        notifyDataSetChanged();
        appendImages(images);
    }

    public final void appendImages(List<StampOrTagGatherImage> images) {
        // Null or empty input is ignored and sends no change notification.
        if ((images != null) && (images.size() > 0)) {
            this.images.addAll(images);
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the liked state of every image whose like key matches; a non-zero status means liked.
     */
    public final void updateLikeStatus(String key, long status) {
        for (StampOrTagGatherImage image : this.images) {
            if (image.likeData != null && TextUtils.equals(key, image.likeData.getText())) {
                image.likeData.setLiked(status != 0);
            }
        }
        notifyDataSetChanged();
    }

    public final int getImageCount() {
        return this.images.size();
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.fragment.activity).inflate(2130969179, null);
            PhotoStampOrTagGatherFragment$StampGatherAdapter$ViewHolder localViewHolder = new PhotoStampOrTagGatherFragment$StampGatherAdapter$ViewHolder(this, (byte)0);
            localViewHolder.image = ((AutoAttachRecyclingImageView)convertView.findViewById(2131626713));
            convertView.findViewById(2131626715);
            localViewHolder.likeIcon = ((ImageView)convertView.findViewById(2131626716));
            localViewHolder.likeCountView = ((TextView)convertView.findViewById(2131626717));
            convertView.findViewById(2131626714);
            convertView.setTag(localViewHolder);
        }
        PhotoStampOrTagGatherFragment$StampGatherAdapter$ViewHolder localViewHolder = (PhotoStampOrTagGatherFragment$StampGatherAdapter$ViewHolder)convertView.getTag();
        TextView localTextView = localViewHolder.likeCountView;
        ImageView localImageView = localViewHolder.likeIcon;
        // The position must be within images. likeData is read here, before the null check below.
        StampOrTagGatherImage localStampOrTagGatherImage1 = this.images.get(position);
        int i;
        if ((localStampOrTagGatherImage1.likeData != null) && (!TextUtils.isEmpty(localStampOrTagGatherImage1.likeData.getText())))
            i = 1;
        else
            i = 0;
        localTextView.setVisibility(i != 0 ? 0 : 8);
        localImageView.setVisibility(i != 0 ? 0 : 8);
        if (i != 0) {
            // Registers a new updater on every bind, including binds of recycled rows.
            LikeData localLikeCountUpdater = new PhotoStampOrTagGatherFragment$LikeCountUpdater(this.fragment, localStampOrTagGatherImage1.likeData, localImageView, null, this.fragment.activity, localTextView, false);
            LikeManager.getInstance().register(localLikeCountUpdater);
            LikeOnTouchListener localLikeOnTouchListener = new LikeOnTouchListener(localLikeCountUpdater);
            localLikeOnTouchListener.setSource("stamptag_page");
            localImageView.setOnTouchListener(localLikeOnTouchListener);
            localLikeCountUpdater.setLiked(localLikeCountUpdater.isLiked());
            localTextView.setOnTouchListener(localLikeOnTouchListener);
        }
        AutoAttachRecyclingImageView localAutoAttachRecyclingImageView = localViewHolder.image;
        StampOrTagGatherImage localStampOrTagGatherImage2 = this.images.get(position);
        if (localStampOrTagGatherImage2 == null) {
            localAutoAttachRecyclingImageView.setVisibility(4);
        } else {
            String str = localStampOrTagGatherImage2.getThumbUrl();
            long l1 = localStampOrTagGatherImage2.ownerId;
            long l2 = localStampOrTagGatherImage2.createTime;
            int m = localStampOrTagGatherImage2.width;
            int n = localStampOrTagGatherImage2.height;
            int scaledWidth;
            int scaledHeight;
            // Scale to half the portrait screen width (minus spacing), keeping the aspect ratio
            if (m != (int) ((Variables.screenWidthForPortrait * 1.0D - Methods.densityToPx(4)) / 2.0)) {
                scaledWidth = (int) ((Variables.screenWidthForPortrait * 1.0D - Methods.densityToPx(4)) / 2.0);
                scaledHeight = scaledWidth * n / m;
            } else {
                scaledHeight = n;
                scaledWidth = m;
            }
            new StringBuilder("original width:").append(m).append(", original height:").append(n).append("--scaled width:").append(scaledWidth).append(", scaled height:").append(scaledHeight);
            ViewGroup.LayoutParams localLayoutParams = localAutoAttachRecyclingImageView.getLayoutParams();
            localLayoutParams.height = scaledHeight;
            localLayoutParams.width = scaledWidth;
            localAutoAttachRecyclingImageView.setLayoutParams(localLayoutParams);
            localAutoAttachRecyclingImageView.setBackgroundResource(2130839040);
            localAutoAttachRecyclingImageView.setImageBitmap(null);
            localAutoAttachRecyclingImageView.setVisibility(0);
            LoadOptions localLoadOptions = LoadOptions.defaultOption();
            localLoadOptions.stubImage = 2130839040;
            localLoadOptions.imageOnFail = 2130839041;
            localLoadOptions.setSize(scaledWidth, scaledHeight);
            localAutoAttachRecyclingImageView.loadImage(str, localLoadOptions, null);
            localAutoAttachRecyclingImageView.setOnClickListener(new PhotoStampOrTagGatherFragment$StampGatherAdapter$1(this, l2, l1));
        }
        return convertView;
    }
}
