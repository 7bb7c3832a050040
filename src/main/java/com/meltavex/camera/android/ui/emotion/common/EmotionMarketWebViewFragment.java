/*
 * Chooses the URL the web view fragment loads for the emotion market and supplies the screen
 * title. loadArguments uses the current ad emotion's URL when an ad emotion is selected, otherwise
 * a one-time jump URL from AdBarManager, and otherwise the market URL from ServiceProvider with
 * version=2 added. Each URL gets the access token added as sid.
 */
package com.meltavex.camera.android.ui.emotion.common;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.data.EmotionAdData;
import com.meltavex.camera.android.newsfeed.AdBarManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.BaseWebViewFragment;

public class EmotionMarketWebViewFragment extends BaseWebViewFragment {

    private static final String TAG = "ThemeMarkerWebViewFragmnet";

    @Override
    protected final void loadArguments() {
        if (EmotionComponent.adEmotionSelected) {
            final EmotionAdData currentAdEmotion = EmotionAdvManager.getCurrentAdEmotion();
            // When an ad is selected but there is no current ad emotion, url is left as it was.
            if (currentAdEmotion != null) {
                url = currentAdEmotion.emoticon_url;
                // sid is joined with & when the URL already has a query and with ? otherwise; e.g.
                // a URL ending in "/m" gets "?sid=" followed by the token.
                if (currentAdEmotion.emoticon_url.contains("?")) {
                    url = currentAdEmotion.emoticon_url + "&sid=" + Variables.accessToken;
                } else {
                    url = currentAdEmotion.emoticon_url + "?sid=" + Variables.accessToken;
                }
            }
        } else {

            if (AdBarManager.sJumpType == AdBarManager.JUMP_ONE_EMOTION) {
                // Resetting the jump type means this jump URL is used for only one load.
                AdBarManager.sJumpType = 0;
                
                String staticurl = AdBarManager.sJumpUrl;
                if (staticurl.contains("?")) {
                    url = staticurl + "&sid=" + Variables.accessToken;
                } else {
                    url = staticurl + "?sid=" + Variables.accessToken;
                }
            } else {
                final String staticurl = ServiceProvider.getEmotionMarketUrl();
                if (staticurl.contains("?")) {
                    url = staticurl + "&sid=" + Variables.accessToken + "&version=2";
                } else {
                    url = staticurl + "?sid=" + Variables.accessToken + "&version=2";
                }
            }
        }
        new StringBuilder("getData ").append(url);

    }

    @Override
    public final String getTitleText() {
        return getHostActivity().getString(R.string.emotion_market_title);
    }

}
