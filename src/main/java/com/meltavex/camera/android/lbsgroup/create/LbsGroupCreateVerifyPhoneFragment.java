/*
 * A screen that confirms a phone number with an SMS code. It shows the number partly masked and
 * runs a 60-second resend countdown. It also listens for incoming SMS so it can fill in the code
 * and submit it automatically. onCreateView calls initViews. initViews reads the number from the
 * arguments, disables the resend button, starts a one-second self-reposting tick and registers the
 * SMS receiver. A resend goes through requestVerifyCode, and handleResendVerifyCodeReturn restarts
 * the countdown when the server returns result 1. A submit goes through isCodeValid, which stores
 * verifyCode, and then bindMobileNumber, which opens the qualify screen on success. onDestroyView
 * stops the tick and unregisters the receiver.
 */
package com.meltavex.camera.android.lbsgroup.create;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.loginfree.register.LoginStatusHelper;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.Md5;
import com.meltavex.camera.utils.RSA;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

public class LbsGroupCreateVerifyPhoneFragment extends BaseFragment {
    private static String registerPhoneKey = "register_phone";
    private static String phoneNumberArgName = "input_phone_phone_number_arg_name";
    /**
     * Prepended to the bare argument number only to build the masked hint text.
     */
    private static String countryCode = "+86";
    /**
     * Compared with the sender of an incoming SMS after a "+86" prefix has been cut off; only
     * messages from this sender are parsed for a code.
     */
    private static String SMS_SENDER_NUMBER = "106900000000";
    private static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
    private static final int COUNTDOWN_SECONDS = 60;
    private static int retryCount = 1;
    /**
     * Static, so it is shared by every instance; loginAfterRegister sets it and clears it to null
     * unless the RSA path succeeded.
     */
    static String randomKey;
    /**
     * 声明Activity
     */
    Activity mActivity;

    private View rootView;

    /**
     * 完成按钮
     */
    private Button submitButton;

    /**
     * 获取验证码按钮
     */
    Button getCodeButton;

    /**
     * 输入的code
     */
    EditText codeInput;

    private TextView phoneHint;

    /**
     * 手机号
     */
    String phoneNumber;

    /**
     * 剩余的可重发验证码的时间
     */
    int countdown;

    /**
     * Created with the fragment, so countdownTask runs on the thread that constructed it.
     */
    final Handler handler = new Handler();
    // 倒计时定时器
    private final Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            tickCountdown();
            // Reposts itself every second with no end condition; only handler.removeCallbacks in
            // onDestroyView stops the loop, so ticks continue after the countdown reaches zero.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 验证码
     */
    String verifyCode;

    /**
     * 短信接收器是否已注册
     */
    private boolean smsReceiverRegistered;

    /**
     * 短信接收器
     */
    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            handleSmsReceived(intent);
        }
    };
    
    /**
     * 注册后登录的回调
     */
    final LoginStatusListener loginListener = new LoginStatusListener() {

        @Override
        public final void onLoginFinished() {
            handleLoginSuccess();
        }

        @Override
        public final void onLoginInfo(final long code, final String msg, final String subcode) {
            // Login failure does not retry; it only logs the global user id and name and shows the
            // server message.
            Methods.logTrace(this, "onLoginFailed", " Login failed after register, uid: " + Variables.user_id
                    + ", username: " + Variables.user_name);

            Methods.showToast(msg, false);
        }

        @Override
        public final void onLoginResponse(final INetRequest req, final JsonValue result) {

        }

    };

    /**
     * 绑定click事件
     */
    private void bindClickListeners() {
        // Attaches the same two listeners that initViews attaches directly.
        getCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestVerifyCode();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                verifyAndProceed();
            }
        });
    }

    /**
     * 登录成功后保存手机号
     */
    private void handleLoginSuccess() {
        // Keeps the number both in the process-wide Variables and in shared preferences under
        // register_phone.
        Variables.phoneNumber = this.phoneNumber;
        SharedPrefHelper.putString2(registerPhoneKey, this.phoneNumber);

        Methods.logTrace(this,
                "onLoginSuccess", " Login success after register, uid: " + Variables.user_id + ", username: "
                        + Variables.user_name);

    }

    /**
     * 跳转到资格认证界面
     */
    private void openQualifyFragment() {
        // Uses mActivity, captured in onCreateView, as the launching context.
        TerminalIAcitvity.launch(mActivity, LbsGroupCreateQualifyFragment.class, null);
    }

    /**
     * 判断用户所输入的验证码是否合法
     * 
     * @return true表示code合法
     */
    private boolean isCodeValid() {
        boolean valid = false;
        // Stores the trimmed text in verifyCode as a side effect; bindMobileNumber and
        // loginAfterRegister read that field, so this check must run first. For example, "12345"
        // passes, while "1234a" and "123456" show the invalid-code toast.
        verifyCode = codeInput.getText().toString().trim();
        if (verifyCode != null && verifyCode.length() == 5 && Methods.isAllDigits(verifyCode)) {
            valid = true;
        } else {
            Methods.showToastWithResStr(R.string.invalid_verify_code);
        }
        return valid;
    }

    /**
     * 获取验证码
     */
    private void requestVerifyCode() {

        final INetResponse iNetResponse = new INetResponse() {

            @Override
            public void response(final INetRequest request, final JsonValue response) {
                handleResendVerifyCodeReturn(request, response);
            }
        };
        String mobileNum = phoneNumber;
        // The response goes to handleResendVerifyCodeReturn, which restarts the countdown only on
        // a successful reply.
        ServiceProvider.getVerifyCode(mobileNum, iNetResponse, false);

    }

    /**
     * 注册短信接收器
     */
    private void registerSmsReceiver() {
        final IntentFilter fi = new IntentFilter(SMS_RECEIVED_ACTION);
        // Registered on the host activity, so it must be unregistered on that same activity; the
        // flag set next guards against a second unregister, which Android rejects with an
        // exception.
        getHostActivity().registerReceiver(smsReceiver, fi);
        smsReceiverRegistered = true;
    }

    /**
     * 解除短信接收器
     */
    final void unregisterSmsReceiver() {
        if (smsReceiverRegistered) {
            getHostActivity().unregisterReceiver(smsReceiver);
            smsReceiverRegistered = false;
        }
    }

    /**
     * 初始化view并获得参数
     */
    private void initViews() {
        // RSA is initialised each time the views are created, before any login path asks RSA for a
        // random key.
        RSA.init();

        submitButton = (Button) rootView.findViewById(R.id.submit_button);
        getCodeButton = (Button) rootView.findViewById(R.id.lbs_group_get_code_button);
        codeInput = (EditText) rootView.findViewById(R.id.code_input);
        phoneHint = (TextView) rootView.findViewById(R.id.phone_number_hint);

        // 获取参数
        phoneNumber = (String) arguments.get(phoneNumberArgName);

        // 显示遮蔽后的手机号
        String mobileNo = countryCode + phoneNumber;
        // For example, "+8612345678901" has last index 13, so indices 9 to 12 are masked and the
        // hint reads "+86123456****1".
        phoneHint.setText(maskPhoneNumber(mobileNo));

        // 开始计时
        startCountdown();

        getCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestVerifyCode();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                verifyAndProceed();
            }
        });

        // 启动计时任务
        handler.postDelayed(countdownTask, 1000);

        // 注册短信接收器
        registerSmsReceiver();
    }


    /**
     * 刷新数据
     */
    private void refreshPhoneNumber() {
        // Re-reads the same argument and restarts the countdown, but posts no tick; it depends on
        // countdownTask already looping.
        phoneNumber = (String) arguments.get(phoneNumberArgName);

        // 显示遮蔽后的手机号
        String mobileNo = countryCode + phoneNumber;
        phoneHint.setText(maskPhoneNumber(mobileNo));

        // 开始计时
        startCountdown();
    }

    /**
     * 开始倒计时,单位秒
     */
    final void startCountdown() {
        // Posts nothing itself; it resets the value that the running countdownTask decrements, so
        // calling it during a countdown restarts the display from 60.
        updateCodeButton();
        getCodeButton.setEnabled(false);
        countdown = COUNTDOWN_SECONDS;
    }

    /**
     * 恢复获取验证码按钮
     */
    private void resetCodeButton() {
        updateCodeButton();
        getCodeButton.setEnabled(true);
    }

    /**
     * 启动倒计时任务
     */
    private void scheduleCountdown() {
        // Posting while countdownTask is already queued would put a second copy in the loop and
        // double the tick rate.
        handler.postDelayed(countdownTask, 1000);
    }

    /**
     * 显示倒计时
     */
    private void tickCountdown() {
        // Starting from 60, ticks 1 to 59 show "(59)" down to "(1)", and tick 60 reaches 0 and
        // re-enables the button. Later ticks drive countdown negative but change nothing, because
        // the button is already enabled.
        countdown--;
        if (countdown > 0) {
            updateCodeButton(countdown);
        } else if (!getCodeButton.isEnabled()) {
            updateCodeButton();
            getCodeButton.setEnabled(true);
        }
    }

    /**
     * 提交验证码
     */
    private void verifyAndProceed() {
        if (isCodeValid()) {
            // Runs only after isCodeValid has stored a well-formed five-digit verifyCode.
            bindMobileNumber();
        }
    }

    /**
     * 绑定手机号码
     */
    private void bindMobileNumber() {
        final INetResponse iNetResponse = new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue response) {
                // A non-object reply or one that Methods.noError rejects ends the flow here, and
                // the screen stays put.
                if (!(response instanceof JsonObject)
                        || !Methods.noError(request, (JsonObject) response)) {
                    return;
                }
                // Navigation is posted to the application handler so the launch runs there rather
                // than on the thread that delivered the response.
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // 跳转至资格审核页
                        openQualifyFragment();
                    }
                });
            }
        };
        final boolean fromRegister = false;
        ServiceProvider.bindMobile(iNetResponse, verifyCode, fromRegister);
    }

    private void handleGetVerifyCodeReturn(final INetRequest request, final JsonValue response) {
        if (response instanceof JsonObject) {
            final JsonObject json = (JsonObject) response;
            Methods.logTrace(this, "onGetVerifyCodeReturn", "web service return");
            if (Methods.noError(request, json)) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Status 0 means registration succeeded and the reply carries the password
                        // used for login; any other status shows the server msg, or a generic
                        // failure string when msg is empty.
                        if (json.getNum("status") == 0) {
                            // 注册成功
                            Methods.logTrace(this,
                                    "onPostRegisterReturn", " 注册成功, 接下来进行登录");
                            String password = json.getString("password");
                            loginAfterRegister(password);
                        } else {
                            // 注册失败
                            Methods.logTrace(this,
                                    "onPostRegisterReturn", " 注册失败, 服务器返回：" + json.toString());
                            String msg = json.getString("msg");
                            if (TextUtils.isEmpty(msg)) {
                                Methods.showToastWithResStr(R.string.request_failed);
                            } else {
                                Methods.showToast(msg, false);
                            }
                        }
                    }
                });
            } else if (Methods.isSessionError(json)) {
                Methods.showToastByNetworkError();
            }
        }
    }

    private void handleResendVerifyCodeReturn(final INetRequest request, final JsonValue response) {
        if (response instanceof JsonObject) {
            final JsonObject json = (JsonObject) response;
            Methods.logTrace(this, "onResendVerifyCodeReturn", "web service return: " + json.toJsonString());
            if (Methods.noError(request, json)) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Only result 1 restarts the countdown; any other value leaves the button
                        // as it is.
                        if (json.getNum("result") == 1) {
                            startCountdown();
                        }
                    }
                });
            } else if (Methods.isSessionError(json)) {
                Methods.showToastByNetworkError();
            }
        }
    }

    /**
     * 遮蔽手机号
     */
    private static String maskPhoneNumber(String phoneNumber) {
        // This holds the index of the last character, which always stays visible. Up to four
        // characters before it become '*', with the start clamped to 0. Strings of two characters
        // or fewer come back unchanged, and for example "+861" becomes "***1".
        int length = phoneNumber.length() - 1;
        if (length > 1) {
            char[] numberChars = phoneNumber.toCharArray();
            int begin = length - 4;
            begin = begin < 0 ? 0 : begin;
            for (int i = begin; i < length; i++) {
                numberChars[i] = '*';
            }

            phoneNumber = String.valueOf(numberChars);
        }
        return phoneNumber;
    }

    /**
     * 注册成功后的登录
     */
    private void loginAfterRegister(final String password) {
        // The phone number serves as the account name in the global login state.
        Variables.userEmail = phoneNumber;
        randomKey = RSA.getRandomKey();
        // RSA is used when a random key is available and MD5 otherwise, and RSA.flag records which
        // one: 1 for RSA, 2 for MD5. If encryption throws, the exception is only printed, and
        // sessionId and flag keep their earlier values.
        if (randomKey != null) {
            // RSA加密方式
            try {
                Variables.sessionId = RSA.encrypt(password);
                RSA.flag = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // MD5加密方式
            Variables.sessionId = Md5.toMD5(password);
            RSA.flag = 2;
        }
        
        LoginStatusHelper.setLoginVerifyCode(password);

        // 账号和密码都不为空时才登录
        if (Variables.userEmail != null && Variables.userEmail.length() > 0 && Variables.sessionId != null
                && Variables.sessionId.length() > 0) {
            // 非RSA方式不传randomKey
            if (RSA.flag != 1) {
                // The key is sent only with RSA-encrypted credentials, so any other flag sends
                // null.
                randomKey = null;
            }
            // The result comes back through loginListener; handleLoginSuccess then saves the
            // number.
            ServiceProvider.loginWithVerifyCode(Variables.userEmail, Variables.sessionId, 1, verifyCode, randomKey,
                    getHostActivity(), loginListener);
        }
    }

    /**
     * 更新获取验证码按钮的文字
     * 
     * @param seconds
     *            剩余秒数
     */
    private void updateCodeButton(final int... seconds) {
        // The host activity is null when the fragment is detached; the button text is then left as
        // it is.
        Activity activity = getHostActivity();
        if (activity != null) {
            String buttonText = activity.getString(R.string.resend_verify_code);
            // The varargs make the seconds optional: with no argument or a non-positive value the
            // text is the plain label, and with 42 it becomes "label(42)".
            if (seconds.length > 0 && seconds[0] > 0) {
                buttonText += "(" + seconds[0] + ")";
            }

            getCodeButton.setText(buttonText);
        }
    }

    /**
     * 处理接收到的短信
     */
    private void handleSmsReceived(Intent intent) {
        // onReceive forwards every broadcast the receiver gets; only SMS_RECEIVED is handled.
        if (intent.getAction().equals(SMS_RECEIVED_ACTION)) {
            // 接收由SMS传过来的数据
            Bundle bundle = intent.getExtras();
            // 判断是否有数据
            if (bundle != null) {
                // 通过pdus可以获得接收到的所有短信消息
                Object[] pdus = (Object[]) bundle.get("pdus");
                // 构建短信对象array, 并依据收到的对象长度来创建array的大小
                SmsMessage mesages[] = new SmsMessage[pdus.length];

                final StringBuilder sb = new StringBuilder();
                StringBuilder senderBuilder = new StringBuilder();
                for (int i = 0; i < pdus.length; i++) {
                    mesages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                }
                // All parts' bodies are joined in order, while the sender is taken from the first
                // part only.
                for (SmsMessage message : mesages) {
                    sb.append(message.getDisplayMessageBody());
                    if (senderBuilder.length() == 0) {
                        senderBuilder.append(message.getDisplayOriginatingAddress());
                    }
                }
                String str = sb.toString();
                String sender = senderBuilder.toString();
                // Drops the first three characters whenever "+86" appears anywhere in the sender,
                // so the comparison below works on a bare local number.
                if (sender.contains("+86")) {
                    sender = sender.substring(3);
                }
                Methods.logTrace(this,
                        "onSmsReceived", sender);

                if (SMS_SENDER_NUMBER.equals(sender)) {
                    // 解析识别码
                    final StringBuilder numberBuilder = new StringBuilder();
                    char[] chars = str.toCharArray();
                    // Keeps every digit in the body, in order; for example, "Your code is 12345"
                    // gives "12345".
                    for (char c : chars) {
                        if (Character.isDigit(c)) {
                            numberBuilder.append(c);
                        }
                    }

                    // 将它显示到验证码输入框
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // 显示识别码
                            codeInput.setText(numberBuilder.toString());
                            // 取消短信接收器的注册
                            unregisterSmsReceiver();

                            // 直接走下面流程
                            verifyAndProceed();
                        }
                    });

                    // Shows the full message body, not just the extracted digits.
                    Methods.showToast(str, false);
                }
            }
        }
    }

    @Override
    public final String getTitleText() {
        return "验证手机号";
    }

    @Override
    public final void clear() {

    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Captured before initViews so later navigation has a context to launch from.
        mActivity = getHostActivity();
        rootView = inflater.inflate(R.layout.fragment_input_code_layout, container, false);
        // 初始化界面
        initViews();

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        // 停止倒计时任务
        handler.removeCallbacks(countdownTask);
        // 取消短信接收器的注册
        unregisterSmsReceiver();

        super.onDestroyView();
    }

}
