package com.meltavex.camera.android.newsfeed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.newsfeed.model.NewsfeedMerchantData;
import com.meltavex.camera.android.webview.BaseWebViewFragment;

/**
 * Check-in feed rows (types 8024 to 8026): shows the merchant of the row with its check-in code
 * and opens its pages through the row's click-tracking url.
 */
public class NewsfeedCheckinService {

    /**
     * The click-tracking url with the click's type, source and target url added. Without a
     * tracking url the target url is opened as it is.
     */
    public static String buildUrl(String clickUrl, int type, int source, String targetUrl) {
        if (TextUtils.isEmpty(clickUrl)) {
            return targetUrl;
        }
        return clickUrl + (clickUrl.contains("?") ? "&" : "?") + "type=" + type + "&source=" + source
                + "&url=" + Uri.encode(targetUrl == null ? "" : targetUrl);
    }

    /**
     * The holder's views may be null (see NewsfeedHolderCheckinSpread), each is bound only when
     * present.
     */
    public static void bindHolder(NewsfeedHolderCheckinSpread holder, final NewsfeedItem item,
            final Activity activity, int checkinCode) {
        NewsfeedMerchantData merchant = item.getMerchantData();
        if (merchant != null) {
            if (holder.photoImage != null) {
                holder.photoImage.loadImage(TextUtils.isEmpty(merchant.logoUrl) ? merchant.logo : merchant.logoUrl);
            }
            if (holder.titleText != null) {
                holder.titleText.setText(merchant.name);
            }
            if (holder.summaryText != null) {
                holder.summaryText.setText(merchant.description);
            }
        }
        if (holder.contentText != null) {
            holder.contentText.setText("签到码 " + checkinCode);
        }
        if (holder.actionButton != null) {
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseWebViewFragment.openWebPageSimple(activity, "", buildUrl(item.getExtraInfo2(), 2, 11, item.getMerchantUrl()));
                }
            });
        }
    }
}
