/*
 * Handles a tap on a topic span: an empty name opens the stored link as a web page, while a
 * non-empty name with a feed item opens the topic collection, tagged with "feed" as source and the
 * item's type as "stype". A non-empty name with a null item does nothing.
 */
package com.meltavex.camera.android.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.topic.TopicCollectionFragment;

/**
 * Click handler for a topic. topicUrl and topicLink receive the same value from linkifyTopics.
 */
class RichTextParser$4
  implements View.OnClickListener
{
  private RichTextParser parser;
  private String topicName;
  private String topicUrl;
  private Context context;
  private NewsfeedItem feedItem;
  private String topicLink;

  RichTextParser$4(RichTextParser parser, String topicName, String topicUrl, Context context, NewsfeedItem feedItem, String topicLink)
  {
    this.topicName = topicName;
    this.topicUrl = topicUrl;
    this.context = context;
    this.feedItem = feedItem;
    this.topicLink = topicLink;
  }
  
  @Override
  public void onClick(View v)
  {
    // With an empty name, the link opens as a web page.
    if (TextUtils.isEmpty(this.topicName))
    {
      Methods.openWebPageCopy(this.topicUrl, this.context);
    }
    else if (this.feedItem != null)
    {
      Bundle extras = new Bundle();
      extras.putString("source", "feed");
      extras.putInt("stype", this.feedItem.getType());
      // The name passed here still has its surrounding '#' signs, as linkifyTopics builds it from
      // "#name#".
      TopicCollectionFragment.open(this.context, this.topicName, this.topicLink, extras);
    }
  }
}
