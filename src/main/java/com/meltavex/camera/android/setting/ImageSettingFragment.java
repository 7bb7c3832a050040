/*
 * Shows five selectable image-setting options, each an icon plus a text view, and keeps one icon
 * visible to mark the stored choice. A tap on either the icon or its text stores an option number
 * in SettingManager and then calls updateIcons, which reads the number back and sets visibility.
 * The display therefore follows only the stored value. onCreateView must run initViews before
 * updateIcons, because the icon fields stay null until then.
 */
package com.meltavex.camera.android.setting;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

public class ImageSettingFragment extends BaseFragment implements View.OnClickListener {
   
    private BaseActivity activity;

    private ImageView optionIcon1;
    private ImageView optionIcon2;
    private ImageView optionIcon3;
    private ImageView optionIcon4;
    private ImageView optionIcon5;

    private Drawable iconDrawable;

    /**
     * Maps the stored option to one visible icon: 1 shows optionIcon5, 2 optionIcon4, 3
     * optionIcon3 and 4 optionIcon1, while optionIcon2 is hidden in each case. Any other value
     * changes nothing, so the icons keep their layout visibility.
     */
    private void updateIcons() {
        switch (SettingManager.getInstance().getImageSettingOption()) {
            case 1:
                optionIcon1.setVisibility(View.INVISIBLE);
                optionIcon2.setVisibility(View.INVISIBLE);
                optionIcon3.setVisibility(View.INVISIBLE);
                optionIcon4.setVisibility(View.INVISIBLE);
                optionIcon5.setVisibility(View.VISIBLE);
                break;
            case 2:
                optionIcon1.setVisibility(View.INVISIBLE);
                optionIcon2.setVisibility(View.INVISIBLE);
                optionIcon3.setVisibility(View.INVISIBLE);
                optionIcon4.setVisibility(View.VISIBLE);
                optionIcon5.setVisibility(View.INVISIBLE);
                break;
            case 3:
                optionIcon1.setVisibility(View.INVISIBLE);
                optionIcon2.setVisibility(View.INVISIBLE);
                optionIcon3.setVisibility(View.VISIBLE);
                optionIcon4.setVisibility(View.INVISIBLE);
                optionIcon5.setVisibility(View.INVISIBLE);
                break;
            case 4:
                optionIcon1.setVisibility(View.VISIBLE);
                optionIcon2.setVisibility(View.INVISIBLE);
                optionIcon3.setVisibility(View.INVISIBLE);
                optionIcon4.setVisibility(View.INVISIBLE);
                optionIcon5.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The icon and the text of each option share this fragment as their listener, so onClick must
     * list both ids for each option.
     */
    private void initViews(ViewGroup v) {

        optionIcon1 = (ImageView) v.findViewById(R.id.setting_screen_option_image1);
        optionIcon2 = (ImageView) v.findViewById(R.id.setting_screen_option_miaopai1);
        optionIcon3 = (ImageView) v.findViewById(R.id.setting_screen_option_image2);
        optionIcon4 = (ImageView) v.findViewById(R.id.setting_screen_option_miaopai2);
        optionIcon5 = (ImageView) v.findViewById(R.id.setting_screen_option_image3);

        optionIcon1.setOnClickListener(this);
        optionIcon2.setOnClickListener(this);
        optionIcon3.setOnClickListener(this);
        optionIcon4.setOnClickListener(this);
        optionIcon5.setOnClickListener(this);

        v.findViewById(R.id.setting_screen_option_image1_text).setOnClickListener(this);
        v.findViewById(R.id.setting_screen_option_miaopai1_text).setOnClickListener(this);
        v.findViewById(R.id.setting_screen_option_image2_text).setOnClickListener(this);
        v.findViewById(R.id.setting_screen_option_miaopai2_text).setOnClickListener(this);
        v.findViewById(R.id.setting_screen_option_image3_text).setOnClickListener(this);

        // Bounds are set to the drawable's minimum size, since a drawable not sized by a view has
        // empty bounds and draws nothing.
        iconDrawable = getHostActivity().getResources().getDrawable(2130840305);
        iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
    }

    @Override
    public final String getTitleText() {
        // The title comes from the host activity's resources, so the fragment must be attached
        // when this is called.
        return getHostActivity().getResources().getString(2131429139);
    }
    
    @Override
    public void onClick(View v) {

        // Example: tapping setting_screen_option_miaopai2_text stores 2, and updateIcons then
        // leaves only optionIcon4 visible. The second and third options both store 3, so either
        // one shows optionIcon3.
        int optionId = v.getId();
        switch (optionId) {
            case R.id.setting_screen_option_image1_text:
            case R.id.setting_screen_option_image1:
                SettingManager.getInstance().setImageSettingOption(4);
                updateIcons();
                break;
            case R.id.setting_screen_option_miaopai1_text:
            case R.id.setting_screen_option_miaopai1:
                SettingManager.getInstance().setImageSettingOption(3);
                updateIcons();
                break;
            case R.id.setting_screen_option_image2_text:
            case R.id.setting_screen_option_image2:
                SettingManager.getInstance().setImageSettingOption(3);
                updateIcons();
                break;
            case R.id.setting_screen_option_miaopai2_text:
            case R.id.setting_screen_option_miaopai2:
                SettingManager.getInstance().setImageSettingOption(2);
                updateIcons();
                break;

            case R.id.setting_screen_option_image3_text:
            case R.id.setting_screen_option_image3:
                SettingManager.getInstance().setImageSettingOption(1);
                updateIcons();
                break;

        }
    }

    @Override
    public final void clear() {
    }

    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout parameters and the fragment
        // framework adds the view itself.
        ViewGroup root = (ViewGroup) inflater.inflate(2130969605, container, false);
        initViews(root);
        updateIcons();
        return root;
    }
}
