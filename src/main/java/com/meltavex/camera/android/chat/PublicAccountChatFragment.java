/*
 * Shows a chat screen for a public account on top of ChatContentFragment. Four static starters
 * pack the session id, name, type and action (plus optional extras) into a Bundle and open the
 * fragment through TerminalIAcitvity. In onCreate the account row is loaded through DBEvent; when
 * that finishes, a stored account has its command sent, otherwise the account passed in the
 * arguments is used, and the mini-app entry is then shown or hidden and, for service type 1,
 * refreshed from the network. One fixed session id switches the input into a mode that keeps a
 * "#...#" prefix between messages, and the right title-bar button either goes back or opens the
 * settings page.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.net.NetworkHandleFramework$INetworkHandler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.network.talk.actions.MessageUtils;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.NetworkHandleFramework;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

public class PublicAccountChatFragment extends ChatContentFragment {
    /**
     * Null until the DB request in onCreate finishes, then replaced by the result of
     * fetchMiniAppInfo; the mini-app click listener reads its miniAppUrl at click time.
     */
    PublicAccount publicAccount;

    /**
     * Set only in onCreate when sessionId is 630000003; it changes how clearInput and onResume
     * treat the input text.
     */
    private boolean isSpecialAccount;

    /**
     * 点击右上角图标的控件
     */
    View clickedView;

    /**
     * Enums travel as their name() strings; the keys sessionId, sessionName, sessionType and
     * actionType are written the same way by all four starters.
     */
    public static void startChat(Context context, long sessionId, String sessionName, MessageSource sessionType, ChatAction action) {
        Bundle args = new Bundle();
        args.putLong("sessionId", sessionId);
        args.putString("sessionName", sessionName);
        args.putString("sessionType", sessionType.name());
        args.putString("actionType", action.name());
        TerminalIAcitvity.launch(context, PublicAccountChatFragment.class, args);
    }

    /**
     * The account travels as a Serializable; onCreate falls back to it only when no stored row
     * matches sessionId.
     */
    public static void startWithAccount(Context context, long sessionId, String sessionName, MessageSource sessionType, ChatAction action, PublicAccount publicAccount) {
        Bundle args = new Bundle();
        args.putLong("sessionId", sessionId);
        args.putString("sessionName", sessionName);
        args.putString("sessionType", sessionType.name());
        args.putString("actionType", action.name());
        args.putSerializable("PublicAccount", publicAccount);
        TerminalIAcitvity.launch(context, PublicAccountChatFragment.class, args);
    }

    /**
     * 先广播关闭已打开的聊天界面，再携带私密礼物信息打开公众号聊天界面
     */
    public static void startWithSecretGift(Context context, long sessionId, String sessionName, MessageSource sessionType, ChatAction action,
                                           String recordId, String secretGiftState, String secretGiftPostscript, String secretGiftImg, String secretGiftActurl,
                                           String secretGiftActurlForIos, String secretGiftName, String secretGiftLevel) {
        Intent intent = new Intent("chatcontentfragment_finish_self_action");
        RenrenApplication.getContext().sendBroadcast(intent);
        Bundle args = new Bundle();
        args.putLong("sessionId", sessionId);
        args.putString("sessionName", sessionName);
        args.putString("sessionType", sessionType.name());
        args.putString("actionType", action.name());
        // None of these gift keys is read within this class.
        args.putString("recordId", recordId);
        args.putString("secretGiftState", secretGiftState);
        args.putString("secretGiftPostscript", secretGiftPostscript);
        args.putString("secretGiftImg", secretGiftImg);
        args.putString("secretGiftActurl", secretGiftActurl);
        args.putString("secretGiftActurlForIos", secretGiftActurlForIos);
        args.putString("secretGiftName", secretGiftName);
        args.putString("secretGiftLevel", secretGiftLevel);
        TerminalIAcitvity.launch(context, PublicAccountChatFragment.class, args);
    }

    /**
     * Asks ServiceProvider.getAccountProgress about the account and stores the mini-app fields on
     * success; a null account sends nothing, and errors leave the entry as updateMiniAppEntry last
     * set it.
     */
    private void fetchMiniAppInfo(PublicAccount account) {
        if (account != null) {
            INetResponse response = new INetResponse() {
                @Override
                public void response(INetRequest net, JsonValue value) {
                    NetworkHandleFramework.handleResult(net, value, new NetworkHandleFramework$INetworkHandler() {
                        @Override
                        public void onFinally() {
                        }

                        @Override
                        public void onSuccess(JsonObject result) {
                            // Reload the stored row and save the mini-app fields onto it; an account
                            // with no stored row only keeps them in memory. The view update is then
                            // posted to the UI thread.
                            final PublicAccount loadedAccount = Model.load(PublicAccount.class, "account_id = ?", account.accountId);
                            final PublicAccount savedAccount = loadedAccount != null ? loadedAccount : account;
                            // Only an exact 1 turns the switch on; 0 or 2 both give false.
                            savedAccount.miniAppSwitch = result.getNum("mini_app_switch") == 1L;
                            savedAccount.miniAppPic = result.getString("mini_app_pic");
                            savedAccount.miniAppUrl = result.getString("mini_app_url");
                            if (loadedAccount != null) {
                                savedAccount.save();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    publicAccount = savedAccount;
                                    updateMiniAppEntry(savedAccount);
                                }
                            });
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                        }
                    });
                }
            };

            // The id goes out as its decimal string, so 42 becomes "42".
            ServiceProvider.getAccountProgress("" + account.accountId, response);
        }
    }

    /**
     * Only startFromAccountInfo puts this key; for the other starters it is absent and getBoolean
     * gives false.
     */
    private static final String KEY_ENTER_FROM_ACCOUNT_INFO = "isEnterFromAccountInfo";

    /**
     * 是否从公众号资料页进入聊天界面，
     * true：聊天界面的右上角图标为返回，false：聊天界面右上角图标打开公众号设置页面
     */
    boolean isEnterFromAccountInfo = false;

    /**
     * 从公众号设置页面进入，右上角设置图标对应的是返回按钮，返回到公众号设置页面
     * 从公众号聊天页面进入，右上角图标对应的是设置图标，打开公众号设置页面
     */
    public static void startFromAccountInfo(Context context, long sessionId, String sessionName, MessageSource sessionType, ChatAction action) {
        Bundle args = new Bundle();
        args.putLong("sessionId", sessionId);
        args.putString("sessionName", sessionName);
        args.putString("sessionType", sessionType.name());
        args.putString("actionType", action.name());
        args.putBoolean(KEY_ENTER_FROM_ACCOUNT_INFO, true);
        TerminalIAcitvity.launch(context, PublicAccountChatFragment.class, args);
    }

    AutoAttachRecyclingImageView miniAppImage = null;

    /**
     * Loading and failure use the same drawable id, so a slow image and a failed one look alike.
     */
    private static void loadMiniAppPic(AutoAttachRecyclingImageView view, String url) {
        LoadOptions options = new LoadOptions();
        options.stubImage = 2130837879;
        options.imageOnFail = 2130837879;
        view.loadImage(url, options, null);
    }

    /**
     * Does nothing for a null account or a service type other than 1, leaving the view as it was;
     * otherwise visibility follows miniAppSwitch. miniAppImage is used without a null check, so
     * inflateMiniAppView must already have run.
     */
    private void updateMiniAppEntry(PublicAccount acc) {
        if (acc != null && acc.serviceType == 1) {
            if (acc != null && acc.miniAppSwitch) {
                miniAppImage.setVisibility(View.VISIBLE);
                loadMiniAppPic(miniAppImage, acc.miniAppPic);
            } else {
                miniAppImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 首次调用时加载小程序入口图标，点击打开小程序页面
     */
    @Override
    protected final void inflateMiniAppView() {
        // A ViewStub can be inflated only once, and the null check keeps this to a single inflate.
        if (null == miniAppImage) {
            miniAppImage = (AutoAttachRecyclingImageView) ((ViewStub) rootLayout.findViewById(R.id.chat_mini_app_view)).inflate();
            miniAppImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("conf_bool_show_menu", true);
                    // publicAccount is read on each click, so the URL comes from the latest DB
                    // load or network refresh.
                    Methods.openInnerWebView(publicAccount.miniAppUrl, getHostActivity(), bundle);
                }
            });
        }
    }

    @Override
    protected final void clearInput() {
        if (isSpecialAccount) {
            String chatContent = mEditText.getText().toString();
            // Keeps everything from the first "#" through the next one: for "#tag#hello" the
            // indexes are 0 and 4, so "#tag#" stays and the cursor goes to 5. "a#b" has no second
            // "#" (end is -1), so the normal clear runs.
            int indexFlagStart = chatContent.indexOf("#");
            int indexFlagEnd = chatContent.indexOf("#", indexFlagStart + 1);
            if ((indexFlagStart >= 0) && (indexFlagEnd > indexFlagStart)) {
                String endFlag = chatContent.substring(indexFlagStart, indexFlagEnd + 1);
                mEditText.setText(endFlag);
                mEditText.setSelection(endFlag.length());
            } else {
                super.clearInput();
            }
        } else {
            super.clearInput();
        }

    }

    @Override
    public final boolean isArgumentsChanged(Bundle arguments) {
        // Always reports the arguments as unchanged.
        return false;
    }

    @Override
    public final void setArguments(Bundle args) {
        super.setArguments(args);
        // The arguments are parsed as soon as they are set, not at a later lifecycle step.
        super.readArguments(args);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sessionId == 630000003L) {
            isSpecialAccount = true;
            // The draft key is the session id followed by the action name; an empty draft is
            // seeded with "##" and an existing one is kept.
            if (TextUtils.isEmpty(draftCache.get(sessionId + chatAction.name()))) {
                draftCache.put(sessionId + chatAction.name(), "##");
            }
        }

        SampleDBUIRequest request = new SampleDBUIRequest() {
            @Override
            public void dbOperation() {
                // Runs in the DB step; the UI follow-up below decides what to do with a null
                // result.
                publicAccount = Model.load(PublicAccount.class, "account_id = ?", sessionId);
            }

            @Override
            public void onDbOperationFinishInUI() {
                if (publicAccount != null) {
                    // Only a stored account sends its action and command; the fallback from the
                    // arguments does not, and it is null unless startWithAccount supplied one.
                    MessageUtils.sendCommand(publicAccount.accountId, publicAccount.action, publicAccount.command);
                } else {
                    publicAccount = (PublicAccount) arguments.getSerializable("PublicAccount");
                }
                updateMiniAppEntry(publicAccount);
                if (publicAccount != null && publicAccount.serviceType == 1) {
                    fetchMiniAppInfo(publicAccount);
                }
            }
        };
        DBEvent.sendDbRequest(request);

        // Read right after the DB request is queued, without waiting for it.
        isEnterFromAccountInfo = arguments.getBoolean(KEY_ENTER_FROM_ACCOUNT_INFO);
    }


    private boolean isKeyboardShown() {
        // isActive(view) is true when the edit text is the input method's current target.
        return inputMethodManager != null && inputMethodManager.isActive(mEditText);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Applies only to the special session when the text is exactly "##" and the cached input
        // visibility for this key is missing or true; a cached false skips it.
        if (mEditText != null &&
                isSpecialAccount && "##".equals(mEditText.getText().toString())
                && (inputVisibleCache.get(sessionId + chatAction.name()) == null || (inputVisibleCache.get(sessionId + chatAction.name()) != null && inputVisibleCache.get(sessionId + chatAction.name())))) {
            mEditText.requestFocus();
            // Index 1 puts the cursor between the two "#" markers.
            mEditText.setSelection(1);
            if (!isKeyboardShown()) {
                // Toggles the keyboard after 500 ms, and only when it is not already shown.
                RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Methods.toggleSoftKeyboard();
                    }
                }, 500L);
            }
        }

        if (clickedView != null) {
            // Re-enables the title button that the right click listener disabled before leaving
            // this screen.
            clickedView.setEnabled(true);
        }
    }

    /**
     * 右上角按钮的点击事件：从资料页进入时返回，否则打开公众号设置界面
     */
    @Override
    protected final View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedView = v;
                // Disabling the button stops a second tap from going back or opening settings
                // twice before onResume enables it again.
                v.setEnabled(false);
                if (isEnterFromAccountInfo) {
                    activity.popFragmentOrFinish();
                } else {
                    PublicServiceSettingFragment.launch(activity, String.valueOf(sessionId), true);
                }
            }
        };
    }

    @Override
    public final View createLeftView(Context context, ViewGroup container) {
        // The back view is built once and reused; a tap pops the fragment or finishes the
        // activity.
        if (titleBackView == null) {
            titleBackView = TitleBarUtils.createThemedImageView(context);
            titleBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.popFragmentOrFinish();
                }
            });
        }
        return titleBackView;
    }

}
