/*
 * Callback interface with a single no-argument method, invoked when a fragment is shown.
 */
package com.meltavex.camera.android.ui.base.fragment;

public abstract interface BaseFragment$OnShowListener
{
  public abstract void onShow();
}
