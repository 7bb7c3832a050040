/*
 * Builds one screen as a vertical layout inflated from base_screen_layout, with its own title bar
 * on top and a RelativeLayout content area appended below by setContent.
 * SSO_BaseActivity.showScreen puts the view from getScreenView into its container. detachContent
 * and removeView take the content area back out, and clear drops every view so the screen cannot
 * be shown again.
 */
package com.meltavex.camera.android.sso;

import com.meltavex.camera.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SSO_BaseScreen
{
  private LinearLayout screenView;
  private SSO_BaseTitleLayout titleLayout;
  private SSO_BaseActivity activity;

  private boolean shown = false;
  private SSO_BaseScreen$OnShowListener showlistener;
  private RelativeLayout contentView;

  @Deprecated
  public final ViewGroup getScreenView()
  {
    return this.screenView;
  }

  public final SSO_BaseTitleLayout getTitleLayout()
  {
    return this.titleLayout;
  }

  public SSO_BaseScreen(SSO_BaseActivity activity)
  {
    this.activity = activity;
    this.titleLayout = new SSO_BaseTitleLayout(this.activity);
    
    LayoutInflater inflater = LayoutInflater.from(this.activity);
    this.contentView = new RelativeLayout(this.activity);
    this.screenView = ((LinearLayout)inflater.inflate(R.layout.base_screen_layout, null));
    // Weight 0 with wrapped height keeps the title bar at its natural size above the content.
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2, 0.0F);
    this.screenView.addView(this.titleLayout.getRootView(), titleParams);
  }

  public final void setContent(View view)
  {
    // The content area is attached to screenView here, and adding a view that already has a parent
    // throws, so detachContent must run before another call.
    this.contentView.addView(view, new LinearLayout.LayoutParams(-1, -1, 1.0F));
    this.screenView.addView(this.contentView, new ViewGroup.LayoutParams(-1, -1));
  }

  private void addView(View view)
  {
    this.contentView.addView(view, new LinearLayout.LayoutParams(-1, -2));
  }

  private void detachContent()
  {
    // After this, setContent can attach the content area again, with the views already in it.
    this.screenView.removeView(this.contentView);
  }

  private static void refresh()
  {
  }

  public static void preload()
  {
  }

  private void clear()
  {
    // Once contentView and screenView are null, getScreenView returns null and setContent fails; a
    // second clear is harmless since the null check skips the removals.
    this.showlistener = null;
    if (this.contentView != null)
    {
      this.contentView.removeAllViews();
      this.screenView.removeAllViews();
      this.contentView = null;
      this.screenView = null;
    }
    this.titleLayout = null;
  }

  /**
   * This takes the whole content area off the screen, not only the given view.
   */
  private void removeView(View view)
  {
    if (this.contentView != null)
    {
      this.contentView.removeView(view);
      this.screenView.removeView(this.contentView);
    }
  }

  private static void returnTop()
  {
  }

  public final void setOnShowListener(SSO_BaseScreen$OnShowListener listener)
  {
    this.showlistener = listener;
  }

  public final SSO_BaseScreen$OnShowListener getOnShowListener()
  {
    return this.showlistener;
  }

  private void finish()
  {
    this.activity.finish();
  }
}
