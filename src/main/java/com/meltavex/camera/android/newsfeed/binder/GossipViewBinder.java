/*
 * Fills a gossip feed item from a NewsfeedEvent. bindContent writes into the content and title
 * views, which are looked up only in initSubViews, so that must run first. Each bind rechecks the
 * item's content span and title span and sets visibility, text, movement method and long-click
 * listener for each view.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.ClearMovementMethod;
import com.meltavex.camera.android.utils.CustomLinkMovementMethod;

/**
 * Binds a gossip feed item's content and title. Either one is hidden when empty.
 */
public class GossipViewBinder extends NewsfeedViewBinder {
    /**
     * Set only in initSubViews. Until then it is null.
     */
    private TextView subtitle;
    private TextView content;

    /**
     * Always uses newsfeed_gossip_layout and passes true, whatever placeHoderResId and
     * extractColor are.
     */
    public GossipViewBinder(int placeHoderResId,BaseFragment baseFragment,boolean extractColor) {
        super(R.layout.newsfeed_gossip_layout,baseFragment,true);
    }

    @Override
    protected final void initSubViews(final View mainContentView) {
        content = (TextView) mainContentView.findViewById(R.id.content);
        subtitle = (TextView) mainContentView.findViewById(R.id.title);
        
    }

    @Override
    protected final void bindContent(NewsfeedEvent newsfeedEvent) {
        
        // This local shadows the content field, so the TextView is reached as this.content below.
        CharSequence content = newsfeedEvent.getNewsfeedItem().getContentSpan();
        if (!TextUtils.isEmpty(content)) {
            this.content.setVisibility(View.VISIBLE);
            this.content.setText(content, TextView.BufferType.SPANNABLE);
            // Loaded items get ClearMovementMethod, others CustomLinkMovementMethod. The subtitle
            // follows the same rule.
            if (newsfeedEvent.isLoaded) {
                this.content.setMovementMethod(ClearMovementMethod.getInstance());
            } else {
                this.content.setMovementMethod(CustomLinkMovementMethod.getInstance());
            }
            // The long-click listener gets the span's plain text through toString, not the span
            // itself.
            this.content.setOnLongClickListener(super.createLongClickListener(content.toString()));
            this.content.setOnClickListener(newsfeedEvent.getExtraClickListener());
            
        } else {
            // A hidden view keeps the text and listeners from its last visible bind. They stay out
            // of sight until a later item with content shows it again.
            this.content.setVisibility(View.GONE);
        }
        // Unlike content, the subtitle gets no click listener.
        CharSequence subtitleCs = newsfeedEvent.getNewsfeedItem().getTitleSpan();
        if (!TextUtils.isEmpty(subtitleCs)) {
            this.subtitle.setText(subtitleCs);
            this.subtitle.setVisibility(View.VISIBLE);
            // Uses the same isLoaded check as the content view, so both views switch movement
            // method together for one event.
            if (newsfeedEvent.isLoaded) {
                this.subtitle.setMovementMethod(ClearMovementMethod.getInstance());
            } else {
                this.subtitle.setMovementMethod(CustomLinkMovementMethod.getInstance());
            }
            this.subtitle.setOnLongClickListener(super.createLongClickListener(subtitleCs.toString()));
        } else {
            this.subtitle.setVisibility(View.GONE);
        }
    }

}
