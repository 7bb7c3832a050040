/*
 * Handler that refreshes the photo viewer's overlay for the page in message.arg1. For what 1 it
 * moves currentIndex and rewrites the "index / loadedCount" label, timeView from flags and the
 * caption from urls, then marks info visible or hidden. For any what, a page other than voiceIndex
 * stops sound and refreshes the like count and audio. It then sets both bars and the mini
 * publisher mode.
 */
package com.meltavex.camera.android.photo;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;

class RenrenPhotoActivity$3 extends Handler {
    private RenrenPhotoActivity act;

    RenrenPhotoActivity$3(RenrenPhotoActivity renrenPhotoActivity) {
        this.act = renrenPhotoActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        String caption;
        int position = message.arg1;
        if (message.what == 1) {
            // currentIndex moves by the change since the last page. For example, with currentIndex
            // 5 and pageOffset 2, moving to page 3 gives 5 + 3 - 2 = 6, and pageOffset becomes 3.
            this.act.currentIndex = (this.act.currentIndex + position) - this.act.pageOffset;
            this.act.pageOffset = position;
            new StringBuilder("mDataHolder.mAlbumCount=").append(this.act.picsData.loadedCount);
            this.act.nameView.setText(new StringBuilder(String.valueOf(this.act.currentIndex)).append(" / ").append(this.act.picsData.loadedCount).toString());
            // A flag of 0 or less hides timeView; a positive value is shown formatted by
            // Methods.formatCountKw.
            if (this.act.picsData.flags.get(position).intValue() <= 0) {
                this.act.timeView.setVisibility(8);
            } else {
                this.act.timeView.setVisibility(0);
                this.act.timeView.setText(Methods.formatCountKw(this.act.picsData.flags.get(position).intValue()));
            }
            caption = this.act.picsData.urls.get(position);
            // A null or empty caption hides both captionView and actionButton. Otherwise the
            // caption is parsed into rich text with link clicks enabled, and actionButton is
            // passed to setCollapsibleText.
            if (caption == null || caption.equals("")) {
                this.act.captionView.setText("");
                this.act.captionView.setVisibility(8);
                this.act.actionButton.setVisibility(8);
            } else {
                this.act.captionView.setVisibility(0);
                SpannableStringBuilder richText = RichTextParser.getInstance().parseText(this.act, caption);
                this.act.captionView.setMovementMethod(LinkMovementMethod.getInstance());
                this.act.captionView.setCollapsibleText(richText, this.act.actionButton);
            }
            new StringBuilder().append(this.act.picsData.currentIndex).append(",").append(this.act.picsData.curruntIndex).append(",").append(this.act.scrollState).append(",").append(this.act.currentIndex);
            if (RenrenPhotoActivity.infoVisible) {
                this.act.markInfoVisible();
            } else {
                this.act.markInfoHidden();
            }
        }
        // Comparing with voiceIndex limits the sound and like/audio refresh to real page changes;
        // the same page again skips it.
        if (this.act.voiceIndex != position) {
        	RenrenPhotoActivity.stopSoundPlayback();
            // A page that PhotosNew.isPhotoValid rejects has its likes and audio hidden. A valid
            // page also has its number sent to photoHandler as an empty message.
            if (PhotosNew.isPhotoValid(this.act.picsData.mViewTimes, this.act.picsData.locations, position)) {
                if (this.act.picsData.mLikeDatas.get(position).getCount() > 0) {
                    this.act.likeCountView.setText(new StringBuilder().append(this.act.picsData.mLikeDatas.get(position).getCount()).toString());
                    this.act.likeCountView.setVisibility(0);
                } else {
                    this.act.likeCountView.setVisibility(8);
                }
                if (this.act.audioModel != null) {
                    this.act.audioView.setAudioData(this.act.audioModel);
                }
                this.act.photoHandler.sendEmptyMessage(position);
            } else {
                this.act.likeCountView.setVisibility(8);
                this.act.audioView.setVisibility(8);
            }
        }
        // the bottom bar is only shown when one of its views has content
        if (this.act.captionView.getVisibility() == 8 && this.act.timeView.getVisibility() == 8 && this.act.likeCountView.getVisibility() == 8) {
            this.act.bottomBarLayout.setVisibility(8);
            this.act.topBarLayout.setBackgroundResource(R.drawable.photo_top_bottom_bar_all);
        } else {
            this.act.bottomBarLayout.setVisibility(0);
            this.act.topBarLayout.setBackgroundResource(R.drawable.photo_top_layout_bkg);
        }
        // voiceIndex is set last, so the check above always compares against the page shown before
        // this message.
        MiniPublisherMode mode = this.act.createPublisherMode(position);
        this.act.miniPublisher.setMiniPublisherMode(mode);
        this.act.voiceIndex = position;
    }
}
