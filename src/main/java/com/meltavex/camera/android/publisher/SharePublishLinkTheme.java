/*
 * Publisher theme for sharing a link or media item. applyTo reads the share fields from the
 * fragment's argument Bundle, removes the location and photo views, hides the sync views and
 * builds a preview. With content text the preview is a share panel with an optional remote
 * picture. For third-party shares it is a media card with thumbnail, icon, title, description and
 * source app name. The click listener from createClickListener reads these fields, so applyTo must
 * run first. thirdAppName and shareAppUrl are static and keep the values from the latest applyTo
 * that had arguments.
 */
package com.meltavex.camera.android.publisher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.thirdapp.share.ThirdAppShare;
import com.meltavex.camera.android.utils.DisplayUtil;

public class SharePublishLinkTheme extends PublisherTheme {

    /**
     * Third app name
     */
    public static String thirdAppName;
    /** 分享APP URL */
    public static String shareAppUrl;
    // 分享类型：未知、网页链接、图片、音乐、视频、音频
    /** 分享类型：未知 */
    private static int typeUnknown = 0;
    /** 分享类型：网页链接 */
    private static int typeWebLink = 1;
    /** 分享类型：图片 */
    private static int typePhoto = 2;
    /** 分享类型：音乐 */
    private static int typeMusic = 3;
    /** 分享类型：视频 */
    private static int typeVideo = 7;
    /** 分享类型：音频 */
    private static int typeAudio = 8;
    /** 是否来自第三方APP */
    boolean isFromThirdApp = false;
    /** 是否显示“相” */
    boolean showXiang = false;
    /** URL */
    String shareUrl;
    /** Title */
    String title;
    /**
     * description
     */
    String description;
    /**
     * Holds the type codes listed above, which the click listener branches on; 0 is the default
     * when the argument is missing.
     */
    int shareType = 0;
    /**
     * thumbData
     */
    byte[] thumbData;
    /** 缩略图LocalPath */
    String thumbLocalPath;
    /**
     * thumbUrl
     */
    String thumbUrl;
    /**
     * from
     */
    int from;
    /**
     * App Id
     */
    int appId;
    /** Share Flag */
    int shareFlag;
    /** 消息Key */
    String messageKey;
    /** Content */
    private String content;
    /** 资源文本 */
    private String sourceText;
    /** Share Comment */
    private String shareComment;
    /** Input Publisher Views */
    private InputPublisherViews inputViews;
    /** 缩略图Path */
    private String thumbPath = "";
    /** Input Publisher Fragment */
    InputPublisherFragment inputFragment;
    /** 不需要标签内容 */
    private String unusedText;
    /** 不需要的标签 */
    private String unusedLabel;

    /**
     * 是否有缩略图且分享类型已知
     */
    private boolean canPublish() {
        // True when any thumbnail source exists and the type is not 0; for example, only thumbUrl
        // set with type 7 gives true.
        return (thumbData != null || !TextUtils.isEmpty(thumbLocalPath) || !TextUtils.isEmpty(thumbUrl)) && this.shareType != 0;
    }

    /**
     * 解码缩略图
     */
    private static Bitmap decodeThumb(byte[] data) {
        Bitmap thumb = null;
        // Null or empty data gives null without calling the decoder, and decodeByteArray itself
        // returns null for bytes it cannot decode.
        if (data != null && data.length != 0) {
            thumb = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return thumb;
    }

    @Override
    public final void applyTo(InputPublisherFragment fragment) {
        inputViews = fragment.views;
        inputFragment = fragment;
        // Made visible first; when arguments exist, syncBox is set to GONE again further down.
        inputViews.atButton.setVisibility(View.VISIBLE);
        inputViews.syncBox.setVisibility(View.VISIBLE);
        Bundle arguments = inputFragment.arguments;

        // Without arguments nothing is read, so isFromThirdApp stays false and a click sends a
        // plain link with null title, URL and description.
        if (arguments != null) {
            isFromThirdApp = arguments.getBoolean("share_is_form_third_app", false);
            showXiang = arguments.getBoolean("share_is_show_xiang", false);
            shareUrl = arguments.getString("share_url");
            title = arguments.getString("share_title");
            content = arguments.getString("share_content");
            thumbLocalPath = arguments.getString("share_thumb_local_path");
            thumbUrl = arguments.getString("share_thumb_image_url");
            from = arguments.getInt("share_from", 0);
            shareFlag = arguments.getInt("share_flag", 0);
            appId = arguments.getInt("share_app_id", 0);
            shareType = arguments.getInt("share_type", 0);
            shareComment = arguments.getString("share_comment");
            arguments.getString("share_sdk_version");
            description = arguments.getString("share_description");
            arguments.getString("share_ext_info");
            shareAppUrl = arguments.getString("share_app_url");
            thumbData = arguments.getByteArray("share_thumb_data");
            messageKey = arguments.getString("share_messageKey");
            // 第三方分享
            inputFragment.isThirdShare = isFromThirdApp;
            // 分享名称
            thirdAppName = ThirdAppShare.appName;
            // When ThirdAppShare.appName is empty, this fallback name appears in the source label
            // built below.
            if (TextUtils.isEmpty(thirdAppName)) {
                thirdAppName = "UnKnown";
            }
            if (!TextUtils.isEmpty(shareComment)) {
                inputFragment.views.editText.setText(shareComment);
            }

            // Prefers the remote URL over the local path: with both set it takes the URL, and with
            // neither it stays empty.
            if (!TextUtils.isEmpty(thumbUrl)) {
                thumbPath = thumbUrl;
            } else if (!TextUtils.isEmpty(thumbLocalPath)) {
                thumbPath = thumbLocalPath;
            }
            // Location and photo views are removed from editorLayout rather than hidden.
            inputViews.editorLayout.removeView(inputViews.locationLayout);
            inputViews.syncDivider.setVisibility(View.INVISIBLE);
            inputViews.editorLayout.removeView(inputViews.photoLayout);
            inputViews.syncBox.setVisibility(View.GONE);
            // 分享内容
            if (!TextUtils.isEmpty(content)) {
                inputViews.sharePanel.setVisibility(View.VISIBLE);
                inputViews.shareLabel.setText(content);
                // The share picture loads only from thumbUrl, at 200×200; a local path or
                // thumbnail bytes are not used here.
                if (!TextUtils.isEmpty(thumbUrl)) {
                    inputViews.sharePicture.setVisibility(View.VISIBLE);
                    LoadOptions options = LoadOptions.defaultOption();
                    options.stubImage = 2130839040;
                    options.imageOnFail = 2130839041;
                    options.setSize(200, 200);
                    inputViews.sharePicture.loadImage(thumbUrl, options, null);
                } else {
                    inputViews.sharePicture.setVisibility(View.GONE);
                }
            }
            if (isFromThirdApp) {
                // Third-party shares always send flag 1, which overrides any share_flag argument.
                shareFlag = 1;
                inputViews.videoLayout.setVisibility(View.VISIBLE);
                // && binds tighter than ||, so the frame hides when no thumbnail source exists or
                // the type is 0, which is the negation of canPublish.
                if (TextUtils.isEmpty(thumbLocalPath) && TextUtils.isEmpty(thumbUrl) && thumbData == null || this.shareType == 0) {
                    inputViews.videoFrame.setVisibility(View.GONE);
                } else {
                    // Raw bytes take priority over any path; a path is loaded at 260×260 with the
                    // same image as placeholder and failure image.
                    if (thumbData != null) {
                        inputViews.videoThumb.setImageBitmap(decodeThumb(thumbData));
                    } else if (!TextUtils.isEmpty(thumbPath)) {
                        LoadOptions thumbOptions = new LoadOptions();
                        thumbOptions.imageOnFail = 2130838282;
                        thumbOptions.stubImage = 2130838282;
                        thumbOptions.setSize(260, 260);
                        inputViews.videoThumb.loadImage(thumbPath, thumbOptions, null);
                    } else {
                        inputViews.videoFrame.setVisibility(View.GONE);
                    }

                    // Only types 7 and 8 get an icon drawable; every other type hides
                    // videoPlayIcon.
                    if (shareType == 7) {
                        inputViews.videoPlayIcon.setImageDrawable(inputFragment.getHostActivity().getResources().getDrawable(2130838090));
                    } else if (shareType == 8) {
                        inputViews.videoPlayIcon.setImageDrawable(inputFragment.getHostActivity().getResources().getDrawable(2130838120));
                    } else {
                        inputViews.videoPlayIcon.setVisibility(View.GONE);
                    }
                }
                inputViews.videoTitle.setText(title);
                inputViews.videoDuration.setText(description);
                // With no description the duration line is hidden and the title gets a 30dp top
                // margin instead.
                if (TextUtils.isEmpty(description)) {
                    inputViews.videoDuration.setVisibility(View.GONE);
                    LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) inputViews.videoTitle.getLayoutParams();
                    titleParams.topMargin = DisplayUtil.dipToPx(30.0F);
                    inputViews.videoTitle.setLayoutParams(titleParams);

                }
                sourceText = "来自：" + thirdAppName;
                inputViews.videoSize.setText(sourceText);
            } else {
                // In-app shares reset flag and app id to 0, matching the zeros the click listener
                // sends for this case.
                shareFlag = 0;
                appId = 0;
            }
        }
    }

    @Override
    public final View.OnClickListener createClickListener() {
        // The listener reads this theme's fields at click time, so it sees whatever applyTo
        // stored.
        return new ShareClickListener(this);
    }
}
