/*
 * Feed event for a location check-in. Its text is the item's rich HTML alt text or a fixed prefix,
 * followed by a place span. Comments go to one of two service calls, depending on item type. The
 * comment button opens the mini publisher only for items not yet loaded, and the item reports
 * itself as not enabled. Its click listeners may gain a collect action and a delete action.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.net.INetResponse;

public class NewsfeedLbsCheckin extends NewsfeedEvent
{
  public NewsfeedLbsCheckin(NewsfeedItem item, MiniPublishFragment fragment)
  {
    super(item, fragment);
  }

  /**
   * The flag argument is ignored, and false is always passed on.
   */
  static void accessPublishDraft(NewsfeedLbsCheckin checkin, MiniPublisherMode mode, boolean flag)
  {
    checkin.openMiniPublisher(mode, false);
  }

  @Override
  public final SpannableStringBuilder buildContent()
  {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    String htmlAlt = this.newsfeedItem.getHtmlAlt();
    // Non-empty alt text is parsed into rich text with the fallback activity; otherwise a fixed
    // label string starts the builder. The place span is appended in both cases.
    if (!TextUtils.isEmpty(htmlAlt))
      builder = RichTextParser.getInstance().buildText(VarComponent.getFallbackActivity(), htmlAlt);
    else
      builder.append("我在这儿：");
    appendPoiSpan(this.newsfeedItem, builder);
    return builder;
  }

  @Override
  public final NewsfeedTemplate createTemplate()
  {
    return NewsfeedTemplate.LBS;
  }

  @Override
  public final void sendCommentMessage(Message message, INetResponse response, long id)
  {
    // message.obj holds the comment text as a String. Type 1101 uses addComment with extra
    // parameters built from this item; any other type uses addEvaluationComment.
    if (this.newsfeedItem.getType() == 1101)
      ServiceProvider.addComment(this.newsfeedItem.getMediaSize(), this.newsfeedItem.getFetchTime(), id, (String)message.obj, response, false, buildCommentParams(this, (String)message.obj));
    else
      ServiceProvider.addEvaluationComment(this.newsfeedItem.getFetchTime(), this.newsfeedItem.getMediaSize(), (String)message.obj, id, response, false);
  }

  @Override
  protected final void onBinderAttached(NewsfeedViewBinder binder)
  {
    // Once a binder is attached, the comment button gets this item's own click listener.
    binder.commentButton.setOnClickListener(new NewsfeedLbsCheckin$1(this));
  }

  @Override
  protected final void onInitExtra()
  {
    // Collect is added when canDelete holds, and delete only for a loaded, visible item, so the
    // item may have either, both or neither.
    if (canDelete())
      this.clickListeners.put(ACTION_COLLECT, createUserClickListener(this.newsfeedItem.getFetchTime(), this.newsfeedItem.getSummary()));
    if ((this.newsfeedItem.isLoaded) && (this.newsfeedItem.isVisible()))
      this.clickListeners.put(ACTION_DELETE, createFirstClickListener(this.newsfeedItem));
  }

  @Override
  public final boolean isEnabled()
  {
    // This item always reports itself as not enabled.
    return false;
  }
}
