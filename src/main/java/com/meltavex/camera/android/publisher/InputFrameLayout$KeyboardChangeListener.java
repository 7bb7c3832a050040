/*
 * Callback that InputFrameLayout fires with code 100 or 101 when its height changes sharply.
 */
package com.meltavex.camera.android.publisher;

public abstract interface InputFrameLayout$KeyboardChangeListener
{
  public abstract void onKeyboardChanged(int keyboardState);
}
