/*
 * Callback with one no-argument method; SSO_BaseScreen stores a listener through
 * setOnShowListener.
 */
package com.meltavex.camera.android.sso;

public abstract interface SSO_BaseScreen$OnShowListener
{
  public abstract void onShow();
}
