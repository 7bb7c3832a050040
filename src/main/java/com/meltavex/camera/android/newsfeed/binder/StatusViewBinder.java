/*
 * Binds a status newsfeed item by showing the emotion named in the event's extra text inside a
 * CoolEmotionLayout. initSubViews finds that layout and registers it for recycling, and
 * bindContent then shows or hides it for each item.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.ui.CoolEmotionLayout;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

public class StatusViewBinder extends NewsfeedViewBinder {
    private CoolEmotionLayout emotionLayout;

    /** The status's own text is its rich content (NewsfeedEvent.buildContent), as the share binders show theirs. */
    public StatusViewBinder(int bindId, BaseFragment baseFragment) {
        super(bindId, baseFragment, true);
    }

    @Override
    public final void bindContent(NewsfeedEvent event) {
        // Only the emotion is bound here.
        loadEmotion(event.getExtraText());
    }

    public final void loadEmotion(String emotion) {
        // A null or empty value hides the layout, so a recycled row doesn't keep the previous
        // item's emotion; any other value makes it visible and loads it.
        if (TextUtils.isEmpty(emotion)) {
            this.emotionLayout.setVisibility(View.GONE);
        } else {
            this.emotionLayout.setVisibility(View.VISIBLE);
            this.emotionLayout.load(emotion);
        }
    }

    @Override
    protected final void initSubViews(View view) {
        this.emotionLayout = (CoolEmotionLayout) view.findViewById(R.id.cool_emotion_id);
        super.addRecycledView(this.emotionLayout);
    }
}
