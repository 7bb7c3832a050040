/*
 * Rebuilds the hot-label strip in the list header from labelList on the UI thread, after
 * DiscoverContentFragment$7 has filled the list. The container and its header and footer views are
 * hidden first and shown only when labels exist. Each non-null label gets an inflated item with
 * its image, title and click handler. Finally a measurement of the category bar's position is
 * scheduled 300 ms later.
 */
package com.meltavex.camera.android.discover;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class DiscoverContentFragment$4 implements Runnable {
    final DiscoverContentFragment fragment;

    DiscoverContentFragment$4(DiscoverContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.labelContainer.setVisibility(View.GONE);
        fragment.labelHeaderView.setVisibility(View.GONE);
        fragment.labelHeaderContainer.setVisibility(View.GONE);
        fragment.labelFooterView.setVisibility(View.GONE);
        if (fragment.labelList != null && fragment.labelList.size() > 0) {
            fragment.labelContainer.setVisibility(View.VISIBLE);
            fragment.labelHeaderView.setVisibility(View.VISIBLE);
            fragment.labelHeaderContainer.setVisibility(View.VISIBLE);
            fragment.labelFooterView.setVisibility(View.VISIBLE);

            // Clearing first keeps a second label response from appending a duplicate row.
            fragment.labelContainer.removeAllViews();
            for (int i = 0; i < fragment.labelList.size(); i++) {
                final DiscoverLabelDataModel model = fragment.labelList.get(i);
                if (model == null) {
                    continue;
                }
                // Each item layout must be a LinearLayout holding the image and text views under
                // these ids, or the casts fail.
                LinearLayout labelItemview = (LinearLayout) fragment.layoutInflater.inflate(
                        2130968702, null);
                AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) labelItemview
                        .findViewById(2131624668);
                TextView textView = (TextView) labelItemview.findViewById(2131624669);
                imageView.loadImage(model.bannerUrl);
                textView.setText(model.title);

                labelItemview.setOnClickListener(new DiscoverContentFragment$4$1(this, model));

                fragment.labelContainer.addView(labelItemview);
            }
        }

        // The measurement runs 300 ms later, after the label items added above, so the position it
        // records includes them.
        if (fragment.categoryScrollTop != null) {

            fragment.categoryScrollTop.postDelayed(new DiscoverContentFragment$4$2(this), 300);
        }
    }
}
