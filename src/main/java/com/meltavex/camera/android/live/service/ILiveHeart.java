/*
 * Declares a start and stop pair, both with no arguments and no result.
 */
package com.meltavex.camera.android.live.service;

public abstract interface ILiveHeart
{
  public abstract void start();

  public abstract void stop();
}
