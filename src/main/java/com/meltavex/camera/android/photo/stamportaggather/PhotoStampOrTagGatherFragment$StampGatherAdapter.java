/*
 * Feeds a list of gathered stamp or tag images: it keeps its own list, filled by replaceImages and
 * appendImages. For each row, getView inflates a row or reuses one and shows like controls only
 * for images whose likeData has text. It then sizes each image to half the portrait screen width,
 * keeping the aspect ratio, and starts the thumbnail load. Tapping an image opens the comment
 * screen through StampGatherAdapter$1. bindLikeView and bindImage hold the same steps that getView
 * runs inline.
 */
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

class PhotoStampOrTagGatherFragment$StampGatherAdapter extends BaseAdapter {
    final PhotoStampOrTagGatherFragment fragment;
    /**
     * Callers' lists are never kept; appendImages copies their elements in, so later changes to a
     * caller's list don't reach the grid until passed again.
     */
    private List<StampOrTagGatherImage> images;

    public PhotoStampOrTagGatherFragment$StampGatherAdapter(PhotoStampOrTagGatherFragment fragment) {
        this.images = new ArrayList<StampOrTagGatherImage>();
        this.fragment = fragment;
    }

    private void bindLikeView(TextView likeCountView, ImageView likeIcon, StampOrTagGatherImage image) {
        // 8 and 0 are the values of View.GONE and View.VISIBLE, so the icon follows the same rule
        // as the count view.
        int i = 8;
        int j;
        if ((image.likeData != null) && (!TextUtils.isEmpty(image.likeData.getText())))
            j = 1;
        else
            j = 0;
        likeCountView.setVisibility(j != 0 ? View.VISIBLE : View.GONE);
        likeIcon.setVisibility(j != 0 ? 0 : i);
        if (j != 0) {
            // Each bind builds a fresh LikeCountUpdater over the image's likeData and registers it
            // with LikeManager; one LikeOnTouchListener tagged "stamptag_page" serves both icon
            // and count, so touching either acts the same.
            LikeData likeUpdater = new PhotoStampOrTagGatherFragment$LikeCountUpdater(this.fragment, image.likeData, likeIcon, null, this.fragment.activity, likeCountView, false);
            LikeManager.getInstance().register(likeUpdater);
            LikeOnTouchListener likeTouchListener = new LikeOnTouchListener(likeUpdater);
            likeTouchListener.setSource("stamptag_page");
            likeIcon.setOnTouchListener(likeTouchListener);
            likeUpdater.setLiked(likeUpdater.isLiked());
            likeCountView.setOnTouchListener(likeTouchListener);
        }
    }

    private void bindImage(AutoAttachRecyclingImageView imageView, StampOrTagGatherImage image) {
        // A null entry keeps its slot but hides the image, and this call sets no click listener.
        if (image == null)
            imageView.setVisibility(View.INVISIBLE);
        else {
            String thumbUrl = image.getThumbUrl();
            long ownerId = image.ownerId;
            long createTime = image.createTime;
            int i = image.width;
            int j = image.height;
            int scaledWidth;
            int scaledHeight;
            // Scale to half the portrait screen width (minus spacing), keeping the aspect ratio
            if (i != (int) ((Variables.screenWidthForPortrait * 1.0D - Methods.densityToPx(4)) / 2.0)) {
                scaledWidth = (int) ((Variables.screenWidthForPortrait * 1.0D - Methods.densityToPx(4)) / 2.0);
                scaledHeight = scaledWidth * j / i;
            } else {
                scaledHeight = j;
                scaledWidth = i;
            }
            new StringBuilder("original width:").append(i).append(", original height:").append(j).append("--scaled width:").append(scaledWidth).append(", scaled height:").append(scaledHeight);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = scaledHeight;
            layoutParams.width = scaledWidth;
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundResource(2130839040);
            // Clearing the bitmap stops a reused view from showing its previous photo; the same
            // resource serves as background and as stub until the load finishes, with a second
            // resource shown on failure.
            imageView.setImageBitmap(null);
            imageView.setVisibility(View.VISIBLE);
            LoadOptions options = LoadOptions.defaultOption();
            options.stubImage = 2130839040;
            options.imageOnFail = 2130839041;
            // Requests the image decoded at the displayed size, not the source size.
            options.setSize(scaledWidth, scaledHeight);
            imageView.loadImage(thumbUrl, options, null);
            imageView.setOnClickListener(new PhotoStampOrTagGatherFragment$StampGatherAdapter$1(this, createTime, ownerId));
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
        // With a non-empty list the view is notified twice: once here for the clear, once by
        // appendImages.
        notifyDataSetChanged();
        appendImages(images);
    }

    public final void appendImages(List<StampOrTagGatherImage> images) {
        // A null or empty list changes nothing and sends no notification.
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
            // TextUtils.equals treats two nulls as equal, so a null key matches entries whose like
            // text is null; the view is refreshed even if nothing matched.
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
        // getItem always gives null and getItemId always 0, so only positions identify rows.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and its views looked up; reused rows take the holder from
        // the tag, so setTag must stay.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.fragment.activity).inflate(2130969179, null);
            PhotoStampOrTagGatherFragment$StampGatherAdapter$ViewHolder holder = new PhotoStampOrTagGatherFragment$StampGatherAdapter$ViewHolder(this, (byte)0);
            holder.image = ((AutoAttachRecyclingImageView)convertView.findViewById(2131626713));
            convertView.findViewById(2131626715);
            holder.likeIcon = ((ImageView)convertView.findViewById(2131626716));
            holder.likeCountView = ((TextView)convertView.findViewById(2131626717));
            convertView.findViewById(2131626714);
            convertView.setTag(holder);
        }
        PhotoStampOrTagGatherFragment$StampGatherAdapter$ViewHolder holder = (PhotoStampOrTagGatherFragment$StampGatherAdapter$ViewHolder)convertView.getTag();
        TextView likeCountView = holder.likeCountView;
        ImageView likeIcon = holder.likeIcon;
        StampOrTagGatherImage likeImage = this.images.get(position);
        int i;
        // With no like text both like views are hidden and this call attaches no touch listeners.
        if ((likeImage.likeData != null) && (!TextUtils.isEmpty(likeImage.likeData.getText())))
            i = 1;
        else
            i = 0;
        likeCountView.setVisibility(i != 0 ? View.VISIBLE : View.GONE);
        likeIcon.setVisibility(i != 0 ? View.VISIBLE : View.GONE);
        // Same like wiring as bindLikeView.
        if (i != 0) {
            LikeData likeUpdater = new PhotoStampOrTagGatherFragment$LikeCountUpdater(this.fragment, likeImage.likeData, likeIcon, null, this.fragment.activity, likeCountView, false);
            LikeManager.getInstance().register(likeUpdater);
            LikeOnTouchListener likeTouchListener = new LikeOnTouchListener(likeUpdater);
            likeTouchListener.setSource("stamptag_page");
            likeIcon.setOnTouchListener(likeTouchListener);
            likeUpdater.setLiked(likeUpdater.isLiked());
            likeCountView.setOnTouchListener(likeTouchListener);
        }
        AutoAttachRecyclingImageView imageView = holder.image;
        StampOrTagGatherImage image = this.images.get(position);
        if (image == null) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            String thumbUrl = image.getThumbUrl();
            long ownerId = image.ownerId;
            long createTime = image.createTime;
            int m = image.width;
            int n = image.height;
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
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = scaledHeight;
            layoutParams.width = scaledWidth;
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundResource(2130839040);
            imageView.setImageBitmap(null);
            imageView.setVisibility(View.VISIBLE);
            LoadOptions options = LoadOptions.defaultOption();
            options.stubImage = 2130839040;
            options.imageOnFail = 2130839041;
            options.setSize(scaledWidth, scaledHeight);
            imageView.loadImage(thumbUrl, options, null);
            imageView.setOnClickListener(new PhotoStampOrTagGatherFragment$StampGatherAdapter$1(this, createTime, ownerId));
        }
        return convertView;
    }
}
