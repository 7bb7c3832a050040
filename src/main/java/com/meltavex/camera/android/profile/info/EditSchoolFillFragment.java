package com.meltavex.camera.android.profile.info;

import android.content.Context;
import android.content.Intent;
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
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.HashMap;

/**
 * Fills in one school of the type given under "type": a new one, or the one at "index" of the
 * model's school list. Opened for result with startEditSchool (profile completion), it only hands
 * the school back by the "action.edit.school.finished" broadcast; otherwise it saves it itself.
 */
public class EditSchoolFillFragment extends BaseFragment implements View.OnClickListener {
    private static final int REQUEST_SEARCH = 733;
    private static final String[] SAVE_KEYS = { "save_university_info", "save_high_school_info",
            "save_technical_school", "save_juniormiddle_school", "save_elementary_school" };
    private static final int[] SAVE_FLAGS = { 1, 256, 128, 512, 1024 };

    private ProfileModel profileModel;
    private NewSchoolInfo schoolInfo;
    private int type;
    private int index;
    private boolean forResult;
    private long schoolId = -1;
    private TextView schoolNameView;
    private EditText yearView;
    private EditText departmentView;

    public static void startEditSchool(Context context, int requestCode, ProfileModel model, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        bundle.putInt("type", type);
        bundle.putBoolean("for_result", true);
        TerminalIAcitvity.launchForResult(context, EditSchoolFillFragment.class, bundle, requestCode);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileModel = (ProfileModel) arguments.getSerializable("model");
        type = arguments.getInt("type", 0);
        index = arguments.getInt("index", -1);
        forResult = arguments.getBoolean("for_result", false);
        schoolInfo = new NewSchoolInfo();
        if (profileModel != null) {
            schoolInfo.loadFromJson(profileModel.schoolList);
        }
        if (index >= schoolInfo.schools.size()) {
            index = -1;
        }
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vc_0_0_1_profile_edit_school_fill, null);
        schoolNameView = (TextView) view.findViewById(R.id.school_name_text_view);
        yearView = (EditText) view.findViewById(R.id.select_year_text_view);
        departmentView = (EditText) view.findViewById(R.id.department_text_view);
        schoolNameView.setOnClickListener(this);
        view.findViewById(R.id.save_button).setOnClickListener(this);
        if (index >= 0) {
            NewSchool school = schoolInfo.schools.get(index);
            schoolId = school.schoolId;
            schoolNameView.setText(school.name);
            if (school.enrollYear > 0) {
                yearView.setText(String.valueOf(school.enrollYear));
            }
            departmentView.setText(type == 1 ? school.hClass1 : school.department);
        }
        return view;
    }

    @Override
    public final View createRightView(Context context, ViewGroup container) {
        TextView titleView = TitleBarUtils.createEllipsizeTitleText(context);
        titleView.setText(index >= 0 ? "编辑学校" : "添加学校");
        return titleView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.school_name_text_view) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            TerminalIAcitvity.launchForResult(getHostActivity(), EditProfileSearchFragment.class, bundle, REQUEST_SEARCH);
        } else {
            save();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SEARCH && data != null && !TextUtils.isEmpty(data.getStringExtra("schoolName"))) {
            schoolNameView.setText(data.getStringExtra("schoolName"));
            schoolId = data.getLongExtra("schoolId", -1);
        }
    }

    private void save() {
        String name = schoolNameView.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Methods.showToast("请填写学校名称", false);
            return;
        }
        NewSchool school = index >= 0 ? schoolInfo.schools.get(index) : new NewSchool();
        school.name = name;
        school.schoolId = schoolId;
        school.type = type;
        try {
            school.enrollYear = Integer.parseInt(yearView.getText().toString().trim());
        } catch (NumberFormatException e) {
            school.enrollYear = 0;
        }
        if (type == 1) {
            school.hClass1 = departmentView.getText().toString().trim();
        } else {
            school.department = departmentView.getText().toString().trim();
        }
        if (index < 0) {
            schoolInfo.addSchool(type, school);
            index = schoolInfo.schools.indexOf(school);
        }
        final HashMap<String, String> params = new HashMap<String, String>();
        int flag = type >= 0 && type < SAVE_FLAGS.length ? SAVE_FLAGS[type] : 1;
        params.put(type >= 0 && type < SAVE_KEYS.length ? SAVE_KEYS[type] : "", schoolInfo.buildListJson(type));
        if (forResult) {
            Intent intent = new Intent("action.edit.school.finished");
            intent.putExtra("params", params);
            intent.putExtra("school_name", name);
            intent.putExtra("school_info", schoolInfo);
            getHostActivity().sendBroadcast(intent);
            getHostActivity().finish();
            return;
        }
        ServiceProvider.updateUserInfoMap(flag, params, new INetResponse() {
            public void response(final INetRequest request, JsonValue value) {
                final JsonObject json = (JsonObject) value;
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    public void run() {
                        if (Methods.noError(request, json) && json.getNum("result") == 1) {
                            profileModel.schoolList = schoolInfo.toString();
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
