/*
 * Shows a load error either as a toast or in the list footer; showError posts it to the
 * application handler.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class LbsGroupActivitiesFragment$11 implements Runnable {
    private String message;
    private int errorCode;
    private boolean showMessage;
    private LbsGroupActivitiesFragment fragment;
    LbsGroupActivitiesFragment$11(LbsGroupActivitiesFragment ref, String errorPrompt,
            int errorCode, boolean showMessage){
        fragment = ref;
        message = errorPrompt;
        this.errorCode = errorCode;
        this.showMessage = showMessage;
    }
    @Override
    public void run() {
        new StringBuilder("showErrorMessage ").append(message);
        // The shown callers pass the current list size as errorCode. With entries already listed
        // (e.g. 12) the message is a toast and the list stays as it is; with an empty list (0) it
        // replaces the footer text.
        if (errorCode > 0) {
            Methods.showToast(message, false);
        } else {
            fragment.footerText.setText(message);
            // showMessage decides whether the footer text and icon are visible; the shown callers
            // pass true.
            fragment.footerText.setVisibility(showMessage ? View.VISIBLE
                    : View.GONE);
            fragment.footerIcon.setVisibility(showMessage ? View.VISIBLE
                    : View.GONE);
        }
    }
}
