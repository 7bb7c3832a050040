/*
 * Runs the registration step where the user sets a display name, a gender and an optional head
 * picture. createContentView reads the launch arguments, pre-fills fields from Variables depending
 * on fromType, and routes every button through onClick. A valid submit chains three async steps:
 * validateName goes to submitResponse, then uploadUserInfo, then updateUserState2 leaves the
 * screen and uploadHeadImage sends the picture. userName, gender, headImagePath, headImageBytes
 * and recommendFriends are shared between the click path, the image callbacks and the background
 * contact loading that starts once the UI thread goes idle after the enter animation begins.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.contact.ContactObserveService;
import com.meltavex.camera.android.dao.AccountDAO;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.lbs.BaseLocationImpl;
import com.meltavex.camera.android.loginB.LoginUtils;
import com.meltavex.camera.android.loginB.RegisterFragmentManager;
import com.meltavex.camera.android.loginB.contact.BackgroundThreads;
import com.meltavex.camera.android.loginB.contact.ContactLoader;
import com.meltavex.camera.android.loginB.contact.LocationLoader;
import com.meltavex.camera.android.loginB.model.RecomendAndFriendsInfo;
import com.meltavex.camera.android.publisher.photo.PhotoManager$CropListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.EditTextWithClearButton;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

public class NameCardFragment extends BaseRegisterFragment implements TextWatcher, View.OnClickListener, PhotoManager$CropListener {
	/**
	 * Holds one of the two labels that setGender compares against. createContentView may replace
	 * it with Variables.user_gender, and submit is refused while it is empty.
	 */
	String gender = "男生";
	private JsonValue pendingJson;
	String userName;
	private RoundedImageView headImage;
	private EditTextWithClearButton nameInput;
	private Button maleButton;
	private Button femaleButton;
	private TextView agreementText;
	private Button submitButton;
	private TextView skipView;

	String publishPhotoPath;
	String stampInfo;
	View rootView;

	/**
	 * Both are read from the arguments in createContentView. The static starters always store
	 * false for the publish flag.
	 */
	boolean needPublish;
	int fromType;

	/**
	 * Set either to the cache path of the remote head image or to the cropped file path.
	 * uploadHeadImage sends nothing while it is empty.
	 */
	String headImagePath;
	/**
	 * Filled by loadRecommendFriends and handed to RegisterAddFriend.open. It stays null if that
	 * reply has not arrived before the user finishes.
	 */
	ArrayList<RecomendAndFriendsInfo> recommendFriends;

	/**
	 * Raw bytes that uploadHeadImage sends. A crop always replaces them, while the remote-load
	 * callback only fills them when they are still null.
	 */
	byte[] headImageBytes;

	/**
	 * Shared by the click debounce. It is updated on every click, even a rejected one, so a steady
	 * run of fast taps keeps being dropped.
	 */
	private long lastClickTime;
	
	private INetResponse submitResponse = new INetResponse() {

		@Override
		public void response(INetRequest request, JsonValue response) {
			// The second element of the pair from Methods.noError is null when the reply carries
			// an error; in that case the overlay is just removed.
			JsonObject result = (JsonObject) Methods.noError(response).second;
			if (result == null)
				hideOverlay();
			else {
				if (!TextUtils.isEmpty(result.getString("error_msg"))) {
					Methods.showToast(result.getString("error_msg"), false);
					hideOverlay();
				} else {
					// The overlay stays up here; uploadUserInfo's response hides it once the
					// basic-info update returns.
					uploadUserInfo();
				}
			}
		}
	};	
	
	
	/**
	 * This always starts without a pending publish. showDesktopAfterLogin decides whether
	 * finishing goes on to the add-friends step or just closes the host activity.
	 */
	public static void start(Context mContext, int from, boolean showDesktopAfterLogin) {
		Bundle bundle = new Bundle();
		// These keys must match the reads in createContentView; changing a key here without
		// changing it there silently drops the value.
		bundle.putInt("from_type", from);
		bundle.putBoolean("is_need_publish", false);
		bundle.putString("need_publish_photo_path", null);
		bundle.putString("stamp_info", null);
		bundle.putBoolean("showDesktopAfterLogin", showDesktopAfterLogin);
		TerminalIAcitvity.launch(mContext, NameCardFragment.class, bundle);
	}

	// The publish arguments are not passed on; the fragment always starts without a pending publish.
	private static void startForPublish(Context context, int from, boolean needPublish, String photoPath,
			String stamp, boolean showDesktopAfterLogin) {
		Bundle bundle = new Bundle();
		bundle.putInt("from_type", from);
		bundle.putBoolean("is_need_publish", false);
		bundle.putString("need_publish_photo_path", null);
		bundle.putString("stamp_info", null);
		bundle.putBoolean("showDesktopAfterLogin", showDesktopAfterLogin);
		TerminalIAcitvity.launch(context, NameCardFragment.class, bundle);
	}
	
	@Override
	protected final View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.login_register_name_card_fragment_dez, null);
		setTitle("填写基本资料");
		// When the arguments exist but have no from_type key, fromType becomes 1, which turns off
		// the name, head and gender pre-fill below. With no arguments at all, fromType stays 0 and
		// every pre-fill condition can pass.
		if (arguments != null) {
			fromType = arguments.getInt("from_type", 1);
			needPublish = arguments.getBoolean("is_need_publish");
			publishPhotoPath = arguments.getString("need_publish_photo_path");
			stampInfo = arguments.getString("stamp_info");
		}
		if (LoginUtils.getLoginMode() == 1) {
			OpLog.create("Zp")
            .setAction("Ba")
            .commit();
		}

		headImage = (RoundedImageView) rootView
				.findViewById(R.id.login_register_head_image);

		// The remote head is loaded only for a non-empty Variables.head_url that differs from the
		// fixed default-head address, and only when fromType is none of 1, 2, 4 or 8.
		if (!TextUtils.isEmpty(Variables.head_url)
				&& fromType != 2
				&& fromType != 1
				&& fromType != 8
				&& fromType != 4
				&& !"http://img.example/wap/figure/head100.png".equals(Variables.head_url)) {
			headImage.loadImage(Variables.head_url, null,
					new BaseImageLoadingListener() {
						@Override
						public void onLoadingComplete(
								String path,
								RecyclingImageView imageContainer,
								LoadOptions loadOptions,
								Drawable drawable, boolean isPlayGif) {
							super.onLoadingComplete(path, imageContainer,
									loadOptions, drawable, isPlayGif);
							
							// The completion work is posted to the UI thread because it hides a
							// view and writes fields that the click and upload path read.
							getHostActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									headImagePath = RecyclingUtils.getFileCachePath(Variables.head_url);
									Methods.logInfo("Kim", headImagePath);
									rootView.findViewById(
											R.id.login_register_head_image_default_layout)
											.setVisibility(View.GONE);
									
									// Bytes already present, for example from onCropped, are kept,
									// so a remote load that finishes late does not replace a
									// picture the user cropped.
									headImageBytes = headImageBytes == null ? Methods.toByteArray(headImagePath) : headImageBytes;
									Methods.logInfo("Kim", "onLoadingComplete " + headImageBytes);
								}
							});
							
						}
					});
		}
		nameInput = (EditTextWithClearButton) rootView
				.findViewById(R.id.login_register_user_name);
		// The name pre-fill also skips fromType 5, unlike the head image, which skips 1, 2, 4 and
		// 8.
		if (!TextUtils.isEmpty(Variables.user_name)
				&& fromType != 2
				&& fromType != 1
				&& fromType != 5
				&& fromType != 8
				&& fromType != 4) {
			nameInput.setText(Variables.user_name);
		}

		submitButton = (Button) rootView.findViewById(R.id.btn_submit);
		
		// The stored gender is reused for every fromType except 1 and 5.
		if (!TextUtils.isEmpty(Variables.user_gender)
				&& fromType != 1
				&& fromType != 5) {
			gender = Variables.user_gender;
		}

		maleButton = (Button) rootView
				.findViewById(R.id.register_name_card_gender_male);
		femaleButton = (Button) rootView
				.findViewById(R.id.register_name_card_gender_female);
		agreementText = (TextView) rootView
				.findViewById(R.id.register_name_card_agreement);
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		skipView = (TextView) rootView
				.findViewById(R.id.register_name_card_skip);

		submitButton.setOnClickListener(this);
		maleButton.setOnClickListener(this);
		femaleButton.setOnClickListener(this);
		headImage.setOnClickListener(this);
		skipView.setOnClickListener(this);
		headImage.setCornerRadius(Methods
				.scaledDensityToPx(100));
		nameInput.addTextChangedListener(this);
		// This must come after both gender buttons and the submit button are found, because
		// setGender styles them and calls updateSubmitButton. For fromType 3 it also logs an event
		// at creation.
		setGender(gender);
		updateSubmitButton();

		return rootView;
	}

	private void initView() {
		headImage = (RoundedImageView) rootView.findViewById(R.id.login_register_head_image);

		if (!TextUtils.isEmpty(Variables.head_url)
			&& fromType != 2
			&& fromType != 1
			&& fromType != 8
			&& fromType != 4
			&& !"http://img.example/wap/figure/head100.png".equals(Variables.head_url)) {
			headImage.loadImage(Variables.head_url, null, new BaseImageLoadingListener() {
				@Override
				public void onLoadingComplete(String path, RecyclingImageView imageContainer,
						LoadOptions loadOptions, Drawable drawable, boolean isPlayGif) {
					super.onLoadingComplete(path, imageContainer, loadOptions, drawable, isPlayGif);
					getHostActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							headImagePath = RecyclingUtils.getFileCachePath(Variables.head_url);
							Methods.logInfo("Kim", headImagePath);
							rootView.findViewById(R.id.login_register_head_image_default_layout).setVisibility(View.GONE);
							headImageBytes = headImageBytes == null ? Methods.toByteArray(headImagePath) : null;
							Methods.logInfo("Kim", "onLoadingComplete " + headImageBytes);
						}
					});
				}
			});
		}
		
		nameInput = (EditTextWithClearButton) rootView.findViewById(R.id.login_register_user_name);
		
		if (!TextUtils.isEmpty(Variables.user_name)
			&& fromType != 2
			&& fromType != 1
			&& fromType != 5
			&& fromType != 8
			&& fromType != 4) {
			nameInput.setText(Variables.user_name);
		}
		
		submitButton = (Button) rootView.findViewById(R.id.btn_submit);
		
		if (!TextUtils.isEmpty(Variables.user_gender)
			&& fromType != 1
			&& fromType != 5) {
			gender = Variables.user_gender;
		}
		
		maleButton = (Button) rootView.findViewById(R.id.register_name_card_gender_male);
		femaleButton = (Button) rootView.findViewById(R.id.register_name_card_gender_female);
		agreementText = (TextView) rootView.findViewById(R.id.register_name_card_agreement);
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		skipView = (TextView) rootView.findViewById(R.id.register_name_card_skip);
		
		submitButton.setOnClickListener(this);
		maleButton.setOnClickListener(this);
		femaleButton.setOnClickListener(this);
		headImage.setOnClickListener(this);
		skipView.setOnClickListener(this);
		nameInput.addTextChangedListener(this);
		
		headImage.setCornerRadius(Methods.scaledDensityToPx(100));
		setGender(gender);
		updateSubmitButton();
	}

	@Override
	public final View createCenterView(Context context, ViewGroup container) {
		return null;
	}

	/**
	 * Resets Variables.currentPageIndex and Variables.lastUpdateId to 0 and writes them as
	 * perfect_code and user_state, together with the account and name, through the account DAO. A
	 * missing DAO only prints a stack trace, and the navigation below still happens.
	 */
	public final void updateUserState2(Context context) {
		Variables.currentPageIndex = 0;
		Variables.lastUpdateId = 0L;
		JsonObject jsonObject = new JsonObject();
		jsonObject.put("account", Variables.userEmail);
		jsonObject.put("name", Variables.user_name);
		jsonObject.put("perfect_code", Variables.currentPageIndex);
		jsonObject.put("user_state", Variables.lastUpdateId);
		AccountDAO accountDAO;
		try {
			accountDAO = (AccountDAO) DAOFactory.getInstance()
					.getDAO(DAOTYPE.ACCOUNT);
			accountDAO.updateUserState(jsonObject, context);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}

		// The flag defaults to true when it is absent: the add-friends step follows, with the
		// friends recommended while the card was filled, and leads on. With no arguments at all,
		// pending register actions are sent and the host activity finishes instead.
		if (arguments != null && arguments.getBoolean("showDesktopAfterLogin", true)) {
			RegisterAddFriend.open(getHostActivity(), fromType, recommendFriends);
		} else {
			RegisterFragmentManager.INSTANCE.sendPendingActions(true);
			getHostActivity().finish();
		}
	}

	private void finishRegister() {
		if (arguments != null && arguments.getBoolean("showDesktopAfterLogin", true)) {
			enterDesktopDefault();
		} else {
			RegisterFragmentManager.INSTANCE.sendPendingActions(true);
			getHostActivity().finish();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		updateSubmitButton();
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// The idle handler returns false, so it is removed after one run and the services start
		// once for each animation start, after pending UI work is done.
		super.onAnimationStart(animation);
		// ui线程空闲的时候，加载通讯录和位置信息
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

			@Override
			public boolean queueIdle() {
				startBackgroundServices();
				return false;
			}
		});
	}

	@Override
	public final void onCropped(Uri uri) {
		headImagePath = uri.getPath();
		if (!TextUtils.isEmpty(headImagePath)) {
			LoadOptions options = new LoadOptions();
			int size = getResources().getDimensionPixelSize(
					R.dimen.login_register_head_size);
			options.setSize(size, size);
			// A value of -1 for the stub and failure images means no placeholder drawable is set.
			options.stubImage = -1;
			options.imageOnFail = -1;
			String imageUri = Scheme.FILE.wrap(headImagePath);
			headImage.loadImage(imageUri, options, null);
			rootView.findViewById(
					R.id.login_register_head_image_default_layout).setVisibility(View.GONE);
			headImageBytes = Methods.toByteArray(headImagePath);
		}
	}

	/**
	 * Each call replaces the singleton's locator and both loaders. The locator is created and
	 * configured before the location loader that wraps it is started.
	 */
	private void startBackgroundServices() {
		BackgroundThreads.INSTANCE.locator = new BaseLocationImpl(getHostActivity().getApplicationContext());
		BackgroundThreads.INSTANCE.locationLoader = new LocationLoader(BackgroundThreads.INSTANCE.locator);
		BackgroundThreads.INSTANCE.contactLoader = new ContactLoader();

		// 开启位置服务
		BackgroundThreads.INSTANCE.locator.onCreate();
		BackgroundThreads.INSTANCE.locator.setLocateOptions(false, true);
		BackgroundThreads.INSTANCE.locator.enableLocate(true);
		BackgroundThreads.INSTANCE.locator.disableAutoLocate(false);
		BackgroundThreads.INSTANCE.locationLoader.start();
		SettingManager.getInstance().setLocationEnabled(true);
		SettingManager.getInstance().setContactSyncEnabled(true);

		getHostActivity().startService(
				new Intent(getHostActivity(), ContactObserveService.class));
		// The contact reply marks contacts as loaded. Only in login mode 0 with fromType 1 does it
		// go on to fetch recommended friends.
		if (!BackgroundThreads.INSTANCE.contactLoader.isStarted()) {
			BackgroundThreads.INSTANCE.contactLoader.setResponse(new INetResponse() {
				@Override
				public void response(INetRequest request, JsonValue response) {
					// The reply is handled on the UI thread because loadRecommendFriends and the
					// setting write run from there.
					getHostActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							SettingManager.getInstance().setContactsLoaded(true);
							if (LoginUtils.getLoginMode() == 0 && fromType == 1) {
								loadRecommendFriends();
							}
						}
					});
				}
			});
			BackgroundThreads.INSTANCE.contactLoader.start();
		}
	}

	@Override
	public void onClick(View v) {
		// 防止快速点击重复请求
		long currentTime = System.currentTimeMillis();
		boolean canClick;
		// Worked case: clicks at 0, 400 and 800 ms after a long pause. The first passes; the
		// second is 400 ms after it and is dropped; the third is 400 ms after the dropped one,
		// because lastClickTime moved, and is dropped too.
		if (currentTime - lastClickTime < 500L) {
			lastClickTime = currentTime;
			canClick = false;
		} else {
			lastClickTime = currentTime;
			canClick = true;
		}
		if (canClick) {
			switch (v.getId()) {
			case R.id.login_register_head_image:
				if (fromType == 3) {
					OpLog.create("Zh")
			        .setAction("Lb")
			        .commit();
				}
				// Passing this as the crop listener is what routes the result back into onCropped.
				getHostActivity().startPhotoCrop(this);
				break;
			case R.id.register_name_card_skip:
				OpLog.create("Zr")
					.setAction("Eb")
					.commit();
				// The keyboard is hidden before the dialog opens so it does not sit over it.
				InputMethodManager manager = (InputMethodManager) getHostActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
				showDialog();
				break;
			case R.id.btn_submit:
				OpLog.create("Zr")
					.setAction("Ea")
					.commit();
				// The checks run in order: null text, empty trimmed name, listed special
				// characters, empty gender. Each failure exits without the overlay, so the screen
				// stays usable.
				if (nameInput.getText() == null) {
					Methods.showToast(
							getResources().getText(
									R.string.register_name_card_please_name), false);
					break;
				}
				userName = nameInput.getText().toString().trim();
				// 用户名不能为空
				if (TextUtils.isEmpty(this.userName)) {
					Methods.showToast(
							getResources().getText(
									R.string.register_name_card_please_name), false);
					break;
				}
				// 验证用户名
				else if (isValidUserName(true)) {
					// 请填写性别信息
					if (TextUtils.isEmpty(this.gender)) {
						Methods.showToast(
								getResources().getText(
										R.string.register_name_card_please_gender),
								false);
						break;
					}
					// 验证通过
					else {
						showOverlay();
						if (LoginUtils.getLoginMode() == 1) {
							OpLog.create("Zp")
					        .setAction("Bb")
					        .commit();
						} else {
							OpLog.create("Zh")
					        .setAction("Fa")
					        .commit();
						}
						// The overlay shown above stays up until submitResponse or
						// uploadUserInfo's response removes it.
						ServiceProvider.validateName(this.userName,
								submitResponse);
						break;
					}
				} else {
					break;
				}
			// These labels are the exact strings setGender compares, so they must match there.
			case R.id.register_name_card_gender_male:
				this.setGender("男生");
				break;
			case R.id.register_name_card_gender_female:
				this.setGender("女生");
				break;
			default:
				break;
			}
		}
	}

	// Ignores a click that follows the previous one within 500 ms.
	private boolean isClickAllowed() {
		long currentTime = System.currentTimeMillis();
		boolean canClick;
		if (currentTime - lastClickTime < 500L) {
			lastClickTime = currentTime;
			canClick = false;
		} else {
			lastClickTime = currentTime;
			canClick = true;
		}
		return canClick;
	}

	private void submit() {
		if (nameInput.getText() == null) {
			Methods.showToast(getResources().getText(R.string.register_name_card_please_name), false);
		} else {
			userName = nameInput.getText().toString().trim();
			if (TextUtils.isEmpty(userName)) {
				Methods.showToast(getResources().getText(R.string.register_name_card_please_name), false);
			} else if (isValidUserName(true)) {
				if (TextUtils.isEmpty(gender)) {
					Methods.showToast(getResources().getText(R.string.register_name_card_please_gender), false);
				} else {
					showOverlay();
					if (LoginUtils.getLoginMode() == 1) {
						OpLog.create("Zp").setAction("Bb").commit();
					} else {
						OpLog.create("Zh").setAction("Fa").commit();
					}
					ServiceProvider.validateName(userName, submitResponse);
				}
			}
		}
	}

	private void pickHeadImage() {
		getHostActivity().startPhotoCrop(this);
	}

	private void updateSubmitButton() {
		// The button starts disabled and is enabled only when the trimmed name is non-empty, the
		// gender is set and the name has none of the listed characters.
		submitButton.setEnabled(false);
		submitButton.setBackgroundResource(R.drawable.ab_login_btn_normal);
		if (nameInput.getText() != null && !TextUtils.isEmpty(nameInput.getText().toString().trim())
				&& !TextUtils.isEmpty(this.gender) && isValidUserName(false)) {
			submitButton.setEnabled(true);
			submitButton.setBackgroundResource(R.drawable.ab_login_btn_active);
		}
	}

	private void setGender(String gender) {
		if (fromType == 3) {
			OpLog.create("Zh")
	        .setAction("Ld")
	        .commit();
		}
		this.gender = gender;
		// Any other value, such as an unexpected Variables.user_gender, is still stored and counts
		// as set, but both buttons keep their previous styling.
		if ("女生".equals(this.gender)) {
			femaleButton
					.setBackgroundResource(R.drawable.ab_gender_btn_selected);
			femaleButton.setTextColor(getResources().getColor(
					R.color.register_name_card_font_selected));
			maleButton
					.setBackgroundResource(R.drawable.ab_login_btn_normal);
			maleButton.setTextColor(getResources().getColor(
					R.color.register_name_card_font));
		} else if ("男生".equals(this.gender)) {
			femaleButton
					.setBackgroundResource(R.drawable.ab_login_btn_normal);
			femaleButton.setTextColor(getResources().getColor(
					R.color.register_name_card_font));
			maleButton
					.setBackgroundResource(R.drawable.ab_gender_btn_selected);
			maleButton.setTextColor(getResources().getColor(
					R.color.register_name_card_font_selected));
		}
		updateSubmitButton();
	}

	private boolean isValidUserName(boolean madeToast) {
		userName = nameInput.getText().toString().trim();
		String regEx;

		if (madeToast) {
			// Both patterns match the same set of characters, because the repeated apostrophe in
			// the first adds nothing to a character class.
			regEx = "['@~～'*&<>\\/\"\\\\]";
		} else {
			regEx = "['@~～*&<>\\/\"\\\\]";
		}
		// A name is rejected if stripping the listed characters shortens it. For example, "a@b"
		// becomes "ab", and 2 < 3 returns false.
		String result = userName.replaceAll(regEx, "");
		if (TextUtils.isEmpty(this.userName)) {
			return false;
		} else if (result.length() < userName.toString().length()) {
			Methods.showToast("用户名不支持部分特殊字符", false);
			return false;
		}
		return true;
	}

	private void uploadUserInfo() {
		INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue value) {
				// The overlay is hidden for every reply, including a null one or a result other
				// than 1, so the user can retry.
				JsonObject object = (JsonObject) value;
				if (object != null) {
					if (object.getNum("result") == 1L) {
						Variables.user_name = userName;
						// This call leaves the screen, either to the add-friends step or by
						// finishing the host activity, before the head image upload below is started.
						updateUserState2(getHostActivity());
						uploadHeadImage();
					}
				}
				hideOverlay();
			}
		};
		if (!TextUtils.isEmpty(userName)) {
			// The request carries only the name and gender; the remaining arguments are passed as
			// constants.
			ServiceProvider.updateBasicInfo(response, userName, gender, 0, 0, 0, 0, false, 1);
		}
	}

	private void uploadHeadImage() {
		Methods.logInfo("Kim", "uploadHeadInfo " + headImageBytes);
		// Nothing is sent unless bytes exist from the remote load or a crop and a path was
		// recorded alongside them.
		if (headImageBytes != null && headImageBytes.length != 0 && !TextUtils.isEmpty(headImagePath)) {
			ServiceProvider.uploadHeadPhoto(headImageBytes, 0, "10551", "", null, 1);
		}
	}

	private void showDialog() {
		if (fromType == 3) {
			// fromType 3 gets the cancel-register dialog; every other fromType gets the exit
			// dialog, whose confirm action routes by login mode.
			showCancelRegisterDialog();
		} else {
			showExitDialog(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (LoginUtils.getLoginMode()) {
						case 0:
							enterDesktopDefault();
							break;
						// In login mode 1, only fromType 1, 2, 4 and 8 lead anywhere; any other
						// fromType closes the dialog without leaving the screen.
						case 1: {
							switch(fromType) {
								case 1: {
									enterDesktopDefault();
									break;
								}
								case 2: {
									enterDesktop(false, null, null, 0);
									break;
								}
								case 4: {
									// The broadcast is sent before entering the desktop so that
									// listeners hear about this register path first.
									Intent intent = new Intent("register_from_nologin_publisher");
									getHostActivity().sendBroadcast(intent);
									enterDesktop(false, null, null, 0);
									break;
								}
								case 8: {
									enterDesktop(needPublish, publishPhotoPath, stampInfo, 0);
								}
								default:
									break;
							}
							break;
						}
						// Login modes other than 0 and 1 follow the same showDesktopAfterLogin
						// rule as updateUserState2.
						default:
							if(arguments != null && arguments.getBoolean("showDesktopAfterLogin", true)) {
								enterDesktopDefault();
							} else {
								RegisterFragmentManager.INSTANCE.sendPendingActions(true);
								getHostActivity().finish();
							}
							break;
					}
				}
			});
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the same dialog as the skip link; the key still goes on to the
		// superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void loadRecommendFriends() {
		// 获取推荐朋友
		INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue response) {
				JsonObject object = (JsonObject) response;
				new StringBuilder("getContactFriendsFromServer = ").append(object == null ? null : object.toJsonString());
				// The list is parsed only for a non-error reply that contains friends_recommend.
				if (object != null && Methods.noError(request, object)
						&& object.getJsonObject("friends_recommend") != null) {
					JsonArray jsonArray = object
							.getJsonObject("friends_recommend")
							.getJsonArray("friends");
					recommendFriends = RecomendAndFriendsInfo
							.parseRecommendations(jsonArray);
				}
				// A null or empty result, whether from an error or from no matches, falls back to
				// fetching popular tags.
				if (recommendFriends == null || recommendFriends.size() == 0) {
					loadLabelList();
				}
			}
		};
		ServiceProvider
				.recommendGroupsAndFriends(Variables.memoryLimitA, Variables.memoryLimitB, "", 0L, "", 1, 50, "3", response);
	}

	/**
	 * Runs only after the recommendation request has produced no friends.
	 */
	private void loadLabelList() {
		INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue response) {
				new StringBuilder("getLabelListFromServer = ").append(response.toJsonString());
			}
		};
		ServiceProvider.getPopularTags(response, 4);
	}
}
