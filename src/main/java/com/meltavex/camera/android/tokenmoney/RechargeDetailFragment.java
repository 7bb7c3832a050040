/*
 * Shows the detail of one token-money recharge order and returns RESULT_OK to the caller when it
 * closes. A caller uses start to launch it for a result, with a Bundle holding a serialized
 * TokenMoneyRechargeData under "tokenMoneyRechargeData" and an int under "page_from_origin".
 * onCreateView builds a full-screen FrameLayout and inflates the detail layout into it. It then
 * caches the text views and fills amount, channel, order number, time and remark from the
 * arguments. The close button, the center title view and the back key all call close. close
 * broadcasts an H5 refresh when the origin is 1002, then finishes the host activity.
 */
package com.meltavex.camera.android.tokenmoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;

import java.text.SimpleDateFormat;

/**
 * Serves as its own click listener; only the close button is registered with it.
 */
public class RechargeDetailFragment extends BaseFragment implements android.view.View.OnClickListener {
    private FrameLayout rootLayout;
    private View detailView;
    private TextView closeButton;
    private TextView idText;
    private TextView amountText;
    private TextView timeText;
    private View placeholderView;
    private TextView channelText;
    private ImageView iconView;
    private TextView titleText;
    private TextView remarkText;

    private int mType;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Starts as an empty instance but is replaced by whatever the arguments hold, which can be
     * null.
     */
    private TokenMoneyRechargeData rechargeData = new TokenMoneyRechargeData();
    private int fromOrigin = -1;//为1002时关闭页面会通知H5刷新
    
    /**
     * Launches without a result, unlike start.
     */
    private static void launchDetail(Context mContext, Bundle b) {
        TerminalIAcitvity.launch(mContext, RechargeDetailFragment.class, b);
    }


    /**
     * Launches for a result. close always sets RESULT_OK, so the caller gets that code with this
     * requestCode.
     */
    public static void start(Context mContext, Bundle b, int requestCode) {
        TerminalIAcitvity.launchForResult(mContext, RechargeDetailFragment.class, b, requestCode);
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Needs detailView and rootLayout from onCreateView. Adding detailView to rootLayout a
        // second time would throw, because a view can have only one parent.
        detailView.findViewById(R.id.placeholder);
        channelText = (TextView) detailView.findViewById(R.id.channel);
        detailView.findViewById(R.id.icon);
        remarkText = (TextView) detailView.findViewById(R.id.remark);
        amountText = (TextView) detailView.findViewById(R.id.amount);
        timeText = (TextView) detailView.findViewById(R.id.time);
        detailView.findViewById(R.id.id_title);
        closeButton = (TextView) detailView.findViewById(R.id.close);
        idText = (TextView) detailView.findViewById(R.id.id);
        closeButton.setOnClickListener(this);
        rootLayout.addView(detailView);
        addOverlay(rootLayout);
    }

    /**
     * Reads the same arguments and fills the views as onCreateView does; the views must be cached
     * first.
     */
    private void initData() {
        if (arguments != null) {
            rechargeData = (TokenMoneyRechargeData) arguments.getSerializable("tokenMoneyRechargeData");
            fromOrigin = arguments.getInt("page_from_origin");
            if(rechargeData != null){
                // The rechage_amount resource is a format pattern that takes amount, which is
                // already a String.
                String info = String.format(getResources().getString(R.string.rechage_amount), rechargeData.amount);
                amountText.setText(info);
                int curChannel = rechargeData.channel;
                // Only channel 2 maps to 微信; any other value, including 1, shows 支付宝. This matches
                // getChannelName.
                channelText.setText(curChannel == 2 ? "微信" : "支付宝");
                idText.setText(String.valueOf(rechargeData.orderNo));
                // orderTime is formatted as epoch milliseconds: for example, 0 gives 1970-01-01
                // shifted by the device time zone.
                timeText.setText(dateFormat.format(rechargeData.orderTime));
                remarkText.setText(rechargeData.remark);
            }
        }
    }

    @Override
    public final String getTitleText() {
        return "账单详情";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// The FrameLayout is the returned root, so what addOverlay adds sits in the same frame as
    	// the detail view.
    	rootLayout = new FrameLayout(getHostActivity());
    	rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
    			FrameLayout.LayoutParams.MATCH_PARENT));
    	// Inflated without a parent, then added to rootLayout explicitly below.
    	detailView = inflater.inflate(R.layout.rechage_detail_layout, null);
        detailView.findViewById(R.id.placeholder);
        channelText = (TextView) detailView.findViewById(R.id.channel);
        detailView.findViewById(R.id.icon);
        remarkText = (TextView) detailView.findViewById(R.id.remark);
        amountText = (TextView) detailView.findViewById(R.id.amount);
        timeText = (TextView) detailView.findViewById(R.id.time);
        detailView.findViewById(R.id.id_title);
        closeButton = (TextView) detailView.findViewById(R.id.close);
        idText = (TextView) detailView.findViewById(R.id.id);
        closeButton.setOnClickListener(this);
        rootLayout.addView(detailView);
        // Runs after addView, so the detail view is already a child of rootLayout when the base
        // class receives it.
        addOverlay(rootLayout);
        if(arguments != null){
            rechargeData = (TokenMoneyRechargeData) arguments.getSerializable("tokenMoneyRechargeData");
            // Bundle.getInt returns 0 when the key is absent, so fromOrigin then holds 0 rather
            // than its initial -1.
            fromOrigin = arguments.getInt("page_from_origin");
            if(rechargeData != null){
                String info = String.format(getResources().getString(R.string.rechage_amount), rechargeData.amount);
                amountText.setText(info);
                int curChannel = rechargeData.channel;
                channelText.setText(curChannel == 2 ? "微信" : "支付宝");
                // String.valueOf turns a null orderNo into the text "null".
                idText.setText(String.valueOf(rechargeData.orderNo));
                timeText.setText(dateFormat.format(rechargeData.orderTime));
                remarkText.setText(rechargeData.remark);
            }
        }
        return rootLayout;
    }

    @Override
    public final boolean shouldInterceptBack() {
        return true;
    }

    @Override
    public final View createCenterView(Context activity, ViewGroup container) {
        // Wraps the base center view so that tapping it closes the page, just as the close button
        // does.
        View view = super.createCenterView(activity, container);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }

        });
        return view;
    }

    public final void close() {
        // Without a host activity there is nothing to broadcast from or finish, so nothing
        // happens.
        if (getHostActivity() != null) {
            // Only origin 1002 sends the refresh broadcast. Any other origin skips it, including
            // the 0 stored when the key is missing.
            if (fromOrigin != -1 && fromOrigin==1002) {
                Intent refreshIntent = new Intent("action.refresh.H5");
                getHostActivity().sendBroadcast(refreshIntent);
            }
            // The result is set before finish so the launching screen receives RESULT_OK with an
            // empty Intent.
            getHostActivity().setResult(Activity.RESULT_OK, new Intent());
            getHostActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The switch handles only R.id.close; other ids fall through to the toast check.
        switch (v.getId()) {
        case R.id.close:
            close();
            break;
        }
        // Runs on every click, after close has already started finishing the activity, and shows
        // the remark as a toast when it is non-empty.
        if (rechargeData != null && !TextUtils.isEmpty(rechargeData.remark)) {
            Methods.showToast(rechargeData.remark, true);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page, and the event still goes to the base handler, whose result is
        // returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
        }
        return super.onKeyDown(keyCode, event);
    }
}
