/*
 * Click listener for the spread card body; it opens a web page built from the item's campus text.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.newsfeed.NewsfeedCheckinService;
import com.meltavex.camera.android.webview.BaseWebViewFragment;

class NewsfeedCheckinSpread$1
  implements View.OnClickListener
{
  private NewsfeedCheckinSpread spread;

  NewsfeedCheckinSpread$1(NewsfeedCheckinSpread spread)
  {
    this.spread = spread;
  }

  @Override
  public void onClick(View view)
  {
    String campusText = this.spread.newsfeedItem.getCampusText();
    // Empty or null campus text makes the click do nothing. Otherwise the service builds the URL
    // from extra info 2, the fixed arguments 1 and 11 and the campus text, and the page opens with
    // an empty title.
    if (!TextUtils.isEmpty(campusText))
    {
      String url = NewsfeedCheckinService.buildUrl(this.spread.newsfeedItem.getExtraInfo2(), 1, 11, campusText);
      BaseWebViewFragment.openWebPageSimple(this.spread.miniPublishFragment.getHostActivity(), "", url);
    }
  }
}
