/*
 * Shows a form where the current user completes their profile with a head image, gender and
 * school; the name appears only as a hint. onCreateView builds the views and calls loadProfile,
 * whose network response posts SUCCESS or finishResultCode to mHandler, which then fills the form
 * or closes the screen. Tapping the school field slides the layout out through
 * CompleteSchoolAnimationUtils and opens a picker, whose result arrives in onActivityResult.
 * Tapping the head image starts a crop that onCropped uploads. Submit requires a real or newly
 * uploaded head image, and on success saveProfile sets a completion extra and finishes the host
 * activity.
 */
package com.meltavex.camera.android.lbsgroup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.profile.ProfileDataHelper;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.profile.info.NewSchool;
import com.meltavex.camera.android.profile.info.NewSchoolInfo;
import com.meltavex.camera.android.profile.info.WorkInfo;
import com.meltavex.camera.android.publisher.photo.PhotoManager$CropListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.HashMap;

public class ComlpleteProfileFragment extends BaseFragment implements PhotoManager$CropListener{
	
	/**
	 * SUCCESS, finishResultCode and cancelResultCode serve as handler message codes as well as
	 * request and result codes. CompleteSchoolAnimationUtils starts the picker with
	 * schoolPickRequestCode.
	 */
	private static final int SUCCESS = 10001;
	/**
	 * Same value as SUCCESS, 10001; onActivityResult reacts only to this request code.
	 */
	private static int schoolPickRequestCode = SUCCESS;
	private static int editRequestCode = SUCCESS + 1;
	private static final int finishResultCode = 10002;
	private static final int cancelResultCode = 10003;
	
	View rootView;
	AutoAttachRecyclingImageView headImageView;
	TextView userNameView;
	Button submitButton;
	ProfileModel profileModel;
	NewSchoolInfo schoolInfo;
	WorkInfo workInfo;
	RadioButton maleButton;
	RadioButton femaleButton;
	ProfileDataHelper profileDataHelper;
	/**
	 * Set in onCreate; loadProfile uses it to choose between requestHeadInfo and requestUserFeed.
	 */
	boolean isCurrentUserProfile = false;
	TextView schoolView;
	/**
	 * Becomes true only when the picker returns data; submit then sends schoolName and schoolId.
	 */
	boolean schoolChosen = false;
	boolean genderCleared = false;
	/**
	 * Set after a successful head upload; together with realHeadImgId it decides whether submit
	 * proceeds.
	 */
	boolean headImageSet = false;
	String schoolName;
	long schoolId;
	ProgressDialog progressDialog;
	/**
	 * 标记当前用户是否是真实头像
	 */
	long realHeadImgId = 0;
	
	/**
	 * Gender shown by the radio buttons; stays NOTSET until the profile loads or the user taps a
	 * button.
	 */
	Gender gender = Gender.NOTSET;
	
	/**
	 * Network callbacks send message codes here so the form is updated on the thread that created
	 * this Handler.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS://获取资料成功后显示资料
				progressDialog.dismiss();
				getResources();
				// schoolInfo and workInfo are created in onCreateView, so this message must not
				// arrive before the view exists.
				schoolInfo.loadFromJson(profileModel.schoolList);
				workInfo.fromJsonString(profileModel.workplaceInfo);
				String username = profileModel.user_name;
				if(!TextUtils.isEmpty(username)){
					userNameView.setHint(username);
				}
				// A gender already known to the server locks both buttons through setGender.
				setGender(Gender.fromValue(profileModel.gender));
				// When the user already has a school, the first one is shown and the field stops
				// opening the picker.
				if (schoolInfo.getTotalCount() > 0) {
					NewSchool info = schoolInfo.schools.get(0);
					schoolView.setText(info.name);
					schoolView.setClickable(false);
				}
				if(profileModel.headUrl != null){
				    headImageView.loadImage(profileModel.headUrl, null, null);
				}
				break;
			// Loading the profile failed, so the screen closes.
			case finishResultCode://获取资料失败，用户退出
				progressDialog.dismiss();
				getHostActivity().popFragmentOrFinish();
				break;
			case cancelResultCode:
				break;
			}
		}
	};
	
	
	
	enum Gender{
		MALE, FAMALE, NOTSET;

		/**
		 * MALE gives 0 and FAMALE gives 1; NOTSET throws, so callers must check for NOTSET first,
		 * as saveProfile does.
		 */
		public static int toValue(Gender itemType) {
			int value;
			switch (itemType) {
			case MALE:
				value = 0;
				break;
			case FAMALE:
				value = 1;
				break;
			default:
				throw new IllegalArgumentException("不支持将性别设置为空");
			}

			return value;
		}

		/**
		 * 0 gives FAMALE and 1 gives MALE; any other value, for example -1 or 2, gives NOTSET.
		 */
		public static Gender fromValue(int value) {
			Gender gender;
			switch (value) {
			case 0:
				gender = FAMALE;
				break;
			case 1:
				gender = MALE;
				break;
			default:
				gender = NOTSET;
				break;
			}

			return gender;
		}
	}
	
	/**
	 * A known gender checks its button and disables both buttons; NOTSET clears both and enables
	 * them so the user can pick.
	 */
	private void setGender(Gender gender){
		this.gender = gender;
		switch (gender) {
		case MALE:
			maleButton.setChecked(true);
			femaleButton.setChecked(false);
			setGenderButtonsEnabled(false);
			break;
		case FAMALE:
			maleButton.setChecked(false);
			femaleButton.setChecked(true);
			setGenderButtonsEnabled(false);
			break;
		case NOTSET:
			maleButton.setChecked(false);
			femaleButton.setChecked(false);
			setGenderButtonsEnabled(true);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Example: MALE with school "A" gives type 16, then 4112. NOTSET with school "A" gives 4096.
	 * NOTSET with an empty name returns without any request.
	 */
	private void saveProfile(Gender newGender, String newSchoolName, long newSchoolId) {
		// 修改类型：16 为性别，4096 为学校，4112 为两者
		int type;
		if (newGender == Gender.NOTSET) {
			type = -1;
		} else {
			type = 16;
		}
		if (!TextUtils.isEmpty(newSchoolName)) {
			if (type == 16) {
				type = 4112;
			} else {
				type = 4096;
			}
		}else{
			// Reached with type -1, when neither gender nor school was given.
			if(type != 16){//说明没有修改任何信息
				return;
			}
		}
		
		INetResponse response = new INetResponse() {

			@Override
			public void response(INetRequest req, JsonValue jsonValue) {
				if (jsonValue instanceof JsonObject) {
					JsonObject jsonObject = (JsonObject) jsonValue;
					if (Methods.noError(req, jsonObject)) {

						// Only a result of 1 counts as success; any other value shows nothing.
						long result = (int) jsonObject.getNum("result");

						if (result == 1) {
							Methods.showToast("修改资料成功", false);
							// Posted to the application handler so the reload, setResult and
							// finish run there and not on the callback thread.
							RenrenApplication.getApplicationHandler().post(
									new Runnable() {
										public void run() {
											loadProfile();
											//编辑成功后设置标志
											Intent intent = new Intent();
											intent.putExtra("has_profile_completed", 1);
											getHostActivity().setResult(finishResultCode, intent);
											getHostActivity().finish();
										}
									});

						}
					}
				}

			}
		};

		// Gender goes under update_gender, and the school goes under update_school_general as a
		// JSON string holding school_id and school_name.
		HashMap<String, String> updateMap = new HashMap<String, String>();
		// save gender
		String value;
		if (newGender != Gender.NOTSET) {
			value = String.valueOf(Gender.toValue(newGender));
			updateMap
					.put("update_gender", value);
		}
		// save school
		if (!TextUtils.isEmpty(newSchoolName)) {
			JsonObject school = new JsonObject();
			school.put("school_id", newSchoolId);
			school.put("school_name", newSchoolName);
			value = school.toJsonString();
			updateMap.put("update_school_general", value);
		}

		ServiceProvider.updateUserInfoMap(type, updateMap, response);
	}
	
	/**
	 * 调用此接口，获取用户信息
	 */
	final void loadProfile() {

		// The value is cast to JsonObject without a check. On success, the parsed model is stored
		// in the helper instance and the static current profile before SUCCESS is posted;
		// otherwise finishResultCode is posted.
		INetResponse response = new INetResponse() {

			public void response(INetRequest req, JsonValue jsonValue) {
				JsonObject json = (JsonObject) jsonValue;

				if (Methods.noError(req, json)) {
					profileModel = profileDataHelper.parseProfileOrPage(
							isCurrentUserProfile, json);
					profileDataHelper.updateCurrentProfile(profileModel);

					ProfileDataHelper.setCurrentProfile(profileModel);
					mHandler.sendEmptyMessage(SUCCESS);
				} else {
					mHandler.sendEmptyMessage(finishResultCode);
				}

			}

		};
		if (isCurrentUserProfile) {
			ProfileDataHelper.requestHeadInfo(Variables.user_id, response);
		} else {
			ProfileDataHelper.requestUserFeed(Variables.user_id, response,
					false);
		}
	}
	
	public static void launch(Context context, Bundle bundle){
		// Uses finishResultCode, 10002, as the request code.
		TerminalIAcitvity.launchForResult(context, ComlpleteProfileFragment.class, bundle, finishResultCode);
	}
	
	@Override
	public final View createRightView(Context context, ViewGroup parent) {
		TextView rightTextView = TitleBarUtils.createEllipsizeTitleText(context);
		rightTextView.setText("个人资料");
		return rightTextView;
	}
	
	/**
	 * Enabling attaches a shared listener; disabling passes null, which removes any earlier
	 * listener.
	 */
	final void setGenderButtonsEnabled(boolean enable){
		View.OnClickListener listener = null;
		if(enable){
			listener = new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Any view other than maleButton is treated as the female button.
					if(v == maleButton){
						setGender(Gender.MALE);
					}else{
						setGender(Gender.FAMALE);
					}
					genderCleared = true;
				}
				
			};
		}
		maleButton.setEnabled(enable);
		femaleButton.setEnabled(enable);
		maleButton.setOnClickListener(listener);
		femaleButton.setOnClickListener(listener);
	}
	
	/**
	 * 从参数中读取当前用户是否是真实头像
	 * @param arguments
	 */
	private void readRealHeadImgId(Bundle arguments) {
		if (arguments != null) {
			// getLong returns 0 when the key is absent, and submit treats 0 as no real head image.
			realHeadImgId = arguments.getLong("is_real_head_img");
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Both values are read before super.onCreate runs.
		isCurrentUserProfile = Methods.isCurrentUser(Variables.user_id);
		readRealHeadImgId(this.arguments);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		progressDialog = new ProgressDialog(getHostActivity());
		schoolInfo = new NewSchoolInfo();
		workInfo = new WorkInfo();
		profileDataHelper = ProfileDataHelper.getInstance();
		rootView = inflater.inflate(R.layout.complete_profile_layout, null);
		headImageView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.iv_user_head_pic);
		userNameView = (TextView) rootView.findViewById(R.id.et_fill_user_name);
		submitButton = (Button) rootView.findViewById(R.id.btn_submit_data);
		maleButton = (RadioButton) rootView.findViewById(R.id.rb_male_button);
		femaleButton = (RadioButton) rootView.findViewById(R.id.rb_female_button);
		// Shows cached head and name first; mHandler replaces them once the server profile
		// arrives.
		if(Variables.head_url != null){
		    headImageView.loadImage(Variables.head_url, null, null);
		}
		userNameView.setHint(Variables.user_name);
		schoolView = (TextView) rootView.findViewById(R.id.et_fill_school);
		final View anchorView = rootView.findViewById(R.id.ll_bottom_layout);
		submitButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Submit is blocked until the user has a real head image or has uploaded one on
				// this screen.
				if(realHeadImgId == 0L && !headImageSet){
					Toast.makeText(getHostActivity(), R.string.complete_profile_no_head, Toast.LENGTH_SHORT).show();
				}else{
					Gender gender = ComlpleteProfileFragment.this.gender;
					// After any gender tap, genderCleared forces NOTSET here, so saveProfile sends
					// no gender in that case.
					if(genderCleared){
						gender = Gender.NOTSET;
					}
					if(schoolChosen){
						saveProfile(gender, schoolName, schoolId);
					}else{
						saveProfile(gender, null, 0L);
					}
				}
				
			}
			
		});
		schoolView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Example: an anchor 500 px tall, with 60 dp at 90 px, gives 410; with a 100 px
				// button the offset is -310, so the layout slides up 310 px.
				int totalHeight = anchorView.getMeasuredHeight() - Methods.densityToPx(60);
				int buttonHeight = submitButton.getMeasuredHeight();
				int offset = (totalHeight - buttonHeight) * (-1);
				CompleteSchoolAnimationUtils.slideOutThenOpen(rootView, getHostActivity(), offset, schoolPickRequestCode);
				
			}
			
		});
		// Called after every view is bound, because mHandler writes into them.
		loadProfile();
		headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// This fragment is the crop listener, so the cropped image comes back in
            	// onCropped.
            	ComlpleteProfileFragment.this.getHostActivity().startPhotoCrop((PhotoManager$CropListener) ComlpleteProfileFragment.this);
            }
        });
		return rootView;
	}
	
	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is null when the picker is left without a choice; the layout still slides back.
		if (requestCode == schoolPickRequestCode) {
			if (data != null) {
				schoolChosen = true;
				schoolName = data.getStringExtra("schoolName");
				// A missing id defaults to 0.
				schoolId = data.getLongExtra("schoolId", 0);
				schoolView.setText(schoolName);
				schoolView.setTextColor(getResources().getColor(R.color.edittext_text_color));
			}
			CompleteSchoolAnimationUtils.slideBackIn(rootView);
		}
		
	}

	
	@Override
	public final void onCropped(Uri imageUri) {
		INetResponse response = new INetResponse() {

			@Override
			public void response(INetRequest req, JsonValue jsonValue) {
				final JsonValue value = jsonValue;
				final INetRequest request = req;
				// The upload response may arrive off the UI thread, so its handling is moved onto
				// it.
				getHostActivity().runOnUiThread(
						new Runnable() {

							@Override
							public void run() {
								if (value instanceof JsonObject) {
									JsonObject jsonObject = (JsonObject) value;
									if ((Methods.noError(request, jsonObject))) {
										if (jsonObject.getNum("result") == 1) {
											// Unlocks submit, and the reload refreshes the shown
											// head image.
											headImageSet = true;
											loadProfile();
											Methods.showToastWithResStr(R.string.head_set_ok);
										}
									}
								}
							}

						});

			}
		};
		// Fixed upload arguments passed to ServiceProvider.uploadHead as they are.
		int headType = 0;
		String title = "10551";
		String desc = "";
		
		byte check = 0;

		// Reads the whole cropped file at the URI path into a byte array before uploading.
		ServiceProvider.uploadHead(Methods.toByteArray(imageUri.getPath()), headType, title, desc, response, check);
	}
}
