/*
 * Builds and drives a login panel that offers account-and-password entry, a phone-entry route,
 * third-party sign-in buttons and a forgotten-password web page. The constructor inflates the
 * layout, caches its child views, picks which panel is visible from viewMode and wires every
 * control back to onClick. A login moves from onClick through LoginUtils, whose progress callbacks
 * (onLoginStart, onLoginPrepared, onLoginSuccess, onLoginFailed) show or hide a blocking overlay
 * and pass results on to the ILoginCallBack owner. Account and password text is handed over
 * through the static Variables fields rather than through parameters.
 */
package com.meltavex.camera.android.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.debugtools.DebugManagerActivity;
import com.meltavex.camera.android.loginB.register.ui.InputPhoneFragmentLogB;
import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.MyEditText;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.Md5;
import com.meltavex.camera.utils.RSA;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * Serves as the click listener for its own controls and as the progress listener that LoginUtils
 * reports to, so both the user's input and the login's outcome pass through this one object.
 */
public class LoginRegistView implements View.OnClickListener, LoginUtils$ILoginWithPhoneCallback {
    private static boolean pendingLogin;
    private static int defaultMode = 1;
    private static int entryMode;
    private static int defaultSource;
    private static int shareSource = 1;
    private static int otherSource = 2;

    private Button extraButton;
    /**
     * Receives results and close requests; onClick, onRequestFailed and onLoginTypeChanged call it
     * without a null check, so it must be set before any of them runs.
     */
    private ILoginCallBack callback;
    Context mContext = null;
    private LayoutInflater inflater = null;
    private View contentView = null;
    private ViewGroup container = null;
    private ImageView backButton = null;
    private View accountPanel = null;
    private TextView accountTab = null;
    private TextView phoneTab = null;
    private ImageView wechatButton = null;
    private ImageView qqButton = null;
    private ImageView weiboButton = null;
    private View phonePanel = null;
    MyEditText accountEdit = null;
    EditText passwordEdit = null;
    private ImageView clearButton = null;
    private ImageView passwordIcon = null;
    private TextView forgetPasswordText = null;
    private TextView loginButton = null;
    ImageView passwordToggle = null;
    private TextView titleText = null;
    /**
     * Full-screen progress overlay that covers the form while a login request is in flight; it
     * stays GONE until onLoginStart makes it visible.
     */
    View overlayView = null;
    /**
     * When true, back in mode 1 returns to mode 0 instead of closing the panel.
     */
    private boolean canSwitchMode = false;
    /**
     * Panel selector: 1 shows the phone panel, 0 shows the account panel, and any other value
     * leaves both panels as they are.
     */
    private int viewMode;
    /**
     * Created with the constructing thread's looper, so the posted overlay updates run on that
     * thread even when LoginUtils calls back from elsewhere.
     */
    private Handler handler = new Handler();
    /**
     * Entry source: 1 selects the share title and the second log source tag, 0 selects the first
     * tag, and other values log nothing for the tracked buttons.
     */
    private int source = 0;
    private LoginUtils loginUtils = null;
    /**
     * Twenty-two domain suffixes appended to the account text once it ends with "@".
     */
    static final String[] EMAIL_DOMAINS = {"qq.com", "163.com", "126.com", "sina.com", "gmail.com", "me.com", "icloud.com", "hotmail.com", "yahoo.cn", "yahoo.com", "yahoo.com.cn", "sohu.com", "yeah.net", "tom.com", "live.cn", "21cn.com", "xnmsn.com", "139.com", "vip.qq.com", "msn.com", "sina.com.cn", "foxmail.com"};
    private String forgetPasswordUrl = "https://safe.example/3g/forgetpwd/findpwd";

    /**
     * Tracks the password mask state so the eye icon and the transformation method stay in step.
     */
    boolean passwordHidden = true;

    /**
     * Contract the hosting screen implements to learn the login outcome, type changes and when to
     * dismiss this panel.
     */
    interface ILoginCallBack {
        void handleRequestFailed(INetRequest request, JsonValue value);

        void onLoginFailed(long code, String message, String detail);

        void onLoginSuccess();

        void onLoginTypeChanged(int type);

        void onRequestClose();
    }

    /**
     * The context must be an Activity, because it is cast for LoginUtils here and for getIntent in
     * onClick. All views have to be looked up before updateViewMode and bindListeners run, since
     * both touch those fields.
     */
    public LoginRegistView(Context context, int viewMode, BaseActivity activity, boolean canSwitchMode, ILoginCallBack callback, int source) {
        this.mContext = context;
        this.viewMode = viewMode;
        this.canSwitchMode = canSwitchMode;
        this.inflater = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
        this.loginUtils = new LoginUtils((Activity) this.mContext, this, false, activity, true);
        this.callback = callback;
        this.source = source;
        // Inflating with a null parent yields a detached tree; the caller attaches it through
        // getContentView.
        this.contentView = this.inflater.inflate(R.layout.login_activity_new, (ViewGroup) null);
        this.backButton = (ImageView) this.contentView.findViewById(R.id.login_back);
        this.accountPanel = this.contentView.findViewById(R.id.account_view);
        this.accountTab = (TextView) this.contentView.findViewById(R.id.account_mode_tab);
        this.phoneTab = (TextView) this.contentView.findViewById(R.id.phone_mode_tab);
        this.wechatButton = (ImageView) this.contentView.findViewById(R.id.wechat_login_button);
        this.qqButton = (ImageView) this.contentView.findViewById(R.id.qq_login_button);
        this.weiboButton = (ImageView) this.contentView.findViewById(R.id.sinaweibo_login_button);
        this.phonePanel = this.contentView.findViewById(R.id.phone_view);
        this.accountEdit = (MyEditText) this.contentView.findViewById(R.id.login_account_edit);
        this.passwordEdit = (EditText) this.contentView.findViewById(R.id.login_password_edit);
        this.clearButton = (ImageView) this.contentView.findViewById(R.id.login_account_remove);
        this.passwordIcon = (ImageView) this.contentView.findViewById(R.id.login_password_icon);
        this.forgetPasswordText = (TextView) this.contentView.findViewById(R.id.loign_forget_text);
        this.loginButton = (TextView) this.contentView.findViewById(R.id.login_login_button);
        // Points at the same view as passwordIcon, so the anonymous toggle listener set in
        // bindListeners replaces the plain listener registered for passwordIcon.
        this.passwordToggle = (ImageView) this.contentView.findViewById(R.id.login_password_icon);
        updateViewMode();
        // On SDK levels below 14 both app-based sign-in buttons are hidden; otherwise each is
        // shown only when its companion app package is installed.
        if (Methods.isSdkAtLeast(14)) {
            if (Methods.hasPackageInfo("com.tencent.mm")) {
                this.wechatButton.setVisibility(0);
            } else {
                this.wechatButton.setVisibility(8);
                this.wechatButton.setOnClickListener(null);
            }
            if (Methods.hasPackageInfo("com.tencent.mobileqq")) {
                this.qqButton.setVisibility(0);
            } else {
                this.qqButton.setVisibility(8);
                this.qqButton.setOnClickListener(null);
            }
        } else {
            this.wechatButton.setVisibility(8);
            this.qqButton.setVisibility(8);
        }
        this.contentView.findViewById(R.id.login_cancel_button);
        this.titleText = (TextView) this.contentView.findViewById(R.id.login_panel_title);
        RelativeLayout relativeLayout = (RelativeLayout) this.contentView;
        this.overlayView = this.contentView.findViewById(R.id.default_overlay_view);
        ((TextView) this.contentView.findViewById(R.id.default_overlay_description)).setText(RenrenApplication.getContext().getResources().getString(R.string.bind_wait));
        this.contentView.findViewById(R.id.default_overlay_progressbar).setBackgroundColor(this.mContext.getResources().getColor(R.color.collage_transparent_bg));
        // Making the overlay focusable and requesting focus lets it receive the back key handled
        // below.
        this.overlayView.setFocusable(true);
        // The overlay swallows all touches while it is shown
        this.overlayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        this.overlayView.requestFocus();
        // Back while the overlay is visible hides it through onLoginPrepared and consumes the key;
        // otherwise the key passes on to the activity.
        this.overlayView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (LoginRegistView.this.isOverlayShowing()) {
                            LoginRegistView.this.onLoginPrepared();
                            return true;
                        }
                        return false;
                    default:
                        return false;
                }
            }
        });
        // The content view doubles as the container that hasOverlay searches for the overlay id.
        this.container = relativeLayout;
        this.overlayView.setVisibility(8);
        // Runs last so every cached view is non-null when it gets its listener.
        bindListeners();
        String string = this.mContext.getString(R.string.login_deafult_tittle);
        // The first test is redundant with the second, so only source 1 switches to the share
        // title.
        if (this.source != 0 && this.source == 1) {
            string = this.mContext.getString(R.string.login_share_new);
        }
        this.titleText.setText(string);
    }

    /**
     * Flag 2 is HIDE_NOT_ALWAYS, so the keyboard is not hidden if it was shown forcibly.
     */
    private void toggleSoftInput() {
        ((InputMethodManager) this.mContext.getSystemService("input_method")).toggleSoftInput(0, 2);
    }

    /**
     * Hiding the keyboard only on the switch to mode 0 keeps it from staying over the account
     * panel.
     */
    private void updateViewMode() {
        if (this.viewMode == 1) {
            this.phonePanel.setVisibility(0);
            this.accountPanel.setVisibility(8);
        } else if (this.viewMode == 0) {
            hideSoftInput();
            this.phonePanel.setVisibility(8);
            this.accountPanel.setVisibility(0);
        }
    }

    /**
     * Each button shares this object as listener, so onClick tells them apart by view id.
     */
    private void bindListeners() {
        this.backButton.setOnClickListener(this);
        this.accountTab.setOnClickListener(this);
        this.phoneTab.setOnClickListener(this);
        this.wechatButton.setOnClickListener(this);
        this.qqButton.setOnClickListener(this);
        this.weiboButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.passwordIcon.setOnClickListener(this);
        this.forgetPasswordText.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        // Switches the password field between masked and plain text
        this.passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginRegistView.this.passwordHidden) {
                    LoginRegistView.this.passwordToggle.setImageResource(R.drawable.login_password_eye);
                    LoginRegistView.this.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    LoginRegistView.this.passwordHidden = false;
                } else {
                    LoginRegistView.this.passwordHidden = true;
                    LoginRegistView.this.passwordToggle.setImageResource(R.drawable.login_password_not_eye);
                    LoginRegistView.this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method resets the caret, so it is moved back to the
                // end of the text.
                LoginRegistView.this.passwordEdit.setSelection(LoginRegistView.this.passwordEdit.getText().length());
            }
        });
        // Choosing a suggested address moves focus to the password field so typing can continue.
        this.accountEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                LoginRegistView.this.passwordEdit.requestFocus();
            }
        });
        // Offers e-mail domain suggestions once the account text ends with "@"
        this.accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the account also clears the password, so a password is never left
                // beside an empty account.
                if (TextUtils.isEmpty(editable)) {
                    LoginRegistView.this.passwordEdit.setText("");
                }
                if (TextUtils.isEmpty(editable)) {
                    LoginRegistView.this.accountEdit.dismissDropDown();
                    return;
                }
                String charSequence = editable.toString();
                if (charSequence.endsWith("@")) {
                    ArrayList arrayList = new ArrayList(LoginRegistView.EMAIL_DOMAINS.length);
                    for (String str : LoginRegistView.EMAIL_DOMAINS) {
                        arrayList.add(charSequence + str);
                    }
                    LoginRegistView.this.accountEdit.setAdapter(new ArrayAdapter(LoginRegistView.this.mContext, R.layout.dropdown_login_account_edit_new, (String[]) arrayList.toArray(new String[arrayList.size()])));
                    LoginRegistView.this.accountEdit.showDropDown();
                } else if (!charSequence.contains("@")) {
                    LoginRegistView.this.accountEdit.dismissDropDown();
                }
            }
        });
    }

    /**
     * True only when the overlay field is set and the container really holds a view with the
     * overlay id.
     */
    private boolean hasOverlay() {
        return (this.overlayView == null || this.container.findViewById(R.id.default_overlay_id) == null) ? false : true;
    }

    private void requestClose() {
        if (this.callback != null) {
            this.callback.onRequestClose();
        }
    }

    /**
     * Repeats the constructor's title choice; source 1 selects the share title.
     */
    private void updateTitle() {
        String string = this.mContext.getString(R.string.login_deafult_tittle);
        if (this.source != 0 && this.source == 1) {
            string = this.mContext.getString(R.string.login_share_new);
        }
        this.titleText.setText(string);
    }

    /**
     * Repeats the constructor's visibility rules for the two app-based sign-in buttons.
     */
    private void updateThirdPartyButtons() {
        if (Methods.isSdkAtLeast(14)) {
            if (Methods.hasPackageInfo("com.tencent.mm")) {
                this.wechatButton.setVisibility(0);
            } else {
                this.wechatButton.setVisibility(8);
                this.wechatButton.setOnClickListener(null);
            }
            if (Methods.hasPackageInfo("com.tencent.mobileqq")) {
                this.qqButton.setVisibility(0);
            } else {
                this.qqButton.setVisibility(8);
                this.qqButton.setOnClickListener(null);
            }
        } else {
            this.wechatButton.setVisibility(8);
            this.qqButton.setVisibility(8);
        }
    }

    /**
     * Opens the recovery page in a web-view screen with a confirm label on the left and the login
     * label as its title.
     */
    private void openForgetPassword() {
        Bundle bundle = new Bundle();
        bundle.putString("titleLeft", RenrenApplication.getContext().getResources().getString(R.string.confirm));
        bundle.putString("titleMiddle", RenrenApplication.getContext().getResources().getString(R.string.login_btn));
        bundle.putString("url", this.forgetPasswordUrl);
        TerminalIAcitvity.launch(this.mContext, BaseWebViewFragment.class, bundle);
    }

    /**
     * Validates and submits an account login itself, unlike the login button, which hands the raw
     * text to loginWithAccount.
     */
    private void login() {
        hideSoftInput();
        LoginUtils loginUtils = this.loginUtils;
        Context context = this.mContext;
        // Trimmed values go into shared static fields that ServiceProvider's call below reads back
        // as arguments.
        Variables.userEmail = this.accountEdit.getText().toString().trim();
        Variables.sessionId = this.passwordEdit.getText().toString().trim();
        // Checks run in order: empty account, empty password, then non-Latin characters in either;
        // each failure shows one toast and stops.
        if (Variables.userEmail == null || Variables.userEmail.length() == 0) {
            Toast.makeText(context, RenrenApplication.getContext().getResources().getString(R.string.login_accoint_count_null), 1).show();
        } else if (Variables.sessionId == null || Variables.sessionId.length() == 0) {
            Toast.makeText(context, RenrenApplication.getContext().getResources().getString(R.string.login_accoint_password_null), 1).show();
        } else {
            if (Methods.containsChinese(Variables.userEmail)) {
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.login_accoint_count_wrong), false);
            } else if (Methods.containsChinese(Variables.sessionId)) {
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.login_accoint_password_wrong), false);
            } else {
                // RSA-encrypt the password when a key is available, else fall back to MD5
                loginUtils.rsaKey = RSA.getRandomKey();
                if (loginUtils.rsaKey != null) {
                    try {
                        Variables.sessionId = RSA.encrypt(Variables.sessionId);
                        RSA.flag = 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Variables.sessionId = Md5.toMD5(Variables.sessionId);
                    RSA.flag = 2;
                }
                // Re-checks after hashing or encryption, because either step could leave sessionId
                // empty.
                if (Variables.userEmail != null && Variables.userEmail.length() > 0 && Variables.sessionId != null && Variables.sessionId.length() > 0) {
                    if (loginUtils.loginCallback != null) {
                        loginUtils.loginCallback.onLoginStart();
                    }
                    // The key travels with the request only when this pass set flag 1; with MD5
                    // the server gets a null key.
                    if (RSA.flag != 1) {
                        loginUtils.rsaKey = null;
                    }
                    // The literal 1 and null are passed as fixed arguments; the outcome comes back
                    // through loginUtils.loginListener.
                    ServiceProvider.loginWithVerifyCode(Variables.userEmail, Variables.sessionId, 1, null, loginUtils.rsaKey, context, loginUtils.loginListener);
                }
            }
        }
    }

    /**
     * Repeats the constructor's overlay setup against a caller-supplied container, leaving the
     * overlay hidden.
     */
    private void addOverlay(ViewGroup viewGroup, boolean flag) {
        this.overlayView = this.contentView.findViewById(R.id.default_overlay_view);
        ((TextView) this.contentView.findViewById(R.id.default_overlay_description)).setText(RenrenApplication.getContext().getResources().getString(R.string.bind_wait));
        this.contentView.findViewById(R.id.default_overlay_progressbar).setBackgroundColor(this.mContext.getResources().getColor(R.color.collage_transparent_bg));
        this.overlayView.setFocusable(true);
        this.overlayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        this.overlayView.requestFocus();
        this.overlayView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (LoginRegistView.this.isOverlayShowing()) {
                            LoginRegistView.this.onLoginPrepared();
                            return true;
                        }
                        return false;
                    default:
                        return false;
                }
            }
        });
        this.container = viewGroup;
        this.overlayView.setVisibility(8);
    }

    /**
     * Re-inflates the layout and re-caches views and button visibility, but binds no listeners and
     * sets no title.
     */
    private void initView() {
        this.contentView = this.inflater.inflate(R.layout.login_activity_new, (ViewGroup) null);
        this.backButton = (ImageView) this.contentView.findViewById(R.id.login_back);
        this.accountPanel = this.contentView.findViewById(R.id.account_view);
        this.accountTab = (TextView) this.contentView.findViewById(R.id.account_mode_tab);
        this.phoneTab = (TextView) this.contentView.findViewById(R.id.phone_mode_tab);
        this.wechatButton = (ImageView) this.contentView.findViewById(R.id.wechat_login_button);
        this.qqButton = (ImageView) this.contentView.findViewById(R.id.qq_login_button);
        this.weiboButton = (ImageView) this.contentView.findViewById(R.id.sinaweibo_login_button);
        this.phonePanel = this.contentView.findViewById(R.id.phone_view);
        this.accountEdit = (MyEditText) this.contentView.findViewById(R.id.login_account_edit);
        this.passwordEdit = (EditText) this.contentView.findViewById(R.id.login_password_edit);
        this.clearButton = (ImageView) this.contentView.findViewById(R.id.login_account_remove);
        this.passwordIcon = (ImageView) this.contentView.findViewById(R.id.login_password_icon);
        this.forgetPasswordText = (TextView) this.contentView.findViewById(R.id.loign_forget_text);
        this.loginButton = (TextView) this.contentView.findViewById(R.id.login_login_button);
        this.passwordToggle = (ImageView) this.contentView.findViewById(R.id.login_password_icon);
        updateViewMode();
        if (Methods.isSdkAtLeast(14)) {
            if (Methods.hasPackageInfo("com.tencent.mm")) {
                this.wechatButton.setVisibility(0);
            } else {
                this.wechatButton.setVisibility(8);
                this.wechatButton.setOnClickListener(null);
            }
            if (Methods.hasPackageInfo("com.tencent.mobileqq")) {
                this.qqButton.setVisibility(0);
            } else {
                this.qqButton.setVisibility(8);
                this.qqButton.setOnClickListener(null);
            }
        } else {
            this.wechatButton.setVisibility(8);
            this.qqButton.setVisibility(8);
        }
        this.contentView.findViewById(R.id.login_cancel_button);
        this.titleText = (TextView) this.contentView.findViewById(R.id.login_panel_title);
    }

    @Override
    public final void onLoginStart() {
        // Posting through handler keeps the visibility change on the thread that created this
        // view.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (LoginRegistView.this.overlayView != null) {
                    LoginRegistView.this.overlayView.setVisibility(0);
                }
            }
        });
    }

    @Override
    public final void onLoginPrepared() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (LoginRegistView.this.overlayView != null) {
                    LoginRegistView.this.overlayView.setVisibility(8);
                }
            }
        });
    }

    /**
     * Both fields are asked because either may own the keyboard; they share a window token.
     */
    public final void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.mContext.getSystemService("input_method");
        inputMethodManager.hideSoftInputFromWindow(this.accountEdit.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(this.passwordEdit.getWindowToken(), 0);
    }

    @Override
    public final void onLoginSuccess() {
        onLoginPrepared();
        if (this.callback != null) {
            this.callback.onLoginSuccess();
        }
    }

    /**
     * Needs both the overlay to be present in the container and its visibility to be VISIBLE (0).
     */
    public final boolean isOverlayShowing() {
        return hasOverlay() && this.overlayView.getVisibility() == 0;
    }

    public final void setCallback(ILoginCallBack callback) {
        this.callback = callback;
    }

    public final View getContentView() {
        return this.contentView;
    }

    @Override
    public final void onLoginFailed(long code, String message, String detail) {
        onLoginPrepared();
        if (this.callback != null) {
            this.callback.onLoginFailed(code, message, detail);
        }
    }

    @Override
    public final void onRequestFailed(INetRequest request, JsonValue value) {
        this.callback.handleRequestFailed(request, value);
    }

    @Override
    public final void onLoginTypeChanged(int type) {
        this.callback.onLoginTypeChanged(type);
    }

    /**
     * Re-applies panel visibility at once; values other than 0 and 1 change nothing visible.
     */
    public final void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        updateViewMode();
    }

    @Override
    public void onClick(View view) {
        // Every click, including close and clear, is first reported to the owner with the clicked
        // view's id as the type.
        this.callback.onLoginTypeChanged(view.getId());
        switch (view.getId()) {
            case R.id.login_back:
                // In mode 1 with switching allowed, back returns to mode 0; in every other case it
                // asks the owner to close.
                if (this.canSwitchMode && this.viewMode == 1) {
                    this.viewMode = 0;
                    updateViewMode();
                    break;
                }
                requestClose();
                break;
            case R.id.account_mode_tab:
                // Sets mode 1, which shows the phone panel; the log entry's source tag depends on
                // source being 0 or 1.
                this.viewMode = 1;
                updateViewMode();
                if (this.source == 0) {
                    OpLog.forPage("Zs").withAction("Aa").withSource("Aa").commit();
                    break;
                }
                if (this.source == 1) {
                    OpLog.forPage("Zs").withAction("Aa").withSource("Ba").commit();
                }
                break;
            case R.id.phone_mode_tab: {
                if (this.source == 0) {
                    OpLog.forPage("Zr").withAction("Ba").withSource("Aa").commit();
                } else if (this.source == 1) {
                    OpLog.forPage("Zr").withAction("Ba").withSource("Ba").commit();
                }
                requestClose();
                // The flag defaults to true when the launching intent lacks the extra, and it is
                // passed on to the phone-entry screen.
                boolean showDesktop = ((Activity) this.mContext).getIntent().getBooleanExtra("showDesktopAfterLogin", true);
                InputPhoneFragmentLogB.launchWithSettings(this.mContext, 1, 1, Boolean.valueOf(showDesktop));
                break;
            }
            case R.id.wechat_login_button:
                requestClose();
                // Unless the host is VisitorsHomePage, a broadcast first tells the welcome screen
                // to cancel before the third-party flow starts with code 2.
                if (!(this.mContext instanceof VisitorsHomePage)) {
                    this.mContext.sendBroadcast(new Intent(WelcomeActivity.CANCEL_WELCOME_ACTION));
                }
                LoginUtils.startThirdPartyLogin(2);
                if (this.source == 0) {
                    OpLog.forPage("Zs").withAction("wx").withSource("Aa").commit();
                    break;
                }
                if (this.source == 1) {
                    OpLog.forPage("Zs").withAction("wx").withSource("Ba").commit();
                }
                break;
            case R.id.qq_login_button:
                requestClose();
                // Same steps as the button above, but the third-party flow starts with code 1.
                if (!(this.mContext instanceof VisitorsHomePage)) {
                    this.mContext.sendBroadcast(new Intent(WelcomeActivity.CANCEL_WELCOME_ACTION));
                }
                LoginUtils.startThirdPartyLogin(1);
                if (this.source == 0) {
                    OpLog.forPage("Zs").withAction("qq").withSource("Aa").commit();
                    break;
                }
                if (this.source == 1) {
                    OpLog.forPage("Zs").withAction("qq").withSource("Ba").commit();
                }
                break;
            case R.id.sinaweibo_login_button:
                requestClose();
                // Same steps again, with code 3 for this button.
                if (!(this.mContext instanceof VisitorsHomePage)) {
                    this.mContext.sendBroadcast(new Intent(WelcomeActivity.CANCEL_WELCOME_ACTION));
                }
                LoginUtils.startThirdPartyLogin(3);
                if (this.source == 0) {
                    OpLog.forPage("Zs").withAction("wb").withSource("Aa").commit();
                    break;
                }
                if (this.source == 1) {
                    OpLog.forPage("Zs").withAction("wb").withSource("Ba").commit();
                }
                break;
            case R.id.login_account_remove:
                // The text watcher sees the now empty text and clears the password as well.
                this.accountEdit.setText("");
                break;
            case R.id.loign_forget_text: {
                // Builds the same bundle as openForgetPassword and also logs the tap.
                Bundle bundle = new Bundle();
                bundle.putString("titleLeft", RenrenApplication.getContext().getResources().getString(R.string.confirm));
                bundle.putString("titleMiddle", RenrenApplication.getContext().getResources().getString(R.string.login_btn));
                bundle.putString("url", this.forgetPasswordUrl);
                TerminalIAcitvity.launch(this.mContext, BaseWebViewFragment.class, bundle);
                OpLog.forPage("Zs").withAction("Bb").commit();
                break;
            }
            case R.id.login_login_button:
                hideSoftInput();
                // Unlike login, this path stores the trimmed text and leaves validation and
                // encryption to LoginUtils.loginWithAccount.
                Variables.userEmail = this.accountEdit.getText().toString().trim();
                Variables.sessionId = this.passwordEdit.getText().toString().trim();
                this.loginUtils.loginWithAccount(this.mContext, null);
                OpLog.forPage("Zs").withAction("Ba").commit();
                break;
            case R.id.login_cancel_button:
                ((BaseActivity) this.mContext).startActivity(new Intent(this.mContext, DebugManagerActivity.class));
                break;
            default:
                break;
        }
    }
}
