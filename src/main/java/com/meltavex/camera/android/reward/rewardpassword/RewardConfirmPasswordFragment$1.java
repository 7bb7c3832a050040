/*
 * Keyboard listener that edits the fragment's inputPassword field in place and keeps the confirm
 * button and the dot display in step with it. Each callback rewrites the shared string, sets the
 * button's clickability and background, then calls showPasswordDots with the new value. Within
 * this listener, the button becomes clickable only when a key press brings the length to exactly
 * six.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import com.meltavex.camera.android.reward.rewardKeyboard.KeyboardUtil;

class RewardConfirmPasswordFragment$1
  implements KeyboardUtil.OnkeyboardClickListener
{
  private RewardConfirmPasswordFragment fragment;

  RewardConfirmPasswordFragment$1(RewardConfirmPasswordFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onDelete()
  {
    // Deleting from an empty entry does nothing, not even a redraw. Otherwise one trailing
    // character is dropped, for example 4 digits become 3, and the button is turned off because
    // the length is now below six.
    if (this.fragment.inputPassword.length() > 0)
    {
      this.fragment.inputPassword = this.fragment.inputPassword.substring(0, this.fragment.inputPassword.length() - 1);
      this.fragment.confirmButton.setClickable(false);
      this.fragment.confirmButton.setBackgroundResource(2130837794);
      this.fragment.showPasswordDots(this.fragment.inputPassword);
    }
  }

  @Override
  public final void onClear()
  {
    this.fragment.inputPassword = "";
    this.fragment.confirmButton.setClickable(false);
    this.fragment.confirmButton.setBackgroundResource(2130837794);
    this.fragment.showPasswordDots(this.fragment.inputPassword);
  }

  // The payment password has six digits.
  @Override
  public final void onKeyInput(String digit)
  {
    // When six characters are already held, further keys are ignored, with no redraw. Below six,
    // the digit is appended and the length is checked again: five digits plus one makes six, which
    // enables the button with the other background, and anything shorter keeps it unclickable.
    if (this.fragment.inputPassword.length() != 6)
    {
      if (this.fragment.inputPassword.length() < 6)
      {
        RewardConfirmPasswordFragment target = this.fragment;
        target.inputPassword = (target.inputPassword + digit);
      }
      if (this.fragment.inputPassword.length() == 6)
      {
        this.fragment.confirmButton.setClickable(true);
        this.fragment.confirmButton.setBackgroundResource(2130837774);
      }
      else
      {
        this.fragment.confirmButton.setClickable(false);
        this.fragment.confirmButton.setBackgroundResource(2130837794);
      }
      this.fragment.showPasswordDots(this.fragment.inputPassword);
    }
  }
}
