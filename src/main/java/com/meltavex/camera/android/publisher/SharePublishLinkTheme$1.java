/*
 * Click handler for the share publisher's send action. It calls openAtFriends first, then picks
 * how to send from the theme's fields. In-app shares always send a plain link. Third-party shares
 * send either a link or a file upload, chosen by shareType and by which thumbnail sources are
 * present. The fragment's isThirdShare flag is cleared afterwards.
 */
package com.meltavex.camera.android.publisher;

import android.text.TextUtils;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    private SharePublishLinkTheme theme;

    ShareClickListener(SharePublishLinkTheme theme) {
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        theme.inputFragment.openAtFriends();
        // In-app shares send only the basic link fields; flag, app id, message key and the app
        // fields go as 0, 0 and nulls.
        if (!theme.isFromThirdApp) {
            theme.inputFragment.sendShareLink(theme.showXiang, theme.title, theme.description, theme.shareUrl, theme
                    .thumbUrl, 0, 0, null, null, null);
        } else if (theme.shareType == 1) {
            // 网页链接(WebLink)
            theme.inputFragment.sendShareLink(theme.showXiang, theme.title, theme.description, theme.shareUrl, theme
                    .thumbUrl, theme.shareFlag, theme.appId, theme.messageKey, SharePublishLinkTheme.thirdAppName,
                    SharePublishLinkTheme.shareAppUrl);
        } else if (theme.shareType == 2) {
            // 图片
            if (!TextUtils.isEmpty(theme.shareUrl)) {
                // For type 2, a non-empty shareUrl is sent as the link itself.
                theme.inputFragment.sendShareLink(theme.showXiang, theme.title, theme.description, theme.shareUrl,
                        theme.thumbUrl, theme.shareFlag, theme.appId, theme.messageKey, SharePublishLinkTheme
                                .thirdAppName, SharePublishLinkTheme.shareAppUrl);
            } else if (!TextUtils.isEmpty(theme.thumbUrl)) {
                // With no shareUrl, the thumbnail URL is passed as both the link and the
                // thumbnail.
                theme.inputFragment.sendShareLink(theme.showXiang, theme.title, theme.description, theme.thumbUrl,
                        theme.thumbUrl, theme.shareFlag, theme.appId, theme.messageKey, SharePublishLinkTheme
                                .thirdAppName, SharePublishLinkTheme.shareAppUrl);
            } else {
                // With neither URL set, the local thumbnail path or bytes go through
                // uploadThirdShareFile instead.
                theme.inputFragment.uploadThirdShareFile(theme.showXiang, theme.title, theme.description, theme
                                .shareUrl, theme.from, theme.thumbLocalPath, theme.shareFlag, theme.appId, theme
                                .thumbData, theme.shareType, theme.messageKey, SharePublishLinkTheme.thirdAppName,
                        SharePublishLinkTheme.shareAppUrl);
            }
        } else if (theme.shareType == 3 || theme.shareType == 7 || theme.shareType == 8) {
            // 音乐、视频、音频
            if (!TextUtils.isEmpty(theme.thumbUrl)) {
                // Types 3, 7 and 8 send a link only when a thumbnail URL exists; otherwise the
                // thumbnail is uploaded from the local path or bytes.
                theme.inputFragment.sendShareLink(theme.showXiang, theme.title, theme.description, theme.shareUrl,
                        theme.thumbUrl, theme.shareFlag, theme.appId, theme.messageKey, SharePublishLinkTheme
                                .thirdAppName, SharePublishLinkTheme.shareAppUrl);
            } else {
                theme.inputFragment.uploadThirdShareFile(theme.showXiang, theme.title, theme.description, theme
                                .shareUrl, theme.from, theme.thumbLocalPath, theme.shareFlag, theme.appId, theme
                                .thumbData,
                        theme.shareType, theme.messageKey, SharePublishLinkTheme.thirdAppName, SharePublishLinkTheme
                                .shareAppUrl);
            }
        }
        // Runs after whichever branch was taken; a third-party shareType not handled above, such
        // as 0, sends nothing but still clears the flag.
        theme.inputFragment.isThirdShare = false;
    }
}
