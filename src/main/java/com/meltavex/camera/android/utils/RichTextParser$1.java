/*
 * Clickable span placed over links in chat messages; a tap opens the report confirmation dialog
 * through RichTextParser.access$3400 for the stored message, with report code 5 and no target.
 */
package com.meltavex.camera.android.utils;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meltavex.camera.android.chat.ChatMessageModel;

class RichTextParser$1 extends ClickableSpan
{
  private RichTextParser parser;
  private Context context;
  private ChatMessageModel model;
  
  RichTextParser$1(RichTextParser parser, Context context, ChatMessageModel model)
  {
    this.parser = parser;
    this.context = context;
    this.model = model;
  }
  
  @Override
  public void onClick(View v)
  {
    RichTextParser.access$3400(this.parser, this.context, (short)5, null, this.model);
  }
}
