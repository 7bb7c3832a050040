/*
 * Queues gift animations and plays them one at a time as GIF overlays on top of an activity's
 * window decor view. addItem appends to a synchronized list and starts playback only when that
 * list was empty. playItem routes each item by its priority either to one shared main image view
 * or to a fresh per-item layout. Each path loads the GIF through the recycling image loader, then
 * on the UI thread sets a loop count and a completion listener that removes the overlay and calls
 * playNextItem, which pops the head and plays the next item. Load failures and non-GIF results
 * also advance the queue, so one bad item does not stall it.
 */
package com.meltavex.camera.android.live.giftanim;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.utils.Methods;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class GiftAnimManager {
	Activity mActivity;
	/**
	 * Single view reused for every priority-256 item; it stays attached to the decor view between
	 * items unless an item sets hidden.
	 */
	AutoAttachRecyclingImageView mainGiftView;
	// the head of the queue is the item currently playing
	List<GiftAnimItem> pendingItems = Collections.synchronizedList(new LinkedList<GiftAnimItem>());
	@SuppressWarnings("unused")
	private String TAG;
	
	/**
	 * The window's decor view, cast to FrameLayout in the constructor; every overlay is added to
	 * it and removed from it.
	 */
	FrameLayout decorView;
	FrameLayout.LayoutParams fullScreenParams;
	/**
	 * Shared load options for queued items: GIF decoding, no WebP, no cache, and a default image
	 * on failure.
	 */
	private LoadOptions options;
	@SuppressWarnings("unused")
	private String actUrl;
	@SuppressWarnings("unused")
	private float scaleX;
	@SuppressWarnings("unused")
	private float scaleY;
	
	/**
	 * Must be given an activity whose decor view is a FrameLayout, or the cast below throws
	 * ClassCastException.
	 */
	public GiftAnimManager(Activity activity) {
		if (pendingItems != null && pendingItems.size() > 0) {
			pendingItems.clear();
		}
		WindowManager wm = activity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int screenHeight = metrics.heightPixels;
		int screenWidth = metrics.widthPixels;
		
		this.mActivity = activity;
		decorView = (FrameLayout) this.mActivity.getWindow().getDecorView();
		fullScreenParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		fullScreenParams.gravity = Gravity.CENTER;
		options = new LoadOptions();
		options.setRequestWebp(false);
		options.imageOnFail = R.drawable.channel_person_default_square;
		options.resContext = RenrenApplication.getContext();
		options.isGif = true;
		options.noCache = true;
		mainGiftView = new AutoAttachRecyclingImageView(activity);
	}

	/**
	 * Loads a GIF into the given view and plays it once: on success the view is shown and made
	 * INVISIBLE again when the single pass completes, while a non-GIF result or a load failure
	 * leaves it INVISIBLE. It builds its own options without the failure placeholder and never
	 * touches the queue.
	 */
	private static void loadGifInto(final AutoAttachRecyclingImageView imageView,
			String gifUrl) {
		
		LoadOptions options = new LoadOptions();
		options.setRequestWebp(false);
		options.isGif = true;
		options.resContext = RenrenApplication.getContext();
		options.noCache = true;
		
		imageView.loadImage(gifUrl, options, new BaseImageLoadingListener() {
             @Override
             public void onLoadingComplete(String imageUrl,
                     RecyclingImageView view, LoadOptions options,
                     final Drawable drawable, boolean fromCache) {
                     // View changes are posted to the application's handler rather than made
                     // inside the loader callback.
                     RenrenApplication.getApplicationHandler().post(new Runnable() {
                             @Override
                             public void run() {
                                     if (drawable instanceof GifDrawable) {
                                             GifDrawable gifDrawable = (GifDrawable) drawable;
                                             // A loop count of 1 makes the animation run once, so
                                             // onAnimationCompleted fires after a single pass.
                                             gifDrawable.setLoopCount(1);
		                             gifDrawable
		                                     .addAnimationListener(new AnimationListener() {
											@Override
											public void onAnimationCompleted() {
												imageView
													.setVisibility(View.INVISIBLE);
											}
		                            });
                                     view.setImageDrawable(gifDrawable);
                                     imageView.setVisibility(View.VISIBLE);
                             } else {
                                     imageView.setVisibility(View.INVISIBLE);
                            }
                     }
             });
     }

     @Override
     public void onLoadingFailed(String imageUrl,
             RecyclingImageView view, LoadOptions options,
             FailReason failReason) {
             super.onLoadingFailed(imageUrl, view, options,
                             failReason);
             RenrenApplication.getApplicationHandler().post(
                             new Runnable() {
                                     @Override
                                     public void run() {
             						imageView.setVisibility(View.INVISIBLE);
             						}
                             });
     }

     @Override
     public void onLoadingProgress(int current, int total) {
             super.onLoadingProgress(current, total);
     }

     @Override
     public boolean onNeedProgress() {
             return super.onNeedProgress();
     }
}
);
	}

	/**
	 * Example: with the queue empty, adding A stores it and plays it at once; adding B while A
	 * plays only appends it, and B starts when A's completion calls playNextItem. Null items are
	 * ignored.
	 */
	public final void addItem(GiftAnimItem item) {

		if (item != null) {
			if (pendingItems.size() > 0) {
				pendingItems.add(item);
			} else {
				pendingItems.add(item);
				playItem(item);
			}
		}
	}

	/**
	 * Empties the queue without stopping or removing any overlay already on screen.
	 */
	private void clear() {
		if (pendingItems != null && pendingItems.size() > 0) {
			pendingItems.clear();
		}
	}
	// drops the finished head item and plays the next one, if any
	private void playNextItem() {
		// On an empty queue nothing is removed or played.
		if (pendingItems.size() > 0) {
			pendingItems.remove(0);
			if (pendingItems.size() > 0) {
				GiftAnimItem nextItem = pendingItems.get(0);
				new StringBuilder().append(nextItem.actUrl).append(": ")
						.append(pendingItems.size());
				// The next item is left in the list while it plays, so a concurrent addItem sees a
				// non-empty queue and only appends.
				this.playItem(nextItem);
			}
		}
	}

	/**
	 * Priority 256 goes to the shared main view; any other value gets its own layout, though
	 * loadGiftLayout only puts a layout on screen for priorities 1 and 16.
	 */
	final void playItem(final GiftAnimItem item) {
		if (item == null) {
			return;
		} else {
			if ((item.priority == 256)) {
				loadIntoMainView(item);
			} else {
				loadGiftLayout(item);
			}
		}
	}
	
	/**
	 * Creates a fresh image view and LinearLayout per item. The layout is added to the decor view
	 * only after the GIF loads, and the one-shot completion listener removes it and then advances
	 * the queue.
	 */
	private void loadGiftLayout(final GiftAnimItem item) {
		if (item != null) {
			String url = item.actUrl;
			final AutoAttachRecyclingImageView imageView = new AutoAttachRecyclingImageView(
					mActivity);
			final LinearLayout layout = new LinearLayout(mActivity);
			imageView.loadImage(url, options, new BaseImageLoadingListener() {

				@Override
				public void onLoadingComplete(final String imageUri, RecyclingImageView view,
						LoadOptions opts, final Drawable loadedDrawable, boolean fromCache) {
					// View work is moved onto the UI thread with runOnUiThread before any view is
					// touched.
					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (loadedDrawable instanceof GifDrawable) {
								GifDrawable drawable = (GifDrawable) loadedDrawable;
								imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
								drawable.setLoopCount(1);
								drawable.addAnimationListener(new AnimationListener() {

									@Override
									public void onAnimationCompleted() {
										// Removal comes before playNextItem so the next overlay is
										// not stacked on this one.
										decorView.removeView(layout);
										playNextItem();
									}
								});
								view.setImageDrawable(drawable);
								if (item.priority == 1) {
									showImageLayout(layout, view, item);
								} else if(item.priority == 16) {
									showImageWithText(layout, view, item);
								}
							} else {
								playNextItem();
							}
						}
					});
					
				}
				@Override
				public void onLoadingFailed(String imageUri, RecyclingImageView receivingView,
						LoadOptions opts, final FailReason failCause) {
					super.onLoadingFailed(imageUri, receivingView, opts, failCause);
					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// On failure nothing has been added to the decor view yet; the item is
							// skipped by advancing the queue.
							layout.setVisibility(View.GONE);
							if (receivingView != null) {
								receivingView.setVisibility(View.GONE);
							}
							playNextItem();
						}
					});
				}
				@Override
				public void onLoadingProgress(int loaded, int total) {
					super.onLoadingProgress(loaded, total);
				}

				@Override
				public boolean onNeedProgress() {
					return super.onNeedProgress();
				}
			});

		}
	}
	/**
	 * Plays a priority-256 item in the shared main view, with the GIF looping as many times as the
	 * item's maxCount.
	 */
	private void loadIntoMainView(final GiftAnimItem item) {
		if (item != null) {
			String url = item.actUrl;
			mainGiftView.loadImage(url, options, new BaseImageLoadingListener() {

				@Override
				public void onLoadingComplete(String imageUri, RecyclingImageView receivingView,
						LoadOptions opts, final Drawable drawable, boolean fromResource) {
					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (drawable instanceof GifDrawable) {

								GifDrawable gifDrawable = (GifDrawable) drawable;
								mainGiftView.setScaleType(ImageView.ScaleType.FIT_CENTER);
								if (mainGiftView.getVisibility() == View.GONE) {
									mainGiftView.setVisibility(View.VISIBLE);
								}
								gifDrawable.setLoopCount(item.maxCount);
								gifDrawable
										.addAnimationListener(new AnimationListener() {

											@Override
											public void onAnimationCompleted() {
												// Each completion callback checks isFinished: when
												// it is true the queue advances, otherwise
												// currentCount is incremented and the view stays on
												// screen without advancing.
												if (item
														.isFinished()) {
													// With hidden false the main view stays attached and
													// is reused by the next priority-256 item.
													if (item.hidden) {
														decorView
																.removeView(mainGiftView);
													}
													playNextItem();
												} else if (!item
														.isFinished()) {
													item.currentCount++;
												}
											}
										});
								receivingView
										.setImageDrawable(gifDrawable);

								// addViewToDecor skips the add when the decor view is already the
								// parent, so repeated items do not attach the view twice.
								addViewToDecor(receivingView);
							} else {
								playNextItem();
							}
						}
					});
				}

				@Override
				public void onLoadingProgress(int loaded, int total) {
					super.onLoadingProgress(loaded, total);
				}
				@Override
				public void onLoadingFailed(String imageUri, RecyclingImageView receivingView,
						LoadOptions opts, final FailReason failCause) {
					super.onLoadingFailed(imageUri, receivingView, opts, failCause);
					
					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The view is set GONE here; the success path restores VISIBLE the
							// next time it finds the view GONE.
							if (receivingView != null) {
								receivingView.setVisibility(View.GONE);
							}
							playNextItem();
						}
					});
				}
				@Override
				public boolean onNeedProgress() {
					return super.onNeedProgress();
				}

			});
		}
	}

	/**
	 * Priority-1 display: the image fills the layout with a 40dp top margin, and the layout covers
	 * the window.
	 */
	private void showImageLayout(LinearLayout layout, ImageView imageView,
			GiftAnimItem item) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.setMargins(0, Methods.densityToPx(40), 0, 0);
		
		// Cancelled items get a half-transparent black backdrop behind the GIF.
		if (item.cancelled) {
			layout.setBackgroundColor(Color.parseColor("#7F000000"));
		}
		layout.addView(imageView, layoutParams);
		// SM-N9006 gets the layout added with default params
		if (Build.MODEL.equals("SM-N9006")) {
			decorView.addView(layout);
		} else {
			decorView.addView(layout, fullScreenParams);
		}
	}

	/**
	 * Priority-16 display: the GIF is stacked above a white 16sp caption, both centered, with a
	 * zoom animation on the caption. The layout is attached to the decor view only inside the text
	 * check, so an item with empty text puts nothing on screen.
	 */
	private void showImageWithText(final LinearLayout layout,
			ImageView imageView, GiftAnimItem item) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		// The same params object is reused for the caption, so the image and the caption are both
		// wrap-content and centered.
		imageView.setLayoutParams(layoutParams);
		
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.addView(imageView);
		
		if (!TextUtils.isEmpty(item.text)) {
			TextView giftNameView = new TextView(mActivity);
			giftNameView.setText(item.text);
			giftNameView.setTextColor(Color.WHITE);
			giftNameView.setTextSize(16);
			giftNameView.setLayoutParams(layoutParams);
			layout.addView(giftNameView);
			if (Build.MODEL.equals("SM-N9006")) {
				decorView.addView(layout);
			} else {
				decorView.addView(layout, fullScreenParams);
			}
			Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.anim_zoom_gift_text);
			giftNameView.startAnimation(anim);
		}
	}

	/**
	 * Adds the given view full screen and centered to the decor view unless the decor view is
	 * already its parent.
	 */
	private void addViewToDecor(ImageView mainGiftView2) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		params.setMargins(0, Methods.densityToPx(0), 0, 0);
		if (mainGiftView2 != null) {
			if (mainGiftView2.getParent() != decorView) {
				decorView.addView(mainGiftView2, params);
			}
		} else {
			decorView.addView(mainGiftView2, params);
		}
	}

   
}
