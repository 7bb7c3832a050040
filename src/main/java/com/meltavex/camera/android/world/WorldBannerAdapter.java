/*
 * Supplies ViewPager pages built from a list of banners. Each page is inflated, filled with the
 * banner title and image, and opens the banner's link when clicked. setData replaces the list and
 * notifies the pager. Because getItemPosition returns POSITION_NONE, every notification rebuilds
 * all pages from the new data.
 */
package com.meltavex.camera.android.world;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.ReducableImageUtil;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.android.webview.WebProtocolDealUtil;

import java.util.LinkedList;
import java.util.List;

public class WorldBannerAdapter extends PagerAdapter {

	private BaseActivity activity;
	private LayoutInflater inflater;
	private String TAG = "WorldBannerAdapter";
	private List<SeeTheWorldFragment.WorldBanner> bannerList;

	public WorldBannerAdapter(BaseActivity activity) {
		bannerList = new LinkedList<SeeTheWorldFragment.WorldBanner>();
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Methods.logInfo(TAG, ">>instantiateItem() position = " + position);
		
		// With 3 banners, position 4 maps to 1. A count of 0 would make this modulo throw
		// ArithmeticException, so pages must only be requested when data is present.
		int realPos = position % getCount();
		
		View view = inflater.inflate(R.layout.world_banner_item, null); // the plug-in's own layout (2130903063) is not in the app

		ViewHolder holder = new ViewHolder();
		holder.imageView = (AutoAttachRecyclingImageView) view.findViewById(R.id.adapter_info_image);
		holder.titleView = (TextView) view.findViewById(R.id.adapter_info_title);
		
		final SeeTheWorldFragment.WorldBanner banner = bannerList.get(realPos);

		holder.titleView.setText(banner.title);

		LoadOptions options = new LoadOptions();
		// The same drawable serves as placeholder and failure image.
		options.imageOnFail = 2130837557;
		options.stubImage = 2130837557;
		String url = banner.picUrl;
		String tag = "看世界首页:Banner推广位";
		ReducableImageUtil.loadWidthImage(url, holder.imageView, options, tag);
		
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				// Banners with an empty link do nothing. The link goes to WebProtocolDealUtil
				// first, and only when that returns false is it opened as a simple web page.
				if (!TextUtils.isEmpty(banner.url) && !WebProtocolDealUtil.handleUrl(activity, null, banner.url)) {
					BaseWebViewFragment.openWebPageSimple(activity, null, banner.url);
				}
			}
		});
		
		Methods.logInfo(TAG, "add view into viewpager success");
		// A failed addView is only logged; the view is still returned as the page object.
		try {
			container.addView(view);
		} catch (Exception e) {
			Methods.logInfo(TAG, "add view into viewpager failed");
		}

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object obj) {
		try {
			// obj is the view returned by instantiateItem, so removing it detaches that page.
			container.removeView((View) obj);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// The page object is the view itself, so identity comparison is enough.
		return view == obj;
	}

	@Override
	public int getCount() {
		return bannerList == null ? 0 : bannerList.size() ;
	}

	@Override
	public int getItemPosition(Object object) {
		// Tells the pager that no page keeps its position, so every page is destroyed and rebuilt
		// after notifyDataSetChanged.
		return POSITION_NONE;
	}

	/**
	 * Copies the given items into the adapter's own list, so later changes to the caller's list
	 * have no effect; a null argument makes addAll throw NullPointerException.
	 */
	public void setData(List<SeeTheWorldFragment.WorldBanner> data) {
		Methods.logInfo(TAG, ">> setData() ");
		bannerList.clear();
		bannerList.addAll(data);
		Methods.logInfo(TAG, "bannerList.size() =  " + bannerList.size());
		notifyDataSetChanged();
	}

	static class ViewHolder {
		public AutoAttachRecyclingImageView imageView;
		public TextView titleView;
	}

}
