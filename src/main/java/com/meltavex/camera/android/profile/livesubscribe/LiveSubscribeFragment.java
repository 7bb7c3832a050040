/*
 * Screen for scheduling a live-stream preview: the user picks a cover image, a time and a title,
 * then submits. Cover picking goes through the picker, then the crop activity, then
 * onActivityResult, then a background decode that fills coverBitmap. Submitting validates the form
 * and opens a preview dialog. Its confirm posts message 1 to upload the cover. The upload callback
 * stores the image URL and posts 2, which sends the subscription request, and that callback posts
 * 3 with the server's result code. Network callbacks reach the fragment only through mHandler
 * messages, which keeps the steps in order.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.live.LiveVideoUtils;
import com.meltavex.camera.android.live.service.LiveRoomService;
import com.meltavex.camera.android.publisher.photo.PhotoManager$PickListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.reward.MsgInputFilter;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.INetResponseWrapper;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveSubscribeFragment extends BaseFragment implements
		View.OnClickListener {

	private View contentView;
	/**
	 * Host activity, set in onCreateView; initView needs it non-null, and the listener classes
	 * check it before leaving the screen.
	 */
	BaseActivity activity;
	private RelativeLayout rootLayout;
	/**
	 * Display width in pixels, passed to the crop screen.
	 */
	int screenWidth;
	RenrenConceptProgressDialog progressDialog;

	AutoAttachRecyclingImageView coverImage;
	private Button timeButton;
	/**
	 * Also passed as the first argument to formatLabel when the time picker confirms.
	 */
	TextView timeText;
	private View switchView;
	private ImageView switchIcon;
	private Button submitButton;
	private EditText titleInput;
	/**
	 * Share switch state, on by default; publishLivePreview sends it as 1 or 0.
	 */
	boolean shareEnabled = true;

	/**
	 * Form data, filled by the picker callbacks and the title input, and parcelled into dialog
	 * bundles under CONTENT_KEY.
	 */
	LiveSubscribeContent content = new LiveSubscribeContent();

	TextView coverPlaceholder;
	TextView coverHint;
	/**
	 * Decoded cover set by the background task; uploadCover converts it to bytes and onDestroy
	 * recycles it.
	 */
	Bitmap coverBitmap;
	
	/**
	 * Result codes compared in handleResult: 0 is success, 1 to 4 each leave the screen with a
	 * toast, and any other code leaves the form open.
	 */
	private static int STATE_NONE = 0;
	private static int STATE_PUBLISHED = 1;
	private static int STATE_DELETED_TWICE = 2;
	private static int STATE_TIME_LIMIT = 3;
	private static int STATE_TITLE_BANNED = 4;
	
	private String TAG = "LiveSubscribeFragment";

	public static void show(Context context, Bundle args) {
		TerminalIAcitvity.launch(context, LiveSubscribeFragment.class, args);
	}

	/**
	 * Matches the request code checked in onActivityResult.
	 */
	private static int REQUEST_CODE_PICK_IMAGE = 100;

	private static int MODE_DEFAULT = 2;

	/**
	 * The MSG values match the literal cases in the handler's switch.
	 */
	private static int MSG_DISMISS_PROGRESS = 1000;

	private static int MSG_UPLOAD_RESULT = 3;

	private static String CONTENT_KEY = "live_subscribe_content_key";

	private static int MSG_UPLOAD_COVER = 1;

	private static void startForResult(final Context context, final Bundle args,
			int requestCode) {
		TerminalIAcitvity.launchForResult(context,
				LiveSubscribeFragment.class, args, requestCode);
	}

	/**
	 * Asks before the form is abandoned; only a positive button is set, and it closes the screen.
	 */
	final void showExitConfirm() {
		final Resources res = RenrenApplication.getContext().getResources();

		RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
		builder.setMessage("您有信息未保存,确认取消直播预约?");
		builder.setPositiveButton(res.getString(R.string.http_error_ok),
				new LiveSubscribeFragment$10(this));
		builder.create().show();
	}

	/**
	 * Validates the form and opens the preview dialog; nothing is uploaded until that dialog
	 * confirms.
	 */
	private void confirmSubscribe() {
		// Returns early when LiveVideoUtils.isDoubleClick reports a repeated tap, so one tap opens
		// one dialog.
		if (LiveVideoUtils.isDoubleClick()) {
			return;
		}
		String title = titleInput.getText().toString().trim();
		// The pattern removes every whitespace character, including inner ones, so " my  live\n"
		// becomes "mylive".
		Pattern p = Pattern.compile("\\s*|\t|\r|\n");
		Matcher m = p.matcher(title);
		title = m.replaceAll("");
		content.title = title;
		// The remark comes from the time picker and imagePath from cover picking. imagePath is set
		// before decoding finishes, so a failed decode still passes this check, but uploadCover
		// later finds no bitmap and sends nothing.
		if (TextUtils.isEmpty(content.title)
				|| TextUtils.isEmpty(content.remark)
				|| TextUtils.isEmpty(content.imagePath)) {
			Methods.showToast("预约直播信息要填写完整哟~", true);
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putParcelable(CONTENT_KEY, content);
		LiveSubscribePreDialog.show(activity, true, dismissListener,
				preConfirmListener, bundle);
	}

	/**
	 * Callback objects are created once per fragment and each holds it strongly.
	 */
	private DialogInterface.OnDismissListener dismissListener = new LiveSubscribeFragment$1(this);

	private DateTimePickerDialog$OnConfirmListener timeConfirmListener = new LiveSubscribeFragment$2(this);

	private LiveSubscribePreDialog$OnConfirmLiveSubscribe preConfirmListener = new LiveSubscribeFragment$3(this);

	@Override
	public final void onAnimationStart(final Animation animation) {
		super.onAnimationStart(animation);
	}

	/**
	 * isMale defaults to true when the argument or the whole bundle is absent.
	 */
	private void initData() {
		if (arguments != null) {
			content.male = arguments.getBoolean("isMale", true);
		}
	}

	private void initView() {
		coverImage = (AutoAttachRecyclingImageView) rootLayout
				.findViewById(R.id.live_subscribe_cover_image);
		timeButton = (Button) rootLayout.findViewById(R.id.time_button);
		submitButton = (Button) rootLayout.findViewById(R.id.btn_submit);
		timeText = (TextView) rootLayout.findViewById(R.id.time_text);
		switchView = rootLayout
				.findViewById(R.id.live_subscribe_share_layout);
		switchIcon = (ImageView) rootLayout.findViewById(R.id.switch_icon);
		titleInput = (EditText) rootLayout.findViewById(R.id.input_title);
		coverPlaceholder = (TextView) rootLayout
				.findViewById(R.id.cover_image_placeholder);
		coverHint = (TextView) rootLayout.findViewById(R.id.cover_image_hint);
		// Starts with the placeholder visible and the hint hidden; the decode task reverses this
		// once a cover loads.
		if (coverHint.getVisibility() == View.VISIBLE) {
			coverHint.setVisibility(View.GONE);
		}
		if (coverPlaceholder.getVisibility() == View.GONE) {
			coverPlaceholder.setVisibility(View.VISIBLE);
		}
		MsgInputFilter.setMaxLength(titleInput, 40);
		// Reads activity, so onCreateView must already have set it.
		screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		// One progress dialog is shared by uploadCover and hideProgress.
		progressDialog = new RenrenConceptProgressDialog(activity);
	}

	private PhotoManager$PickListener pickListener = new LiveSubscribeFragment$7(this);
	
	/**
	 * An empty path is ignored, leaving any earlier cover and imagePath in place.
	 */
	private void loadCoverImage(String imagePath) {
		if (!TextUtils.isEmpty(imagePath)) {
			content.imagePath = imagePath;
			new LiveSubscribeFragment$6(this, imagePath).execute(new Void[0]);
		}
	}

	@Override
	@SuppressWarnings("all")
	protected final void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			if (resultCode == Activity.RESULT_OK) {
				// The crop screen returns the cropped file's URI in extra_image_uri; its path
				// replaces imagePath and is decoded.
				Uri uri = (Uri) data.getParcelableExtra("extra_image_uri");
				if (uri != null) {
					String path = uri.getPath();
					if (!TextUtils.isEmpty(path)) {
						content.imagePath = path;
						loadCoverImage(path);
					}
				}
			}
			break;
		default:
			break;

		}
	}

	@Override
	public final String getTitleText() {
		return "发布直播预告";
	}

	@Override
	public final View createCenterView(Context context, ViewGroup container) {
		contentView = super.createCenterView(context, container);
		// A click on the content view that no child consumes opens the exit confirmation.
		contentView.setOnClickListener(contentClickListener);
		return contentView;
	}

	private View.OnClickListener contentClickListener = new LiveSubscribeFragment$8(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.live_subscribe_cover_image:
			activity.startPhotoPick(pickListener, 1, 0);
			break;
		case R.id.time_button:
			DateTimePickerDialog.show(activity, true, null,
					timeConfirmListener, null);
			break;
		case R.id.live_subscribe_share_layout:
			// The branch is chosen by the old state before the flag flips, and only turning
			// sharing back on logs an OpLog event.
			if (shareEnabled) {
				switchIcon
						.setBackgroundResource(switchBackgrounds[1]);
				switchIcon.setImageBitmap(null);
			} else {
				OpLog.create("Dg").setSection("Ad").setItem("Ab").commit();
				switchIcon
						.setBackgroundResource(switchBackgrounds[0]);
				switchIcon
						.setImageResource(R.drawable.live_subscribe_share_switch_off);
			}
			shareEnabled = !shareEnabled;
			break;
		case R.id.btn_submit:
			// The tap is logged before validation, so rejected submissions are counted too.
			OpLog.create("Dg").setSection("Ad").setItem("Aa").commit();
			confirmSubscribe();
			break;
		}
	}

	/**
	 * Index 0 is applied when sharing turns on, index 1 when it turns off.
	 */
	private int[] switchBackgrounds = { R.drawable.live_subscribe_share_on,
			R.drawable.live_subscribe_share_off };

	/**
	 * Created during field initialization, so it uses the looper of the thread that constructs the
	 * fragment. The weak reference keeps queued messages from holding the fragment alive.
	 */
	Handler mHandler = new LiveSubscribeFragment$LivePreHandler(new WeakReference<>(this));

	/**
	 * Step for message 1. With no decoded cover, or when bitmapToBytes returns null, it returns
	 * silently: no progress shows and no request is sent.
	 */
	void uploadCover() {
		Methods.logInfo(TAG, "确认开启直播预告");
		if (coverBitmap != null) {
			byte[] imageBytes = ImageUtil.bitmapToBytes(coverBitmap);
			if (imageBytes != null) {
				if (!progressDialog.isShowing()) {
					progressDialog.setMessage("发布中...");
					progressDialog.show();
				}
				LiveRoomService.uploadImage(imageBytes, 0, null,
						subscribeResponse);
			}
		}
	}
	
	private void showProgress() {
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage("发布中...");
			progressDialog.show();
		}
	}

	/**
	 * Dismisses only while the activity is attached and not finishing; used for message 1000 and
	 * in onDestroy.
	 */
	final void hideProgress() {
		if (activity != null) {
			if (!activity.isFinishing()) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		}
	}

	/**
	 * Step for message 2, run once coverImgUrl is set. It sends the title, user id, day offset,
	 * hour field and share flag; createResponse then posts message 3.
	 */
	void publishLivePreview() {
		ServiceProvider.sendLiveSubscription(false, createResponse,
				content.coverImgUrl, content.title, (int) Variables.user_id,
				content.dayOffset, content.hour, shareEnabled ? 1 : 0);
	}

	/**
	 * subscribeResponse handles the cover upload and createResponse handles the publish request.
	 */
	INetResponse subscribeResponse = new LiveSubscribeFragment$4(this);

	INetResponseWrapper createResponse = new LiveSubscribeFragment$5(this);

	/**
	 * Code 0 opens the share dialog, and closing that dialog leaves the screen with a success
	 * toast. Codes 1 to 4 leave at once with a toast, and any other code keeps the form open for
	 * another try.
	 */
	void handleResult(int resultCode) {
		if (resultCode == 0) {	// 成功
			Bundle bundle = new Bundle();
			bundle.putParcelable(CONTENT_KEY, content);
			LiveSubscribeShareDialog.show(activity, true, new LiveSubscribeFragment$9(this), bundle);
		} else {
			if (resultCode == STATE_DELETED_TWICE) {
				if (activity != null) {
					activity.popFragmentOrFinish();
					Methods.showToast("您七天内被删除两次", true);
				}
			} else if (resultCode == STATE_PUBLISHED) {
				if (activity != null) {
					activity.popFragmentOrFinish();
					Methods.showToast("您七天内没有按时开播两次", true);
				}
			} else if (resultCode == STATE_TIME_LIMIT) { // 发布时间不符合要求
				if (activity != null) {
					activity.popFragmentOrFinish();
					Methods.showToast("只能设置24小时内的直播预告哦~", true);
				}
			} else if (resultCode == STATE_TITLE_BANNED) { // 标题为禁止词
				if (activity != null) {
					activity.popFragmentOrFinish();
					Methods.showToast("您输入的预告标题涉违禁词", true);
				}
			}
		}
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Inflated without a parent; its views are looked up later, in initView.
		rootLayout = (RelativeLayout) inflater
				.inflate(R.layout.fragment_subscribe_live, null);
		activity = getHostActivity();
		if (activity != null) {
			// With pan mode the keyboard shifts the window to keep the focused input visible
			// instead of resizing the layout.
			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}
		return rootLayout;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The fragment owns the bitmap once the decode task hands it over, so it is recycled here
		// and the field cleared.
		if (coverBitmap != null) {
			coverBitmap.recycle();
			coverBitmap = null;
		}
		hideProgress();
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitConfirm();
			// Returning true consumes the back key so the screen only closes through the
			// confirmation.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views must be found before bindClickListeners attaches listeners, so this order matters.
		initData();
		initView();
		bindClickListeners();
	}

	private void bindClickListeners() {
		switchView.setOnClickListener(this);
		coverImage.setOnClickListener(this);
		timeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
}
