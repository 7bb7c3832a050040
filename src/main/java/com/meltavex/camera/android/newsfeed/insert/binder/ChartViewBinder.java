/*
 * Binds a chart-style newsfeed row made of a title, a wide cover image and a source label, and all
 * three open the same destination when tapped. bindContent fills the title and sizes and loads the
 * cover, and bindSourceLabel shows the item's hot text. Every tap handler comes from
 * createItemClickListener2, which reads the item's first topic and hot description to choose a
 * gather screen or a web page.
 */
package com.meltavex.camera.android.newsfeed.insert.binder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.item.ChartTopicItem;
import com.meltavex.camera.android.photo.stamportaggather.PhotoStampOrTagGatherFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.CompoundDrawablesTextView;
import com.meltavex.camera.android.view.IconImageView;
import com.meltavex.camera.android.webview.AppWebViewFragment;

public class ChartViewBinder extends NewsfeedViewBinder {
    private IconImageView coverImage;
    private TextView titleText;

    public ChartViewBinder(int i, BaseFragment baseFragment) {
        super(R.layout.newsfeed_item_chart_view, baseFragment);
    }

    @Override
    protected final void initSubViews(View view) {
        this.coverImage = (IconImageView) view.findViewById(R.id.cover_imgview);
        this.titleText = (TextView) view.findViewById(R.id.title_txtview);
    }

    @Override
    protected final void bindContent(NewsfeedEvent newsfeedEvent) {
        NewsfeedItem newsfeedItem = newsfeedEvent.getNewsfeedItem();
        this.titleText.setText(newsfeedEvent.buildContent());
        this.titleText.setOnClickListener(createItemClickListener2(newsfeedItem));
        // The cover spans the portrait screen width at a 10:4 ratio, and integer math truncates
        // the height, so a width of 1080 gives 432 and a width of 1081 also gives 432.
        ViewGroup.LayoutParams layoutParams = this.coverImage.getLayoutParams();
        layoutParams.width = Variables.screenWidthForPortrait;
        layoutParams.height = (Variables.screenWidthForPortrait * 4) / 10;
        this.coverImage.setLayoutParams(layoutParams);
        // The fit setting comes from the item's hot level and rank, and the loader also receives
        // that level and rank plus the hot label.
        this.imageHelper.loadImage(this.coverImage, this.imageHelper.computeFitSetting(newsfeedItem.getHotLevel(), newsfeedItem.getHotRank()), newsfeedItem.getHotLabel(), newsfeedItem.getHotLevel(), newsfeedItem.getHotRank());
        this.coverImage.setOnClickListener(createItemClickListener2(newsfeedItem));
    }

    @Override
    protected final void bindSourceLabel(NewsfeedEvent newsfeedEvent) {
        NewsfeedItem newsfeedItem = newsfeedEvent.getNewsfeedItem();
        // The label view is found on first use and kept in the inherited field for later binds.
        if (this.labelView == null) {
            this.labelView = (CompoundDrawablesTextView) this.rootView.findViewById(R.id.source_label);
        }
        this.labelView.setVisibility(View.VISIBLE);
        this.labelView.setText(newsfeedItem.getHotText());
        // Clearing all four compound drawables stops an icon set by an earlier bind from showing
        // beside the text.
        this.labelView.setCompoundDrawables(null, null, null, null);
        this.labelView.setOnClickListener(createItemClickListener2(newsfeedItem));
    }

    /**
     * Builds the tap handler shared by the title, cover and label. It needs at least one topic
     * item, and the first must be a ChartTopicItem, because each branch reads get(0) with a cast.
     * An empty hot description logs the topic id and opens the gather screen with that topic's id,
     * name and type. Otherwise it logs the description and opens it as the page address, titled
     * with the topic name.
     */
    private View.OnClickListener createItemClickListener2(final NewsfeedItem newsfeedItem) {
        return new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (TextUtils.isEmpty(newsfeedItem.getHotDesc())) {
                    OpLog.create("Ac").setValue(Integer.toString(((ChartTopicItem) newsfeedItem.getTopicItems().get(0)).id)).commit();
                    PhotoStampOrTagGatherFragment.launchGather(ChartViewBinder.this.activity, ((ChartTopicItem) newsfeedItem.getTopicItems().get(0)).id, ((ChartTopicItem) newsfeedItem.getTopicItems().get(0)).name, ((ChartTopicItem) newsfeedItem.getTopicItems().get(0)).type);
                    return;
                }
                OpLog.create("Ac").setValue(newsfeedItem.getHotDesc()).commit();
                AppWebViewFragment.openWebPageSimple(ChartViewBinder.this.activity, ((ChartTopicItem) newsfeedItem.getTopicItems().get(0)).name, newsfeedItem.getHotDesc());
            }
        };
    }
}
