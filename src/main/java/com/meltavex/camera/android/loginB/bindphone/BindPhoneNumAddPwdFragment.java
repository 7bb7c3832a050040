/*
 * Shows a password-entry screen that completes a phone-binding or registration flow, with the
 * "bind_from_type" argument choosing the title, button text, cancel view, logging and what happens
 * after success. Tapping submit validates the field, shows an overlay and sends the password
 * through ServiceProvider.setPwdThirdParty. When that reports result 1, submitBindPhone logs in
 * with the phone number and an encoded password, while the response handler moves the flow on
 * according to the type. Cancel, back and login success share sendPasswordSetBroadcast and
 * RegisterFragmentManager.INSTANCE.sendPendingActions(true) to leave the screen.
 */
package com.meltavex.camera.android.loginB.bindphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.loginB.RegisterFragmentManager;
import com.meltavex.camera.android.loginB.register.ui.BaseRegisterFragment;
import com.meltavex.camera.android.loginB.register.ui.NameCardFragment;
import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.setting.BindAccountFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.Md5;
import com.meltavex.camera.utils.RSA;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Every branch below keys on bindFromType; the values 1, 2, 3 and 5 are tested explicitly, and 0
 * (the constructor default) means the back key falls through to the base class.
 */
public class BindPhoneNumAddPwdFragment extends BaseRegisterFragment {
    private static final String TAG = "InputPasswordFragment";
    /**
     * Static, so it is shared by every instance; submitBindPhone fills it from RSA.getRandomKey
     * and resets it to null unless RSA.flag is 1, so the login call only receives a key when flag
     * says RSA was used.
     */
    static String rsaPublicKey = null;
    private View cancelButton;
    private View.OnClickListener cancelClickListener;
    int bindFromType;
    private TextView hintText;
    /**
     * Filled by validatePassword whenever the field is non-empty, even if a later rule fails;
     * submitPassword sends this copy, while submitBindPhone rereads the field through
     * getPasswordText.
     */
    String password;
    EditText passwordEdit;
    /**
     * Starts true to match the PasswordTransformationMethod applied in createContentView; the
     * visibility toggle flips it together with the icon and transformation.
     */
    boolean passwordHidden = true;
    private int pendingStepOne;
    private int pendingStepTwo;
    String phoneNumber;
    private View rootView;
    Button submitButton;
    ImageView visibilityToggle;

    public BindPhoneNumAddPwdFragment() {
        this.bindFromType = 0;
    }

    /**
     * Sends the password, then lets the response handler pick the next step; the submit click has
     * already shown the overlay, and the handler hides it on each path except the type 5 one,
     * where the nested callback does it.
     */
    private void submitPassword() {
        final INetResponse setPasswordResponse = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                // Stays true so the overlay is hidden once the branches finish; only the type 5
                // path clears it, because its task-stage callback hides the overlay later itself.
                boolean flag;
                flag = true;
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject;
                    String s;
                    jsonObject = (JsonObject) jsonValue;
                    s = jsonObject.getString("error_msg");
                    if (Methods.noError(iNetRequest, jsonObject, false)) {
                        // Only result 1 moves the flow on; any other result without an error just
                        // hides the overlay and leaves the user on this screen.
                        if ((int) jsonObject.getNum("result") == 1) {
                            // Starts the phone login before the branch below chooses what follows;
                            // its listener reports back separately through LoginStatusListener.
                            submitBindPhone();
                            if (bindFromType == 2) {
                                RegisterFragmentManager.INSTANCE.sendPendingActions(true);
                            } else {
                                if (bindFromType == 5) {
                                    // For type 5 the new-user task stage is changed with arguments
                                    // 0 and 2, and only when that responds is the overlay hidden,
                                    // the name card page opened with mode 3 and the pending
                                    // actions released.
                                    ServiceProvider.changeNewUserTaskStage(new INetResponse() {

                                        @Override
                                        public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                                            hideOverlay();
                                            NameCardFragment.start(getHostActivity(), 3, false);
                                            RegisterFragmentManager.INSTANCE.sendPendingActions(true);
                                        }
                                    }, 0, 2);
                                    flag = false;
                                } else {
                                    // Builds the dialog on the UI thread; it tells the user that
                                    // phone number plus password can now be used to log in,
                                    // ignores outside touches, and both buttons release the
                                    // pending actions so either choice continues the flow.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            (new RenrenConceptDialog.Builder(getHostActivity())).setTitle("以后你可以使用手机号+密码进行登录了").setCanceledOnTouchOutside(false).setPositiveButton("确认", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    RegisterFragmentManager.INSTANCE.sendPendingActions(true);
                                                }
                                            }).setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    RegisterFragmentManager.INSTANCE.sendPendingActions(true);
                                                }
                                            }).create(2131296286).show();
                                        }
                                    });
                                }
                            }
                        }
                    } else {
                        // Shows the server's error_msg as a toast and keeps the user on the screen
                        // to retry.
                        Methods.showToast(s, true);
                        hideOverlay();
                    }
                    if (flag) {
                        hideOverlay();
                    }
                } else {
                    // A response that is not a JSON object is treated as the end of the step: the
                    // overlay goes and the pending actions are released without a dialog.
                    hideOverlay();
                    RegisterFragmentManager.INSTANCE.sendPendingActions(true);
                }
            }
        };
        // Log events are committed before the request goes out, and only for types 1 and 3.
        if (bindFromType == 1) {
            OpLog.create("Zf").setAction("Ea").commit();
        }
        if (bindFromType == 3) {
            OpLog.create("Xb").setAction("Da").commit();
        }
        ServiceProvider.setPwdThirdParty(setPasswordResponse, password, 0);
    }

    public static void launch(Context context, Bundle extras) {
        TerminalIAcitvity.launch(context, BindPhoneNumAddPwdFragment.class, extras);
    }



    /**
     * Uses passwordEdit's window token, so it only works after createContentView has inflated the
     * views.
     */
    private void hideKeyboard() {

        ((InputMethodManager)this.getHostActivity().getSystemService("input_method")).hideSoftInputFromWindow(this.passwordEdit.getWindowToken(), 0);
    }

    private void openNameCardPage() {
        NameCardFragment.start(getHostActivity(), 3, false);
    }

    /**
     * Types 2, 3 and 5 broadcast SET_PWD_ACTION with is_set_password_successful set to true; types
     * 0 and 1 send nothing. It is called from login success, the cancel button and the back key
     * alike, with the same extra each time.
     */
    final void sendPasswordSetBroadcast() {
        if ((this.bindFromType == 2) || (this.bindFromType == 3) || (this.bindFromType == 5)) {
            Intent intent = new Intent();
            intent.putExtra("is_set_password_successful", true);
            intent.setAction(BindAccountFragment.SET_PWD_ACTION);
            this.getHostActivity().sendBroadcast(intent);
        }
    }

    final String getPasswordText() {
        return this.passwordEdit.getText().toString();
    }



    /**
     * Stores the encoded password in the global Variables.sessionId, which becomes the second
     * argument of loginWithVerifyCode; RSA.flag records the method, 1 for RSA and 2 for MD5.
     */
    private void submitBindPhone() {
        // Encrypt the password with RSA when a key is available, else fall back to an MD5 hash
        rsaPublicKey = RSA.getRandomKey();
        if(rsaPublicKey!=null) {
            try {
                Variables.sessionId = RSA.encrypt(this.getPasswordText());
                RSA.flag = 1;
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        else {
            Variables.sessionId = Md5.toMD5(this.getPasswordText());
            RSA.flag = 2;
        }

        // The key goes to the server only alongside an RSA-encoded value; after the MD5 fallback
        // flag is 2, so null is passed instead.
        if(RSA.flag != 1) {
            rsaPublicKey = null;
        }
        ServiceProvider.loginWithVerifyCode(this.phoneNumber, Variables.sessionId, 0, null, rsaPublicKey, this.getHostActivity(), new LoginStatusListener() {


            @Override
            public final void onLoginFinished() {
                BindPhoneNumAddPwdFragment.this.sendPasswordSetBroadcast();
                BindPhoneNumAddPwdFragment.this.hideOverlay();
                if(BindPhoneNumAddPwdFragment.this.bindFromType == 1) {
                    OpLog.create("Zf").setAction("Da").commit();
                }
            }


            @Override
            public final void onLoginInfo(long userId, String userAccount, String from) {
                BindPhoneNumAddPwdFragment.this.hideOverlay();
            }

            @Override
            public final void onLoginResponse(INetRequest req, JsonValue err) {
            }
        });
    }

    /**
     * Checks three rules in order and toasts only the first one that fails: empty gives the
     * fill-in message, fewer than 8 characters gives the length message, a space gives the
     * no-spaces message. For example "abc" fails on length, "abcd efgh" (9 chars) fails on the
     * space, and "abcdefgh" passes.
     */
    private boolean validatePassword() {
        boolean valid;
        valid = false;
        String pass = passwordEdit.getText().toString();
        if(!TextUtils.isEmpty(pass)) {
            this.password = pass;
            if(pass.length() >= 8 && pass.length() >= 8) {
                if(pass.contains(" ")) {
                     Methods.showToast("密码不能包含空格", false);
                }
                else {
                    valid = true;
                }
            } else {
                Methods.showToast("密码至少需要8位", false);
            }
        }
        else {
            Methods.showToast("请正确填写密码", false);
        }
        return valid;
    }

    @Override
    public final View createLeftView(Context context, ViewGroup viewGroup) {
        return null;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before any reading of the arguments, ahead of the RSA.getRandomKey and RSA.encrypt
        // calls in submitBindPhone.
        RSA.init();
        Bundle bundle = this.arguments;
        if (bundle != null) {
            // An exception here skips the remaining reads: bindFromType keeps whatever was set so
            // far (0 by default) and phoneNumber may stay null.
            try {
                this.bindFromType = bundle.getInt("bind_from_type", 0);
                this.phoneNumber = (String) bundle.get("phone_number");
                bundle.getInt("task_step_type");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.rootView = inflater.inflate(R.layout.input_password_layout, container, false);
        this.passwordEdit = this.rootView.findViewById(R.id.password_edit);
        this.submitButton = this.rootView.findViewById(R.id.submit_button);
        this.visibilityToggle = this.rootView.findViewById(R.id.visibility_toggle);
        this.hintText = this.rootView.findViewById(R.id.bottom_hint_text);
        this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Types 1, 2 and 3 get the set-password title, a finish label and the visible bottom hint;
        // type 5 only changes the button label; any other type keeps the layout's defaults.
        if ((this.bindFromType == 1) || (this.bindFromType == 3) || (this.bindFromType == 2)) {
            this.setTitle("设置密码");
            this.submitButton.setText("完成");
            this.hintText.setVisibility(View.VISIBLE);
        }

        if (this.bindFromType == 5) {
            this.submitButton.setText("确定");
        }
        // Swaps the icon and the transformation method together so the icon always matches what is
        // shown, then puts the caret at the end of the text.
        this.visibilityToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BindPhoneNumAddPwdFragment.this.passwordHidden) {
                    BindPhoneNumAddPwdFragment.this.visibilityToggle.setImageResource(R.drawable.open_password_icon);
                    BindPhoneNumAddPwdFragment.this.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    BindPhoneNumAddPwdFragment.this.passwordHidden = false;
                } else {
                    BindPhoneNumAddPwdFragment.this.passwordHidden = true;
                    BindPhoneNumAddPwdFragment.this.visibilityToggle.setImageResource(R.drawable.hide_password_icon);
                    BindPhoneNumAddPwdFragment.this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                BindPhoneNumAddPwdFragment.this.passwordEdit.setSelection(BindPhoneNumAddPwdFragment.this.passwordEdit.getText().length());
            }
        });
        // Only stored here; createCenterView attaches it to the cancel view, so this field has to
        // be set before that view is created. Types 1 and 3 log and release the pending actions, 2
        // and 5 just release them, and any other type only hides the keyboard, apart from the
        // broadcast below.
        this.cancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BindPhoneNumAddPwdFragment.this.hideKeyboard();
                if ((BindPhoneNumAddPwdFragment.this.bindFromType == 1) || (BindPhoneNumAddPwdFragment.this.bindFromType == 3)) {
                    if (BindPhoneNumAddPwdFragment.this.bindFromType == 1) {
                        OpLog.create("Zf").setAction("Eb").commit();
                    }
                    if (BindPhoneNumAddPwdFragment.this.bindFromType == 3) {
                        OpLog.create("Xb").setAction("Db").commit();
                    }
                    RegisterFragmentManager.INSTANCE.sendPendingActions(true);
                } else if (BindPhoneNumAddPwdFragment.this.bindFromType == 2) {
                    RegisterFragmentManager.INSTANCE.sendPendingActions(true);
                } else if (BindPhoneNumAddPwdFragment.this.bindFromType == 5) {
                    RegisterFragmentManager.INSTANCE.sendPendingActions(true);
                }
                BindPhoneNumAddPwdFragment.this.sendPasswordSetBroadcast();
            }
        };
        this.passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Disables first and re-enables only for 8 or more characters, so the button
                // tracks length alone: 7 characters leave it disabled, 8 enable it. Spaces are
                // caught later by validatePassword.
                BindPhoneNumAddPwdFragment.this.submitButton.setEnabled(false);
                BindPhoneNumAddPwdFragment.this.submitButton.setBackgroundResource(R.drawable.login_button_disabled_bg);
                if ((editable != null) && (!TextUtils.isEmpty(editable.toString())) && (editable.toString().toString().toString().length() >= 8)) {
                    BindPhoneNumAddPwdFragment.this.submitButton.setEnabled(true);
                    BindPhoneNumAddPwdFragment.this.submitButton.setBackgroundResource(R.drawable.login_button_enable_bg);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before the overlay appears, so a rejected password only shows a
                // toast; once accepted, the overlay stays until a response path hides it.
                if (BindPhoneNumAddPwdFragment.this.validatePassword()) {
                    BindPhoneNumAddPwdFragment.this.hideKeyboard();
                    BindPhoneNumAddPwdFragment.this.showOverlay();
                    BindPhoneNumAddPwdFragment.this.submitPassword();
                }
            }
        });
        return this.rootView;
    }

    @Override
    public final View createCenterView(Context context, ViewGroup viewGroup) {
        // Types 1 and 3 get a plain cancel text view, every other type the base class view; all of
        // them share cancelClickListener.
        if (this.bindFromType == 5) {
            this.cancelButton = super.createCenterView(context, viewGroup);
        } else if ((this.bindFromType == 1) || (this.bindFromType == 3)) {
            this.cancelButton = TitleBarUtils.createSelectorTitleText(context, "取消");
        } else {
            this.cancelButton = super.createCenterView(context, viewGroup);
        }
        this.cancelButton.setOnClickListener(this.cancelClickListener);
        return this.cancelButton;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // For any nonzero type the back key broadcasts, releases the pending actions and consumes
        // the event by returning true; type 0 and other keys go to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.bindFromType != 0)) {
            this.sendPasswordSetBroadcast();
            RegisterFragmentManager.INSTANCE.sendPendingActions(true);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
