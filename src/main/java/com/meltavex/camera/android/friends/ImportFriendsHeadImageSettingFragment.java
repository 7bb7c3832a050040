/*
 * Settings screen whose four slip switches each mirror one boolean of the shared
 * ContactAssistConfig for importing friends' head images. onCreateView inflates the layout through
 * ViewMapUtil, which fills the @ViewMapping fields, then loads the config, sets each switch from
 * it and registers this fragment as their listener. The config must be loaded before any switch
 * event arrives, because onStatusChanged writes each toggle straight back to the matching config
 * setter.
 */
package com.meltavex.camera.android.friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.contact.ContactOperations$ContactAssistConfig;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.view.SlipButton;
import com.meltavex.camera.utils.ViewMapUtil;
import com.meltavex.camera.utils.ViewMapping;

/**
 * 导入好友页面的头像配置
 */

@ViewMapping(R.layout.friends_import_friendsheaderimage)
public class ImportFriendsHeadImageSettingFragment extends BaseFragment implements SlipButton.OnChangedListener{

    /**
     * Filled by ViewMapUtil.inflateAndMap from the annotated id; null before onCreateView.
     */
    @ViewMapping(R.id.switch_school)
    SlipButton mSchoolSwitch;
    @ViewMapping(R.id.switch_hometown)
    SlipButton mHometownSwitch;
    @ViewMapping(R.id.switch_QQ)
    SlipButton mQQSwitch;
    @ViewMapping(R.id.switch_rr)
    SlipButton mRRWebSiteSwitch;
    
    private BaseActivity activity;
    
    private ContactOperations$ContactAssistConfig contactAssistConfig;
    
    @Override
    public final String getTitleText() {
        return "导入设置";
    }
    
    /**
     * Matches the sender against the four switches by identity; a view that matches none only has
     * its status updated.
     */
    @Override
    public final void onStatusChanged(View v, boolean checked) {
        
        ((SlipButton)v).setStatus(checked);
        
        if ( mHometownSwitch == v ) {
            contactAssistConfig.setHometownEnabled(checked);
        } else if ( mSchoolSwitch == v ) {
            contactAssistConfig.setSchoolEnabled(checked);
        } else if ( mQQSwitch == v ) {
            contactAssistConfig.setQQEnabled(checked);
        } else if ( mRRWebSiteSwitch == v ) {
            contactAssistConfig.setWebSiteEnabled(checked);
        }
    }
    
   
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // A null parent inflates the layout unattached; the mapping must finish before the
        // switches are used below.
        view = ViewMapUtil.inflateAndMap(this, inflater, null);
        
        activity = getHostActivity();

        contactAssistConfig = ContactOperations$ContactAssistConfig.getInstance(activity);
        
        mSchoolSwitch.setStatus(contactAssistConfig.schoolEnabled);
        mHometownSwitch.setStatus(contactAssistConfig.hometownEnabled);
        mQQSwitch.setStatus(contactAssistConfig.qqEnabled);
        mRRWebSiteSwitch.setStatus(contactAssistConfig.webSiteEnabled);
        
        mHometownSwitch.setOnChangedListener(this);
        mSchoolSwitch.setOnChangedListener(this);
        mQQSwitch.setOnChangedListener(this);
        mRRWebSiteSwitch.setOnChangedListener(this);
        
        return view;
    }

}
