/*
 * Handles the SMS confirm button: when the contact adapter has rows, it joins the selected phone
 * numbers and passes them to WorkFragment.sendInviteSms.
 */
package com.meltavex.camera.android.appCenter;

import android.view.View;

class WorkFragment$2 implements View.OnClickListener {
    private WorkFragment fragment;
    WorkFragment$2(WorkFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        if (this.fragment.contactAdapter != null && this.fragment.contactAdapter.getCount() != 0) { // 获取联系人到输入框中
            
            // If the joined string is empty, sendInviteSms leaves out the recipient address.
            String phone = this.fragment.contactAdapter.joinSelectedPhones();
            this.fragment.sendInviteSms(phone);
        }
    }
    
}
