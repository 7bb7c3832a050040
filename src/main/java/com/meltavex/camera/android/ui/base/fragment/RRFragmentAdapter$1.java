/*
 * Host handed to fragments by the adapter constructor that also takes a news-feed listener; it
 * reads the activity and its Resources from the adapter on each call and returns null as the
 * FragmentManager.
 */
package com.meltavex.camera.android.ui.base.fragment;

import android.content.res.Resources;

import com.meltavex.camera.android.ui.base.BaseActivity;

class RRFragmentAdapter$1 implements FragmentHostInterface {
    private RRFragmentAdapter adapter;
    
    RRFragmentAdapter$1(RRFragmentAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public final BaseActivity getHostActivity() {
        return this.adapter.activity;
    }

    @Override
    public final FragmentManager getFragmentManager() {
        return null;
    }

    @Override
    public final Resources getResources() {
        return this.adapter.activity.getResources();
    }
    
}
