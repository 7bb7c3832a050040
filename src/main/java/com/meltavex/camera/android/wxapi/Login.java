/*
 * Base fragment for a third-party login screen hosted by WXEntryActivity. onCreateView reads the
 * login options from the host intent, then calls init and then markInitialized, which subclasses
 * override to start the login itself. Once setup is done, any pause sets a flag, so the next
 * resume finishes the host activity and closes the screen when the user comes back to it.
 */
package com.meltavex.camera.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Login extends Fragment{
    private boolean initialized = false;
    private boolean finishOnResume = false;
    public WXEntryActivity activity = null;
    public boolean isReauthorize = false;

    public boolean isBindAccount = false;
    public boolean isBindThirdAccount = false;
    public boolean isFromPublisher = false;
    public int fromVisitor = 0;

    void readIntentExtras() {
        Intent intent = getActivity().getIntent();
        isBindAccount = intent.getBooleanExtra("is_bind_account", false);
        isBindThirdAccount = intent.getBooleanExtra("is_bind_third_account", false);
        isFromPublisher = intent.getBooleanExtra("is_from_publisher", false);
        isReauthorize = intent.getBooleanExtra("is_re_authorize", false);
        fromVisitor = intent.getIntExtra("is_from_visitor", 0);

        new StringBuilder().append("isReauthorize = ").append(isReauthorize);
    }

    void markInitialized() {
        this.initialized = true;
    }

    abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a WXEntryActivity, or this cast throws.
        activity = (WXEntryActivity) getActivity();
        readIntentExtras();
        init();
        // init runs before markInitialized, so subclass state created in init is ready when the
        // login starts.
        markInitialized();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (initialized) {
            finishOnResume = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (finishOnResume) {
            activity.finish();
        }
    }
}
