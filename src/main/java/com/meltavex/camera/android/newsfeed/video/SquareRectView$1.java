/*
 * Created by SquareRectView.setImage for each cover load and passed to the image view's loadImage
 * call. Both callbacks first run the base listener's handling, and only then change the background
 * of the image view they are given.
 */
package com.meltavex.camera.android.newsfeed.video;

import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

/**
 * 封面图加载失败时设置默认背景，加载成功时清除背景
 */
class SquareRectView$1 extends BaseImageLoadingListener{

    private SquareRectView owner;


	SquareRectView$1(SquareRectView test) {
	        super();
	        this.owner = test;
	    }

	@Override
	public void onLoadingFailed(String imageUri,
			RecyclingImageView imageView, LoadOptions loadOptions,
			FailReason failReason) {
		super.onLoadingFailed(imageUri, imageView, loadOptions, failReason);
		imageView.setBackgroundResource(2131558593);
	}


	@Override
	public void onLoadingComplete(String imageUri,
			RecyclingImageView imageView, LoadOptions loadOptions,
			Drawable drawable, boolean fromCache) {
		super.onLoadingComplete(imageUri, imageView, loadOptions, drawable,
				fromCache);
		// Clearing with null matters when a recycled view failed on an earlier load: without it,
		// that failure background would stay behind the new image.
		imageView.setBackgroundDrawable(null);
	}

}
