package com.meltavex.camera.android.live.manager;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.WebViewParamSettedUtil;

/**
 * Full-screen dialog that shows a web page for a room inside a WebView, with a progress bar and a
 * close icon. onCreate sizes the window to the portrait width and height before the superclass
 * runs, then initView loads the content and wires a WebViewParamSettedUtil to the page URL. show
 * and dismiss both check whether the activity is finishing. dismiss also tears down the helper and
 * drops its view references each time it is called.
 */
public class LiveRoomTreasureBoxDialog extends Dialog {
	private Activity mActivity;
	private WebViewParamSettedUtil webParamUtil;
	private WebView webView;
	private ProgressBar progressBar;
	private String url;
	private ImageView closeButton;
	private Handler handler;
	private long roomId;

	public LiveRoomTreasureBoxDialog(Activity activity, String url, long roomId) {
		super(activity, R.style.room_treasure_box_dialog_style);
		this.mActivity = activity;
		this.url = url;
		this.roomId = roomId;
	}

	private void initView() {
		setContentView(R.layout.live_room_treasurebox);

		webView = (WebView) super.findViewById(R.id.webview);
		progressBar = (ProgressBar) super.findViewById(R.id.webview_progress);
		closeButton = (ImageView) super.findViewById(R.id.close_edit_label);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// This handler ignores every message it receives; it exists only to be passed to the web
		// helper.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
			}
		};

		// The helper is created only when there is an activity and a non-empty url; for example, a
		// url of page with roomId 42 gives page?roomId=42.
		if (mActivity != null && !TextUtils.isEmpty(url)) {
			webParamUtil = new WebViewParamSettedUtil(mActivity, webView,
					progressBar, handler, url + "?roomId=" + roomId);
		}
	}

	@Override
	protected void onStop() {
		// no-op
	}

	public final void layoutCenteredFull() {
		Window win = getWindow();

		win.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams winParams = win.getAttributes();

		winParams.width = Variables.screenWidthForPortrait;
		winParams.height = Variables.screenHeightForPortrait;

		win.setAttributes(winParams);
	}

	@Override
	public void dismiss() {
		if (webParamUtil != null) {
			// Cleanup runs even when the activity is finishing, although in that case the window
			// itself is not dismissed.
			webParamUtil.onDestroy();
			webParamUtil = null;
		}
		if (webView != null) {
			webView = null;
		}
		if (progressBar != null) {
			progressBar = null;
		}
		if (closeButton != null) {
			closeButton = null;
		}
		if (handler != null) {
			handler = null;
		}
		if (!mActivity.isFinishing()) {
			super.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutCenteredFull();
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	public void show() {
		if (!mActivity.isFinishing()) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LiveRoomTreasureBoxDialog.super.show();
					// The window size is applied again after showing, in addition to the call made
					// in onCreate.
					layoutCenteredFull();
				}
			});
		}
	}
}
