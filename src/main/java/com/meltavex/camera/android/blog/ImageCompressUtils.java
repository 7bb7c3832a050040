package com.meltavex.camera.android.blog;

import android.text.TextUtils;

import com.meltavex.camera.android.gallery.MultiImageManager;

import java.util.List;

/**
 * Compresses the photos of a blog before upload; each photo item's path becomes its compressed
 * copy.
 */
class ImageCompressUtils {

	/**
	 * Quality 1 keeps high resolution. A photo that cannot be compressed keeps its own path.
	 */
	final void compress(List<BlogItem> photoItems, int quality) {
		long id = System.currentTimeMillis();
		for (BlogItem item : photoItems) {
			String path = MultiImageManager.compressAndSaveImage(id++, item.mContent, quality == 1, true, false);
			if (!TextUtils.isEmpty(path)) {
				item.mContent = path;
			}
		}
	}
}
