/*
 * Click listener for one contact row: a tap asks the owning adapter to toggle that person's
 * selection.
 */
package com.meltavex.camera.android.appCenter;

import android.view.View;

class PhoneContactAdapter$1 implements View.OnClickListener {
  private PhoneContactAdapter adapter;
  
  private PhonePerson person;
  
  private PhoneContactAdapter$Holder holder;
  
  PhoneContactAdapter$1(PhoneContactAdapter adapter, PhonePerson person, PhoneContactAdapter$Holder holder) {
    this.adapter = adapter;
    this.person = person;
    this.holder = holder;
  }
  
  @Override
  public void onClick(View view) {
    // The row's image view is passed along with the person, so the adapter gets the view tied to
    // this row.
    this.adapter.toggleSelection(this.person, this.holder.imageView);
  }
}
