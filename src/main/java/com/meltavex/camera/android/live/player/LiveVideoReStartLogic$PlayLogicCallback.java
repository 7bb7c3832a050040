/*
 * Lets the restart logic hand back a URL to retry or report final failure.
 */
package com.meltavex.camera.android.live.player;

public abstract interface LiveVideoReStartLogic$PlayLogicCallback
{
  public abstract void onRetryUrl(String url);

  public abstract void onPlayFailed();
}
