/*
 * Shows the user's wallet: reward balance, an earnings tip and the token balance, with entries
 * that open further screens. Each onResume fires three network requests whose reply handlers fill
 * the package-private fields below and then post UI updates, so the views found in onCreateView
 * must exist before the first resume. Clicks are routed by view id in onClick, and the earnings
 * entry is opened for a result so that returning with code 100 hides the tip.
 */
package com.meltavex.camera.android.reward;

import com.meltavex.camera.android.tokenmoney.ConsumeListFragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.camera.android.reward.RewardTixian.RewardBalanceFragment;
import com.meltavex.camera.android.reward.RewardTixian.RewardTixianFragment;
import com.meltavex.camera.android.reward.rewardHistory.RewardHistoryFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.webview.BaseWebViewFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyWalletFragment extends BaseFragment implements View.OnClickListener {
    private BaseActivity activity;
    TextView accountText;
    /**
     * Raw reward count from the latest account reply; null until one arrives, and passed as it is
     * to the balance screen.
     */
    String count;
    TextView earningText;
    LinearLayout tipLayout;
    TextView tokensText;
    /**
     * Set by the earning-count reply and read by the runnable that shows or hides tipLayout.
     */
    boolean showEarningTip = false;
    /**
     * Filled by the account reply; its first entry supplies the Alipay name and account copied
     * into RewardUtils.
     */
    ArrayList<RewardZFBData> alipayAccounts = new ArrayList<RewardZFBData>();
    /**
     * Starts at the same 0.0000 text the earning reply treats as zero, so the tip stays hidden
     * until a non-zero count arrives.
     */
    String earningCount = "0.0000";
    /**
     * Builds both the key saved on an earnings click and the key compared in the earning reply, so
     * the two match only while both use this one pattern.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Formatted token balance, such as 5 from 5.00, passed to the balance screen for the tokens
     * entry.
     */
    String tokenCount = "0";

    private void loadRewardAccount() {
        ServiceProvider.getRewardAccount(false, new MyWalletFragment$1(this));
    }

    private void loadEarningCount() {
        ServiceProvider.getEarningCount(false, new MyWalletFragment$2(this));
    }

    private void loadTokensAccount() {
        ServiceProvider.getTokensAccount(false, new MyWalletFragment$3(this));
    }

    @Override
    public final String getTitleText() {
        return "我的钱包";
    }

    @Override
    protected final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request code 100 is the one used when opening the earnings screen; a result of 100 from
        // it hides the tip without waiting for the next earning reply.
        if (i == 100 && i2 == 100) {
            this.tipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // One bundle serves every case; cases that pass null ignore it, and the safety entry
        // passes it empty.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.invite_back_btn:
                getHostActivity().popFragmentOrFinish();
                return;
            case R.id.explain_pic:
                BaseWebViewFragment.openWebPageSimple(this.activity, "使用说明", "http://reward.example/agreement/rewardnew");
                return;
            case R.id.reward_touxian:
                OpLog.create("Hd").setAction("Da").commit();
                this.activity.startFragmentWithParams(RewardTixianFragment.class, null, null);
                return;
            // Raw ids here must stay equal to the ids looked up in onCreateView, or the click
            // falls to the default case and is ignored.
            case 2131627381:
                OpLog.create("Hd").setAction("Bb").commit();
                // from is 1 for the reward balance and 2 for the token balance below, each paired
                // with its own count.
                bundle.putString("count", this.count);
                bundle.putInt("from", 1);
                this.activity.startFragmentWithParams(RewardBalanceFragment.class, bundle, null);
                return;
            case R.id.tokens:
                OpLog.create("Hd").setAction("Bb").commit();
                bundle.putString("count", this.tokenCount);
                bundle.putInt("from", 2);
                this.activity.startFragmentWithParams(RewardBalanceFragment.class, bundle, null);
                return;
            case R.id.reward_token_setting_linear:
                // the tokens' records (recharges and spendings)
                ConsumeListFragment.launch(this.activity, null);
                return;
            case R.id.use_explain:
                BaseWebViewFragment.openWebPageSimple(this.activity, "使用说明", "http://reward.example/agreement/rewardnew");
                return;
            case R.id.reward_setting_linear:
                OpLog.create("Hn").setAction("Ba").commit();
                this.activity.startFragmentWithParams(MyGiftFragment.class, null, null);
                return;
            case R.id.money_earnings_linear:
                OpLog.create("Hd").setAction("Bb").commit();
                // type 0, 1 and 2 tell MyProfitFragment which entry opened it; only type 0 is
                // opened for a result, with request code 100.
                bundle.putInt("type", 0);
                // remember today's earnings so the new-earnings tip is not shown again for them
                VisitorIncSyncUtil.setLastEarningTime(this.dateFormat.format(new Date()) + this.earningCount);
                this.activity.startFragmentWithParamsForResult(MyProfitFragment.class, bundle, null, 100);
                return;
            case R.id.get_profit_linear:
                OpLog.create("Hd").setAction("Bb").commit();
                bundle.putInt("type", 1);
                this.activity.startFragmentWithParams(MyProfitFragment.class, bundle, null);
                return;
            case R.id.money_expend_linear:
                OpLog.create("Hd").setAction("Bc").commit();
                bundle.putInt("type", 2);
                this.activity.startFragmentWithParams(MyProfitFragment.class, bundle, null);
                return;
            case R.id.reward_safty_manager:
                OpLog.create("Hd").setAction("Ba").commit();
                this.activity.startFragmentWithParams(RewardSaftyManagerFragment.class, bundle, null);
                return;
            case 2131627393:
                OpLog.create("Hd").setAction("Bc").commit();
                this.activity.startFragmentWithParams(RewardHistoryFragment.class, null, null);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = getHostActivity();
    }

    @Override
    protected final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, keeping the keyboard closed on this screen.
        getHostActivity().getWindow().setSoftInputMode(3);
        View inflate = layoutInflater.inflate(R.layout.reward_money_layout, viewGroup);
        this.accountText = (TextView) inflate.findViewById(R.id.account_count);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.reward_safty_manager);
        LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.reward_token_setting_linear);
        LinearLayout linearLayout3 = (LinearLayout) inflate.findViewById(2131627393);
        LinearLayout linearLayout4 = (LinearLayout) inflate.findViewById(R.id.reward_setting_linear);
        LinearLayout linearLayout5 = (LinearLayout) inflate.findViewById(R.id.money_earnings_linear);
        LinearLayout linearLayout6 = (LinearLayout) inflate.findViewById(R.id.get_profit_linear);
        LinearLayout linearLayout7 = (LinearLayout) inflate.findViewById(R.id.money_expend_linear);
        // These three views are kept in fields because the reply runnables update them later; the
        // other views are only needed to attach this fragment as click listener.
        this.tipLayout = (LinearLayout) inflate.findViewById(R.id.tip_linear);
        this.earningText = (TextView) inflate.findViewById(R.id.earning_count);
        this.tokensText = (TextView) inflate.findViewById(R.id.tokens_count);
        LinearLayout linearLayout8 = (LinearLayout) inflate.findViewById(R.id.explain_pic);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.invite_back_btn);
        LinearLayout linearLayout9 = (LinearLayout) inflate.findViewById(2131627381);
        LinearLayout linearLayout10 = (LinearLayout) inflate.findViewById(R.id.tokens);
        TextView textView = (TextView) inflate.findViewById(R.id.use_explain);
        ((TextView) inflate.findViewById(R.id.reward_touxian)).setOnClickListener(this);
        linearLayout4.setOnClickListener(this);
        linearLayout.setOnClickListener(this);
        linearLayout2.setOnClickListener(this);
        linearLayout3.setOnClickListener(this);
        linearLayout5.setOnClickListener(this);
        linearLayout6.setOnClickListener(this);
        linearLayout7.setOnClickListener(this);
        linearLayout9.setOnClickListener(this);
        linearLayout10.setOnClickListener(this);
        textView.setOnClickListener(this);
        linearLayout8.setOnClickListener(this);
        imageView.setOnClickListener(this);
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // All three requests run on every resume, so balances refresh after returning from any
        // opened screen.
        loadRewardAccount();
        loadEarningCount();
        loadTokensAccount();
        // Until the account reply lands, the balance cached by the last reply is shown; an empty
        // cache leaves the layout's own text.
        if (!TextUtils.isEmpty(RewardUtils.defaultMoney)) {
            this.accountText.setText(RewardUtils.defaultMoney + "");
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The layout has its own back button, wired in onCreateView, so the shared title bar is
        // hidden.
        setTitleBarShown(false);
    }
}
