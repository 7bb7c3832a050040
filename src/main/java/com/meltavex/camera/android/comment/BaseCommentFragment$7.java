/*
 * Image-loading listener for one like-list row. After the base handling, it checks whether the
 * loaded URI is the item's VIP icon URL. If so, it wraps the bitmap in a new drawable, 11 dp
 * square, as the left compound drawable of the row's name text.
 */
package com.meltavex.camera.android.comment;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.utils.Methods;

final class BaseCommentFragment$7 extends BaseImageLoadingListener {
	private HeadListItem item;
	private BaseCommentFragment$CommentLikeItemViewHolder holder;

	BaseCommentFragment$7(HeadListItem item,
			BaseCommentFragment$CommentLikeItemViewHolder item2) {
		this.item = item;
		this.holder = item2;
	}

	@Override
	public final void onLoadingComplete(String uri, RecyclingImageView view,
			LoadOptions options, Drawable drawable, boolean fromCache) {
		super.onLoadingComplete(uri, view, options, drawable, fromCache);
		// == compares references, so this matches only when uri is the same String object as
		// vipIconUrl, not merely an equal one.
		if (this.item.vipIconUrl == uri) {
			// The loaded drawable is cast to BitmapDrawable. Setting bounds on the new wrapper
			// leaves the loaded drawable's own bounds unchanged.
			final BitmapDrawable bmpDrawable = new BitmapDrawable(
					((BitmapDrawable) drawable).getBitmap());
			bmpDrawable.setBounds(0, 0, Methods.dpToPx(11),
					Methods.dpToPx(11));
			// setCompoundDrawables uses each drawable's existing bounds, which is why they are set
			// just above.
			holder.nameText.setCompoundDrawables(bmpDrawable, null, null, null);
		}
	}
}
