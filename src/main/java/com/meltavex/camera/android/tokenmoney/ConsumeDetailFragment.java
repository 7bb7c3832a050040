/*
 * Shows the detail page for one token-money bill entry, either a recharge (type 0) or a deduction
 * (type 1). A caller starts it through launch with a Bundle that holds an int under "type" and a
 * serialized TokenMoneyConsumeData under "data", as the consume list adapter does on an item
 * click. onCreate reads both into fields before onCreateView runs. onCreateView inflates the
 * layout, looks up every value view and the row around it, then fills them by type and hides each
 * row whose source string is empty. initData holds the same filling logic and needs findViews to
 * have run first.
 */
package com.meltavex.camera.android.tokenmoney;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import java.text.SimpleDateFormat;

public class ConsumeDetailFragment extends BaseFragment {

    /**
     * Entry to display. It is null when the arguments carry no "data", and then every view keeps
     * its layout defaults.
     */
    private TokenMoneyConsumeData consumeData;
    /**
     * 0 selects the recharge layout and 1 the deduction layout. onCreate stores -1 when "type" is
     * absent, and any value other than 0 or 1 leaves labels and rows untouched.
     */
    private int mType;
    private TextView countText;
    private TextView countLabel;
    private TextView titleInfoText;
    private TextView subtitleInfoText;
    private TextView deductDetailText;
    private TextView descriptionText;
    private TextView statusText;
    private TextView timeText;
    private TextView idText;
    private LinearLayout titleInfoRow;
    private LinearLayout subtitleInfoRow;
    private LinearLayout deductRow;
    private LinearLayout descriptionRow;
    private LinearLayout statusRow;
    private LinearLayout timeRow;
    private LinearLayout idRow;
    private SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /**
     * Opens this fragment inside the host terminal activity; the Bundle comes back as arguments in
     * onCreate.
     */
    public static void launch(Context mContext, Bundle b) {
        TerminalIAcitvity.launch(mContext, ConsumeDetailFragment.class, b);
    }

    /**
     * Caches the seven value views and the seven rows that wrap them, so a whole row can be hidden
     * when its value is empty. It must run before anything writes to these fields.
     */
    private void findViews(View mViewContainer) {
        countText = (TextView) mViewContainer.findViewById(R.id.count);
        countLabel = (TextView) mViewContainer.findViewById(R.id.count_label);
        titleInfoText = (TextView) mViewContainer.findViewById(R.id.title_info);
        subtitleInfoText = (TextView) mViewContainer.findViewById(R.id.subtitle_info);
        deductDetailText = (TextView) mViewContainer.findViewById(R.id.deduct_detail);
        descriptionText = (TextView) mViewContainer.findViewById(R.id.description);
        statusText = (TextView) mViewContainer.findViewById(R.id.status);
        timeText = (TextView) mViewContainer.findViewById(R.id.time);
        idText = (TextView) mViewContainer.findViewById(R.id.id);
        
        titleInfoRow = (LinearLayout) mViewContainer.findViewById(R.id.title_info_row);
        subtitleInfoRow = (LinearLayout) mViewContainer.findViewById(R.id.subtitle_info_row);
        deductRow = (LinearLayout) mViewContainer.findViewById(R.id.deduct_detail_row);
        descriptionRow = (LinearLayout) mViewContainer.findViewById(R.id.description_row);
        statusRow = (LinearLayout) mViewContainer.findViewById(R.id.status_row);
        timeRow = (LinearLayout) mViewContainer.findViewById(R.id.time_row);
        idRow = (LinearLayout) mViewContainer.findViewById(R.id.id_row);
    }

    /**
     * Writes consumeData into the cached views by the same rules as onCreateView. Calling it
     * before findViews would reach null views.
     */
    private void initData() {
        if (consumeData != null) {
            // Type 0 shows the title and subtitle rows and hides the deduction row. The rows are
            // set visible first, so the empty checks below are the only thing that can hide them.
            if (mType == 0) {
                //充值记录
                countLabel.setText("充值个数");
                titleInfoRow.setVisibility(View.VISIBLE);
                subtitleInfoRow.setVisibility(View.VISIBLE);
                deductRow.setVisibility(View.GONE);
                
                // count is a preformatted string. With its default "" the text is just the suffix
                // "果".
                countText.setText(consumeData.count + "果");
                // TextUtils.isEmpty is true for both null and "", so a missing field and an empty
                // field both hide the row.
                if (!TextUtils.isEmpty(consumeData.titleInfo)) {
                    titleInfoText.setText(consumeData.titleInfo);
                } else {
                    titleInfoRow.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(consumeData.subtitleInfo)) {
                    subtitleInfoText.setText(consumeData.subtitleInfo);
                } else {
                    subtitleInfoRow.setVisibility(View.GONE);
                }
                // The status, time, id and description rows are only ever hidden here, never made
                // visible. They show only if the layout starts them visible.
                if (!TextUtils.isEmpty(consumeData.status)) {
                    statusText.setText(consumeData.status);
                } else {
                    statusRow.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(consumeData.time)) {
                    timeText.setText(consumeData.time);
                } else {
                    timeRow.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(consumeData.orderId)) {
                    idText.setText(consumeData.orderId);
                } else {
                    idRow.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(consumeData.description)) {
                    descriptionText.setText(consumeData.description);
                } else {
                    descriptionRow.setVisibility(View.GONE);
                }
            } else if (mType == 1) {
                //扣除记录
                countLabel.setText("扣除个数");
                // Type 1 swaps the optional rows: title and subtitle are hidden, and deduction
                // detail is shown unless it is empty.
                titleInfoRow.setVisibility(View.GONE);
                subtitleInfoRow.setVisibility(View.GONE);
                deductRow.setVisibility(View.VISIBLE);
                
                countText.setText(consumeData.count + "果");
                // Setting the row visible above and hiding it here on an empty value means the
                // last write wins: for example, an empty deductDetail leaves the deduction row
                // gone.
                if (!TextUtils.isEmpty(consumeData.deductDetail)) {
                    deductDetailText.setText(consumeData.deductDetail);
                } else {
                    deductRow.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(consumeData.status)) {
                    statusText.setText(consumeData.status);
                } else {
                    statusRow.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(consumeData.time)) {
                    timeText.setText(consumeData.time);
                } else {
                    timeRow.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(consumeData.orderId)) {
                    idText.setText(consumeData.orderId);
                } else {
                    idRow.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(consumeData.description)) {
                    descriptionText.setText(consumeData.description);
                } else {
                    descriptionRow.setVisibility(View.GONE);
                }
            }
            
        }
    }

    @Override
    public final String getTitleText() {
        // Title for the host activity's bar; the recharge detail page returns the same text.
        return "账单详情";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // arguments is the launch Bundle. Both fields are read here so they are ready before
        // onCreateView.
        if (arguments != null) {
            // Defaults to -1, which matches neither branch in onCreateView.
            mType = arguments.getInt("type", -1);
            // The cast needs the stored object to be a TokenMoneyConsumeData, which is what the
            // adapter puts under "data".
            consumeData = (TokenMoneyConsumeData) arguments.getSerializable("data");
        }
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Passing container as the parent attaches the inflated layout to it, and the ids below
        // are looked up in the returned view.
        View mViewContainer = inflater.inflate(R.layout.consume_detail_layout, container);
        findViews(mViewContainer);
        // Filling works like initData. For example, a type 1 entry with count "5", an empty
        // deductDetail and a non-empty status shows the deduction label and "5果", hides the title,
        // subtitle and deduction rows, and shows the status.
        if (consumeData != null) {
            if (mType == 0) {
                //充值记录
                countLabel.setText("充值个数");
                // Recharge rows: title and subtitle are made visible before their empty checks,
                // and the deduction row is always hidden.
                titleInfoRow.setVisibility(View.VISIBLE);
                subtitleInfoRow.setVisibility(View.VISIBLE);
                deductRow.setVisibility(View.GONE);
                
                countText.setText(consumeData.count + "果");
                if (!TextUtils.isEmpty(consumeData.titleInfo)) {
                    titleInfoText.setText(consumeData.titleInfo);
                } else {
                    titleInfoRow.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(consumeData.subtitleInfo)) {
                    subtitleInfoText.setText(consumeData.subtitleInfo);
                } else {
                    subtitleInfoRow.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(consumeData.status)) {
                    statusText.setText(consumeData.status);
                } else {
                    statusRow.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(consumeData.time)) {
                    timeText.setText(consumeData.time);
                } else {
                    timeRow.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(consumeData.orderId)) {
                    idText.setText(consumeData.orderId);
                } else {
                    idRow.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(consumeData.description)) {
                    descriptionText.setText(consumeData.description);
                } else {
                    descriptionRow.setVisibility(View.GONE);
                }
            } else if (mType == 1) {
                //扣除记录
                countLabel.setText("扣除个数");
                // Deduction rows: title and subtitle are always hidden, and the deduction row
                // stays visible unless deductDetail is empty.
                titleInfoRow.setVisibility(View.GONE);
                subtitleInfoRow.setVisibility(View.GONE);
                deductRow.setVisibility(View.VISIBLE);
                
                countText.setText(consumeData.count + "果");
                if (!TextUtils.isEmpty(consumeData.deductDetail)) {
                    deductDetailText.setText(consumeData.deductDetail);
                } else {
                    deductRow.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(consumeData.status)) {
                    statusText.setText(consumeData.status);
                } else {
                    statusRow.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(consumeData.time)) {
                    timeText.setText(consumeData.time);
                } else {
                    timeRow.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(consumeData.orderId)) {
                    idText.setText(consumeData.orderId);
                } else {
                    idRow.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(consumeData.description)) {
                    descriptionText.setText(consumeData.description);
                } else {
                    descriptionRow.setVisibility(View.GONE);
                }
            }
            
        }
        return mViewContainer;
    }
}
