/*
 * Declares a callback with one no-argument onClick method, for a click that passes no view or
 * event.
 */
package com.meltavex.camera.android.newsfeed.item;

public interface NewsFeedFrameLayout$OnClickListener
{
  void onClick();
}
