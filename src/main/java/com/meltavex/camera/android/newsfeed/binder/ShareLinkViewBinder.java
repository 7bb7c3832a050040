/*
 * Binds a shared-link cell on top of NewsfeedShareBinder. bindContent lets the parent bind the
 * shared parts first, then shows the item's span title in the parent's extraView as a clickable,
 * long-clickable link line. The constructor fixes lineCount at 1, and the overrides supply a
 * link-specific title and fallback icon.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedOnTouchListener;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

/**
 * 分享分类中的链接
 */
public class ShareLinkViewBinder extends NewsfeedShareBinder {

    public ShareLinkViewBinder(int columnCount, BaseFragment fragment) {
        super(columnCount, fragment);
        // lineCount is inherited and is set after super(...), so this value replaces whatever the
        // parent constructor left there.
        this.lineCount = 1;
    }

    @Override
    public final int getDefaultImageResId() {
        return R.drawable.campus_vc_icon;
    }

    private static CharSequence getEventText(NewsfeedEvent event) {
        return event.getNewsfeedItem().getSpanTitle();
    }

    public final void bindLinkText(CharSequence charSequence, View.OnClickListener clickListener) {
        // With no extraView in the layout, no link text is bound at all, not even hidden.
        if (this.extraView == null)
            return;
        if (!TextUtils.isEmpty(charSequence)) {
            this.extraView.setOnTouchListener(new NewsfeedOnTouchListener());
            this.extraView.setOnClickListener(clickListener);
            this.extraView.setVisibility(View.VISIBLE);
            // The text is first cut to maxLines by the parent's ellipsizeText, then set as
            // SPANNABLE so spans in the title still work.
            this.extraView.setText(ellipsizeText(charSequence, this.extraView, maxLines), TextView.BufferType.SPANNABLE);
            // The long-click handler receives only the plain string form, so any spans are dropped
            // from what it gets.
            this.extraView.setOnLongClickListener(super.createLongClickListener(charSequence.toString()));
        } else {
            this.extraView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void bindContent(NewsfeedEvent event) {
        // The parent binds first, so the link text below is applied after the shared content.
        super.bindContent(event);
        this.bindLinkText(getEventText(event), event.getExtraClickListener());
    }

    @Override
    public final CharSequence getTitle(NewsfeedEvent event) {
        return event.getNewsfeedItem().getTitleSpan();
    }


}
