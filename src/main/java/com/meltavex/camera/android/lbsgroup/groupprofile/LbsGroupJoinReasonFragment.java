package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.lbsgroup.StatisticsEnum;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Asks to join a group with a reason the group's managers read. Arguments: "group_id",
 * "group_type" and, when known, "click_type" (a StatisticsEnum.ClickTypeApplyToGroup name).
 */
public class LbsGroupJoinReasonFragment extends BaseFragment {
    private long groupId;
    private String clickType = StatisticsEnum.ClickTypeApplyToGroup.page.type;
    private EditText reasonEdit;

    public static void show(Context context, Bundle args) {
        TerminalIAcitvity.launch(context, LbsGroupJoinReasonFragment.class, args);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.arguments != null) {
            groupId = this.arguments.getLong("group_id");
            String type = this.arguments.getString("click_type");
            if (!TextUtils.isEmpty(type)) {
                clickType = StatisticsEnum.ClickTypeApplyToGroup.valueOf(type).type;
            }
        }
        View view = inflater.inflate(R.layout.v6_0_freshman_join_group_reason, container, false);
        reasonEdit = (EditText) view.findViewById(R.id.join_group_reason_edit);
        view.findViewById(R.id.join_group_reason_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest();
            }
        });
        return view;
    }

    private void sendRequest() {
        String reason = reasonEdit.getText().toString().trim();
        if (reason.length() == 0) {
            Methods.showToast(R.string.v6_0_3_lbsgroup_join_group_reason_less, false);
            return;
        }
        ServiceProvider.saveDynamicTwoDivCodeUrl(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value) {
                if (value instanceof JsonObject && Methods.noError(request, (JsonObject) value)) {
                    Methods.showToast(((JsonObject) value).getString("summary"), false);
                    getHostActivity().finish();
                }
            }
        }, groupId, reason, clickType, false);
    }
}
