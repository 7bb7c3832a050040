/*
 * Feed event for a check-in spread card; it has no text content and sends no comments. bindSpread
 * fills the card holder: the body opens a campus web page, the title and subtitle come from the
 * item, and the more-menu image opens a dialog of this item's click listeners. It then hands the
 * holder to the check-in service with a code of at least 100, made once and reused.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.meltavex.camera.android.newsfeed.NewsFeedSkinManager;
import com.meltavex.camera.android.newsfeed.NewsfeedCheckinService;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedHolderCheckinSpread;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.net.INetResponse;

import java.util.LinkedHashMap;
import java.util.Random;

public class NewsfeedCheckinSpread extends NewsfeedEvent
{
  /**
   * 0 until generateCheckinCode runs, and at least 100 after that.
   */
  private int cachedCheckinCode;

  public NewsfeedCheckinSpread(NewsfeedItem item, MiniPublishFragment fragment)
  {
    super(item, fragment);
  }

  /**
   * The merchant name is parsed as an integer; if it can't be parsed, or the value is below 100, a
   * random 100 to 999 is used instead. The result is cached after the first call.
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

  @Override
  public final SpannableStringBuilder buildContent()
  {
    // This template has no text body, so the method returns null.
    return null;
  }

  @Override
  public final NewsfeedTemplate createTemplate()
  {
    return NewsfeedTemplate.CHECKIN_SPREAD;
  }

  /**
   * Comments are not sent from this item type; the call has no effect.
   */
  @Override
  public final void sendCommentMessage(Message message, INetResponse response, long id)
  {
  }

  public final void bindSpread(NewsfeedHolderCheckinSpread holder)
  {
    holder.spreadLayout.setOnClickListener(new NewsfeedCheckinSpread$1(this));
    // The title is shown only when extra info 4 is non-empty; otherwise it is set to 8 (GONE) so
    // it takes no space, 0 being VISIBLE.
    if (!TextUtils.isEmpty(this.newsfeedItem.getExtraInfo4()))
    {
      holder.spreadTitle.setText(this.newsfeedItem.getExtraInfo4());
      holder.spreadTitle.setVisibility(0);
    }
    else
    {
      holder.spreadTitle.setVisibility(8);
    }
    holder.spreadSubtitle.setText(this.newsfeedItem.getMerchantLogo());
    holder.spreadImage.setImageDrawable(NewsFeedSkinManager.getInstance().getDrawable("key_drawable_more_menu"));
    NewsFeedSkinManager.getInstance().registerSkinView(holder.spreadImage);
    // The map reference is kept, and its keys are read again each time the image is clicked.
    LinkedHashMap listeners = getClickListeners();
    holder.spreadImage.setOnClickListener(new NewsfeedCheckinSpread$2(this, listeners));
    // Called last, after the card's own views have been set.
    NewsfeedCheckinService.bindHolder(holder, this.newsfeedItem, this.miniPublishFragment.getHostActivity(), generateCheckinCode());
  }

  @Override
  protected final void onInitExtra()
  {
    if ((this.newsfeedItem.isLoaded) && (this.newsfeedItem.isVisible()))
      this.clickListeners.put(ACTION_DELETE, createFirstClickListener(this.newsfeedItem));
  }
}
