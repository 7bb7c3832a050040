/*
 * Barcode scanning screen hosted as a fragment. Camera startup follows the surface lifecycle:
 * onStart opens the camera on a surface that still exists or waits for surfaceCreated, onResume
 * schedules a delayed retry, and onPause stops the decode handler and closes the driver. The
 * fields hasSurface, paused and captureHandler carry this state between those callbacks. A gallery
 * pick goes through PhotoToolsActivity before it is decoded on a DecodeLocalImageThread. Decoded
 * text reaching onDecodeSuccess ends in handleResult, which opens profile, group or public-account
 * pages, probes http(s) links once for a redirect, or shows a result dialog whose dismissal
 * restarts the preview.
 */
package com.meltavex.camera.android.barcode;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.meltavex.camera.android.plugin.barcode.R;
import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.chat.PublicAccountChatFragment;
import com.meltavex.camera.android.chat.PublicServiceSettingFragment;
import com.meltavex.camera.android.gallery.GalleryActivity;
import com.meltavex.camera.android.lbsgroup.StatisticsEnum;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.publisher.photo.PhotoManager;
import com.meltavex.camera.android.publisher.photo.PhotoToolsActivity;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBar;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Implements SurfaceHolder.Callback so that creation and destruction of the preview surface drive
 * hasSurface and camera startup.
 */
public final class CaptureActivity extends BaseFragment implements
		SurfaceHolder.Callback {
	private TitleBar titleBar;
	private View scanLine;
	private ObjectAnimator scanLineAnimator;

	/**
	 * barcode scan view finder
	 */
	private ViewfinderView viewfinderView;

	/**
	 * initCamera passes these to CaptureActivityHandler; nothing here ever assigns them anything
	 * but null.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	/**
	 * Non-null while the camera decode loop runs. initCamera creates it and onPause sets it back
	 * to null after quitSynchronously. It is package-private so the CaptureActivity$ helper
	 * classes can reach it.
	 */
	CaptureActivityHandler captureHandler;
	private TextView statusView;

	private ProgressBar progressBar;

	/**
	 * Set by surfaceCreated only when not paused and cleared by surfaceDestroyed; camera init from
	 * onStart or the delayed retry depends on it.
	 */
	boolean hasSurface;

	/**
	 * Serves as the sleep and posting delay in onResume and as the delivery delay of
	 * decode-succeeded messages.
	 */
	private static final long DECODE_DELAY_MS = 1000L;

	static final String TAG = CaptureActivity.class.getSimpleName();

	/**
	 * Request codes are matched in onActivityResult.
	 */
	private static final int REQUEST_PICK_LOCAL_IMAGE = 52190;

	/**
	 * CaptureActivity$5 starts the gallery with this value written as a literal, so the two must
	 * change together.
	 */
	private static final int REQUEST_PHOTO_PICK = 52446;

	private static final int REQUEST_PHOTO_TOOLS = 1008;

	/**
	 * Opens this fragment in a TerminalIAcitvity with the default forward transition and logs a
	 * square statistics event with code "1". The right-hand variant differs only in using the
	 * back-style transition.
	 */
	private static void launchCaptureFromLeft(Activity activity) {
		TerminalIAcitvity.launch(activity, CaptureActivity.class, null);
		AnimationManager.overridePendingTransition2(activity, true,
				AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
		StatisticsManager.logSquare("1");
	}

	private static void launchCaptureFromRight(Activity activity) {
		TerminalIAcitvity.launch(activity, CaptureActivity.class, null);
		AnimationManager.overridePendingTransition2(activity, true,
				AnimationManager$ActivityAnimationType.RENREN_DEFAULT_BACK);
		StatisticsManager.logSquare("1");
	}

	/** View contains all views in this Fragment */
	private View contentView;
	/** Button to pick a local photo */
	private LinearLayout albumButton;
	/** Back button closes the fragment */
	private ImageView backButton;
	/** A shortcut button to view my QR code */
	private LinearLayout myBarcodeButton;

	/**
	 * Shown while a picked image is decoded. It is created in initViews, so it is null before
	 * onCreateView runs.
	 */
	ProgressDialog progressDialog;

	/** Host activity */
	BaseActivity activity;

	public final ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public final void refreshViewfinder() {
		viewfinderView.invalidate();
	}

	public final View createLeftView(Context context, ViewGroup container) {
		final TextView mine = TitleBarUtils.createSelectorTitleText(context,
				"我的");
		mine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserBarCodeFragmentProxy.openUserBarCode(getHostActivity(),
						Variables.user_id);

			}
		});
		return null;
	}

	@Override
	public final View createCenterView(Context context, ViewGroup container) {
		final ImageView centerView = TitleBarUtils
				.createThemedImageView(context);
		centerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		return null;
	}

	public final View createRightView(Context context, ViewGroup container) {
		final TextView rightView = TitleBarUtils
				.createEllipsizeTitleText(getHostActivity());
		rightView.setText(R.string.ranrenconcept_titlebar_scan_title);
		return null;
	}

	/**
	 * Bound to the thread that constructs the fragment; used only to post and remove
	 * delayedInitRunnable.
	 */
	private Handler handler = new Handler();

	/**
	 * The local-image path has three steps. A gallery pick returns a photo list, a list of exactly
	 * one entry is forwarded to PhotoToolsActivity, and that activity's OK result is decoded off
	 * the UI thread while the progress dialog shows. Other result codes, and a list that is null
	 * or not of size one, are ignored.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (requestCode == REQUEST_PICK_LOCAL_IMAGE) {
			if (resultCode == Activity.RESULT_OK) {
				progressDialog.show();
				// The thread reports back through decodeResultHandler, which reacts to
				// decode_succeeded and decode_failed messages.
				decodeLocalImageThread = new DecodeLocalImageThread(this,
						decodeResultHandler, data);
				decodeLocalImageThread.start();
			}
		} else if (requestCode == REQUEST_PHOTO_PICK) {
			if (resultCode == Activity.RESULT_OK) {
				List<PhotoInfoModel> photolist = data
						.getParcelableArrayListExtra("photo_info_list");
				if (photolist != null && photolist.size() == 1) {
					PhotoInfoModel photoinfo = photolist.get(0);
					Uri u = Uri.parse("file://" + photoinfo.filePath);
					openPhotoTools(u);
				}
			}
		} else if (requestCode == REQUEST_PHOTO_TOOLS) {
			if (resultCode == Activity.RESULT_OK) {
				progressDialog.show();
				decodeLocalImageThread = new DecodeLocalImageThread(this,
						decodeResultHandler, data);
				decodeLocalImageThread.start();
			}
		}
	}

	/**
	 * Keeps the host window's screen on while scanning, initializes the shared CameraManager and
	 * clears the camera state, so that onStart decides how to open the camera.
	 */
	@Override
	public final void onCreate(Bundle State) {
		super.onCreate(State);
		showTitleBar = false;
		activity = getHostActivity();
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		CameraManager.init(getHostActivity());

		captureHandler = null;
		hasSurface = false;
	}

	/**
	 * Inflates the layout and wires the views. This must run before onStart, which uses
	 * contentView, statusView and viewfinderView.
	 */
	protected final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.common_barcode_scanner_layout,
				null);
		initViews();

		return contentView;
	}

	/**
	 * Requires onStart to have run at least once, because that is where scanLineAnimator is
	 * created.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();

		scanLineAnimator.cancel();
	}

	/**
	 * Back finishes the host with RESULT_CANCELED. Focus and camera keys are consumed by returning
	 * true. Other keys go to the base class.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finishWithResult(Activity.RESULT_CANCELED, null);
		} else if (keyCode == KeyEvent.KEYCODE_FOCUS
				|| keyCode == KeyEvent.KEYCODE_CAMERA) {
			// Handle these events so they don't launch the Camera app
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * True from onPause until onResume or onStart; surfaceCreated ignores a surface that arrives
	 * while this is set.
	 */
	private boolean paused = false;

	/**
	 * Removes any pending delayed init first, so it cannot reopen the camera after the driver
	 * closes. It then stops the decode handler synchronously before closing the driver.
	 */
	@Override
	public final void onPause() {
		super.onPause();
		paused = true;
		handler.removeCallbacks(delayedInitRunnable);
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	/**
	 * Clears paused and schedules delayedInitRunnable after DECODE_DELAY_MS. The retry opens the
	 * camera only if a surface exists and neither onStart nor surfaceCreated has created a handler
	 * in the meantime.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		paused = false;

		// On one specific device model the UI thread first blocks for DECODE_DELAY_MS, so there
		// the retry runs at least 1000 + 1000 = 2000 ms after onResume starts.
		Build build = new Build();
		if ((build.MODEL != null) && build.MODEL.equals("GT-I9100G")) {
			try {
				Thread.sleep(DECODE_DELAY_MS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		handler.postDelayed(delayedInitRunnable, DECODE_DELAY_MS);
	}

	/**
	 * Posted from onResume and removed in onPause.
	 */
	private Runnable delayedInitRunnable = new Runnable() {
		@Override
		public void run() {
			// Skipped if initCamera already created the handler. Otherwise the driver is reopened
			// through initCamera.
			if (hasSurface && captureHandler == null) {
				initCamera(((SurfaceView) contentView
						.findViewById(R.id.barcode_scan_preview_surface_view)).getHolder());
			}
		}
	};

	/**
	 * Resets the status text and viewfinder, then either starts the camera on the existing surface
	 * or registers for surfaceCreated. It then starts the scan-line animation, creating that
	 * animation only on the first call.
	 */
	@Override
	public final void onStart() {
		super.onStart();
		paused = false;

		statusView.setText(R.string.barcode_ready);
		statusView.setVisibility(View.VISIBLE);

		viewfinderView.setVisibility(View.VISIBLE);

		SurfaceView surfaceView = (SurfaceView) contentView
				.findViewById(R.id.barcode_scan_preview_surface_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			// Push-buffer surfaces are needed for camera preview on older platform versions; newer
			// versions ignore this setting.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		// These are reset after the surface branch, so an initCamera call above still sees the
		// earlier values; both are null either way.
		decodeFormats = null;
		characterSet = null;

		if (scanLineAnimator == null) {
			// Slides the scan line from 0 down to the mask height in pixels over 2000 ms,
			// decelerating and restarting at the top forever; with a 600 px mask, the line travels
			// 600 px every 2 s.
			scanLineAnimator = ObjectAnimator.ofFloat(scanLine,
					"translationY", 0.0f, activity.getResources()
							.getDimensionPixelSize(R.dimen.barcode_mask_height));
			scanLineAnimator.setDuration(2000);
			scanLineAnimator.setInterpolator(new DecelerateInterpolator());
			scanLineAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			scanLineAnimator.setRepeatMode(ObjectAnimator.RESTART);
		}
		scanLineAnimator.start();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	/**
	 * Closes the decoding dialog before routing the text. A Result whose text is null is dropped
	 * without further action.
	 */
	public final void onDecodeSuccess(Result rawResult) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		String message = rawResult.getText();
		if (message != null) {
			handleResult(message, rawResult, false);
		}
	}

	/**
	 * Looks views up in contentView, so onCreateView's inflate must come first. It also builds the
	 * progress dialog and the result dialog builder that later steps use.
	 */
	private void initViews() {
		scanLine = contentView.findViewById(R.id.barcode_scan_line);
		viewfinderView = (ViewfinderView) contentView
				.findViewById(R.id.barcode_scan_view_finder_view);

		statusView = (TextView) contentView
				.findViewById(R.id.barcode_scan_status_view);
		albumButton = (LinearLayout) contentView
				.findViewById(R.id.barcode_scan_album);
		backButton = (ImageView) contentView
				.findViewById(R.id.barcode_scan_back_button);
		myBarcodeButton = (LinearLayout) contentView
				.findViewById(R.id.barcode_scan_my_qr_code_layout);
		progressBar = (ProgressBar) contentView
				.findViewById(R.id.barcode_scan_progress_bar);

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});

		myBarcodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserBarCodeFragmentProxy.openUserBarCode(getHostActivity(),
						Variables.user_id);
			}
		});

		// Same flow as CaptureActivity$5: a storage check, then a one-photo gallery pick that
		// returns to onActivityResult under REQUEST_PHOTO_PICK.
		albumButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					Methods.showToastWithResStr(getHostActivity(),
							R.string.webpage_sdcard_not_use);
					return;
				}

				Intent intent = new Intent(activity, GalleryActivity.class);
				Bundle mBundle = PhotoManager.buildPhotoBundle(1, 0);
				intent.putExtras(mBundle);
				CaptureActivity.this.startActivityForResult(intent,
						REQUEST_PHOTO_PICK);
				AnimationManager.overridePendingTransition2(activity, true,
						AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
			}
		});

		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity
				.getString(R.string.barcode_decoding));
		// Only touches outside the dialog are blocked; Back still cancels it and runs the cancel
		// listener below.
		progressDialog.setCanceledOnTouchOutside(false);
		// Interrupting only signals the thread, so whether decoding stops is up to
		// DecodeLocalImageThread. Clearing the field leaves room for the next pick's thread.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (decodeLocalImageThread != null
						&& decodeLocalImageThread.isAlive()) {
					decodeLocalImageThread.interrupt();
					decodeLocalImageThread = null;
				}
			}
		});

		// handleResult reuses this builder through ScanResultParser.createResultDialog for every
		// result dialog.
		resultDialogBuilder = new RenrenConceptDialog.Builder(activity);
		resultDialogBuilder.create(2131296257);
		new StringBuilder("mActivity: ").append(getHostActivity())
				.append(" applicationconxtext")
				.append(activity.getApplicationContext());
	}

	/**
	 * Both progress methods check for null because progressBar is assigned only in initViews. They
	 * are called from handleResult and through progressHandler during public-account lookups.
	 */
	final void showProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	final void hideProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * The current local-image decoder, or null. onActivityResult sets it and cancelling the
	 * progress dialog clears it. It is package-private for CaptureActivity$6.
	 */
	DecodeLocalImageThread decodeLocalImageThread;

	private RenrenConceptDialog.Builder resultDialogBuilder;

	/**
	 * Receives the outcome of DecodeLocalImageThread. Success goes through onDecodeSuccess.
	 * Failure closes the dialog if it is showing and shows a not-recognized toast.
	 */
	private Handler decodeResultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.decode_succeeded:
				onDecodeSuccess((Result) msg.obj);

				break;
			case R.id.decode_failed:
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				Methods.showToast(getHostActivity(),
						R.string.can_not_recognize_QRcode, false);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Returns null while no decode loop runs, that is, before initCamera succeeds or after
	 * onPause.
	 */
	public final Handler getHandler() {
		return captureHandler;
	}

	/**
	 * Ignores repeat callbacks and any surface created while paused. In the paused case hasSurface
	 * stays false, so the next onStart registers the callback again instead of calling initCamera.
	 */
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface && !paused) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	/**
	 * Only clears the flag; the camera driver is closed in onPause.
	 */
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
		// do nothing
	}

	/**
	 * Opens the shared camera driver on the holder, then creates the decode handler once. If
	 * openDriver throws an IOException or RuntimeException, it logs and returns with
	 * captureHandler still null, so a later delayedInitRunnable can try again.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
			return;
		} catch (RuntimeException e) {
			Log.w(TAG, "Unexpected error initializating camera", e);
			return;
		}
		// Keeps an existing handler when initCamera runs again while one is still active.
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	/**
	 * Passed to PublicServiceSettingFragment.openAccount so the account lookup toggles this
	 * fragment's progress bar; completion just hides it.
	 */
	private PublicServiceSettingFragment.IProgressHandler progressHandler = new PublicServiceSettingFragment.IProgressHandler() {

		@Override
		public void hideProgress() {
			CaptureActivity.this.hideProgress();
		}

		@Override
		public void showProgress() {
			CaptureActivity.this.showProgress();
		}

		@Override
		public void onComplete() {
			CaptureActivity.this.hideProgress();
		}

	};

	/**
	 * Handles a decoded barcode. Known scan result types open the matching
	 * page, http(s) links are checked once for a redirect, anything else is
	 * shown in a dialog with the raw result.
	 * 
	 * @param result
	 *            Result retrieved from QR code scan
	 */
	public final void handleResult(String content, Result result,
			boolean redirected) {
		// Hides the spinner of any earlier redirect lookup; the redirect branch below shows it
		// again.
		hideProgress();
		// A null content falls back to the scan text; a null result at the same time would throw
		// here.
		if (content == null) {
			content = result.getText();
		}
		new StringBuilder("CaptureActivity.handleResult contents = ").append(
				content);
		// The branches below read the static ScanResultParser.scanType after these calls, so the
		// type comes from the parser's state rather than from uid. A uid of 0 or less skips all
		// four typed branches.
		long uid = ScanResultParser.getRenrenUid(content);
		ScanResultParser.getRenrenPid(content);
		if (uid > 0 && "profile".equals(ScanResultParser.scanType)) {
			Bundle args = new Bundle();
			args.putLong("uid", uid);
			args.putString("name", "");
			UserFragment2.openProfile(activity, uid, "");
		} else if (uid > 0
				&& "group".equals(ScanResultParser.scanType)) {
			LbsGroupFeedFragment.ParamsBuilder builder = new LbsGroupFeedFragment.ParamsBuilder(uid);
			builder.setEnterGroupProfile(StatisticsEnum.EnterGroupProfile.SCANE_QRCODE_GROUP);
			builder.build();
			LbsGroupFeedFragment.show(activity, builder);
		} else if (uid > 0
				&& "publicaccount".equals(ScanResultParser.scanType)) {
			// Wraps the scanned id as #id#, e.g. uid 42 becomes "#42#". It is stored as a chat
			// draft keyed by the same number passed to startChat plus the QR_CODE_SCAN action
			// name; the chat then opens and this screen finishes.
			String identifier = "#" + uid + "#";
			ChatContentFragment.draftCache.put(
					"630000003" + ChatAction.QR_CODE_SCAN.name(),
					identifier);
			PublicAccountChatFragment.startChat(activity, 630000003L,
					activity.getString(R.string.publicaccount_manage_800),
					MessageSource.SINGLE, ChatAction.QR_CODE_SCAN);
			activity.finish();
			AnimationManager.overridePendingTransition2(activity, true,
					AnimationManager$ActivityAnimationType.RENREN_DEFAULT_BACK);
		} else if (uid > 0
				&& "publicaccount2".equals(ScanResultParser.scanType)) {
			// Opens the account only when Utils.isValidAccountId accepts the decimal form of uid;
			// otherwise this branch does nothing.
			if (Utils.isValidAccountId(String.valueOf(uid))) {
				PublicServiceSettingFragment.openAccount(
						(uid + "").toString(), activity, progressHandler);
			}
		} else if (!redirected && (URLUtil.isHttpUrl(content) || URLUtil.isHttpsUrl(content))) {
			showProgress();
			CaptureActivity$ResultUrlRedirectThread redirectThread = new CaptureActivity$ResultUrlRedirectThread(
					this, content, result);
			redirectThread.start();
		} else {
			// Builds the dialog from the original Result, not from the redirected content, and
			// skips it when the host is missing or finishing.
			RenrenConceptDialog dialog = ScanResultParser.createResultDialog(
					this, resultDialogBuilder, result);
			if (dialog != null && activity != null && !activity.isFinishing()) {
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// restart preview to go on scaning
						restartPreview();
					}
				});
				dialog.show();
			}
		}
	}

	/**
	 * Draws a border and the decoder's result points onto the bitmap, which must be mutable for
	 * Canvas. Two points give one line, the UPC-A/EAN-13 case gives two lines, and every other
	 * case gives dots with a 10 px stroke.
	 */
	private void drawResultPoints(Bitmap barcode, Result rawResult) {
		ResultPoint[] points = rawResult.getResultPoints();
		if (points != null && points.length > 0) {
			Canvas canvas = new Canvas(barcode);
			Paint paint = new Paint();
			paint.setColor(getResources().getColor(R.color.result_image_border));
			paint.setStrokeWidth(3.0f);
			paint.setStyle(Paint.Style.STROKE);
			// The border is inset by 2 px, e.g. a 100x80 bitmap gets a rectangle from (2,2) to
			// (98,78).
			Rect border = new Rect(2, 2, barcode.getWidth() - 2,
					barcode.getHeight() - 2);
			canvas.drawRect(border, paint);

			paint.setColor(getResources().getColor(R.color.result_points));
			if (points.length == 2) {
				paint.setStrokeWidth(4.0f);
				drawLine(canvas, paint, points[0], points[1]);
			} else if (points.length == 4
					&& rawResult.getBarcodeFormat().equals(BarcodeFormat.UPC_A)
					|| rawResult.getBarcodeFormat().equals(BarcodeFormat.EAN_13)) {
				drawLine(canvas, paint, points[0], points[1]);
				drawLine(canvas, paint, points[2], points[3]);
			} else {
				paint.setStrokeWidth(10.0f);
				for (ResultPoint point : points) {
					canvas.drawPoint(point.getX(), point.getY(), paint);
				}
			}
		}
	}

	/**
	 * With a bitmap, this does the same drawing as drawResultPoints, redraws the viewfinder and
	 * sends decode_succeeded with the result to captureHandler after DECODE_DELAY_MS. With a null
	 * bitmap nothing is drawn or sent.
	 */
	private void drawResultAndScheduleDecode(Result rawResult, Bitmap barcode) {
		if (barcode != null) {

			ResultPoint[] points = rawResult.getResultPoints();
			if (points != null && points.length > 0) {
				Canvas canvas = new Canvas(barcode);
				Paint paint = new Paint();
				paint.setColor(getResources().getColor(R.color.result_image_border));
				paint.setStrokeWidth(3.0f);
				paint.setStyle(Paint.Style.STROKE);
				Rect border = new Rect(2, 2, barcode.getWidth() - 2,
						barcode.getHeight() - 2);
				canvas.drawRect(border, paint);

				paint.setColor(getResources().getColor(R.color.result_points));
				if (points.length == 2) {
					paint.setStrokeWidth(4.0f);
					drawLine(canvas, paint, points[0], points[1]);
				} else if (points.length == 4
						&& rawResult.getBarcodeFormat().equals(BarcodeFormat.UPC_A)
						|| rawResult.getBarcodeFormat().equals(BarcodeFormat.EAN_13)) {
					// Hacky special case -- draw two lines, for the barcode and
					// metadata
					drawLine(canvas, paint, points[0], points[1]);
					drawLine(canvas, paint, points[2], points[3]);
				} else {
					paint.setStrokeWidth(10.0f);
					for (ResultPoint point : points) {
						canvas.drawPoint(point.getX(), point.getY(), paint);
					}
				}
			}

			viewfinderView.invalidate();

			Message message = Message.obtain(captureHandler,
					R.id.decode_succeeded);
			message.obj = rawResult;
			captureHandler.sendMessageDelayed(message, DECODE_DELAY_MS);

		}
	}

	/**
	 * Variant without a bitmap that always redraws the viewfinder and schedules the delayed
	 * decode_succeeded message, so captureHandler must be non-null.
	 */
	private void scheduleDecodeResult(Result rawResult, Bitmap barcode) {
		viewfinderView.invalidate();
		Message message = Message
				.obtain(captureHandler, R.id.decode_succeeded);
		message.obj = rawResult;
		captureHandler.sendMessageDelayed(message, DECODE_DELAY_MS);
	}

	private static void drawLine(Canvas canvas, Paint paint,
			ResultPoint a, ResultPoint b) {
		canvas.drawLine(a.getX(), a.getY(), b.getX(), b.getY(), paint);
	}

	/**
	 * Does nothing when captureHandler is null.
	 */
	private void restartPreview() {
		if (captureHandler == null) {
			return;
		}
		Message message = Message
				.obtain(captureHandler, R.id.restart_preview);
		captureHandler.sendMessage(message);
	}

	/**
	 * Repeats the status and viewfinder reset that onStart does first.
	 */
	private void showStatusAndViewfinder() {
		statusView.setText(R.string.barcode_ready);
		statusView.setVisibility(View.VISIBLE);
		viewfinderView.setVisibility(View.VISIBLE);
	}

	/**
	 * Wraps the picked file as a one-item photo list, with rotation "0" and both paths set to the
	 * URI path. It opens PhotoToolsActivity at index 0 with needHideTools set; the edited result
	 * comes back under REQUEST_PHOTO_TOOLS and is then decoded.
	 */
	private void openPhotoTools(Uri mPhotoTempUri) {
		List<PhotoInfoModel> list = new ArrayList<PhotoInfoModel>();
		Intent photoIntent = new Intent(getHostActivity(),
				PhotoToolsActivity.class);
		PhotoInfoModel info = new PhotoInfoModel();
		info.rotation = "0";
		info.filePath = mPhotoTempUri.getPath();
		info.originalPath = mPhotoTempUri.getPath();
		list.add(info);

		photoIntent.putParcelableArrayListExtra("photo_info_list",
				(ArrayList<PhotoInfoModel>) list);
		photoIntent.putExtra("index", 0);
		photoIntent.putExtra("needHideTools", true);
		startActivityForResult(photoIntent, REQUEST_PHOTO_TOOLS);
	}

	@Override
	public final void attachTo(ViewGroup container) {
	}

	@Override
	public final void detachFrom(ViewGroup container) {
	}

	/**
	 * Public entry point that runs the whole onResume logic, including the base call and the
	 * delayed camera init.
	 */
	public final void resume() {
		onResume();
	}

}
