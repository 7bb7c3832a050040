/*
 * Holds the child views of one contact row, looking each up once by resource id when built so
 * later binding skips repeated findViewById calls.
 */
package com.meltavex.camera.android.appCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class PhoneContactAdapter$Holder {
  AutoAttachRecyclingImageView thumbnail;
  
  TextView nameView;
  
  TextView phoneView;
  
  ImageView imageView;
  
  RelativeLayout itemLayout;
  
  PhoneContactAdapter$Holder(View view) {
    // Each cast assumes the view with that id has the declared type; otherwise it throws
    // ClassCastException.
    this.thumbnail = (AutoAttachRecyclingImageView)view.findViewById(2131626348);
    this.nameView = (TextView)view.findViewById(2131626349);
    this.phoneView = (TextView)view.findViewById(2131626350);
    this.imageView = (ImageView)view.findViewById(2131626351);
    this.itemLayout = (RelativeLayout)view.findViewById(2131626347);
  }
}
