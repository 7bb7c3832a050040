/*
 * Listener for the report dialog's positive button. It keeps the report code, target key and
 * message it was given at construction. Whichever button index arrives, it forwards them to
 * RichTextParser.access$3500, which sends the report request.
 */
package com.meltavex.camera.android.utils;

import android.content.DialogInterface;

import com.meltavex.camera.android.chat.ChatMessageModel;

class RichTextParser$2
  implements DialogInterface.OnClickListener
{
  private RichTextParser parser;
  private short buttonCode;
  private String targetKey;
  private ChatMessageModel model;

  RichTextParser$2(RichTextParser parser, short buttonCode, String targetKey, ChatMessageModel model)
  {
    this.parser = parser;
    this.buttonCode = buttonCode;
    this.targetKey = targetKey;
    this.model = model;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    RichTextParser.access$3500(this.parser, this.buttonCode, this.targetKey, this.model);
  }
}
