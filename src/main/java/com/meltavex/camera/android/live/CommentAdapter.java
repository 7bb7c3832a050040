/*
 * Turns each live-stream comment record into one styled list row: a line of text, a badge and a
 * status icon. getView inflates or reuses a row, and bindViewHolder picks a text layout from the
 * record's type. It builds a SpannableString with highlighted name ranges, a VIP icon drawn over a
 * '*' placeholder, and sometimes an avatar or helmet image at the end. Text that may hold markup
 * goes through buildHtmlText, which needs the thread pool of the hosting live activity, so the
 * Context type matters. The comment list is held by reference and must be supplied through
 * setComments before the list view asks for a count.
 */
package com.meltavex.camera.android.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.ImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.live.downLoad.RenrenImageGetter;
import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;
import com.meltavex.camera.android.live.util.DoubleEndedArrayList;
import com.meltavex.camera.android.profile.ProfileIconUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.VerticalImageSpan;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the list given to setComments on every call and keeps no copy of its own, so changes to
 * that list appear when rows are bound again.
 */
public class CommentAdapter extends BaseAdapter{
    private static final String TAG = CommentAdapter.class.getSimpleName();
	/**
	 * List behind the rows; null until setComments runs, and getCount, getItem and bindViewHolder
	 * all dereference it.
	 */
	private DoubleEndedArrayList<LiveCommentData> comments;
	private Context mContext;
	private Activity mActivity;
	/**
	 * Pool used by the HTML image getter. buildHtmlText reloads it from the host activity on each
	 * call, and it stays null when the Context is neither of the two live activities.
	 */
	private ExecutorService executorService = null;
	
	/**
	 * Size passed to setTextSize on every bind, which reads it as sp: 15 normally, 18 in large
	 * mode.
	 */
	private int commentTextSize = 15;
	
	/**
	 * Only the Context is stored. It inflates rows, creates spans and image views, and is
	 * type-checked in buildHtmlText to find a thread pool.
	 */
	public CommentAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * Changes only the stored size; rows already on screen keep their old size until they are
	 * bound again.
	 */
	public final void setLargeFont(boolean large) {
		this.commentTextSize = large ? 18 : 15;
	}

	@Override
	public int getCount() {
		// Throws NullPointerException if setComments has not been called yet.
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the LiveCommentData at position, with the list's own index rules.
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it names a slot rather than a particular comment and
		// shifts when items are placed before it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        CommentAdapter$ViewHolder holder;
        if (convertView == null) {
        	holder = new CommentAdapter$ViewHolder(this);
            // The numeric layout resource is inflated with no parent view.
            convertView = View.inflate(mContext, 2130968911, null);
            holder.name = (TextView) convertView.findViewById(R.id.comment_text);
            holder.badgeView = (TextView) convertView.findViewById(R.id.live_comment_badge);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.live_comment_status_icon);
            bindViewHolder(holder, position);
            convertView.setTag(holder);
        } else {
            // A convertView handed back by the list was created by the branch above, so its tag
            // holds a holder.
            holder = (CommentAdapter$ViewHolder) convertView.getTag();
            bindViewHolder(holder, position);
        }
        return convertView;
	}
    /**
     * Rebuilds the row text for one comment, then sets the badge and the status icon. Each handled
     * type sets text color, text and shadow explicitly because the TextView may still carry
     * another comment's state. Type values outside the cases below leave text, color and shadow as
     * they were on the reused view.
     */
    private void bindViewHolder(CommentAdapter$ViewHolder holder, int position) {
        final TextView name=holder.name;
        final LiveCommentData liveCommentData = comments.get(position);
        // Records which comment this TextView now shows. The avatar callbacks in type 3 compare
        // against this tag and drop results for an earlier comment once the row has been rebound.
        name.setTag(R.id.comment_text, liveCommentData);
        // Helmet image span, created on every bind but attached only for type 6 with count 4.
        ImageSpan helmet_img = new ImageSpan(mContext,
                2130838266, 0);
        int color1 = Color.rgb(255, 255, 255);
        // Shadow color, near-black with alpha 89 of 255 (about 35% opaque); every branch applies
        // it with radius 1 and an offset of 1 pixel right and down.
        int color2 = Color.argb(89, 6, 0, 1);
        holder.name.setTextSize(commentTextSize);
        // The type selects a line format. In most branches the name range gets getDefaultSpanColor
        // while the rest uses the TextView's own color. A VIP user (vipState 1) gets a '*' right
        // after the name, and a VerticalImageSpan then draws over that '*'.
        switch (liveCommentData.type) {
            // Chat message: the name prefix is set first and the body is appended afterwards, so
            // the body's markup is parsed on its own.
            case 1: {
                int defaultColor = getDefaultSpanColor();
                // For VIP users the comment's own color, otherwise white; it becomes the color of
                // all unspanned text, including the appended body.
                int nameColor = getNameColor(liveCommentData);

                String comment = liveCommentData.userName + " : "
                        + liveCommentData.commentText;
                SpannableString spm = null;
                if (liveCommentData.vipState == 1) {
                    // The name is HTML-encoded so characters such as < or & show as text. After
                    // parsing, the name again fills indices 0 to its length, which the span
                    // offsets below rely on.
                    spm = buildHtmlText(TextUtils.htmlEncode(liveCommentData.userName) + "*: ", null);
                    VerticalImageSpan vipIcon = new VerticalImageSpan(mContext,
                            2130838688);
                    // The icon covers the '*' at index length: name 'Ann' gives 'Ann*: ' with the
                    // icon at 3..4.
                    spm.setSpan(vipIcon, liveCommentData.userName.length(),
                            liveCommentData.userName.length() + 1,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // The highlight covers name, icon and colon, 0..length+2, which is 0..5 for
                    // 'Ann'.
                    spm.setSpan(new ForegroundColorSpan(defaultColor), 0,
                            liveCommentData.userName.length() + 2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // With no placeholder the highlight is 0..length+1, the name plus the colon.
                    spm = new SpannableString(liveCommentData.userName + ": ");
                    spm.setSpan(new ForegroundColorSpan(defaultColor), 0,
                            liveCommentData.userName.length() + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                name.setTextColor(nameColor);
                name.setText(spm);
                name.setShadowLayer(1.0f, 1.0f, 1.0f, color2);
                String content = liveCommentData.commentText;
                try {
                    // Turns the string into bytes in the platform default charset and decodes them
                    // as UTF-8. If UTF-8 were unsupported, the exception is only printed and the
                    // original string is kept.
                    content = new String(content.getBytes(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // A body with an alt attribute ending in 'gif' is shown as bracketed alt text
                // instead of parsed HTML. find() searches the whole body, so the match can start
                // anywhere.
                Pattern p = Pattern.compile(".*alt='(.*gif)'");
                Matcher m = p.matcher(content);
                if (m.find()) {
                    // Appends '[alt]' after the name prefix that is already set.
                    appendGifAltText(content, name);
                } else {
                    // Parses the body as HTML and appends it to the TextView; the returned copy is
                    // not needed. Without a usable thread pool nothing is appended, and only the
                    // name prefix shows.
                    buildHtmlText(content, name);
                }
                break;
            }

            // The whole line is one plain string with ': ' between name and message, and there is
            // no HTML parsing. The name and colon (0..length+1) are highlighted over a purple base
            // color.
            case 2: {
                SpannableString spm = new SpannableString(
                        liveCommentData.userName + ": "
                                + liveCommentData.commentText);
                int nameColor = Color.rgb(175, 103, 230);
                name.setTextColor(nameColor);
                int defaultColor = getDefaultSpanColor();
                spm.setSpan(new ForegroundColorSpan(defaultColor), 0,
                        liveCommentData.userName.length() + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                name.setText(spm);
                name.setShadowLayer(1.0f, 1.0f, 1.0f, color2);
                break;
            }
            // Line that ends with the sender's avatar. The text carries a trailing space for the
            // image to cover, and it is shown without the avatar until the load ends.
            case 3: {
                int nameColor = Color.rgb(207, 76, 76);
                name.setTextColor(nameColor);
                SpannableString spm = null;
                int defaultColor = getDefaultSpanColor();
                // The VIP form has no separator between name and message, only the '*'. The
                // message is parsed as HTML together with the encoded name.
                if (liveCommentData.vipState == 1) {
                    spm = buildHtmlText(TextUtils.htmlEncode(liveCommentData.userName) + "*"
                            + liveCommentData.commentText + " ", null);
                    VerticalImageSpan vipIcon = new VerticalImageSpan(mContext,
                            2130838688);
                    spm.setSpan(vipIcon, liveCommentData.userName.length(),
                            liveCommentData.userName.length() + 1,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    spm = new SpannableString(
                            liveCommentData.userName
                                    + liveCommentData.commentText + " ");
                }
                // Highlights 0..length+1, the name plus the next character: the '*' icon for VIP
                // users, otherwise the first character of the message.
                spm.setSpan(new ForegroundColorSpan(defaultColor), 0,
                        liveCommentData.userName.length() + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Asks for the avatar at 20dp square and names a drawable resource to use on
                // failure.
                LoadOptions options = new LoadOptions();
                int size = Methods.dipToPx(20);
                options.setSize(size, size);
                options.imageOnFail = 2130837849;
                // This image view is not added to any layout here. The listener moves the loaded
                // drawable into the text instead.
                AutoAttachRecyclingImageView autoImageView = new AutoAttachRecyclingImageView(
                        mContext);
                // Final copies that the anonymous listener captures; the listener adds its span to
                // this same SpannableString.
                final SpannableString sp1 = spm;
                final int color_2 = color2;
                // The text is set right away so the row is not blank while the avatar loads.
                name.setText(sp1);
                name.setShadowLayer(1.0f, 1.0f, 1.0f, color_2);
                autoImageView.loadImage(liveCommentData.avatarUrl, options,
                        new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String url,
                                                         RecyclingImageView imageView, LoadOptions options) {

                            }

                            @Override
                            public void onLoadingProgress(int current, int total) {

                            }

                            @Override
                            public void onLoadingFailed(String url,
                                                        RecyclingImageView imageView, LoadOptions options,
                                                        FailReason failReason) {
                                // If the row has been rebound to another comment since this load
                                // began, the result is dropped so the newer text is not
                                // overwritten.
                                if (name.getTag(R.id.comment_text) != liveCommentData) {
                                    return;
                                }
                                // On failure the same text is set again, with no avatar span.
                                name.setText(sp1);
                                name.setShadowLayer(1.0f, 1.0f, 1.0f, color_2);
                            }

                            @Override
                            public void onLoadingComplete(String url,
                                                          RecyclingImageView imageView, LoadOptions options,
                                                          Drawable drawable, boolean isCacheResult) {
                                // Same guard as the failure path, so a recycled row does not get
                                // this comment's text back.
                                if (name.getTag(R.id.comment_text) != liveCommentData) {
                                    return;
                                }
                                // ImageSpan takes its size from the drawable's bounds, so they are
                                // set to the intrinsic width and height.
                                drawable.setBounds(0, 0,
                                        drawable.getIntrinsicWidth(),
                                        drawable.getIntrinsicHeight());
                                ImageSpan imageSpan = new ImageSpan(drawable,
                                        ImageSpan.ALIGN_BASELINE);
                                // The span covers the last character, the trailing space added
                                // when the text was built. For 'Bo' with message 'hi' the text is
                                // 'Bohi ', length 5, and the avatar covers 4..5.
                                int length = sp1.length();
                                sp1.setSpan(imageSpan, length - 1, length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // The text is set again so the view shows the newly added span.
                                name.setText(sp1);
                                name.setShadowLayer(1.0f, 1.0f, 1.0f, color_2);
                            }

                            @Override
                            public void onLoadingCancelled(String url,
                                                           RecyclingImageView imageView, LoadOptions options) {
                            }

                            @Override
                            public boolean onNeedProgress() {
                                return false;
                            }

                        });
                break;
            }
            // Entry notice. A non-highlighted line shows the name followed by fixed text. A
            // highlighted VIP line starts with a 3-character greeting, which moves every name
            // offset by 3.
            case 4: {
                int nameColor = Color.rgb(200, 200, 200);
                name.setTextColor(nameColor);
                SpannableString sp = null;
                int defaultColor = getDefaultSpanColor();
                if (!liveCommentData.highlighted) {
                    if (liveCommentData.vipState == 1) {
                        sp = buildHtmlText(TextUtils.htmlEncode(liveCommentData.userName) + "* 进入直播间",
                                null);
                        VerticalImageSpan vipIcon = new VerticalImageSpan(
                                mContext, 2130838688);
                        sp.setSpan(vipIcon, liveCommentData.userName.length(),
                                liveCommentData.userName.length() + 1,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        sp = new SpannableString(liveCommentData.userName
                                + " 进入直播间");
                    }
                    // Only the name, 0..length, is highlighted, not the '*' or the space after it.
                    sp.setSpan(new ForegroundColorSpan(defaultColor), 0,
                            liveCommentData.userName.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    if (liveCommentData.vipState == 1) {
                        // Built as a plain SpannableString, so the name is not HTML-encoded. The
                        // name spans 3..length+3 and the '*' sits at length+3; for 'Bo' the color
                        // covers 3..5 and the icon 5..6.
                        sp = new SpannableString("欢迎 " + liveCommentData.userName + "*"
                                + " 首次观看示例直播");
                        VerticalImageSpan vipIcon = new VerticalImageSpan(
                                mContext, 2130838688);
                        sp.setSpan(new ForegroundColorSpan(defaultColor), 3,
                                liveCommentData.userName.length() + 3,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sp.setSpan(vipIcon, liveCommentData.userName.length() + 3,
                                liveCommentData.userName.length() + 4,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        // A highlighted non-VIP user gets the same text and highlight as the
                        // non-highlighted form.
                        sp = new SpannableString(liveCommentData.userName + " "
                                + "进入直播间");
                        sp.setSpan(new ForegroundColorSpan(defaultColor), 0,
                                liveCommentData.userName.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                name.setText(sp);
                name.setShadowLayer(1.0f, 1.0f, 1.0f, color2);
                break;
            }
            // Name and message separated by one space (or '* ' for VIP) over a white base color.
            // The VIP text is parsed as HTML; the non-VIP text is used as is.
            case 5: {
                SpannableString sp = null;
                if (liveCommentData.vipState == 1) {
                    sp = buildHtmlText(TextUtils.htmlEncode(liveCommentData.userName) + "* "
                            + liveCommentData.commentText, null);
                    VerticalImageSpan vipIcon = new VerticalImageSpan(mContext,
                            2130838688);
                    sp.setSpan(vipIcon, liveCommentData.userName.length(),
                            liveCommentData.userName.length() + 1,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    sp = new SpannableString(liveCommentData.userName + " "
                            + liveCommentData.commentText);
                }
                int nameColor = Color.rgb(255, 255, 255);
                name.setTextColor(nameColor);
                int defaultColor = getDefaultSpanColor();
                // Highlights 0..length+1, the name plus the '*' icon or the separating space.
                sp.setSpan(new ForegroundColorSpan(defaultColor), 0,
                        liveCommentData.userName.length() + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                name.setText(sp);
                name.setShadowLayer(1.0f, 1.0f, 1.0f, color2);
                break;
            }
            // Announcement whose wording and offsets depend on count. Count 1 uses a 4-character
            // prefix, count 2 puts the name first, and any other count uses a 10-character prefix
            // and ends with a '*' placeholder. spanstart holds where the highlight begins.
            case 6: {
                SpannableString sp = null;
                int spanstart = 0;
                if (liveCommentData.count == 1) {
                    if (liveCommentData.vipState == 1) {
                        // The prefix ends in a space and is 4 characters long, so the VIP '*'
                        // lands at length+4; name 'Bo' puts the icon at 6..7.
                        sp = buildHtmlText("路人甲 " + TextUtils.htmlEncode(liveCommentData.userName)
                                + "* 成功晋级为水神，快点来PK Ta ！  ", null);
                        VerticalImageSpan vipIcon = new VerticalImageSpan(
                                mContext, 2130838688);
                        sp.setSpan(vipIcon, liveCommentData.userName.length() + 4,
                                liveCommentData.userName.length() + 5,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        sp = buildHtmlText("路人甲 " + TextUtils.htmlEncode(liveCommentData.userName)
                                + " 成功晋级为水神，快点来PK Ta ！  ", null);
                    }
                    // With start 3 the highlight runs 3..length+4; for 'Bo' that is 3..6, the
                    // space before the name and the name itself.
                    spanstart = 3;
                } else if (liveCommentData.count == 2) {
                    // The name comes first, so spanstart stays 0 and the VIP icon covers index
                    // length.
                    if (liveCommentData.vipState == 1) {
                        sp = buildHtmlText(TextUtils.htmlEncode(liveCommentData.userName)
                                + "* 蝉联水神，说不定下一个就是你哦！", null);
                        VerticalImageSpan vipIcon = new VerticalImageSpan(
                                mContext, 2130838688);
                        sp.setSpan(vipIcon, liveCommentData.userName.length(),
                                liveCommentData.userName.length() + 1,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        sp = buildHtmlText(TextUtils.htmlEncode(liveCommentData.userName)
                                + " 蝉联水神，说不定下一个就是你哦！", null);
                    }
                } else {
                    if (liveCommentData.vipState == 1) {
                        // Ends with '**'. The icon goes on the first star (length-2..length-1),
                        // which leaves the last one free for the helmet when count is 4.
                        sp = buildHtmlText("恭喜新一任水神---"
                                + TextUtils.htmlEncode(liveCommentData.userName) + "**", null);
                        VerticalImageSpan vipIcon = new VerticalImageSpan(
                                mContext, 2130838688);
                        sp.setSpan(vipIcon, sp.length() - 2, sp.length() - 1,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        // Ends with one '*'. The helmet covers it when count is 4; otherwise it
                        // shows as a literal star.
                        sp = buildHtmlText("恭喜新一任水神---"
                                + TextUtils.htmlEncode(liveCommentData.userName) + "*", null);
                    }
                    // The prefix is 10 characters, so the name starts at index 10.
                    spanstart = 10;
                }
                int nameColor = Color.rgb(255, 255, 255);
                name.setTextColor(nameColor);
                int defaultColor = getDefaultSpanColor();
                // Highlights length+1 characters from spanstart. For non-VIP 'Bo' with count 3 the
                // text has 13 characters, and 10..13 covers 'Bo*'.
                sp.setSpan(new ForegroundColorSpan(defaultColor), spanstart,
                        liveCommentData.userName.length() + spanstart + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Count 4 draws the helmet over the last character. For non-VIP 'Bo' that is index
                // 12 of 13, the trailing '*'. For VIP 'Bo' the text has 14 characters, with the
                // icon at 12 and the helmet at 13.
                if (liveCommentData.count == 4) {
                    sp.setSpan(helmet_img, sp.length() - 1, sp.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                name.setText(sp);
                name.setShadowLayer(1.0f, 1.0f, 1.0f, color2);
                break;
            }
            // Like type 5 but with a purple base color and two spaces between name and message in
            // the non-VIP form. The highlight still covers only length+1 characters, the name and
            // the first space.
            case 7: {
                SpannableString sp = null;
                if (liveCommentData.vipState == 1) {
                    sp = buildHtmlText(TextUtils.htmlEncode(liveCommentData.userName) + "* "
                            + liveCommentData.commentText, null);
                    VerticalImageSpan vipIcon = new VerticalImageSpan(mContext,
                            2130838688);
                    sp.setSpan(vipIcon, liveCommentData.userName.length(),
                            liveCommentData.userName.length() + 1,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    sp = new SpannableString(liveCommentData.userName + "  "
                            + liveCommentData.commentText);
                }
                int nameColor = Color.rgb(175, 103, 230);
                name.setTextColor(nameColor);
                int defaultColor = getDefaultSpanColor();
                sp.setSpan(new ForegroundColorSpan(defaultColor), 0,
                        liveCommentData.userName.length() + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                name.setText(sp);
                name.setShadowLayer(1.0f, 1.0f, 1.0f, color2);
                break;
            }
            // Same as type 7's VIP form, but the non-VIP text is also parsed as HTML with a
            // single-space separator, so markup in the message is rendered in both forms.
            case 9: {
                SpannableString sp = null;
                if (liveCommentData.vipState == 1) {
                    sp = buildHtmlText(TextUtils.htmlEncode(liveCommentData.userName) + "* "
                            + liveCommentData.commentText, null);
                    VerticalImageSpan vipIcon = new VerticalImageSpan(mContext,
                            2130838688);
                    sp.setSpan(vipIcon, liveCommentData.userName.length(),
                            liveCommentData.userName.length() + 1,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    sp = buildHtmlText(TextUtils.htmlEncode(liveCommentData.userName) + " "
                            + liveCommentData.commentText, null);
                }
                int nameColor = Color.rgb(175, 103, 230);
                name.setTextColor(nameColor);
                int defaultColor = getDefaultSpanColor();
                sp.setSpan(new ForegroundColorSpan(defaultColor), 0,
                        liveCommentData.userName.length() + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                name.setText(sp);
                name.setShadowLayer(1.0f, 1.0f, 1.0f, color2);
                break;
            }
            // Level-up notice with a 3-character prefix. The name is highlighted at 3..length+3,
            // which is 3..5 for 'Bo', and no VIP icon is added.
            case 10: {
                SpannableString sp = buildHtmlText("恭喜 "
                        + TextUtils.htmlEncode(liveCommentData.userName) + "，成功升级啦~ ", null);
                int nameColor = Color.rgb(175, 103, 230);
                name.setTextColor(nameColor);
                int defaultColor = getDefaultSpanColor();
                sp.setSpan(new ForegroundColorSpan(defaultColor), 3,
                        liveCommentData.userName.length() + 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                name.setText(sp);
                name.setShadowLayer(1.0f, 1.0f, 1.0f, color2);
                break;
            }
            // Gift-grab line. With extraIndex 0 the whole text is parsed as HTML with no
            // highlights. Otherwise the text is split on a fixed 3-character separator into a
            // nickname before it and a gift after it, and both parts are highlighted.
            case 8: {
                int nameColor = Color.rgb(253, 94, 80);
                name.setTextColor(nameColor);
                SpannableString sp = null;
                int defaultColor = getDefaultSpanColor();
                if (liveCommentData.extraIndex == 0) {
                    sp = buildHtmlText(liveCommentData.commentText, null);
                } else {
                    // commentText must contain the separator with text after it: split drops
                    // trailing empty strings, so without that there is no element 1 and indexing
                    // throws. For 'Amy' + separator + 'Rose', nickNameLength is 3 and giftLength 4
                    // in a 10-character text.
                    int nickNameLength = liveCommentData.commentText.split("抢到了")[0]
                            .length();
                    int giftLength = liveCommentData.commentText.split("抢到了")[1]
                            .length();

                    if (liveCommentData.vipState == 1) {
                        StringBuilder displayText = new StringBuilder(
                                liveCommentData.commentText);
                        // Inserting '*' after the nickname shifts the rest by one, giving 11
                        // characters in the example, so the icon covers 3..4.
                        displayText.insert(nickNameLength, '*');
                        sp = new SpannableString(displayText.toString());
                        VerticalImageSpan vipIcon = new VerticalImageSpan(
                                mContext, 2130838688);
                        sp.setSpan(vipIcon, nickNameLength, nickNameLength + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sp.setSpan(new ForegroundColorSpan(defaultColor), 0,
                                nickNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The gift range is computed on the original text and moved by one for the
                        // inserted star: from 10-4+1 = 7 up to 11 covers 'Rose'.
                        sp.setSpan(new ForegroundColorSpan(defaultColor),
                                liveCommentData.commentText.length() - giftLength + 1,
                                displayText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        sp = new SpannableString(
                                liveCommentData.commentText);
                        // Without the star the example ranges are 0..3 for the nickname and 10-4 =
                        // 6..10 for the gift.
                        sp.setSpan(new ForegroundColorSpan(defaultColor), 0,
                                nickNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sp.setSpan(new ForegroundColorSpan(defaultColor),
                                liveCommentData.commentText.length() - giftLength,
                                liveCommentData.commentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                name.setText(sp);
                name.setShadowLayer(1.0f, 1.0f, 1.0f, color2);
                break;
            }
            default:
                break;
        }


        // With extraIndex 0 the badge is hidden but still takes its space; otherwise it is filled
        // from the star step and level.
        if (comments.get(position).extraIndex == 0) {
            holder.badgeView.setVisibility(View.INVISIBLE);
        } else {
            TextView title = holder.badgeView;
            LiveCommentData comment = comments.get(position);
            ProfileIconUtils.getInstance().setLargeBadgeView(comment.starStep, comment.starLevel, title);
        }

        ImageView statusIcon = holder.statusIcon;
        LiveCommentData comment = comments.get(position);
        // Shown for extraIndex 0 or 1 and removed from layout for any other value. Both states are
        // set so a recycled row does not keep the old one.
        if (comment.extraIndex == 1 || comment.extraIndex == 0) {
            statusIcon.setVisibility(View.VISIBLE);
        } else {
            statusIcon.setVisibility(View.GONE);
        }
    }
	/**
	 * Applies the same visibility rule as the end of bindViewHolder to a given icon, for the
	 * comment at position.
	 */
	private void updateStatusIcon(ImageView icon, int position) {
        LiveCommentData comment = comments.get(position);
        if (comment.extraIndex == 1
                || comment.extraIndex == 0) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the same per-type text as bindViewHolder onto a given TextView. Unlike bindViewHolder
     * it sets no tag on the view and never touches the badge or the status icon.
     */
    private void setCommentText(final TextView name, int position) {
        final LiveCommentData liveCommentData = comments.get(position);
        ImageSpan helmet_img = new ImageSpan(mContext,
                2130838266, 0);
        int color1 = Color.rgb(255, 255, 255);
        int color2 = Color.argb(89, 6, 0, 1);
        name.setTextSize(commentTextSize);
        switch (liveCommentData.type) {
        case 1: {
            int defaultColor = getDefaultSpanColor();
            int nameColor = getNameColor(liveCommentData);

            String comment = liveCommentData.userName + " : "
                    + liveCommentData.commentText;
            SpannableString spm = null;
            if (liveCommentData.vipState == 1) {
                spm = buildHtmlText(TextUtils.htmlEncode(liveCommentData.userName) + "*: ", null);
                VerticalImageSpan vipIcon = new VerticalImageSpan(mContext,
                        2130838688);
                spm.setSpan(vipIcon, liveCommentData.userName.length(),
                        liveCommentData.userName.length() + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spm.setSpan(new ForegroundColorSpan(defaultColor), 0,
                        liveCommentData.userName.length() + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spm = new SpannableString(liveCommentData.userName + ": ");
                spm.setSpan(new ForegroundColorSpan(defaultColor), 0,
                        liveCommentData.userName.length() + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            name.setTextColor(nameColor);
            name.setText(spm);
            name.setShadowLayer(1.0f, 1.0f, 1.0f, color2);
            String content = liveCommentData.commentText;
            try {
                content = new String(content.getBytes(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Pattern p = Pattern.compile(".*alt='(.*gif)'");
            Matcher m = p.matcher(content);
            if (m.find()) {
                appendGifAltText(content, name);
            } else {
                buildHtmlText(content, name);
            }
            break;
        }

        case 2: {
            SpannableString spm = new SpannableString(liveCommentData.userName + ": "
                    + liveCommentData.commentText);
            int nameColor = Color.rgb(175, 103, 230);
            name.setTextColor(nameColor);
            int defaultColor = getDefaultSpanColor();
            spm.setSpan(new ForegroundColorSpan(defaultColor), 0,
                    liveCommentData.userName.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.setText(spm);
            name.setShadowLayer(1.0f, 1.0f, 1.0f, color2);
            break;
        }
        case 3: {
            int nameColor = Color.rgb(207, 76, 76);
            name.setTextColor(nameColor);
            SpannableString spm = null;
            int defaultColor = getDefaultSpanColor();
            if (liveCommentData.vipState == 1) {
                spm = buildHtmlText(TextUtils.htmlEncode(liveCommentData.userName) + "*"
                        + liveCommentData.commentText + " ", null);
                VerticalImageSpan vipIcon = new VerticalImageSpan(mContext,
                        2130838688);
                spm.setSpan(vipIcon, liveCommentData.userName.length(),
                        liveCommentData.userName.length()+1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spm = new SpannableString(liveCommentData.userName + liveCommentData.commentText+ " ");
            }
            spm.setSpan(new ForegroundColorSpan(defaultColor), 0,
                    liveCommentData.userName.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            LoadOptions options = new LoadOptions();
            int size = Methods.dipToPx(20);
            options.setSize(size, size);
            options.imageOnFail = 2130837849;
            AutoAttachRecyclingImageView autoImageView = new AutoAttachRecyclingImageView(
                    mContext);
            final SpannableString sp1 = spm;
            final int color_2 = color2;
            // In this version the type 3 text is set only inside the callbacks, so the view keeps
            // its earlier text until the avatar load completes or fails.
            autoImageView.loadImage(liveCommentData.avatarUrl, options,
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String url,
                                RecyclingImageView imageView, LoadOptions options) {

                        }

                        @Override
                        public void onLoadingProgress(int current, int total) {

                        }

                        @Override
                        public void onLoadingFailed(String url,
                                RecyclingImageView imageView, LoadOptions options,
                                FailReason failReason) {
                            name.setText(sp1);
                            name.setShadowLayer(1.0f, 1.0f, 1.0f, color_2);
                        }

                        @Override
                        public void onLoadingComplete(String url,
                                RecyclingImageView imageView, LoadOptions options,
                                Drawable drawable, boolean isCacheResult) {
                            drawable.setBounds(0, 0,
                                    drawable.getIntrinsicWidth(),
                                    drawable.getIntrinsicHeight());
                            ImageSpan imageSpan = new ImageSpan(drawable,
                                    ImageSpan.ALIGN_BASELINE);
                            int length = sp1.length();
                            sp1.setSpan(imageSpan, length - 1, length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            name.setText(sp1);
                            name.setShadowLayer(1.0f, 1.0f, 1.0f, color_2);
                        }

                        @Override
                        public void onLoadingCancelled(String url,
                                RecyclingImageView imageView, LoadOptions options) {
                        }

                        @Override
                        public boolean onNeedProgress() {
                            return false;
                        }

                    });
            break;
        }
        case 4: {
            int nameColor = Color.rgb(200, 200, 200);
            name.setTextColor(nameColor);
            SpannableString sp = null;
            int defaultColor = getDefaultSpanColor();
            if (!liveCommentData.highlighted) {
                if (liveCommentData.vipState == 1) {
                    sp = buildHtmlText(TextUtils.htmlEncode(liveCommentData.userName) + "* 进入直播间", null);
                    VerticalImageSpan vipIcon = new VerticalImageSpan(mContext,
                            2130838688);
                    sp.setSpan(vipIcon, liveCommentData.userName.length(),
                            liveCommentData.userName.length() + 1,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    sp = new SpannableString(liveCommentData.userName + " 进入直播间");
                }
                sp.setSpan(new ForegroundColorSpan(defaultColor), 0,
                        liveCommentData.userName.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                if (liveCommentData.vipState == 1) {
                    sp = new SpannableString("欢迎 " + liveCommentData.userName + "*" + " 首次观看示例直播");
                    VerticalImageSpan vipIcon = new VerticalImageSpan(mContext,
                            2130838688);
                    sp.setSpan(new ForegroundColorSpan(defaultColor), 3,
                            liveCommentData.userName.length() + 3,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(vipIcon, liveCommentData.userName.length() + 3,
                            liveCommentData.userName.length() + 4,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    sp = new SpannableString(liveCommentData.userName + " " + "进入直播间");
                    sp.setSpan(new ForegroundColorSpan(defaultColor), 0,
                            liveCommentData.userName.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            name.setText(sp);
            name.setShadowLayer(1.0f, 1.0f, 1.0f, color2);
            break;
        }
        case 5: {
            SpannableString sp = null;
            if (liveCommentData.vipState == 1) {
                sp = buildHtmlText(TextUtils.htmlEncode(liveCommentData.userName) + "* " + liveCommentData.commentText, null);
                VerticalImageSpan vipIcon = new VerticalImageSpan(mContext,
                        2130838688);
                sp.setSpan(vipIcon, liveCommentData.userName.length(), liveCommentData.userName.length() + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                sp = new SpannableString(liveCommentData.userName + " " + liveCommentData.commentText);
            }
            int nameColor = Color.rgb(255, 255, 255);
            name.setTextColor(nameColor);
            int defaultColor = getDefaultSpanColor();
            sp.setSpan(new ForegroundColorSpan(defaultColor), 0, liveCommentData.userName.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.setText(sp);
            name.setShadowLayer(1.0f, 1.0f, 1.0f, color2);
            break;
        }
        case 6: {
            SpannableString sp = null;
            int spanstart = 0;
            if (liveCommentData.count == 1) {
                if (liveCommentData.vipState == 1) {
                    sp = buildHtmlText(
                            "路人甲 " + TextUtils.htmlEncode(liveCommentData.userName) + "* 成功晋级为水神，快点来PK Ta ！  ", null);
                    VerticalImageSpan vipIcon = new VerticalImageSpan(mContext,
                            2130838688);
                    sp.setSpan(vipIcon, liveCommentData.userName.length()+4,
                            liveCommentData.userName.length() + 5,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    sp = buildHtmlText("路人甲 " + TextUtils.htmlEncode(liveCommentData.userName) + " 成功晋级为水神，快点来PK Ta ！  ",
                            null);
                }
                spanstart = 3;
            } else if (liveCommentData.count == 2) {
                if (liveCommentData.vipState == 1) {
                    sp = buildHtmlText(TextUtils.htmlEncode(liveCommentData.userName) + "* 蝉联水神，说不定下一个就是你哦！", null);
                    VerticalImageSpan vipIcon = new VerticalImageSpan(
                            mContext, 2130838688);
                    sp.setSpan(vipIcon, liveCommentData.userName.length(),
                            liveCommentData.userName.length() + 1,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    sp = buildHtmlText(TextUtils.htmlEncode(liveCommentData.userName) + " 蝉联水神，说不定下一个就是你哦！",
                            null);
                }
            } else {
                if (liveCommentData.vipState == 1) {
                    sp = buildHtmlText("恭喜新一任水神---" + TextUtils.htmlEncode(liveCommentData.userName) + "**", null);
                    VerticalImageSpan vipIcon = new VerticalImageSpan(mContext,
                            2130838688);
                    sp.setSpan(vipIcon, sp.length()-2,
                            sp.length()-1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    sp = buildHtmlText("恭喜新一任水神---" + TextUtils.htmlEncode(liveCommentData.userName) + "*", null);
                }
                spanstart = 10;
            }
            int nameColor = Color.rgb(255, 255, 255);
            name.setTextColor(nameColor);
            int defaultColor = getDefaultSpanColor();
            sp.setSpan(new ForegroundColorSpan(defaultColor), spanstart,
                    liveCommentData.userName.length() + spanstart + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (liveCommentData.count == 4) {
                sp.setSpan(helmet_img, sp.length() - 1, sp.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            name.setText(sp);
            name.setShadowLayer(1.0f, 1.0f, 1.0f, color2);
            break;
        }
        case 7: {
            SpannableString sp = null;
            if (liveCommentData.vipState == 1) {
                sp = buildHtmlText(TextUtils.htmlEncode(liveCommentData.userName) + "* " + liveCommentData.commentText, null);
                VerticalImageSpan vipIcon = new VerticalImageSpan(mContext,
                        2130838688);
                sp.setSpan(vipIcon, liveCommentData.userName.length(), liveCommentData.userName.length() + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                sp = new SpannableString(liveCommentData.userName + "  " + liveCommentData.commentText);
            }
            int nameColor = Color.rgb(175, 103, 230);
            name.setTextColor(nameColor);
            int defaultColor = getDefaultSpanColor();
            sp.setSpan(new ForegroundColorSpan(defaultColor), 0, liveCommentData.userName.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.setText(sp);
            name.setShadowLayer(1.0f, 1.0f, 1.0f, color2);
            break;
        }
        case 9: {
            SpannableString sp = null;
            if (liveCommentData.vipState == 1) {
                sp = buildHtmlText(TextUtils.htmlEncode(liveCommentData.userName) + "* " + liveCommentData.commentText, null);
                VerticalImageSpan vipIcon = new VerticalImageSpan(mContext,
                        2130838688);
                sp.setSpan(vipIcon, liveCommentData.userName.length(), liveCommentData.userName.length() + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                sp = buildHtmlText(TextUtils.htmlEncode(liveCommentData.userName) + " " + liveCommentData.commentText, null);
            }
            int nameColor = Color.rgb(175, 103, 230);
            name.setTextColor(nameColor);
            int defaultColor = getDefaultSpanColor();
            sp.setSpan(new ForegroundColorSpan(defaultColor), 0, liveCommentData.userName.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.setText(sp);
            name.setShadowLayer(1.0f, 1.0f, 1.0f, color2);
            break;
        }
        case 10: {
            SpannableString sp = buildHtmlText("恭喜 " + TextUtils.htmlEncode(liveCommentData.userName) + "，成功升级啦~ ", null);
            int nameColor = Color.rgb(175, 103, 230);
            name.setTextColor(nameColor);
            int defaultColor = getDefaultSpanColor();
            sp.setSpan(new ForegroundColorSpan(defaultColor), 3, liveCommentData.userName.length() + 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.setText(sp);
            name.setShadowLayer(1.0f, 1.0f, 1.0f, color2);
            break;
        }
        case 8: {
            int nameColor = Color.rgb(253, 94, 80);
            name.setTextColor(nameColor);
            SpannableString sp = null;
            int defaultColor = getDefaultSpanColor();
            if (liveCommentData.extraIndex == 0) {
                sp = buildHtmlText(liveCommentData.commentText, null);
            } else {
                int nickNameLength = liveCommentData.commentText.split("抢到了")[0].length();
                int giftLength = liveCommentData.commentText.split("抢到了")[1].length();

                if (liveCommentData.vipState == 1) {
                    StringBuilder displayText = new StringBuilder(liveCommentData.commentText);
                    displayText.insert(nickNameLength, '*');
                    sp = new SpannableString(displayText.toString());
                    VerticalImageSpan vipIcon = new VerticalImageSpan(mContext,
                            2130838688);
                    sp.setSpan(vipIcon, nickNameLength, nickNameLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(defaultColor), 0, nickNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(defaultColor),
                            liveCommentData.commentText.length() - giftLength + 1,
                            displayText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    sp = new SpannableString(liveCommentData.commentText);
                    sp.setSpan(new ForegroundColorSpan(defaultColor), 0, nickNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(defaultColor),
                            liveCommentData.commentText.length() - giftLength,
                            liveCommentData.commentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            name.setText(sp);
            name.setShadowLayer(1.0f, 1.0f, 1.0f, color2);
            break;
        }
        default:
            break;
        }
    }
	/**
	 * Fills a badge view for the comment at position, the same call bindViewHolder makes when
	 * extraIndex is not 0.
	 */
	private void setLevelIcon(TextView title, int position) {
        LiveCommentData comment = comments.get(position);
        ProfileIconUtils.getInstance().setLargeBadgeView(comment.starStep, comment.starLevel, title);
    }

    /**
     * Yellow used for highlighted ranges, such as names and gifts, in the types above.
     */
    private static int getDefaultSpanColor() {
        return Color.rgb(254, 215, 49);
    }

    /**
     * 获取用户名的颜色
     */
    private static int getNameColor(LiveCommentData liveCommentData) {
        // White unless vipState is 1. Then the comment's color string is parsed, and if parsing
        // throws, for example on a malformed value, the exception is printed and white is kept.
        int nameColor = Color.rgb(255, 255, 255);
        try {
            boolean isRuby = liveCommentData.vipState == 1;
            if (isRuby) {
                nameColor = Color.parseColor(liveCommentData.commentColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nameColor;
    }

    /**
     * 把文本中alt标签的内容以[...]的形式追加到textView上
     */
    private static void appendGifAltText(String text, TextView textView) {
        // The greedy group runs to the last single quote in the text, so 'alt=' followed by
        // 'smile.gif' in quotes yields '[smile.gif]'. When no alt attribute matches, nothing is
        // appended.
        Pattern pattern = Pattern.compile(".*alt='(.*)'");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            String gifStr = "[" + matcher.group(1) + "]";
            SpannableString spannableString = new SpannableString(gifStr);
            textView.append(spannableString);
        }
    }

    /**
     * Stores the list reference that all other methods read; it must be set before the adapter is
     * attached to a list.
     */
    public final void setComments(DoubleEndedArrayList<LiveCommentData> l) {
        comments=l;
    }

    /**
     * Parses str as HTML and resolves images through RenrenImageGetter on the host activity's
     * pool. It appends the result to textView when one is given, and returns a SpannableString
     * copy for callers to add spans to. If no pool is found, or the pool is shut down, nothing is
     * appended and an empty string is returned.
     */
    private SpannableString buildHtmlText(String str, TextView textView) {
        SpannableString ss = null;
        // The pool is read fresh on every call, so a pool the activity has replaced or shut down
        // is noticed.
        if (mContext instanceof LiveVideoActivity) {
            executorService = ((LiveVideoActivity) mContext).threadPool;
        } else if (mContext instanceof LiveRecorderActivity) {
            executorService = ((LiveRecorderActivity) mContext).executor;
        }
        if (executorService != null && !executorService.isShutdown()) {
            Spanned sp = Html.fromHtml(str, new RenrenImageGetter(executorService), null);
            if (textView != null) {
                textView.append(sp);
            }
            // SpannableString copies the parsed spans, so spans added to the returned value do not
            // change the text already appended.
            ss = new SpannableString(sp);
        } else {
            ss = new SpannableString("");
        }
        return ss;
    }

    /**
     * 将文本或者表情加入到textView中
     */
    private void appendImageOrText(final String text, final TextView textView) {
        // The greedy group takes everything after src=' up to the last single quote in the text.
        // With a match the URL is loaded and the image is appended as a 20dp square drawn over a
        // single space; on failure, or with no match, the raw text is appended instead.
        Pattern pattern = Pattern.compile(".*src='(.*)'");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            String url = matcher.group(1);
            AutoAttachRecyclingImageView imageView = new AutoAttachRecyclingImageView(
                    mContext);
            imageView.loadImage(url, new LoadOptions(),
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String uri,
                                RecyclingImageView view, LoadOptions options) {

                        }

                        @Override
                        public void onLoadingProgress(int current, int total) {

                        }

                        @Override
                        public void onLoadingFailed(String uri,
                                RecyclingImageView view, LoadOptions options,
                                FailReason failReason) {
                            textView.append(text);
                        }

                        @Override
                        public void onLoadingComplete(String uri,
                                RecyclingImageView view, LoadOptions options,
                                Drawable drawable, boolean isCacheResult) {
                            // Fixed 20dp bounds with bottom alignment, unlike the type 3 avatar,
                            // which keeps its intrinsic size and sits on the baseline.
                            int size = Methods.dipToPx(20);
                            drawable.setBounds(0, 0, size, size);
                            ImageSpan imageSpan = new ImageSpan(drawable,
                                    ImageSpan.ALIGN_BOTTOM);
                            SpannableString spannableString = new SpannableString(
                                    " ");
                            spannableString.setSpan(imageSpan, 0, 1,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.append(spannableString);
                        }

                        @Override
                        public void onLoadingCancelled(String uri,
                                RecyclingImageView view, LoadOptions options) {
                        }

                        @Override
                        public boolean onNeedProgress() {
                            return false;
                        }

                    });
        } else {
            textView.append(text);
        }
    }

}
