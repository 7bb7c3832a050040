/*
 * Newsfeed event for a chart insert that sends no comments and builds its content only from the
 * item title. The title is passed through RichTextParser with the fallback activity as context,
 * and the event uses the INSERT_CHART template.
 */
package com.meltavex.camera.android.newsfeed.insert.item;

import android.os.Message;
import android.text.SpannableStringBuilder;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.net.INetResponse;

public class ChartInsert extends NewsfeedEvent
{
    public ChartInsert(NewsfeedItem item, MiniPublishFragment fragment)
    {
        super(item, fragment);
    }

    @Override
    public final void sendCommentMessage(Message message, INetResponse response, long id)
    {
    }

    /**
     * Builds a fresh builder on every call and appends the parsed title as is, so an empty title
     * gives empty content.
     */
    @Override
    public final SpannableStringBuilder buildContent()
    {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(RichTextParser.getInstance().buildText(VarComponent.getFallbackActivity(), newsfeedItem.getTitle()));
        return builder;
    }

    @Override
    public final NewsfeedTemplate createTemplate()
    {
        return NewsfeedTemplate.INSERT_CHART;
    }
}
