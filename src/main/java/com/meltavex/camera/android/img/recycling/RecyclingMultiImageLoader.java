/*
 * Shows the first available image from an ordered list of candidate uris. load reports a
 * memory-cache hit at once; otherwise it builds an instance that walks the uris with tryNextUri,
 * loading each with downloads turned off and a FirstStageListener. When the list runs out, the
 * first HTTP or HTTPS uri is loaded with the caller's options through a SecondStageListener. The
 * listeners write resultDrawable, loadedUri or failReason into the instance and call notifyResult,
 * which reports once to the caller's listener.
 */
package com.meltavex.camera.android.img.recycling;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

import com.meltavex.camera.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

public class RecyclingMultiImageLoader {

	// 当前采用第几组url的索引
	private int currentIndex = -1;

	private String[] uris;
	private RecyclingImageView imageView;
	private LoadOptions options;
	ImageLoadingListener listener;

	Drawable resultDrawable = null;

	FailReason failReason;
	String loadedUri;

	private Handler handler;

	private RecyclingMultiImageLoader() {
	}

	public static void load(RecyclingImageView imageView, String[] uris, LoadOptions options, ImageLoadingListener listener) {
		if (uris == null || uris.length <= 0) {
			throw new IllegalArgumentException("参数异常");
		}
		if (null == options) {
			options = new LoadOptions();
		}

		if (null == listener) {
			listener = RecyclingImageLoader.defaultListener;
		}
		// Setting the view's expected key to "" makes any engine still loading for this view see a
		// mismatch and count itself cancelled.
		RecyclingLoadImageEngine.setViewUri(imageView, "");
		// 如果有缓存就不要尝试第二层了
		for (String u : uris) {
			// Empty uris are skipped; each other uri gets onLoadingStarted until one hits the
			// memory cache.
			if (TextUtils.isEmpty(u)) {
				continue;
			}
			listener.onLoadingStarted(u, imageView, options);
			String cacheKey = RecyclingUtils.buildMemoryCacheKey(u, options);
			final Drawable drawable = RecyclingImageLoader.getFromMemoryCache(cacheKey);
			if (drawable != null) {
				// A cache hit ends at once with cacheRs true and no background load.
				listener.onLoadingComplete(u, imageView, options, drawable, true);
				return;
			}
		}

		RecyclingMultiImageLoader multiImageLoader = new RecyclingMultiImageLoader();
		new Handler();
		multiImageLoader.imageView = imageView;
		multiImageLoader.uris = uris;
		multiImageLoader.options = options;
		multiImageLoader.listener = listener;
		multiImageLoader.tryNextUri();
	}

	final void tryNextUri() {
		// Each first-stage attempt copies the options with downloads turned off, so only sources
		// that need no download are tried; the caller's options stay unchanged.
		LoadOptions secondOptions = new LoadOptions(options);
		// 不允许下载
		secondOptions.allowDownload = false;
		// The index starts at -1, so the first call tries uris[0]. Example: {fileUri, httpUri}
		// tries fileUri, then httpUri without download, then httpUri again with download.
		currentIndex++;
		if (currentIndex < uris.length) {
			// 加载下一个索引的uri
			String uri = uris[currentIndex];
			RecyclingImageLoader.loadImage(imageView, uri, secondOptions, new FirstStageListener(this));
		} else {
			// Resetting the index lets a later tryNextUri start again from the first uri.
			currentIndex = -1;
			if (options.allowDownload) {
				for (String candadateUri : uris) {
					Scheme scheme = RecyclingUtils.Scheme.fromUri(candadateUri);
					// Only network uris are worth downloading, and only the first one found is
					// tried.
					if (scheme == Scheme.HTTP || scheme == Scheme.HTTPS) {
						RecyclingImageLoader.loadImage(imageView, candadateUri, options, new SecondStageListener(this));
						return;
					}
				}
				failReason = new FailReason(FailReason.FailType.UNKNOWN, null);
				notifyResult();
			} else {
				// Without a download, or with no network uri to download, the load ends as UNKNOWN
				// with no throwable.
				failReason = new FailReason(FailReason.FailType.UNKNOWN, null);
				notifyResult();
			}
		}
	}

	private void tryDownload() {
		// 下载开关打开
		if (options.allowDownload) {
			for (String candadateUri : uris) {
				Scheme scheme = RecyclingUtils.Scheme.fromUri(candadateUri);
				// 只有网络图才需要下载
				if (scheme == Scheme.HTTP || scheme == Scheme.HTTPS) {
					RecyclingImageLoader.loadImage(imageView, candadateUri, options, new SecondStageListener(this));
					return;
				}
			}
			failReason = new FailReason(FailReason.FailType.UNKNOWN, null);
			notifyResult();
		} else {
			failReason = new FailReason(FailReason.FailType.UNKNOWN, null);
			notifyResult();
		}
	}

	final void notifyResult() {
		// 获取结果
		if (resultDrawable != null) {
			listener.onLoadingComplete(loadedUri, imageView, options, resultDrawable, options.syncFlag);
		} else {
			listener.onLoadingFailed(null, imageView, options, failReason);
		}
	}
}
