/*
 * Applies the result of WorkFragment.refreshContacts on the handler's thread. It hides the loading
 * overlay, then either fills the contact list or shows the empty-contacts text.
 */
package com.meltavex.camera.android.appCenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WorkFragment$1 extends Handler {
    private WorkFragment fragment;
    WorkFragment$1(WorkFragment fragement){
        super();
        this.fragment = fragement;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(fragment.isOverlayShowing()){
            fragment.hideOverlay();
        }
        // A null list and an empty list both take the else branch, which hides the list container
        // so only the message shows. The adapter is built again on every refresh.
        if (fragment.contacts != null && fragment.contacts.size() > 0) {
            this.fragment.contactAdapter = new PhoneContactAdapter(fragment.contacts, fragment.getHostActivity());
            fragment.contactListView.setAdapter(fragment.contactAdapter);
            fragment.listContainer.setVisibility(View.VISIBLE);
            fragment.messageText.setVisibility(View.GONE);
        } else {
            fragment.messageText.setVisibility(View.VISIBLE);
            fragment.messageText.setText("通讯录为空");
            fragment.listContainer.setVisibility(View.GONE);
        }
    }
};
