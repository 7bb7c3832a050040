package com.meltavex.camera.android.profile.info;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.profile.ProfileDataHelper;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.HashMap;

/**
 * Fills in one workplace: a new one, or the one at "index" of the model's work list. Join and quit
 * times are typed as year-month; an empty quit time means "至今". Saves the whole list the way
 * EditWorkFragment does and updates the cached profile, which EditWorkFragment reloads on resume.
 */
public class EditWorkFillFragment extends BaseFragment implements View.OnClickListener {
    private ProfileModel profileModel;
    private WorkInfo workInfo;
    private int index;
    private EditText nameView;
    private EditText joinView;
    private EditText quitView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileModel = (ProfileModel) arguments.getSerializable("model");
        index = arguments.getInt("index", -1);
        workInfo = new WorkInfo();
        if (profileModel != null) {
            workInfo.fromJsonString(profileModel.workplaceInfo);
        }
        if (index >= workInfo.works.size()) {
            index = -1;
        }
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vc_0_0_1_profile_edit_work_fill, null);
        nameView = (EditText) view.findViewById(R.id.profile_company_name_input);
        joinView = (EditText) view.findViewById(R.id.start_time_txt);
        quitView = (EditText) view.findViewById(R.id.end_time_txt);
        view.findViewById(R.id.save_button).setOnClickListener(this);
        if (index >= 0) {
            NewWork work = workInfo.works.get(index);
            nameView.setText(work.workplaceName);
            joinView.setText(work.joinYear + "-" + work.joinMonth);
            if (work.quitYear > 0) {
                quitView.setText(work.quitYear + "-" + work.quitMonth);
            }
        }
        return view;
    }

    @Override
    public final View createRightView(Context context, ViewGroup container) {
        TextView titleView = TitleBarUtils.createEllipsizeTitleText(context);
        titleView.setText(index >= 0 ? "编辑工作" : "添加工作");
        return titleView;
    }

    /** Reads "year-month" (any non-digit separates); gives {0, 0} when nothing is typed. */
    private static int[] readYearMonth(EditText view) {
        String[] parts = view.getText().toString().trim().split("\\D+");
        int[] yearMonth = new int[2];
        for (int i = 0; i < 2 && i < parts.length; i++) {
            try {
                yearMonth[i] = Integer.parseInt(parts[i]);
            } catch (NumberFormatException e) {
                yearMonth[i] = 0;
            }
        }
        return yearMonth;
    }

    @Override
    public void onClick(View v) {
        String name = nameView.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Methods.showToast("请填写公司名称", false);
            return;
        }
        NewWork work = index >= 0 ? workInfo.works.get(index) : new NewWork();
        int[] join = readYearMonth(joinView);
        int[] quit = readYearMonth(quitView);
        work.workplaceName = name;
        work.joinYear = join[0];
        work.joinMonth = join[1];
        work.quitYear = quit[0];
        work.quitMonth = quit[1];
        if (index < 0) {
            workInfo.works.add(work);
            index = workInfo.works.size() - 1;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("save_workplace_info", workInfo.toString());
        ServiceProvider.updateUserInfoMap(2, map, new INetResponse() {
            public void response(final INetRequest request, JsonValue value) {
                final JsonObject json = (JsonObject) value;
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    public void run() {
                        if (Methods.noError(request, json) && json.getNum("result") == 1) {
                            profileModel.workplaceInfo = workInfo.toJsonArray();
                            ProfileDataHelper.getInstance().updateCurrentProfile(profileModel);
                            Methods.showToast("修改完成", false);
                            getHostActivity().popFragmentOrFinish();
                        } else {
                            Methods.showToast("修改失败", false);
                        }
                    }
                });
            }
        });
    }
}
