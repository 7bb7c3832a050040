/*
 * Feeds a two-column photo list in which each row is a ProfileSubPhotoAdapter$ContentHolder cell.
 * Each photo is sized to half the portrait screen width less a gap, loaded asynchronously, and
 * opens the photo viewer when tapped. The adapter keeps its own copy of the photos; setData
 * replaces that copy wholesale and then notifies the list. getView creates a holder on first use
 * and stores it as the view's tag. On every call it rebinds the size, image, click handlers and
 * caption from the item at that position.
 */
package com.meltavex.camera.android.profile;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.photo.RenrenPhotoActivity;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.IconImageView;
import com.meltavex.camera.android.view.IconImageView.IconType;

import java.util.ArrayList;
import java.util.List;

public class ProfileSubPhotoAdapter extends BaseAdapter {
	Activity activity;
	LayoutInflater inflater;
	/**
	 * Starts in scaled density units; the constructor overwrites it with the converted pixel
	 * value.
	 */
	private int horizontalGap = 7;
	private int itemWidth = 0;
	
	private List<Profile2015NewPhoto> photos = new ArrayList<Profile2015NewPhoto>();
	private int paddingTop = Methods.densityToPx(5);
	private int paddingLeft = Methods.densityToPx(1);
	private LinearLayout.LayoutParams photoLayoutParams;
	private LinearLayout.LayoutParams bottomLayoutParams;

	public ProfileSubPhotoAdapter(Activity activity) {
		super();
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		horizontalGap = Methods.scaledDensityToPx(horizontalGap);
		// Example: a 720 px portrait width with a 14 px gap gives (720 - 14) / 2 = 353 px per
		// column; integer division drops any odd pixel.
		itemWidth = (Variables.screenWidthForPortrait - horizontalGap) / 2;
		photoLayoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		bottomLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
		// These two param objects are shared by every cell rather than built per row; the bottom
		// area gets a left margin of paddingLeft and a bottom margin of paddingTop.
		bottomLayoutParams.setMargins(paddingLeft, 0, 0, paddingTop);
	}
	
	private void updateLayoutParams() {
		horizontalGap = Methods.scaledDensityToPx(horizontalGap);
		itemWidth = (Variables.screenWidthForPortrait - horizontalGap) / 2;
		photoLayoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		bottomLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
		bottomLayoutParams.setMargins(paddingLeft, 0, 0, paddingTop);
	}
	
	/**
	 * The listener captures this photo, so a reused view needs a fresh listener on each bind.
	 */
	private OnClickListener createClickListener(final Profile2015NewPhoto photo) {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				RenrenPhotoActivity.openPhotoViewer((BaseActivity)activity, photo.user_id, photo.user_name, photo.albumId, " ", photo.id, 0, null);
			}
		};		
	}
	
	private void loadPhotoImage(IconImageView photoImage, Profile2015NewPhoto photo) {
		if (photo == null) {
			photoImage.setVisibility(View.INVISIBLE);
			return;
		}
		
		String imgLargeUrl = photo.imgLargeUrl;

		int width = itemWidth;
		int height = 0;

		int realWidth = (int) photo.largeWidth;
		int realHeight = (int) photo.originHeight;
		// Height follows the photo's aspect ratio at column width, falling back to a square when
		// either dimension is 0. Example: 600 wide by 1200 high in a 353 px column gives 1200 *
		// 353 / 600 = 706, which the cap below cuts to 628.
		if (realWidth != 0 && realHeight != 0) {
			height = (realHeight * itemWidth) / (realWidth);
		} else {
			height = itemWidth;
		}

		if (height > 628)
			height = 628;

		ViewGroup.LayoutParams photoImageParam = photoImage.getLayoutParams();
		photoImageParam.height = height;
		photoImageParam.width = width;
		photoImage.setLayoutParams(photoImageParam);
		// Clearing the bitmap keeps a recycled view from showing the previous item's image while
		// the new one loads.
		photoImage.setImageBitmap(null);
		photoImage.setVisibility(View.VISIBLE);
		photoImage.setIconType(IconType.NO_ICON);

		// URLs ending in .gif get the GIF badge; every other URL, including an empty one, keeps
		// NO_ICON.
		if (!TextUtils.isEmpty(imgLargeUrl)) {
			if (imgLargeUrl.endsWith(".gif")) {
				photoImage.setIconType(IconType.GIF_ICON);
			} else {
				photoImage.setIconType(IconType.NO_ICON);
			}
		}

		LoadOptions loadOptions = LoadOptions.defaultOption();
		loadOptions.animationForAsync = true;
		loadOptions.stubImage = 2130839040;
		loadOptions.imageOnFail = 2130839041;
		loadOptions.setSize(width, height);
		// Starting and failing loads both set the same fixed drawable; completion is left to the
		// base listener.
		photoImage.loadImage(imgLargeUrl, loadOptions, new BaseImageLoadingListener() {
			@Override
			public void onLoadingStarted(String uri, RecyclingImageView imageView, LoadOptions loadOptions) {
				imageView.setImageResource(2130840518);
			}
			@Override
			public void onLoadingFailed(String uri, RecyclingImageView imageView, LoadOptions loadOptions, FailReason failReason) {
				imageView.setImageResource(2130840518);
			}
			
			@Override
			public void onLoadingComplete(String uri, RecyclingImageView imageView, LoadOptions loadOptions, Drawable drawable, boolean isSuccess) {
				super.onLoadingComplete(uri, imageView, loadOptions, drawable, isSuccess);
			}
		});
		
	}
	
	/**
	 * Returns null for positions past the last index; the callers treat that as nothing to bind.
	 */
	private Profile2015NewPhoto getPhoto(int position) {
		if (photos != null && photos.size() - 1 >= position) {
			return photos.get(position);
		} else {
			return null;
		}
	}
	
	/**
	 * Runs the same binding steps as getView on an existing view. It does nothing when the tag is
	 * not a holder or the position has no photo.
	 */
	private void bindView(View view, int position) {
		Object viewObject = view.getTag();
		Profile2015NewPhoto photo = getPhoto(position);
		if (photo == null || !(viewObject instanceof ProfileSubPhotoAdapter$ContentHolder)) {
			return;
		}
		
		ProfileSubPhotoAdapter$ContentHolder tag = (ProfileSubPhotoAdapter$ContentHolder) viewObject;
		
		tag.photoFrame.setLayoutParams(photoLayoutParams);
		tag.bottomLayout.setLayoutParams(bottomLayoutParams);
		
		loadPhotoImage(tag.photoImage, photo);		
		tag.photoImage.setOnClickListener(createClickListener(photo));
		
		if (TextUtils.isEmpty(photo.caption)) {
			tag.descriptionText.setVisibility(View.GONE);
		} else {
			SpannableStringBuilder descriptionBuilder = RichTextParser.getInstance().buildText(activity, photo.caption);
			tag.descriptionText.setVisibility(View.VISIBLE);
			tag.descriptionText.setText(descriptionBuilder);
			tag.descriptionText.setOnClickListener(createClickListener(photo));
			tag.descriptionText.setPadding(paddingTop, paddingTop, paddingTop, paddingTop);
		}
		
	}
	
	@Override
	public int getCount() {
		return photos == null ? 0 : photos.size();
	}

	@Override
	public Object getItem(int position) {
		return getPhoto(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row's first use inflates a new holder; reused rows already carry one in their tag.
		if (convertView == null) {
            ProfileSubPhotoAdapter$ContentHolder contentHolder = new ProfileSubPhotoAdapter$ContentHolder(this);
            convertView = contentHolder.rootView;
            convertView.setTag(contentHolder);
		}
		if(convertView!=null){
			Object viewObject = convertView.getTag();
			Profile2015NewPhoto photo = getPhoto(position);
			// Rows with no photo, or whose tag is not a holder, are returned without rebinding.
			if (photo == null || !(viewObject instanceof ProfileSubPhotoAdapter$ContentHolder)) {
				return convertView;
			}
			
			ProfileSubPhotoAdapter$ContentHolder tag = (ProfileSubPhotoAdapter$ContentHolder) viewObject;
			
			tag.photoFrame.setLayoutParams(photoLayoutParams);
			tag.bottomLayout.setLayoutParams(bottomLayoutParams);
			
			loadPhotoImage(tag.photoImage, photo);		
			tag.photoImage.setOnClickListener(createClickListener(photo));
			
			// An empty or null caption hides the text. Otherwise RichTextParser turns it into
			// styled text, and tapping the caption also opens the viewer.
			if (TextUtils.isEmpty(photo.caption)) {
				tag.descriptionText.setVisibility(View.GONE);
			} else {
				SpannableStringBuilder descriptionBuilder = RichTextParser.getInstance().buildText(activity, photo.caption);
				tag.descriptionText.setVisibility(View.VISIBLE);
				tag.descriptionText.setText(descriptionBuilder);
				tag.descriptionText.setOnClickListener(createClickListener(photo));
				tag.descriptionText.setPadding(paddingTop, paddingTop, paddingTop, paddingTop);
			}
		}
		return convertView;
	}
	
	/**
	 * Copies the items into the adapter's own list, so later changes to dataList show only after
	 * another setData; a null dataList makes addAll throw NullPointerException.
	 */
	public final void setData(ArrayList<Profile2015NewPhoto> dataList) {
		if (this.photos != null) {
			this.photos.clear();
			this.photos.addAll(dataList);
			notifyDataSetChanged();
		}
	}

}
