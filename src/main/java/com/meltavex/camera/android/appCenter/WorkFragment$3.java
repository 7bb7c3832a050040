/*
 * Handles the phone-contact tab by selecting the cantact share type. It then shows the loaded
 * contact list, or the empty-contacts text when the adapter has no rows.
 */
package com.meltavex.camera.android.appCenter;

import android.view.View;

class WorkFragment$3 implements View.OnClickListener {

    private WorkFragment fragment;

    WorkFragment$3(WorkFragment fragment) {
        this.fragment = fragment;
    }
            
    @Override
    public void onClick(View v) {
        // Set before the check so that the invite button in WorkFragment$7 does nothing on this
        // tab, whichever branch runs.
        this.fragment.shareType = WorkFragment$ShareType.cantact;
        if (this.fragment.contactAdapter != null && this.fragment.contactAdapter.getCount() != 0) {
            this.fragment.showContactList();
        } else {
            this.fragment.contactLayout.setVisibility(View.GONE);
            this.fragment.messageText.setText("通讯录为空");
            this.fragment.messageText.setVisibility(View.VISIBLE);
        }
    
    }
        
    
};
