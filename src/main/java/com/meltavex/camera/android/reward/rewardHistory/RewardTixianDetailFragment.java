/*
 * Builds a read-only detail screen for one reward-history record from fragment arguments. onCreate
 * reads a numeric type and a serialized record, then onCreateView inflates one fixed layout, binds
 * its views into fields, sets a tap handler on the peer name and fills every view according to the
 * type. For activity rewards of kinds 1, 2 and 5 it also sends a server lookup, and the callback,
 * posted to the UI thread, overwrites the title, order, amount, status and time views with
 * response fields or record fallbacks. initViews and initData repeat the binding and filling in
 * two steps, and initData writes to fields that initViews sets. The view fields, type, peerUserId
 * and rewardData are shared by the fill code, the tap listener and the callbacks.
 */
package com.meltavex.camera.android.reward.rewardHistory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the detail of one reward-history record. What each view shows depends on the "type"
 * argument and the RewardHistoryData passed as "data". For some activity rewards, the amount,
 * order number and time are replaced by values from a server lookup.
 */
public class RewardTixianDetailFragment extends BaseFragment {

    /**
     * 0:活动奖励，1:人气收益，2:打赏, 3:提现, 4:抽奖消费
     */
    int type;
    /**
     * Account id passed to the profile screen when the peer name is tapped. In the shown code only
     * the type-2 branches assign it: from createTime when the user sent the reward, and from
     * orderId when the user received it.
     */
    long peerUserId;
    /**
     * Bound from the inflated layout in onCreateView or initViews. Every fill step and every
     * network callback writes through these fields, so the binding has to happen before any of
     * them runs.
     */
    TextView amountView;
    TextView amountLabelView;
    TextView statusView;
    TextView timeView;

    /**
     * Shows the peer's display name for rewards and the card-and-bank string for withdrawals. Its
     * click listener reads type and peerUserId when the tap happens.
     */
    private TextView peerNameView;
    private TextView peerLabelView;
    private TextView contentView;
    /**
     * Holds the record's toName for most types, or the order number from a successful activity
     * lookup.
     */
    TextView orderView;
    /**
     * Heading of the detail card. It holds fixed text for each type, or the record's description
     * for activity rewards when that description is non-empty.
     */
    TextView titleView19;

    /**
     * Message row. It is made visible only for type 2, and only when the record's content is
     * non-empty.
     */
    private LinearLayout contentLayout;
    /**
     * Note row. Types 2 and 4 make it visible and fill noteView from fromName.
     */
    private LinearLayout noteLayout;
    private TextView noteView;
    /**
     * Counterparty row. Types 0, 1 and 4 hide it, and types 2 and 3 leave it as the layout defines
     * it.
     */
    private LinearLayout accountLayout;

    /**
     * Loaded once in onCreate. It is read while onCreateView fills the views and again inside the
     * network callbacks, so a late response uses the same record object that was loaded at
     * creation.
     */
    RewardHistoryData rewardData;
    /**
     * Formats server create times as 24-hour local time. SimpleDateFormat is not thread-safe, but
     * in this class it is only called inside runOnUiThread, so every use stays on the UI thread.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public final String getTitleText() {
        // Fixed screen title, the same for every record type.
        return "交易详情";
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.arguments != null) {
            // A missing "type" gives -1, which matches no branch in onCreateView, so the layout
            // keeps its inflated defaults. If arguments itself is null, type keeps its field
            // default 0.
            this.type = this.arguments.getInt("type", -1);
            // Every branch for types 0 to 4 reads rewardData, so the caller must pass "data"
            // whenever "type" is in that range.
            this.rewardData = (RewardHistoryData) this.arguments.getSerializable("data");
        }
    }

    @Override
    protected final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                      final Bundle savedInstanceState) {
        // With a non-null container, this two-argument LayoutInflater.inflate attaches the layout
        // to the container and returns the container itself. The findViewById calls below
        // therefore search the container's whole tree.
        View v = inflater.inflate(R.layout.rewards_history_person_item_detail, container);
        // These lookups have to finish before the type branches below, because each branch writes
        // to the fields bound here. initViews repeats the same ids into the same fields.
        this.amountLabelView = (TextView) v.findViewById(R.id.rewardPersonDetailAmountLabel);
        this.amountView = (TextView) v.findViewById(R.id.amount_rmb);
        this.titleView19 = (TextView) v.findViewById(R.id.tv_dashang);

        this.statusView = (TextView) v.findViewById(R.id.status);
        this.timeView = (TextView) v.findViewById(R.id.time);
        this.peerLabelView = (TextView) v.findViewById(R.id.receive_money_person);

        this.peerNameView = (TextView) v.findViewById(R.id.receive_money_person_name);

        this.orderView = (TextView) v.findViewById(R.id.dashang_order_num);
        this.contentView = (TextView) v.findViewById(R.id.dashang_order_des);

        // Only the visibility of the two row containers changes. Their text goes into contentView
        // and noteView.
        this.contentLayout = (LinearLayout) v.findViewById(R.id.layout_dashang_order_layout);
        this.noteLayout = (LinearLayout) v.findViewById(R.id.layout_note);

        this.accountLayout = (LinearLayout) v.findViewById(R.id.rewardAccountLayout);
        this.noteView = (TextView) v.findViewById(R.id.tv_note);

        // Only activity rewards (0) and withdrawals (3) open a profile on tap; for the other types
        // the name is display-only. The id used is whatever peerUserId holds when the tap happens,
        // not when the listener is set.
        this.peerNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RewardTixianDetailFragment.this.type == 0 || RewardTixianDetailFragment.this.type == 3) {
                    // The profile opens from whatever host activity getHostActivity returns at tap
                    // time. The last two arguments are always empty strings here.
                    UserFragment2.openProfileWithHead(getHostActivity(), peerUserId, "", "");
                }
            }
        });

        // Reward record. The note row is made visible before fromName is checked, so an empty
        // fromName still shows the row, with the layout's own text.
        if (this.type == 2) {
            this.noteLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(this.rewardData.fromName)) {
                this.noteView.setText(this.rewardData.fromName);
            }
            this.amountLabelView.setText("交易金额");
            // secondaryValue is joined to the currency prefix. A value of 5 shows as "¥ 5", and a
            // null shows as "¥ null".
            this.amountView.setText("¥ " + this.rewardData.secondaryValue);
            // The "" + prefix turns toName into text whatever its type. A null toName appears as
            // the word null.
            this.orderView.setText("" + this.rewardData.toName);
            // Direction is decided by comparing orderId with the logged-in user id. If they are
            // equal, the current user sent the reward and the peer is the recipient. Otherwise the
            // peer is the sender, and orderId itself becomes the peer id.
            if (this.rewardData.orderId == Variables.user_id) {
                this.titleView19.setText("打赏");
                this.peerLabelView.setText("被打赏人");
                // In the sending case, the peer id and display name come from createTime and
                // updateTime. The tap listener does not act on type 2, so peerUserId is not used
                // from here on tap.
                this.peerUserId = this.rewardData.createTime;
                this.peerNameView.setText("" + this.rewardData.updateTime);
            } else {
                // Receiving case. orderId is known to differ from the logged-in id here, so
                // peerUserId never points at the current user in this branch.
                this.peerUserId = this.rewardData.orderId;
                this.titleView19.setText("收到打赏");
                this.peerLabelView.setText("打  赏  人");
                // In the receiving direction, the sender's display name is read from orderNo.
                this.peerNameView.setText("" + this.rewardData.orderNo);
            }
            // Bold text plus the highlight colour mark the peer name in both directions.
            this.peerNameView.getPaint().setFakeBoldText(true);
            peerNameView.setTextColor(getResources().getColor(R.color.common_highlighted));
            // For this type, statusView and timeView take valueLabel and amount. The field-to-view
            // mapping differs per type, so check each branch before reusing a field.
            this.statusView.setText("" + this.rewardData.valueLabel);
            this.timeView.setText("" + this.rewardData.amount);
            // The message row stays as the layout defines it unless content is non-empty.
            if (!TextUtils.isEmpty(this.rewardData.content)) {
                this.contentLayout.setVisibility(View.VISIBLE);
                // contentView is written only here, right after its row becomes visible.
                this.contentView.setText(this.rewardData.content);
            }
        } else if (this.type == 3) {
            // Withdrawal. The account row stays visible and shows the card number followed by the
            // bank name in brackets, e.g. "1234(ABC)". A null part prints as "null" through string
            // concatenation.
            this.peerLabelView.setText("提现账户");
            this.peerNameView.setText(this.rewardData.bankCardNo + "(" + this.rewardData.bankName + ")");
            // The order row takes toName, as it does for types 1, 2 and 4.
            this.orderView.setText("" + this.rewardData.toName);
            this.amountLabelView.setText("提现金额");
            // Withdrawals show count as the amount, not secondaryValue or earnedCount.
            this.amountView.setText("¥ " + this.rewardData.count);
            this.titleView19.setText("提现");
            // The withdrawal status is shown exactly as the record holds it. Types 0 and 1 replace
            // the status with fixed text instead.
            this.statusView.setText("" + this.rewardData.status);
            // The time row shows the record's amount field, the same field type 2 uses for its
            // time row.
            this.timeView.setText("" + this.rewardData.amount);
        } else if (this.type == 1) {
            // Types 0, 1 and 4 hide the account row; only 2 and 3 show a counterparty.
            this.accountLayout.setVisibility(View.GONE);
            // Popularity-earnings records get a fixed heading and never read description.
            this.titleView19.setText("人气收益");
            this.orderView.setText("" + this.rewardData.toName);
            this.amountLabelView.setText("交易金额");
            // earnedCount becomes the displayed amount, so 20 shows as "¥ 20".
            this.amountView.setText("¥ " + this.rewardData.earnedCount);
            // Status is fixed text here; type 1 reads no per-record status.
            this.statusView.setText("已存入余额");
            // earnedAmount fills the time row. Type 4 and the activity fallbacks use the same
            // mapping.
            this.timeView.setText("" + this.rewardData.earnedAmount);
        } else if (this.type == 0) {
            // The account row is hidden straight away, before any lookup is sent, so it stays
            // hidden while a response is pending.
            this.accountLayout.setVisibility(View.GONE);
            // Activity rewards split on rewardData.type. Kinds 1, 2 and 5 fetch details from the
            // server, keyed by rewardData.remark and the current user id. Any other value is
            // filled from local data only. For the fetched kinds, the views show the layout's
            // defaults until a response arrives.
            if (rewardData.type == 1) {
                // The callback is created here but runs only after a response arrives, which is
                // after onCreateView has returned. It therefore writes through the fragment's
                // fields, not through locals of this method.
                ServiceProvider.getRecallRewardDetail(false, new INetResponse() {

                    @Override
                    public void response(INetRequest req, JsonValue rsp) {
                        // The cast expects the response root to be a JSON object. Any other
                        // JsonValue subtype throws ClassCastException here, before anything is
                        // posted to the UI thread.
                        final JsonObject result = (JsonObject) rsp;
                        // Views are only changed inside runOnUiThread, so the update runs on the
                        // UI thread whichever thread delivers the response.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // noError is checked before the null test on result. A null result
                                // that passes noError leaves the views untouched, with no
                                // fallback.
                                if (Methods.noError(req, result)) {
                                    if (result != null) {
                                        // The recall lookup uses the keys rewardCount, orderNo and
                                        // createTime. The other two lookups use order and
                                        // create_time, so keep each key set matched to its own
                                        // response.
                                        JsonObject recallRewardDetail = result.getJsonObject("recallRewardDetail");
                                        // The amount is read as a string and shown unchanged, so
                                        // the server's own number formatting reaches the screen.
                                        String recallRewardCount = recallRewardDetail.getString("rewardCount");
                                        // The recall reply names its order key orderNo, whereas
                                        // the other two lookups use order.
                                        String orderNo = recallRewardDetail.getString("orderNo");
                                        recallRewardDetail.getNum("fromUserId");
                                        recallRewardDetail.getNum("toUserId");
                                        // createTime is taken as epoch milliseconds and narrowed
                                        // to long. A value in seconds, e.g. 1500000000, would
                                        // format as a time about 17 days after the epoch.
                                        Long createTime = recallRewardDetail.getNum("createTime");
                                        // The Date is built from milliseconds and formatted in
                                        // dateFormat's time zone, which is the device default from
                                        // when the field was created.
                                        Date date = new Date(createTime);
                                        // The HH pattern gives hours 00 to 23 with two-digit
                                        // fields, so 3:05 pm prints as 15:05:00.
                                        String actCreateTime = dateFormat.format(date);

                                        // The title falls back to the fixed activity-reward text
                                        // when description is null or empty. The same rule is
                                        // repeated in every activity branch, so a change must be
                                        // made in each.
                                        if (!TextUtils.isEmpty(rewardData.description)) {
                                            titleView19.setText(rewardData.description);
                                        } else {
                                            titleView19.setText("活动奖励");
                                        }
                                        // The "" + prefix shows a missing orderNo as the text
                                        // null, not as an empty row.
                                        orderView.setText("" + orderNo);
                                        amountLabelView.setText("交易金额");
                                        amountView.setText("¥ " + recallRewardCount);
                                        // Every activity outcome, fetched or fallback, shows the
                                        // same fixed "credited to balance" status.
                                        statusView.setText("已存入余额");
                                        timeView.setText("" + actCreateTime);
                                    }
                                } else {
                                    // 获取失败
                                    if (!TextUtils.isEmpty(rewardData.description)) {
                                        titleView19.setText(rewardData.description);
                                    } else {
                                        titleView19.setText("活动奖励");
                                    }
                                    // On failure the screen falls back to the list record: toName,
                                    // secondaryValue and earnedAmount. A failed lookup therefore
                                    // still shows an order number, amount and time.
                                    orderView.setText("" + rewardData.toName);
                                    amountLabelView.setText("交易金额");
                                    amountView.setText("¥ " + rewardData.secondaryValue);
                                    statusView.setText("已存入余额");
                                    timeView.setText("" + rewardData.earnedAmount);
                                }
                            }
                        });
                    }
                }, rewardData.remark, Variables.user_id);
            } else if (rewardData.type == 2) {
                // The red-packet lookup sends the same remark and user id as the recall lookup.
                // Only the endpoint and the reply keys differ.
                ServiceProvider.getHongbaoDetail(false, new INetResponse() {

                    @Override
                    public void response(INetRequest req, JsonValue rsp) {
                        // Same cast rule as the recall callback: a root that is not a JSON object
                        // throws before the UI post.
                        final JsonObject result = (JsonObject) rsp;

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // The views take the reply only when noError passes and result is
                                // non-null. When noError fails, the record fallback below is used.
                                if (Methods.noError(req, result)) {
                                    if (result != null) {
                                        // Red-packet details sit under "hongBaoRewardDetail", with
                                        // the amount in reward_count, the order number in order
                                        // and the time in create_time.
                                        JsonObject hongbaoDetail = result.getJsonObject("hongBaoRewardDetail");
                                        // The red-packet amount key is snake_case reward_count,
                                        // unlike the recall reply's rewardCount.
                                        String rewardCount = hongbaoDetail.getString("reward_count");
                                        hongbaoDetail.getNum("status");
                                        String orderNo = hongbaoDetail.getString("order");
                                        hongbaoDetail.getNum("fromUserId");
                                        hongbaoDetail.getNum("toUserId");
                                        // Like the recall branch, create_time is read as epoch
                                        // milliseconds before formatting.
                                        Long createTime = hongbaoDetail.getNum("create_time");
                                        // create_time is formatted with the shared dateFormat, so
                                        // the time appears in the same yyyy-MM-dd HH:mm:ss form as
                                        // the recall branch.
                                        Date date = new Date(createTime);
                                        String actCreateTime = dateFormat.format(date);

                                        if (!TextUtils.isEmpty(rewardData.description)) {
                                            titleView19.setText(rewardData.description);
                                        } else {
                                            titleView19.setText("活动奖励");
                                        }
                                        // The order row shows the reply's order value. A missing
                                        // value shows as null because of the "" + prefix.
                                        orderView.setText("" + orderNo);
                                        amountLabelView.setText("交易金额");
                                        amountView.setText("¥ " + rewardCount);
                                        statusView.setText("已存入余额");
                                        timeView.setText("" + actCreateTime);
                                    }
                                } else {
                                    // 获取失败
                                    if (!TextUtils.isEmpty(rewardData.description)) {
                                        titleView19.setText(rewardData.description);
                                    } else {
                                        titleView19.setText("活动奖励");
                                    }
                                    // The failure fallback here is identical to the recall branch:
                                    // toName, secondaryValue and earnedAmount.
                                    orderView.setText("" + rewardData.toName);
                                    amountLabelView.setText("交易金额");
                                    amountView.setText("¥ " + rewardData.secondaryValue);
                                    statusView.setText("已存入余额");
                                    timeView.setText("" + rewardData.earnedAmount);
                                }
                            }
                        });
                    }
                }, rewardData.remark, Variables.user_id);
            } else if (rewardData.type == 5) {
                // The star-value lookup sends the same remark and user id. Its reply sits under
                // tokensStarRewardDetail.
                ServiceProvider.getTokensStarRewardDetail(false, new INetResponse() {

                    @Override
                    public void response(INetRequest req, JsonValue rsp) {
                        // Same cast rule as the other two callbacks.
                        final JsonObject result = (JsonObject) rsp;

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // The outcomes match the other lookups, with one extra case:
                                // success with a null detail object leaves every view untouched.
                                if (Methods.noError(req, result)) {
                                    if (result != null) {
                                        // Star-value details use earnings_count for the amount,
                                        // not reward_count.
                                        JsonObject tokensStarDetail = result.getJsonObject("tokensStarRewardDetail");
                                        // Only this lookup checks the detail object for null. When
                                        // it is null on success, no view changes and the failure
                                        // fallback is not applied either.
                                        if (tokensStarDetail != null) {

                                            // Star-value replies carry their amount as
                                            // earnings_count, read as a string and shown as
                                            // received.
                                            String starRewardCount = tokensStarDetail.getString("earnings_count");
                                            tokensStarDetail.getNum("status");
                                            // Like the red-packet reply, the order number key here
                                            // is order.
                                            String orderNo = tokensStarDetail.getString("order");
                                            tokensStarDetail.getNum("fromUserId");
                                            tokensStarDetail.getNum("toUserId");
                                            Long createTime = tokensStarDetail.getNum("create_time");
                                            // create_time is treated as epoch milliseconds, as in
                                            // the other two lookups.
                                            Date date = new Date(createTime);
                                            String actCreateTime = dateFormat.format(date);

                                            if (!TextUtils.isEmpty(rewardData.description)) {
                                                titleView19.setText(rewardData.description);
                                            } else {
                                                titleView19.setText("活动奖励");
                                            }
                                            // The order and amount views below take reply values,
                                            // while the title still comes from the local record.
                                            orderView.setText("" + orderNo);
                                            amountLabelView.setText("交易金额");
                                            amountView.setText("¥ " + starRewardCount);
                                            statusView.setText("已存入余额");
                                            timeView.setText("" + actCreateTime);
                                        }
                                    }
                                } else {
                                    // 获取失败
                                    if (!TextUtils.isEmpty(rewardData.description)) {
                                        titleView19.setText(rewardData.description);
                                    } else {
                                        titleView19.setText("活动奖励");
                                    }
                                    // The fallback order, amount and time come from the local
                                    // record, the same mapping as in the other two lookups.
                                    orderView.setText("" + rewardData.toName);
                                    amountLabelView.setText("交易金额");
                                    amountView.setText("¥ " + rewardData.secondaryValue);
                                    statusView.setText("已存入余额");
                                    timeView.setText("" + rewardData.earnedAmount);
                                }
                            }
                        });
                    }
                }, rewardData.remark, Variables.user_id);
            } else {
                // Other activity kinds are filled entirely from the record. The amount here is
                // earnedCount, whereas the failure fallbacks above use secondaryValue.
                if (!TextUtils.isEmpty(rewardData.description)) {
                    this.titleView19.setText(rewardData.description);
                } else {
                    titleView19.setText("活动奖励");
                }
                // toName is passed without the "" + prefix, so a null reaches setText directly
                // instead of being printed as the text "null".
                this.orderView.setText(rewardData.toName);
                this.amountLabelView.setText("交易金额");
                this.amountView.setText("¥ " + rewardData.earnedCount);
                this.statusView.setText("已存入余额");
                this.timeView.setText("" + rewardData.earnedAmount);
            }
        } else if (this.type == 4) {
            // Lottery spending shows the note row like type 2, but hides the account row.
            this.noteLayout.setVisibility(View.VISIBLE);
            // The note text is written only when fromName is non-empty. Otherwise the now-visible
            // row keeps the layout's text.
            if (!TextUtils.isEmpty(this.rewardData.fromName)) {
                this.noteView.setText(this.rewardData.fromName);
            }
            this.accountLayout.setVisibility(View.GONE);
            // Lottery records get a fixed heading and never read description.
            this.titleView19.setText("抽奖消费");
            this.orderView.setText("" + this.rewardData.toName);
            this.amountLabelView.setText("交易金额");
            // earnedCount is the amount, as for types 1 and activity kinds without a lookup.
            this.amountView.setText("¥ " + this.rewardData.earnedCount);
            // status is passed straight to setText, while the withdrawal branch prefixes it with
            // "".
            this.statusView.setText(this.rewardData.status);
            // earnedAmount fills the time row, matching type 1.
            this.timeView.setText("" + this.rewardData.earnedAmount);
        }

        // All type-based filling above finishes before the view is returned. Only the
        // server-fetched values for activity kinds 1, 2 and 5 arrive later.
        return v;
    }

    /**
     * 请求：红包详情
     */
    private void requestHongBaoDetail() {
        // Sends the red-packet lookup for rewardData.remark and the current user and fills the
        // activity views from the reply. It uses the same keys, fallback and view writes as the
        // kind-2 branch of onCreateView, and it needs rewardData loaded and the view fields bound
        // before it is called.
        ServiceProvider.getHongbaoDetail(false, new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue rsp) {
                // The cast expects a JSON object root; any other JsonValue subtype throws before
                // the UI post.
                final JsonObject result = (JsonObject) rsp;

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The reply fills the views only when noError passes and result is
                        // non-null. When noError fails, the record fallback applies.
                        if (Methods.noError(req, result)) {
                            if (result != null) {
                                // The detail object is used without a null check here, as in the
                                // recall method; only requestTokensStarDetail checks it.
                                JsonObject hongbaoDetail = result.getJsonObject("hongBaoRewardDetail");

                                String rewardCount = hongbaoDetail.getString("reward_count");
                                hongbaoDetail.getNum("status");
                                String orderNo = hongbaoDetail.getString("order");
                                hongbaoDetail.getNum("fromUserId");
                                hongbaoDetail.getNum("toUserId");
                                // create_time is read as epoch milliseconds and formatted with the
                                // shared dateFormat on the UI thread.
                                Long createTime = hongbaoDetail.getNum("create_time");
                                Date date = new Date(createTime);
                                String actCreateTime = dateFormat.format(date);

                                if (!TextUtils.isEmpty(rewardData.description)) {
                                    titleView19.setText(rewardData.description);
                                } else {
                                    titleView19.setText("活动奖励");
                                }
                                // The reply's order number replaces toName. A missing value
                                // appears as the text null.
                                orderView.setText("" + orderNo);
                                amountLabelView.setText("交易金额");
                                amountView.setText("¥ " + rewardCount);
                                statusView.setText("已存入余额");
                                timeView.setText("" + actCreateTime);
                            }
                        } else {
                            // 获取失败
                            if (!TextUtils.isEmpty(rewardData.description)) {
                                titleView19.setText(rewardData.description);
                            } else {
                                titleView19.setText("活动奖励");
                            }
                            // The fallback shows toName, secondaryValue and earnedAmount, the same
                            // mapping as every other activity failure path.
                            orderView.setText("" + rewardData.toName);
                            amountLabelView.setText("交易金额");
                            amountView.setText("¥ " + rewardData.secondaryValue);
                            statusView.setText("已存入余额");
                            timeView.setText("" + rewardData.earnedAmount);
                        }
                    }
                });
            }
        }, rewardData.remark, Variables.user_id);
    }

    /***
     * 请求：人气召回详情
     */
    private void requestRecallDetail() {
        // Sends the recall lookup for rewardData.remark and the current user. It handles the reply
        // exactly as the kind-1 branch of onCreateView, writing to the same bound view fields.
        ServiceProvider.getRecallRewardDetail(false, new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue rsp) {
                // Same cast expectation: the response root must be a JSON object.
                final JsonObject result = (JsonObject) rsp;

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (Methods.noError(req, result)) {
                            // success
                            if (result != null) {
                                // The recall reply uses camelCase keys, recallRewardDetail,
                                // rewardCount, orderNo and createTime, which differ from the
                                // snake_case keys of the other lookups.
                                JsonObject recallRewardDetail = result.getJsonObject("recallRewardDetail");
                                String recallRewardCount = recallRewardDetail.getString("rewardCount");
                                String orderNo = recallRewardDetail.getString("orderNo");
                                recallRewardDetail.getNum("fromUserId");
                                recallRewardDetail.getNum("toUserId");
                                // createTime is epoch milliseconds; the pattern prints it with
                                // two-digit 24-hour fields, e.g. 15:05:00 for 3:05 pm.
                                Long createTime = recallRewardDetail.getNum("createTime");
                                Date date = new Date(createTime);
                                String actCreateTime = dateFormat.format(date);

                                if (!TextUtils.isEmpty(rewardData.description)) {
                                    titleView19.setText(rewardData.description);
                                } else {
                                    titleView19.setText("活动奖励");
                                }
                                orderView.setText("" + orderNo);
                                amountLabelView.setText("交易金额");
                                // The reply's rewardCount string becomes the amount, e.g. "8"
                                // shows as "¥ 8".
                                amountView.setText("¥ " + recallRewardCount);
                                statusView.setText("已存入余额");
                                timeView.setText("" + actCreateTime);
                            }
                        } else {
                            // 获取失败
                            if (!TextUtils.isEmpty(rewardData.description)) {
                                titleView19.setText(rewardData.description);
                            } else {
                                titleView19.setText("活动奖励");
                            }
                            // On failure the views fall back to the record's toName,
                            // secondaryValue and earnedAmount.
                            orderView.setText("" + rewardData.toName);
                            amountLabelView.setText("交易金额");
                            amountView.setText("¥ " + rewardData.secondaryValue);
                            statusView.setText("已存入余额");
                            timeView.setText("" + rewardData.earnedAmount);
                        }
                    }
                });
            }
        }, rewardData.remark, Variables.user_id);
    }

    /***
     * 请求：星力值详情
     */
    private void requestTokensStarDetail() {
        // Sends the star-value lookup for rewardData.remark and the current user. It mirrors the
        // kind-5 branch of onCreateView, including the null check on the detail object.
        ServiceProvider.getTokensStarRewardDetail(false, new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue rsp) {
                // Same cast expectation: the response root must be a JSON object.
                final JsonObject result = (JsonObject) rsp;

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (Methods.noError(req, result)) {
                            if (result != null) {
                                JsonObject tokensStarDetail = result.getJsonObject("tokensStarRewardDetail");
                                // A null detail object on success changes no view and does not
                                // trigger the fallback either.
                                if (tokensStarDetail != null) {

                                    // The star-value amount key is earnings_count, not
                                    // reward_count.
                                    String starRewardCount = tokensStarDetail.getString("earnings_count");
                                    tokensStarDetail.getNum("status");
                                    String orderNo = tokensStarDetail.getString("order");
                                    tokensStarDetail.getNum("fromUserId");
                                    tokensStarDetail.getNum("toUserId");
                                    Long createTime = tokensStarDetail.getNum("create_time");
                                    Date date = new Date(createTime);
                                    String actCreateTime = dateFormat.format(date);

                                    if (!TextUtils.isEmpty(rewardData.description)) {
                                        titleView19.setText(rewardData.description);
                                    } else {
                                        titleView19.setText("活动奖励");
                                    }
                                    // The order and amount rows take the reply values, while the
                                    // title still comes from the local record's description.
                                    orderView.setText("" + orderNo);
                                    amountLabelView.setText("交易金额");
                                    amountView.setText("¥ " + starRewardCount);
                                    statusView.setText("已存入余额");
                                    timeView.setText("" + actCreateTime);
                                }
                            }
                        } else {
                            // 获取失败
                            if (!TextUtils.isEmpty(rewardData.description)) {
                                titleView19.setText(rewardData.description);
                            } else {
                                titleView19.setText("活动奖励");
                            }
                            // The failure fallback uses the same record fields as the other
                            // activity lookups.
                            orderView.setText("" + rewardData.toName);
                            amountLabelView.setText("交易金额");
                            amountView.setText("¥ " + rewardData.secondaryValue);
                            statusView.setText("已存入余额");
                            timeView.setText("" + rewardData.earnedAmount);
                        }
                    }
                });
            }
        }, rewardData.remark, Variables.user_id);
    }

    /**
     * 初始化布局控件
     *
     * @param v
     */
    private void initViews(View v) {
        // Binds the same ids as onCreateView into the same fields. It has to run before initData
        // or any request method, because they all write through these fields.
        this.amountLabelView = (TextView) v.findViewById(R.id.rewardPersonDetailAmountLabel);
        this.amountView = (TextView) v.findViewById(R.id.amount_rmb);
        this.titleView19 = (TextView) v.findViewById(R.id.tv_dashang);

        this.statusView = (TextView) v.findViewById(R.id.status);
        this.timeView = (TextView) v.findViewById(R.id.time);
        this.peerLabelView = (TextView) v.findViewById(R.id.receive_money_person);

        this.peerNameView = (TextView) v.findViewById(R.id.receive_money_person_name);

        this.orderView = (TextView) v.findViewById(R.id.dashang_order_num);
        this.contentView = (TextView) v.findViewById(R.id.dashang_order_des);

        this.contentLayout = (LinearLayout) v.findViewById(R.id.layout_dashang_order_layout);
        this.noteLayout = (LinearLayout) v.findViewById(R.id.layout_note);

        this.accountLayout = (LinearLayout) v.findViewById(R.id.rewardAccountLayout);
        this.noteView = (TextView) v.findViewById(R.id.tv_note);

        // Same tap rule as onCreateView: only types 0 and 3 open a profile, using peerUserId as it
        // stands at tap time.
        this.peerNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bare name type reads the same fragment field that onCreateView's listener
                // reaches through the qualified form.
                if (type == 0 || type == 3) {
                    UserFragment2.openProfileWithHead(getHostActivity(), peerUserId, "", "");
                }
            }
        });
    }

    /**
     * 初始化显示内容
     */
    private void initData() {

        // Repeats onCreateView's per-type filling into the fields that initViews binds. A type
        // outside 0 to 4, such as the -1 given by a missing argument, changes no view.
        if (this.type == 2) {
            // The note row is shown before fromName is checked, so an empty fromName still shows
            // the row with the layout's text.
            this.noteLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(this.rewardData.fromName)) {
                this.noteView.setText(this.rewardData.fromName);
            }
            this.amountLabelView.setText("交易金额");
            // secondaryValue is the reward amount, e.g. 5 shows as "¥ 5".
            this.amountView.setText("¥ " + this.rewardData.secondaryValue);
            this.orderView.setText("" + this.rewardData.toName);
            // Direction test: an orderId equal to the logged-in id means the current user sent the
            // reward.
            if (this.rewardData.orderId == Variables.user_id) {
                this.titleView19.setText("打赏");
                this.peerLabelView.setText("被打赏人");
                // In the sending case the peer id comes from createTime and the name from
                // updateTime. The listener ignores type 2, so this id is not used on tap.
                this.peerUserId = this.rewardData.createTime;
                this.peerNameView.setText("" + this.rewardData.updateTime);
            } else {
                // In the receiving case orderId is the sender's id and orderNo is the sender's
                // name.
                this.peerUserId = this.rewardData.orderId;
                this.titleView19.setText("收到打赏");
                this.peerLabelView.setText("打  赏  人");
                this.peerNameView.setText("" + this.rewardData.orderNo);
            }
            this.peerNameView.getPaint().setFakeBoldText(true);
            // The peer name is bolded and highlighted in both directions.
            peerNameView.setTextColor(getResources().getColor(R.color.common_highlighted));
            // For this type, the status and time rows show valueLabel and amount.
            this.statusView.setText("" + this.rewardData.valueLabel);
            this.timeView.setText("" + this.rewardData.amount);
            // The message row is shown only for non-empty content.
            if (!TextUtils.isEmpty(this.rewardData.content)) {
                this.contentLayout.setVisibility(View.VISIBLE);
                this.contentView.setText(this.rewardData.content);
            }
        } else if (this.type == 3) {
            // The withdrawal account text is the card number followed by the bank name in
            // brackets, e.g. "1234(ABC)".
            this.peerLabelView.setText("提现账户");
            this.peerNameView.setText(this.rewardData.bankCardNo + "(" + this.rewardData.bankName + ")");
            this.orderView.setText("" + this.rewardData.toName);
            this.amountLabelView.setText("提现金额");
            // Withdrawals show count as the amount.
            this.amountView.setText("¥ " + this.rewardData.count);
            this.titleView19.setText("提现");
            // The "" + prefix prints a null status as the text null.
            this.statusView.setText("" + this.rewardData.status);
            this.timeView.setText("" + this.rewardData.amount);
        } else if (this.type == 1) {
            // Popularity earnings hide the account row and show a fixed status.
            this.accountLayout.setVisibility(View.GONE);
            this.titleView19.setText("人气收益");
            this.orderView.setText("" + this.rewardData.toName);
            this.amountLabelView.setText("交易金额");
            this.amountView.setText("¥ " + this.rewardData.earnedCount);
            this.statusView.setText("已存入余额");
            this.timeView.setText("" + this.rewardData.earnedAmount);
        } else if (this.type == 0) {
            // The account row is hidden before any lookup starts.
            this.accountLayout.setVisibility(View.GONE);

            // Activity kinds 1, 2 and 5 send a server lookup keyed by remark and the current user
            // id. Every other kind is filled from the record only.
            if (rewardData.type == 1) {
                ServiceProvider.getRecallRewardDetail(false, new INetResponse() {

                    @Override
                    public void response(INetRequest req, JsonValue rsp) {
                        // The cast expects a JSON object root; other JsonValue types throw before
                        // the UI post.
                        final JsonObject result = (JsonObject) rsp;
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // The reply fills the views on success with a non-null result.
                                // When noError fails, the record fallback applies.
                                if (Methods.noError(req, result)) {
                                    if (result != null) {
                                        JsonObject recallRewardDetail = result.getJsonObject("recallRewardDetail");
                                        String recallRewardCount = recallRewardDetail.getString("rewardCount");
                                        String orderNo = recallRewardDetail.getString("orderNo");
                                        recallRewardDetail.getNum("fromUserId");
                                        recallRewardDetail.getNum("toUserId");
                                        // createTime is epoch milliseconds, formatted with the
                                        // shared pattern on the UI thread.
                                        Long createTime = recallRewardDetail.getNum("createTime");
                                        Date date = new Date(createTime);
                                        String actCreateTime = dateFormat.format(date);

                                        if (!TextUtils.isEmpty(rewardData.description)) {
                                            titleView19.setText(rewardData.description);
                                        } else {
                                            titleView19.setText("活动奖励");
                                        }
                                        orderView.setText("" + orderNo);
                                        amountLabelView.setText("交易金额");
                                        amountView.setText("¥ " + recallRewardCount);
                                        statusView.setText("已存入余额");
                                        timeView.setText("" + actCreateTime);
                                    }
                                } else {
                                    // 获取失败
                                    if (!TextUtils.isEmpty(rewardData.description)) {
                                        titleView19.setText(rewardData.description);
                                    } else {
                                        titleView19.setText("活动奖励");
                                    }
                                    // The fallback shows toName, secondaryValue and earnedAmount.
                                    orderView.setText("" + rewardData.toName);
                                    amountLabelView.setText("交易金额");
                                    amountView.setText("¥ " + rewardData.secondaryValue);
                                    statusView.setText("已存入余额");
                                    timeView.setText("" + rewardData.earnedAmount);
                                }
                            }
                        });
                    }
                }, rewardData.remark, Variables.user_id);
            } else if (rewardData.type == 2) {
                // The red-packet lookup reads reward_count, order and create_time from
                // hongBaoRewardDetail.
                ServiceProvider.getHongbaoDetail(false, new INetResponse() {

                    @Override
                    public void response(INetRequest req, JsonValue rsp) {
                        final JsonObject result = (JsonObject) rsp;

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (Methods.noError(req, result)) {
                                    if (result != null) {
                                        // The detail object is used without a null check in this
                                        // branch.
                                        JsonObject hongbaoDetail = result.getJsonObject("hongBaoRewardDetail");
                                        String rewardCount = hongbaoDetail.getString("reward_count");
                                        hongbaoDetail.getNum("status");
                                        String orderNo = hongbaoDetail.getString("order");
                                        hongbaoDetail.getNum("fromUserId");
                                        hongbaoDetail.getNum("toUserId");
                                        Long createTime = hongbaoDetail.getNum("create_time");
                                        Date date = new Date(createTime);
                                        String actCreateTime = dateFormat.format(date);

                                        if (!TextUtils.isEmpty(rewardData.description)) {
                                            titleView19.setText(rewardData.description);
                                        } else {
                                            titleView19.setText("活动奖励");
                                        }
                                        orderView.setText("" + orderNo);
                                        amountLabelView.setText("交易金额");
                                        amountView.setText("¥ " + rewardCount);
                                        statusView.setText("已存入余额");
                                        timeView.setText("" + actCreateTime);
                                    }
                                } else {
                                    // 获取失败
                                    if (!TextUtils.isEmpty(rewardData.description)) {
                                        titleView19.setText(rewardData.description);
                                    } else {
                                        titleView19.setText("活动奖励");
                                    }
                                    // Same record fallback as the recall branch.
                                    orderView.setText("" + rewardData.toName);
                                    amountLabelView.setText("交易金额");
                                    amountView.setText("¥ " + rewardData.secondaryValue);
                                    statusView.setText("已存入余额");
                                    timeView.setText("" + rewardData.earnedAmount);
                                }
                            }
                        });
                    }
                }, rewardData.remark, Variables.user_id);
            } else if (rewardData.type == 5) {
                // The star-value lookup reads earnings_count, order and create_time from
                // tokensStarRewardDetail.
                ServiceProvider.getTokensStarRewardDetail(false, new INetResponse() {

                    @Override
                    public void response(INetRequest req, JsonValue rsp) {
                        final JsonObject result = (JsonObject) rsp;

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (Methods.noError(req, result)) {
                                    if (result != null) {
                                        JsonObject tokensStarDetail = result.getJsonObject("tokensStarRewardDetail");
                                        // A null detail object on success leaves every view
                                        // unchanged, with no fallback.
                                        if (tokensStarDetail != null) {

                                            String starRewardCount = tokensStarDetail.getString("earnings_count");
                                            tokensStarDetail.getNum("status");
                                            String orderNo = tokensStarDetail.getString("order");
                                            tokensStarDetail.getNum("fromUserId");
                                            tokensStarDetail.getNum("toUserId");
                                            Long createTime = tokensStarDetail.getNum("create_time");
                                            Date date = new Date(createTime);
                                            String actCreateTime = dateFormat.format(date);

                                            if (!TextUtils.isEmpty(rewardData.description)) {
                                                titleView19.setText(rewardData.description);
                                            } else {
                                                titleView19.setText("活动奖励");
                                            }
                                            orderView.setText("" + orderNo);
                                            amountLabelView.setText("交易金额");
                                            amountView.setText("¥ " + starRewardCount);
                                            statusView.setText("已存入余额");
                                            timeView.setText("" + actCreateTime);
                                        }
                                    }
                                } else {
                                    // 获取失败
                                    if (!TextUtils.isEmpty(rewardData.description)) {
                                        titleView19.setText(rewardData.description);
                                    } else {
                                        titleView19.setText("活动奖励");
                                    }
                                    // Same record fallback as the other lookups.
                                    orderView.setText("" + rewardData.toName);
                                    amountLabelView.setText("交易金额");
                                    amountView.setText("¥ " + rewardData.secondaryValue);
                                    statusView.setText("已存入余额");
                                    timeView.setText("" + rewardData.earnedAmount);
                                }
                            }
                        });
                    }
                }, rewardData.remark, Variables.user_id);
            } else {
                // The title falls back to fixed activity text when description is null or empty.
                if (!TextUtils.isEmpty(this.rewardData.description)) {
                    this.titleView19.setText(this.rewardData.description);
                } else {
                    this.titleView19.setText("活动奖励");
                }
                // toName goes to setText without the "" + prefix, so a null is passed as null
                // instead of the text null.
                this.orderView.setText(this.rewardData.toName);
                this.amountLabelView.setText("交易金额");
                // Local-only activity kinds take earnedCount as the amount, while the lookup
                // fallbacks use secondaryValue.
                this.amountView.setText("¥ " + this.rewardData.earnedCount);
                this.statusView.setText("已存入余额");
                this.timeView.setText("" + this.rewardData.earnedAmount);
            }
        } else if (this.type == 4) {
            // Lottery spending shows the note row, filled from fromName when it is non-empty.
            this.noteLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(this.rewardData.fromName)) {
                this.noteView.setText(this.rewardData.fromName);
            }
            // The account row is hidden for lottery records.
            this.accountLayout.setVisibility(View.GONE);
            this.titleView19.setText("抽奖消费");
            this.orderView.setText("" + this.rewardData.toName);
            this.amountLabelView.setText("交易金额");
            this.amountView.setText("¥ " + this.rewardData.earnedCount);
            // status reaches setText directly, with no "" + prefix.
            this.statusView.setText(this.rewardData.status);
            this.timeView.setText("" + this.rewardData.earnedAmount);
        }
    }

}
