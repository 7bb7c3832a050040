/*
 * Click listener that shares the check-in item's first video through the top activity.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.view.View;

import com.meltavex.camera.android.service.VarComponent;

class NewsfeedCheckinSS$1
  implements View.OnClickListener
{
  private NewsfeedCheckinSS checkinItem;

  NewsfeedCheckinSS$1(NewsfeedCheckinSS checkinItem)
  {
    this.checkinItem = checkinItem;
  }

  @Override
  public void onClick(View view)
  {
    // The share key joins type, id and merchant URL with "&": for example, type 5, id 77 and URL u
    // give "5&77&u". getVideoIds must hold at least one entry because index 0 is read.
    String shareKey = this.checkinItem.newsfeedItem.getType() + "&" + this.checkinItem.newsfeedItem.getId() + "&" + this.checkinItem.newsfeedItem.getMerchantUrl();
    this.checkinItem.share(VarComponent.getTopActivity(), 151, this.checkinItem.newsfeedItem.getVideoIds()[0], this.checkinItem.newsfeedItem.getFetchTime(), shareKey, "分享照片", "分享");
  }
}
