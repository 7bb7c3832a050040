/*
 * Holds the views of one trailer slot and sizes its cover frame. bindItemView has to run before
 * the trailer runnable uses any of the public view fields, which stay null until then.
 */
package com.meltavex.camera.android.live;

import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

public class LiveAggregateHotItemAdapter$LiveTrailerItemHolder {
    private LiveAggregateHotItemAdapter owner;
    public View itemLayout;
    private View coverFrame;
    public AutoAttachRecyclingImageView coverImage;
    public TextView dayLabel;
    public TextView timeLabel;
    public TextView titleLabel;

    public LiveAggregateHotItemAdapter$LiveTrailerItemHolder(LiveAggregateHotItemAdapter adapter) {
    }

    public final void bindItemView(View view) {
        this.itemLayout = view;
        this.coverFrame = this.itemLayout.findViewById(2131625415);
        // Four covers share the portrait width minus the side margins.
        this.coverFrame.getLayoutParams().height = (Variables.screenWidthForPortrait - Methods.densityToPx(36)) / 4;
        this.coverImage = (AutoAttachRecyclingImageView) this.itemLayout.findViewById(2131625416);
        this.dayLabel = (TextView) this.itemLayout.findViewById(2131625417);
        this.timeLabel = (TextView) this.itemLayout.findViewById(2131625419);
        this.titleLabel = (TextView) this.itemLayout.findViewById(2131625420);
    }
}
