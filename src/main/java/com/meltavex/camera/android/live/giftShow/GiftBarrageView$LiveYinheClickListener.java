/*
 * Callbacks a host supplies to a barrage view: attaching and detaching views, and handling taps on
 * an avatar, name or gift.
 */
package com.meltavex.camera.android.live.giftShow;

import android.view.View;

public abstract interface GiftBarrageView$LiveYinheClickListener
{
  public abstract void addView(View view);

  public abstract void onAvatarClick(String headUrl, long userId, String userName);

  public abstract void onGiftClick(String headUrl, long userId, String userName, long roomId, String giftActUrl,boolean hasBackground);

  public abstract void onNameClick(String headUrl, long userId, String userName);

  /**
   * Called on animation end before the barrage view removes the same container.
   */
  public abstract void removeView(View view);
}
