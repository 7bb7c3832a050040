/*
 * Collects a six-digit payment password from an on-screen keyboard and hands it to a confirmation
 * screen. onCreate reads the wrong-password flag, secret and isFromRmd from the arguments.
 * onViewCreated registers the keyboard listener that builds inputPassword. When the sixth digit
 * arrives, the listener pushes RewardConfirmPasswordFragment with the password, secret and flag.
 * The back key and the title-bar view both log an event and ask for confirmation before finishing
 * the host activity.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.meltavex.camera.android.reward.rewardKeyboard.KeyboardUtil;
import com.meltavex.camera.android.reward.rewardKeyboard.KeyboardUtil.OnkeyboardClickListener;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RewardDialogUtils;

public class RewardInputPasswordFragment extends RewardBasePasswordFragment implements View.OnClickListener{
    /**
     * One Bundle is reused for every push, so each six-digit entry overwrites the same three keys.
     */
    Bundle passwordBundle = new Bundle();
    String secret;
    /**
     * Grows one digit per key press up to six, shrinks on delete and is emptied by clear.
     */
    String inputPassword = "";
    private View titleBarView;
    private int from;
    /**
     * Set from the "pwdwrong" argument; when true, onViewCreated shows the mismatch toast once.
     */
    private boolean pwdWrong = false;
    boolean isFromRmd = false;

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key press is handled here; every other key goes straight to super.onKeyDown.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (keyboard != null) {
                    // While the keyboard is showing, back only hides it and consumes the event, so
                    // a second press is needed to reach the cancel dialog.
                    if (keyboard.isKeyboardShowing()) {
                        keyboard.hideKeyboard();
                        return true;
                    }else{
                        //再 次 确 认
                        OpLog.create("Xe").setAction("Ea").commit();
                        // The confirm button finishes the host activity and the close button only
                        // dismisses the dialog; afterwards the event still falls through to
                        // super.onKeyDown.
                        RewardDialogUtils.showTipDialog(getHostActivity(), "确定取消本次操作?", true, "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                activity.finish();
                            }
                        }, true, true, "关闭", new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                            }
                        }, false);
                    }
                } else {
                    // 再 次 确 认
                    OpLog.create("Xe").setAction("Ea").commit();
                    // With no keyboard at all, back always goes straight to the same cancel
                    // confirmation.
                    RewardDialogUtils.showTipDialog(getHostActivity(), "确定取消本次操作?", true, "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            activity.finish();
                        }
                    }, true, true, "关闭", new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                        }
                    }, false);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(arguments != null){
            pwdWrong = arguments.getBoolean("pwdwrong",false);
            secret = arguments.getString("secret");
            isFromRmd = arguments.getBoolean("isFromRmd", false);
            arguments.getInt("from", 0);
        }
    }

    @Override
    public final String getTitleText() {
        return "设置支付密码";
    }

    @Override
    public final View createCenterView(Context context, ViewGroup container) {
        // The title-bar view opens the same cancel confirmation as the back key.
        titleBarView = TitleBarUtils.createThemedImageView(context);
        titleBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 再 次 确 认
                OpLog.create("Xe").setAction("Ea").commit();
                RewardDialogUtils.showTipDialog(getHostActivity(), "确定取消本次操作?", true, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        activity.finish();
                    }
                }, true, true, "关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                    }
                }, false);
            }
        });
        return titleBarView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipText.setText("请设置支付密码,用于支付验证");
        if(pwdWrong){
            Methods.showToast("两次输入的密码不一致", false);
        }
        // The confirm button stays hidden because reaching six digits moves on automatically.
        setConfirmVisible(false);
        //下面获取6位密码
        KeyboardUtil.setOnKeyboardClickListener(new OnkeyboardClickListener() {
            @Override
            public void onKeyInput(String digit) {
                //如果已经6位,啥都不做
                if (inputPassword.length() != 6) {
                    // With five digits held, "12345" plus "6" gives "123456". Once the length
                    // reaches six, later key presses are ignored until onClear or onDelete
                    // shortens it.
                    if (inputPassword.length() < 6) {//小于6位就加
                        inputPassword += digit;
                    }
                    if( inputPassword.length() == 6){
                        OpLog.create("Xe").setAction("Eb").commit();
                        passwordBundle.putString("password",inputPassword);
                        passwordBundle.putString("secret",secret);
                        passwordBundle.putBoolean("isFromRmd",isFromRmd);
                        // inputPassword is not reset here, so coming back to this fragment keeps
                        // six digits until the user deletes or clears them.
                        getHostActivity().pushFragment(RewardConfirmPasswordFragment.class,passwordBundle,null);
                    }
                    // Dots are redrawn after every accepted digit, including the sixth.
                    showPasswordDots(inputPassword);
                }
            }
            @Override
            public void onClear() {
                inputPassword = "";
                showPasswordDots(inputPassword);
            }
            @Override
            public void onDelete() {
                // Deleting from an empty password does nothing and skips the redraw.
                if (inputPassword.length() > 0) {//大于0位就减
                    inputPassword = inputPassword.substring(0, inputPassword.length() - 1);
                    showPasswordDots(inputPassword);
                }
            }
        });

    }

    @Override
    public final void onResume(){
        super.onResume();
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        // The keyboard appears as the fragment's entry animation starts rather than when the view
        // is created.
        keyboard.showKeyboard();
    }

    @Override
    public void onClick(View view) {

    }
}
