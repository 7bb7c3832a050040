/*
 * Runs a phone-binding screen: the user types a phone number, asks the server for an SMS code,
 * enters or auto-receives that code and submits both to bind the number. A send-code click passes
 * isPhoneValid, then requestSmsCode, then onSendCodeResponse, which on success starts a countdown
 * that countdownTask advances every second until the send button is re-enabled. The code reaches
 * bindPhone either from the next button through bindPhoneIfValid or from smsReceiver through
 * saveAndBindPhone, and isCodeValid must run first because it stores verifyCode. The bindType
 * argument chooses the request, the error messages and what onBindResponse does after a successful
 * bind. The receiver is registered in createContentView and unregistered in onDestroyView, and the
 * countdown task is removed in onDestroy.
 */
package com.meltavex.camera.android.reward.bindphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.reward.RewardUtils;
import com.meltavex.camera.android.reward.rewardpassword.RewardChangePasswordFragment;
import com.meltavex.camera.android.reward.rewardpassword.RewardInputPasswordFragment;
import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.RSA;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

public class RewardBindPhoneFragment extends BaseRegisterFragment {
	
	private static final int COUNTDOWN_SECONDS = 60;
	private static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
	/**
	 * Only texts whose sender equals this number, after the "+86" handling in onSmsReceived, are
	 * used to auto-fill the code.
	 */
	private static String SMS_SENDER_NUMBER = "106500000000";
	private View rootView;
	private View contentView6;
	private View.OnClickListener contentClickListener;
    private Bundle pendingArgs;
	EditText codeEditText;
	EditText phoneEditText;
	private SharedPreferences prefs;
	/**
	 * Stays null until the center-view click listener fetches the input method service to hide the
	 * keyboard.
	 */
	InputMethodManager inputMethodManager = null;
	Button sendCodeButton;
	Button nextButton;
	/**
	 * Seconds left before resending is allowed: startCountdown sets it to 60 and tickCountdown
	 * takes one off on each run of countdownTask.
	 */
	int countdownSeconds;
	/**
	 * Pixel padding for the send button: updateSendButton uses zero vertical padding, while
	 * enableResendButton uses paddingTop.
	 */
	int paddingLeft = Methods.densityToPx(8);
	int paddingTop = Methods.densityToPx(5);
	/**
	 * True from showCountdown until enableResendButton, and while true updateSendButton leaves the
	 * button's look alone so typing cannot restyle it mid-countdown.
	 */
	boolean isCountingDown = false;
	/**
	 * Taken from the "type" argument, with 0 as the default; values 0 to 3 select the send-code
	 * call, the error feedback, the next-button label and the post-bind navigation.
	 */
	int bindType = 0;
	/**
	 * Trimmed phone text, captured when a code is requested and again when a bind is sent; read by
	 * the success path, SettingManager and the login dialog.
	 */
	String phoneNumber;
	/**
	 * Written only by isCodeValid and sent by bindPhone, so a bind without a prior isCodeValid
	 * call would send a stale or null code.
	 */
	private String verifyCode;
	/**
	 * Both the code field's truncation and the validity checks use this length.
	 */
	int codeLength = 6;
	/**
	 * From the "isFromRmd" argument; on bindType 1 it decides between a broadcast and the
	 * change-password screen, and it is passed on to the password-entry screen.
	 */
	boolean isFromRmd = false;
	
	@Override
	public final View createLeftView(Context context, ViewGroup container) {
		return null;
	}
	final Handler handler = new Handler();
	/**
	 * The task re-posts itself every second until the fragment is destroyed, whether or not a
	 * countdown is active. Before the first send, countdownSeconds keeps going below zero, but
	 * nothing happens because the send button is still enabled.
	 */
	private final Runnable countdownTask = new Runnable() {
	    @Override
	    public void run() {
			tickCountdown();
			handler.postDelayed(this, 1000);
	    }
	};
	/**
	 * Forwards every matching broadcast to onSmsReceived, which acts only on texts from
	 * SMS_SENDER_NUMBER.
	 */
	private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
			onSmsReceived(intent);
	    }
	};
  
	 final void unregisterSmsReceiver() {
			getHostActivity().unregisterReceiver(smsReceiver);
	 }

	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    rootView = inflater.inflate(R.layout.reward_bind_phone, container, false);
	    getHostActivity().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
	    // Without arguments, bindType stays 0 and isFromRmd stays false.
	    if (null != RewardBindPhoneFragment.this.getArguments()) {
		bindType = getArguments().getInt("type", 0);
		isFromRmd = getArguments().getBoolean("isFromRmd", false);
	    }
	    new StringBuilder().append(this.bindType);
	    RSA.init();
	    nextButton = (Button) rootView.findViewById(R.id.reward_light);
	    sendCodeButton = (Button) rootView.findViewById(R.id.bind_phone_send);
	    codeEditText = (EditText) rootView.findViewById(R.id.bind_phone_input_code);
	    phoneEditText = (EditText) rootView.findViewById(R.id.bind_phone_input_phonenum);
	    setTitle("绑定手机");
	    // Types 0 and 3 keep the label from the layout.
	    if (this.bindType == 1) {
	    	nextButton.setText("下一步");
	    } else if (this.bindType == 2) {
	    	nextButton.setText("完成");
	    }
		
		// Held in a field and attached in createCenterView; a click leaves the screen and hides
		// the keyboard using the phone field's window token.
		this.contentClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getHostActivity().popFragmentOrFinish();
				inputMethodManager = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
			}
		};
		// Starts in the idle state, so the first tick that finds countdownSeconds at zero or below
		// does not re-enable anything.
		sendCodeButton.setEnabled(true);
		sendCodeButton.setText("获取验证码");
		this.isCountingDown = false;
	    this.sendCodeButton.setOnClickListener(new View.OnClickListener() {
	    	
	    	@Override
	    	public void onClick(View v) {
	    		// A failed check sends no request; isPhoneValid itself decides whether a toast
	    		// explains why.
	    		if (isPhoneValid()){
	    			OpLog.create("Xe").setAction("Db").commit();
	    			requestSmsCode();
	    		}
	    	}
	    });
	    nextButton.setOnClickListener(new View.OnClickListener() {
	    	
	    	@Override
	    	public void onClick(View v) {
	    		OpLog.create("Xe").setAction("Dd").commit();
	    		bindPhoneIfValid();
	    	}
	    });
	    phoneEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The log fires each time the text reaches exactly 11 characters, so deleting and
				// retyping one digit logs it again.
				if (s.length() == 11) {
					OpLog.create("Xe").setAction("Da").commit();
				}
				updateSendButton();
				updateNextButton();
			}
		});
	    codeEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// Pasting "1234567" gives "123456"; setText re-enters this watcher with the
				// shortened text, which then passes the length check.
				if (s.length() > codeLength){
					codeEditText.setText(s.subSequence(0, codeLength));
				}
				// Keeps the cursor at the end after a truncation has replaced the text.
				codeEditText.setSelection(codeEditText.getText().length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 6) {
					OpLog.create("Xe").setAction("Dc").commit();
				}
				updateNextButton();
			}
		});
	    // The first tick comes one second after the view is built, whether or not a code has been
	    // requested.
	    this.handler.postDelayed(this.countdownTask, 1000);
	    // Lets an incoming code SMS fill the code field and trigger the bind without user input.
	    getHostActivity().registerReceiver(smsReceiver, new IntentFilter(SMS_RECEIVED_ACTION));
	    // Only updateNextButton enables it, once both fields hold enough characters.
	    nextButton.setEnabled(false);
	    return rootView;
	}
	
	/**
	 * Posted to the UI thread because tickCountdown calls it from the handler's task; it restores
	 * the green, clickable resend state.
	 */
	private void enableResendButton() {
	    this.runOnUiThread(new Runnable() {
		@Override
		public void run() {
			RewardBindPhoneFragment.this.isCountingDown = false;
			RewardBindPhoneFragment.this.sendCodeButton.setBackgroundResource(R.drawable.btn_bg_button_green);
			RewardBindPhoneFragment.this.sendCodeButton.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
			RewardBindPhoneFragment.this.sendCodeButton.setText("重新获取验证码");
			RewardBindPhoneFragment.this.sendCodeButton.setEnabled(true);
		}
	    });
	}
	/**
	 * Does nothing if the phone field is empty; otherwise it shows progress, which onBindResponse
	 * hides when the reply arrives.
	 */
	final void bindPhone() {
		INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue jsonResponse) {
				RewardBindPhoneFragment.this.onBindResponse(req, jsonResponse);
			}
		};
		if (!TextUtils.isEmpty(phoneEditText.getText())){
			phoneNumber = phoneEditText.getText().toString().trim();
			showProgress();
			ServiceProvider.bindNewMobile(response, phoneNumber,verifyCode, "0");
		}
	
	}

	/**
	 * Progress is hidden before the reply is checked, so a reply that is not a JSON object just
	 * ends the wait without feedback.
	 */
	private void onBindResponse(final INetRequest req, final JsonValue jsonResponse) {
		this.hideProgress();
		if (jsonResponse instanceof JsonObject) {
		    final JsonObject jsonObject = (JsonObject) jsonResponse;
		    // Success and failure messages are both handled inside the posted runnable; only a
		    // session error takes the else branch.
		    if (Methods.noError(req, jsonObject)) {
				Runnable r = new Runnable() {
				    @Override
				    public void run() {
			    
				// Any result other than 1 is treated as a failure, even when noError accepted the
				// reply.
				if (jsonObject.getNum("result") == 1) {
					RewardUtils.isPhoneBound = true;
					Methods.showToast("绑定成功",false);
					Variables.phoneNumber = phoneNumber;
					// bindType 1 pops this screen first and then starts the next one. If
					// RewardUtils.hasPaymentPassword is false, the password-entry screen opens. Otherwise a
					// "com.meltavex.camera.reward.bind" broadcast is sent when isFromRmd is set, and
					// the change-password screen opens when it is not.
					if (bindType == 1){
						getHostActivity().popFragmentOrFinish();
						if (!RewardUtils.hasPaymentPassword){
							Bundle b = new Bundle();
							b.putBoolean("isFromRmd", isFromRmd);
				    		TerminalIAcitvity.launch(getHostActivity(), RewardInputPasswordFragment.class, b);
				    	} else {
							// 绑定手机成功 发个广播
							if (isFromRmd){
								 Intent intent = new Intent();
					             intent.setAction("com.meltavex.camera.reward.bind");
					             getHostActivity().sendBroadcast(intent);
							} else {
								TerminalIAcitvity.launch(getHostActivity(), RewardChangePasswordFragment.class, null);
							}
				    		
				    	}
					} else if (bindType == 2) {
						Intent i = new Intent();
					    i.putExtra("isbind", true);
					    getHostActivity().finishWithResult(101, i);
						
					}
				} else {
					// Falls back to a local failure string when the server gives an empty "msg".
					final String message = jsonObject.getString("msg");
					if (TextUtils.isEmpty(message)) {
					    Methods.showToastWithResStr(getHostActivity(), R.string.vip_bind_failed);
					} else {
					    Methods.showToast(message, false);
					}
				} }};
				RewardBindPhoneFragment.this.runOnUiThread(r);
		
		    } else if (Methods.isSessionError(jsonObject)) {
		    	Methods.showToastByNetworkError();
		    }
		}
	}
	/**
	 * Hides progress first; result 1 starts the countdown on the UI thread, and any other result
	 * shows the generic failure toast.
	 */
	private void onSendCodeResponse(final INetRequest req, final JsonValue jsonResponse) {
		this.hideProgress();
		if (jsonResponse instanceof JsonObject) {
		    final JsonObject jsonObject = (JsonObject) jsonResponse;
			if (Methods.noError(req, jsonObject, true)) {
			    Runnable r = new Runnable() {
					@Override
					public void run() {
					if (jsonObject.getNum("result") == 1) {
						startCountdown();
					} else {
						Methods.showToastWithResStr(getHostActivity(), R.string.vip_bind_failed);
					} }};
				RewardBindPhoneFragment.this.runOnUiThread(r);
			} else if (Methods.isSessionError(jsonObject)) {
					Methods.showToastByNetworkError();
				}

			// This error handling runs after the branch above whatever its outcome, so a reply can
			// both start the countdown and show an error toast if it carries such a code.
			int errorCode = (int) jsonObject.getNum("error_code");
			final String errorMsg = jsonObject.getString("error_msg");
			// Codes 0, -97 and -99 are ignored, so error_code 10125 with a non-empty message on
			// bindType 1 shows the retry toast, while bindType 2 shows nothing here.
			if (errorCode != 0 && errorCode != -97 && errorCode != -99) {
			    if (!TextUtils.isEmpty(errorMsg)) {
				if (this.bindType == 1 || this.bindType == 3) {
				    if (errorCode == 10007 || errorCode == 10115 || errorCode == 10116) {
						Methods.showToast("你输入的手机号已绑定人人，换个手机号试试", true);
				    } else if (errorCode == 10125 || errorCode == 10126) {
						Methods.showToast("发送验证码失败，请重试", true);
				    } else {
						Methods.showToast(errorMsg, true);
				    }
				} else if (this.bindType == 0
					&& errorMsg.equals(this.getHostActivity().getResources().getString(R.string.register_phone_exists_or_occupied))) {
				    // The dialog is built on the UI thread because this response callback may run
				    // elsewhere; it only appears when the message equals the local resource text
				    // exactly.
				    this.runOnUiThread(new Runnable() {
						public void run() {
							RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(
									getHostActivity()).setTitle("该手机号已注册或已绑定？")
									.setCanceledOnTouchOutside(false).setPositiveButton("修改手机号",
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
														// Clearing the field re-runs the phone watcher,
														// which turns both buttons gray again.
														phoneEditText.setText("");
												}
											}).setNegativeButton("返回登录",
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													// Opens WelcomeActivity at its login view with the
													// number already filled in and the phone-register
													// flag set.
													Intent i = new Intent();
													i.putExtra("phone_number_from_inputPhoneFragment",
															phoneNumber);
													i.putExtra("showDesktopAfterLogin", true);
													i.putExtra("showLoginView", true);
													i.putExtra("PHONE_REGISTER", true);
													WelcomeActivity.startWelcomeSimple(
															getHostActivity(),
															i);
												}
											}).create(R.style.Theme_Dialog_Generic);
							dialog.show();
						}
				    });
				}
			    }
			}
		    }
	}
	/**
	 * Gives the same per-bindType feedback as the end of onSendCodeResponse, taking the message
	 * and code as parameters instead of reading them from a reply.
	 */
	private void handleSendCodeError(final String errorMsg, final int errorCode) {
		if (this.bindType == 1 || this.bindType == 3) {
		    if (errorCode == 10007 || errorCode == 10115 || errorCode == 10116) {
				Methods.showToast("你输入的手机号已绑定人人，换个手机号试试", true);
		    } else if (errorCode == 10125 || errorCode == 10126) {
				Methods.showToast("发送验证码失败，请重试", true);
		    } else {
				Methods.showToast(errorMsg, true);
		    }
		} else if (this.bindType == 0
			&& errorMsg.equals(this.getHostActivity().getResources().getString(R.string.register_phone_exists_or_occupied))) {
		    this.runOnUiThread(new Runnable() {
				public void run() {
					RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(
							getHostActivity()).setTitle("该手机号已注册或已绑定？")
							.setCanceledOnTouchOutside(false).setPositiveButton("修改手机号",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
												phoneEditText.setText("");
										}
									}).setNegativeButton("返回登录",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent i = new Intent();
											i.putExtra("phone_number_from_inputPhoneFragment",
													phoneNumber);
											i.putExtra("showDesktopAfterLogin", true);
											i.putExtra("showLoginView", true);
											i.putExtra("PHONE_REGISTER", true);
											WelcomeActivity.startWelcomeSimple(
													getHostActivity(),
													i);
										}
									}).create(R.style.Theme_Dialog_Generic);
					dialog.show();
				}
		    });
		}

    }
	/**
	 * The SMS body is joined from all PDUs in order before the sender test, so a code split across
	 * PDUs stays intact.
	 */
	private void onSmsReceived(final Intent intent) {
	    if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
			StringBuilder senderBuilder;
			StringBuilder messageBuilder;
			SmsMessage[] messages;
			messageBuilder = new StringBuilder();
			senderBuilder = new StringBuilder();
			final Bundle b = intent.getExtras();
			if (null != b) {
			    // Each PDU is a raw byte array that SmsMessage.createFromPdu turns into a message.
			    final Object[] pdus = (Object[]) b.get("pdus");
			    messages = new SmsMessage[pdus.length];
			    for (int i = 0; i < pdus.length; i++) {
					messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
			    }
			    for (final SmsMessage message : messages) {
					messageBuilder.append(message.getDisplayMessageBody());
					if (senderBuilder.length() == 0) {
						senderBuilder.append(message.getDisplayOriginatingAddress());
					}
			    }
			}
			String message = messageBuilder.toString();
			String sender = senderBuilder.toString();
			// If the sender contains "+86", its first three characters are dropped before it is
			// compared with SMS_SENDER_NUMBER. The sender is taken from the first PDU only, so a
			// message split over several PDUs does not repeat the address.
			if (SMS_SENDER_NUMBER.equals(sender.contains("+86") ? sender.substring(3) : sender)) {
			    // Keeps only the digits: "code 123456, valid 5 min" becomes "1234565", and the
			    // code field's watcher cuts that to "123456". This relies on the code coming
			    // before any other digits.
			    final char[] arr = message.toCharArray();
			    final StringBuilder builder = new StringBuilder();
			    for (final char c : arr) {
					if (Character.isDigit(c)) {
					    builder.append(c);
					}
			    }
				// After the field is filled, the receiver is removed so later texts are ignored,
				// and the bind is tried right away.
				this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						codeEditText.setText(builder.toString());
						unregisterSmsReceiver();
						saveAndBindPhone();
					}
			    });
			    // The whole SMS body is shown, not just the extracted digits.
			    Methods.showToast(message,false);
			}
	    }
	}
	@Override
	public final View createCenterView(Context context, ViewGroup container) {
		// Attaches whatever contentClickListener holds at this moment; createContentView is where
		// that field is set.
		contentView6 = super.createCenterView(context, container);
		contentView6.setOnClickListener(this.contentClickListener);
		return contentView6;
	}
	/**
	 * Called with no count, showCountdown shows only "已发送" until the next tick adds the seconds
	 * left.
	 */
	private void startCountdown() {
	    this.showCountdown();
	    this.sendCodeButton.setEnabled(false);
	    // Because ticks are not aligned to this call, the first decrement to 59 may come within
	    // less than a second; when it reaches 0 with the button still disabled, resending opens
	    // up.
	    this.countdownSeconds = 60;
	}
	/**
	 * Resets to gray and disabled before checking, so every call leaves a state that matches the
	 * current text.
	 */
	private void updateNextButton() {
		nextButton.setBackgroundResource(R.drawable.btn_bg_button_gray);
		nextButton.setEnabled(false);
		// Phone "13800138000" with code "123456" enables the button, but a five-digit code does
		// not; the phone needs 11 or more characters, and the format is checked only by
		// isPhoneValid on send.
		if (!TextUtils.isEmpty(phoneEditText.getText()) && phoneEditText.getText().length() >= 11 && !TextUtils.isEmpty(codeEditText.getText()) && codeEditText.getText().toString().trim().length() >= codeLength) {
			nextButton.setBackgroundResource(R.drawable.btn_bg_button_green_normal);
			nextButton.setEnabled(true);
    	} 
    }
	/**
	 * Changes only the colour and padding, never the enabled state, which startCountdown and
	 * enableResendButton control.
	 */
	private void updateSendButton() {
		if (!isCountingDown){
		    this.sendCodeButton.setBackgroundResource(R.drawable.btn_bg_button_gray);
		    this.sendCodeButton.setPadding(paddingLeft, 0, paddingLeft, 0);
		    // Green once the phone text reaches 11 characters, gray below that.
		    if (!TextUtils.isEmpty(phoneEditText.getText()) && phoneEditText.getText().length() >= 11) {
				this.sendCodeButton.setBackgroundResource(R.drawable.btn_bg_button_green);
				this.sendCodeButton.setPadding(paddingLeft, 0, paddingLeft, 0);
		    }
		}
		
    }
	@Override
	public final void clear() {}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onDestroy() {
	    // Stops the self-reposting countdown task, which would otherwise keep running after the
	    // fragment is gone.
	    handler.removeCallbacks(countdownTask);
	    super.onDestroy();
	}

	@Override
	public final void onDestroyView() {
	    // Unregisters the SMS receiver that createContentView registered.
	    unregisterSmsReceiver();
	    super.onDestroyView();
	}

	/**
	 * Does the same view lookup, labelling and setup as createContentView, split into
	 * resetSendButton, setupListeners and scheduleCountdown; rootView must already be inflated.
	 */
	private void initViews() {
	    RSA.init();
	    nextButton = (Button) rootView.findViewById(R.id.reward_light);
	    sendCodeButton = (Button) rootView.findViewById(R.id.bind_phone_send);
	    codeEditText = (EditText) rootView.findViewById(R.id.bind_phone_input_code);
	    phoneEditText = (EditText) rootView.findViewById(R.id.bind_phone_input_phonenum);
	    setTitle("绑定手机");
	    if (this.bindType == 1) {
	    	nextButton.setText("下一步");
	    } else if (this.bindType == 2) {
	    	nextButton.setText("完成");
	    }
	    resetSendButton();
	    setupListeners();
	    scheduleCountdown();
	    nextButton.setEnabled(false);
	}
	
	private void resetSendButton() {
		// Builds the center-view click listener and puts the send button in its idle "获取验证码"
		// state.
		this.contentClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getHostActivity().popFragmentOrFinish();
				inputMethodManager = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
			}
		};
		sendCodeButton.setEnabled(true);
		sendCodeButton.setText("获取验证码");
		this.isCountingDown = false;
	}
	
	/**
	 * Wires the same click and text-change handlers as createContentView, including the
	 * 11-character phone log and the code truncation to codeLength.
	 */
	private void setupListeners() {
	    this.sendCodeButton.setOnClickListener(new View.OnClickListener() {
	    	
	    	@Override
	    	public void onClick(View v) {
	    		if (isPhoneValid()){
	    			OpLog.create("Xe").setAction("Db").commit();
	    			requestSmsCode();
	    		}
	    	}
	    });
	    nextButton.setOnClickListener(new View.OnClickListener() {
	    	
	    	@Override
	    	public void onClick(View v) {
				OpLog.create("Xe").setAction("Dd").commit();
	    		bindPhoneIfValid();
	    	}
	    });
	    phoneEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 11) {
					OpLog.create("Xe").setAction("Da").commit();
				}
				updateSendButton();
				updateNextButton();
			}
		});
	    codeEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				if (s.length() > codeLength){
					codeEditText.setText(s.subSequence(0, codeLength));
				}
				codeEditText.setSelection(codeEditText.getText().length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 6) {
					OpLog.create("Xe").setAction("Dc").commit();
				}
				updateNextButton();
			}
		});
	}
	
	/**
	 * Starts the one-second countdown loop.
	 */
	private void scheduleCountdown() {
	    this.handler.postDelayed(this.countdownTask, 1000);
	}
	/**
	 * With 60 set by startCountdown, the ticks show 59 down to 1 seconds; at 0 the disabled button
	 * triggers enableResendButton, and further ticks see an enabled button and do nothing.
	 */
	private void tickCountdown() {
	    this.countdownSeconds--;
	    if (this.countdownSeconds > 0) {
			this.showCountdown(new int[] { this.countdownSeconds });
	    } else if (!this.sendCodeButton.isEnabled()) {
			this.enableResendButton();
	    }
	}
	/**
	 * With a positive count the text reads like "已发送42秒"; with no count or zero it shows just
	 * "已发送".
	 */
	private void showCountdown(final int... countdownSeconds) {
	    // Returns before touching the button once there is no host activity, so isCountingDown is
	    // left as it was.
	    if (getHostActivity() == null) {
			return;
	    }
	    this.isCountingDown = true;
	    this.sendCodeButton.setBackgroundResource(R.drawable.btn_bg_button_gray);
	    String text = "已发送";
	    if (countdownSeconds.length > 0 && countdownSeconds[0] > 0) {
			text = String.valueOf(text) + countdownSeconds[0] + "秒";
	    }
	    this.sendCodeButton.setText(text);
	}
	/**
	 * Stores the phone number from the last code request in SettingManager before the code check,
	 * so it is saved even if the auto-filled code fails validation.
	 */
	private void saveAndBindPhone() {
		SettingManager.getInstance().setVipInfo(phoneNumber);
	    if (this.isCodeValid()) {
			this.bindPhone();
	    } 
	}
	/**
	 * Entry point for the next button: it binds only after the code passes isCodeValid.
	 */
	private void bindPhoneIfValid() {
	    if (this.isCodeValid()) {
	    	bindPhone();
	    } 
	}
	/**
	 * Besides returning the result, it stores the trimmed text in verifyCode, which bindPhone
	 * sends.
	 */
	private boolean isCodeValid() {
	    this.verifyCode = this.codeEditText.getText().toString().trim();
	    // "123456" passes, "12345" fails on length, and "12a456" fails the all-digit check; each
	    // failure shows the invalid-code toast.
	    if (this.verifyCode == null || this.verifyCode.length() != codeLength
		    || !Methods.isAllDigits(this.verifyCode)) {
			Methods.showToastWithResStr(getHostActivity(), R.string.vip_verify_code_invalid);
			return false;
	    } else {
	    	return true;
	    }
	}
	/**
	 * BindTypes 1, 2 and 3 ask through verifyMobileBind with an empty code, and bindType 0 through
	 * getVerifyCode; onSendCodeResponse handles the reply.
	 */
	private void requestSmsCode() {
		final INetResponse response = new INetResponse() {
			@Override
			public void response(final INetRequest req, final JsonValue jsonResponse) {
				onSendCodeResponse(req, jsonResponse);
			}
		};
		if (phoneEditText.getText() != null) {
			phoneNumber = phoneEditText.getText().toString().trim();
			if (this.bindType == 1 || this.bindType == 3) {
			    ServiceProvider.verifyMobileBind(response, phoneNumber, "", "0");
			} else if (this.bindType == 0) {
			    ServiceProvider.getVerifyCode(phoneNumber, response, false);
			} else if (this.bindType == 2) {
			    ServiceProvider.verifyMobileBind(response, phoneNumber, "", "0");
			}
			// Progress stays up until onSendCodeResponse hides it.
			showProgress();
		}
	}
	private boolean isPhoneValid() {
	    final String phoneNumStr = this.phoneEditText.getText().toString()
		    .trim();
	    // Character code 49 is '1', so only 11-digit numbers starting with 1 pass, such as
	    // "13800138000".
	    if (phoneNumStr != null && phoneNumStr.length() == 11
		    && phoneNumStr.charAt(0) == 49
		    && Methods.isAllDigits(phoneNumStr)) {
			return true;
	    } else if (phoneNumStr != null && phoneNumStr.length() == 11 && phoneNumStr.charAt(0) != 49) {
			Methods.showToastWithResStr(getHostActivity(), R.string.vip_phone_number_begin_invalid);
			return false;
	    }
	    return false;
	}
}
