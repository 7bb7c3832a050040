/*
 * Drives a phone sign-up or phone-binding screen: the user enters an 11-digit number, asks for an
 * SMS code, then types the code and a password and submits. The fromType argument picks the layout
 * variant, the code length (6 for types 5 and 6, otherwise 5) and the submit path. Sign-up runs
 * requestCode, sendRegisterRequest, onRegisterSuccess and then doLogin; binding runs
 * submitRegisterCode, onLoginResponse, requestSetPassword and then loginWithPassword. A
 * Handler-driven 60-second countdown blocks new code requests, and two broadcast receivers close
 * the screen on outside events. Phone, session value and RSA key pass between steps through fields
 * and static globals.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.login.LoginFromQuickRegisterFragment;
import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.loginfree.register.LoginStatusHelper;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.MultiProcessSettingManager;
import com.meltavex.camera.android.loginB.LoginBSetRenrenAccountTask;
import com.meltavex.camera.android.loginB.LoginBSetRenrenAccountTask$ILoginBSetRenrenAccountTask;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.statisticsLog.OpLogItem$Builder;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.ShareCommandUtils;
import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.EditTextWithClearButton;
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.Md5;
import com.meltavex.camera.utils.RSA;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

public class InputPhoneFragmentLogB
  extends BaseRegisterFragment
  implements TextWatcher, View.OnClickListener
{
  /**
   * Created in registerReceivers; on the login-success broadcast it hides the overlay and exits as
   * logged in.
   */
  private BroadcastReceiver thirdPartyReceiver;
  private TextView quickRegisterLink;
  private ViewStub thirdPartyStub;
  /**
   * Id of the last view passed to onClick, read afterwards by reportThirdPartyClick.
   */
  private int clickedViewId;
  EditTextWithClearButton phoneInput;
  EditText passwordInput;
  ImageView showPasswordButton;
  private EditText verifyCodeInput;
  private Button nextButton;
  Button getCodeButton;
  /**
   * True from the first countdown display until stopCountdown; while set, updateGetCodeButton
   * keeps the disabled background whatever the phone field holds.
   */
  boolean countingDown;
  private TextView bottomHint;
  private TextView thirdPartyHint;
  private BroadcastReceiver registerReceiver;
  /**
   * Kept only when no arguments exist; when arguments exist without from_type, createContentView
   * uses 1 instead.
   */
  int fromType = 3;
  /**
   * Stored as 0 or 1 rather than a boolean because it goes as an int to register and into the
   * third-party intent.
   */
  int isVisitor = 0;
  boolean isThirdPartyEntry;
  /**
   * Read from arguments with a default of true, so only an explicit false stops exit paths from
   * entering the desktop.
   */
  boolean showDesktopAfterLogin;
  boolean isFirstShow = true;
  private View rootView;
  /**
   * Horizontal padding reapplied after each background swap on the get-code button, so the button
   * text keeps its inset.
   */
  int paddingLeft = Methods.dpToPx(8);
  private int pendingLeft;
  private int pendingTop;
  int paddingTop = Methods.dpToPx(3);
  private int retryCount;
  /**
   * Runs the countdown ticks; onDestroy clears every callback on it so no tick touches views after
   * the fragment is gone.
   */
  final Handler handler = new Handler();
  
  /**
   * Set to 60 by startCountdown and lowered by one per tick; ticks stop reposting once it reaches
   * 0 or less.
   */
  int countdownSeconds;
  
  /**
   * Resets to disabled first and enables only when all three fields pass. The phone length uses
   * raw text, while the code and password are trimmed. Example with fromType 3: code "12345" and
   * password "abcdefgh" enable the button, but a code of "123456" keeps it disabled because 5
   * digits are required.
   */
  final void updateSubmitButton()
  {
    this.nextButton.setBackgroundResource(2130837794);
    this.nextButton.setEnabled(false);
    if ((!TextUtils.isEmpty(this.phoneInput.getText())) && (this.phoneInput.getText().length() == 11) && (!TextUtils.isEmpty(this.verifyCodeInput.getText())) && (this.verifyCodeInput.getText().toString().trim().length() == (((this.fromType == 5) || (this.fromType == 6)) ? 6 : 5)) && (!TextUtils.isEmpty(this.passwordInput.getText())) && (this.passwordInput.getText().toString().trim().length() >= 8))
    {
      this.nextButton.setBackgroundResource(2130837774);
      this.nextButton.setEnabled(true);
    }
  }
  
  /**
   * Changes only the look; the button's enabled state is controlled by startCountdown and
   * stopCountdown.
   */
  private void updateGetCodeButton()
  {
    if ((this.countingDown) || (TextUtils.isEmpty(this.phoneInput.getText())) || (this.phoneInput.getText().length() < 11)) {
      this.getCodeButton.setBackgroundResource(2130837794);
    } else {
      this.getCodeButton.setBackgroundResource(2130837774);
    }
    this.getCodeButton.setPadding(this.paddingLeft, 0, this.paddingLeft, 0);
  }
  
  /**
   * Needs exactly 11 trimmed characters, all digits, starting with '1'. For example, "13800000000"
   * passes and "23800000000" fails on the first digit; any failure shows the format toast and
   * returns false.
   */
  private boolean validatePhoneNumber()
  {
    boolean bool = true;
    String str = this.phoneInput.getText().toString().trim();
    if ((str == null) || (str.length() != 11) || (str.charAt(0) != '1') || (!Methods.isAllDigits(str)))
    {
      Methods.showToast("手机号应该为以\"1\"开头的11位数字", true);
      bool = false;
    }
    return bool;
  }
  
  /**
   * Stores the trimmed number in phoneNumber, which later steps reuse. The reply goes to
   * onPhoneResponse, which hides the overlay and starts the countdown on success.
   */
  private void requestVerifyCode()
  {
    INetResponse response = new INetResponse()
    {
      public void response(INetRequest request, JsonValue jsonValue)
      {
        InputPhoneFragmentLogB.this.onPhoneResponse(request, jsonValue);
      }
    };
    if (this.phoneInput.getText() != null)
    {
      this.phoneNumber = this.phoneInput.getText().toString().trim();
      ServiceProvider.getRegisterVerifyCode(this.phoneNumber, response, false);
      showOverlay();
    }
  }
  
  /**
   * First step of the sign-up chain; verifyCode must already hold the value set by
   * validateCodeLength. The overlay stays up through the register request on success.
   */
  private void requestCode()
  {
    INetResponse response = new INetResponse()
    {
      public void response(INetRequest request, JsonValue jsonValue)
      {
        // a verified code moves on to the actual registration
        if ((jsonValue instanceof JsonObject) && (Methods.noError(request, (JsonObject)jsonValue))) {
          InputPhoneFragmentLogB.this.sendRegisterRequest();
        } else {
          InputPhoneFragmentLogB.this.hideOverlay();
        }
      }
    };
    if (!TextUtils.isEmpty(this.phoneInput.getText()))
    {
      this.phoneNumber = this.phoneInput.getText().toString().trim();
      showOverlay();
      ServiceProvider.checkVerifyCode(this.phoneNumber, this.verifyCode, response);
    }
  }
  
  /**
   * With a random RSA key, the password is encrypted and RSA.flag becomes 1; without one, the MD5
   * hash is sent and the flag becomes 2. The key goes to login only while the flag is 1. The login
   * uses type 1 with the SMS code and loginListener. If the email or session global is empty, the
   * overlay is hidden and no login is sent.
   */
  private void doLogin(String password)
  {
    Variables.userEmail = this.phoneNumber;
    rsaKey = RSA.getRandomKey();
    if (rsaKey != null) {
      try
      {
        Variables.sessionId = RSA.encrypt(password);
        RSA.flag = 1;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    } else {
      Variables.sessionId = Md5.toMD5(password);
      RSA.flag = 2;
    }
    LoginStatusHelper.setLoginVerifyCode(password);
    if ((Variables.userEmail != null) && (Variables.userEmail.length() > 0) && (Variables.sessionId != null) && (Variables.sessionId.length() > 0))
    {
      if (RSA.flag != 1) {
        rsaKey = null;
      }
      ServiceProvider.login(Variables.userEmail, Variables.sessionId, 1, this.verifyCode, rsaKey, getHostActivity(), this.loginListener);
    }
    else
    {
      hideOverlay();
    }
  }
  
  /**
   * Static, so doLogin, sendRegisterRequest and loginWithPassword all overwrite the same key on
   * each call.
   */
  static String rsaKey = null;
  /**
   * Only onLoginInfo hides the overlay; onLoginFinished leaves it up while the account task runs
   * and the exit logic runs.
   */
  final LoginStatusListener loginListener = new LoginStatusListener()
  {
    public final void onLoginInfo(long errorCode, String errorMsg, String url)
    {
      InputPhoneFragmentLogB.this.hideOverlay();
    }
    
    public final void onLoginResponse(INetRequest request, JsonValue response)
    {
    }
    
    public final void onLoginFinished()
    {
      // as the account manager's logins do: the account is kept and logged in before the next screen
      new LoginBSetRenrenAccountTask(InputPhoneFragmentLogB.this.getHostActivity(), new LoginBSetRenrenAccountTask$ILoginBSetRenrenAccountTask()
      {
        public final void onLoginSetComplete()
        {
          // Chooses between the guide, the desktop or finishing, in the order set in
          // exitWithResult.
          InputPhoneFragmentLogB.this.exitWithResult(true);
        }
      }).execute(new Void[0]);
    }
  };
  /**
   * Filled by validateCodeLength even when validation fails.
   */
  String verifyCode;
  /**
   * Set by each request method from the trimmed phone field and reused by later steps and by
   * onRegisterSuccess.
   */
  String phoneNumber;
  /**
   * Set by validatePassword before its length check, so a rejected entry can still sit here.
   */
  String password;
  
  /**
   * Sends the password with 0 after a successful bind. Success goes on to loginWithPassword; any
   * failure only hides the overlay.
   */
  private void requestSetPassword()
  {
    ServiceProvider.setPassword(new INetResponse()
    {
      public void response(INetRequest request, JsonValue jsonValue)
      {
        if ((jsonValue instanceof JsonObject) && (Methods.noError(request, (JsonObject)jsonValue))) {
          InputPhoneFragmentLogB.this.loginWithPassword();
        } else {
          InputPhoneFragmentLogB.this.hideOverlay();
        }
      }
    }, this.password, 0);
  }
  
  /**
   * Variables.currentPageIndex 1 opens the name-card page with this fromType; any other index
   * opens the add-friend invite page with 5.
   */
  private void gotoAddFriend()
  {
    if (Variables.currentPageIndex == 1) {
      NameCardFragment.start(getHostActivity(), this.fromType, true);
    } else {
      RegisterAddFriend.openFromInvite(getHostActivity(), 5, true);
    }
  }
  
  /**
   * Requests a binding code for the trimmed number with an empty second argument. It shares
   * onPhoneResponse with requestVerifyCode, so the countdown and error toasts behave the same in
   * binding mode.
   */
  private void checkPhoneRegistered()
  {
    INetResponse response = new INetResponse()
    {
      public void response(INetRequest request, JsonValue jsonValue)
      {
        InputPhoneFragmentLogB.this.onPhoneResponse(request, jsonValue);
      }
    };
    if (this.phoneInput.getText() != null)
    {
      this.phoneNumber = this.phoneInput.getText().toString().trim();
      ServiceProvider.getBindVerifyCode(response, this.phoneNumber, "", null);
      showOverlay();
    }
  }
  
  /**
   * Same steps as exitWithResult(false): since openAddFriend is false, the openid callback only
   * hides the overlay, and the host finishes without waiting for it.
   */
  private void closeAndExit()
  {
    Methods.log("goToWhereByType");
    goToNextPage(false);
    getHostActivity().finish();
  }
  
  /**
   * Each null check guards one step from clipboard to first item to text, so an empty or non-text
   * clip logs nothing. A share command is decrypted and split into a first field and extra fields.
   * Only a non-empty first field is logged, for example "42" gives the extra
   * "{isLogin:0,playerId:42}".
   */
  private void reportClipboardShare()
  {
    ClipboardManager clipboard = (ClipboardManager)getHostActivity().getSystemService("clipboard");
    if ((clipboard.hasPrimaryClip()) && (clipboard.getPrimaryClip() != null) && (clipboard.getPrimaryClip().getItemAt(0) != null) && (clipboard.getPrimaryClip().getItemAt(0).getText() != null))
    {
      String clipText = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
      if (ShareCommandUtils.isShareCommand(clipText))
      {
        String command = ShareCommandUtils.decryptCommand(clipText);
        String playerId = ShareCommandUtils.extractFirstField(command);
        String extraFields = ShareCommandUtils.extractExtraFields(command);
        if (!TextUtils.isEmpty(playerId))
        {
          OpLogItem$Builder opLog = OpLog.create("Xl").setSecondKey("Aa").setThirdKey(extraFields);
          StringBuilder builder = new StringBuilder("{isLogin:0,playerId:");
          builder.append(playerId);
          builder.append("}");
          opLog.setExtra(builder.toString()).submit();
        }
      }
    }
  }
  
  /**
   * Both receivers are registered as not exported, so only broadcasts from inside the app reach
   * them. They must stay paired with unregisterReceivers in onDestroy.
   */
  private void registerReceivers()
  {
    IntentFilter finishFilter = new IntentFilter();
    finishFilter.addAction("register_from_third_publisher");
    this.registerReceiver = new BroadcastReceiver()
    {
      // The host check matters because the broadcast can arrive after the fragment has been
      // detached.
      public void onReceive(Context context, Intent intent)
      {
        if (InputPhoneFragmentLogB.this.getHostActivity() != null) {
          InputPhoneFragmentLogB.this.getHostActivity().finish();
        }
      }
    };
    getHostActivity().registerReceiver(this.registerReceiver, finishFilter, Context.RECEIVER_NOT_EXPORTED);
    IntentFilter loginSuccessFilter = new IntentFilter();
    loginSuccessFilter.addAction("com.meltavex.camera.android.wxapi.SHAREUGC_LOGIN_SUCCESS_ACTION");
    this.thirdPartyReceiver = new BroadcastReceiver()
    {
      public void onReceive(Context context, Intent intent)
      {
        InputPhoneFragmentLogB.this.hideOverlay();
        InputPhoneFragmentLogB.this.exitWithResult(true);
      }
    };
    getHostActivity().registerReceiver(this.thirdPartyReceiver, loginSuccessFilter, Context.RECEIVER_NOT_EXPORTED);
  }
  
  /**
   * The null checks let this run when receivers were never registered or the host is already gone.
   */
  private void unregisterReceivers()
  {
    if ((this.registerReceiver != null) && (getHostActivity() != null)) {
      getHostActivity().unregisterReceiver(this.registerReceiver);
    }
    if ((this.thirdPartyReceiver != null) && (getHostActivity() != null)) {
      getHostActivity().unregisterReceiver(this.thirdPartyReceiver);
    }
  }
  
  /**
   * Clears the email and session globals so phone-login values do not carry into the third-party
   * flow. The overlay stays up until the success receiver fires or onResume hides it. The WeChat
   * icon passes 2, QQ passes 1 and Weibo passes 3; is_from_publisher is true only for fromType 4.
   */
  private void startThirdPartyLogin(int loginType)
  {
    showOverlay();
    getHostActivity().sendBroadcast(new Intent(WelcomeActivity.CANCEL_WELCOME_ACTION));
    Variables.userEmail = "";
    Variables.sessionId = "";
    Intent intent = new Intent(VarComponent.getFallbackActivity(), WXEntryActivity.class);
    intent.putExtra("is_third_login", true);
    intent.putExtra("login_type", loginType);
    intent.putExtra("is_from_visitor", this.isVisitor);
    intent.putExtra("is_from_publisher", this.fromType == 4);
    VarComponent.getFallbackActivity().startActivity(intent);
  }
  
  /**
   * The logged-in branch checks the guide first, then showDesktopAfterLogin, then plain finish.
   * The other branch finishes at once, while the openid request still completes in the background.
   */
  private void exitWithResult(boolean loggedIn)
  {
    if (loggedIn)
    {
      if (SettingManager.getInstance().needShowGuide()) {
        goToNextPage(true);
      } else if (this.showDesktopAfterLogin) {
        enterDesktopDefault();
      } else {
        getHostActivity().finish();
      }
    }
    else
    {
      Methods.log("goToWhereByType");
      goToNextPage(false);
      getHostActivity().finish();
    }
  }
  
  /**
   * The overlay is hidden only in onSuccess, so a failed openid request leaves it up until
   * onResume. openAddFriend is final so the anonymous callback can capture it.
   */
  final void goToNextPage(final boolean openAddFriend)
  {
    ServiceProvider.requestOpenid(false, new ServiceProvider.OpenidCallback()
    {
      public void onOpenidHashCodeReady(String openidHashCode) {}
      
      public void onSuccess()
      {
        InputPhoneFragmentLogB.this.hideOverlay();
        if (openAddFriend) {
          InputPhoneFragmentLogB.this.gotoAddFriend();
        }
      }
    });
  }
  
  /**
   * Any view attached to the window gives the token; the phone field is used because it always
   * exists after bindViews.
   */
  final void hideKeyboard()
  {
    ((InputMethodManager)getHostActivity().getSystemService("input_method")).hideSoftInputFromWindow(this.phoneInput.getWindowToken(), 0);
  }
  
  /**
   * Binding path: sends the number and the 6-digit code to bindMobile, and the reply goes to
   * onLoginResponse.
   */
  private void submitRegisterCode()
  {
    INetResponse response = new INetResponse()
    {
      public void response(INetRequest request, JsonValue jsonValue)
      {
        InputPhoneFragmentLogB.this.onLoginResponse(request, jsonValue);
      }
    };
    if (!TextUtils.isEmpty(this.phoneInput.getText()))
    {
      this.phoneNumber = this.phoneInput.getText().toString().trim();
      showOverlay();
      ServiceProvider.bindMobile(response, this.phoneNumber, this.verifyCode, null);
    }
  }
  
  @Override
  public final void onDestroy()
  {
    // Removing callbacks first stops a pending countdown tick from changing the button after
    // teardown.
    this.handler.removeCallbacksAndMessages(null);
    unregisterReceivers();
    super.onDestroy();
  }
  
  /**
   * With a key, the encrypted password goes out as Variables.sessionId together with the key;
   * without one, the plain password goes with a null key. RSA.flag is not touched here, unlike in
   * doLogin, and doLogin later replaces sessionId again.
   */
  private void sendRegisterRequest()
  {
    INetResponse response = new INetResponse()
    {
      public void response(INetRequest request, JsonValue jsonValue)
      {
        InputPhoneFragmentLogB.this.onRegisterResponse(request, jsonValue);
      }
    };
    rsaKey = RSA.getRandomKey();
    if (rsaKey != null)
    {
      try
      {
        Variables.sessionId = RSA.encrypt(this.password);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      ServiceProvider.register(this.phoneNumber, this.verifyCode, Variables.sessionId, response, rsaKey, false, this.isVisitor);
    }
    else
    {
      ServiceProvider.register(this.phoneNumber, this.verifyCode, this.password, response, null, false, this.isVisitor);
    }
  }
  
  /**
   * A non-object reply only hides the overlay. On success the overlay stays up while
   * onRegisterSuccess and doLogin run on the UI thread. A session-type error adds the network
   * toast before hiding.
   */
  private void onRegisterResponse(INetRequest request, JsonValue jsonValue)
  {
    if (!(jsonValue instanceof JsonObject))
    {
      hideOverlay();
      return;
    }
    JsonObject jsonObject = (JsonObject)jsonValue;
    if (Methods.noError(request, jsonObject))
    {
      runOnUiThread(new Runnable()
      {
        public final void run()
        {
          InputPhoneFragmentLogB.this.onRegisterSuccess();
        }
      });
    }
    else
    {
      if (Methods.isSessionError(jsonObject)) {
        Methods.showToastByNetworkError();
      }
      hideOverlay();
    }
  }
  
  /**
   * Checks run in order (empty, length at least 8, no space, no Chinese), and each failure shows
   * its own toast. Unlike updateSubmitButton, the text is not trimmed here. For example, "abc1234"
   * fails on length and "abc 12345" fails on the space.
   */
  private boolean validatePassword()
  {
    boolean bool = false;
    String str = this.passwordInput.getText().toString();
    if (!TextUtils.isEmpty(str))
    {
      this.password = str;
      if ((str.length() >= 8) && (this.password.length() >= 8))
      {
        if (str.contains(" ")) {
          Methods.showToast("密码不能包含空格", false);
        } else if (Methods.containsChinese(str)) {
          Methods.showToast(getResources().getString(2131429331), false);
        } else {
          bool = true;
        }
      }
      else {
        Methods.showToast("密码至少需要8位", false);
      }
    }
    else
    {
      Methods.showToast("请正确填写密码", false);
    }
    return bool;
  }
  
  /**
   * Same key or hash choice as doLogin, but login type 0, no code and a null listener. This
   * fragment therefore gets no callback from this login and does not hide the overlay itself.
   */
  private void loginWithPassword()
  {
    rsaKey = RSA.getRandomKey();
    if (rsaKey != null) {
      try
      {
        Variables.sessionId = RSA.encrypt(this.password);
        RSA.flag = 1;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    } else {
      Variables.sessionId = Md5.toMD5(this.password);
      RSA.flag = 2;
    }
    if (RSA.flag != 1) {
      rsaKey = null;
    }
    ServiceProvider.login(this.phoneNumber, Variables.sessionId, 0, null, rsaKey, getHostActivity(), null);
  }
  
  /**
   * The number is saved before validation, so it is stored even when the code or password is
   * rejected. This path needs a 6-digit code.
   */
  private void submitPasswordRegister()
  {
    SettingManager.getInstance().savePhoneNumber(this.phoneNumber);
    if ((validateCodeLength(6)) && (validatePassword())) {
      submitRegisterCode();
    }
  }
  
  /**
   * Needs a 5-digit code. The fromType 2 log entry is sent whether or not validation passed.
   */
  private void submitPhoneRegister()
  {
    SettingManager.getInstance().savePhoneNumber(this.phoneNumber);
    if ((validateCodeLength(5)) && (validatePassword())) {
      requestCode();
    }
    if (this.fromType == 2) {
      OpLog.create("Zh").setSecondKey("Be").submit();
    }
  }
  
  /**
   * Shows the sent text with no number yet. The first tick is posted separately by
   * scheduleCountdownTick.
   */
  private void startCountdown()
  {
    showResendCountdown();
    this.getCodeButton.setEnabled(false);
    this.countdownSeconds = 60;
  }
  
  /**
   * The expected length comes from the caller. For example, with 5, "1234a" fails the digit check
   * and "123456" fails the length check; both show the same resource toast.
   */
  private boolean validateCodeLength(int i)
  {
    boolean bool = true;
    this.verifyCode = this.verifyCodeInput.getText().toString().trim();
    if ((this.verifyCode == null) || (this.verifyCode.length() != i) || (!Methods.isAllDigits(this.verifyCode)))
    {
      Methods.showToastWithResStr(getHostActivity(), 2131429361);
      bool = false;
    }
    return bool;
  }
  
  /**
   * The optional argument is the remaining seconds. With no value, or a value of 0 or less, the
   * text is the plain sent text; 59 gives the same text followed by 59 and the seconds unit. The
   * early return stops ticks from touching views once the host is gone.
   */
  private void showResendCountdown(int... ints)
  {
    if (getHostActivity() == null) {
      return;
    }
    this.countingDown = true;
    this.getCodeButton.setBackgroundResource(2130837794);
    this.getCodeButton.setPadding(this.paddingLeft, 0, this.paddingLeft, 0);
    String txt = "已发送";
    if (ints.length > 0)
    {
      int i = ints[0];
      if (i > 0) {
        txt = "已发送" + i + "秒";
      }
    }
    this.getCodeButton.setText(txt);
  }
  
  /**
   * Reposts itself each second while seconds remain. Each start comes from scheduleCountdownTick
   * or initViews.
   */
  private final Runnable countdownRunnable = new Runnable()
  {
    public void run()
    {
      InputPhoneFragmentLogB.this.tickCountdown();
      if (InputPhoneFragmentLogB.this.countdownSeconds > 0) {
        InputPhoneFragmentLogB.this.handler.postDelayed(this, 1000L);
      }
    }
  };
  
  private void scheduleCountdownTick()
  {
    this.handler.postDelayed(this.countdownRunnable, 1000L);
  }
  
  /**
   * Starting from 60, the first tick shows 59. On the tick that reaches 0, the button is still
   * disabled from startCountdown, so stopCountdown restores it, about 60 seconds after the code
   * request.
   */
  private void tickCountdown()
  {
    this.countdownSeconds -= 1;
    if (this.countdownSeconds > 0) {
      showResendCountdown(this.countdownSeconds);
    } else if (!this.getCodeButton.isEnabled()) {
      stopCountdown();
    }
  }
  
  /**
   * countingDown is cleared before updateGetCodeButton so the background again follows the phone
   * field.
   */
  private void stopCountdown()
  {
    runOnUiThread(new Runnable()
    {
      public final void run()
      {
        InputPhoneFragmentLogB.this.countingDown = false;
        InputPhoneFragmentLogB.this.getCodeButton.setEnabled(true);
        InputPhoneFragmentLogB.this.getCodeButton.setText("获取验证码");
        InputPhoneFragmentLogB.this.updateGetCodeButton();
      }
    });
  }
  
  /**
   * Hides the overlay before anything else. The error toast is checked apart from success: it
   * shows unless error_code is 0, -97 or -99 or the message is empty.
   */
  private void onPhoneResponse(INetRequest iNetRequest, JsonValue jsonValue)
  {
    hideOverlay();
    if (jsonValue instanceof JsonObject)
    {
      JsonObject jsonObject = (JsonObject)jsonValue;
      if (Methods.noError(iNetRequest, jsonObject, false))
      {
        runOnUiThread(new Runnable()
        {
          public void run()
          {
            InputPhoneFragmentLogB.this.startCountdown();
            InputPhoneFragmentLogB.this.scheduleCountdownTick();
          }
        });
      }
      else if (Methods.isSessionError(jsonObject))
      {
        Methods.showToastByNetworkError();
      }
      int i = (int)jsonObject.getNum("error_code");
      String str = jsonObject.getString("error_msg");
      if ((i != 0) && (i != -97) && (i != -99) && (!TextUtils.isEmpty(str))) {
        Methods.showToast(str, true);
      }
    }
  }
  
  private void bindViews()
  {
    // Run before any path reaches RSA.getRandomKey or RSA.encrypt.
    RSA.init();
    this.nextButton = ((Button)this.rootView.findViewById(2131624263));
    this.getCodeButton = ((Button)this.rootView.findViewById(2131624259));
    this.verifyCodeInput = ((EditText)this.rootView.findViewById(2131624258));
    this.bottomHint = ((TextView)this.rootView.findViewById(2131625192));
    this.phoneInput = ((EditTextWithClearButton)this.rootView.findViewById(2131624257));
    this.passwordInput = ((EditText)this.rootView.findViewById(2131624253));
    this.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    this.showPasswordButton = ((ImageView)this.rootView.findViewById(2131624254));
    this.quickRegisterLink = ((TextView)this.rootView.findViewById(2131625193));
    this.quickRegisterLink.setOnClickListener(this);
    // Resets the get-code button to its idle state so the first countdown starts from a known
    // state.
    this.getCodeButton.setEnabled(true);
    this.getCodeButton.setText("获取验证码");
    this.countingDown = false;
    StringBuilder builder = new StringBuilder();
    builder.append(this.fromType);
    if ((this.fromType == 2) || (this.fromType == 4)) {
      this.quickRegisterLink.setVisibility(0);
    }
  }
  
  /**
   * Reply to bindMobile. The overlay is hidden first, and the set-password request then runs on
   * the UI thread without it.
   */
  private void onLoginResponse(INetRequest iNetRequest, JsonValue jsonValue)
  {
    hideOverlay();
    if (jsonValue instanceof JsonObject)
    {
      JsonObject jsonObject = (JsonObject)jsonValue;
      if (Methods.noError(iNetRequest, jsonObject))
      {
        runOnUiThread(new Runnable()
        {
          public void run()
          {
            InputPhoneFragmentLogB.this.requestSetPassword();
          }
        });
      }
      else if (Methods.isSessionError(jsonObject))
      {
        Methods.showToastByNetworkError();
      }
    }
  }
  
  /**
   * Marks the phone as registered in globals, shared preferences and settings. For any fromType
   * except 3 it also sets the new-user flag in both setting managers, with a synchronous commit on
   * the multi-process one. The clipboard report and the login with the stored password run last,
   * on the UI thread.
   */
  private void onRegisterSuccess()
  {
    Variables.registerPhoneNumber = this.phoneNumber;
    SharedPrefHelper.putString2("register_phone", this.phoneNumber);
    SettingManager.getInstance().setRegistered(true);
    Methods.showToast("注册成功", false);
    OpLog.create("Zh").setSecondKey("Eb").submit();
    LoginStatusHelper.clearLoginFlag();
    if (this.fromType != 3)
    {
      SettingManager.getInstance().setNewRegisterUser(true);
      MultiProcessSettingManager.getInstance();
      MultiProcessSettingManager.getPrefs().edit().putBoolean(MultiProcessSettingManager.newUserFlagKey, true).commit();
    }
    Methods.log("RegisterLoginSuccess");
    Intent intent = new Intent();
    intent.setAction(getHostActivity().getResources().getString(2131427695));
    intent.putExtra("name", Variables.userEmail);
    getHostActivity().sendBroadcast(intent);
    getHostActivity().runOnUiThread(new Runnable()
    {
      public void run()
      {
        InputPhoneFragmentLogB.this.reportClipboardShare();
        InputPhoneFragmentLogB.this.doLogin(InputPhoneFragmentLogB.this.password);
      }
    });
  }
  
  /**
   * The code and password fields use this fragment's afterTextChanged, which updates only the
   * submit button. The phone field gets its own watcher because the get-code button depends on the
   * phone alone.
   */
  private void bindListeners()
  {
    this.getCodeButton.setOnClickListener(this);
    this.nextButton.setOnClickListener(this);
    this.verifyCodeInput.addTextChangedListener(this);
    this.passwordInput.addTextChangedListener(this);
    this.phoneInput.addTextChangedListener(new TextWatcher()
    {
      public void afterTextChanged(Editable editable)
      {
        InputPhoneFragmentLogB.this.updateSubmitButton();
        InputPhoneFragmentLogB.this.updateGetCodeButton();
      }
      
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      
      public void onTextChanged(CharSequence s, int start, int before, int count) {}
    });
    this.showPasswordButton.setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        // The selected state tracks whether the password is shown. The selection is moved to the
        // end after each transformation swap so the cursor does not jump.
        if (InputPhoneFragmentLogB.this.showPasswordButton.isSelected())
        {
          InputPhoneFragmentLogB.this.showPasswordButton.setSelected(false);
          InputPhoneFragmentLogB.this.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
          InputPhoneFragmentLogB.this.passwordInput.setSelection(InputPhoneFragmentLogB.this.passwordInput.length());
        }
        else
        {
          InputPhoneFragmentLogB.this.showPasswordButton.setSelected(true);
          InputPhoneFragmentLogB.this.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          InputPhoneFragmentLogB.this.passwordInput.setSelection(InputPhoneFragmentLogB.this.passwordInput.length());
        }
      }
    });
  }
  
  /**
   * Maps the last clicked id to a log key; any other id logs nothing.
   */
  private void reportThirdPartyClick()
  {
    switch (this.clickedViewId)
    {
    case 2131624263:
      OpLog.create("Zp").setSecondKey("Aa").submit();
      break;
    case 2131627684:
      OpLog.create("Zp").setSecondKey("wx").submit();
      break;
    case 2131627685:
      OpLog.create("Zp").setSecondKey("qq").submit();
      break;
    case 2131627686:
      OpLog.create("Zp").setSecondKey("wb").submit();
      break;
    default:
      break;
    }
  }
  
  /**
   * Uses the same order as the logged-in branch of exitWithResult: guide, then desktop, then
   * finish.
   */
  private void exitPage()
  {
    if (SettingManager.getInstance().needShowGuide()) {
      goToNextPage(true);
    } else if (this.showDesktopAfterLogin) {
      enterDesktopDefault();
    } else {
      getHostActivity().finish();
    }
  }
  
  /**
   * The layout variant depends on fromType. Type 1 inflates one stub and shows extra views. Types
   * 2 and 4 inflate another stub, show the quick-register link and change the hints and title.
   * Type 3 hides the bottom hint and relabels the button. Type 5 hides the hint and shows one
   * view. Any other value keeps the defaults.
   */
  private void initViews()
  {
    bindViews();
    // countdownSeconds is 0 here, so this first tick drops it to -1. Because bindViews left the
    // button enabled, the tick neither stops nor reposts.
    this.handler.postDelayed(this.countdownRunnable, 1000L);
    this.nextButton.setText("确定");
    if (this.fromType == 1)
    {
      this.thirdPartyStub = ((ViewStub)this.rootView.findViewById(2131625194));
      setupThirdPartyIcons();
      this.rootView.findViewById(2131627681).setVisibility(0);
      // thirdPartyHint exists only after setupThirdPartyIcons, so this must follow that call.
      this.thirdPartyHint.setVisibility(8);
      this.bottomHint.setVisibility(8);
      this.rootView.findViewById(2131625190).setVisibility(0);
    }
    else if ((this.fromType != 2) && (this.fromType != 4))
    {
      if (this.fromType == 3)
      {
        this.bottomHint.setVisibility(8);
        this.nextButton.setText("下一步");
      }
      else if (this.fromType == 5)
      {
        this.bottomHint.setVisibility(8);
        this.rootView.findViewById(2131625190).setVisibility(0);
      }
    }
    else
    {
      OpLog.create("Zh").setSecondKey("Ba").submit();
      this.thirdPartyStub = ((ViewStub)this.rootView.findViewById(2131625191));
      setupThirdPartyIcons();
      this.quickRegisterLink.setVisibility(0);
      this.bottomHint.setText("或者您可以使用手机号注册");
      this.thirdPartyHint.setText("推荐使用第三方登录");
      setTitle("极速注册");
    }
  }
  
  /**
   * ViewStub.inflate works once per stub, so this runs at most once per screen. QQ and WeChat
   * icons are hidden when their packages are missing, while Weibo always stays visible. The bottom
   * hint is made visible here, and fromType 1 hides it again afterwards.
   */
  private void setupThirdPartyIcons()
  {
    this.thirdPartyStub.inflate();
    this.thirdPartyHint = ((TextView)this.rootView.findViewById(2131627683));
    ImageView qqIcon = (ImageView)this.rootView.findViewById(2131627685);
    ImageView weChatIcon = (ImageView)this.rootView.findViewById(2131627684);
    ImageView weiboIcon = (ImageView)this.rootView.findViewById(2131627686);
    if (!Methods.hasPackageInfo("com.tencent.mobileqq")) {
      qqIcon.setVisibility(8);
    }
    if (!Methods.hasPackageInfo("com.tencent.mm")) {
      weChatIcon.setVisibility(8);
    }
    this.bottomHint.setVisibility(0);
    qqIcon.setOnClickListener(this);
    weChatIcon.setOnClickListener(this);
    weiboIcon.setOnClickListener(this);
  }
  
  @Override
  public void onClick(View view)
  {
    // Stored before the switch so reportThirdPartyClick sees the same id.
    this.clickedViewId = view.getId();
    switch (this.clickedViewId)
    {
    case 2131624259:
      OpLog.create("Zr").setSecondKey("Ca").submit();
      if (validatePhoneNumber())
      {
        // Binding mode asks for a binding code and skips the sign-up log entry below.
        if (this.fromType == 5)
        {
          checkPhoneRegistered();
          break;
        }
        requestVerifyCode();
        OpLog.create("Zh").setSecondKey("Ea").submit();
      }
      break;
    case 2131624263:
      hideKeyboard();
      OpLog.create("Zr").setSecondKey("Cb").submit();
      // Types 5 and 6 use the bind-and-set-password path with a 6-digit code; all others register
      // with a 5-digit code.
      if ((this.fromType != 5) && (this.fromType != 6))
      {
        submitPhoneRegister();
        break;
      }
      submitPasswordRegister();
      OpLog.create("Zh").setSecondKey("Ta").submit();
      break;
    case 2131625193:
      LoginFromQuickRegisterFragment.show(getHostActivity(), this.fromType);
      break;
    // Each third-party icon first logs by source (fromType 2 or 8), then a shared provider log
    // entry, then starts the login with its type.
    case 2131627684:
      switch (this.fromType)
      {
      case 2:
        OpLog.create("Zh").setSecondKey("Bb").submit();
        break;
      case 8:
        OpLog.create("Xj").setSecondKey("Db").submit();
        break;
      default:
        break;
      }
      OpLog.create("Zs").setSecondKey("wx").setThirdKey("Ca").submit();
      startThirdPartyLogin(2);
      break;
    case 2131627685:
      switch (this.fromType)
      {
      case 2:
        OpLog.create("Zh").setSecondKey("Bc").submit();
        break;
      case 8:
        OpLog.create("Xj").setSecondKey("Dc").submit();
        break;
      default:
        break;
      }
      OpLog.create("Zs").setSecondKey("qq").setThirdKey("Ca").submit();
      startThirdPartyLogin(1);
      break;
    case 2131627686:
      switch (this.fromType)
      {
      case 2:
        OpLog.create("Zh").setSecondKey("Bd").submit();
        break;
      case 8:
        OpLog.create("Xj").setSecondKey("Dd").submit();
        break;
      default:
        break;
      }
      OpLog.create("Zs").setSecondKey("wb").setThirdKey("Ca").submit();
      startThirdPartyLogin(3);
      break;
    default:
      break;
    }
  }
  
  /**
   * Inflates with no parent. Arguments override the field defaults before the title is chosen.
   * Views are built before listeners attach, and receivers are registered last.
   */
  @Override
  protected final View createContentView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
  {
    this.rootView = inflater.inflate(2130968843, null);
    if (this.arguments != null)
    {
      this.fromType = this.arguments.getInt("from_type", 1);
      this.isVisitor = (this.arguments.getBoolean("is_visitor", false) ? 1 : 0);
      this.isThirdPartyEntry = this.arguments.getBoolean("is_third", false);
      this.showDesktopAfterLogin = this.arguments.getBoolean("showDesktopAfterLogin", true);
    }
    setTitle(this.fromType == 5 ? "绑定手机号" : "注册");
    initViews();
    bindListeners();
    registerReceivers();
    return this.rootView;
  }
  
  @Override
  public final View createCenterView(Context context, ViewGroup group)
  {
    // Binding mode asks for confirmation before leaving; every other mode finishes the host
    // directly.
    super.createCenterView(context, group).setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        if (InputPhoneFragmentLogB.this.fromType == 5) {
          InputPhoneFragmentLogB.this.showExitConfirm();
        } else {
          InputPhoneFragmentLogB.this.getHostActivity().finish();
        }
      }
    });
    return super.createCenterView(context, group);
  }
  
  /**
   * Shared by the code and password fields.
   */
  @Override
  public void afterTextChanged(Editable editable)
  {
    updateSubmitButton();
  }
  
  /**
   * In binding mode, back shows the confirmation, but super's result is returned in every case.
   */
  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.fromType == 5)) {
      showExitConfirm();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  /**
   * Hides any overlay left from a third-party login or a pending openid request when the user
   * returns.
   */
  @Override
  public final void onResume()
  {
    super.onResume();
    hideOverlay();
  }
  
  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
  
  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
  
  /**
   * Opens the visitor sign-up variant (fromType 2) with is_visitor set.
   */
  public static void launchAsVisitor(Context context, int i, boolean z)
  {
    Bundle bundle = new Bundle();
    bundle.putInt("from_type", 2);
    bundle.putBoolean("is_visitor", true);
    TerminalIAcitvity.launch(context, InputPhoneFragmentLogB.class, bundle);
  }
  
  /**
   * Opens binding mode (fromType 5); bool becomes is_third.
   */
  public static void launchForThirdParty(Context context, int i, boolean bool)
  {
    Bundle bundle = new Bundle();
    bundle.putInt("from_type", 5);
    bundle.putBoolean("is_third", bool);
    TerminalIAcitvity.launch(context, InputPhoneFragmentLogB.class, bundle);
  }
  
  /**
   * Passes i as fromType and i2 as task_step_type.
   */
  public static void launchWithTaskStep(Context context, int i, int i2)
  {
    Bundle bundle = new Bundle();
    bundle.putInt("from_type", i);
    bundle.putInt("task_step_type", i2);
    TerminalIAcitvity.launch(context, InputPhoneFragmentLogB.class, bundle);
  }
  
  /**
   * Always opens fromType 1 with task step 1. bool is unboxed by putBoolean, so a null value
   * throws NullPointerException.
   */
  public static void launchWithSettings(Context context, int i, int i2, Boolean bool)
  {
    Bundle bundle = new Bundle();
    bundle.putInt("from_type", 1);
    bundle.putInt("task_step_type", 1);
    bundle.putBoolean("showDesktopAfterLogin", bool);
    TerminalIAcitvity.launch(context, InputPhoneFragmentLogB.class, bundle);
  }
}
