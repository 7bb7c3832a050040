/*
 * Draws a debug overlay on an activity showing, for each image URL, its list position, size,
 * progress and measured load, connect and download times. Nothing happens unless DebugManager
 * reports debug mode and setDebugEnabled(true) was called, and attach must then run before the
 * image callbacks, since they need mActivity and add rows to debugLayout. Loading code reports
 * each URL through the onImage and onDownload callbacks, which share one PhotoData and one
 * TextView per URL in two maps and redraw that row through refreshInfo. Each row is dropped seven
 * seconds after onImageEnd, and reset removes everything at once.
 */
package com.meltavex.camera.android.photo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.debugtools.DebugManager;

import java.util.HashMap;

public class RenrenPhotoDebugManager {
	/**
	 * Overlay that holds one TextView row per URL; it is null until attach succeeds and again
	 * after reset.
	 */
	LinearLayout debugLayout;

	/**
	 * One row per URL, so repeated callbacks for the same URL update the same row instead of
	 * adding another.
	 */
	HashMap<String, TextView> textViews = new HashMap<String, TextView>();

	/**
	 * Keyed by URL like textViews; a record is created by whichever of request, start, progress or
	 * end comes first for that URL.
	 */
	HashMap<String, RenrenPhotoDebugManager$PhotoData> photoDataMap = new HashMap<String, RenrenPhotoDebugManager$PhotoData>();

	private Activity mActivity;
	private boolean debugEnabled = false;
	
	/**
	 * Rebuilds the whole row text from the record; nothing is drawn once debugging is turned off.
	 */
	private void refreshInfo(TextView textView, RenrenPhotoDebugManager$PhotoData photoData) {
		if (textView != null && photoData != null && debugEnabled) {
			StringBuilder builder = new StringBuilder();
			builder.append("URL:").append(photoData.url);
			// Position is shown 1-based, so index 0 appears as 1.
			builder.append("\n位置：").append(photoData.position + 1).append("  宽:")
					.append(photoData.width).append(" 长：").append(
							photoData.height);
			builder.append("\n进度：").append(photoData.progress + "%").append(
					" 大小：").append(photoData.size).append("\n");
			// Load time prefers requestTime and falls back to startTime; for example requestTime
			// 1000 and endTime 1800 show 800ms, and nothing shows until endTime is set.
			if (photoData.endTime > 0 && photoData.requestTime > 0) {					
				builder.append("加载用时：").append(photoData.endTime - photoData.requestTime).append("ms");
			} else if (photoData.endTime > 0 && photoData.startTime > 0) {					
				builder.append("加载用时：").append(photoData.endTime - photoData.startTime).append("ms");
			}
			if (photoData.downloadEndTime > 0 && photoData.connectTime > 0) {
				builder.append("  下载用时：").append(photoData.downloadEndTime - photoData.connectTime).append("ms");
			}
			// Connect time uses the same fallback: connectTime minus requestTime, else minus
			// startTime.
			if (photoData.connectTime > 0 && photoData.requestTime > 0) {
				builder.append("\n建立连接用时：").append(photoData.connectTime - photoData.requestTime).append("ms");
			} else {
				if (photoData.connectTime > 0 && photoData.startTime > 0) {
					
					builder.append("\n建立连接用时：").append(photoData.connectTime - photoData.startTime).append("ms");
				}
			}
			builder.append("\n\n");
			textView.setText(builder.toString());
		}
	}

	/**
	 * 获取单例
	 */
	public static RenrenPhotoDebugManager getInstance() {
		return RenrenPhotoDebugManager$RenrenPhotoDebugManagerInstanceHolder.instance;
	}

	/**
	 * Only a FrameLayout root can take the overlay; any other root still stores the activity but
	 * leaves debugLayout unset.
	 */
	public final void attach(Activity activity) {
		if (DebugManager.isDebugMode()) {
			if (debugEnabled) {					
				mActivity = activity;
				View view = mActivity.getWindow().getDecorView()
						.getRootView();
				if (view instanceof FrameLayout) {
					debugLayout = new LinearLayout(activity);
					debugLayout.setOrientation(LinearLayout.VERTICAL);
					// The overlay fills the window with a 100 px top inset and takes neither focus
					// nor clicks.
					debugLayout.setPadding(0, 100, 0, 0);
					
					debugLayout.setBackgroundColor(
							activity.getResources().getColor(2131558911));
					debugLayout.setFocusable(false);
					debugLayout.setClickable(false);
					debugLayout.setFocusableInTouchMode(false);
					debugLayout.removeAllViews();
					((FrameLayout) view).addView(debugLayout,
							new ViewGroup.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.FILL_PARENT));
				}
			}
		}
	}

	/**
	 * The first request for a URL stamps requestTime; later requests for it only refresh the size.
	 */
	public final void onImageRequest(String url, int page, int with,
			int height) {
		if (DebugManager.isDebugMode()) {
			if (debugEnabled) {					
				if (mActivity != null) {
					TextView textView = textViews.get(url);
					if (textView == null) {
						textView = new TextView(mActivity);
						textView.setTextColor(mActivity.getResources().getColor(
								2131558565));
						// Index 0 puts the newest URL at the top of the overlay.
						debugLayout.addView(textView, 0);
						textViews.put(url, textView);
					}
					RenrenPhotoDebugManager$PhotoData photoData = photoDataMap.get(url);
					if (photoData == null) {
						photoData = new RenrenPhotoDebugManager$PhotoData(this, url, page);
						photoDataMap.put(url, photoData);
						photoData.requestTime = System.currentTimeMillis();
					}
					photoData.width = with;
					photoData.height = height;
					refreshInfo(textView, photoData);
				}
				
			}
		}
		
	}

	/**
	 * Works only in debug mode; the maps are cleared even without an overlay, but mActivity is
	 * cleared only when an overlay exists.
	 */
	public final void reset() {
		if (DebugManager.isDebugMode()) {
			textViews.clear();
			photoDataMap.clear();
			if (debugLayout != null) {
				ViewParent parent = debugLayout.getParent();
				// The overlay is detached from the window root before its rows are dropped.
				if (parent != null && parent instanceof ViewGroup) {
					((ViewGroup) parent).removeView(debugLayout);
				}
				debugLayout.removeAllViews();
				debugLayout = null;
				mActivity = null;
			}
		}
	}

	public final void onImageStart(String url, int page, int width,
			int height) {
		if (DebugManager.isDebugMode()) {
			if (debugEnabled) {					
				if (mActivity != null) {
					TextView textView = textViews.get(url);
					if (textView == null) {
						textView = new TextView(mActivity);
						textView.setTextColor(mActivity.getResources().getColor(
								2131558565));
						debugLayout.addView(textView, 0);
						textViews.put(url, textView);
					}
					RenrenPhotoDebugManager$PhotoData photoData = photoDataMap.get(url);
					if (photoData == null) {
						photoData = new RenrenPhotoDebugManager$PhotoData(this, url, page);
						photoDataMap.put(url, photoData);
					}
					// startTime keeps the first start, so a second start for the same URL does not
					// shorten the measured time.
					if (photoData.startTime <= 0) {
						photoData.startTime = System.currentTimeMillis();
					}
					photoData.width = width;
					photoData.height = height;
					refreshInfo(textView, photoData);
				}
				
			}
		}
	}

	public final void onImageProgress(String url, int page, int progress,
			int size) {
		if (DebugManager.isDebugMode()) {
			if (debugEnabled) {					
				if (mActivity != null) {
					TextView textView = textViews.get(url);
					if (textView == null) {
						textView = new TextView(mActivity);
						textView.setTextColor(mActivity.getResources().getColor(
								2131558565));
						debugLayout.addView(textView, 0);
						textViews.put(url, textView);
					}
					RenrenPhotoDebugManager$PhotoData photoData = photoDataMap.get(url);
					if (photoData == null) {
						photoData = new RenrenPhotoDebugManager$PhotoData(this, url, page);
						photoDataMap.put(url, photoData);
					}
					photoData.progress = progress;
					photoData.size = size;
					refreshInfo(textView, photoData);
				}
				
			}
		}
	}
	
	/**
	 * Turning debugging off also removes the overlay and all records via reset.
	 */
	public final void setDebugEnabled(boolean enable) {
		debugEnabled = enable;
		if (!enable) {
			reset();
		}
	}
	
	public final boolean isDebugEnabled() {
		return debugEnabled;
	}
	
	/**
	 * Only updates a record that already exists, keeping the first connect time; no row is added
	 * or redrawn here.
	 */
	public final void onDownloadStart(String url) {
		if (DebugManager.isDebugMode()) {
			if (debugEnabled) {					
				if (mActivity != null) {
					new StringBuilder("onDownloadStart url = ").append(url);
					
					RenrenPhotoDebugManager$PhotoData photoData = photoDataMap.get(url);
					if (photoData != null) {
						if (photoData.connectTime <= 0) {					
							photoData.connectTime = System.currentTimeMillis();
						}
					}
				}
				
			}
		}
	}
	
	/**
	 * Needs both a row and a record for the URL; the first download end is kept and the row is
	 * redrawn.
	 */
	public final void onDownloadEnd(String url) {
		if (DebugManager.isDebugMode()) {
			if (debugEnabled) {
				if (mActivity != null) {
					new StringBuilder("onDownloadEnd url = ").append(url);
					TextView textView = textViews.get(url);
					if (textView != null) {
						RenrenPhotoDebugManager$PhotoData photoData = photoDataMap.get(url);
						if (photoData != null) {
							if (photoData.downloadEndTime <= 0) {					
								photoData.downloadEndTime = System.currentTimeMillis();
							}
							refreshInfo(textView, photoData);
						}
					}
				}
				
			}
		}
	}

	/**
	 * Stamps the first end time, redraws, then after 7000 ms on the application handler removes
	 * the row and record by URL, so whatever is stored for that URL at that moment is removed.
	 */
	public final void onImageEnd(final String url, int page) {
		if (DebugManager.isDebugMode()) {
			if (debugEnabled) {					
				if (mActivity != null) {
					TextView view = textViews.get(url);
					if (view == null) {
						view = new TextView(mActivity);
						view.setTextColor(mActivity.getResources().getColor(
								2131558565));
						debugLayout.addView(view, 0);
						textViews.put(url, view);
					}
					final TextView textView = view;
					RenrenPhotoDebugManager$PhotoData photoData = photoDataMap.get(url);
					if (photoData == null) {
						photoData = new RenrenPhotoDebugManager$PhotoData(this, url, page);
						photoDataMap.put(url, photoData);
					}
					if (photoData.endTime <= 0) {					
						photoData.endTime = System.currentTimeMillis();
					}
					refreshInfo(textView, photoData);
					
					RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							
							if (textViews != null) {					
								textViews.remove(url);
							}
							if (photoDataMap != null) {					
								photoDataMap.remove(url);
							}
							if (debugLayout != null) {								
								debugLayout.removeView(textView);
							}
						}
					}, 1000 * 7);					
				}
				
			}
		}
	}
}
