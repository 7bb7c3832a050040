/*
 * Tipping dialog: it shows a target user's name and avatar, two fixed amounts (1.8 and 8.8), a
 * custom-amount entry and a message box, and drives a payment through a chain of callbacks. A tap
 * disables the view and reaches payAmount, either directly or after the custom input is validated.
 * The pay-way confirm shows progress and calls requestPayOrder, whose response encrypts a nonce
 * and calls requestReward, whose response starts PayService.pay. A successful pay calls payByWay,
 * which saves the way and fetches the result that openRewardDetail shows. payPrefs exists only
 * after onCreate, so payment needs the dialog to have been shown.
 */
package com.meltavex.camera.android.ui.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.reward.RewardDetailFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RewardDialogUtils;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;


public class RewardMainDialog extends Dialog implements View.OnClickListener {
    private static String CURRENCY_PREFIX = "¥ ";
    private String TAG;
    private View amount18Button;
    private View amount88Button;
    private String amountText;
    private ImageButton closeButton;
    private View contentView;
    private View customAmountButton;
    /**
     * Replaced each time the custom-amount dialog opens; RewardMainDialog$5 writes corrected text
     * back into it.
     */
    EditText customAmountInput;

    private double feeAmount;
    private String pendingName;
    private String pendingTicket;
    private int rewardCount;
    private String rewardMoney;
    private int statusCode;
    private String tradeOrder;
    private double totalAmount;
    /**
     * Read from the Bundle; when true, dismiss also unlocks the Activity's orientation.
     */
    private boolean releaseScreenOrientation = false;

    private double minAmountValue;
    private int maxAmount;
    private int maxInputLength;
    private int retryCount;
    private int payState;
    private boolean payPending;

    private LayoutInflater layoutInflater;

    /**
     * The amount view that onClick disabled; the dismiss listeners of the sub-dialogs re-enable
     * it.
     */
    View clickedView;
    Context mContext;
    long userId;

    String name;

    /**
     * Filled in asynchronously by RewardMainDialog$4$1 and read by the avatar click listener.
     */
    String headUrl;

    private RoundedImageView avatarView;
    private TextView nameView;

    private EditText messageInput = null;
    /**
     * Stays null until onCreate runs, yet payAmount and payByWay both read it.
     */
    SharedPreferences payPrefs;
    private Dialog pendingDialog;
    private RenrenConceptProgressDialog progressDialog;
    long resourceId;
    int resourceType;
    /**
     * Message sent with createPayReward; each amount tap overwrites it before any payment starts.
     */
    String content = "";

    /**
     * 土豪打赏业务逻辑类
     */
    public RewardMainDialog(Context context, int style, Bundle paras) {
        super(context, 2131296286);
        mContext = context;
        layoutInflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // initViews must run before the Bundle is read because it assigns nameView and avatarView,
        // which are used below; mContext is set first because initViews loads its animations
        // through it.
        initViews(layoutInflater);

        // 用户信息
        name = paras.getString("userName");
        userId = paras.getLong("userId");
        resourceId = paras.getLong("resourceId");
        resourceType = paras.getInt("resourceType");
        releaseScreenOrientation = paras.getBoolean("releaseScreenOrientation",false);

        /*判断下面的变量是否为空*/
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }

        // Needs userId, so it comes after the Bundle is read; the avatar fills in only when the
        // response arrives.
        loadHeadImage(avatarView);
        avatarView.setOnClickListener(new RewardMainDialog$2(this));
    }

    /**
     * Without a Bundle the user fields keep their defaults, no avatar is requested and the avatar
     * has no click listener.
     */
    public RewardMainDialog(Context context, int style) {
        super(context, style);
        mContext = context;
        layoutInflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews(layoutInflater);
    }
    /**
     * 加载图像
     * @param view
     * @param url
     */
    static void loadImage(AutoAttachRecyclingImageView view, String url) {
        // The same drawable serves as both the placeholder and the failure image.
        LoadOptions options = new LoadOptions();
        options.stubImage = 2130837879;
        options.imageOnFail = 2130837879;
        view.loadImage(url, options, null);
    }

    /**
     * First network step; the response object carries nonceSalt, userName and payWay on to
     * requestReward.
     */
    INetRequest requestPayOrder(int type, String nonceSalt, String userName, int payWay) {
        /*调用函数-获取e-identifier*/
        INetRequest request = ServiceProvider.getRewardIdentifier(false, type, new RewardMainDialog$11(this, nonceSalt, userName, payWay));
        return request;
    }


    INetRequest requestReward(String identifier, String password, String userName, int payWay) {
        // identifier becomes the order id that the pay listeners later pass to payByWay.
        INetResponse handler = new RewardMainDialog$13(this, payWay, identifier);
        return ServiceProvider.createPayReward(false, identifier, (int) userId, resourceId, resourceType, userName, payWay, password, content, handler);
    }

    void payByWay(String todoId, int payWay) {
        // The saved way becomes the preselected choice the next time payAmount opens the way
        // dialog (default 2); commit writes synchronously before the result request goes out.
        SharedPreferences.Editor editor = this.payPrefs.edit();
        editor.putInt("reward_pay_way", payWay);
        editor.commit();
        ServiceProvider.getRewardResult(false, todoId, new RewardMainDialog$12(this, payWay));
    }

    /**
     * True only for an EditText whose window bounds do not strictly contain the point: a view at
     * left 10 with width 100 spans 10 to 110, so x = 10 counts as outside; null or non-EditText
     * views give false.
     */
    private static boolean isTouchOutsideEditText(View view, MotionEvent event) {
        boolean outside = false;
        if (view != null && view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = view.getHeight() + top;
            int right = view.getWidth() + left;
            if (!(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom)) {
                outside = true;
            }
        }
        return outside;
    }

    /**
     * Accepts any text Double.parseDouble does, including surrounding spaces and exponents such as
     * "1e3".
     */
    static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Does nothing before the first click, since clickedView is still null.
     */
    void enableClickedView() {
        if (this.clickedView != null) {
            this.clickedView.setEnabled(true);
        }
    }

    private void showCustomAmountDialog() {
        RewardAnyInputDialog anyInputDialog = RewardDialogUtils.showAnyInputDialog((Activity) this.mContext, "任意赏", true, "确认打赏", true, "取消", true, null, "请输入打赏金额", 0);
        RewardAnyInputDialog$Binder buttonBinder = new RewardAnyInputDialog$Binder(anyInputDialog);
        this.customAmountInput = anyInputDialog.getInputEditText();
        this.customAmountInput.requestFocus();
        this.customAmountInput.addTextChangedListener(new RewardMainDialog$5(this));
        anyInputDialog.setBinderListener(new RewardMainDialog$6(this, anyInputDialog), buttonBinder);
        // The dismiss listener is attached after show. 200 ms later message 1 toggles the soft
        // keyboard for the focused input, and that same message also closes any progress dialog.
        anyInputDialog.show();
        anyInputDialog.setOnDismissListener(new RewardMainDialog$7(this));
        mHandler.postDelayed(new RewardMainDialog$8(this), 200L);
    }

    final void payAmount(String amount) {
        // amount is a string such as "1.8" or "12.50", and the saved pay way, default 2, is
        // preselected. RewardMainDialog$9 carries the amount forward, and RewardMainDialog$10
        // re-enables the clicked view when the way dialog closes.
        RewardDialogUtils.showWayDialog((Activity) this.mContext, amount, new RewardMainDialog$9(this, amount), this.payPrefs.getInt("reward_pay_way", 2), true, new RewardMainDialog$10(this));
    }

    private void handleButtonClick(int id) {
        // content is set before the switch so every payment sends the current message, or the
        // fallback string resource when the box is blank.
        String curMsg = "";
        if (this.messageInput.getText() != null) {
            curMsg = this.messageInput.getText().toString().trim();
        }
        if(!TextUtils.isEmpty(curMsg)) {
            this.content = curMsg;
        }
        else
            this.content = mContext.getResources().getString(2131428994);

        // The case ids are the ones initViews uses to find amount18Button, amount88Button and
        // customAmountButton; any other id only updates content and leaves the view disabled.
        switch (id) {
            case 2131627452:
                OpLog.create("Xe").setAction("Ba").commit();
                RewardMainDialog.this.payAmount("1.8");
                break;

            case 2131627454:
                OpLog.create("Xe").setAction("Bb").commit();
                RewardMainDialog.this.payAmount("8.8");
                break;

            case 2131627455:
                OpLog.create("Xe").setAction("Bc").commit();
                RewardAnyInputDialog anyInputDialog = RewardDialogUtils.showAnyInputDialog((Activity) this.mContext, "任意赏", true, "确认打赏", true, "取消", true, null, "请输入打赏金额", 0);
                RewardAnyInputDialog$Binder buttonBinder = new RewardAnyInputDialog$Binder(anyInputDialog);
                this.customAmountInput = anyInputDialog.getInputEditText();
                this.customAmountInput.requestFocus();
                this.customAmountInput.addTextChangedListener(new RewardMainDialog$5(this));
                anyInputDialog.setBinderListener(new RewardMainDialog$6(this, anyInputDialog), buttonBinder);
                anyInputDialog.show();
                anyInputDialog.setOnDismissListener(new RewardMainDialog$7(this));
                // The task runs on mHandler's thread and only sends a message to mHandler.
                mHandler.postDelayed(new RewardMainDialog$8(this), 200L);
                break;
        }
    }
    /**
     * Handle the button click operation.
     */
    @Override
    public void onClick(View view) {
        // Disabling blocks repeated taps while a sub-dialog is open. The close button has its own
        // listener, so only the three amount views arrive here.
        this.clickedView = view;
        this.clickedView.setEnabled(false);
        handleButtonClick(view.getId());
    }

    private void initViews(LayoutInflater layoutInflater) {
        // Runs from both constructors before onCreate; contentView is inflated here but attached
        // only in onCreate.
        RecyclingImageLoader.clearMemoryCache();
        this.contentView = layoutInflater.inflate(2130969318, null);

        this.amount18Button = (ImageButton) this.contentView.findViewById(2131627452);
        this.amount88Button = (ImageButton) this.contentView.findViewById(2131627454);
        this.customAmountButton = (TextView) this.contentView.findViewById(2131627455);
        this.nameView = (TextView) this.contentView.findViewById(2131627448);
        this.avatarView = (RoundedImageView) this.contentView.findViewById(2131627447);
        this.closeButton = (ImageButton) this.contentView.findViewById(2131627451);

        this.messageInput =  (EditText)this.contentView.findViewById(2131627450);
        // Caps the message at 26 characters through MsgInputFilter.
        MsgInputFilter.setMaxLength(this.messageInput, 26);

        /*加入动画效果*/
        ImageView reward_title = (ImageView)this.contentView.findViewById(2131627444);
        Animation openAnimation = AnimationUtils.loadAnimation(mContext, 2131034153);
        Animation titleAnimation = AnimationUtils.loadAnimation(mContext, 2131034155);

        this.contentView.findViewById(2131627445).startAnimation(openAnimation);
        reward_title.startAnimation(titleAnimation);

        this.closeButton.setOnClickListener(new RewardMainDialog$3(this));

        this.amount18Button.setOnClickListener(this);
        this.amount88Button.setOnClickListener(this);
        this.customAmountButton.setOnClickListener(this);

        // Created here so that showProgress and dismissProgress find it in dialogs built by either
        // constructor.
        progressDialog = new RenrenConceptProgressDialog(mContext);
    }

    /**
     * 加载用户头像
     * @param image
     */
    private void loadHeadImage(AutoAttachRecyclingImageView image) {
        // RewardMainDialog$4 keeps the view and posts the image load to the application handler.
        INetResponse response = new RewardMainDialog$4(this, image);

        ServiceProvider.getHeadUrlbyUid(userId, 2,response);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(this.contentView);
        // The preference file and the key stored inside it share the name reward_pay_way.
        payPrefs = mContext.getSharedPreferences("reward_pay_way", 0);
    }

    void openRewardDetail(RewardDetailParams params) {
        Bundle args = new Bundle();
        // Each RewardDetailParams field goes out under a fixed key: rewardId as createTime,
        // orderId as rewardMoney, payAccount as tradeOrder and pageSize as payWay. The dialog
        // closes before the detail screen launches.
        args.putLong("createTime", params.rewardId);
        args.putInt("status", params.status);
        args.putInt("type", params.type);
        args.putString("rewardMoney", params.orderId);
        args.putString("msg", params.msg);
        args.putString("tradeOrder", params.payAccount);
        args.putInt("payWay", params.pageSize);
        if (isShowing()) {
            dismiss();
        }
        TerminalIAcitvity.launch(mContext, RewardDetailFragment.class, args);
    }


    /**
     * Handler() binds to the looper of the constructing thread, and field initializers run during
     * construction, so the dialog must be built on a thread with a looper, normally the main
     * thread.
     */
    Handler mHandler = new RewardMainDialog$1(this);

    public final void dismissProgress() {
        // Calling it when no progress dialog is showing does nothing.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // When the context is not an Activity, or the Activity is finishing, nothing happens,
        // including the orientation unlock.
        if (this.mContext instanceof Activity && !((Activity) this.mContext).isFinishing()) {
            super.dismiss();
            if(releaseScreenOrientation) {
                Methods.unlockOrientation((Activity) mContext);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean flag = true;
        int action = event.getAction();
        // Action 0 is ACTION_DOWN. A down outside messageInput hides the keyboard and makes the
        // field unfocusable, while a down inside makes it focusable and focused again; the bounds
        // are strict, so a touch on the edge counts as outside.
        if (action == 0) {
            boolean isTouchOutsideEditText;
            View edittextOut = this.messageInput;
            if (edittextOut == null || !(edittextOut instanceof EditText)) {
                isTouchOutsideEditText = false;
            } else {
                int[] l = new int[]{0, 0};
                edittextOut.getLocationInWindow(l);
                int left = l[0];
                int top = l[1];
                int bottom = top + edittextOut.getHeight();
                int right = left + edittextOut.getWidth();
                if (event.getX() <= ((float) left) || event.getX() >= ((float) right) || event.getY() <= ((float) top) || event.getY() >= ((float) bottom)) {
                    isTouchOutsideEditText = true;
                } else {
                    isTouchOutsideEditText = false;
                }
            }
            if (isTouchOutsideEditText) {
                Methods.hideKeyboard(this.messageInput);
                this.messageInput.setFocusableInTouchMode(false);
                this.messageInput.setFocusable(false);
                this.messageInput.clearFocus();
            } else {
                this.messageInput.setFocusableInTouchMode(true);
                this.messageInput.setFocusable(true);
                this.messageInput.requestFocus();
            }
            return super.dispatchTouchEvent(event);
        } else if (getWindow().superDispatchTouchEvent(event)) {
            flag = true;
        } else {
            return onTouchEvent(event);
        }
        return flag;
    }

    @Override
    public void show() {
        // Same guard as dismiss: with no Activity, or a finishing one, the dialog never shows.
        if (this.mContext instanceof Activity && !((Activity) this.mContext).isFinishing()) {
            super.show();
        }

    }

    public final void showProgress(String hintMessage) {
        // If progress is already showing, the new message is not applied.
        if (this.progressDialog != null && !this.progressDialog.isShowing()) {
            this.progressDialog.setMessage(hintMessage);
            this.progressDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        //添加返回键的控制代码
        this.getWindow().setWindowAnimations(2131296512);
        super.onBackPressed();
    }
}
