/*
 * Renders a secret image chat message in a list row and drives its view-once flow. For a received
 * message the row reads fields of the message history: data0 holds the image URL, data1 the key,
 * data3 the read flag and data4 the play time. If no URL is stored yet, the row asks the server
 * for it and then downloads the image into a popup image view shared by every row. A long press
 * shows that popup and starts a countdown in SecretMessageTimer. When the countdown ends or the
 * popup is dismissed, the message is marked read and then destroyed. At that point either a read
 * receipt or a screenshot notice is sent, depending on what ScreenshotDetector recorded for the
 * key. For a sent message the row only shows a send-status text chosen from the message status and
 * data3.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.img.ImageLoader$HttpImageRequest;
import com.meltavex.camera.android.img.ImageLoader$TagResponse;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.img.ImageLoaderManager;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.resources.RRResources;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

public class ChatItemFacade_SecretImage extends ChatItemFacade {
	private static final String TAG = "SecretImage" ;
	/**
	 * Values for imageState; they are only compared for equality and never shown.
	 */
	private static final int STATE_LOADING = -101 ;
	private static final int STATE_FAILED = -102 ;
	private static final int STATE_LOADED = -103 ;
	private static final int STATE_IDLE  = -104;
	/**
	 * Countdown length in seconds, set from the server's playtime or parsed from data4. It is
	 * shared by every message this facade binds, so it holds whichever value was set last.
	 */
	int time ;
	private ImageLoader imageLoader ;
	
	/**
	 * Reflects the latest loadSecretImage call made by this facade, not a per-message state.
	 * Long-press reads it to choose between opening the popup and starting the download again.
	 */
	int imageState = STATE_IDLE ;
	
	/**
	 * Key of the message whose popup was last opened. Timer ticks for any other key update only
	 * their own row text and leave the popup countdown alone.
	 */
	public static String currentSecretKey ;
	/**
	 * These four references are refreshed from the SecretPopView singleton on every bindContent,
	 * so all rows share one popup.
	 */
	ImageView secretImageView ;
	ChatListAdapter adapter ;
	TextView countdownView ;
	PopupWindow popupWindow ;
	
	/**
	 * Runs on the DB thread and marks the history read on the server side. It then stores
	 * "destory" in data3 and saves, so the next bind takes the early have-read return. data3 must
	 * be assigned before save for the change to persist.
	 */
	private void sendReadReceipt(final ChatMessageModel model) {
		DBEvent.sendDbRequest(new SampleDBUIRequest() {

			@Override
			public void dbOperation() {
				ChatMessageModel.markSecretStatusRead(model.getMessageHistory());
				// 发送已读状态，更新本地消息历史数据库
				model.getMessageHistory().data3 = "destory"; // 显示即代表销毁
				ReadSecretMessageSendImpl msgSendCB = new ReadSecretMessageSendImpl();
				model.setMessagSendCallBack(msgSendCB);
				model.getMessageHistory().save(); // change data 3 to "destory";
			}

			@Override
			public void onDbOperationFinishInUI() {
				// no action needed

			}
		});
	}
	
	/**
	 * Same pattern as sendReadReceipt, but it reports a screen capture instead of a read and
	 * attaches no send callback.
	 */
	private void markDestroyed(final ChatMessageModel model) {
		DBEvent.sendDbRequest(new SampleDBUIRequest() {

			@Override
			public void dbOperation() {
				ChatMessageModel.sendCaptureScreenSecret(model
						.getMessageHistory());
				model.getMessageHistory().data3 = "destory"; // 显示即代表销毁
				model.getMessageHistory().save(); // change data 3 to "destory";
			}

			@Override
			public void onDbOperationFinishInUI() {
				// no action needed

			}
		});
	}

	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// On release or cancel, screenshots are checked first so ScreenshotDetector is current
			// before the popup closes. Passing a non-null view makes the dismiss animation only
			// clear focus rather than finish the message, and returning true consumes the event.
			if (event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_UP) {
				ScreenshotDetector.getInstance().checkScreenshot() ;
				if (popupWindow != null && popupWindow.isShowing()) {
					playPopupDismissAnimation(null, null, null, null, null, v);
					return true ;
				}
			} 
			return false;
		}
	};

	/**
	 * Finishes viewing a message in two steps. It first persists data3 as "read", then decides
	 * which notice goes out. If the key is mapped to true in correctMsgIds, a screen-capture
	 * notice is sent; if the key is missing or mapped to false, a read receipt is sent. All three
	 * paths show the have-read text and hide the overlay on the UI thread.
	 */
	private void showSecretMessage(ChatListAdapter adapter,
			final ChatMessageModel model, final TextView statusText,
			final View overlay, String key) {
		adapter.notifyDataSetInvalidated();
		model.getMessageHistory().data3 = "read";
		model.getMessageHistory().save();
		// Refreshing the detector before the lookup lets a screenshot taken during viewing be
		// counted.
		ScreenshotDetector.getInstance().checkScreenshot() ;
		Log.d(TAG, "key " + key);
		if (ScreenshotDetector.getInstance().correctMsgIds.containsKey(key)) {
			boolean inScreenshot = ScreenshotDetector.getInstance().correctMsgIds.get(key);
			Log.d(TAG, "contains key inScreenShot " + inScreenshot);
			if (inScreenshot) {
				adapter.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						statusText.setVisibility(View.VISIBLE);
						statusText.setText(RenrenApplication.getContext()
								.getResources().getString(R.string.entry_chat_have_read));
						overlay.setVisibility(View.GONE);
					}
				});
				DBEvent.sendDbRequest(new SampleDBUIRequest() {

					@Override
					public void dbOperation() {
						ChatMessageModel.sendCaptureScreenSecret(model
								.getMessageHistory());
						model.getMessageHistory().data3 = "destory"; // 显示即代表销毁
						model.getMessageHistory().save(); // change data 3 to
															// "destory";
					}

					@Override
					public void onDbOperationFinishInUI() {
						// no action needed

					}
				});
			} else {
				adapter.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						statusText.setVisibility(View.VISIBLE);
						statusText.setText(RenrenApplication.getContext()
								.getResources().getString(R.string.entry_chat_have_read));
						overlay.setVisibility(View.GONE);
					}
				});
				sendReadReceipt(model);
			}
		} else {

			adapter.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					statusText.setVisibility(View.VISIBLE);
					statusText.setText(RenrenApplication.getContext()
							.getResources().getString(R.string.entry_chat_have_read));
					overlay.setVisibility(View.GONE);
				}
			});
			sendReadReceipt(model);
		}
		// Paired with the invalidation at the start, so the list redraws with the updated flags.
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Toggles between the two outcomes. If the popup is open, it is closed first and the message
	 * is finished after the animation; otherwise the message is finished at once.
	 */
	private void onSecretImageClick(ChatListAdapter adapter,
			ChatMessageModel model, TextView statusText, View overlay,
			String key, View v) {
		if (popupWindow != null && popupWindow.isShowing()) {
			playPopupDismissAnimation(adapter, model, statusText, overlay, key,
					v);
		} else {
			showSecretMessage(adapter, model, statusText, overlay, key);
		}

	}

	/**
	 * Requests the secret image info asynchronously.
	 * 
	 * @param key
	 * @param model
	 * @param statusText
	 * @param overlay
	 * @param imageView
	 */
	private void requestImageUrl(final String key,
			final ChatMessageModel model, final TextView statusText,
			final View overlay, final View imageView) {
		// The response callback runs off the UI thread. It writes the parsed URL and play time
		// into the history, then switches to the UI thread to apply the server status.
		ServiceProvider.getSecretImageInfo(new INetResponse() {

			@Override
			public void response(INetRequest req, JsonValue rsp) {

				if (rsp != null) {
					Log.d(TAG, "loadImageUrl response " + rsp.toJsonString());
				}
				// Any error or a missing body leaves the row untouched, with no retry here.
				if (!Methods.noError(req, (JsonObject) rsp) || rsp == null) {
					return;
				}

				JsonObject d = (JsonObject) rsp;
				final int status = (int) d.getNum("status");
				String tmp = d.getString("content");

				Log.d(TAG, "tmp " + tmp);

				// The content field is itself a JSON string, so it is parsed a second time. For
				// example, a playtime of 10 sets time to 10 and data4 to "10". data0 is only
				// overwritten when originalsrc is present.
				JsonObject jsonObject = (JsonObject) JsonParser.parse(tmp);
				String imageURL = null;
				if (jsonObject != null) {
					imageURL = jsonObject.getString("originalsrc");
					time = (int) jsonObject.getNum("playtime");
					model.getMessageHistory().data4 = time + "";
					if (imageURL != null) {
						model.getMessageHistory().data0 = imageURL;
					}
				}
				
				// Status 1 leaves the message unread and shows the to-read text and icon. Statuses
				// 2 and 0 both mark it destroyed and show have-read. Status 0 also puts "destory"
				// in data0, so later binds see a non-empty URL and do not fetch again. Any other
				// status changes only what was parsed above.
				adapter.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(status == 1)
						{
							model.getMessageHistory().data3 = "unread" ;
							statusText.setText(RenrenApplication.getContext()
									.getResources()
									.getString(R.string.entry_chat_secret_image_toread));
							statusText.setVisibility(View.VISIBLE);
							imageView.setVisibility(View.VISIBLE);
						}
						else if(status == 2){
							model.getMessageHistory().data3= "destory";
							statusText.setVisibility(View.VISIBLE);
							statusText
									.setText(RenrenApplication
											.getContext()
											.getResources()
											.getString(
													R.string.entry_chat_have_read));
							overlay.setVisibility(View.GONE);
						} else if(status == 0){
							model.getMessageHistory().data3 = "destory";
							model.getMessageHistory().data0 = "destory";
							model.getMessageHistory().save();
							statusText.setVisibility(View.VISIBLE);
							statusText
									.setText(RenrenApplication
											.getContext()
											.getResources()
											.getString(
													R.string.entry_chat_have_read));
							overlay.setVisibility(View.GONE);
						}
						// A single save after the branch persists data0, data3 and data4 together.
						model.getMessageHistory().save();
					}
				});
				// The download goes into the shared popup image view, and only for status 1 with a
				// URL present.
				if (jsonObject != null) {

					Log.d(TAG, "image URL " + imageURL);
					Log.d(TAG, "image STATE " + status);
					
					if (imageURL != null) {
						if (status == 1) {
							Log.d(TAG, "unread message " + imageURL);
							loadSecretImage(secretImageView, imageURL);
						}
					}
				}
			}
		}, key);
	}

	/**
	 * Plays the 400 ms dismiss animation on the popup image; fill-after keeps the final frame
	 * until the popup is gone. A null v marks the timer-expiry path, which finishes the message
	 * once the animation ends. A non-null v comes from touch release and only clears focus.
	 */
	final void playPopupDismissAnimation(final ChatListAdapter adapter,
			final ChatMessageModel model, final TextView statusText,
			final View overlay, final String key, final View v) {
		Animation animation;
		animation = AnimationUtils.loadAnimation(
				RenrenApplication.getContext(),
				R.anim.entry_chat_secret_msg_popup_dismiss);
		animation.setDuration(400);
		animation.setFillEnabled(true);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The Handler binds to the looper of the thread running onAnimationEnd. The popup
				// closes 100 ms later, after the last frame has been drawn.
				Handler h = new Handler();
				h.postDelayed(new Runnable() {
					@Override
					public void run() {
						popupWindow.dismiss();
					}
				}, 100);
				// 退出界面 发送已经销毁消息 改数据库销毁
				if (v == null) {
					showSecretMessage(adapter, model, statusText, overlay, key);
				} else {
					v.clearFocus();
				}
			}

		});
		secretImageView.startAnimation(animation);
	}
	
	/**
	 * Marks imageState as loading before the empty check, so an empty URL requests nothing and
	 * leaves the state at STATE_LOADING. A memory-cache hit is applied synchronously; a miss goes
	 * to the loader with a response tagged by the URL.
	 */
	public final void loadSecretImage(final ImageView view, final String image) {
		Log.d(TAG, "setImage " + image);
		imageState = STATE_LOADING ;
		if (!TextUtils.isEmpty(image)) {
			// The URL tag lets a late download be dropped if the view has since been tagged with
			// another URL.
			view.setTag(image);

			final ImageLoader$HttpImageRequest request = new ImageLoader$HttpImageRequest(
					image, true);
			ImageLoader$TagResponse response = new ImageLoader$TagResponse(image) {
				@Override
				public void failed() {
					Methods.showToast("图片下载失败，请再次长按下载", false);
					// A failure only records STATE_FAILED; the next long-press starts the download
					// again.
					imageState = STATE_FAILED;
				}

				@Override
				protected final void deliver(final Bitmap bitmap, Object t) {
					onSuccess(bitmap, (String) t);
				}

				private void onSuccess(final Bitmap bitmap, String t) {
					Log.d(TAG, "onSuccess " + bitmap + " tag " + t);
					// imageState becomes STATE_LOADED even when the bitmap is null or the tag no
					// longer matches.
					imageState = STATE_LOADED ;
					if (t.equals(image) && ((String) t).equals(view.getTag())) {
						if (bitmap != null) {
							// Delivery may arrive off the UI thread, so setting the bitmap is
							// posted to the application handler.
							RenrenApplication.getApplicationHandler().post(
									new Runnable() {
										@Override
										public void run() {
											view.setImageBitmap(bitmap);
										}
									});
						}
					}
				}
			};

			Bitmap loadedImage = imageLoader.getMemoryCache(request);
			if (loadedImage != null) {
				imageState = STATE_LOADED ;
				view.setImageBitmap(loadedImage);
			} else {
				imageLoader.get(request, response);
			}
		}

	}
	
	/**
	 * Binds the secret image message to the item view.
	 * 
	 * @param view
	 *            The view you should bind your data to
	 * @param model
	 *            A ChatMessageModel Object that contains the data you will
	 *            display in view
	 * @param adapter
	 *            The adapter using this Facade
	 */
	@Override
	protected final void bindContent(final View view,
			final ChatMessageModel model, final ChatListAdapter adapter) {
		
		// Binds in two passes: first with the in-memory history, then again after reloading it
		// from the database. The reload is skipped once data3 is "destory" or "capture", because
		// those states no longer change.
		this.adapter  = adapter ;
		secretImageView = SecretPopView.getInstance().getImageView() ;
		countdownView = SecretPopView.getInstance().getTextView() ;
		popupWindow = SecretPopView.getInstance().getPopupWindow() ;
		final View layout = view.findViewById(R.id.content);
		// Received and sent bubbles use different themed backgrounds.
		if (model.isReceived()) {
			ThemeManager.getInstance().applyResource(layout, "setBackgroundDrawable",
					R.drawable.entry_chat_bg, Drawable.class);
		} else {
			ThemeManager.getInstance().applyResource(layout, "setBackgroundDrawable",
					R.drawable.entry_chat_bg_blue, Drawable.class);
		}
		
		layout.setVisibility(View.VISIBLE);
		// 用于第一次加载图片
		bindMessageContent(view, model, adapter);
		String readFlag = model.getMessageHistory().data3;
		// Null, empty or any other flag such as "unread" or "read" triggers the reload.
		if (TextUtils.isEmpty(readFlag)
				|| (!readFlag.equals("destory") &&! readFlag.equals("capture"))) { 
			DBEvent.sendDbRequest(new SampleDBUIRequest() {

				@Override
				public void dbOperation() {
					model.getMessageHistory().reload();
				}

				@Override
				public void onDbOperationFinishInUI() {
					bindMessageContent(view, model, adapter);
				}
			});
		}

	}

	/**
	 * Builds the row UI either for a received message or for a message being sent; other
	 * directions are left unchanged.
	 */
	final void bindMessageContent(final View view,
			final ChatMessageModel model, final ChatListAdapter adapter) {
		MessageDirection direction = model.getMessageHistory().direction;

		if (direction == MessageDirection.RECV_FROM_SERVER) {

			// Get the objects use in this method
			final String imageURL = model.getMessageHistory().data0;
			final String readFlag = model.getMessageHistory().data3;
			final String key = model.getMessageHistory().data1;
			final View message = view.findViewById(R.id.content);
			final TextView statusText = (TextView) view
					.findViewById(R.id.image_title);
			final TextView countdownText = (TextView) view
					.findViewById(R.id.secret_text);
			final View overlay = view.findViewById(R.id.overlay);
			final View timerView = view.findViewById(R.id.icon);

			message.setVisibility(View.VISIBLE);
			final ImageView menuView = (ImageView) view
					.findViewById(R.id.image_icon);
			// Clears the shared popup image so it does not show another message's picture before
			// this one loads.
			secretImageView.setImageBitmap(null);
			statusText.setText(RenrenApplication.getContext()
					.getResources()
					.getString(R.string.entry_chat_secret_image_toread));
			menuView.setVisibility(View.VISIBLE);
			timerView.setVisibility(View.GONE);
			overlay.setVisibility(View.VISIBLE);
			// imageLoader is replaced on every received bind and used by the next loadSecretImage.
			imageLoader = ImageLoaderManager.get(3, adapter.activity);

			// Created on the binding thread, so timer callbacks posted through it run on that
			// thread.
			final Handler h = new Handler();

			// Receives the remaining seconds t from the timer. For t of 0 or less, the message is
			// finished: through the dismiss animation with a null view if the popup is open, or
			// directly otherwise. For positive t, the row swaps its menu icon for the timer icon.
			final SecretMessageTimer.TimeUpdateListener listener = 
					new SecretMessageTimer.TimeUpdateListener() {

				@Override
				public final void onTimeUpdate(final int t, final String key) {
					// onTimeUpdate是在非UI，所以为了应用该回调必须切换到UI线程
					h.post(new Runnable() {
						@Override
						public void run() {
							Log.d(TAG, "onTimeUpadate " + t);
							countdownText.setText(t + "");
							if (key.equals(currentSecretKey)) {
								countdownView.setText(t + "s");
							}

							if (t <= 0) {
								if (popupWindow != null && popupWindow.isShowing()) {
									playPopupDismissAnimation(adapter, model,
											statusText, overlay, key, null);
								} else {
									showSecretMessage(adapter, model, statusText,
											overlay, key);
								}
							} else {
								if (menuView.getVisibility() == View.VISIBLE) {
									menuView.setVisibility(View.GONE);
								}
								if (timerView.getVisibility() == View.GONE) {
									timerView.setVisibility(View.VISIBLE);
								}
							}
						}
					});
				}
			};

			// A destroyed message returns before any long-click or touch listener is attached by
			// this bind.
			if(!TextUtils.isEmpty(readFlag) && readFlag.equals("destory")){
				statusText.setVisibility(View.VISIBLE);
				statusText.setText(RenrenApplication.getContext()
						.getResources()
						.getString(R.string.entry_chat_have_read));
				overlay.setVisibility(View.GONE);
				return ; 
			} else {
				boolean in_timer = false;
				// 如果正在计时继续计时
				if (SecretMessageTimer.getInstance().contains(key)) {

					statusText.setText(RenrenApplication.getContext()
							.getResources()
							.getString(R.string.entry_chat_secret_image_toread));
					timerView.setVisibility(View.VISIBLE);
					menuView.setVisibility(View.GONE);
					in_timer = true;
					SecretMessageTimer.getInstance().addSecret(key, time, listener);
					int now = SecretMessageTimer.getInstance().getRemainingTime(key);
					Log.d(TAG, "NOW " + now);
					countdownText.setText(now + "");
				}

				// Begin to control the UI
				Log.d(TAG,
						"Message " + model.getMessageHistory().data0 + "  "
								+ model.getMessageHistory().data1 + "   "
								+ model.getMessageHistory().data2 + "   "
								+ model.getMessageHistory().data3 + "  "
								+ model.getMessageHistory().data4);

				// Branch order matters. An empty URL always takes the fetch branch. Otherwise an
				// unread message with no running timer is preloaded. The third branch changes no
				// UI and falls through to attach listeners; for example, a running timer with flag
				// "unread" lands there. A flag of "read", "destory" or "capture" reaches the final
				// branch and returns.
				if (TextUtils.isEmpty(imageURL)) { // not loaded image URL,
					// 说明还没有获取到图片的URL
					Log.d(TAG, "in 1 " + imageURL);

					requestImageUrl(key, model, statusText, overlay, menuView);
					statusText.setText(RenrenApplication.getContext()
							.getResources()
							.getString(R.string.entry_chat_secret_image_toread));
					menuView.setImageResource(R.drawable.entry_chat_secret_image_unloaded_icon);
					statusText.setVisibility(View.VISIBLE);
					menuView.setVisibility(View.VISIBLE);
				} else if (!in_timer
						&& !TextUtils.isEmpty(imageURL)
						&& (readFlag == null || readFlag.equals("unread"))) {
					// data4 is parsed only when it is all digits. For example, "10" gives time 10,
					// while an empty value keeps the facade's previous time.
					if(!TextUtils.isEmpty(model.getMessageHistory().data4) && TextUtils.isDigitsOnly(model.getMessageHistory().data4))
					{
						time = Integer.valueOf(model.getMessageHistory().data4);
						Log.d(TAG, "in 2 time " + time);
					}
					Log.d(TAG, "in 2 time after" + time);
					statusText.setText(RenrenApplication.getContext()
							.getResources()
							.getString(R.string.entry_chat_secret_image_toread));
					menuView.setImageResource(R.drawable.entry_chat_secret_image_unloaded_icon);
					statusText.setVisibility(View.VISIBLE);
					menuView.setVisibility(View.VISIBLE);
					loadSecretImage(secretImageView, imageURL);
				} else if (TextUtils.isEmpty(imageURL)
						|| TextUtils.isEmpty(readFlag)
						|| (!readFlag.equals("read") && !readFlag
								.equals("destory") && !readFlag
								.equals("capture"))) {
					if(TextUtils.isEmpty(readFlag) ){
						Log.d(TAG, "  log here ++++++++++++++++++++>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + readFlag) ;
					}
				} else {
					Log.d(TAG, "in 3 " + imageURL + " " + readFlag);
					// 已经销毁了的消息，处理为静态
					statusText.setVisibility(View.VISIBLE);
					statusText
							.setText(RenrenApplication
									.getContext()
									.getResources()
									.getString(R.string.entry_chat_have_read));
					overlay.setVisibility(View.GONE);
					if (readFlag.equals("read")) {
						// A message left at "read" with no timer entry for its key has its receipt
						// sent here, during binding.
						if (!SecretMessageTimer.getInstance().contains(key)) {
							sendReadReceipt(model);
						}
					}

					return;
				}

			}
			
			// Long-press acts only while data3 is null or "unread". If the image is loaded, it
			// opens the popup and starts the timer. If it is still loading, it only shows a toast.
			// If the download is idle or failed, it fetches the URL or reloads the image. A flag
			// of "read" shows a toast, and other flags do nothing. Returning true consumes the
			// press.
			message.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
				    Log.d(TAG, "onLongclick " + model.getMessageHistory().data3 + "time " + time) ;
					if(!TextUtils.isEmpty(model.getMessageHistory().data4) && TextUtils.isDigitsOnly(model.getMessageHistory().data4))
					{
						time = Integer.valueOf(model.getMessageHistory().data4);
					}
					if (model.getMessageHistory().data3 == null || model.getMessageHistory().data3.equals("unread") ) {
						if(imageState == STATE_LOADED){
							int now = SecretMessageTimer.getInstance().getRemainingTime(key) ;
							// getRemainingTime returns -1 when no timer exists for the key. For
							// example, with time 10 and no timer, the popup shows "10s".
							now = now == -1 ? time : now ;
							countdownView.setText("" + now + "s");
							popupWindow.showAtLocation(
									view,
									Gravity.CENTER, 0, 0);
							SecretMessageTimer.getInstance().addSecret(key, time, listener);
							timerView.setVisibility(View.VISIBLE);
							menuView.setVisibility(View.GONE);
							loadSecretImage(secretImageView, model.getMessageHistory().data0);
							// Set so that only this message's ticks update the popup countdown.
							currentSecretKey = model.getMessageHistory().data1 ;
							
							// Records when viewing started so ScreenshotDetector can judge later
							// screenshots against this key.
							ScreenshotDetector.getInstance().markTraceTime(key) ;
						} else if (imageState == STATE_LOADING) {
							Methods.showToast("图片正在下载中", false);
						} else if (imageState == STATE_IDLE) {
							Methods.showToast("图片刚刚开始下载", false) ;
							if (TextUtils
									.isEmpty(model.getMessageHistory().data0)) {
								requestImageUrl(key, model, statusText,
										overlay, menuView);
							} else {
								loadSecretImage(secretImageView,
										model.getMessageHistory().data0);
							}
						}  else if (imageState == STATE_FAILED) {
							Methods.showToast("图片下载失败，正在重新下载", false);
							if (TextUtils
									.isEmpty(model.getMessageHistory().data0)) {
								requestImageUrl(key, model, statusText,
										overlay, menuView);
							} else {
								loadSecretImage(secretImageView,
										model.getMessageHistory().data0);
							}
						}
					} else if (model.getMessageHistory().data3.equals("read")) {
						Methods.showToast("已经销毁的图片", false);
					}
					return true;
				}
				
			});
			
			// Releasing the press closes the popup through touchListener.
			message.setOnTouchListener(touchListener) ;
		} else if (direction == MessageDirection.SEND_TO_SERVER) {

			// The status text is assigned in order: sending, then sent on success, then overridden
			// by "destory" and finally by "capture". For example, a successful send with data3
			// "capture" shows the capture text with the loading icon hidden.
			view.findViewById(R.id.message).setVisibility(View.VISIBLE);

			ImageView loadingIcon = (ImageView) view
					.findViewById(R.id.message_send_loading_icon);
			TextView statusText = (TextView) view
					.findViewById(R.id.entry_secret_message_send_status_text);
			String MessageSendStatusText = RenrenApplication.getContext()
					.getResources().getString(R.string.send_text_ing);

			loadingIcon.setBackgroundResource(R.drawable.entry_chat_sending);
			if (model.getMessageHistory().status == MessageStatus.SEND_SUCCESS) {
				MessageSendStatusText = RenrenApplication.getContext()
						.getResources().getString(R.string.send_text_send);
				loadingIcon.setVisibility(View.GONE);
			} else {
				loadingIcon.setVisibility(View.VISIBLE);
			}

			if ("destory".equals(model.getMessageHistory().data3)) {
				MessageSendStatusText = RenrenApplication.getContext()
						.getResources().getString(R.string.entry_chat_have_read);
				loadingIcon.setVisibility(View.GONE);
			}

			if ("capture".equals(model.getMessageHistory().data3)) {
				MessageSendStatusText = RenrenApplication.getContext()
						.getResources().getString(R.string.send_text_capture);
				loadingIcon.setVisibility(View.GONE);
			}
			// set text color

			RRResources res = ThemeManager.getInstance().getResources();
			// Text color follows isReceived, even inside the send branch.
			if (model.isReceived()) {

				statusText.setTextColor(res.getColor(R.color.chat_bubble_stat_recv));

			} else {

				statusText.setTextColor(res.getColor(R.color.chat_bubble_stat_send));
			}

			statusText.setText(MessageSendStatusText);

		}
	}
}
