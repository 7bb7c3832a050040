/*
 * Pager adapter for the chat image viewer. The constructor copies the activity's imageUrlList
 * bundles, and these set the page count. instantiateItem inflates a photo layout for each
 * position, starts loading that bundle's small_url into its image view and adds the layout to the
 * pager. The pager's current item is kept in primaryView, and getCurrentBitmap reads the displayed
 * bitmap from it.
 */
package com.meltavex.camera.android.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.photo.RenrenPhotoBasePagerAdapter;
import com.meltavex.camera.android.photo.RenrenPhotoBaseView;

import java.util.ArrayList;
import java.util.List;

public class ChatImageViewActivity$ViewPagerAdapter extends RenrenPhotoBasePagerAdapter {
    private View primaryView;
    final ChatImageViewActivity activity;
    private Context mContext;
    /**
     * Page data. getCount returns its size, so bundles added through setData grow the pager after
     * notifyDataSetChanged.
     */
    private ArrayList<Bundle> bundles;

    public ChatImageViewActivity$ViewPagerAdapter(ChatImageViewActivity activity, Context mContext) {
        super();
        this.activity = activity;
        this.mContext = mContext;
        this.bundles = new ArrayList<>();
        this.bundles.addAll(activity.imageUrlList);
        notifyDataSetChanged();
    }

    private View getCurrentView() {
        return this.primaryView;
    }

    private Bitmap getCurrentBitmap() {
        // Each step returns null when the expected shape is missing: the primary view is not a
        // ViewGroup, its first child is not an ImageView, or the drawable is not a BitmapDrawable.
        if (this.primaryView == null || !(this.primaryView instanceof ViewGroup)) {
            return null;
        }
        View childAt = ((ViewGroup) this.primaryView).getChildAt(0);
        if (childAt == null || !(childAt instanceof ImageView)) {
            return null;
        }
        Drawable drawable = ((ImageView) childAt).getDrawable();
        if (drawable == null || !(drawable instanceof BitmapDrawable)) {
            return null;
        }
        return ((BitmapDrawable) drawable).getBitmap();
    }

    private void setData(List<Bundle> list) {
        this.bundles.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final RenrenPhotoBaseView getPhotoView() {
        return null;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        ((ViewPager) viewGroup).removeView((View) obj);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // The identity check works because instantiateItem returns the inflated layout itself as
        // the page key.
        return view == ((View) obj);
    }

    @Override
    public final void finishUpdate(ViewGroup viewGroup) {
        super.finishUpdate(viewGroup);
    }

    @Override
    public final void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        this.primaryView = (View) obj;
    }

    @Override
    public final int getCount() {
        return this.bundles.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        // Records the last instantiated position, which can be a neighbouring page rather than the
        // one on screen, because ViewPager also instantiates adjacent pages.
        this.activity.pageIndex = i;
        // Reads from the activity's list, not from bundles, so i must also be a valid index there.
        String string = ((Bundle) this.activity.imageUrlList.get(i)).getString("small_url");
        View inflate = View.inflate(this.mContext, R.layout.photo_new_image_display_layout, null);
        AutoAttachRecyclingImageView autoAttachRecyclingImageView = (AutoAttachRecyclingImageView) inflate.findViewById(R.id.background);
        autoAttachRecyclingImageView.setVisibility(View.VISIBLE);
        ((ProgressBar) inflate.findViewById(R.id.photo_progress_bar)).setVisibility(View.VISIBLE);
        autoAttachRecyclingImageView.loadImage(string, null, new ChatImageViewActivity$ViewPagerAdapter$1(this, inflate, i));
        ((ViewPager) viewGroup).addView(inflate);
        return inflate;
    }

    @Override
    public final void startUpdate(ViewGroup viewGroup) {
    }
}
