/*
 * Backs a list-style view of game screenshots given as URL strings, one row per URL. getView
 * inflates a row only when no recycled view is offered, fixes its image view at 160 by 240 dp and
 * keeps it in a ViewHolder tag so recycled rows skip the view lookups. Each call then asks the
 * recycling image view to fetch the URL at that position, with one drawable used both while
 * loading and on failure. setImageUrls replaces the contents of the adapter's own list and calls
 * notifyDataSetChanged so the view re-queries getCount.
 */
package com.meltavex.camera.android.game.gamecenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;

/**
 *  游戏详情(道具) 进入大图 Adapter
 */

public class GameDetailGalleryAdapter extends BaseAdapter {

	/**
	 * Never reassigned; setImageUrls copies the caller's elements into it, so later changes to the
	 * caller's list are not seen here.
	 */
	private ArrayList<String> imageUrls = new ArrayList<String>();
	private Context mContext;
	private LayoutInflater layoutInflater;
	
	public GameDetailGalleryAdapter(Context context) {
		mContext = context;
		layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	private void setImageUrls(ArrayList<String> urls) {
		this.imageUrls.clear();
		this.imageUrls.addAll(urls);
		this.notifyDataSetChanged();
	}

	// 加载指定位置的图片
	private void loadImage(AutoAttachRecyclingImageView img, int position) {
		if (imageUrls != null && !TextUtils.isEmpty(imageUrls.get(position))) {
			LoadOptions options = new LoadOptions();
			options.imageOnFail = 2130837535;
			options.stubImage = 2130837535;
			options.setSize(Variables.screenWidthForPortrait, DisplayUtil.dipToPx(100.0F));
			img.loadImage(imageUrls.get(position), options, null);
		}
	}
	
	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids do not follow an image when setImageUrls
		// reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(null == convertView) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(2130903042, null);
			AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView)convertView.findViewById(2131296271);
			viewHolder.imageView = imageView;
			// 大图尺寸 160:240
			DisplayMetrics dm = this.mContext.getResources().getDisplayMetrics();
			float densityScale = dm.density;
			// These LinearLayout params replace whatever size the inflated layout gave the image
			// view.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( DisplayUtil.dipToPx(160.0F) , 
					DisplayUtil.dipToPx(240.0F) );
			imageView.setLayoutParams(lp);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		// 加载图片
		if (null != imageUrls && imageUrls.size() > 0) {
			AutoAttachRecyclingImageView img = viewHolder.imageView;
			// 加载图片
			if (imageUrls != null && !TextUtils.isEmpty(imageUrls.get(position))) {
				LoadOptions options = new LoadOptions();
				options.imageOnFail = 2130837535;
				options.stubImage = 2130837535;
				// 宽为竖屏屏幕宽度, 高为100dp
				options.setSize(Variables.screenWidthForPortrait, DisplayUtil.dipToPx(100.0F));
				img.loadImage(imageUrls.get(position), options, null);
			}
		}
		return convertView;
	}
	class ViewHolder {
		public AutoAttachRecyclingImageView imageView;
	}
}
