/*
 * Fallback click listener for ordinary URLs. It stops sound playback, then offers URLs containing
 * the public page path to WebProtocolDealUtil. It opens the URL as a web page when that path is
 * absent or the handler returns false.
 */
package com.meltavex.camera.android.utils;

import android.content.Context;
import android.view.View;

import com.meltavex.camera.android.webview.WebProtocolDealUtil;

class RichTextParser$9
  implements View.OnClickListener
{
  private RichTextParser parser;
  private String url;
  private Context context;

  RichTextParser$9(RichTextParser parser, String url, Context context)
  {
    this.parser = parser;
    this.url = url;
    this.context = context;
  }
  
  @Override
  public void onClick(View v)
  {
    RichTextParser.access$3000(this.parser);
    if ((!this.url.contains("//public.socialnet.example/")) || (!WebProtocolDealUtil.openRenrenLink(v, this.url, this.context))) {
      Methods.openWebPage(this.url, this.context);
    }
  }
}
