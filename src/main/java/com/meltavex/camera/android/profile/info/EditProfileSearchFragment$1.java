/*
 * Android Handler tied to the search fragment; a message with what 0 puts the screen into its
 * results state, showing the list, close icon and clear button, hiding the search icon and
 * refreshing the adapter.
 */
package com.meltavex.camera.android.profile.info;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class EditProfileSearchFragment$1 extends Handler {
    private  EditProfileSearchFragment fragment;

    EditProfileSearchFragment$1(EditProfileSearchFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
        // Any other what value falls through and does nothing.
        switch(message.what) {
            case 0:
                this.fragment.resultList.setVisibility(View.VISIBLE);
                this.fragment.closeIcon.setVisibility(View.VISIBLE);
                this.fragment.searchIcon.setVisibility(View.GONE);
                this.fragment.clearButton.setVisibility(View.VISIBLE);
                this.fragment.schoolAdapter.notifyDataSetChanged();
                break;
        }
    }
}
