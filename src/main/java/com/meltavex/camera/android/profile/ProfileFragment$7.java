/*
 * Scroll listener that shows the profile's bottom bar on downward scroll and hides it with an
 * animation on upward scroll.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.photo.stamportaggather.PhotoStampGatherFrameLayout$OnScrollTouchListener;

class ProfileFragment$7
  implements PhotoStampGatherFrameLayout$OnScrollTouchListener
{
  private ProfileFragment fragment;

  ProfileFragment$7(ProfileFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onScrollDown()
  {
    this.fragment.showBottomBar();
  }

  @Override
  public final void onScrollUp()
  {
    // Hiding is skipped on the user's own profile, for user status 6 or 7, and whenever the bar is
    // not VISIBLE (0). The last check keeps the hide animation from replaying.
    if ((this.fragment.isSelf) || (this.fragment.profileModel.userStatus == 7) || (this.fragment.profileModel.userStatus == 6) || (this.fragment.bottomBar.getVisibility() != 0))
      return;
    // The show animation is cancelled before the hide animation starts, and the bar is then set
    // GONE (8).
    this.fragment.showAnimator.cancel();
    this.fragment.hideAnimator.start();
    this.fragment.bottomBar.setVisibility(8);
  }
}
