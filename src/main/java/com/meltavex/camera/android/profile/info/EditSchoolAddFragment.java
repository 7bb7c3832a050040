/*
 * Screen that lists five school types to add to a profile. onCreate loads the profile model from
 * the arguments and counts its schools per type through NewSchoolInfo. initViews then disables a
 * type's row once its count reaches the limit: five for type 0 and two for the others. A row click
 * maps the row's view id to its type number and opens EditSchoolFillFragment with that type and
 * the same model.
 */
package com.meltavex.camera.android.profile.info;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;

public class EditSchoolAddFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout layoutType0;
    private LinearLayout layoutType3;
    private LinearLayout layoutType1;
    private LinearLayout layoutType2;
    private LinearLayout layoutType4;
    private ProfileModel profileModel = null;
    private NewSchoolInfo schoolInfo = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry a ProfileModel under "model", since its schoolList is read two
        // lines below.
        profileModel = (ProfileModel) arguments.getSerializable("model");
        schoolInfo = new NewSchoolInfo();
        schoolInfo.loadFromJson(profileModel.schoolList);
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.edit_profile_add_school, null);
        initViews(contentView);
        return contentView;
    }

    private void initViews(View view) {
        layoutType0 = (LinearLayout) view.findViewById(R.id.add_school_layout_type0);
        layoutType3 = (LinearLayout) view.findViewById(R.id.add_school_layout_type3);
        layoutType1 = (LinearLayout) view.findViewById(R.id.add_school_layout_type1);
        layoutType2 = (LinearLayout) view.findViewById(R.id.add_school_layout_type2);
        layoutType4 = (LinearLayout) view.findViewById(R.id.add_school_layout_type4);
        if (schoolInfo != null) {
            // universityCount of 5 or more disables layoutType0. The other counts disable their
            // rows at 2, so one entry still leaves a row enabled. The pairings are highSchoolCount
            // to type 1, juniorHighCount to type 3, technicalCount to type 2 and elementaryCount
            // to type 4.
            if (schoolInfo.universityCount >= 5) {
                layoutType0.setEnabled(false);
            }
            if (schoolInfo.highSchoolCount >= 2) {
                layoutType1.setEnabled(false);
            }
            if (schoolInfo.juniorHighCount >= 2) {
                layoutType3.setEnabled(false);
            }
            if (schoolInfo.technicalCount >= 2) {
                layoutType2.setEnabled(false);
            }
            if (schoolInfo.elementaryCount >= 2) {
                layoutType4.setEnabled(false);
            }
        }
        // Listeners go on every row, disabled or not; setEnabled(false) is what stops touch clicks
        // on a full type.
        layoutType0.setOnClickListener(this);
        layoutType1.setOnClickListener(this);
        layoutType3.setOnClickListener(this);
        layoutType2.setOnClickListener(this);
        layoutType4.setOnClickListener(this);
    }

    @Override
    public final View createRightView(final Context context, ViewGroup container) {
        final TextView titleView = TitleBarUtils.createEllipsizeTitleText(context);
        titleView.setText("添加学校");
        return titleView;
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to the digit at the end of its name, e.g. add_school_layout_type3 gives
        // 3.
        int schoolType = -1;
        switch (v.getId()) {
            case R.id.add_school_layout_type0:
                schoolType = 0;
                break;
            case R.id.add_school_layout_type1:
                schoolType = 1;
                break;
            case R.id.add_school_layout_type3:
                schoolType = 3;
                break;
            case R.id.add_school_layout_type2:
                schoolType = 2;
                break;
            case R.id.add_school_layout_type4:
                schoolType = 4;
                break;
            default:
                break;
        }
        // Any other view id leaves -1, which shows an error toast and opens nothing.
        if (schoolType == -1) {
            Methods.showToast("类型错误", false);
            return;
        }
        // The fill screen receives the chosen type under "type" and the same profile model under
        // "model".
        Bundle bundle = new Bundle();
        bundle.putInt("type", schoolType);
        bundle.putSerializable("model", profileModel);
        this.getHostActivity().startFragmentWithParams(EditSchoolFillFragment.class, bundle,null);
    }
}
