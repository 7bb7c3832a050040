/*
 * Runs a form screen where the user enters a name, an 18-character ID card number, a bank card
 * number and an ID photo, plus a phone number and SMS code when the static showPhone flag is set.
 * Each text change re-runs updateSubmitButton, which enables submit only when every field passes.
 * Submitting checks the inputs again, uploads only the JPEG bytes of the picked photo, saves the
 * form as a draft and shows a success dialog. The draft is a JSON string kept in SettingManager;
 * initData restores it when the view is created and onDestroy saves it again. One
 * self-rescheduling Runnable on the shared handler drives the SMS resend countdown shown on the
 * send-code button.
 */
package com.meltavex.camera.android.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.ImageViewAware;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.photo.PhotoManager;
import com.meltavex.camera.android.publisher.photo.PhotoManager$PickListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.IdCardUtils;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BindIDCardFragment extends BaseFragment implements OnClickListener, PhotoManager$PickListener {
    /**
     * Static, so it is shared by every instance; start() sets it before launching, and initData,
     * updateSubmitButton and checkInputs read it instead of the "is_show_phone" bundle argument.
     */
    static boolean showPhone;
    private View rootView;
    
    EditText nameEdit;
    EditText idCardEdit;
    EditText bankEdit;
    EditText phoneEdit;
    EditText codeEdit;
    View phoneLayout;
    Button sendCodeButton;
    private AutoAttachRecyclingImageView frontPhotoView;
    
    private RelativeLayout photoLayout;
    AutoAttachRecyclingImageView photoImage;
    ImageView photoDeleteButton;
    private Button submitButton;
    
	private int photoWidth;
    private int photoHeight;
    /**
     * Seconds left before the send-code button is reset; startCountdown sets it to 60 and each
     * tick of countdownRunnable lowers it by one.
     */
    int countdown;
    int paddingLeft = Methods.densityToPx(8);
    InputMethodManager inputMethodManager;
    
    byte[] photoData;  //上传的身份证照片byte[]
    /**
     * File path of the picked photo; it is saved in the draft so initData can reload it, while the
     * bytes in photoData are what gets uploaded.
     */
    private String photoUrl;
    
    final Handler handler = new Handler();
    /**
     * When true, updateSendCodeButton keeps the disabled background even if the phone number has
     * 11 characters.
     */
    boolean codeSent;  //已发送短信验证码
    /**
     * Runs once a second for the fragment's whole life: initData posts it first and every run
     * posts itself again, until onDestroy removes it.
     */
    private final Runnable countdownRunnable = new Runnable() {
        
        @Override
        public void run() {
            tickCountdown();
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Builds the draft from the current field values; the SMS code is never stored.
     */
    private void saveLocalInfo() {
    	JSONObject historyData = new JSONObject();
    	try {
			historyData.put("name", nameEdit.getText().toString());
			historyData.put("idcard", idCardEdit.getText().toString());
			historyData.put("bank", bankEdit.getText().toString());
			historyData.put("phone", phoneEdit.getText().toString());
			// With org.json, putting a null value removes the key, so after the photo is deleted
			// the draft has no "photo" entry and initData skips it.
			historyData.put("photo", photoUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	SettingManager.getInstance().setBindIdCardCache(historyData.toString());
    }
    
    /**
     * Starts from the disabled state and switches to the enabled style only if every check passes,
     * so any single failing field leaves submit disabled.
     */
    private void updateSubmitButton() {
		submitButton.setEnabled(false);
		submitButton.setBackgroundResource(R.drawable.common_disable_button_background_selector);
		
    	// The ID number must be exactly 18 characters and pass both IdCardUtils checks; the phone
    	// (11) and code (6) lengths count only when showPhone is set; a photo must have loaded
    	// into photoData.
    	if (nameEdit.getText().toString().length() <= 10
    			&& idCardEdit.getText().toString().length() == 18
    			&& (new IdCardUtils()).validateFormat(idCardEdit.getText().toString())
    			&& IdCardUtils.validateChecksum(idCardEdit.getText().toString())
    			&& bankEdit.getText().toString().length() <= 21
    			&& (!BindIDCardFragment.showPhone || phoneEdit.getText().toString().length() == 11)
    			&& (!BindIDCardFragment.showPhone || codeEdit.getText().toString().length() == 6)
    			&& photoData != null) {
    		submitButton.setEnabled(true);
    		submitButton.setBackgroundResource(R.drawable.common_dodger_button_background_selector);
    	}
    }
    
    
    /**
     * Called after the server accepts the SMS request; showSentCountdown with no argument shows
     * the plain sent label, and the running countdownRunnable then shows the seconds.
     */
    private void startCountdown() {
        showSentCountdown();
        sendCodeButton.setEnabled(false);
        // Example: on the next tick countdown becomes 59 and the button shows 59 seconds; when a
        // tick brings it to 0, the else branch in tickCountdown resets the button, about 60
        // seconds after sending.
        countdown = 60;
    }
    
    /**
     * Posted to the UI thread so it is safe from either the handler tick or a network callback; it
     * clears codeSent so the phone watcher can enable the button style again.
     */
    private void resetSendCodeButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                codeSent = false;
                sendCodeButton.setBackgroundResource(R.drawable.bind_enable_btn);
                sendCodeButton.setPadding(paddingLeft, 0, paddingLeft, 0);
                sendCodeButton.setText(R.string.wallet_forget_8);
                sendCodeButton.setEnabled(true);
            }
        });
    }
    
    private void scheduleCountdown() {
        handler.postDelayed(countdownRunnable, 1000);
    }
    
    /**
     * Before any code is sent, countdown is 0 and drops below zero on each tick, but the button is
     * enabled from initData, so nothing is reset.
     */
    private void tickCountdown() {
        countdown--;
        if (countdown > 0) {
            showSentCountdown(countdown);
        } else if (!sendCodeButton.isEnabled()) {
            resetSendCodeButton();
        }
    }
    
    private void fetchAuthInfo() {
        ServiceProvider.verifyLiveUser(new INetResponse() {
            @Override
            public void response(INetRequest request, final JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject json = (JsonObject) response;
                    if ((json != null) && Methods.noError(request, json)) {
                        
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                }
            }
        }, 1, false);
    }
    
    /**
     * Checks the trimmed phone number and shows a toast on failure; for example "13800000000"
     * passes, while "23800000000" fails the leading '1' rule.
     */
    private boolean checkPhone() {
        boolean result = true;
        String phoneNumber = phoneEdit.getText().toString().trim();
        if (phoneNumber == null || phoneNumber.length() != 11 || phoneNumber.charAt(0) != '1' || !Methods.isAllDigits(phoneNumber)) {
            Methods.showToast("手机号应该为以\"1\"开头的11位数字", true);
            result = false;
        }
        return result;
    }
    
    /**
     * The server callback hides the overlay and, if the reply has no error, starts the countdown
     * on the UI thread when "result" is 1, or otherwise shows a send-failed toast.
     */
    private void sendVerifyCode() {
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, final JsonValue jsonValue) {
                hideOverlay();
                if (jsonValue instanceof JsonObject) {
                    final JsonObject json = (JsonObject) jsonValue;
                    if (Methods.noError(request, json)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (json.getNum("result") == 1) {
                                    startCountdown();
                                } else {
                                    Methods.showToastWithResStr(getHostActivity(), R.string.send_code_failed);
                                }
                            }
                        });
                    }
                }
            }
        };
        // The overlay is shown only when a request was actually issued, so the hideOverlay in the
        // callback always has a matching show.
        if (phoneEdit.getText() != null) {
            ServiceProvider.verifyMobileBind(response,  phoneEdit.getText().toString().trim(), "", null);
            showOverlay();
        }
    }
    
    /**
     * Stops at the first failing field in form order (name, ID, bank, phone, code, photo), so only
     * one toast is shown per submit; the ID check here only limits length to 18, while the
     * stricter format and checksum rules live in updateSubmitButton.
     */
    private boolean checkInputs() {
        boolean result = true;
        if (TextUtils.isEmpty(nameEdit.getText().toString())
        		|| nameEdit.getText().toString().length() > 10) {
        	Methods.showToast(R.string.bind_idcard_name_input_hint, false);
        	result = false;
        } else if (TextUtils.isEmpty(idCardEdit.getText().toString())
        		|| idCardEdit.getText().toString().length() > 18) {
        	Methods.showToast(R.string.bind_idcard_no_input_hint, false);
        	result = false;
        } else if (TextUtils.isEmpty(bankEdit.getText().toString())
        		|| bankEdit.getText().toString().length() > 21) {
        	Methods.showToast(R.string.bind_idcard_bank_no_input_hint, false);
        	result = false;
        } else if (BindIDCardFragment.showPhone
        		&& (TextUtils.isEmpty(phoneEdit.getText().toString())
        				|| phoneEdit.getText().toString().length() != 11)) {
            Methods.showToast(R.string.use_right_phone, false);
            result = false;
        } else if (BindIDCardFragment.showPhone
        		&& (TextUtils.isEmpty(codeEdit.getText().toString())
        				|| codeEdit.getText().toString().length() != 6)) {
        	Methods.showToast(R.string.bind_idcard_reg_code_input_hint, false);
        	result = false;
        } else if (photoData == null) {
        	Methods.showToast(R.string.bind_idcard_upload_photo_hint, false);
        	result = false;
        }
        return result;
    }
    
    /**
     * Changes only the background; the button's enabled flag is controlled by startCountdown,
     * resetSendCodeButton and initData.
     */
    private void updateSendCodeButton() {
        if (!codeSent && !TextUtils.isEmpty(phoneEdit.getText()) && phoneEdit.getText().length() == 11) {
            sendCodeButton.setBackgroundResource(R.drawable.bind_enable_btn);
        } else {
            sendCodeButton.setBackgroundResource(R.drawable.bind_disable_btn);
        }
        // Setting a background resource can replace the padding, so the horizontal padding is
        // applied again after each change.
        sendCodeButton.setPadding(paddingLeft, 0, paddingLeft, 0);
    }

    @Override
    public final void onCancel() {
    }

    /**
     * Accepts the result only when exactly one photo is picked and it has an original path; any
     * other result leaves the current photo as it is.
     */
    @Override
    public final void onPicked(ArrayList<PhotoInfoModel> datas) {
        
        if (datas != null && datas.size() == 1) {
            PhotoInfoModel data = datas.get(0);
            if (!TextUtils.isEmpty(data.originalPath)) {
            	loadPhoto(data.originalPath);
            }
        }
    }
    
    /**
     * The upload sends photoData only; the text fields go to the local draft through
     * saveLocalInfo, not to this request.
     */
    private void uploadPhoto() {
    	showOverlay();
    	ServiceProvider.uploadIdCard(new INetResponse() {
			
			@Override
			public void response(INetRequest request, final JsonValue response) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						hideOverlay();
						saveLocalInfo();
						// The response value is not read here, so every callback leads to the
						// success dialog.
						showSuccessDialog();
					}
				});
			}
		}, photoData, false);
    }
    
    /**
     * Once shown, the only way out is the OK button, which finishes the host activity, because the
     * dialog cannot be cancelled and the key listener swallows the back key.
     */
    private void showSuccessDialog() {
    	RenrenConceptDialog imagSuccess = new RenrenConceptDialog.Builder(getHostActivity())
				.setTitle("提交成功")
				.setMessage(R.string.bind_idcard_success)
				.setPositiveButton(R.string.ok, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BindIDCardFragment.this.getHostActivity().finish();
					}
				})
				.create();
    	imagSuccess.setSingleButtonStyle();
    	imagSuccess.setCancelable(false);
    	imagSuccess.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				
				//屏蔽返回键
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Returning true marks the back key as handled, so the dialog stays open.
					return true;
				}
				return false;
			}
		});
    	imagSuccess.setMessageGravity(Gravity.CENTER_VERTICAL);
		imagSuccess.setMessagePadding(Methods.densityToPx(10), 0, Methods.densityToPx(8), 0);
		imagSuccess.setMessageLineSpacing(Methods.densityToPx(4));
		imagSuccess.show();
    }
    
    private void onBindResult(INetRequest request, final JsonValue response) {
        hideOverlay();
        if (response instanceof JsonObject) {
            final JsonObject json = (JsonObject) response;
            if (Methods.noError(request, json)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json.getNum("result") == 1) {
                            startCountdown();
                        } else {
                            Methods.showToastWithResStr(getHostActivity(), R.string.send_code_failed);
                        }
                    }
                });
            }
        }
    }
    
    /**
     * Sets the static flag before launching, so the new fragment sees the right mode when its view
     * is created.
     */
    public static void start(Context context, boolean isShowPhone) {
    	BindIDCardFragment.showPhone = isShowPhone;
    	Bundle bundle = new Bundle();
    	bundle.putBoolean("is_show_phone", BindIDCardFragment.showPhone);
    	TerminalIAcitvity.launch(context, BindIDCardFragment.class, bundle);
	}
    
    /**
     * Must run after initView and setListener: it uses the found views, and the setText calls on
     * restored draft values fire the text watchers, which refresh both buttons.
     */
    private void initData() {
    	if (!BindIDCardFragment.showPhone) {
    		phoneLayout.setVisibility(View.GONE);
    	}
    	photoDeleteButton.setVisibility(View.INVISIBLE);
    	// Two photo slots side by side share the screen width minus a margin; for example, if
    	// densityToPx(60) gives 180 on a 1080-wide screen, the width is (1080 - 180) / 2 = 450.
    	photoWidth = (Variables.screenWidthForPortrait - Methods.densityToPx(60)) / 2;
    	// Height is three quarters of the width using integer division, so 450 gives 1350 / 4 =
    	// 337.
    	photoHeight = photoWidth * 3 / 4;
    	
    	RelativeLayout.LayoutParams frontemParams = 
    			(RelativeLayout.LayoutParams) frontPhotoView.getLayoutParams();
    	frontemParams.width = photoWidth;
    	frontemParams.height = photoHeight;
    		    	
    	RelativeLayout.LayoutParams photoemParams = 
    			(RelativeLayout.LayoutParams) photoLayout.getLayoutParams();
    	photoemParams.width = photoWidth;
    	photoemParams.height = photoHeight;
		
		RelativeLayout.LayoutParams imagParams = 
				(RelativeLayout.LayoutParams) photoImage.getLayoutParams();
		imagParams.width = photoWidth;
		imagParams.height = photoHeight;
		
		// This starts the only chain of countdown ticks; startCountdown only changes the counter
		// and does not post anything again.
		handler.postDelayed(countdownRunnable, 1000);
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText(R.string.set_bind_id_card_send_code);
        codeSent = false;
        
        // 读取暂存的资料
        String historyDataStr = SettingManager.getInstance().getBindIdCardCache();
        // If the cached string cannot be parsed, the exception is caught and logged; fields
        // already filled before the failure keep their values.
        try {
        	JSONObject historyData = new JSONObject(historyDataStr);
        	if (historyData.has("name") && !TextUtils.isEmpty(historyData.getString("name"))) {
        		nameEdit.setText(historyData.getString("name"));
        	}
        	if (historyData.has("idcard")
        			&& !TextUtils.isEmpty(historyData.getString("idcard"))) {
        		idCardEdit.setText(historyData.getString("idcard"));
        	}
        	if (historyData.has("bank")
        			&& !TextUtils.isEmpty(historyData.getString("bank"))) {
        		bankEdit.setText(historyData.getString("bank"));
        	}
        	// The phone number is restored only in phone mode, so a hidden phone field does not
        	// get a value that updateSendCodeButton would react to.
        	if (BindIDCardFragment.showPhone && historyData.has("phone")
        			&& !TextUtils.isEmpty(historyData.getString("phone"))) {
        		phoneEdit.setText(historyData.getString("phone"));
        	}
        	// Reloading the saved path fills photoData again through the loader callback, so the
        	// submit button can become enabled without a new pick.
        	if (historyData.has("photo")
        			&& !TextUtils.isEmpty(historyData.getString("photo"))) {
        		loadPhoto(historyData.getString("photo"));
        	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Only finds the views and adds the loading overlay; the overlay goes on the activity's decor
     * view so showOverlay covers the whole window.
     */
    private void initView() {
    	nameEdit = (EditText) rootView.findViewById(R.id.idcard_input_name);
    	idCardEdit = (EditText) rootView.findViewById(R.id.idcard_input_idcard);
    	bankEdit = (EditText) rootView.findViewById(R.id.idcard_input_bank);
    	phoneEdit = (EditText) rootView.findViewById(R.id.idcard_input_phone);
    	codeEdit = (EditText) rootView.findViewById(R.id.idcard_input_code);
    	phoneLayout = rootView.findViewById(R.id.bind_input_phone_container);
    	sendCodeButton = (Button) rootView.findViewById(R.id.bind_send_code_button);
    	photoLayout = (RelativeLayout) rootView.findViewById(R.id.upload_photo);
    	photoDeleteButton = (ImageView) rootView.findViewById(R.id.upload_photo_delete_button);
        photoImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.upload_photo_image);
        frontPhotoView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.bind_id_card_idx);
        submitButton = (Button) rootView.findViewById(R.id.bind_id_card_submit);
        
        addDefaultOverlay((FrameLayout) getHostActivity().getWindow().getDecorView());
    }
    
    /**
     * photoUrl is set before loading, so it keeps the path even if decoding gives no bitmap;
     * photoData is set or cleared only in the callback.
     */
    private void loadPhoto(String path) {
    	photoUrl = path;
    	LoadOptions options = new LoadOptions();
        options.setSize(photoWidth, photoHeight);
        // -1 is passed for both the stub and the failure image, so no placeholder drawable is set
        // by the loader.
        options.stubImage = -1;
        options.imageOnFail = -1;
        
        // The path is wrapped with the FILE scheme, so it is read as a local file path.
        photoImage.loadImage(RecyclingUtils.Scheme.FILE.wrap(path), options, new ImageViewAware(photoImage) {
            @Override
            public void setImageBitmap(Bitmap bitmap) {
                super.setImageBitmap(bitmap);
                
                if (bitmap != null) {
                    Bitmap avatarBitmap = bitmap;
                    // 把图片解码为byte存入内存, 为了序列化
                    ByteArrayOutputStream bos = new ByteArrayOutputStream(1024 * 512);
                    // Re-encodes the decoded, size-limited bitmap as JPEG at quality 100, so the
                    // uploaded bytes come from the resized image, not from the original file.
                    avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    byte[] bytes = bos.toByteArray();
                    // Setting photoData here is what satisfies the photo rule in
                    // updateSubmitButton and checkInputs.
                    photoData = bytes;
                    
                    photoImage.setVisibility(View.VISIBLE);
              		photoDeleteButton.setVisibility(View.VISIBLE);
              		
              		// The buttons are refreshed only after photoData is set, so the submit check
              		// sees the new photo.
              		updateSendCodeButton();
              		updateSubmitButton();
                    
                } else {
                	// A null bitmap clears the photo state the same way the delete button does,
                	// except that photoUrl keeps the path.
                	photoImage.setImageResource(R.color.common_show_images);
                	photoImage.setVisibility(View.INVISIBLE);
                	photoData = null;
                	photoDeleteButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
    
    /**
     * Skipped while the fragment has no host activity, so ticks can keep running without touching
     * views that belong to no activity.
     */
    private void showSentCountdown(int... seconds) {
        
        if (getHostActivity() != null) {
            
            codeSent = true;
            sendCodeButton.setBackgroundResource(R.drawable.bind_disable_btn);
            sendCodeButton.setPadding(paddingLeft, 0, paddingLeft, 0);
            String s = "已发送";
            // With no argument or a value of zero or less, only the sent label is shown; a value
            // such as 42 appends "42" and the seconds unit.
            if (seconds.length > 0 && seconds[0] > 0) {
                s += seconds[0] + "秒";
            }
            sendCodeButton.setText(s);
        }
    }
    
    /**
     * Every text watcher calls updateSubmitButton, so the submit state follows each keystroke; the
     * phone watcher also refreshes the send-code button style.
     */
    private void setListener() {
		sendCodeButton.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        photoDeleteButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
		
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });
        
        idCardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });
        
        bankEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	updateSubmitButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });
		
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	updateSendCodeButton();
                updateSubmitButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });
        
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	updateSubmitButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });
        
        // Despite its name, this filter never removes characters; it only turns a
        // SpannableStringBuilder source into a plain String, dropping its spans, and returns other
        // sources unchanged.
        InputFilter spaceFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return (source instanceof SpannableStringBuilder) ? source.toString() : source;
            }
        };
        // The same single-filter array is set on all five fields, which replaces any filters those
        // fields had before, such as a maxLength from the layout.
        InputFilter[] filters = { spaceFilter };
        nameEdit.setFilters(filters);
        idCardEdit.setFilters(filters);
        bankEdit.setFilters(filters);
        phoneEdit.setFilters(filters);
        codeEdit.setFilters(filters);
	}

	@Override
    public final String getTitleText() {
        return getHostActivity().getResources().getString(R.string.bind_idcard_title);
    }

    public final void onTitleBarAction() {

    }
    
    /**
     * Builds the left title-bar "cancel" text, which acts like the back key of the host activity.
     */
    @Override
    public final View createLeftView(Context context, ViewGroup container) {
        TextView cancelTv = new TextView(context);
        cancelTv.setText("取消");
        cancelTv.setTextSize(14);
        cancelTv.setPadding(0, 0, Methods.densityToPx(20), 0);
        cancelTv.setTextColor(getResources().getColor(R.color.setting_text_color));
        cancelTv.setOnClickListener(new OnClickListener() {
        	
        	@Override
        	public void onClick(View v) {
        		BindIDCardFragment.this.getHostActivity().onBackPressed();
        	}
        });
        return cancelTv;
    }
    
    /**
     * The center title-bar image also goes back and then hides the soft keyboard; bankEdit's
     * window token is used because all fields share one window.
     */
    @Override
    public final View createCenterView(final Context context, final ViewGroup container) {
        ImageView centerIv = TitleBarUtils.createThemedImageView(context);
        centerIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	BindIDCardFragment.this.getHostActivity().onBackPressed();
            	inputMethodManager = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
            	inputMethodManager.hideSoftInputFromWindow(BindIDCardFragment.this.bankEdit.getWindowToken(), 0); //强制隐藏键盘
            }
        });
        return centerIv;
    }

    /**
     * The one click handler for every button on the form, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
		case R.id.bind_send_code_button: 
		    if (checkPhone()) {
		        sendVerifyCode();
		    }
		    break;
		case R.id.upload_photo: {
			Bundle bundle = new Bundle();   
            bundle.putBoolean("is_reversal",false);
			// The bundle asks the picker for a non-reversed view; the picked result comes back
			// through onPicked.
			getHostActivity().startPhotoPickWithBundle(this, bundle, 1, 4);
		} break;
		case R.id.upload_photo_delete_button: 
			// Deleting clears both photoData and photoUrl, so the submit button turns disabled and
			// the next draft save drops the photo.
			if (photoData != null) {
				photoImage.setImageResource(R.color.common_show_images);
				photoImage.setVisibility(View.INVISIBLE);
				photoData = null;
				photoUrl = null;
				photoDeleteButton.setVisibility(View.INVISIBLE);
				updateSubmitButton();
				Methods.showToast(R.string.bind_idcard_upload_photo_hint, false);
			}
			break;
		// Submit runs checkInputs first so an invalid field shows a toast instead of starting the
		// upload.
		case R.id.bind_id_card_submit:
			if (checkInputs()) {
				uploadPhoto();
			}
			break;
		default:
			break;
		}
    }
    
    /**
     * The order matters: views are found first, then listeners are added, then data is restored so
     * the watchers see the restored text.
     */
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	rootView = inflater.inflate(R.layout.loaction_auth_fragment, null);
    	initView();
		setListener();
		initData();
		// The pan mode moves the window so the focused field stays visible above the keyboard
		// instead of resizing the layout.
		getHostActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return rootView;
    }

    /**
     * Saves the draft while the views still exist, then stops the countdown chain so the handler
     * no longer posts the Runnable after the fragment is gone.
     */
    @Override
    public final void onDestroy() {
    	saveLocalInfo();
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }
}
