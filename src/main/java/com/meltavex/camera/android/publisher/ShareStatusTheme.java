/*
 * Sets up the input publisher screen for sharing a status. applyTo stores the fragment and its
 * views, always shows the @ button and share options, and prepares the sync check box when the
 * fragment supplies a reason. It also fills a preview panel from the arguments, showing at most
 * one picture. Topic markup in the reason is cut down by stripTopicMarkers before the box's
 * listener, ShareStatusTheme$1, can append it. The views, fragment and shareTail fields are
 * package-visible so both listeners can use them after applyTo has set them.
 */
package com.meltavex.camera.android.publisher;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.RichTextParser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class ShareStatusTheme extends PublisherTheme {
    InputPublisherViews views;
    InputPublisherFragment fragment;
    /**
     * The tail text toggled by the sync box. It starts as the fragment's reason, possibly with
     * topic markup stripped, and later becomes the text cut from the "转自" marker.
     */
    CharSequence shareTail;
    private List<String> imageUrls;
    private String sourceDesc;
    private boolean hasMedia = false;

    @Override
    public final void applyTo(InputPublisherFragment fragment) {
        views = fragment.views;
        this.fragment = fragment;
        views.syncDivider.setVisibility(View.INVISIBLE);
        shareTail = fragment.reason;

        views.atButton.setVisibility(View.VISIBLE);
        views.shareOptionsLayout.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(shareTail)) {
            views.syncWeiboBox.setVisibility(View.VISIBLE);
            // Stripping happens before initSyncCheckBox, because a saved default of true can
            // append the tail during that call.
            if (RichTextParser.getInstance().containsTopicLink(shareTail.toString())) {
                shareTail = stripTopicMarkers(shareTail.toString());
            }
            initSyncCheckBox();
        }

        Bundle bundle = fragment.arguments;
        // Missing keys fall back to false or null; a null description keeps the preview panel
        // hidden.
        if (bundle != null) {
            hasMedia = bundle.getBoolean("share_source_has_media", false);
            sourceDesc = bundle.getString("share_source_desc");
            imageUrls = bundle.getStringArrayList("share_source_image_urls");
        }

        if (!TextUtils.isEmpty(sourceDesc)) {
            views.sharePanel.setVisibility(View.VISIBLE);
            SpannableStringBuilder charSequence = RichTextParser.getInstance().buildPlainText
                    (this.fragment.getHostActivity(), sourceDesc + " ", true);
            views.shareLabel.setText(charSequence);

            // Only the first URL is shown, even when several are given, loaded at 200 by 200 with
            // stub and failure drawables.
            if (imageUrls != null && imageUrls.size() > 0) {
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
            } else {
                // With no URLs the picture is hidden; the media icon is left as it was.
                views.sharePicture.setVisibility(View.GONE);
            }
        }


    }

    /**
     * For each match of RichTextParser.TOPIC_PATTERN whose text contains "#(", this drops
     * everything from just after that "#" to the match end, and keeps the text before and between
     * matches. If the pattern matches "#(xy)" in "ab#(xy)cd", the result is "ab#cd". Null, empty
     * or unmatched input comes back unchanged.
     */
    private static String stripTopicMarkers(String shareTail) {
        if (!TextUtils.isEmpty(shareTail)) {
            String srcText = shareTail;
            int i = 0;
            Matcher topicMatcher = RichTextParser.TOPIC_PATTERN.matcher(srcText);
            List<Pair<Integer, Integer>> positions =
                    new ArrayList<Pair<Integer, Integer>>();
            StringBuilder builder;

            // Each exception is caught and printed inside the loop, so a failing match only loses
            // its own cut while the loop goes on to the next find.
            while (topicMatcher.find()) {
                try {
                    String matched = topicMatcher.group();
                    if (!TextUtils.isEmpty(matched)) {
                        int leftIndex = matched.indexOf("#(");
                        if (leftIndex >= 0) {
                            int start = topicMatcher.start();
                            int end = topicMatcher.end();
                            // For a match spanning [2, 7) with "#(" at offset 0, the pair is (3,
                            // 7). Characters 3 through 6 are dropped, up to the match end.
                            positions.add(new Pair<Integer, Integer>(start + leftIndex + 1, end));
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // find() yields matches in increasing, non-overlapping order, so one pass works: i is
            // the copy cursor, text from i up to each cut's left end is kept, and then i jumps to
            // the cut's end.
            if (positions.size() > 0) {//匹配到了限定格式的话题
                builder = new StringBuilder();
                for (Pair<Integer, Integer> p : positions) {
                    int left = p.first;
                    int right = p.second;
                    if (left > i) {
                        builder.append(srcText.substring(i, left));
                    }
                    i = right;
                }
                // Text after the last cut is kept whenever any characters remain.
                if (i < srcText.length()) {
                    builder.append(srcText.substring(i, srcText.length()));
                }
                srcText = builder.toString();
            }
            return srcText;
        }
        return shareTail;
    }

    /**
     * The listener reads views.editText, so this must run after applyTo has set views; a default
     * of true fires the listener once and appends the tail.
     */
    private void initSyncCheckBox() {
        views.syncWeiboBox.setOnCheckedChangeListener(new ShareStatusTheme$1(this));
        if (SettingManager.getInstance().isShowShareChainsDefault()) {
            views.syncWeiboBox.setChecked(true);
        }
    }

    @Override
    public final View.OnClickListener createClickListener() {
        return new ShareStatusTheme$2(this);
    }
}
