/*
 * Image-loader response for a single `ImageView`. When a bitmap is delivered, it checks the string
 * tag against both the expected URL and the view's current tag, then posts the bitmap to the
 * application handler. `failed` does nothing.
 */
package com.meltavex.camera.android.ui.base;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.ImageLoader$TagResponse;

class RBaseAdapter$2 extends ImageLoader$TagResponse{

	final ImageView imageView;
	private String expectedTag;
	private RBaseAdapter adapter;
	RBaseAdapter$2(RBaseAdapter adapter,String headurl,String expectedTag,ImageView imageView){
		super(headurl);
		this.expectedTag = expectedTag;
		 this.imageView = imageView;
	}

	private  void applyBitmapIfTagMatches( Bitmap bitmap, String articleTag) {
		// The view-tag check drops results for a view that has since been re-tagged with another
		// URL, for example a recycled row now showing a different user.
		if (articleTag.equals(expectedTag)
				&& articleTag.equals(imageView.getTag()) && bitmap != null) {
			RenrenApplication.getApplicationHandler().post(
					new RBaseAdapter$2$1(this,bitmap));
		}
	}

	@Override
	protected final void deliver(Bitmap bitmap, Object tag) {
		applyBitmapIfTagMatches(bitmap, (String) tag);
	}

	@Override
    public void failed() {
    }
}
