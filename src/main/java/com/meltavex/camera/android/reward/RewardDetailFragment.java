/*
 * Shows one transaction's details, built only from the fragment's arguments. onCreateView wraps
 * the inflated detail layout in a full-size FrameLayout with an overlay, looks up its views and
 * fills them by the type argument: 1 is a withdrawal to an Alipay account, 2 and 3 are a reward
 * payment with a pay way and a success or failure status. Any other value, including the -1 used
 * when type is missing, leaves the layout as inflated. The OK button closes the screen, and after
 * a successful payment also shows a toast.
 */
package com.meltavex.camera.android.reward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;

import java.text.SimpleDateFormat;

/**
 * Implements the click listener itself so the OK button can be routed by id in onClick.
 */
public class RewardDetailFragment extends BaseFragment implements View.OnClickListener {
    private View contentView;
    private TextView alipayText;
    private TextView tradeOrderText;
    private TextView tradeTypeText;
    private TextView descText;
    private TextView amountText;
    private TextView okButton;
    private LinearLayout alipayLayout;
    private TextView tradeTimeText;
    private TextView tradeTimeLabel;
    private TextView payWayText;
    private TextView statusText;
    private ImageView statusImage;
    private View notesLayout;
    private View payWayLayout;
    private FrameLayout rootLayout;
    /**
     * Type read from the arguments; onClick uses it with isPaySuccess to decide on the toast.
     */
    private int mType;
    /**
     * Formats the epoch-millisecond values passed as time or createTime into date and time text in
     * the device's default zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Only true after a type 2 or 3 payment with status 2; stays false for withdrawals.
     */
    private boolean isPaySuccess = false;

    private void initViews() {
        this.payWayLayout = this.contentView.findViewById(R.id.pay_way_linear);
        this.payWayText = (TextView) this.contentView.findViewById(R.id.pay_way);
        this.statusImage = (ImageView) this.contentView.findViewById(R.id.reward_detail_status);
        this.statusText = (TextView) this.contentView.findViewById(R.id.status_desc);
        this.amountText = (TextView) this.contentView.findViewById(R.id.amounts);
        this.tradeTimeText = (TextView) this.contentView.findViewById(R.id.trade_time_value);
        this.tradeTimeLabel = (TextView) this.contentView.findViewById(R.id.trade_time);
        this.alipayLayout = (LinearLayout) this.contentView.findViewById(R.id.alipay_num_linear);
        this.alipayText = (TextView) this.contentView.findViewById(R.id.alipay_value);
        this.tradeTypeText = (TextView) this.contentView.findViewById(R.id.trade_type);
        this.okButton = (TextView) this.contentView.findViewById(R.id.ok);
        this.notesLayout = this.contentView.findViewById(R.id.notes_linear);
        this.descText = (TextView) this.contentView.findViewById(R.id.desc);
        this.tradeOrderText = (TextView) this.contentView.findViewById(R.id.trade_order_value);
        this.okButton.setOnClickListener(this);
        this.rootLayout.addView(this.contentView);
        addOverlay(this.rootLayout);
    }

    private void bindArguments() {
        if (this.arguments != null) {
            this.mType = this.arguments.getInt("type", -1);
            if (this.mType == 1) {
                String string = this.arguments.getString("alipayAccount");
                String string2 = this.arguments.getString("alipayName");
                String string3 = this.arguments.getString("count");
                long j = this.arguments.getLong("time");
                String string4 = this.arguments.getString("tradeOrder", "");
                this.alipayLayout.setVisibility(View.VISIBLE);
                this.amountText.setVisibility(View.VISIBLE);
                this.notesLayout.setVisibility(View.GONE);
                this.payWayLayout.setVisibility(View.GONE);
                this.tradeOrderText.setText(string4);
                this.amountText.setText("¥ " + string3);
                this.statusText.setText("提现申请已提交,7-14个工作日到账");
                this.alipayText.setText(string + "(" + string2 + ")");
                String time = this.dateFormat.format(Long.valueOf(j));
                this.tradeTypeText.setText("提现");
                this.tradeTimeText.setText(time);
                return;
            } else if (this.mType == 2 || this.mType == 3) {
                long j2 = this.arguments.getLong("createTime");
                String string3 = this.arguments.getString("rewardMoney");
                int i = this.arguments.getInt("status");
                int i2 = this.arguments.getInt("payWay");
                String string = this.arguments.getString("msg", "");
                String string2 = this.arguments.getString("tradeOrder", "");
                this.descText.setText(string);
                this.tradeTimeText.setText(this.dateFormat.format(Long.valueOf(j2)));
                this.tradeOrderText.setText(string2);
                this.tradeTypeText.setText("示例打赏");
                this.tradeTimeLabel.setText("交易时间");
                this.amountText.setVisibility(View.VISIBLE);
                this.payWayLayout.setVisibility(View.VISIBLE);
                if (i2 == 1) {
                    this.payWayText.setText("支付宝");
                } else if (i2 == 2) {
                    this.payWayText.setText("微信");
                }
                this.amountText.setText("¥ " + string3);
                if (i != 2) {
                    this.isPaySuccess = false;
                    this.statusImage.setBackgroundResource(R.drawable.reward_from_icon_defeated);
                    this.statusText.setText("付款失败");
                    this.okButton.setText("返回");
                    return;
                }
                this.isPaySuccess = true;
                this.statusImage.setBackgroundResource(R.drawable.reward_from_icon_success);
                this.statusText.setText("付款成功");
                this.okButton.setText("完成");
            }
        }
    }

    @Override
    public final String getTitleText() {
        return "交易详情";
    }

    @Override
    public void onClick(View view) {
        // Only okButton has this fragment as click listener, so the single case is the usual path.
        switch (view.getId()) {
            case R.id.ok:
                OpLog.create("Xe").setAction("Ga").commit();
                getHostActivity().popFragmentOrFinish();
                break;
        }
        // The toast runs after the pop request, for any click that reaches here, but only after a
        // successful payment; a withdrawal or failed payment closes silently.
        if ((this.mType == 2 || this.mType == 3) && this.isPaySuccess) {
            Methods.showToast("打赏成功", true);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootLayout = new FrameLayout(getHostActivity());
        // Both sizes are -1, match_parent, so the root fills its container.
        this.rootLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // Inflated with no parent so it can be added to rootLayout below; the returned root, not
        // contentView, is the fragment's view.
        this.contentView = layoutInflater.inflate(R.layout.reward_detial_layout, null);
        this.payWayLayout = this.contentView.findViewById(R.id.pay_way_linear);
        this.payWayText = (TextView) this.contentView.findViewById(R.id.pay_way);
        this.statusImage = (ImageView) this.contentView.findViewById(R.id.reward_detail_status);
        this.statusText = (TextView) this.contentView.findViewById(R.id.status_desc);
        this.amountText = (TextView) this.contentView.findViewById(R.id.amounts);
        this.tradeTimeText = (TextView) this.contentView.findViewById(R.id.trade_time_value);
        this.tradeTimeLabel = (TextView) this.contentView.findViewById(R.id.trade_time);
        this.alipayLayout = (LinearLayout) this.contentView.findViewById(R.id.alipay_num_linear);
        this.alipayText = (TextView) this.contentView.findViewById(R.id.alipay_value);
        this.tradeTypeText = (TextView) this.contentView.findViewById(R.id.trade_type);
        this.okButton = (TextView) this.contentView.findViewById(R.id.ok);
        this.notesLayout = this.contentView.findViewById(R.id.notes_linear);
        this.descText = (TextView) this.contentView.findViewById(R.id.desc);
        this.tradeOrderText = (TextView) this.contentView.findViewById(R.id.trade_order_value);
        // Only the OK button gets a click listener; the rest of the layout is display only.
        this.okButton.setOnClickListener(this);
        this.rootLayout.addView(this.contentView);
        addOverlay(this.rootLayout);
        // Without arguments every view keeps its inflated state and mType stays 0.
        if (this.arguments != null) {
            // A missing type yields -1, which matches neither branch.
            this.mType = this.arguments.getInt("type", -1);
            if (this.mType == 1) {
                // Withdrawal: the Alipay row and amount are shown and the note and pay-way rows
                // hidden; the status text is fixed rather than read from arguments.
                String string = this.arguments.getString("alipayAccount");
                String string2 = this.arguments.getString("alipayName");
                String string3 = this.arguments.getString("count");
                // Milliseconds since the epoch; a missing time reads as 0 from Bundle.getLong.
                long j = this.arguments.getLong("time");
                String string4 = this.arguments.getString("tradeOrder", "");
                this.alipayLayout.setVisibility(View.VISIBLE);
                this.amountText.setVisibility(View.VISIBLE);
                this.notesLayout.setVisibility(View.GONE);
                this.payWayLayout.setVisibility(View.GONE);
                // tradeOrder defaults to empty text, so a missing order leaves the order row blank
                // rather than showing null.
                this.tradeOrderText.setText(string4);
                this.amountText.setText("¥ " + string3);
                this.statusText.setText("提现申请已提交,7-14个工作日到账");
                // Shown as account(name), so account x with name y reads x(y).
                this.alipayText.setText(string + "(" + string2 + ")");
                String time = this.dateFormat.format(Long.valueOf(j));
                this.tradeTypeText.setText("提现");
                this.tradeTimeText.setText(time);
            } else if (this.mType == 2 || this.mType == 3) {
                long j2 = this.arguments.getLong("createTime");
                String string3 = this.arguments.getString("rewardMoney");
                // A missing status or payWay reads as 0 from Bundle.getInt, which counts as
                // failure and leaves the pay-way text as inflated.
                int i = this.arguments.getInt("status");
                int i2 = this.arguments.getInt("payWay");
                // msg fills the note row, which stays visible here, unlike in the withdrawal case.
                String string = this.arguments.getString("msg", "");
                String string2 = this.arguments.getString("tradeOrder", "");
                this.descText.setText(string);
                this.tradeTimeText.setText(this.dateFormat.format(Long.valueOf(j2)));
                this.tradeOrderText.setText(string2);
                this.tradeTypeText.setText("示例打赏");
                // The label is set here because only the payment case changes it from the inflated
                // text.
                this.tradeTimeLabel.setText("交易时间");
                this.amountText.setVisibility(View.VISIBLE);
                this.payWayLayout.setVisibility(View.VISIBLE);
                // payWay 1 is shown as Alipay and 2 as WeChat; any other value keeps the layout's
                // text.
                if (i2 == 1) {
                    this.payWayText.setText("支付宝");
                } else if (i2 == 2) {
                    this.payWayText.setText("微信");
                }
                this.amountText.setText("¥ " + string3);
                // Only status 2 counts as paid; 0, 1, 3 or any other value take the failure
                // branch, which also sets isPaySuccess false so no toast follows.
                if (i != 2) {
                    this.isPaySuccess = false;
                    this.statusImage.setBackgroundResource(R.drawable.reward_from_icon_defeated);
                    this.statusText.setText("付款失败");
                    this.okButton.setText("返回");
                } else {
                    // Success also arms the toast that onClick shows when the OK button closes the
                    // screen.
                    this.isPaySuccess = true;
                    this.statusImage.setBackgroundResource(R.drawable.reward_from_icon_success);
                    this.statusText.setText("付款成功");
                    this.okButton.setText("完成");
                }
            }
        }
        // The FrameLayout, not the inflated layout, is the fragment's view.
        return this.rootLayout;
    }
}
