/*
 * Spreads a list of hot tags across a ViewPager, with one FlowLayout of tag buttons per page. Page
 * 0 starts at tag 0. After each page is laid out, TagPagerAdapter$1 records the first tag that did
 * not fit as the next page's start and adds that page. The page count therefore grows with layout
 * until the tags run out or five pages exist. pageViews and pageTagIndexes, keyed by page
 * position, are the state shared with that listener.
 */
package com.meltavex.camera.android.publisher.photo;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.publisher.photo.flowlayout.FlowLayout;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TagPagerAdapter extends PagerAdapter {
	/**
	 * Page layouts by position. Its size is what getCount reports, and entries stay here after
	 * destroyItem.
	 */
	Map<Integer, FlowLayout> pageViews = new HashMap<Integer, FlowLayout>();
	/**
	 * Index of the first tag on each page. instantiateItem sets page 0 to 0; the layout listener
	 * sets later pages.
	 */
	Map<Integer ,Integer> pageTagIndexes = new HashMap<Integer,Integer>();
	private Activity mActivity;
	private static int MIN_PAGE_COUNT = 1;
	private static int MAX_PAGE_COUNT = 5;
	private int from = 0;
	//0 photo upload 1 photo photoedit
	ArrayList<UploadPhotoTagItem> hotTags = new ArrayList<UploadPhotoTagItem>();
	/**
	 * Receives clicks on ordinary tags.
	 */
	TagPagerAdapter$AddTagListener initialListener;
	/**
	 * Receives clicks on the add-tag button; it stays null until setAddTagListener is called.
	 */
	TagPagerAdapter$AddTagListener addTagListener;

	/**
	 * Copies the given list, so later changes to the caller's list do not reach the pages. The
	 * list must not be null.
	 */
	public TagPagerAdapter(Activity activity, ArrayList<UploadPhotoTagItem> hotTags, int from, TagPagerAdapter$AddTagListener initialListener) {
		this.mActivity = activity;
		this.hotTags.clear();
		this.hotTags.addAll(hotTags);
		this.from = from;
		this.initialListener = initialListener;
		Methods.log("mHotTags.size () = " + this.hotTags.size());
	}

	/**
	 * Same as the public constructor but leaves from at 0, so no add-tag button is shown.
	 */
	private TagPagerAdapter(Activity activity, ArrayList<UploadPhotoTagItem> hotTags, TagPagerAdapter$AddTagListener initialListener) {
		this.mActivity = activity;
		this.hotTags.clear();
		this.hotTags.addAll(hotTags);
		this.initialListener = initialListener;
		Methods.log("mHotTags.size () = " + this.hotTags.size());
	}

	/**
	 * Fills one page with up to 20 tag views, starting at the page's recorded index. It then
	 * listens for the page's layout so the next page can start after the tags that actually fit.
	 */
	private void addTagViews(final FlowLayout flowLayout, final int position) {
		if (hotTags == null || hotTags.size() == 0) {
			return;
		}

		int index = 0;
		// A page with no recorded start falls back to tag 0.
		if (pageTagIndexes.containsKey(position)) {
			index = pageTagIndexes.get(position);
		}
		Methods.log(" viewId = " + String.valueOf(pageViews.get(position)));
		// An out-of-range start leaves the page empty and registers no layout listener.
		if(index<0 || index>=hotTags.size())
			return;

		// at most 20 tags per page, starting at this page's first tag index
		for (int i = index, j = 0; i < hotTags.size() && j < 20; i ++, j ++) {
			String name = hotTags.get(i).name;
			final String tagName = name;
			boolean hasIcon = hotTags.get(i).hasIcon;
			final boolean hasIconTemp = hasIcon;
			Methods.log("tagView str = " + name);
			TextView tagView = new TextView(mActivity);

			FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(8, 8, 8, 8);
			lp.gravity = Gravity.CENTER;
			tagView.setLayoutParams(lp);
			tagView.setTextColor(mActivity.getResources().getColor(R.color.photo_edit_tag_font));
			tagView.setTextSize(12);
			tagView.setGravity(Gravity.CENTER);
			tagView.setIncludeFontPadding(false);
			if (hasIcon) {
				Drawable guanLianDrawable = RenrenApplication.getContext().getResources().getDrawable(R.drawable.photo_upload_tag_activity_arrow_icon);
				guanLianDrawable.setBounds(0, 0, guanLianDrawable.getMinimumWidth(), guanLianDrawable.getMinimumHeight());
				tagView.setCompoundDrawables(null, null, guanLianDrawable, null);
				tagView.setCompoundDrawablePadding(Methods.densityToPx(4));
			}
			// 从 图片编辑"过来的要编辑标签
			if (from == 1 && i == 0) {
				// i is the list index, so only the first tag of page 0 becomes the add-tag button.
				// Its fixed label replaces the tag's name, but a click still passes the original
				// name and icon flag.
				tagView.setText("添加标签");
				tagView.setTextColor(mActivity.getResources().getColor(R.color.first_text_color));
				tagView.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.photo_upload_tag_default_for_edit_bg));
				Drawable editPhotoAddTagIcon = RenrenApplication.getContext().getResources().getDrawable(R.drawable.photo_upload_add_tag_iocn);
				editPhotoAddTagIcon.setBounds(0, 0, editPhotoAddTagIcon.getMinimumWidth(), editPhotoAddTagIcon.getMinimumHeight());
				tagView.setCompoundDrawables(editPhotoAddTagIcon, null, null, null);
				tagView.setCompoundDrawablePadding(Methods.densityToPx(4));
				tagView.setOnClickListener(new TagPagerAdapter$2(this, tagName, hasIconTemp));

			} else {
				tagView.setText(name);
				tagView.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.photo_upload_tag_default_bg));
				tagView.setOnClickListener(new TagPagerAdapter$3(this, tagName, hasIconTemp));
			}

			flowLayout.addView(tagView);
		}
		// The listener fires on every layout pass of this page; its own checks let only the first
		// useful pass add a page.
		flowLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new TagPagerAdapter$1(this, flowLayout, position));
	}

	/**
	 * Builds one tag view in the same way as the loop in addTagViews, except that the add-tag
	 * styling depends on the position argument rather than the list index.
	 */
	private TextView createTagView(String name, final int position, boolean hasIcon) {
		final String tagName = name;
		final boolean hasIconTemp = hasIcon;
		Methods.log("tagView str = " + name);
		TextView tagView = new TextView(mActivity);
		FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(8, 8, 8, 8);
		lp.gravity = Gravity.CENTER;

		tagView.setLayoutParams(lp);
		tagView.setTextColor(mActivity.getResources().getColor(R.color.photo_edit_tag_font));
		tagView.setTextSize(12);
		tagView.setGravity(Gravity.CENTER);
		tagView.setIncludeFontPadding(false);
		if (hasIcon) {
			Drawable guanLianDrawable = RenrenApplication.getContext().getResources().getDrawable(R.drawable.photo_upload_tag_activity_arrow_icon);
			guanLianDrawable.setBounds(0, 0, guanLianDrawable.getMinimumWidth(), guanLianDrawable.getMinimumHeight());
			tagView.setCompoundDrawables(null, null, guanLianDrawable, null);
			tagView.setCompoundDrawablePadding(Methods.densityToPx(4));
		}
		// 从 图片编辑"过来的要编辑标签
		if (from == 1 && position == 0) {
			tagView.setText("添加标签");
			tagView.setTextColor(mActivity.getResources().getColor(R.color.first_text_color));
			tagView.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.photo_upload_tag_default_for_edit_bg));
			Drawable editPhotoAddTagIcon = RenrenApplication.getContext().getResources().getDrawable(R.drawable.photo_upload_add_tag_iocn);
			editPhotoAddTagIcon.setBounds(0, 0, editPhotoAddTagIcon.getMinimumWidth(), editPhotoAddTagIcon.getMinimumHeight());
			tagView.setCompoundDrawables(editPhotoAddTagIcon, null, null, null);
			tagView.setCompoundDrawablePadding(Methods.densityToPx(4));
			tagView.setOnClickListener(new TagPagerAdapter$2(this, tagName, hasIconTemp));

		} else {
			tagView.setText(name);
			tagView.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.photo_upload_tag_default_bg));
			tagView.setOnClickListener(new TagPagerAdapter$3(this, tagName, hasIconTemp));
		}
		return tagView;
	}

	/**
	 * Inflates a new page with no parent; instantiateItem adds it to the pager's container.
	 */
	final FlowLayout createPageLayout() {
		FlowLayout flowLayout = (FlowLayout) View.inflate(mActivity, R.layout.photo_upload_tag_page_layout, null);
		return flowLayout;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Reports one page before any page layout has been created.
	 */
	@Override
	public final int getCount() {
		if (pageViews != null && pageViews.size() != 0) {
			return pageViews.size();
		} else {
			return 1;
		}
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		Methods.log("instantiateItem position = " + position);
		// Page 0 gets a fresh layout and start index 0 each time it is instantiated. Other
		// positions must already have a layout from the layout listener, or get returns null
		// below.
		if (position == 0) {
			pageViews.put(position, createPageLayout());
			pageTagIndexes.put(position, 0);
		}
		container.addView(pageViews.get(position));
		// Clears tags left from an earlier instantiation of the same layout, so they are not added
		// twice.
		pageViews.get(position).removeAllViews();
		addTagViews(pageViews.get(position), position);
		return pageViews.get(position);
	}

	/**
	 * The layout stays in pageViews, so getCount does not drop. The page's start index is kept
	 * as well.
	 */
	@Override
	public final void destroyItem(ViewGroup container, int position, Object view) {
		container.removeView((View) view);
	}

	public final void setAddTagListener(TagPagerAdapter$AddTagListener listener) {
		this.addTagListener = listener;
	}
}
