/*
 * Plays queued APNG animations one at a time as an overlay on an activity's window. For each URL,
 * ApngDownloadUtil is checked first: a cached file is shown at once. Otherwise the file is
 * downloaded to a temporary path, saved into the cache and then shown on the UI thread. The list
 * pendingUrls is the shared queue: its head is the URL being fetched or played, and it stays there
 * until that animation ends. At that point the overlay view is removed and the next head is
 * processed. A static helper fills the cache ahead of time on a background thread.
 */
package com.meltavex.camera.android.view.apng;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.camera.android.view.apng.assist.FileUtils;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.IRequestHost;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApngAnimManager {

	private String TAG;
	Activity mActivity;
	private String actUrl;
	// 需要下载的队列
	List<String> pendingUrls = Collections.synchronizedList(new ArrayList<String>());

	private float offsetX;
	private float offsetY;
	/**
	 * Rebuilt on every showApng call, so it only ever holds the latest overlay's parameters.
	 */
	private FrameLayout.LayoutParams layoutParams;
	FrameLayout decorView;

	public ApngAnimManager(Activity activity) {
		if (pendingUrls != null && pendingUrls.size() > 0) {
			pendingUrls.clear();
		}
		DisplayMetrics displayMetrics= new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenHeight = displayMetrics.heightPixels;
		int screenWidth = displayMetrics.widthPixels;

		mActivity =activity;

		// The cast requires the window's decor view to be a FrameLayout, because every overlay is
		// added to and removed from it.
		decorView = (FrameLayout)mActivity.getWindow().getDecorView();
	}

	/**
	 * 把所有要下载的图片都下载下来并存在本地
	 */
	public static void downloadAllApngs(final List<String> imageList) {
		// One background thread walks the whole list. It never touches pendingUrls or shows
		// anything; it only fills the cache.
		new Thread(new Runnable() {
			public void run() {
				if (imageList == null || imageList.size() == 0) {
					return;
				}
				for (final String url : imageList) {
						// Empty URLs and URLs already cached are skipped, so repeated calls only
						// fetch what is missing.
						if (!TextUtils.isEmpty(url) && !ApngDownloadUtil.isFileCached(url)) {
							new StringBuilder("downLoadApngFiles: ").append(url);
							final String tmpPath = ApngDownloadUtil.getTmpSavePath(url);
							ApngDownloadUtil.downloadFile(url, tmpPath, new FileHttpResponseHandler() {
								@SuppressWarnings("unused")
								private void saveDownloadedFile() {
									ApngDownloadUtil.saveDownloadFile(new File(tmpPath), url);
								}

								@Override
								public void onSuccess(Object content) {
									// The download lands in a temporary file and is moved into the
									// cache only once it succeeds.
									ApngDownloadUtil.saveDownloadFile(new File(tmpPath), url);
								}
							}, new IRequestHost() {
								@Override
								public boolean isActive() {
									return true;
								}
							});
						}
					}
			}
		}).start();
	}

	/**
	 * Called when the head's animation ends. With queue [a, b], a is removed, leaving [b], and b
	 * is then fetched or shown. With [a], the queue just becomes empty.
	 */
	private void removeHeadAndDownloadNext() {
		if (pendingUrls.size() > 0) {
			pendingUrls.remove(0);
			if (pendingUrls.size() > 0) {
				String str = pendingUrls.get(0);
				new StringBuilder().append(str).append(": ").append(pendingUrls.size());
				downloadOrShow(str);
			}
		}
	}

	@SuppressWarnings("unused")
	private void clear() {

		if (pendingUrls != null && pendingUrls.size() > 0) {
			pendingUrls.clear();
		}

	}


	/**
	 * A non-empty queue means something is already loading or playing. With [a] in the queue,
	 * enqueue(b) gives [a, b], and b waits for a's animation to end. With an empty queue,
	 * enqueue(a) gives [a] and starts it immediately.
	 */
	private void enqueue(String imgUrl) {

		// 如果下载模块忙着, 则将url加到pendingUrls尾部
		if (pendingUrls.size() > 0) {
			pendingUrls.add(imgUrl);
		} else {
			// 如果下载模块空闲, 将url加到pendingUrls头部，并开始下载
			pendingUrls.add(imgUrl);
			downloadOrShow(imgUrl);
		}
	}

	void downloadOrShow(final String url){
		// A cached file is shown directly on the calling thread; only the download path hops to
		// the UI thread.
		if (ApngDownloadUtil.isFileCached(url)) {
			showApng(ApngDownloadUtil.getFileCachePath(url));
		}else{
			downloadFile(url);
		}
	}

	private void downloadFile(final String url) {
		final String tmpSavedPath = ApngDownloadUtil.getTmpSavePath(url);
		Methods.logInfo("ApngAnimManager", "downLoadVideoFile... tmpSavedPath: " + tmpSavedPath);
		// Without a temporary path there is nowhere to write, so nothing is downloaded.
		if (TextUtils.isEmpty(tmpSavedPath)) {
			return;
		}

		ApngDownloadUtil.downloadFile(url, tmpSavedPath, new FileHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, Object content) {
				super.onFailure(error, (File) content);
				Methods.logInfo("ApngAnimManager", "加载Apng动画文件出错...");
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
			}

			@Override
			public void onSuccess(Object content) {
				Methods.logInfo("ApngAnimManager", "VideoDownload onSuccess ! ");
				// A non-null result from saveDownloadFile counts as a successful save. showApng
				// adds a view, so it runs through runOnUiThread.
				if (ApngDownloadUtil.saveDownloadFile(new File(tmpSavedPath), url) != null) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showApng(ApngDownloadUtil.getFileCachePath(url));
						}
					});
				} else {
					Methods.logInfo("ApngAnimManager", "saveDownloadFile not success... ");
				}
			}

			private void handleDownloadSuccess() {
				Methods.logInfo("ApngAnimManager", "VideoDownload onSuccess ! ");
				if (ApngDownloadUtil.saveDownloadFile(new File(tmpSavedPath), url) != null) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showApng(ApngDownloadUtil.getFileCachePath(url));
						}
					});
				} else {
					Methods.logInfo("ApngAnimManager", "saveDownloadFile not success... ");
				}
			}

			private void reportDownloadError(Throwable error, File content) {
				super.onFailure(error, content);
				Methods.logInfo("ApngAnimManager", "加载Apng动画文件出错...");
			}

		}, new IRequestHost() {
			@Override
			public boolean isActive() {
				return true;
			}
		});

	}






	public final void showApng(String path) {

		// An empty path returns before any view is created or added.
		if(TextUtils.isEmpty(path)){
			return;
		}

		LoadOptions loadOptions = new LoadOptions();
		loadOptions.setRequestWebp(false);
		loadOptions.imageOnFail = 2130840333;
		loadOptions.resContext = RenrenApplication.getContext();
		loadOptions.noCache = true;

		final AutoAttachRecyclingImageView view = new AutoAttachRecyclingImageView(mActivity);
		File apng = new File(path);
		// If the file fails this check, no view is added.
		if (FileUtils.isFileValid(apng)) {
			int[] framesNum = FileUtils.readApngInfo(path);
			ApngDrawable apngDrawable = new ApngDrawable(Uri.fromFile(apng), path, framesNum);
			// The drawable plays once, so onAnimationEnd fires and lets the queue move on.
			apngDrawable.setNumPlays(1);
			layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			layoutParams.gravity = Gravity.CENTER;
			// The 40 is converted from density units to pixels, leaving a strip above the overlay.
			layoutParams.setMargins(0, Methods.densityToPx(40), 0, 0);
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);

			apngDrawable.setAnimationListener(new ApngDrawable.AnimationListener() {

				@Override
				public void onAnimationEnd() {
					// Removal and advancing the queue are posted to the application handler, so
					// they run outside the drawable's callback.
					RenrenApplication.getApplicationHandler().post(new Runnable() {
						@Override
						public void run() {
							decorView.removeView(view);
							removeHeadAndDownloadNext();
						}
					});
				}
			});

			// The drawable is attached and started before the view is added to the decor view.
			view.setImageDrawable(apngDrawable);
			apngDrawable.start();
			decorView.addView(view, layoutParams);
		}
	}




}
