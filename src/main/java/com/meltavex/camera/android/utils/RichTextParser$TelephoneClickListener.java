/*
 * Listener that makes phone numbers in chat text actionable. Tapping the view shows a main dialog.
 * Both the main dialog and a second insert dialog are built once in the constructor and titled
 * with the number. Both report item taps back to this object, so onClick tells them apart by
 * comparing the dialog instance.
 */
package com.meltavex.camera.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class RichTextParser$TelephoneClickListener
  implements DialogInterface.OnClickListener, View.OnClickListener
{
  private Context mContext;
  private String phone;
  private String mTitle;
  private AlertDialog mainDialog;
  private AlertDialog insertDialog;

  public RichTextParser$TelephoneClickListener(Context context, String phone)
  {
    this.mContext = context;
    this.phone = phone;
    this.mTitle = this.mContext.getString(2131427864, new Object[] { this.phone });
    
    this.mainDialog = new AlertDialog.Builder(this.mContext).setTitle(this.mTitle).setItems(2131492868, this).create();
    this.insertDialog = new AlertDialog.Builder(this.mContext).setTitle(this.mTitle).setItems(2131492869, this).create();
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Intent intent;
    // Main dialog items: 0 dials the number with dashes removed (010-1234-5678 becomes
    // tel:01012345678), 1 opens the insert dialog, 2 closes the dialog.
    if (dialog == this.mainDialog) {
      switch (which) {
      case 0:
         intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.phone.replaceAll("-", "")));
        this.mContext.startActivity(intent);
        break;
      case 1:
        this.insertDialog.show();
        break;
      case 2:
        dialog.dismiss();
      }
    }
    else if (dialog == this.insertDialog)
      switch (which) {
      // Insert dialog items: 0 inserts a new contact and 1 inserts into or edits an existing one,
      // both with the raw number in the phone extra; 2 closes the dialog.
      case 0:
         intent = new Intent("android.intent.action.INSERT");
        intent.setType("vnd.android.cursor.dir/contact");
        intent.putExtra("phone", this.phone);
        this.mContext.startActivity(intent);
        break;
      case 1:
        Intent intent2 = new Intent("android.intent.action.INSERT_OR_EDIT");
        intent2.setType("vnd.android.cursor.item/contact");
        intent2.putExtra("phone", this.phone);
        this.mContext.startActivity(intent2);
        break;
      case 2:
        dialog.dismiss();
      }
  }

  @Override
  public void onClick(View v)
  {
    this.mainDialog.show();
  }
}
