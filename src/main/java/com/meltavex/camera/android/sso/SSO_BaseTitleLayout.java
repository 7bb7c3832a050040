/*
 * Wraps the base_common_title layout: the constructor inflates it without a parent and looks up
 * the title text and the back button by id once, and the other methods read or change those three
 * views. The owner adds getRootView to its own layout, which supplies the layout params, and sets
 * the button's click listener.
 */
package com.meltavex.camera.android.sso;

import com.meltavex.camera.android.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SSO_BaseTitleLayout
{
  private Context context;
  private LinearLayout rootView;
  private TextView titleText;
  private Button rightButton;

  public SSO_BaseTitleLayout(Context context)
  {
    this.context = context;
    this.rootView = ((LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.base_common_title, null));
    this.titleText = ((TextView)this.rootView.findViewById(R.id.common_title_text));
    this.rightButton = ((Button)this.rootView.findViewById(R.id.common_title_back_button));
  }

  private Button getRightButton()
  {
    return this.rightButton;
  }

  private TextView getTitleText()
  {
    return this.titleText;
  }

  private void setRightButtonVisible(boolean visible)
  {
    // Hiding uses INVISIBLE (4), so the button still takes up its space in the bar.
    if (visible)
      this.rightButton.setVisibility(0);
    else
      this.rightButton.setVisibility(4);
  }

  public final void setRightButtonListener(View.OnClickListener listener)
  {
    this.rightButton.setOnClickListener(listener);
  }

  private void setTitle(String title)
  {
    this.titleText.setText(title);
  }

  private void setRootClickListener(View.OnClickListener listener)
  {
    this.rootView.setOnClickListener(listener);
  }

  public final ViewGroup getRootView()
  {
    return this.rootView;
  }
}
