package com.meltavex.camera.android.reward.RewardTixian;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.reward.RewardUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.tokenmoney.TokenMoneyRechargeFragment;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.webview.BaseWebViewFragment;

/**
 * Balance dialog with two modes chosen by the "from" argument. Mode 1 shows the cash balance with
 * a withdraw action, mode 2 shows the 星光果 count with a recharge action. Any other value keeps the
 * layout's default texts.
 */
public class RewardBalanceFragment extends BaseFragment implements
        View.OnClickListener {
    private TextView titleText;
    private TextView labelText;
    private TextView unitText;

    private ImageView closeButton;
    private TextView actionButton;
    TextView balanceText;
    private LinearLayout backgroundLayout;
    private LinearLayout agreementLayout;
    private BaseActivity activity;

    private String count;
    private int from;
    /**
     * Written by the tokens callback and read later by the UI runnable. It keeps its last value
     * when a reply carries no amount.
     */
    String balance = "0";

    private void loadAccountInfo() {
        ServiceProvider
                .getRewardAccount(
                        false,
                        new RewardBalanceFragment$1(this));
    }

    /**
     * Same mode setup as onCreateView; change both together so they stay in step.
     */
    private void refreshViewsByMode() {
        if (from == 2) {
            titleText.setText("星光果");
            labelText.setText("星光果:");
            unitText.setText("个");
            agreementLayout.setVisibility(View.GONE);
            actionButton.setText("充值");
        } else if (from == 1) {
            titleText.setText("余额提现");
            labelText.setText("余额:");
            unitText.setText("元");

            actionButton.setText("提现");
            // INVISIBLE keeps the agreement row's space in the layout, while mode 2 uses GONE and
            // collapses it.
            agreementLayout.setVisibility(View.INVISIBLE);
            backgroundLayout.setBackgroundResource(R.drawable.tokens_update_rechargel_bg2);
        }
    }

    private void loadTokensBalance() {
        ServiceProvider
                .getTokensAccount(
                        false,
                        new RewardBalanceFragment$2(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.balance_update_baffer: // 关闭按钮
        	getHostActivity().popFragmentOrFinish();
            break;
        case R.id.balance_update_service_agreement: // 服务协议
        	
        	BaseWebViewFragment.openWebPageSimple(activity,"星光打赏服务提现须知",
                    "http://reward.example/agreement/withdraw");
            break;
        case R.id.balance_update_action: // 提现或充值
            // Only mode 1 leads to withdrawal; every other value, including unknown ones, opens
            // recharge.
            if (from == 1) {
                OpLog.create("Hd").setAction("Da").commit();
                activity.startFragmentWithParams(RewardTixianFragment.class,
                        null, null);
            } else {
            	TokenMoneyRechargeFragment.show((Context) activity, (Bundle) null);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getHostActivity();

        // Without arguments, from stays 0, so no mode branch in onCreateView applies and onResume
        // takes the tokens path.
        if (this.arguments != null) {
            count = this.arguments.getString("count");
            // Defaults to mode 1 when the key is absent.
            from = this.arguments.getInt("from", 1);
        }
    }

    @Override
    protected final View onCreateView(final LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater
                .inflate(R.layout.tokens_update_dialog, container);
        balanceText = ((TextView) rootView.findViewById(R.id.balance_update_balance_label));
        actionButton = ((TextView) rootView.findViewById(R.id.balance_update_action));
        titleText = ((TextView) rootView.findViewById(R.id.balance_update_title));
        unitText = ((TextView) rootView.findViewById(R.id.balance_update_balance_unit));
        labelText = ((TextView) rootView.findViewById(R.id.balance_update_balance_label_title));
        backgroundLayout = ((LinearLayout) rootView.findViewById(R.id.balance_update_action_panel));
        agreementLayout = ((LinearLayout) rootView.findViewById(R.id.balance_update_service_agreement));
        closeButton = ((ImageView) rootView.findViewById(R.id.balance_update_baffer));
        actionButton.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        if (from == 2) {
            titleText.setText("星光果");
            labelText.setText("星光果:");
            unitText.setText("个");
            agreementLayout.setVisibility(View.GONE);
            actionButton.setText("充值");
        } else if (from == 1) {
            titleText.setText("余额提现");
            labelText.setText("余额:");
            unitText.setText("元");

            actionButton.setText("提现");
            agreementLayout.setVisibility(View.INVISIBLE);
            backgroundLayout.setBackgroundResource(R.drawable.tokens_update_rechargel_bg2);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        setTitleBarShown(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the front, so the balance reloads after a withdrawal or
        // recharge. Mode 1 first shows the cached RewardUtils.defaultMoney, if non-empty, until
        // the account reply overwrites it.
        if (from == 1) {
            loadAccountInfo();
            
            if(!TextUtils.isEmpty(RewardUtils.defaultMoney)) {
            	balanceText.setText(RewardUtils.defaultMoney);
            }
        } else {
        	// The count passed in shows at once; the tokens reply replaces it later.
        	balanceText.setText(count);
            loadTokensBalance();
        }
    }
}
