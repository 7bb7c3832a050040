/*
 * Drives a two-step phone binding screen: the user asks for an SMS code with
 * ServiceProvider.bindPhoneStepOne, then submits it with bindPhoneStepTwo, and on success the
 * fragment finishes either through finishBindPhone or through a broadcast. The integer
 * bindFromType, read from the host intent's fragment-args bundle, chooses the titles, the button
 * texts, the extra flag sent to the server and how the screen is left. A Handler runs
 * countdownTask once a second from initViews until onDestroy. It lowers the shared countdown
 * field, while showCountdownText and the reset paths toggle codeCoolingDown, which
 * updateSendButton reads to grey the send button. Network callbacks hide the progress overlay and
 * move UI work onto the UI thread through runOnUiThread.
 */
package com.meltavex.camera.android.loginB.bindphone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.loginB.RegisterFragmentManager;
import com.meltavex.camera.android.loginB.register.ui.BaseRegisterFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.setting.BindAccountFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.EditTextWithClearButton;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.RSA;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Types 1, 3 and 5 form the bind path, ending in finishBindPhone; type 2 is the account-settings
 * path, which may also change an existing number.
 */
public class BindPhoneNumFragment extends BaseRegisterFragment {
	Bundle argsBundle;
	
	
	EditTextWithClearButton phoneEdit;
    EditText verifyCodeEdit;
    EditText passwordEdit;
    ImageView passwordToggle;
    Button sendCodeButton;
    Button nextButton;
    private View tipView;
    private TextView hintText;
    private FrameLayout extraContainer;
    private View bindingView;
    private View titleActionView;
    
    String phoneNumber;
    String verifyCode;
	private static final int RESEND_SECONDS = 60;

    private SharedPreferences prefs;
    /**
     * Seconds left before another code can be requested; startCountdown sets it to 60 and each
     * tick lowers it by one, so it keeps going negative while idle.
     */
    int countdown;
    /**
     * True while the send button shows the "sent" text; updateSendButton then keeps the disabled
     * background even for a valid number.
     */
    boolean codeCoolingDown = false;
    private String savedText;
    private int pendingStep;
    boolean initialized = true;
    /**
     * Defaults to 0 when the args bundle lacks "bind_from_type"; for 0 and any value outside 1, 2,
     * 3 and 5, no request is sent and the titles are left unchanged.
     */
    int bindFromType = 0;
    /**
     * Required length of the SMS code, used by the next-button check and by both code validations.
     */
    int codeLength = 6;
    /**
     * Reapplied after every setBackgroundResource on the buttons, because setting a background
     * drawable replaces the view's padding with the drawable's own.
     */
    int paddingLeft = Methods.densityToPx(8);
    boolean changePhoneNum = false;
    private int paddingTop = Methods.densityToPx(5);
    
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the fragment.
     */
    final Handler handler = new Handler();
    private View.OnClickListener cancelClickListener;
    private View rootView;

    // 每秒刷新一次倒计时
    private final Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            // Reposts itself after each tick, so the task runs every second until onDestroy
            // removes it.
            tickCountdown();
            handler.postDelayed(this, 1000);
        }

    };

    int taskStepType = 0;
    
    /**
     * Wires the click and text listeners; it is called from initViews after every view field is
     * found, because each listener reads those fields.
     */
    private void bindListeners(){
    	sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // The request is sent only for an 11-digit number starting with '1'; otherwise
                // checkPhoneNumber shows a toast and nothing is sent.
                if (checkPhoneNumber()) {
                    requestVerifyCode();// 请求发送验证码
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
                submitVerifyCode();
            }
        });

        // Phone edits refresh both buttons, since the send button depends on the phone length and
        // the next button on the phone and the code together.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton();
                updateNextButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state means the password is shown as plain text, so a click while
                // selected hides it again before the state is flipped.
                if (passwordToggle.isSelected()) {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                } else {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                }
                passwordToggle.setSelected(!passwordToggle.isSelected());

                // Puts the cursor back at the end after the transformation method is replaced.
                Editable etable = passwordEdit.getText();
                Selection.setSelection(etable, etable.length());
            }
        });
        
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Used from the finishBindPhone callback; it hands control back to RegisterFragmentManager on
     * the UI thread.
     */
    private void notifyBindFinishedOnUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RegisterFragmentManager.INSTANCE.sendPendingActions(true);
            }
        });
    }

    /**
     * Same rule as submitVerifyCode: the trimmed code must be exactly codeLength digits, for
     * example "123456" passes and "12345" or "12a456" show the invalid-code toast.
     */
    private boolean checkVerifyCode() {
    	boolean ret = false;
        verifyCode = verifyCodeEdit.getText().toString().trim();
        if (verifyCode == null
                || verifyCode.length() != codeLength
                || !Methods.isAllDigits(verifyCode)) {
        	Methods.showToastWithResStr(getHostActivity(), R.string.new_login_v6_input_valid_code);
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Sends step one (request an SMS code); the response goes to handleSendCodeResponse, which
     * hides the overlay and starts the countdown on success.
     */
    private void requestVerifyCode() {
    	INetResponse nr = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value) {
                handleSendCodeResponse(request, value);
            }
        };
        
        if (phoneEdit.getText() != null) {
            phoneNumber = phoneEdit.getText().toString().trim();
            // Types 1, 3 and 5 always pass a null flag; type 2 passes "1" only when changePhoneNum
            // is set. Other types send nothing.
            if (bindFromType == 1
                    || bindFromType == 3
                    || bindFromType == 5) {
            	ServiceProvider.bindPhoneStepOne(nr, phoneNumber, "", null);
            } else if (bindFromType == 2) {
                if (changePhoneNum) {
                    ServiceProvider.bindPhoneStepOne(nr, phoneNumber, "",
                            "1");
                } else {
                    ServiceProvider.bindPhoneStepOne(nr, phoneNumber, "",
                            null);
                }
            }
            showOverlay();
        }
    }

    /**
     * Finds the views and sets the per-type layout. It must run after bindFromType and
     * changePhoneNum are read in createContentView, since both steer it.
     */
    private void initViews() {
        RSA.init();
        nextButton = (Button) rootView.findViewById(R.id.button_next);
        sendCodeButton = (Button) rootView.findViewById(R.id.button_send_code);
        verifyCodeEdit = (EditText) rootView.findViewById(R.id.et_verify_code);
        phoneEdit = (EditTextWithClearButton) rootView.findViewById(R.id.et_phone_input);
        tipView = rootView.findViewById(R.id.layout_bottom);

        passwordEdit = (EditText) rootView.findViewById(R.id.et_password_input);
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordToggle = (ImageView) rootView.findViewById(R.id.btn_password);

        extraContainer = (FrameLayout) rootView.findViewById(R.id.layout_bottom_extra);
        bindingView = rootView.findViewById(R.id.layout_binding);

        extraContainer.setVisibility(View.GONE);
        bindingView.setVisibility(View.GONE);

        hintText = (TextView) rootView.findViewById(R.id.hint_text);
        // Types 1, 3 and 5 show the hint and "next"; type 2 shows the binding layout, hides the
        // bottom tip and uses "done", showing the hint only when binding rather than changing.
        if (bindFromType == 1
                || bindFromType == 3
                || bindFromType == 5) {
            hintText.setVisibility(View.VISIBLE);
            setTitle("绑定手机号");
            nextButton.setText("下一步");
        } else if (bindFromType == 2) {
            if (changePhoneNum) {
                setTitle("更换手机号");
            } else {
                setTitle("绑定手机号");
                hintText.setVisibility(View.VISIBLE);
            }
            bindingView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
            nextButton.setText("完成");
        }

        this.resetSendButton();
        this.bindListeners();
        // Starts the once-a-second tick. Before any code is sent, countdown only drops below zero
        // and the enabled button is left alone.
        handler.postDelayed(countdownTask, 1000);

        // Stays disabled until updateNextButton sees a long enough phone and code.
        nextButton.setEnabled(false);
    }
    
    /**
     * Also builds cancelClickListener, which createCenterView attaches to the "cancel" title for
     * types 1 and 3, so that listener exists only after initViews has run.
     */
    private void resetSendButton() {
    	cancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                RegisterFragmentManager.INSTANCE
                                .sendPendingActions(true);
            }
        };
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText("获取验证码");
        sendCodeButton.setPadding(paddingLeft, 0, paddingLeft, 0);
        codeCoolingDown = false;
    }

    /**
     * Shows the plain "sent" text and disables the button; the next tick turns 60 into 59 and
     * shows the seconds.
     */
    private void startCountdown() {
        showCountdownText();
        sendCodeButton.setEnabled(false);
        countdown = 60;
    }

    /**
     * Posts the same button restore that tickCountdown does when the countdown ends, putting the
     * button back in its enabled, ready-to-send state.
     */
    private void updateCountdownOnUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText("获取验证码");
                sendCodeButton.setPadding(paddingLeft, 0, paddingLeft, 0);
                codeCoolingDown = false;
            }
        });
    }

    private void scheduleCountdown() {
        handler.postDelayed(countdownTask, 1000);
    }

    /**
     * Trace after a send: countdown 60, then ticks show 59, 58 … 1; on the tick that reaches 0 the
     * button is still disabled, so it is re-enabled and codeCoolingDown cleared.
     */
    private void tickCountdown() {
        countdown -= 1;
        if (countdown > 0) {
            showCountdownText(countdown);
        } else if (!sendCodeButton.isEnabled()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setText("获取验证码");
                    sendCodeButton.setPadding(paddingLeft, 0, paddingLeft, 0);
                    codeCoolingDown = false;
                }
            });

        }
    }

    /**
     * Uses the phone field's window token, which hides the keyboard for the whole window whichever
     * field has focus.
     */
    private void hideKeyboard() {
        ((InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
    }

    /**
     * Logs a statistics event for types 1 and 3, then validates the code before calling
     * verifyPhoneCode.
     */
    private void submitVerifyCode() {
        if (bindFromType == 1) {
            // 统计事件
            OpLog.create("Zf").action("Cc").commit();
        }
        if (bindFromType == 3) {
            OpLog.create("Xb").action("Cc").commit();
        }
        verifyCode = verifyCodeEdit.getText().toString().trim();
        boolean ret = false;
        // The trimmed text is never null here, so the test rests on length and digits: "654321"
        // goes on, "65432" shows the invalid-code toast.
        if (verifyCode == null
                || verifyCode.length() != codeLength
                || !Methods.isAllDigits(verifyCode)) {
            Methods.showToastWithResStr(getHostActivity(), R.string.new_login_v6_input_valid_code);
        } else {
            ret = true;
        }
        if (ret) {
            verifyPhoneCode();
        }
    }

    /**
     * Enables next only when the phone has at least 11 characters and the trimmed code at least
     * codeLength; the password field does not enter the condition.
     */
    private void updateNextButton() {
        Editable editableText = phoneEdit.getText();
        Editable verifyText = verifyCodeEdit.getText();

        // Example: phone "13800000000" and code "123456" enable it; code "12345" keeps it
        // disabled.
        boolean isMatchCondition = editableText != null && !TextUtils.isEmpty(editableText.toString())
        && editableText.length() >= 11 && verifyText != null && !TextUtils.isEmpty(verifyText.toString())
        && verifyText.toString().trim().length() >= codeLength;
		if (isMatchCondition) {
			nextButton.setBackgroundResource(R.drawable.bg_button_green);
		} else {
			nextButton.setBackgroundResource(R.drawable.login_next_disable);
		}
		nextButton.setEnabled(isMatchCondition);
    }

    /**
     * Changes only the background, never the enabled state; the greyed look comes from cooling
     * down or from a phone shorter than 11 characters.
     */
    private void updateSendButton() {
        boolean isMatchCondition = codeCoolingDown
        		|| TextUtils.isEmpty(phoneEdit.getText())
                || phoneEdit.getText().length() < 11 ;
		if (isMatchCondition) {
			sendCodeButton.setBackgroundResource(R.drawable.login_next_disable);
		} else {
			sendCodeButton.setBackgroundResource(R.drawable.bg_button_green);
		}
		sendCodeButton.setPadding(paddingLeft, 0, paddingLeft, 0);
    }

    /**
     * Accepts exactly 11 trimmed characters, all digits, starting with '1': "13912345678" passes,
     * "23912345678" and "1391234567" show the format toast.
     */
    private boolean checkPhoneNumber() {
    	boolean ret = false;
        String phoneValue = phoneEdit.getText().toString().trim();
        if (phoneValue != null && phoneValue.length() == 11 && phoneValue.charAt(0) == '1'
                && Methods.isAllDigits(phoneValue)) {
            ret = true;
        } else {
            Methods.showToast("手机号应该为以“1”开头的11位数字", true);
        }
        return ret;
    }

    /**
     * Runs on the UI thread after step two succeeds; it records the number and code in the args
     * bundle first, so later readers of that bundle see them.
     */
    private void finishBinding() {
        argsBundle.putString("phone_number", phoneNumber);
        argsBundle.putString("verify_code", verifyCode);
        if (bindFromType == 1
                || bindFromType == 3
                || bindFromType == 5) {
            // The bind path needs a third server call; only a JsonObject reply without error hands
            // control back.
            ServiceProvider.finishBindPhone(new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue value) {
                    if (value instanceof JsonObject
                            && Methods.noError(request, (JsonObject) value)) {
                        notifyBindFinishedOnUi();
                    }
                }
            });
        } else if (bindFromType == 2) {
            // The settings path skips the server call and broadcasts the new number with
            // SET_PWD_ACTION, then hands control back at once.
            Intent intent = new Intent();
            intent.putExtra("phone_number", phoneNumber);
            intent.setAction(BindAccountFragment.SET_PWD_ACTION);
            getHostActivity().sendBroadcast(intent);
            RegisterFragmentManager.INSTANCE
                            .sendPendingActions(true);
        }
    }

    /**
     * Sends step two with the phone and the verifyCode set by submitVerifyCode; the overlay shown
     * here is hidden in handlePhoneCheckResponse.
     */
    private void verifyPhoneCode() {
    	INetResponse nr = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value) {
                handlePhoneCheckResponse(request, value);
            }
        };
        if (!TextUtils.isEmpty(phoneEdit.getText())) {
            phoneNumber = phoneEdit.getText().toString().trim();
            showOverlay();
            if (bindFromType == 1
                    || bindFromType == 3
                    || bindFromType == 5) {
            	ServiceProvider.bindPhoneStepTwo(nr, phoneNumber, verifyCode, null);
            } else if (bindFromType == 2) {
                if (changePhoneNum) {
                	ServiceProvider.bindPhoneStepTwo(nr, phoneNumber, verifyCode, "1");
                } else {
                	ServiceProvider.bindPhoneStepTwo(nr, phoneNumber, verifyCode, null);
                }
            }
        }
    }

    /**
     * Opens the fragment inside TerminalIAcitvity; the bundle is later read back from the host
     * intent under "the_fragment_args".
     */
    public static void start(Context context, Bundle bundle) {
        TerminalIAcitvity.launch(context, BindPhoneNumFragment.class, bundle);
    }

	@Override
	public final View createLeftView(Context context, ViewGroup nullViewGroup) {
		return null;
	}


	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reads the launch arguments before initViews, because initViews and the title views
		// depend on bindFromType and changePhoneNum.
		rootView = inflater.inflate(R.layout.activity_phone_number_bind, container, false);

        getHostActivity().getSharedPreferences("MY_PREF", 0);

        Intent intent = getHostActivity().getIntent();
        if (null != intent) {
            // The arguments come from the host activity's intent, so argsBundle stays null when
            // the activity was started without that extra.
            argsBundle = intent.getBundleExtra("the_fragment_args");
        }

        if (argsBundle != null) {
            bindFromType = argsBundle.getInt("bind_from_type", 0);
            changePhoneNum = argsBundle.getBoolean("change_phone_num", false);
            if (bindFromType == 5) {
                OpLog.create("Zc").action("Ka").commit();
            }
            taskStepType = arguments.getInt("task_step_type");
        }

        // Builds the views, the listeners and starts the countdown task.
        this.initViews();
        

        return rootView;
	}

	@Override
    public final void clear() {
    }

    @Override
    public final void onDestroy() {
        // Stops the self-reposting countdown task so that it no longer runs after the fragment is
        // destroyed.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

	@Override
	public final View createCenterView(Context context, ViewGroup rootView) {
		// Type 5 and type 2 use the base title view, types 1 and 3 a "cancel" text; for any other
		// type this returns null.
		if(bindFromType == 3) { 
			OpLog.create("Xb").action("Cb").commit();
		}
		if (bindFromType == 5) {
            titleActionView = super.createCenterView(context, rootView);
		} else if (bindFromType == 1
                || bindFromType == 3) {
            titleActionView = TitleBarUtils.createSelectorTitleText(context, "取消");
            titleActionView.setOnClickListener(cancelClickListener);
        } else if (bindFromType == 2) {
        	titleActionView = super.createCenterView(context, rootView);
        	titleActionView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					hideKeyboard();
					getHostActivity().finish();
				}
			});
        }
		return titleActionView;
	}
	
	/**
	 * For types 1, 3 and 5 the back key is consumed and hands control back as cancel does; type 2
	 * and others fall through to the base handling.
	 */
	@Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bindFromType == 1
                    || bindFromType == 3
                    || bindFromType == 5) {
                RegisterFragmentManager.INSTANCE
                                .sendPendingActions(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Hides the overlay first on every reply, then starts the countdown only when Methods.noError
	 * reports success.
	 */
	private void handleSendCodeResponse(INetRequest request,
			JsonValue response) {
		hideOverlay();

        if (response instanceof JsonObject) {
            final JsonObject json = (JsonObject) response;
            if (Methods.noError(request, json, false)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 请求成功后进行倒计时
                        startCountdown();
                    }
                });
            } else {
                if (Methods.isSessionError(json)) {
                    Methods.showToastByNetworkError();
                }
            }

            // The error fields are read whether or not the request succeeded; code 10012 shows the
            // server message here and, being nonzero, can reach the default toast below too.
            int error_code = (int) (json.getNum("error_code"));
            String errorMsg = json.getString("error_msg");
            if (error_code == 10012) {
                Methods.showToast(errorMsg, false);
            }
            // Codes 0, -97 and -99 and empty messages show nothing more; for example 10115 shows
            // the already-bound toast and 10126 the send-failed toast.
            if (error_code != 0 && error_code != -97 && error_code != -99) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    if (bindFromType == 1
                            || bindFromType == 3
                            || bindFromType == 2
                            || bindFromType == 5) {
                        switch (error_code) {
                            case 10007:
                            case 10115:
                            case 10116:
                                Methods.showToast("你输入的手机号已绑定示例网，换个手机号试试", true);
                                break;
                            case 10125:
                            case 10126:
                                Methods.showToast("发送验证码失败，请重试", true);
                                break;
                            default:
                                Methods.showToast(errorMsg, true);
                                break;
                        }
                    }
                }
            }
        }
	}

	/**
	 * Step-two reply: on success it hides the overlay and calls finishBinding on the UI thread; on
	 * error it shows the network toast for session errors.
	 */
	private void handlePhoneCheckResponse(INetRequest request, JsonValue response){
		if (response instanceof JsonObject) {
            JsonObject json = (JsonObject) response;
            // The overlay is hidden here on success and on any error.
            if (Methods.noError(request, json)) {
                // 请求成功，进入下一步
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideOverlay();
                        finishBinding();
                    }
                });
            } else {
                if (Methods.isSessionError(json)) {
                    Methods.showToastByNetworkError();
                }
                hideOverlay();
            }
        }
	}

	/**
	 * Maps a send-code error to a toast the same way as the switch inside handleSendCodeResponse:
	 * 10007, 10115 and 10116 mean already bound, 10125 and 10126 mean send failed, anything else
	 * shows errorMsg.
	 */
	private void showSendCodeError(String errorMsg, int error_code) {
		if (bindFromType == 1
				|| bindFromType == 3
				|| bindFromType == 2
				|| bindFromType == 5) {
			switch (error_code) {
				case 10007:
				case 10115:
				case 10116:
					Methods.showToast("你输入的手机号已绑定示例网，换个手机号试试",
							true);
					break;
				case 10125:
				case 10126:
					Methods.showToast("发送验证码失败，请重试", true);
					break;
				default:
					Methods.showToast(errorMsg, true);
					break;
			}
		}
	}

	/**
	 * Called with no argument by startCountdown and with the remaining seconds by each tick; it
	 * also sets codeCoolingDown, which greys the send button.
	 */
	private void showCountdownText(int ... args) {
		// 如果已被销毁，则不处理
		if (getHostActivity() != null) {
			codeCoolingDown = true;    
			sendCodeButton.setBackgroundResource(R.drawable.login_next_disable);
			//显示验证码发送的时间
			String _text = "已发送";
			// A missing or non-positive value leaves the plain "sent" text; for example 42 gives
			// "sent" followed by 42 and the seconds unit.
			if (args.length > 0) {
				int countdownSeconds = args[0];
				if (countdownSeconds > 0) {
					_text = "已发送" + countdownSeconds + "秒";
				}
			}
			sendCodeButton.setText(_text);
			sendCodeButton.setPadding(paddingLeft, 0, paddingLeft, 0);
		}
	}

}
