/*
 * Click handler for the bind-phone row. When restoring the default account succeeds, it builds a
 * bind-mobile web address that carries the current user id and opens BoundPhoneFragment with it.
 * Otherwise it opens the welcome screen and asks it not to show the desktop after login.
 */
package com.meltavex.camera.android.lbsgroup.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class LbsGroupCreateQualifyFragment$3 implements View.OnClickListener {
    private LbsGroupCreateQualifyFragment fragment;

    LbsGroupCreateQualifyFragment$3(LbsGroupCreateQualifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
        
        // The boolean returned by restoreDefaultAccount alone decides which of the two paths runs.
        if(Methods.restoreDefaultAccount(RenrenApplication.getContext())){
            final StringBuilder sb = new StringBuilder();
            sb.append("http://safe.example/redirect/")
                    .append("3g/bindmobile?")
                    .append("id=")
                    .append(Variables.user_id);
            
                final Bundle args = new Bundle();
                args.putString("titleLeft", null);
                args.putString("titleMiddle", null);
                args.putString("url", sb.toString());
                // This value matches the fragment's BIND_PHONE_SOURCE constant; both title texts
                // are deliberately passed as null.
                args.putString("launch_from_fragment", "bind_phone");
                fragment.getHostActivity().startFragmentWithParams(BoundPhoneFragment.class,  args,null);
        }else{
            final Intent intent = new Intent();
            intent.putExtra("showDesktopAfterLogin", false);
            // getClass() here is the listener itself, so "from" carries
            // LbsGroupCreateQualifyFragment$3 rather than the fragment's class name.
            intent.putExtra("from", getClass().getName());
            WelcomeActivity.startWelcomeSimple(fragment.mActivity, intent);
        }
        
        
    }
}
