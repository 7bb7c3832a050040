/*
 * Gives fragments access to the host's resources, its FragmentManager and the BaseActivity behind
 * it.
 */
package com.meltavex.camera.android.ui.base.fragment;

import android.content.res.Resources;

import com.meltavex.camera.android.ui.base.BaseActivity;

public interface FragmentHostInterface {

    Resources getResources();

    FragmentManager getFragmentManager();

    BaseActivity getHostActivity();
}
