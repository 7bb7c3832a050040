/*
 * Caches a list row's child views, so GiftAdapter.getView calls findViewById only once per
 * inflated row and later finds the holder through the row's tag. The fields are package-visible
 * because getView, ButtonClick and the posted runnables all change the same views. The ids given
 * to actionButton and copyButton are the ones ButtonClick switches on, so changing either means
 * changing both.
 */
package com.meltavex.camera.android.game.gamecenter.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class GiftAdapter$Holder {
    private RelativeLayout layout;
    TextView titleView;
    Button copyButton;
    Button actionButton;
    AutoAttachRecyclingImageView iconView;
    TextView contentLabel;
    TextView contentView;
    TextView infoLabel;
    TextView infoView;
    TextView codeView;
    TextView codeLabel;
    ProgressBar progressBar;

    /**
     * view must come from the adapter's row layout. findViewById returns null for an id it lacks,
     * and a cast fails if an id belongs to another widget type.
     */
    GiftAdapter$Holder(View view) {
        this.titleView = (TextView) view.findViewById(2131296320);
        this.copyButton = (Button) view.findViewById(2131296324);
        this.actionButton = (Button) view.findViewById(2131296323);
        view.findViewById(2131296319);
        this.iconView = (AutoAttachRecyclingImageView) view.findViewById(2131296325);
        this.contentLabel = (TextView) view.findViewById(2131296326);
        this.contentView = (TextView) view.findViewById(2131296327);
        this.infoLabel = (TextView) view.findViewById(2131296328);
        this.infoView = (TextView) view.findViewById(2131296329);
        this.codeView = (TextView) view.findViewById(2131296321);
        this.codeLabel = (TextView) view.findViewById(2131296318);
        this.progressBar = (ProgressBar) view.findViewById(2131296322);
    }
}
