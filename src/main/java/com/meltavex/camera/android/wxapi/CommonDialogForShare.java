/*
 * Shows a share dialog that previews an app message (text, single photo, photo with text,
 * multi-photo or app card), can tag it with a nearby place, and sends it into a chat session, a
 * group room or a newly created room. onCreate builds the preview from a
 * CommonShareDialogDataModel, which one of the setShareData methods must supply first; without one
 * the dialog dismisses itself. Location results come through BaseLocationImpl callbacks and a POI
 * network request. Both report back through postUiState, so the place label changes on the root
 * view's thread, while SizeHandler moves the content layout as the keyboard resizes the window.
 * Sending saves the app message and an optional text message in one database request, then saves,
 * dispatches and sends them in a second one, uploading first any image the server does not hold.
 * The fields hasPoi, latitude, longitude and poiName are shared by the location path and the send
 * path.
 */
package com.meltavex.camera.android.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatMessageDispatcher;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.chat.CommonShareDialogDataModel;
import com.meltavex.camera.android.chat.MultiImageUploadResponse;
import com.meltavex.camera.android.chat.utils.ImageSendImpl;
import com.meltavex.camera.android.chat.utils.feed2talk.Feed2TalkSendCallBack;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.lbs.BaseLocationImpl;
import com.meltavex.camera.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.network.talk.eventhandler.DBRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Poi;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * setShareDataForRoom, setShareDataForSession or setShareDataForContacts must be called before
 * show(). The listener on cancelButton is the one that sends the share; the listener on
 * confirmButton only hides the keyboard and dismisses.
 */
public class CommonDialogForShare extends Dialog {

	/**
	 * Message code read by SizeHandler. It has the same value as MSG_SHOW_POI_FRAME, but the two
	 * never meet: SizeHandler and postUiState switch on separate code sets.
	 */
	public static int MSG_LAYOUT_CHANGED = 2;

	/**
	 * postUiState code 1 shows the waiting label and installs the toggling OnPoiClickListener.
	 */
	private static int MSG_RESET_LAYOUT = 1;

	/**
	 * postUiState code 2 resets the label to the 'not selected' string. It is posted when locating
	 * starts and on POI request errors.
	 */
	private static int MSG_SHOW_POI_FRAME = 2;

	/**
	 * postUiState code 4 sets hasPoi and shows the place name, shortened if needed.
	 */
	private static int MSG_LOCATION_READY = 4;

	/**
	 * postUiState code 5 clears hasPoi and restores the 'not selected' label that starts locating
	 * on tap. onCreate posts it once as the initial state.
	 */
	private static int MSG_CLEAR_POI = 5;

	private static int MSG_LAYOUT_SIZE = 6;

	/**
	 * Supplies resources for the place labels and is passed to the POI request and to the
	 * follow-up ThirdAppDialogForShare.
	 */
	Activity mActivity;

	/**
	 * Passed unchanged to ThirdAppDialogForShare after a non-standalone send; it stays null in
	 * standalone mode.
	 */
	Bundle extras;

	private View textShareLayout;

	private View singleImageLayout;

	private View imageTextLayout;

	private View multiImageLayout;
	
	private View richImageLayout;

	private LayoutInflater inflater;

	private ImageView defaultIconView;

	private View previewContainer;

	private Button confirmButton;

	private Button cancelButton;

	private TextView titleView;

	/**
	 * Toggled while a room is being created; its touch listener consumes every touch.
	 */
	private View loadingView;

	LinearLayout contentLayout;

	/**
	 * The content layout's own LayoutParams object. SizeHandler changes it in place and reapplies
	 * it with setLayoutParams.
	 */
	public RelativeLayout.LayoutParams contentLayoutParams;

	/**
	 * Root view. It reports height changes to sizeHandler and is also the queue postUiState posts
	 * to, so it must be set before any postUiState call.
	 */
	CommonDialogResizeFrameLayoutForShare resizeLayout;

	EditText messageInput;

	private View placeholderView;

	private TextView tipView;

	/**
	 * Template app message from a setShareData method. fillShareHistory fills it in place while
	 * its sessionId is null and copies it once a sessionId is set.
	 */
	MessageHistory messageHistory;

	CommonShareDialogDataModel dataModel;

	/**
	 * Set by each setShareData method; onCreate dismisses the dialog while this is still false.
	 */
	private boolean hasData = false;

	/**
	 * False while the keyboard offset is applied, so that a later shrink restores the margin only
	 * once.
	 */
	boolean expanded = true;

	/**
	 * Pixel size from a dimension resource. A height decrease restores the layout only when the
	 * old height is above this value.
	 */
	public int defaultHeight = 0;

	/**
	 * Largest root height measured so far; the keyboard offset is computed against it.
	 */
	public int maxHeight = 0;

	public int DEFAULT_SIZE = 0;

	/**
	 * SizeHandler code that sets topMargin to arg1 minus maxHeight. As an instance field it is
	 * compared per dialog.
	 */
	public int MSG_OFFSET_LAYOUT = 1;

	/**
	 * True only through the public one-argument constructor. It selects sendShareMessage instead
	 * of sendShareMessageWithImages and skips the follow-up dialog.
	 */
	boolean standalone = false;

	/**
	 * Created in onCreate only when share data exists, which is why onStart and onStop check it
	 * for null.
	 */
	BaseLocationImpl locationImpl;

	/**
	 * Toggled by the place labels' tap listeners. Whether a place is attached to the sent message
	 * depends on hasPoi, not on this flag.
	 */
	boolean poiSelected = false;

	String poiName = "";

	JsonObject poiInfo = null;

	/**
	 * Starts at the value fetchNearbyPoi compares against. MSG_LOCATION_READY is posted only when
	 * both coordinates differ from it.
	 */
	long longitude = 255000000L;

	long latitude = 255000000L;

	/**
	 * True only after code 4 has run on the root view's queue. The send path reads it to decide
	 * whether to add lat, lon and address nodes.
	 */
	boolean hasPoi = false;

	/**
	 * Handler() with no Looper binds to the looper of the thread that constructs the dialog.
	 * SizeHandler messages and the room-creation callbacks therefore run on that thread.
	 */
	public Handler sizeHandler = new SizeHandler(this);

	RelativeLayout poiContainer;

	ImageView poiIconView;

	TextView poiNameView;

	/**
	 * The last text put into poiNameView; every place state rebuilds it.
	 */
	String poiLabel;

	// 转换坐标
	int deflectValue;

	/**
	 * Sent with deflectValue in the POI request. handleLocateError reloads both from the locator
	 * before it retries.
	 */
	protected boolean needDeflect;

	/**
	 * Leaves standalone false, so a send from this dialog is followed by ThirdAppDialogForShare
	 * built from these extras.
	 */
	private CommonDialogForShare(Context context, Bundle extras) {
		super(context, R.style.common_dialog);
		// Throws ClassCastException if the context is not an Activity.
		mActivity = (Activity) context;
		this.extras = extras;
		maxHeight = 0;
	}

	/**
	 * Standalone mode: extras stay null, and the send uses sendShareMessage without the follow-up
	 * dialog.
	 */
	public CommonDialogForShare(Context context) {
		super(context, R.style.common_dialog);
		mActivity = (Activity) context;
		maxHeight = 0;
		standalone = true;
	}

	/**
	 * Called only from createRoomAndShare, before the room request is sent.
	 */
	private void showLoadingView() {
		loadingView.setVisibility(View.VISIBLE);
	}

	private void bindShareContent() {
		setCancelable(false);
		postUiState(MSG_CLEAR_POI);
		LoadOptions p = new LoadOptions();
		p.stubImage = R.drawable.chat_item_default_pic;
		p.imageOnFail = R.drawable.chat_item_default_pic;
		switch (dataModel.shareType) {
		case ONLY_TEXT: // 文本分享
			textShareLayout.setVisibility(View.VISIBLE);
			titleView.setText(dataModel.title);
			defaultIconView.setVisibility(View.GONE);
			previewContainer.setVisibility(View.VISIBLE);
			TextView textShareDescription = (TextView) findViewById(R.id.common_share_dialog_text_share_description_textview);
			textShareDescription.setText(dataModel.description);
			break;
		case ONLY_PHOTO: // 单条图片
			singleImageLayout.setVisibility(View.VISIBLE);
			defaultIconView.setVisibility(View.GONE);
			previewContainer.setVisibility(View.VISIBLE);
			titleView.setText(dataModel.title);
			AutoAttachRecyclingImageView singleImageView = (AutoAttachRecyclingImageView) findViewById(R.id.common_share_dialog_single_image_share_content_imageview);
			if (!TextUtils.isEmpty(dataModel.lowResLocalPath)) {
				loadShareImage(singleImageView, dataModel.lowResLocalPath,
						dataModel.lowResUrl, null);
			} else if (dataModel.lowResUrl != null) {
				singleImageView.loadImage(dataModel.lowResUrl, null, null);
			} else {
				singleImageView.loadImage("", null, null);
			}
			break;
		case PHOTO_TEXT: // 图文并茂
			imageTextLayout.setVisibility(View.VISIBLE);
			defaultIconView.setVisibility(View.GONE);
			previewContainer.setVisibility(View.VISIBLE);
			titleView.setText(dataModel.title);
			AutoAttachRecyclingImageView imageTextImageView = (AutoAttachRecyclingImageView) findViewById(R.id.common_share_dialog_image_text_share_image_imageview);
			TextView iamgeTextDescription = (TextView) findViewById(R.id.common_share_dialog_image_text_share_description_textview);
			if (!TextUtils.isEmpty(dataModel.lowResLocalPath)) {
				loadShareImage(imageTextImageView, dataModel.lowResLocalPath,
						dataModel.lowResUrl, p);
			} else if (dataModel.lowResUrl != null) {
				imageTextImageView.loadImage(dataModel.lowResUrl, p, null);
			} else {
				imageTextImageView.loadImage("", p, null);
			}
			iamgeTextDescription.setText(dataModel.description);
			break;
		case MULTI_PHOTO_TEXT: // 多图
			multiImageLayout.setVisibility(View.VISIBLE);
			defaultIconView.setVisibility(View.GONE);
			previewContainer.setVisibility(View.VISIBLE);
			titleView.setText(dataModel.title);
			AutoAttachRecyclingImageView multiImageView = (AutoAttachRecyclingImageView) findViewById(R.id.common_share_dialog_multi_image_share_content_imageview);
			if (!TextUtils.isEmpty(dataModel.lowResLocalPath)) {
				loadShareImage(multiImageView, dataModel.lowResLocalPath,
						dataModel.lowResUrl, null);
			} else if (dataModel.lowResUrl != null) {
				multiImageView.loadImage(dataModel.lowResUrl, null, null);
			} else {
				multiImageView.loadImage("", null, null);
			}
			break;
		case APPGAME:
			richImageLayout.setVisibility(View.VISIBLE);
			defaultIconView.setVisibility(View.GONE);
			previewContainer.setVisibility(View.VISIBLE);
			titleView.setText(dataModel.title);
			AutoAttachRecyclingImageView richImageImageView = (AutoAttachRecyclingImageView) findViewById(R.id.common_share_dialog_rich_image_share_image_imageview);
			TextView richImageDescription = (TextView) findViewById(R.id.common_share_dialog_rich_image_share_description_textview);
			if (!TextUtils.isEmpty(dataModel.lowResLocalPath)) {
				loadShareImage(richImageImageView, dataModel.lowResLocalPath,
						dataModel.lowResUrl, p);
			} else if (dataModel.lowResUrl != null) {
				richImageImageView.loadImage(dataModel.lowResUrl, p, null);
			} else {
				richImageImageView.loadImage("", p, null);
			}
			richImageDescription.setText(dataModel.description);
			break;
		}
		if (dataModel.valid) {
			tipView.setVisibility(View.VISIBLE);
			placeholderView.setVisibility(View.GONE);
			tipView
					.setText(getContext()
							.getString(R.string.common_share_dialog_tip,
									dataModel.shortAppName));
		} else {
			tipView.setVisibility(View.GONE);
			placeholderView.setVisibility(View.VISIBLE);
		}
		confirmButton.setOnClickListener(new OnConfirmListener(this));
		cancelButton.setOnClickListener(new OnCancelListener(this));
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	private void findViews() {
		textShareLayout = findViewById(R.id.common_share_dialog_text_share_layout);
		singleImageLayout = findViewById(R.id.common_share_dialog_single_image_share_layout);
		imageTextLayout = findViewById(R.id.common_share_dialog_image_text_share_layout);
		multiImageLayout = findViewById(R.id.common_share_dialog_multi_image_share_layout);
		richImageLayout = findViewById(R.id.common_share_dialog_rich_image_share_layout);
		confirmButton = (Button) findViewById(R.id.common_share_dialog_confirm_button);
		cancelButton = (Button) findViewById(R.id.common_share_dialog_cancel_button);
		titleView = (TextView) findViewById(R.id.common_share_dialog_title_textview);
		previewContainer = findViewById(R.id.common_share_dialog_preview_container);
		defaultIconView = (ImageView) findViewById(R.id.common_share_dialog_default_icon_imageview);
		contentLayout = (LinearLayout) findViewById(R.id.common_share_dialog_content_layout);
		contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout
				.getLayoutParams();
		placeholderView = findViewById(R.id.common_share_dialog_placeholder_view);
		tipView = (TextView) findViewById(R.id.common_share_dialog_tip_textview);
		messageInput = (EditText) findViewById(R.id.common_share_dialog_message_edittext);
		resizeLayout = (CommonDialogResizeFrameLayoutForShare) findViewById(R.id.common_share_dialog_rootview);
		defaultHeight = getContext().getResources().getDimensionPixelSize(
				R.dimen.editprofile_dialog_default_height);
		resizeLayout
				.setOnLayoutChangeListener(new CommonShareDialogLayoutChangeListener(
						defaultHeight, sizeHandler));
		poiContainer = (RelativeLayout) findViewById(R.id.common_share_dialog_poi_container);
		poiIconView = (ImageView) findViewById(R.id.common_share_dialog_poi_icon_imageview);
		poiNameView = (TextView) findViewById(R.id.common_share_dialog_poi_name_textview);
	}

	/**
	 * Runs from postUiState code 5 on the root view's queue. Its tap listener starts a fresh
	 * locate and posts code 1, and it replaces any listener that code 4 installed.
	 */
	private void resetPoiLabel() {
		poiLabel = mActivity.getResources().getString(
				R.string.common_share_dialog_not_selected_poi_name);
		poiIconView.setImageResource(R.drawable.location_default);
		poiNameView.setText(poiLabel);
		poiContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				poiSelected = true;
				startLocating();
				postUiState(MSG_RESET_LAYOUT);
			}
		});
	}

	/**
	 * Same as resetPoiLabel but reads a different string through RenrenApplication's context. It
	 * runs for code 2, which is posted when locating starts and when the POI request fails.
	 */
	private void resetPoiLabelFromApp() {// 重置地址的方法
		poiLabel = RenrenApplication.getContext().getString(
				R.string.common_share_dialog_not_selected);
		poiIconView.setImageResource(R.drawable.location_default);
		poiNameView.setText(poiLabel);
		poiContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				poiSelected = true;
				startLocating();
				postUiState(MSG_RESET_LAYOUT);
			}
		});
	}

	/**
	 * Installed by code 1 while a locate is pending. A second tap posts the cleared state but does
	 * not stop the running locate, whose result can still post code 4 later.
	 */
	static class OnPoiClickListener implements View.OnClickListener {

		private CommonDialogForShare dialog;

		private OnPoiClickListener(CommonDialogForShare parent) {
			this.dialog = parent;
		}

		public void onClick(View v) {
			if (dialog.poiSelected) {
				dialog.poiSelected = false;
				dialog.postUiState(MSG_CLEAR_POI);
			} else {
				dialog.poiSelected = true;
				dialog.startLocating();
				dialog.postUiState(MSG_RESET_LAYOUT);
			}
		}
	}

	/**
	 * Resets the locator's done, service, fallback and offline flags before each locate, so
	 * handleLocateError's retry branch starts from known flags. On success the callback stores the
	 * coordinates, POI object and deflect values, then asks for nearby places. Failure and stop
	 * leave the label as it is.
	 */
	private void startLocating() {
		locationImpl.setLocateDone(false);
		locationImpl.setServiceEnabled(true);
		locationImpl.setFallbackMode(false);
		locationImpl.setOfflineMode(false);
		locationImpl.locate(true, new BaseLocationImpl.LocateStatusListener() {

			public final void onLocateFailed() {
			}

			// Posts code 2, which shows the 'not selected' label while the locator runs.
			public final void onLocateStart() {
				postUiState(MSG_SHOW_POI_FRAME);
			}

			public final void onLocateSuccess(long locatedLatitude,
					long locatedLongitude, JsonObject poi, int deflect,
					boolean needFallback, boolean deflectNeeded) {
				// These fields feed the POI request made just below. If the server answers without
				// error, its lat_gps and lon_gps replace them.
				latitude = locatedLatitude;
				longitude = locatedLongitude;
				poiInfo = poi;
				deflectValue = deflect;
				needDeflect = deflectNeeded;
				fetchNearbyPoi(needFallback);
			}

			public final void onLocateStop() {
			}
		});
	}

	/*
	 * 读取定位结果
	 */
	private void loadLocateResult() {
		needDeflect = locationImpl.getPendingResult();
		deflectValue = locationImpl.getLocateState();
	}

	/**
	 * 加载分享图片
	 * 
	 * @param imageView
	 * @param localFilePath
	 * @param fallbackUrl
	 */
	private void loadShareImage(AutoAttachRecyclingImageView imageView,
			String localFilePath, final String fallbackUrl, LoadOptions p) {
		// The path is wrapped as a file-scheme URI for the recycling loader. On success the
		// layout's placeholder background is cleared; on failure the same view loads fallbackUrl,
		// or an empty string when there is none, with the same options.
		if (!TextUtils.isEmpty(localFilePath)) {
			imageView.loadImage(RecyclingUtils.Scheme.FILE.wrap(localFilePath),
					p, new BaseImageLoadingListener() {

						@Override
						public void onLoadingComplete(final String imageUri,
								final RecyclingImageView view,
								final LoadOptions options,
								final Drawable drawable, final boolean complete) {
							super.onLoadingComplete(imageUri, view, options,
									drawable, complete);
							// Only ONLY_PHOTO and MULTI_PHOTO_TEXT have a background to clear.
							clearImageBackground();
						}

						@Override
						public void onLoadingFailed(String imageUri,
								RecyclingImageView view, LoadOptions options,
								FailReason failReason) {
							super.onLoadingFailed(imageUri, view, options,
									failReason);
							// The retry passes a null listener, so a failed fallback does not
							// trigger another attempt.
							if (fallbackUrl != null) {
								((AutoAttachRecyclingImageView) view)
										.loadImage(fallbackUrl, options, null);
							} else {
								((AutoAttachRecyclingImageView) view)
										.loadImage("", options, null);
							}
						}

					});
		}
	}

	/**
	 * Requests nearby places for the current latitude, longitude, deflect values and POI object.
	 * The response updates those fields and posts MSG_LOCATION_READY, or passes errors to
	 * handleLocateError, which can call this method again. A null or non-object result is ignored,
	 * and the label keeps its current state.
	 */
	final void fetchNearbyPoi(boolean isFallback) {
		locationImpl.setFallbackMode(isFallback);
		INetResponse poiListResponse = new INetResponse() {

			@Override
			public void response(INetRequest request, JsonValue result) {
				if (result != null && result instanceof JsonObject) {
					JsonObject obj = (JsonObject) result;
					JsonArray poiList = obj.getJsonArray("poi_list");
					JsonObject info = obj.getJsonObject("info");
					// Here poiName is taken from info only when poi_list is present as well. If
					// the response has no error, updatePoiName below overwrites it whenever info
					// exists.
					if (poiList != null && info != null) {
						poiName = info.getString("poi_name");
					}
					JsonObject currentObj = (JsonObject) result;
					if (Methods.noError(request, currentObj, false)) {
						// The server's coordinates replace the located ones. Example: lat_gps
						// 39904200 with lon_gps missing leaves longitude at 255000000, so the
						// check below posts nothing and the label stays as it was.
						latitude = currentObj
								.getNum("lat_gps", 255000000L);
						longitude = currentObj
								.getNum("lon_gps", 255000000L);
						deflectValue = (int) currentObj
								.getNum("need2deflect");
						updatePoiName(currentObj
										.getJsonObject("info"));
						Variables.bitmapCount = (int) currentObj
								.getNum("locate_type");
						locationImpl.setLocateState(20);
						if (latitude != 255000000L
								&& longitude != 255000000L) {
							postUiState(MSG_LOCATION_READY);
						}
					} else {
						handleLocateError(currentObj);
					}
				}
			}

		};
		// Reads the fields at call time, so a retry from handleLocateError uses the needDeflect
		// and deflectValue it has just reloaded from the locator.
		ServiceProvider.placePoiList4Group(1L, this.latitude, this.longitude,
				this.deflectValue, this.poiInfo, null, poiListResponse,
				this.mActivity, this.needDeflect, false, 383, 0);
	}

	/*
	 * 处理定位时错误
	 */
	private void handleLocateError(JsonObject obj) {
		// A session error shows the network toast. Error 20401 retries with the locator's pending
		// result only while the locator is in offline mode and not in fallback mode; otherwise it
		// shows errMsg. Any other error shows errMsg and turns fallback mode off. Every branch
		// except the offline one posts code 2.
		int errCode = (int) obj.getNum("error_code");
		String errMsg = obj.getString("error_msg");
		if (Methods.isSessionError(obj)) {
			Methods.showToastByNetworkError();
			postUiState(MSG_SHOW_POI_FRAME);
		} else if (errCode == 20401) {
			if (locationImpl.getOfflineMode() && !locationImpl.getFallbackMode()) {
				// The locator's lock covers disabling the service, checking getLocateDone and
				// reading the pending result, and the retry is started inside it.
				synchronized (locationImpl.getSyncLock()) {
					locationImpl.setServiceEnabled(false);
					if (locationImpl.getLocateDone() && !locationImpl.getFallbackMode()) {
						needDeflect = locationImpl.getPendingResult();
						deflectValue = locationImpl.getLocateState();
						// A repeated 20401 reply comes back here and retries again for as long as
						// the locator stays in offline mode.
						fetchNearbyPoi(false);
					}
				}
			} else {
				postUiState(MSG_SHOW_POI_FRAME);
				Methods.showToast(errMsg, false);
			}
		} else {
			postUiState(MSG_SHOW_POI_FRAME);
			Methods.showToast(errMsg, false);
			locationImpl.setFallbackMode(false);
		}
	}

	private void updatePoiName(JsonObject info) {
		// A null info leaves poiName unchanged.
		if (info != null) {
			poiName = info.getString("poi_name");
		}
	}

	/**
	 * Passes root-view height changes to SizeHandler: postLayoutChange wraps the old and new
	 * heights in a MSG_LAYOUT_CHANGED message. initialHeight holds the defaultHeight given in
	 * onCreate.
	 */
	public static class CommonShareDialogLayoutChangeListener {
		private Handler mHandler;

		private int initialHeight = 0;

		public CommonShareDialogLayoutChangeListener(final int initialHeight,
				final Handler handler) {
			this.initialHeight = initialHeight;
			this.mHandler = handler;
		}

		public final int getInitialHeight() {
			return initialHeight;
		}

		public final void postLayoutChange(final int oldHeight,
				final int newHeight) {
			// arg1 carries the old height and arg2 the new one; SizeHandler reads them in that
			// order.
			Message msg = new Message();
			msg.what = MSG_LAYOUT_CHANGED;
			msg.arg1 = oldHeight;
			msg.arg2 = newHeight;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Moves the content layout up or back by rewriting the top margin of the shared
	 * contentLayoutParams. Each branch re-adds the BELOW rule for the message layout and
	 * invalidates the root. Code 0 resets the margin, MSG_OFFSET_LAYOUT applies arg1 as an offset,
	 * and MSG_LAYOUT_CHANGED reacts to resizes.
	 */
	public static class SizeHandler extends Handler {

		private CommonDialogForShare dialog;

		public SizeHandler(CommonDialogForShare parent) {
			this.dialog = parent;
		}

		@Override
		public void handleMessage(Message msg) {
			CommonDialogForShare shareDialog = this.dialog;
			// 重置高度
			int len = msg.what;
			// Sent from onWindowFocusChanged.
			if (len == 0) {
				shareDialog.contentLayoutParams.addRule(RelativeLayout.BELOW,
						R.id.common_share_dialog_message_layout);
				shareDialog.contentLayoutParams.topMargin = 0;
				shareDialog.contentLayout.setLayoutParams(shareDialog.contentLayoutParams);
				shareDialog.resizeLayout.invalidate();
			}
			else if (len == shareDialog.MSG_OFFSET_LAYOUT) {
				int offset = msg.arg1;
				shareDialog.contentLayoutParams.addRule(RelativeLayout.BELOW,
						R.id.common_share_dialog_message_layout);
				// Example: maxHeight 900 and arg1 600 give topMargin -300.
				shareDialog.contentLayoutParams.topMargin = (-shareDialog.maxHeight + offset);
				shareDialog.contentLayout.setLayoutParams(shareDialog.contentLayoutParams);
				shareDialog.resizeLayout.invalidate();
			}
			// 输入状态改变
			else if (len == MSG_LAYOUT_CHANGED) {
				// maxHeight only grows, so it keeps the largest height measured during the
				// dialog's life.
				int h = shareDialog.resizeLayout.getMeasuredHeight();
				if (h > shareDialog.maxHeight) {
					shareDialog.maxHeight = h;
				}
				int oldHeight = msg.arg1;
				int newHeight = msg.arg2;
				// Example: maxHeight 1000, oldHeight 600 and newHeight 1000 set expanded to false
				// and topMargin to -1000 + 600 = -400, pulling the content 400 px up under the
				// message layout.
				if (oldHeight <= newHeight) { // 键盘显示成功
					shareDialog.expanded = false;
					shareDialog.contentLayoutParams.addRule(RelativeLayout.BELOW,
							R.id.common_share_dialog_message_layout);
					shareDialog.contentLayoutParams.topMargin = (-shareDialog.maxHeight + oldHeight);
					shareDialog.contentLayout.setLayoutParams(shareDialog.contentLayoutParams);
					shareDialog.resizeLayout.invalidate();
				} else if (!shareDialog.expanded && oldHeight > shareDialog.defaultHeight) { // 键盘隐藏成功
					shareDialog.expanded = true;
					shareDialog.contentLayoutParams.addRule(RelativeLayout.BELOW,
							R.id.common_share_dialog_message_layout);
					shareDialog.contentLayoutParams.topMargin = 0;// 现在topMargin是0
					shareDialog.contentLayout.setLayoutParams(shareDialog.contentLayoutParams);
					shareDialog.resizeLayout.invalidate();
				}

			}
		}
	}

	/**
	 * Queues the state change on the root view with View.post, so location and network callbacks
	 * can call this from any thread and the updates run in the order posted. Codes outside 1, 2, 4
	 * and 5 do nothing. It needs resizeLayout, so it must not run before onCreate has found that
	 * view.
	 */
	final void postUiState(final int stateType) {
		resizeLayout.post(new Runnable() {

			@Override
			public void run() {
				switch (stateType) {
				case 1: {
					// 开始加载地址
					hasPoi = false;
					poiLabel = mActivity
							.getResources()
							.getString(
									R.string.common_share_dialog_not_selected_waiting);
					poiIconView
							.setImageResource(R.drawable.location_default);
					poiNameView.setText(poiLabel);
					poiContainer.setOnClickListener(new OnPoiClickListener(CommonDialogForShare.this));
					break;
				}
				case 4: {
					// 加载完地址
					hasPoi = true;
					poiIconView.setImageResource(R.drawable.location2);
					// Example: a 10-character poiName keeps its first 6 characters and gains
					// "..."; a name of 6 or fewer characters is shown whole. An empty poiName
					// keeps the previous label text while hasPoi still becomes true.
					if (!TextUtils.isEmpty(poiName)) {
						// 设置地址，多余6个字就截取
						if (poiName.length() > 6) {
							poiLabel = poiName.substring(0, 6)
									+ "...";
						} else {
							poiLabel = poiName;
						}
						poiNameView.setText(poiLabel);
					}
					//为控件绑定事件监听器
					poiContainer.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							postUiState(MSG_CLEAR_POI);
							
						}});
					break;
				}
				case 5: {
					// 不显示地址
					hasPoi = false;
					resetPoiLabel();
					break;
				}
				case 2: {
					hasPoi = false;
					resetPoiLabelFromApp();
					break;
				}
				}
			}
		});
	}

	/**
	 * Null-checked because loadingView exists only after onCreate has run with data. The room
	 * callbacks call it on sizeHandler's thread.
	 */
	public final void hideLoadingView() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Creates a group room from dataModel.contacts and, once the room exists, sends the share into
	 * it as a GROUP message. Errors in the reply or the message status hide the loading view and
	 * show a toast. The caller dismisses the dialog right after this returns, so the callbacks run
	 * later and read messageInput at room-creation time.
	 */
	protected final void createRoomAndShare() {
		CreateRoom createRoom = new CreateRoom(this.dataModel.contacts) {

			private void showCreateRoomError(final Iq iq) {
				// Runs the base error handling first, then schedules the UI work on sizeHandler.
				super.onErrorResponse(iq);
				sizeHandler.post(new Runnable() {
					public void run() {
						hideLoadingView();
						Methods.showToast(iq.getErrorMsg(), true);
					}
				});
			}

			@Override
			public final void onCreated(final Iq iq) {
				super.onCreated(iq);
				final Room r = getRoom();
				sizeHandler.post(new Runnable() {

					public void run() {
						hideLoadingView();
						String message = (messageInput.getText() == null) ? null
								: messageInput.getText().toString();
						// Long.parseLong throws NumberFormatException if the room id is not a
						// decimal number. targetId and source are switched to the room before the
						// send.
						dataModel.targetId = Long.parseLong(r.roomId);
						dataModel.sourceName = r.roomName;
						dataModel.source = MessageSource.GROUP;
						sendShareMessageWithImages(
								dataModel.targetId,
								dataModel.source, message);
						// Contacts are cleared only after buildCreateRoomIq has used them and the
						// send is queued. With multiRecipient false, a later send goes straight to
						// targetId.
						dataModel.contacts.clear();
						dataModel.multiRecipient = false;
					}
				});
			}

			@Override
			public final void onErrorResponse(final XMPPNode error) {
				// The cast assumes each error node is an Iq; any other XMPPNode type throws
				// ClassCastException.
				Iq response = (Iq) error;
				showCreateRoomError(response);
			}
		};
		showLoadingView();
		IqNodeMessage createRoomMessage = new IqNodeMessage(
				CreateRoom.buildCreateRoomIq(this.dataModel.contacts),
				createRoom) {
			@Override
			public void onStatusChanged(int status) {
				// Statuses 3 and 5 end the wait with a generic error toast; other statuses are
				// ignored.
				switch (status) {
				case 3:
				case 5:
					sizeHandler.post(new Runnable() {

						public void run() {
							hideLoadingView();
							Methods.showToast(R.string.common_dialog_error,
									true);
						}
					});
					break;
				}
			}
		};
		createRoomMessage.send();
	}

	/**
	 * ONLY_TEXT and the layouts without a separate background are left as they are.
	 */
	protected final void clearImageBackground() {
		switch (dataModel.shareType) {
		case ONLY_TEXT: {
			// do nothing
			break;
		}
		case ONLY_PHOTO: {
			// Removes the placeholder background behind the image once the local file has loaded.
			singleImageLayout.findViewById(
					R.id.common_share_dialog_single_image_share_bg_layout)
					.setBackgroundDrawable(null);
			((ImageView) singleImageLayout
					.findViewById(R.id.common_share_dialog_single_image_share_bg_imageview))
					.setImageBitmap(null);
			break;
		}
		case MULTI_PHOTO_TEXT: {
			multiImageLayout.findViewById(
					R.id.common_share_dialog_multi_image_share_bg_layout)
					.setBackgroundDrawable(null);
			((ImageView) multiImageLayout
					.findViewById(R.id.common_share_dialog_multi_image_share_bg_imageview))
					.setImageBitmap(null);
			break;
		}
		default:
			break;
		}
	}

	public final MessageHistory createMessageHistory(final long id,
			final String content, final MessageType type,
			final MessageSource source) {
		// Builds the separate TEXT message sent after the app message. Status, direction,
		// sessionId, fname and speaker match what fillShareHistory sets. Only SINGLE and GROUP set
		// a source, and only GROUP attaches dataModel.room.
		MessageHistory history = new MessageHistory();
		history.type = type;
		if (source == MessageSource.SINGLE) {
			history.source = MessageSource.SINGLE;
		} else if (source == MessageSource.GROUP) {
			history.source = MessageSource.GROUP;
			history.room = dataModel.room;
		}
		history.status = MessageStatus.SEND_ING;
		history.direction = MessageDirection.SEND_TO_SERVER;
		// The numeric id becomes the string session key, e.g. 123456 becomes "123456".
		history.sessionId = String.valueOf(id);
		history.data0 = content;
		history.fname = Variables.user_name;
		Contact user = Contact.getContact(String.valueOf(Variables.user_id),
				Variables.user_name, Variables.head_url);
		if (user != null) {
			history.speaker = user;
		} else {
			history.speaker = Contact.getContact(String
					.valueOf(Variables.user_id), Variables.user_name,
					Variables.head_url);
		}
		return history;
	}

	/**
	 * 发送分享消息
	 * 
	 * @param sessionId
	 * @param source
	 * @param message
	 */
	protected final void sendShareMessage(final long sessionId,
			final MessageSource source, final String message) {
		// Two-step send for standalone dialogs. The first database request builds and saves the
		// app message (with place nodes when hasPoi is true) and an optional text message. When it
		// finishes, a second request saves and dispatches both again and then sends them.
		// dispatchShareModels here handles only PHOTO_TEXT, whose app message is sent with a
		// Feed2TalkSendCallBack.
		DBEvent.sendDbRequest(new DBInUiRequest<Object, Object>(
				null) {

			/**
			 * 构建分享消息的模型
			 * 
			 * @return
			 */
			private ChatMessageModel[] buildShareModels() {
				final ChatMessageModel[] o = new ChatMessageModel[2];
				final MessageHistory history = fillShareHistory(messageHistory,
						sessionId, source);
				if (hasPoi) {
					// 定位成功显示地址
					history.appMsg.poi = new Poi();
					history.appMsg.poi.latitudeNode = new XMPPNode("lat");
					history.appMsg.poi.latitudeNode.setValue(Long
							.toString(latitude));
					history.appMsg.poi.longitudeNode = new XMPPNode("lon");
					history.appMsg.poi.longitudeNode.setValue(Long
							.toString(longitude));
					history.appMsg.poi.addressNode = new XMPPNode("address");
					history.appMsg.poi.addressNode.setValue(poiName);
				}
				history.save();
				final ChatMessageModel appMsgModel = new ChatMessageModel(
						history);
				if (!TextUtils.isEmpty(message)
						&& !"".equals(message.replace(" ", "").replace("\r",
								"").replace("\n", ""))) {
					final MessageHistory textHistory = createMessageHistory(
							sessionId, message, MessageType.TEXT, source);
					textHistory.save();
					final ChatMessageModel textMsgModel = new ChatMessageModel(
							textHistory);
					o[0] = appMsgModel;
					o[1] = textMsgModel;
				} else {
					o[0] = appMsgModel;
					o[1] = null;
				}
				return o;
			}

			private void sendShareModels(
					final ChatMessageModel[] chatMessageModels) {
				DBEvent
						.sendDbRequest(new DBRequest<Object, Object>(
								null) {

							private ChatMessageModel[] saveShareModels() {
								// 分享消息之前进行保存操作
								chatMessageModels[0].getMessageHistory().save();
								ChatMessageDispatcher.getInstance().dispatch(
										chatMessageModels[0]
												.getMessageHistory());
								if (chatMessageModels[1] != null) {
									chatMessageModels[1].getMessageHistory()
											.save();
									ChatMessageDispatcher.getInstance()
											.dispatch(
													chatMessageModels[1]
															.getMessageHistory());
								}
								return chatMessageModels;
							}

							private void dispatchShareModels(
									ChatMessageModel[] messageModels) {
								switch (dataModel.shareType) {
								case PHOTO_TEXT: {
									// The text message is sent right after the app message,
									// without waiting for the app message's callback.
									messageModels[0]
											.setMessagSendCallBack(new Feed2TalkSendCallBack(
													messageModels[0]));
									messageModels[0].sendNodeMessage();
									if (messageModels[1] != null) {
										messageModels[1]
												.setMessagSendCallBack(null);
										messageModels[1].sendNodeMessage();
									}
									break;
								}
								}
							}

							@Override
							public Object dbOperation(Object sendObject) {
								final ChatMessageModel[] chatMessageModels = saveShareModels();
								return chatMessageModels;
							}

							@Override
							public void onDbOperationFinish(Object sendObject,
									Object result) {
								final ChatMessageModel[] models = (ChatMessageModel[]) result;
								dispatchShareModels(models);
							}

						});
			}

			@Override
			public Object dbOperation(Object sendObject) {
				// Returns a two-slot array: slot 0 always holds the saved app message, slot 1 the
				// text message or null.
				final ChatMessageModel[] o = new ChatMessageModel[2];
				final MessageHistory history = fillShareHistory(messageHistory,
						sessionId, source);
				// The place nodes take latitude, longitude and poiName as they are when this runs,
				// with the longs written as plain decimal strings, e.g. 39904200 becomes
				// "39904200". history.appMsg must be non-null here.
				if (hasPoi) {
					// 定位成功显示地址
					history.appMsg.poi = new Poi();
					history.appMsg.poi.latitudeNode = new XMPPNode("lat");
					history.appMsg.poi.latitudeNode.setValue(Long
							.toString(latitude));
					history.appMsg.poi.longitudeNode = new XMPPNode("lon");
					history.appMsg.poi.longitudeNode.setValue(Long
							.toString(longitude));
					history.appMsg.poi.addressNode = new XMPPNode("address");
					history.appMsg.poi.addressNode.setValue(poiName);
				}
				// Saved here so the history exists before the models are built; the second request
				// saves it again.
				history.save();
				final ChatMessageModel appMsgModel = new ChatMessageModel(
						history);
				// Text made only of spaces, CR and LF counts as empty: " \n " strips to "" and
				// produces no text message, while a tab or any other character keeps it.
				if (!TextUtils.isEmpty(message)
						&& !"".equals(message.replace(" ", "").replace("\r",
								"").replace("\n", ""))) {
					final MessageHistory textHistory = createMessageHistory(
							sessionId, message, MessageType.TEXT, source);
					textHistory.save();
					final ChatMessageModel textMsgModel = new ChatMessageModel(
							textHistory);
					o[0] = appMsgModel;
					o[1] = textMsgModel;
				} else {
					o[0] = appMsgModel;
					o[1] = null;
				}
				return o;
			}

			@Override
			public void onDbOperationFinishInUI(Object sendObject, Object result) {
				// Starts the second request with the models built above.
				final ChatMessageModel[] chatMessageModels = (ChatMessageModel[]) result;
				sendShareModels(chatMessageModels);
			}
		});
	}

	public final void setShareDataForRoom(final MessageHistory messageHistory,
			final Room room) {
		// Stores the template message and a data model built from a room. Any of the three setters
		// satisfies onCreate's hasData check, and the last one called wins.
		this.messageHistory = messageHistory;
		dataModel = CommonShareDialogDataModel.createFromRoom(messageHistory,
				room);
		hasData = true;
	}

	public final void setShareDataForSession(
			final MessageHistory messageHistory, final Session session) {
		this.messageHistory = messageHistory;
		dataModel = CommonShareDialogDataModel.createFromSession(
				messageHistory, session);
		hasData = true;
	}

	public final void setShareDataForContacts(
			final MessageHistory messageHistory, final ArrayList<Contact> users) {
		this.messageHistory = messageHistory;
		dataModel = CommonShareDialogDataModel.createFromContacts(
				messageHistory, users);
		hasData = true;
	}

	/**
	 * 填充消息内容
	 * 
	 * @param appMessage
	 * @param sessionId
	 * @param source
	 * @return
	 */
	public final MessageHistory fillShareHistory(
			MessageHistory appMessage, final long sessionId,
			final MessageSource source) {
		// Turns the template into the outgoing app message. A template with a null sessionId is
		// filled in place. One that already has a sessionId is replaced by a new APPMSG history
		// that shares the template's AppMsg object, so place nodes added later also land on the
		// template's AppMsg. Example: the first send fills messageHistory itself and sets its
		// sessionId, so a second send takes the copy branch.
		if (appMessage.sessionId != null) {
			MessageHistory history = new MessageHistory();
			history.type = MessageType.APPMSG;
			history.appMsg = new AppMsg();
			history.appMsg = appMessage.appMsg;
			appMessage = history;
		}
		// The low-res and high-res local paths go into data1 and data2.
		appMessage.data1 = dataModel.lowResLocalPath;
		appMessage.data2 = dataModel.highResLocalPath;
		if (source == MessageSource.SINGLE) {
			appMessage.source = MessageSource.SINGLE;
		} else if (source == MessageSource.GROUP) {
			appMessage.source = MessageSource.GROUP;
			appMessage.room = dataModel.room;
		}
		appMessage.status = MessageStatus.SEND_ING;
		appMessage.direction = MessageDirection.SEND_TO_SERVER;
		appMessage.sessionId = String.valueOf(sessionId);
		appMessage.fname = Variables.user_name;
		Contact user = Contact.getContact(String.valueOf(Variables.user_id),
				Variables.user_name, Variables.head_url);
		if (user != null) {
			appMessage.speaker = user;
		} else {
			appMessage.speaker = Contact.getContact(String
					.valueOf(Variables.user_id), Variables.user_name,
					Variables.head_url);
		}
		return appMessage;
	}

	protected final void sendShareMessageWithImages(final long sessionId,
			final MessageSource source, final String message) {
		// Same two requests as sendShareMessage, but the dispatch step covers every share type and
		// uploads any image the server does not yet hold before the app message goes out.
		// Non-standalone sends and new rooms use this method.
		DBEvent.sendDbRequest(new DBInUiRequest<Object, Object>(
				null) {

			/**
			 * 构建分享消息的模型
			 * 
			 * @return
			 */
			private ChatMessageModel[] buildShareModels() {
				final ChatMessageModel[] o = new ChatMessageModel[2];
				final MessageHistory history = fillShareHistory(messageHistory,
						sessionId, source);
				if (hasPoi) {
					// 定位成功显示地址
					history.appMsg.poi = new Poi();
					history.appMsg.poi.latitudeNode = new XMPPNode("lat");
					history.appMsg.poi.latitudeNode.setValue(Long
							.toString(latitude));
					history.appMsg.poi.longitudeNode = new XMPPNode("lon");
					history.appMsg.poi.longitudeNode.setValue(Long
							.toString(longitude));
					history.appMsg.poi.addressNode = new XMPPNode("address");
					history.appMsg.poi.addressNode.setValue(poiName);
				}
				history.save();
				final ChatMessageModel appMsgModel = new ChatMessageModel(
						history);
				if (!TextUtils.isEmpty(message)
						&& !"".equals(message.replace(" ", "").replace("\r",
								"").replace("\n", ""))) {
					final MessageHistory textHistory = createMessageHistory(
							sessionId, message, MessageType.TEXT, source);
					textHistory.save();
					final ChatMessageModel textMsgModel = new ChatMessageModel(
							textHistory);
					o[0] = appMsgModel;
					o[1] = textMsgModel;
				} else {
					o[0] = appMsgModel;
					o[1] = null;
				}
				return o;
			}

			private void sendShareModels(
					final ChatMessageModel[] chatMessageModels) {
				DBEvent
						.sendDbRequest(new DBRequest<Object, Object>(
								null) {

							private ChatMessageModel[] saveShareModels() {
								chatMessageModels[0].getMessageHistory().save();
								ChatMessageDispatcher.getInstance().dispatch(
										chatMessageModels[0]
												.getMessageHistory());
								if (chatMessageModels[1] != null) {
									chatMessageModels[1].getMessageHistory()
											.save();
									ChatMessageDispatcher.getInstance()
											.dispatch(
													chatMessageModels[1]
															.getMessageHistory());
								}
								return chatMessageModels;
							}

							private void dispatchShareModels(
									ChatMessageModel[] messageModels) {
								switch (dataModel.shareType) {
								// Text shares go out at once, with no callbacks.
								case ONLY_TEXT:
									messageModels[0]
											.setMessagSendCallBack(null);
									messageModels[0].sendNodeMessage();
									if (messageModels[1] != null) {
										messageModels[1]
												.setMessagSendCallBack(null);
										messageModels[1].sendNodeMessage();
									}
									break;
								case ONLY_PHOTO: {
									// ONLY_PHOTO picks one of four cases from which of lowResUrl
									// and highResUrl are non-empty. With both, it sends at once;
									// with one, it uploads the other's local file; with neither,
									// it uploads both.
									final boolean hasSingleLowResUrl = !TextUtils
											.isEmpty(dataModel.lowResUrl);
									final boolean hasSingleHighResUrl = !TextUtils
											.isEmpty(dataModel.highResUrl);
									if (hasSingleLowResUrl
											&& hasSingleHighResUrl) {
										// 服务器端存在单图的低清和高清url，直接继续发送图片消息
										ImageSendImpl callback = new ImageSendImpl(
												messageModels[1]);
										messageModels[0]
												.setMessagSendCallBack(callback);
										messageModels[0].sendNodeMessage();
										if (messageModels[1] != null) {
											messageModels[1]
													.setMessagSendCallBack(null);
											messageModels[1].sendNodeMessage();
										}
									} else if (hasSingleLowResUrl) {
										// 存在低清url，此时应该发高清
										ImageSendImpl callback = new ImageSendImpl(
												messageModels[0]);
										messageModels[0]
												.setMessagSendCallBack(callback);
										// 重置计数器
										MultiImageUploadResponse.completedCount = 0;
										MultiImageUploadResponse.successCount = 0;
										// The high-res file is decoded with 2048, 2048 passed to
										// decodeScaledBitmap before upload, while the low-res file is sent
										// as raw bytes.
										final byte[] data = ImageUtil.bitmapToBytes(ImageUtil
												.decodeScaledBitmap(
														dataModel.highResLocalPath,
														2048,
														2048));
										// In these calls the third MultiImageUploadResponse
										// argument equals the number of uploads started in the
										// branch (1 for one, 2 when both files go up). The fourth
										// is 2 for the high-res bytes and 1 for the low-res bytes.
										ServiceProvider.uploadPhotoOnly(
												new MultiImageUploadResponse(
														callback,
														messageModels[0], 1,
														2, messageModels[1]),
												data, null, false, null);
									} else if (hasSingleHighResUrl) {
										// 存在高清url，此时应该发低清
										ImageSendImpl callback = new ImageSendImpl(
												messageModels[0]);
										messageModels[0]
												.setMessagSendCallBack(callback);
										// 重置计数器
										MultiImageUploadResponse.completedCount = 0;
										MultiImageUploadResponse.successCount = 0;
										// The low-res file is read as raw bytes, without
										// rescaling.
										final byte[] data = Methods
												.readFileBytes(dataModel.lowResLocalPath);
										ServiceProvider.uploadPhotoOnly(
												new MultiImageUploadResponse(
														callback,
														messageModels[0], 1,
														1, messageModels[1]),
												data, null, false, null);
									} else {
										// 两个url都不存在，两者都得发
										final byte[] lowResData = Methods
												.readFileBytes(dataModel.lowResLocalPath);
										final byte[] highResData = ImageUtil
												.bitmapToBytes(ImageUtil
														.decodeScaledBitmap(
																dataModel.highResLocalPath,
																2048,
																2048));
										ImageSendImpl callback = new ImageSendImpl(
												messageModels[0]);
										messageModels[0]
												.setMessagSendCallBack(callback);
										// 重置计数器
										MultiImageUploadResponse.completedCount = 0;
										MultiImageUploadResponse.successCount = 0;
										// Both uploads share one callback and the same two models;
										// the high-res upload starts first.
										ServiceProvider
												.uploadPhotoOnly(
														new MultiImageUploadResponse(
																callback,
																messageModels[0],
																2, 2,
																messageModels[1]),
														highResData, null,
														false, null);
										ServiceProvider
												.uploadPhotoOnly(
														new MultiImageUploadResponse(
																callback,
																messageModels[0],
																2, 1,
																messageModels[1]),
														lowResData, null,
														false, null);
									}
									break;
								}
								case PHOTO_TEXT: {
									// PHOTO_TEXT, MULTI_PHOTO_TEXT and APPGAME follow one rule. A
									// non-empty lowResUrl or an empty lowResLocalPath sends at
									// once; otherwise the local low-res file is uploaded first,
									// with no text or app node sent from here.
									final boolean hasImageTextLowResUrl = !TextUtils
											.isEmpty(dataModel.lowResUrl);
									if (hasImageTextLowResUrl) {
										// 服务器端存储了图文分享的低清图，继续发图文消息
										ImageSendImpl callback = new ImageSendImpl(
												messageModels[0]);
										messageModels[0]
												.setMessagSendCallBack(callback);
										messageModels[0].sendNodeMessage();
										if (messageModels[1] != null) {
											messageModels[1]
													.setMessagSendCallBack(null);
											messageModels[1].sendNodeMessage();
										}
									} else {
										// With no local file there is nothing to upload, so the
										// message goes out without an image URL. The break exits
										// the switch from inside the else.
										if(TextUtils.isEmpty(dataModel.lowResLocalPath)){
											ImageSendImpl callback = new ImageSendImpl(
													messageModels[0]);
											messageModels[0]
													.setMessagSendCallBack(callback);
											messageModels[0].sendNodeMessage();
											if (messageModels[1] != null) {
												messageModels[1]
														.setMessagSendCallBack(null);
												messageModels[1].sendNodeMessage();
											}
											break;
										}
										// 服务器端并未存储图文分享的低清图，进行图片的上传
										// 重置计数器
										MultiImageUploadResponse.completedCount = 0;
										MultiImageUploadResponse.successCount = 0;
										ImageSendImpl callback = new ImageSendImpl(
												messageModels[0]);
										messageModels[0]
												.setMessagSendCallBack(callback);
										ServiceProvider
												.uploadPhotoOnly(
														new MultiImageUploadResponse(
																callback,
																messageModels[0],
																1, 1,
																messageModels[1]),
														Methods.readFileBytes(dataModel.lowResLocalPath),
														null, false, null);
									}
									break;
								}
								case MULTI_PHOTO_TEXT: {
									// Same rule as PHOTO_TEXT.
									final boolean hasMultiImageLowResUrl = !TextUtils
											.isEmpty(dataModel.lowResUrl);
									if (hasMultiImageLowResUrl) {
										// 服务器端存储了多图分享的低清图，继续发消息
										ImageSendImpl callback = new ImageSendImpl(
												messageModels[0]);
										messageModels[0]
												.setMessagSendCallBack(callback);
										messageModels[0].sendNodeMessage();
										if (messageModels[1] != null) {
											messageModels[1]
													.setMessagSendCallBack(null);
											messageModels[1].sendNodeMessage();
										}
									} else {
										if(TextUtils.isEmpty(dataModel.lowResLocalPath)){
											ImageSendImpl callback = new ImageSendImpl(
													messageModels[0]);
											messageModels[0]
													.setMessagSendCallBack(callback);
											messageModels[0].sendNodeMessage();
											if (messageModels[1] != null) {
												messageModels[1]
														.setMessagSendCallBack(null);
												messageModels[1].sendNodeMessage();
											}
											break;
										}
										// 服务器端并未存储多图分享的低清图，进行图片的上传
										// 重置计数器
										MultiImageUploadResponse.completedCount = 0;
										MultiImageUploadResponse.successCount = 0;
										ImageSendImpl callback = new ImageSendImpl(
												messageModels[0]);
										messageModels[0]
												.setMessagSendCallBack(callback);
										ServiceProvider
												.uploadPhotoOnly(
														new MultiImageUploadResponse(
																callback,
																messageModels[0],
																1, 1,
																messageModels[1]),
														Methods.readFileBytes(dataModel.lowResLocalPath),
														null, false, null);
									}
									break;
								}
								case APPGAME: {
									// Same rule as PHOTO_TEXT, for the app card layout.
									final boolean hasImageTextLowResUrl = !TextUtils
											.isEmpty(dataModel.lowResUrl);
									if (hasImageTextLowResUrl) {
										// 服务器端存储了图文分享的低清图，继续发图文消息
										ImageSendImpl callback = new ImageSendImpl(
												messageModels[0]);
										messageModels[0]
												.setMessagSendCallBack(callback);
										messageModels[0].sendNodeMessage();
										if (messageModels[1] != null) {
											messageModels[1]
													.setMessagSendCallBack(null);
											messageModels[1].sendNodeMessage();
										}
									} else {
										if(TextUtils.isEmpty(dataModel.lowResLocalPath)){
											ImageSendImpl callback = new ImageSendImpl(
													messageModels[0]);
											messageModels[0]
													.setMessagSendCallBack(callback);
											messageModels[0].sendNodeMessage();
											if (messageModels[1] != null) {
												messageModels[1]
														.setMessagSendCallBack(null);
												messageModels[1].sendNodeMessage();
											}
											break;
										}
										// 服务器端并未存储图文分享的低清图，进行图片的上传
										// 重置计数器
										MultiImageUploadResponse.completedCount = 0;
										MultiImageUploadResponse.successCount = 0;
										ImageSendImpl callback = new ImageSendImpl(
												messageModels[0]);
										messageModels[0]
												.setMessagSendCallBack(callback);
										ServiceProvider
												.uploadPhotoOnly(
														new MultiImageUploadResponse(
																callback,
																messageModels[0],
																1, 1,
																messageModels[1]),
														Methods.readFileBytes(dataModel.lowResLocalPath),
														null, false, null);
									}
									break;
								}
								}
							}

							@Override
							public Object dbOperation(Object sendObject) {
								// Saves and dispatches both models before onDbOperationFinish
								// starts the uploads or sends.
								final ChatMessageModel[] chatMessageModels = saveShareModels();
								return chatMessageModels;
							}

							@Override
							public void onDbOperationFinish(Object sendObject,
									Object result) {
								final ChatMessageModel[] models = (ChatMessageModel[]) result;
								dispatchShareModels(models);
							}
						});
			}

			@Override
			public Object dbOperation(Object sendObject) {
				// Same build as sendShareMessage's first step: slot 0 holds the saved app message,
				// slot 1 the text message or null.
				final ChatMessageModel[] o = new ChatMessageModel[2];
				final MessageHistory history = fillShareHistory(messageHistory,
						sessionId, source);
				if (hasPoi) {
					// 定位成功显示地址
					history.appMsg.poi = new Poi();
					history.appMsg.poi.latitudeNode = new XMPPNode("lat");
					history.appMsg.poi.latitudeNode.setValue(Long
							.toString(latitude));
					history.appMsg.poi.longitudeNode = new XMPPNode("lon");
					history.appMsg.poi.longitudeNode.setValue(Long
							.toString(longitude));
					history.appMsg.poi.addressNode = new XMPPNode("address");
					history.appMsg.poi.addressNode.setValue(poiName);
				}
				history.save();
				final ChatMessageModel appMsgModel = new ChatMessageModel(
						history);
				if (!TextUtils.isEmpty(message)
						&& !"".equals(message.replace(" ", "").replace("\r",
								"").replace("\n", ""))) {
					final MessageHistory textHistory = createMessageHistory(
							sessionId, message, MessageType.TEXT, source);
					textHistory.save();
					final ChatMessageModel textMsgModel = new ChatMessageModel(
							textHistory);
					o[0] = appMsgModel;
					o[1] = textMsgModel;
				} else {
					o[0] = appMsgModel;
					o[1] = null;
				}
				return o;
			}

			@Override
			public void onDbOperationFinishInUI(Object sendObject, Object result) {
				final ChatMessageModel[] chatMessageModels = (ChatMessageModel[]) result;
				sendShareModels(chatMessageModels);
			}
		});
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Without share data the dialog dismisses before super.onCreate, setContentView or the
		// locator, so every view field stays null.
		if (!hasData) {
			dismiss();
		} else {
			super.onCreate(savedInstanceState);
			// Each dialog creates and configures its own locator; onStart and onStop forward to
			// it.
			locationImpl = new BaseLocationImpl(mActivity);
			locationImpl.onCreate();
			locationImpl.enableLocate(true);
			locationImpl.disableAutoLocate(false);
			locationImpl.setLocateOptions(true, false);
			setContentView(R.layout.common_share_dialog);
			inflater = LayoutInflater.from(getContext());
			// Inflated without a parent view; the touch listener returns true, so touches on it
			// are consumed.
			loadingView = inflater.inflate(R.layout.common_dialog_loading, null);
			loadingView.setFocusable(true);
			loadingView.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			textShareLayout = findViewById(R.id.common_share_dialog_text_share_layout);
			singleImageLayout = findViewById(R.id.common_share_dialog_single_image_share_layout);
			imageTextLayout = findViewById(R.id.common_share_dialog_image_text_share_layout);
			multiImageLayout = findViewById(R.id.common_share_dialog_multi_image_share_layout);
			richImageLayout = findViewById(R.id.common_share_dialog_rich_image_share_layout);
			confirmButton = (Button) findViewById(R.id.common_share_dialog_confirm_button);
			cancelButton = (Button) findViewById(R.id.common_share_dialog_cancel_button);
			titleView = (TextView) findViewById(R.id.common_share_dialog_title_textview);
			previewContainer = findViewById(R.id.common_share_dialog_preview_container);
			defaultIconView = (ImageView) findViewById(R.id.common_share_dialog_default_icon_imageview);
			contentLayout = (LinearLayout) findViewById(R.id.common_share_dialog_content_layout);
			contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
			placeholderView = findViewById(R.id.common_share_dialog_placeholder_view);
			tipView = (TextView) findViewById(R.id.common_share_dialog_tip_textview);
			messageInput = (EditText) findViewById(R.id.common_share_dialog_message_edittext);
			// resizeLayout must be set before postUiState(5) below, because postUiState posts to
			// it.
			resizeLayout = (CommonDialogResizeFrameLayoutForShare) findViewById(R.id.common_share_dialog_rootview);
			defaultHeight = getContext().getResources().getDimensionPixelSize(R.dimen.editprofile_dialog_default_height);
			resizeLayout.setOnLayoutChangeListener(new CommonShareDialogLayoutChangeListener(defaultHeight, sizeHandler));
			poiContainer = (RelativeLayout) findViewById(R.id.common_share_dialog_poi_container);
			poiIconView = (ImageView) findViewById(R.id.common_share_dialog_poi_icon_imageview);
			poiNameView = (TextView) findViewById(R.id.common_share_dialog_poi_name_textview);
			setCancelable(false);
			// Initial place state: hasPoi false and a 'not selected' label that starts locating on
			// tap.
			postUiState(5);
			LoadOptions p = new LoadOptions();
			p.stubImage = R.drawable.chat_item_default_pic;
			p.imageOnFail = R.drawable.chat_item_default_pic;
			// Each case makes one preview layout visible. Images come from the local low-res file
			// (with lowResUrl as the failure fallback), else lowResUrl, else an empty string.
			// ONLY_PHOTO and MULTI_PHOTO_TEXT pass null options, while PHOTO_TEXT and APPGAME use
			// p's default picture as the stub and failure image.
			switch (dataModel.shareType) {
			case ONLY_TEXT:// 文本分享
				textShareLayout.setVisibility(View.VISIBLE);
				titleView.setText(dataModel.title);
				defaultIconView.setVisibility(View.GONE);
				previewContainer.setVisibility(View.VISIBLE);
				TextView textShareDescription = (TextView) findViewById(R.id.common_share_dialog_text_share_description_textview);
				textShareDescription.setText(dataModel.description);
				break;
			case ONLY_PHOTO: // 单条图片
				singleImageLayout.setVisibility(View.VISIBLE);
				defaultIconView.setVisibility(View.GONE);
				previewContainer.setVisibility(View.VISIBLE);
				titleView.setText(dataModel.title);
				AutoAttachRecyclingImageView singleImageView = (AutoAttachRecyclingImageView) findViewById(R.id.common_share_dialog_single_image_share_content_imageview);
				if (!TextUtils.isEmpty(dataModel.lowResLocalPath)) {
					loadShareImage(singleImageView, dataModel.lowResLocalPath, dataModel.lowResUrl, null);
				} else if (dataModel.lowResUrl != null) {
					singleImageView.loadImage(dataModel.lowResUrl, null, null);
				} else {
					singleImageView.loadImage("", null, null);
				}
				break;
			case PHOTO_TEXT:// 图文并茂
				imageTextLayout.setVisibility(View.VISIBLE);
				defaultIconView.setVisibility(View.GONE);
				previewContainer.setVisibility(View.VISIBLE);
				titleView.setText(dataModel.title);
				AutoAttachRecyclingImageView imageTextImageView = (AutoAttachRecyclingImageView) findViewById(R.id.common_share_dialog_image_text_share_image_imageview);
				TextView iamgeTextDescription = (TextView) findViewById(R.id.common_share_dialog_image_text_share_description_textview);
				if (!TextUtils.isEmpty(dataModel.lowResLocalPath)) {
					loadShareImage(imageTextImageView, dataModel.lowResLocalPath, dataModel.lowResUrl, p);
				} else if (dataModel.lowResUrl != null) {
					imageTextImageView.loadImage(dataModel.lowResUrl, p, null);
				} else {
					imageTextImageView.loadImage("", p, null);
				}
				iamgeTextDescription.setText(dataModel.description);
				break;
			case MULTI_PHOTO_TEXT:// 多图
				multiImageLayout.setVisibility(View.VISIBLE);
				defaultIconView.setVisibility(View.GONE);
				previewContainer.setVisibility(View.VISIBLE);
				titleView.setText(dataModel.title);
				AutoAttachRecyclingImageView multiImageView = (AutoAttachRecyclingImageView) findViewById(R.id.common_share_dialog_multi_image_share_content_imageview);
				if (!TextUtils.isEmpty(dataModel.lowResLocalPath)) {
					loadShareImage(multiImageView, dataModel.lowResLocalPath, dataModel.lowResUrl, null);
				} else if (dataModel.lowResUrl != null) {
					multiImageView.loadImage(dataModel.lowResUrl, null, null);
				} else {
					multiImageView.loadImage("", null, null);
				}
				break;
			case APPGAME:
				richImageLayout.setVisibility(View.VISIBLE);
				defaultIconView.setVisibility(View.GONE);
				previewContainer.setVisibility(View.VISIBLE);
				titleView.setText(dataModel.title);
				AutoAttachRecyclingImageView richImageImageView = (AutoAttachRecyclingImageView) findViewById(R.id.common_share_dialog_rich_image_share_image_imageview);
				TextView richImageDescription = (TextView) findViewById(R.id.common_share_dialog_rich_image_share_description_textview);
				if (!TextUtils.isEmpty(dataModel.lowResLocalPath)) {
					loadShareImage(richImageImageView, dataModel.lowResLocalPath, dataModel.lowResUrl, p);
				} else if (dataModel.lowResUrl != null) {
					richImageImageView.loadImage(dataModel.lowResUrl, p, null);
				} else {
					richImageImageView.loadImage("", p, null);
				}
				richImageDescription.setText(dataModel.description);
				break;
			}
			// A valid model shows the tip with the short app name; otherwise the placeholder view
			// takes its place.
			if (dataModel.valid) {
				tipView.setVisibility(View.VISIBLE);
				placeholderView.setVisibility(View.GONE);
				tipView
						.setText(getContext()
								.getString(R.string.common_share_dialog_tip,
										dataModel.shortAppName));
			} else {
				tipView.setVisibility(View.GONE);
				placeholderView.setVisibility(View.VISIBLE);
			}
			// cancelButton gets the sending listener, and confirmButton the one that only
			// dismisses.
			confirmButton.setOnClickListener(new OnConfirmListener(this));
			cancelButton.setOnClickListener(new OnCancelListener(this));
			// The keyboard starts hidden, and adjust-resize makes the window shrink for the
			// keyboard instead of panning, which changes the root view's height.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}

	@Override
	public void onStart() {
		// without share data onCreate dismisses before the locator is created
		if (locationImpl != null) {
			locationImpl.onStart();
		}
	}

	@Override
	public void onStop() {
		// Null-checked for the same reason as onStart.
		if (locationImpl != null) {
			locationImpl.onStop();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Each focus change, gained or lost, sends code 0 and resets the content margin to 0.
		Message msg = new Message();
		msg.what = 0;
		sizeHandler.sendMessage(msg);
	}

	/**
	 * Only hides the keyboard and dismisses the dialog; nothing is sent.
	 */
	static class OnConfirmListener implements View.OnClickListener {
		private CommonDialogForShare dialog;

		private OnConfirmListener(CommonDialogForShare parent) {
			this.dialog = parent;
		}

		public void onClick(View v) {
			// getCurrentFocus is null when no view holds focus, and then there is no window token
			// to hide the keyboard from.
			if (dialog.getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) dialog
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(dialog.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			dialog.dismiss();
		}
	}

	/**
	 * Sends the share and then dismisses. As a non-static inner class, getCurrentFocus and
	 * getContext below resolve on the enclosing dialog, which is the same one stored in dialog
	 * when it is built with this.
	 */
	class OnCancelListener implements View.OnClickListener {
		private CommonDialogForShare dialog;

		private OnCancelListener(CommonDialogForShare parent) {
			this.dialog = parent;
		}

		public void onClick(View v) {
			// The text is read here for direct sends; room sends read messageInput again in
			// onCreated.
			String text = (dialog.messageInput.getText() == null) ? null
					: dialog.messageInput.getText().toString();
			// Three routes: several recipients create a room first, standalone dialogs use
			// sendShareMessage, and the rest use sendShareMessageWithImages.
			if (dialog.dataModel.multiRecipient) {
				dialog.createRoomAndShare();
			} else {
				if (!dialog.standalone) {
					dialog.sendShareMessageWithImages(dialog.dataModel.targetId,
							dialog.dataModel.source, text);
				} else {
					dialog.sendShareMessage(dialog.dataModel.targetId,
							dialog.dataModel.source, text);
				}
			}
			if (getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// Dismissed right after the send is queued; the database requests and room callbacks
			// finish afterwards.
			dialog.dismiss();
			// Non-standalone dialogs chain into ThirdAppDialogForShare on the same activity with
			// the original extras.
			if (!dialog.standalone) {
				ThirdAppDialogForShare apprec = new ThirdAppDialogForShare(
						dialog.mActivity, dialog.extras);
				apprec.show();
			}
		}
	}
}
