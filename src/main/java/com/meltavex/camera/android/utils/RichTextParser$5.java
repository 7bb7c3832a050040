package com.meltavex.camera.android.utils;

import android.content.Context;
import android.text.style.URLSpan;
import android.view.View;

/**
 * Opens the anchor's URL as a web page after stopping sound.
 */
class RichTextParser$5
  implements View.OnClickListener
{
  private RichTextParser parser;
  private URLSpan urlSpan;
  private Context context;

  RichTextParser$5(RichTextParser parser, URLSpan paramURLSpan, Context paramContext)
  {
    this.parser = parser;
    this.urlSpan = paramURLSpan;
    this.context = paramContext;
  }
  
  @Override
  public void onClick(View v)
  {
    RichTextParser.access$3000(this.parser);
    Methods.openWebPage(this.urlSpan.getURL(), this.context);
  }
}
