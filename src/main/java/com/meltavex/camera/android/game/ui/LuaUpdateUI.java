/*
 * Runs a full-screen fragment that downloads a game's resource package over a blurred snapshot of
 * the calling activity. show() puts the game info and the blurred bitmap into the fragment
 * arguments. onCreateView reads them, binds the views and links a new ZipManager to the shared
 * LuaDownLoadManger singleton, with this fragment as the cancel callback for both. When the entry
 * animation starts, a fresh download URL is requested. On success a confirm dialog appears, and
 * accepting it starts the download, whose progress comes back on downloadHandler. After 100
 * percent, a repeating dot animation runs on pointHandler.
 */
package com.meltavex.camera.android.game.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.gamecenter.R;
import com.meltavex.camera.android.game.control.GameConfig;
import com.meltavex.camera.android.game.control.LuaDownLoadManger;
import com.meltavex.camera.android.game.control.PointCancle;
import com.meltavex.camera.android.game.control.ZipManager;
import com.meltavex.camera.android.game.gamecenter.model.GameBaseInfo;
import com.meltavex.camera.android.game.gamecenter.model.GameLitter;
import com.meltavex.camera.android.publisher.parser.AeroGlassUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

public class LuaUpdateUI extends BaseFragment implements PointCancle {
	/**
	 * Static, so it is shared by every instance and outlives this one. onCreateView sets it from
	 * the arguments and onDestroy recycles it.
	 */
	private static Bitmap backgroundBitmap;

	/**
	 * A message with what 0 carries the percent in arg1, and what 1 reports a network failure. For
	 * example, arg1 = 42 sets the bar to 42 and the status to the updated-42% text.
	 */
	Handler downloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				progressBar.setProgress(msg.arg1);
				statusText.setText("已更新" + msg.arg1 + "%");
				// Only the exact value 100 switches to the configuring phase: it hides the percent
				// label, shows all three dots and starts the dot loop.
				if (msg.arg1 == 100) {
					percentText.setVisibility(View.GONE);
					statusText.setText("正在配置资源文件 ●  ●  ●");
					schedulePointAnimation();
				}
				break;

			case 1:
				statusText.setText("网络连接失败，请重试");
				break;
			}
		}
	};
	ProgressBar progressBar;
	TextView percentText, statusText;
	private Button cancelButton;
	RelativeLayout loadingLayout;

	RenrenConceptDialog giveUpDialog;

	private RenrenConceptDialog downloadDialog;
	private BaseActivity activity;
	Handler pointHandler = new Handler();
	/**
	 * Holds the dot state for PointRunnable. Traced from 3, it becomes 4, which updateStatusText
	 * ignores, so the text stays unchanged. On the next run it resets to 0 and then becomes 1, so
	 * the visible cycle is 1, 2, 3, hold.
	 */
	int count = 0;
	ZipManager zipManager;

	private void bindClickListeners() {
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Builds the same give-up dialog as showGiveUpDialog and keeps it in giveUpDialog
				// so dismissDialogs can close it.
				giveUpDialog = new RenrenConceptDialog.Builder(getHostActivity()).setTitle("确定要放弃更新吗？游戏很好玩哦～")
						.setPositiveButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Order is the manager call, then closing the screen, then
								// zipManager.markCancelled().
								LuaDownLoadManger.cancelDownload(gameInfo, GameConfig.getBaseDir(), gameInfo.name);
								getHostActivity().popFragmentOrFinish();
								zipManager.markCancelled();
							}
						}).setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).create(R.style.base_dialog_style);
				giveUpDialog.setCancelable(false);
				giveUpDialog.setCanceledOnTouchOutside(false);
				giveUpDialog.show();
			}
		});
	}

	/**
	 * Captures the blurred activity bitmap before the fragment starts, because onCreateView uses
	 * it as the background.
	 */
	public static void show(BaseActivity activity, GameBaseInfo baseInfo) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("baseInfo", baseInfo);
		bundle.putParcelable("mBackGroud", AeroGlassUtils.captureBlurredBitmap(activity));
		activity.startFragmentWithParams(LuaUpdateUI.class, bundle, null);
	}

	GameBaseInfo gameInfo;
	private TextView titleText;

	@Override
	public final void dismissDialogs() {
		// pointRunnable reschedules itself on every run, so removing its pending callback here is
		// what stops the dot loop.
		if (pointHandler != null)
		{
			pointHandler.removeCallbacks(pointRunnable);
		}
		if (downloadDialog != null && downloadDialog.isShowing()) {
			downloadDialog.dismiss();
		}
		if (giveUpDialog != null && giveUpDialog.isShowing()) {
			giveUpDialog.dismiss();
		}
	}

	/**
	 * Static nested class that holds the fragment through an explicit reference and changes its
	 * count field directly.
	 */
	static class PointRunnable implements Runnable {
		private LuaUpdateUI outer;

		PointRunnable(LuaUpdateUI outer) {
			this.outer = outer;
		}

		@Override
		public void run() {

			// 还原count
			if (outer.count > 3)
				outer.count = 0;
			outer.count++;
			outer.updateStatusText(outer.count);

			outer.schedulePointAnimation();
		}
	}

	PointRunnable pointRunnable = new PointRunnable(this);

	/**
	 * Any count outside 1 to 3 leaves the current text as it is.
	 */
	private void updateStatusText(int count) {
		switch (count) {
		case 1:
			statusText.setText("正在配置资源文件 ●");
			break;

		case 2:
			statusText.setText("正在配置资源文件 ●  ●");
			break;

		case 3:
			statusText.setText("正在配置资源文件 ●  ●  ●");
			break;
		}
	}

	/**
	 * 弹出首次加载对话框
	 */
	public final void showFirstLoadDialog() {
		// The positive button shows the progress layout before starting the download. The negative
		// button closes the screen and starts nothing.
		downloadDialog = new RenrenConceptDialog.Builder(getHostActivity()).setTitle(
				"首次加载，需要更新" + gameInfo.md5Hash + "MB的资源文件").setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 显示进度条
				loadingLayout.setVisibility(View.VISIBLE);
				// 开始下载
				startDownload();
			}
		}).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getHostActivity().popFragmentOrFinish();
			}
		}).create(R.style.base_dialog_style);

		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.setCancelable(false);
		downloadDialog.show();
	}

	/**
	 * requestDownloadUrl calls this from the network response callback, and the dialog has to be
	 * built and shown on the UI thread.
	 */
	private void showFirstLoadDialogOnUiThread() {
		getHostActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showFirstLoadDialog();
			}
		});
	}

	public final void showGiveUpDialog() {
		giveUpDialog = new RenrenConceptDialog.Builder(getHostActivity()).setTitle("确定要放弃更新吗？游戏很好玩哦～")
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LuaDownLoadManger.cancelDownload(gameInfo, GameConfig.getBaseDir(), gameInfo.name);
						getHostActivity().popFragmentOrFinish();
						zipManager.markCancelled();
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).create(R.style.base_dialog_style);
		giveUpDialog.setCancelable(false);
		giveUpDialog.setCanceledOnTouchOutside(false);
		giveUpDialog.show();
	}

	private void startDownload() {
		// Cancels any earlier download for the same game and base directory before starting a new
		// one that reports to downloadHandler.
		LuaDownLoadManger.cancelDownload(gameInfo, GameConfig.getBaseDir(), gameInfo.name);
		// 开始下载
		LuaDownLoadManger.getInstance().downloadAndNotify(gameInfo, GameConfig.getBaseDir(), gameInfo.name, downloadHandler);
	}

	private void schedulePointAnimation() {
		pointHandler.postDelayed(pointRunnable, 500);

	}

	@Override
	public final View createCenterView(Context context, ViewGroup contentViewParent) {
		return super.createCenterView(context, contentViewParent);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.game_update_layout, null);

		// These keys must match the ones written by show(). Many methods dereference gameInfo, so
		// it must not be null.
		gameInfo = (GameBaseInfo) this.arguments.getSerializable("baseInfo");
		backgroundBitmap = (Bitmap) this.arguments.getParcelable("mBackGroud");
		view.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));

		cancelButton = (Button) view.findViewById(R.id.cancel_btn);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		loadingLayout = (RelativeLayout) view.findViewById(R.id.gameloadinglayout);
		percentText = (TextView) view.findViewById(R.id.gameloadingbar_percent);
		statusText = (TextView) view.findViewById(R.id.status_text);

		bindClickListeners();

		// The ZipManager starts with the URL from the arguments. requestDownloadUrl may replace
		// that URL later.
		zipManager = new ZipManager(gameInfo.name, getHostActivity());
		zipManager.setPointCancle(this);
		zipManager.setDownloadUrl(gameInfo.downloadUrl);
		LuaDownLoadManger.getInstance().setZipManager(zipManager);
		LuaDownLoadManger.getInstance().setPointCancle(this);

		return view;

	}

	@Override
	public final void onAnimationStart(Animation animation) {
		super.onAnimationStart(animation);
		// The URL request starts only when the entry transition begins, so the confirm dialog
		// appears after that point.
		requestDownloadUrl();
	}

	@Override
	public final void onDestroy() {
		// The isRecycled check prevents recycling the shared bitmap twice.
		if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
			backgroundBitmap.recycle();
		}
		// Any download still running is cancelled here, which also covers leaving the screen with
		// the back key.
		LuaDownLoadManger.cancelDownload(gameInfo, GameConfig.getBaseDir(), gameInfo.name);
		dismissDialogs();
		downloadHandler = null;
		super.onDestroy();
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean ret = false;
		// Back closes the screen at once, with no give-up dialog. Download cleanup comes later in
		// onDestroy.
		if (keyCode == KeyEvent.KEYCODE_BACK && getHostActivity() != null) {
			getHostActivity().popFragmentOrFinish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * 获取最新下载地址，然后弹出首次加载对话框
	 */
	private void requestDownloadUrl() {

		ServiceProvider.deleteFeed(new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue response) {
				JsonObject object = (JsonObject) response;
				// If the response reports an error, nothing further happens: no dialog appears and
				// the download never starts.
				if (Methods.noError(request, object)) {

					GameLitter info = GameLitter.parseOne(object);
					// The server URL replaces the current one only when it is not empty. Either
					// way, zipManager receives the URL that results.
					if (!TextUtils.isEmpty(info.getNewDownloadUrl())) {
						gameInfo.downloadUrl = info.getNewDownloadUrl();
					}
					zipManager.setDownloadUrl(gameInfo.downloadUrl);
					showFirstLoadDialogOnUiThread();
				}
			}
		}, gameInfo.appId, false);
	}

	@Override
	public final void onResume() {
		// Hides the title bar before the base class resumes.
		setTitleBarShown(false);
		super.onResume();
	}
}
