/*
 * Shows a static privacy notes page inflated from a layout, under a fixed title.
 */
package com.meltavex.camera.android.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

public class PrivacyDetailsFragment extends BaseFragment {
    @Override
    public final String getTitleText() {
        // A literal rather than a string resource, so the title does not follow the device locale.
        return "隐私说明";
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (ViewGroup) inflater.inflate(R.layout.setting_privacy_details_fragment, container, false);
    }
}
