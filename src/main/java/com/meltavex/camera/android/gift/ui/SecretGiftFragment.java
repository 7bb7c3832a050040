/*
 * Lets the user pick a paid private gift for one recipient, preview its animation and send it with
 * an optional message. When the enter animation starts, one batched request fetches the gift list,
 * whether the recipient may receive gifts, and the token balance. Each response fills shared
 * fields (giftList, verified and errorMsg, tokenBalance) and updates views through the UI thread.
 * The pager adapter reports selections to onSecretGiftSelected, which redraws grid dividers and
 * loads a GIF or APNG preview, downloading and caching the APNG when it is not cached yet. Tapping
 * send may show a cost confirmation first; checkAndSend then re-checks permission when needed
 * before sendGift posts the request, and the returned status decides between opening the chat, a
 * recharge prompt or a toast.
 */
package com.meltavex.camera.android.gift.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue.IdleHandler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.gift.adapter.SecreGiftPagerAdapter;
import com.meltavex.camera.android.gift.adapter.SecterGiftGridAdapter;
import com.meltavex.camera.android.gift.adapter.SecterGiftGridAdapter.ViewHolder;
import com.meltavex.camera.android.gift.listener.OnSecretGiftSelectedListener;
import com.meltavex.camera.android.gift.model.SecretGift;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.live.view.LiveCostInfoDialog;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.profile.ProfileSendPrivateGiftsFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.tokenmoney.TokenMoneyRechargeFragment;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.apng.ApngDrawable;
import com.meltavex.camera.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.camera.android.view.apng.assist.FileUtils;
import com.meltavex.camera.android.webview.InnerWebViewFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.IRequestHost;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

/**
 * Acts as the click handler for both the send button and the balance area, and as the selection
 * listener handed to the gift pager adapter, so grid taps arrive in onSecretGiftSelected.
 */
public class SecretGiftFragment extends BaseFragment implements
        OnClickListener, OnSecretGiftSelectedListener {

    /**
     * Source-only marker for the type argument of launch; it has no members and is dropped at
     * compile time, so it documents intent without checking any value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {

    }
    
    // 从profile发出来的
    private static int TYPE_PROFILE = 1;
    
    /**
     * 礼物列表数据
     */
    List<SecretGift> giftList;
    /**
     * The gift last reported by onSecretGiftSelected. sendGift and the send response read its id
     * and URLs, and a finished preview download compares its androidActUrl to decide whether the
     * result is still wanted.
     */
    SecretGift selectedGift;
    /**
     * Position handed to SecterGiftGridAdapter.updateItemDividers when the previously selected
     * cell is restored; it is only updated when the selection moves to a different cell view.
     */
    private int selectedIndex;
    /**
     * Cell currently drawn with the selected box background and with its own dividers hidden.
     */
    private View selectedView;
    /**
     * Holds the old selectedView during onSecretGiftSelected so its background and dividers can be
     * restored.
     */
    private View previousView;
    /**
     * Neighbour cell whose right divider was hidden for the current selection; it is made visible
     * again when the selection moves.
     */
    private View selectedRightView;
    /**
     * Neighbour cell whose bottom divider was hidden for the current selection; it is made visible
     * again when the selection moves.
     */
    private View selectedBottomView;
    /**
     * Host activity captured in onCreateView; network and download callbacks use it to post work
     * to the UI thread and to build the pager adapter.
     */
    FragmentActivity activity;
    /**
     * Recipient id from the launch arguments, used for the permission check, the send request and
     * the chat that opens after a successful send.
     */
    long toUserId;
    String toUserName;
    ViewPager giftPager;
    SecreGiftPagerAdapter pagerAdapter;
    /**
     * Trimmed balance text written by accountResponse on the network callback and then shown on
     * the UI thread.
     */
    String tokenBalance;
    /**
     * 是否正在发送礼物
     */
    AtomicBoolean sending;
    
    /**
     * preview giftName
     */
    private TextView giftNameText;

    
    /**
     * Preview area above the pager; its height is computed in bindViews from the screen height.
     */
    private View previewContainer;
    /**
     * Square view that plays the selected gift's GIF or APNG; its side is 72% of the preview
     * container height.
     */
    AutoAttachRecyclingImageView previewImage;
    /**
     * Shown while a preview is being decoded or downloaded and hidden once the preview is shown or
     * fails.
     */
    ProgressBar loadingBar;
    /**
     * Backdrop of the preview area, sized to the same height as the preview container.
     */
    AutoAttachRecyclingImageView backgroundImage;
    /**
     * 消息输入内容
     */
    EditText messageInput;

    /**
     * 发送按钮
     */
    private Button sendButton;

    /**
     * Indicator
     */
    LinearLayout indicatorLayout;

    /**
     * Shows tokenBalance; the enclosing balanceView is widened for long values.
     */
    TextView balanceText;
    /**
     * Tapping this area opens recharge and marks the balance for a refresh on resume.
     */
    View balanceView;

    private static int unusedFlag;
    /**
     * Threshold for retryCount. With the default 2, the third successful on-demand preview
     * download (count 3 > 2) and every one after it also starts a background pass that caches
     * every gift animation.
     */
    private static int defaultMaxRetry = 2;
    static int maxRetryCount = defaultMaxRetry;
    private int flag_send = 0;

    /**
     * Set just before recharge is opened so that onResume fetches the balance once when the user
     * comes back.
     */
    private boolean returnFromRecharge;

    /**
     * Inflated layout from onCreateView; bindViews looks up every child view from it, so it must
     * exist before onViewCreated runs.
     */
    private View rootView;
    
    /**
     * The order matters: listeners can only attach once views are bound, and initData sets an
     * adapter on giftPager and uses the activity captured in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindViews();
        setListeners();
        initData();
    }

    /**
     * Looks up the child views, then sizes the pager, preview area and preview image from the
     * screen height so they fill the portrait screen together.
     */
    private void bindViews() {
        // 预览view
        previewContainer = rootView.findViewById(R.id.preview_container);
        backgroundImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.background_image);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.loading);
        previewImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.preview_image);
        // 礼物名称
        giftNameText  = (TextView) rootView.findViewById(R.id.gift_name);
        
        messageInput = (EditText) rootView.findViewById(R.id.message_input);

        giftPager = (ViewPager) rootView.findViewById(R.id.gift_view_pager);
        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.indicator_layout);

        // 底部
        sendButton = (Button) rootView.findViewById(R.id.gift_send);
        // 余额
        balanceView = rootView.findViewById(R.id.balance_layout);
        // The balance text lives inside balanceView, so it is looked up there rather than from the
        // root.
        balanceText = (TextView) balanceView.findViewById(R.id.balance);
        
        // Fixed pager height of 210 dp converted to pixels; the preview area takes what is left of
        // the screen.
        int pageheight = Methods.densityToPx(210);
        giftPager.getLayoutParams().height = pageheight;
        // Preview height is the portrait screen height minus Variables.dpiCategory, minus the
        // pager height, minus another 158 dp; the background image gets the same height so both
        // line up.
        int previewHeight = Variables.screenHeightForPortrait
                - Variables.dpiCategory 
                - pageheight 
                - Methods.densityToPx(158);
        previewContainer.getLayoutParams().height = previewHeight;
        backgroundImage.getLayoutParams().height = previewHeight;
        // Square preview side at 72% of the container height; for example a 1000 px container
        // gives a 720 x 720 px image.
        int w = (int) (previewContainer.getLayoutParams().height * 0.72f);
        previewImage.getLayoutParams().width = w;
        previewImage.getLayoutParams().height = w;
        
        // Installs the overlay that showOverlay and hideOverlay toggle while the batched load,
        // permission check and send requests are running.
        addOverlay((ViewGroup) rootView);
        // Defers the background drawable until the main message queue is idle, so it does not
        // delay the first layout; returning false removes the handler after one run.
        Looper.myQueue().addIdleHandler(new IdleHandler() {
            
            @Override
            public boolean queueIdle() {
                backgroundImage.setImageResource(R.drawable.preview_bg);
                return false;
            }
        });
    }

    private void setListeners() {
        sendButton.setOnClickListener(this);
        balanceView.setOnClickListener(this);
        // 选择器更新
        giftPager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Highlights the bar whose index equals the new page; this works because
            // updateIndicators adds exactly one child per adapter page, in page order.
            @Override
            public void onPageSelected(int arg0) {
                if (null != indicatorLayout) {
                    for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                        ImageView iv = (ImageView) indicatorLayout
                                .getChildAt(i);
                        if (i == arg0) {
                            iv.setImageResource(R.color.indicator_circle_selected);
                        } else {
                            iv.setImageResource(R.color.indicator_circle_unselected);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    /**
     * Adds one 15 x 2 dp bar with 5 dp side margins per page, with the first bar highlighted to
     * match page 0. With one page or none the layout is made INVISIBLE, which keeps its space so
     * the layout does not shift.
     */
    private void updateIndicators() {
        if (null != pagerAdapter && pagerAdapter.getCount() > 1) {
            indicatorLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DisplayUtil.dipToPx(15), DisplayUtil.dipToPx(2));
            params.setMargins(DisplayUtil.dipToPx(5), 0,
                    DisplayUtil.dipToPx(5), 0);
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                ImageView view = new ImageView(activity);
                view.setScaleType(ScaleType.CENTER_CROP);
                view.setLayoutParams(params);
                if (0 == i) {
                    view.setImageResource(R.color.indicator_circle_selected);
                } else {
                    view.setImageResource(R.color.indicator_circle_unselected);
                }
                indicatorLayout.addView(view);
            }
        } else {
            indicatorLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles the gift list part of the batch. A non-empty array replaces giftList with every
     * entry that parses; entries that return null are skipped. The pager, hint and indicators are
     * then rebuilt on the UI thread.
     */
    private INetResponse giftListResponse = new INetResponse() {

        @Override
        public void response(INetRequest req, JsonValue response) {

            if (response instanceof JsonObject) {
                final JsonObject result = (JsonObject) response;
                new StringBuilder("mSecretGiftListResponse : ").append(result.toJsonString());
                if (Methods.noError(req, result)) {
                    final String message = result.getString("message");
                    JsonArray jArray = result.getJsonArray("privateGiftInfoList");

                    // When the array is missing or empty, giftList keeps its earlier contents and
                    // the pager below is still rebuilt from it.
                    if (jArray != null && jArray.size() > 0) {
                        giftList.clear();
                        final int size = jArray.size();
                        SecretGift gift;
                        for (int j = 0; j < size; j++) {
                            gift = SecretGift
                                    .parseFromJson((JsonObject) jArray.get(j));
                            if (null != gift) {
                                giftList.add(gift);
                            }
                        }

                        // 解析礼物数据出错
                        if (giftList.size() == 0) {
                            Methods.showToast("解析数据失败，请稍后再试", false);
                        }
                    }

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A new adapter is built on every successful response rather than
                            // refreshing the one from initData.
                            pagerAdapter = new SecreGiftPagerAdapter(activity,
                                    giftList, SecretGiftFragment.this);
                            giftPager.setAdapter(pagerAdapter);

                            // A non-empty server message becomes the input hint and also the
                            // fallback text sendGift sends when the input is empty.
                            if (!TextUtils.isEmpty(message)) {
                                defaultHint = message;
                                messageInput.setHint(defaultHint);
                            }

                            updateIndicators();

                            // Asks the adapter to select the first gift, which leads to
                            // onSecretGiftSelected and so to hiding the overlay and loading the
                            // first preview.
                            pagerAdapter.selectItemDelayed(0);

                        }
                    });
                } else {
                    // error occur.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the overlay must be hidden here, because no selection
                            // callback will arrive to hide it.
                            if (isOverlayShowing()) {
                                hideOverlay();
                            }
                            // Falls back to a local string so defaultHint is set and sendGift
                            // still has text to send when the input is empty.
                            defaultHint = getResources()
                                    .getString(R.string.gift_send_btn);
                            messageInput.setHint(defaultHint);
                            if (Methods.isSessionError(result)) {
                                Methods.showToast(RenrenApplication.getContext()
                                        .getResources()
                                        .getString(R.string.login_expired_msg),
                                        false);
                            }
                        }
                    });
                }
            }
        }
    };

    String defaultHint;

    /**
     * Handles the send request. Overlay and sending flag are cleared on the UI thread on both the
     * success and the error path, so another send is allowed afterwards.
     */
    private INetResponse sendResponse = new INetResponse() {

        @Override
        public void response(INetRequest req, JsonValue response) {

            if (response instanceof JsonObject) {
                final JsonObject result = (JsonObject) response;
                new StringBuilder("mSendSecretGiftResponse : ").append(result.toJsonString());
                if (Methods.noError(req, result)) {
                    // Status and record id come as numbers and are cast to int; they are later
                    // turned into strings for the chat screen.
                    final int status = (int) result.getNum("status");
                    final int recordId = (int) result.getNum("recordId");
                    final String postscript = result.getString("postscript");
                    String picUrl = result.getString("picUrl");
                    String actUrl = result.getString("actUrl");
                    String actUrlForIos = result.getString("actUrlForIos");
                    String giftName = result.getString("giftName");
                    final String level = String.valueOf(result
                            .getNum("level"));
                    
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideOverlay();
                            sending.set(false);
                            // Status 1 or 2 opens the chat with this gift and closes the host
                            // activity, 4 shows the recharge prompt, 7 shows a toast saying the
                            // content cannot be posted, and any other value only clears the
                            // sending state.
                            switch (status) {
                            case 1:
                            case 2:
                                OpLog.create("Zu").setEvent("Aa").log();
                                // The chat is filled from selectedGift's picture, box URLs and
                                // name, plus the record id, status, postscript and level from the
                                // response.
                                ChatContentFragment.startSecretGiftChat(activity, 
                                        toUserId,
                                        toUserName,
                                        MessageSource.SINGLE,
                                        ChatAction.NORMAL_MESSAGE,
                                        recordId + "",
                                        status + "",
                                        postscript,
                                        selectedGift.tinyPicUrl,
                                        selectedGift.androidBoxActUrl,
                                        selectedGift.iosBoxActUrl,
                                        selectedGift.giftName,
                                        level);
                                // Closes the gift screen so going back from the chat does not
                                // return here.
                                getHostActivity().finish();
                                break;
                            case 4:
                                showConceptDialog();
                                break;
                            case 7:
                                Methods.showToast("抱歉，某些信息是不能发布的哦:)谢谢您的谅解。", false);
                                break;
                            default:
                                break;
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideOverlay();
                            sending.set(false);
                        }
                    });
                }
            }
        }
    };

    // 充值提示框
    RenrenConceptDialog conceptDialog;

    /**
     * Offers recharge or cancel; the recharge button opens the token recharge screen on the
     * current top activity, and tapping outside the dialog dismisses it.
     */
    private void showConceptDialog() {
        if (conceptDialog == null) {
            conceptDialog = new RenrenConceptDialog.Builder(
                    Variables.getTopActivity())
                    .setTitle(R.string.chat_room_balance_concept_title)
                    .setMessage(R.string.chat_room_balance_lack_message)
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(R.string.chat_room_balance_concept_recharge,
                            new OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    TokenMoneyRechargeFragment.show((Context) Variables.getTopActivity(), (Bundle) null);
                                }
                            })
                    .setNegativeButton(R.string.chat_room_balance_cancel, null)
                    .setCanceledOnTouchOutside(true).create();
        }
        conceptDialog.show();

    }

    /**
     * Counts successful on-demand preview downloads, not failures; it is compared with
     * maxRetryCount to start caching every gift.
     */
    int retryCount = 0;

    /**
     * Permission state shared by the batched check and checkAndSend. A null errorMsg with verified
     * false means the state is unknown and must be checked again. A non-null errorMsg blocks
     * sending and is shown as a toast.
     */
    AtomicBoolean verified = new AtomicBoolean(false);
    String errorMsg = null;

    /**
     * Records the result of the batched permission check without touching the UI; a result of 1
     * passes. On a session error verified is left as it was and errorMsg is cleared, so
     * checkAndSend will query again.
     */
    private INetResponse giftCheckResponse = new INetResponse() {

        @Override
        public void response(final INetRequest req, JsonValue response) {

            if (response instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) response;
                if (Methods.noError(req, jsonObject, false)) {
                    long result = jsonObject.getNum("result");
                    // result == 1，验证通过
                    verified.set(result == 1L);
                    if (!verified.get()) {
                        errorMsg = "不能给对方赠送礼物";
                    }
                } else {
                    if (!Methods.isSessionError(jsonObject)) {
                        verified.set(false);
                        errorMsg = jsonObject.getString("error_msg");
                    } else {
                        errorMsg = null;
                    }

                }
            }
        }
    };
    /**
     * Reads the token balance from the batch and after a recharge, then updates the balance views
     * on the UI thread.
     */
    private INetResponse accountResponse = new INetResponse() {
        @Override
        public void response(INetRequest req, JsonValue rs) {
            JsonObject response = (JsonObject) rs;
            new StringBuilder("mAccountResponse: ").append(response.toJsonString());
            if (Methods.noError(req, response, false)) {
                // 账户
                JsonObject jsAccount = response
                        .getJsonObject("TokensAccountResponse");
                // Stays "0" when the account object is missing; a missing amount field inside it
                // yields null and skips the trimming below.
                String balance = "0";
                if (null != jsAccount) {
                    balance = jsAccount.getString("tokensAmount");
                }

                if (null != balance) {
                    // The second decimal digit, if any, is cut off first, and then a trailing ".0"
                    // is removed. For example, "25.00" becomes "25.0" and then "25". The default
                    // "0" (used when the account object is missing) stays "0".
                    int dot = balance.indexOf('.');
                    String tamount = (dot >= 0 && balance.length() - dot > 2) ? balance.substring(0, balance.length() - 1) : balance;
                    if (tamount.endsWith(".0")) {
                        tamount = tamount.substring(0, tamount.length() - 2);
                    }
                    tokenBalance = tamount;
                }
                // Any null or empty result is shown as "0".
                if (TextUtils.isEmpty(tokenBalance)) {
                    tokenBalance = "0";
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Values of up to 6 characters keep the layout width. Longer ones add 4 dp
                        // per extra character, capped at 5 extra, so the width runs from 94 to 110
                        // dp. For example "12345678" has 2 extra characters and gets 98 dp.
                        int v = 5;
                        if (tokenBalance.length() > 6) {
                            v = tokenBalance.length() - 6;
                            if (v > 5) {
                                v = 5;
                            }
                            balanceView.getLayoutParams().width = Methods
                                    .densityToPx(90 + 4 * v);
                        }
                        balanceText.setText(tokenBalance);
                    }
                });
            }
        }
    };

    /**
     * Three cases. A passed check with no error sends at once. With no error recorded, permission
     * is asked for again behind the overlay and the gift is sent only if the result is 1. A stored
     * error message is shown as a toast and nothing is sent.
     */
    final void checkAndSend() {
        if (verified.get() && errorMsg == null) {
            sendGift();
        } else if (errorMsg == null) {
            showOverlay();
            // Uses its own response object so that, unlike giftCheckResponse, the result can toast
            // on refusal and continue straight into sendGift.
            ServiceProvider.canTalk(String.valueOf(toUserId), new INetResponse() {
                @Override
                public void response(final INetRequest req, final JsonValue response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    hideOverlay();
                    if (response instanceof JsonObject) {
                        JsonObject jsonObject = (JsonObject) response;
                        if (Methods.noError(req, jsonObject, true)) {
                            long result = jsonObject.getNum("result");
                            // result == 1，验证通过
                            verified.set(result == 1L);
                            if (verified.get()) {
                                sendGift();
                            } else {
                                errorMsg = "不能给对方赠送礼物";
                                Methods.showToast(errorMsg, false);
                            }
                        } else {
                            // A session error clears errorMsg without a toast and without sending,
                            // leaving the next tap to check again.
                            if (!Methods.isSessionError(jsonObject)) {
                                verified.set(false);
                                errorMsg = jsonObject.getString("error_msg");
                                Methods.showToast(errorMsg, false);
                            } else {
                                errorMsg = null;
                            }

                        }
                    }
                        }
                    });
                }
            }, false);
        } else {
            Methods.showToast(errorMsg, false);
        }
    }

    /**
     * Refuses while a send is running or no gift is selected, with a toast for each case.
     * Otherwise it sends one unit of the selected gift, using defaultHint when the input is empty.
     */
    final void sendGift() {
        if (sending.get() || null == selectedGift) {
            Methods.showToast(sending.get() ? "正在发送礼物" : "需要选择一个礼物哦", false);
        } else {
            // The flag is set before the request so that quick repeated taps are refused;
            // sendResponse clears it.
            sending.set(true);
            showOverlay();
            String msg = messageInput.getText().toString();
            if (TextUtils.isEmpty(msg)) {
                msg = defaultHint;
            }
            ServiceProvider.sendPrivateGift(toUserId,
                    selectedGift.giftId, 1, msg, sendResponse, false);
        }
    }

    /**
     * Restores the old cell's background and the dividers hidden around it, then hides the
     * dividers of the new cell and of its right and bottom neighbours so the selected box is drawn
     * without lines crossing it. Selecting the same view again skips the restore step. The name
     * and preview are updated every time.
     */
    @Override
    public void onSecretGiftSelected(SecretGift gift, View selected,
            View rightView, View bottomView, int pos) {
        // Clears the overlay left by the initial batched load, since selecting the first gift
        // marks the end of loading.
        if (isOverlayShowing()) {
            hideOverlay();
        }
        previousView = selectedView;
        selectedView = selected;
        // Restores the old cell only when the selection actually moved to another view;
        // selectedIndex changes only in this case.
        if (null != previousView && previousView != selectedView) {
            previousView.setBackgroundDrawable(null);
            SecterGiftGridAdapter.updateItemDividers(this.selectedIndex,
                    (ViewHolder) previousView.getTag());
            selectedIndex = pos;

            if (null != selectedRightView) {
                ((ViewHolder) selectedRightView.getTag()).rightDivider
                        .setVisibility(View.VISIBLE);
            }
            if (null != selectedBottomView) {
                ((ViewHolder) selectedBottomView.getTag()).bottomDivider
                        .setVisibility(View.VISIBLE);
            }
        }

        if (selectedView != null) {
            SecterGiftGridAdapter.hideDividers((ViewHolder) selectedView
                    .getTag());
            if (null != rightView) {
                ((ViewHolder) rightView.getTag()).rightDivider
                        .setVisibility(View.INVISIBLE);
            }
            selectedRightView = rightView;
            if (null != bottomView) {
                ((ViewHolder) bottomView.getTag()).bottomDivider
                        .setVisibility(View.INVISIBLE);
            }
            selectedBottomView = bottomView;
            selectedView.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.shape_gift_selected_box_bg));
        }
        giftNameText.setText(gift.giftName);
        giftNameText.setVisibility(View.VISIBLE);
        selectedGift = gift;
        // Loads the preview for the newly selected gift; a download still running for an earlier
        // gift checks selectedGift later and is dropped if it no longer matches.
        loadApngAnim(previewImage, selectedGift.androidActUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.balance_layout:
            // Set before leaving the screen so onResume knows to reload the balance.
            returnFromRecharge = true;
            TokenMoneyRechargeFragment.show((Context) Variables
                    .getTopActivity(), (Bundle) null);
            break;
        case R.id.gift_send:
            if (selectedGift == null) {
                Methods.showToast("没有选中赠送的礼物", false);
            } else {
                // Unless the user has turned it off, a dialog shows the gift price first.
                // Confirming with the box checked stores the skip setting, so later sends go
                // straight to checkAndSend; the negative button gets no listener.
                if (!SettingManager.getInstance().isCostDialogSkipped()) {
                    final LiveCostInfoDialog dialog = new LiveCostInfoDialog(
                            Variables.getTopActivity(), selectedGift.price);
                    final OnClickListener confirmOnClick = new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog.isCheckBoxChecked()) {
                                SettingManager.getInstance().setCostDialogSkipped(true);
                            }
                            checkAndSend();
                        }
                    };

                    dialog.show();
                    dialog.setButtonListeners(confirmOnClick, null);
                } else {
                    checkAndSend();
                }
            }
            break;
        default:
            break;
        }
    }

    private void showCostDialog() {
        final LiveCostInfoDialog dialog = new LiveCostInfoDialog(
                Variables.getTopActivity(), selectedGift.price);
        final OnClickListener confirmOnClick = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isCheckBoxChecked()) {
                    SettingManager.getInstance().setCostDialogSkipped(true);
                }
                checkAndSend();
            }
        };

        dialog.show();
        dialog.setButtonListeners(confirmOnClick, null);

    }

    /**
     * Packs the recipient and entry type under the keys that initData reads back, then opens this
     * fragment in its own host activity.
     */
    public static void launch(Context context, long toUserId, String toUserName, @TYPE int type) {
        Bundle args = new Bundle();
        args.putLong("to_user_id", toUserId);
        args.putString("to_user_name", toUserName);
        args.putInt("from_type", type);
        TerminalIAcitvity.launch(context, SecretGiftFragment.class, args);
    }

    /**
     * The network load starts together with the enter animation. The overlay shown here is hidden
     * by the gift list error path or by the next onSecretGiftSelected call.
     */
    @Override
    public void onAnimationStart(Animation a) {
        super.onAnimationStart(a);
        showOverlay();
        // The three requests go out as one batch, and each answer goes to its own response
        // handler.
        ServiceProvider.submitBatch(
                ServiceProvider.getPrivateGiftInfoList(giftListResponse, true),
                ServiceProvider.canTalk(
                        String.valueOf(toUserId), giftCheckResponse, true),
                ServiceProvider.getTokensAccount(true, accountResponse));
    }

    /**
     * Caches the APNG of every gift whose URL is non-empty and not yet cached, on a background
     * thread. Each success stores the file in the cache, and failures are ignored. Returns at once
     * for a null or empty list.
     */
    private void downloadGiftApngs(final List<SecretGift> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (list == null || list.size() == 0) {
                    return;
                }
                for (final SecretGift gift : list) {
                    if (!TextUtils.isEmpty(gift.androidActUrl) && !ApngDownloadUtil.isApngCached(gift.androidActUrl)) {
                        new StringBuilder("downLoadApngFiles: ")
                                .append(gift.androidActUrl);
                        final String savePath = ApngDownloadUtil
                                .getApngSavePath(gift.androidActUrl);
                        ApngDownloadUtil.downloadApng(gift.androidActUrl, savePath, new FileHttpResponseHandler() {
                            @Override
                            public final void onSuccess(Object content) {
                            	onDownloaded();
                            }
                            private void onDownloaded() {
                                // 完成
                                File apngFile = new File(savePath);
                                ApngDownloadUtil.cacheFile(apngFile,
                                        gift.androidActUrl);
                            }
                        }, new IRequestHost() {
                            // The request host returns true from isActive on every call.
                            @Override
                            public boolean isActive() {
                                return true;
                            }
                        });
                    }
                }
            }
        }).start();
    }
    

    private void showPreview(final AutoAttachRecyclingImageView imageView, final String savePath) {
        loadingBar.setVisibility(View.VISIBLE);
        previewImage.setVisibility(View.INVISIBLE);
        Looper.myQueue().addIdleHandler(new IdleHandler() {
            
            @Override
            public boolean queueIdle() {
                File apngFile = new File(savePath);
                if (FileUtils.isFileValid(apngFile)) {
                    String shr = savePath;
                    Uri ur = Uri.fromFile(apngFile);
                    int[] delays = FileUtils.readApngInfo(shr);
                    ApngDrawable dr = new ApngDrawable(ur, shr, delays);
                    dr.setNumPlays(100);
                    dr.setAnimationListener(new ApngDrawable.AnimationListener() {

                        @Override
                        public void onAnimationEnd() {
                        }
                    });
                    imageView.setImageDrawable(dr);
                    dr.start();
                    previewImage.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.GONE);
                } else {
                    previewImage.setVisibility(View.INVISIBLE);
                    loadingBar.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }
    
    /**
     * 加载预览动画
     * @param iv
     * @param apngUrl
     */
    final void loadApngAnim(final AutoAttachRecyclingImageView iv, final String apngUrl) {
        new StringBuilder("loadAPngAnim：").append(apngUrl);
        if (null != iv) {
            if (!TextUtils.isEmpty(apngUrl)) {
                String suffix = apngUrl.substring(apngUrl.lastIndexOf(".") + 1);
                
                if (suffix.equals("gif")) {
                    loadGifImage(iv, apngUrl);
                } else if (ApngDownloadUtil.isApngCached(apngUrl)) {
                        final String path = ApngDownloadUtil
                                .getFileCachePath(apngUrl);
                        // An empty cache path leaves the preview and loading views as they are.
                        if (!TextUtils.isEmpty(path)) {
                            previewImage.setVisibility(View.INVISIBLE);
                            loadingBar.setVisibility(View.VISIBLE);
                            // Decoding waits until the main queue is idle so the selection
                            // highlight is drawn first; returning false runs the handler once.
                            Looper.myQueue().addIdleHandler(new IdleHandler() {
                                
                                @Override
                                public boolean queueIdle() {
                                    File apngFile = new File(path);
                                    if (FileUtils.isFileValid(apngFile)) {
                                        String shr = path;
                                        Uri ur = Uri.fromFile(apngFile);
                                        int[] delays = FileUtils.readApngInfo(shr);
                                        ApngDrawable dr = new ApngDrawable(ur, shr, delays);
                                        // The preview loops 10 times.
                                        dr.setNumPlays(10);
                                        dr.setAnimationListener(new ApngDrawable.AnimationListener() {

                                            @Override
                                            public void onAnimationEnd() {
                                            }
                                        });
                                        
                                        // Stops the animation being replaced so the old drawable
                                        // does not keep running after it is swapped out.
                                        if (iv.getDrawable() instanceof ApngDrawable) {
                                            ((ApngDrawable) iv.getDrawable()).stop();
                                        }
                                        iv.setImageDrawable(dr);
                                        dr.start();
                                        previewImage.setVisibility(View.VISIBLE);
                                        loadingBar.setVisibility(View.GONE);
                                    } else {
                                        previewImage.setVisibility(View.INVISIBLE);
                                        loadingBar.setVisibility(View.GONE);
                                    }
                                    return false;
                                }
                            });
                        }
                } else {
                    // Not cached yet: the loading bar is shown while the file is downloaded to its
                    // save path.
                    previewImage.setVisibility(View.INVISIBLE);
                    loadingBar.setVisibility(View.VISIBLE);
                    final String savePath = ApngDownloadUtil.getApngSavePath(apngUrl);
                    new StringBuilder("loadAPngAnim downLoadApngFiles: ").append(apngUrl);
                    ApngDownloadUtil.downloadApng(apngUrl, savePath, new FileHttpResponseHandler() {

                        @Override
                        public final void onSuccess(Object arg0) {
                            onDownloaded();
                        }

                        private void onDownloaded() {
                            // 完成
                            File apngFile = new File(savePath);
                            // The downloaded file is registered in the cache, so the call to
                            // loadApngAnim below takes the cached branch and decodes from disk.
                            final File file = ApngDownloadUtil.cacheFile(apngFile, apngUrl);
                            if (file != null) {
                                
                                // 加载
                                activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Re-enters only if the user is still on the gift this
                                        // download belongs to; otherwise the file stays cached for
                                        // later.
                                        if (selectedGift != null && apngUrl.equals(selectedGift.androidActUrl)) {
                                            loadApngAnim(iv, apngUrl);
                                        }
                                    }
                                });

                                // 重试加载去缓存所有礼物的动画
                                retryCount ++;
                                // For example, with the default limit of 2, the third successful
                                // download sets the count to 3 and starts caching the whole list.
                                if (retryCount > maxRetryCount) {
                                    downloadGiftApngs(giftList);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, Object content) {
                            super.onFailure(error, content);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    previewImage.setVisibility(View.GONE);
                                    loadingBar.setVisibility(View.GONE);
                                    Methods.showToast("加载预览动画失败", false);
                                }
                            });
                        }

                        @Override
                        public void onProgress(int current, int total) {
                            super.onProgress(current, total);
                        }
                    }, new IRequestHost() {
                        @Override
                        public boolean isActive() {
                            return true;
                        }
                    });
                }
            }
        }
    }
    
    /**
     * Loads the GIF through the recycling image loader without the memory cache and without asking
     * for WebP, with a fallback drawable on failure. When loading finishes, a GifDrawable is set
     * to loop 100 times; if loading fails, the view is set to GONE.
     */
    private void loadGifImage(final AutoAttachRecyclingImageView iv, final String url) {
        if (iv != null) {
            if (!TextUtils.isEmpty(url)) {
                LoadOptions lo = null;
                lo = new LoadOptions();
                lo.setRequestWebp(false);
                lo.isGif = true;
                lo.imageOnFail = R.drawable.default_image_on_fail;
                lo.resContext = RenrenApplication.getContext();
                lo.noCache = true;
                iv.loadImage(url, lo, new BaseImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri,
                            final RecyclingImageView recyclingImageView,
                            LoadOptions options, final Drawable drawable, boolean fromMem) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a GifDrawable gets the loop count and is set on the view;
                                // any other drawable type is not handled here.
                                if (drawable instanceof GifDrawable) {
                                    final GifDrawable gd = (GifDrawable) drawable;
                                    gd.setLoopCount(100);
                                    gd.addAnimationListener(new AnimationListener() {

                                        @Override
                                        public void onAnimationCompleted() {
                                        }
                                        
                                    });
                                    recyclingImageView.setImageDrawable(gd);
                                }
                            }
                        }); 
                    }
                    @Override
                    public void onLoadingFailed(String uri,
                            final RecyclingImageView recyclingImageView,
                            LoadOptions options, FailReason failreason) {
                        super.onLoadingFailed(uri, recyclingImageView, options,
                                failreason);
    
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                recyclingImageView.setVisibility(View.GONE);
                            }
    
                        });
    
                    }
    
                    @Override
                    public void onLoadingProgress(int current, int total) {
                        super.onLoadingProgress(current, total);
                    }
    
                    @Override
                    public boolean onNeedProgress() {
                        return super.onNeedProgress();
                    }
                });
            }
        }
    }
    
    /**
     * Reads the recipient from the arguments, which are left at their defaults when there are
     * none. It then creates the sending flag, which must exist before any send, and gives the
     * pager an empty adapter until the gift list arrives.
     */
    private void initData() {
        Bundle args = getArguments();
        if (null!= args) {
            toUserId = args.getLong("to_user_id");
            toUserName = args.getString("to_user_name");
            args.getInt("from_type");
        }
        sending = new AtomicBoolean(false);
        
        giftList = new ArrayList<SecretGift>();
        pagerAdapter = new SecreGiftPagerAdapter(activity, giftList, this);
        giftPager.setAdapter(pagerAdapter);
        loadOptions = new LoadOptions();
        loadOptions.setRequestWebp(false);
        loadOptions.imageOnFail = R.drawable.default_image_on_fail;
        loadOptions.resContext = RenrenApplication.getContext();
        loadOptions.noCache = true;
    }
    private LoadOptions loadOptions;

    /**
     * The host activity is captured here because bindViews, initData and the callbacks all use it
     * after this point.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        activity = getHostActivity();
        rootView = inflater.inflate(R.layout.fragment_gift_by_secret,
                container, false);
        return rootView;
    }
    /**
     * Builds an 18 dp left title icon with a 20 dp right margin; tapping it logs an event and
     * opens the profile's sent private gifts screen for the same recipient.
     */
    @Override
    public View createLeftView(Context context, ViewGroup container) {
        ImageView titleleft = TitleBarUtils.createImageView(context);
        titleleft.getLayoutParams().height = Methods.densityToPx(18);
        titleleft.getLayoutParams().width = Methods.densityToPx(18);
        titleleft.setScaleType(ScaleType.CENTER_CROP);
        titleleft.setImageResource(R.drawable.menubar_icon_return_n);
        ((LinearLayout.LayoutParams) titleleft.getLayoutParams()).rightMargin = Methods
                .densityToPx(20);
        titleleft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OpLog.create("Di").setEvent("Ba").log();
                ProfileSendPrivateGiftsFragment.launch(
                        getHostActivity(), toUserId);
            }
        });
        return titleleft;
    }

    /**
     * Inflates the right title area and binds the help label's text color to the theme. The help
     * button logs an event and opens the help page in the in-app web view.
     */
    @Override
    public View createRightView(Context context, ViewGroup container) {

        RelativeLayout titleright = (RelativeLayout) LayoutInflater.from(
                activity).inflate(R.layout.fragment_gift_gifts_records_tile,
                null);
        ThemeManager.getInstance().bindThemeNode(titleright.findViewById(R.id.gift_help), "setTextColor",
                R.color.text_color, int.class);
        titleright.findViewById(R.id.gift_help_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OpLog.create("Di").setEvent("Bb").log();
                InnerWebViewFragment.openPage(activity, "http://cdn.example/wap/mobile/secretgift/index.html");
            }
        });
        return titleright;
    }

    /**
     * Stops a running APNG preview before teardown so its animation does not keep running after
     * the fragment is gone.
     */
    @Override
    public void onDestroy() {
        if (null != previewImage
                && previewImage.getDrawable() instanceof ApngDrawable) {
            ((ApngDrawable) previewImage.getDrawable()).stop();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request so later resumes do not fetch the balance again
        // unless recharge is opened again.
        if (returnFromRecharge) {
            returnFromRecharge = false;
            ServiceProvider.getTokensAccount(false, accountResponse);
        }
    }
    
}
