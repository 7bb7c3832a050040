/*
 * parseHtmlLinks creates one handler per URLSpan and then removes that span from the text; the
 * handler keeps its own reference, so getURL still works when tapped.
 */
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

  RichTextParser$5(RichTextParser parser, URLSpan urlSpan, Context context)
  {
    this.parser = parser;
    this.urlSpan = urlSpan;
    this.context = context;
  }
  
  @Override
  public void onClick(View v)
  {
    // Sound is stopped only when it is playing or suspended.
    RichTextParser.access$3000(this.parser);
    Methods.openWebPage(this.urlSpan.getURL(), this.context);
  }
}
