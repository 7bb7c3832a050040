/*
 * Sets up the input publisher screen for sharing a source item. applyTo stores the fragment and
 * its views, then shows or hides the @ button and the sync check box. It also fills a preview
 * panel with the source description and images taken from the fragment's arguments. The views,
 * fragment and shareTail fields are package-visible so SharePublisherTheme$1 and
 * SharePublisherTheme$2 can read and change them. Those listeners read views, so applyTo must run
 * before either of them fires.
 */
package com.meltavex.camera.android.publisher;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.RichTextParser;

import java.util.List;

public class SharePublisherTheme extends PublisherTheme {
    InputPublisherViews views;
    InputPublisherFragment fragment;
    /**
     * The tail that the sync box adds to or removes from the input. It starts as the fragment's
     * reason and is later replaced by the text cut from the first "//".
     */
    CharSequence shareTail;
    private List<String> imageUrls;
    private int imageCount;
    private String sourceDesc;
    private boolean hasMedia = false;

    @Override
    public final void applyTo(InputPublisherFragment fragment) {
        views = fragment.views;
        this.fragment = fragment;

        if (fragment.isStatusPending()) {
            fragment.onLocationEnabled();
        }

        //投票来源隐藏@
        if(this.fragment.mType == 4) {
            views.atButton.setVisibility(View.GONE);
        } else {
            views.atButton.setVisibility(View.VISIBLE);
        }

        shareTail = fragment.reason;

        views.syncDivider.setVisibility(View.INVISIBLE);

        // The sync box and its listener are set up only when there is a tail to toggle; otherwise
        // this code leaves the box's visibility untouched.
        if (!TextUtils.isEmpty(shareTail)) {
            views.syncWeiboBox.setVisibility(View.VISIBLE);
            initSyncCheckBox();
        }

        Bundle bundle = fragment.arguments;
        // Missing keys fall back to false, null or 0, so a bundle without "share_source_desc"
        // leaves the preview panel hidden.
        if (bundle != null) {
            hasMedia = bundle.getBoolean("share_source_has_media", false);
            sourceDesc = bundle.getString("share_source_desc");
            imageUrls = bundle.getStringArrayList("share_source_image_urls");
            imageCount = bundle.getInt("share_source_image_count");
            if(bundle.getBoolean("is_show_share_to_third",false)) {
                views.themeLayout.setVisibility(View.VISIBLE);
            }
        }

        // The preview panel appears only when the source description is non-empty; a trailing
        // space is added before the rich text is built.
        if (!TextUtils.isEmpty(sourceDesc)) {
            views.sharePanel.setVisibility(View.VISIBLE);
            SpannableStringBuilder charSequence = RichTextParser.getInstance().buildPlainText
                    (this.fragment.getHostActivity(), sourceDesc + " ", true);
            views.shareLabel.setText(charSequence);

            if (imageUrls != null && imageUrls.size() > 0) {
                // Two or more URLs go to the multi-image view along with imageCount. Exactly one
                // URL is loaded into the single picture at 200 by 200, with stub and failure
                // drawables, and the media icon follows hasMedia.
                if (imageUrls.size() > 1) {
                    views.shareMultiImageView.setImages(imageUrls, null, imageCount);
                    views.shareMultiImageView.setVisibility(View.VISIBLE);
                    views.sharePicture.setVisibility(View.GONE);
                } else {
                    String url = imageUrls.get(0);
                    views.sharePicture.setVisibility(View.VISIBLE);
                    final LoadOptions option = LoadOptions.defaultOption();
                    option.stubImage = R.drawable.common_default_photo;
                    option.imageOnFail = R.drawable.common_head_loaded_fail;
                    option.setSize(200, 200);
                    views.sharePicture.loadImage(url, option, null);
                    if(hasMedia) {
                        views.shareIcon.setVisibility(View.VISIBLE);
                    } else{
                        views.shareIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                // With a null or empty URL list, both image views are hidden and only the label
                // shows.
                views.sharePicture.setVisibility(View.GONE);
                views.shareMultiImageView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The listener is attached before setChecked(true), so if the saved default is true and the
     * box was unchecked, the listener fires once and appends the tail right away.
     */
    private void initSyncCheckBox() {
        views.syncWeiboBox.setOnCheckedChangeListener(new SharePublisherTheme$1(this));
        if (SettingManager.getInstance().isShowShareChainsDefault()) {
            views.syncWeiboBox.setChecked(true);
        }
    }

    @Override
    public final View.OnClickListener createClickListener() {
        return new SharePublisherTheme$2(this);
    }
}
