/*
 * Lets the user pick one of three Saiyaren modes, shown as a single checked row and stored as 0, 1
 * or 2 through SettingManager's force Saiyaren type. onCreateView inflates the layout, initViews
 * finds the rows and icons and checks the row for the stored value, and bindClicks then routes row
 * taps to the matching select method. Each select method both updates the three check icons and
 * writes its value, so the screen and the setting stay in step.
 */
package com.meltavex.camera.android.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

public class SaiyarenModeControlFragment extends BaseFragment {
    private View rootView;
    private String TAG;
    private LinearLayout defaultRow;
    private LinearLayout modeOneRow;
    private LinearLayout modeTwoRow;
    private ImageView defaultIcon7;
    private ImageView modeOneIcon;
    private ImageView modeTwoIcon;

    /**
     * Maps each row id to its select method; any other id is ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.saiyaren_mode_default_layout:
                    selectModeDefault();
                    break;
                case R.id.saiyaren_mode_one_layout:
                    selectModeOne();
                    break;
                case R.id.saiyaren_mode_two_layout:
                    selectModeTwo();
                    break;
                default:
                    break;
            }
        }
    };

    private void initViews() {
        defaultRow = (LinearLayout)rootView.findViewById(R.id.saiyaren_mode_default_layout);
        modeOneRow = (LinearLayout)rootView.findViewById(R.id.saiyaren_mode_one_layout);
        modeTwoRow = (LinearLayout)rootView.findViewById(R.id.saiyaren_mode_two_layout);
        defaultIcon7 = (ImageView)rootView.findViewById(R.id.saiyaren_mode_default_check_icon);
        modeOneIcon = (ImageView)rootView.findViewById(R.id.saiyaren_mode_one_check_icon);
        modeTwoIcon = (ImageView)rootView.findViewById(R.id.saiyaren_mode_two_check_icon);
        // Restoring the stored mode goes through the select methods, so the same value is written
        // back. A value outside 0 to 2 leaves the icons as laid out and writes nothing.
        switch (SettingManager.getInstance().getForceSaiyarenType()) {
            case 0:
                selectModeDefault();
                break;
            case 1:
                selectModeOne();
                break;
            case 2:
                selectModeTwo();
                break;
            default:
                break;
        }

    }

    private void bindClicks() {
        defaultRow.setOnClickListener(clickListener);
        modeOneRow.setOnClickListener(clickListener);
        modeTwoRow.setOnClickListener(clickListener);
    }

    /**
     * Each select method shows exactly one check icon and hides the other two before saving; for
     * example, tapping the mode-two row hides the default and mode-one icons and stores 2.
     */
    final void selectModeOne() {
        defaultIcon7.setVisibility(View.GONE);
        modeOneIcon.setVisibility(View.VISIBLE);
        modeTwoIcon.setVisibility(View.GONE);
        SettingManager.getInstance().setForceSaiyarenType(1);
    }

    final void selectModeTwo() {
        defaultIcon7.setVisibility(View.GONE);
        modeOneIcon.setVisibility(View.GONE);
        modeTwoIcon.setVisibility(View.VISIBLE);
        SettingManager.getInstance().setForceSaiyarenType(2);
    }

    final void selectModeDefault() {
        defaultIcon7.setVisibility(View.VISIBLE);
        modeOneIcon.setVisibility(View.GONE);
        modeTwoIcon.setVisibility(View.GONE);
        SettingManager.getInstance().setForceSaiyarenType(0);
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, so the container is not used. initViews must run after this
        // because it reads rootView, and bindClicks must run after initViews because it needs the
        // rows.
        rootView = View.inflate(getHostActivity(), R.layout.saiyaren_mode_setting_layout, null);
        initViews();
        bindClicks();
        setTitle("赛亚人版本设置");
        return rootView;
    }

}
