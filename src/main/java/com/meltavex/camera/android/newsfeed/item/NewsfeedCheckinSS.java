/*
 * Check-in feed item built on the public-photo item. It adds a delete action, makes its toggle a
 * share action and binds a spread card through the check-in service. The card gets a code of at
 * least 100, made once and reused.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.view.View;

import com.meltavex.camera.android.newsfeed.NewsfeedCheckinService;
import com.meltavex.camera.android.newsfeed.NewsfeedHolderCheckinSpread;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;

import java.util.Random;

public class NewsfeedCheckinSS extends NewsfeedUserPhotoPublicOne
{
  /**
   * Cache for the code: 0 means none has been made yet, and any stored value is at least 100.
   */
  private int cachedCheckinCode = 0;

  public NewsfeedCheckinSS(NewsfeedItem item, MiniPublishFragment fragment)
  {
    super(item, fragment);
  }

  /**
   * On the first call, parses the merchant name as an integer; an unparsable or null name, or a
   * value below 100, is replaced by a random 100 to 999. Example: "42" gives a random code and
   * "2500" gives 2500, and that value is returned on every later call.
   */
  private int generateCheckinCode()
  {
    int code = 0;
    if (this.cachedCheckinCode > 0)
    {
      code = this.cachedCheckinCode;
    }
    else
    {
      try
      {
        code = Integer.valueOf(this.newsfeedItem.getMerchantName());
      }
      catch (Exception e)
      {
        // not a number; a random code is used below
      }
      if (code < 100)
        code = new Random().nextInt(900) + 100;
      this.cachedCheckinCode = code;
    }
    return code;
  }

  public final void bindSpread(NewsfeedHolderCheckinSpread holder)
  {
    NewsfeedCheckinService.bindHolder(holder, this.newsfeedItem, this.miniPublishFragment.getHostActivity(), generateCheckinCode());
  }

  @Override
  protected final void onInitExtra()
  {
    // Delete is offered only for an item that is loaded and visible.
    if ((this.newsfeedItem.isLoaded) && (this.newsfeedItem.isVisible()))
      this.clickListeners.put(ACTION_DELETE, createFirstClickListener(this.newsfeedItem));
  }

  @Override
  public final View.OnClickListener getToggleClickListener(boolean toggled)
  {
    // The toggled flag is ignored; each call returns a new share listener.
    return new NewsfeedCheckinSS$1(this);
  }
}
