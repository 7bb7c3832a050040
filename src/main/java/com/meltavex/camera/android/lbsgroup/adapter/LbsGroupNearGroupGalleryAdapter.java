/*
 * Feeds a Gallery that scrolls without end through group cover images. getCount reports
 * Integer.MAX_VALUE whenever there is at least one item. getItem, getItemId and getView map each
 * position back into the list by taking it modulo the item count. Rows are center-cropped
 * AutoAttachRecyclingImageViews that fill the width and are galleryHeightDp tall, and each image
 * is requested at screen width by that height. setItems replaces the contents and notifies the
 * Gallery.
 */
package com.meltavex.camera.android.lbsgroup.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.lbsgroup.neargroup.GroupNearGalleryItem;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class LbsGroupNearGroupGalleryAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Height of each gallery image in dp; it is converted to pixels both for the view's layout
	 * height and for the requested image size.
	 */
	private static final int galleryHeightDp = 150;
	private ArrayList<GroupNearGalleryItem> items=new ArrayList<GroupNearGalleryItem>();

	public LbsGroupNearGroupGalleryAdapter(final Activity activity) {
		this.activity=activity;
	}

	private static void loadItemImage(final AutoAttachRecyclingImageView view, GroupNearGalleryItem data) {
		if(data != null && !TextUtils.isEmpty(data.getGroupHeadUrl())) {
        	LoadOptions options = new LoadOptions();
  			options.imageOnFail = R.drawable.bg_default_album_cover;
  			options.stubImage = R.drawable.bg_default_album_cover;
  			options.setSize(Variables.screenWidthForPortrait, DisplayUtil.dipToPx(LbsGroupNearGroupGalleryAdapter.galleryHeightDp));
  			view.loadImage(data.getGroupHeadUrl(), options,null);
        }
	}

	/**
	 * Clears and refills the same list object rather than replacing it; a null list throws from
	 * addAll after the old items are already cleared.
	 */
	public final void setItems(List<GroupNearGalleryItem> list) {
		this.items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		if(items == null || items.size() == 0){			
			return 0;
		}else{
			// Example: with 3 items, position 7 maps to item 7 % 3 = 1, so the user can keep
			// scrolling well past the end of the list.
			return Integer.MAX_VALUE;
		}
	}

	@Override
	public Object getItem(int position) {
		// An empty list would make the modulo throw ArithmeticException; getCount prevents this by
		// reporting 0 rows when the list is empty.
		return (items == null) ? null : items.get(position % items.size());
	}

	@Override
	public long getItemId(int position) {
		if(items.size() == 0){
			return 0;
		}
		return position % items.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
    		AutoAttachRecyclingImageView gallery = new AutoAttachRecyclingImageView(this.activity);
    		gallery.setLayoutParams(new Gallery.LayoutParams(
               	 Gallery.LayoutParams.FILL_PARENT, DisplayUtil.dipToPx(galleryHeightDp)));
    		convertView = gallery;
    	}
    	AutoAttachRecyclingImageView gallery = (AutoAttachRecyclingImageView)convertView;
    	gallery.setScaleType(ImageView.ScaleType.CENTER_CROP);
    	if(items != null && items.size()>0){

        	if(position<0)
        	{
        		// Java's % keeps the sign, so -1 % 3 is -1. Shifting up by one list length first
        		// turns -1 into 2, the last of 3 items.
        		position = position+items.size();
        	}
        	
        	GroupNearGalleryItem item = items.get(items.size()!=0?position%items.size():position);
        	// With no URL the default cover is shown.
        	if(item != null && !TextUtils.isEmpty(item.getGroupHeadUrl())) {
	        	LoadOptions options = new LoadOptions();
	  			options.imageOnFail = R.drawable.bg_default_album_cover;
	  			options.stubImage = R.drawable.bg_default_album_cover;
	  			options.setSize(Variables.screenWidthForPortrait, DisplayUtil.dipToPx(galleryHeightDp));
	  			gallery.loadImage(item.getGroupHeadUrl(), options,null);
        	} else {
        		// Setting the resource directly also replaces any image a recycled view was still
        		// showing.
        		gallery.setImageResource(R.drawable.bg_default_album_cover);
        	}
        	
    	}
    	return convertView;	
	}
}
