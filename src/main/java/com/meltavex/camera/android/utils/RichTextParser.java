/*
 * Turns feed posts and chat messages into styled text through one shared instance. Passes over a
 * SpannableStringBuilder convert HTML anchors, put image spans on emotion codes and cover URLs
 * with a drawn link badge plus a click span. Other passes shorten #title#(link) topics and
 * @name(id) mentions to their titles, and link phone numbers in chat. Each public build method
 * picks its passes; the text-rewriting topic and mention passes always come after the span-only
 * ones. Link clicks route through createLinkListener, which reads the urlRedirects map filled
 * while parsing anchors.
 */
package com.meltavex.camera.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer$State;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.emotion.RenrenEmotionTools;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextParser
{
  /**
   * Emotion codes are a parenthesised run of ASCII letters, digits or CJK ideographs, matched
   * lazily.
   */
  private static final String EMOTION_REGEX = "\\([a-zA-Z0-9\u4e00-\u9fa5]+?\\)";
  private static final String URL_REGEX = "(http://|https://|ftp://|www\\.)[a-zA-Z_0-9\\-]+(\\.[a-zA-Z_0-9\\-]+)+(\\:[0-9]+)*(/[#&\\-=?\\+%/\\.\\w]+)?[//]?(\\?([\\w]+=[\\w&]+)*)?";
  private static final String MENTION_REGEX = "@([^@()]+?)\\(\\d+?\\)";
  /**
   * Alternatives are tried in order, each with an optional + country prefix: dashed groups, two
   * digit runs split by a dash, comma or space, a parenthesised area code, then a bare run of 5 to
   * 20 digits.
   */
  private static final String PHONE_REGEX = "(\\+\\d{2,3})?((\\d{3,4}-\\d{3,4}-\\d{1,4})|\\d{3,7}[\\-,\\ ]\\d{4,10}|\\(\\d{2,4}\\)\\d{4,11}|(\\d{5,20}))";
  private static final String SECRETARY_REGEX = "http://(.*)rrsecretary\\?native=(contacts|friends)";
  private static final String ABHEAD_REGEX = "http://ios\\.mt\\.socialnet\\.example/rrsecretary\\?native=abHead";
  /**
   * A topic is #title#(link) with a link on the topic host; the title cannot contain another #.
   */
  private static final String TOPIC_REGEX = "#[^#]*#\\(http://huati\\.socialnet\\.example\\/[^)]*\\)";
  private static final String WWW_PROFILE_REGEX = "http://(www\\.)?socialnet\\.example/([0-9]+)/profile";
  private static final String MT_PROFILE_REGEX = "http://mt\\.socialnet\\.example/profile/([0-9]+)";
  /**
   * Group 2, 3 or 4 holds a double-quoted, single-quoted or bare href value, and group 5 holds the
   * anchor text.
   */
  private static final String HTML_LINK_REGEX = "<a[^>]*href=(\"([^\"]*)\"|'([^']*)'|([^\\s>]*))[^>]*>(.*?)</a>";
  public static final Pattern TOPIC_PATTERN;
  private static RichTextParser instance;
  private static Pattern URL_PATTERN;
  private static Pattern MENTION_PATTERN;
  private static Pattern PHONE_PATTERN;
  private static Pattern ANCHOR_PATTERN;
  private static Pattern HTML_LINK_PATTERN;
  private static Pattern EMOTION_PATTERN;
  private static Pattern SECRETARY_PATTERN;
  private static Pattern WWW_PROFILE_PATTERN;
  private static Pattern MT_PROFILE_PATTERN;
  private static Pattern ABHEAD_PATTERN;
  private String TAG;
  /**
   * Maps a URL found in an anchor whose markup also holds the abHead link to that abHead link.
   * parseHtmlLinks fills it, and entries persist across calls because the instance is shared.
   */
  private Map<String, String> urlRedirects;
  /**
   * Redrawn by buildViewLinkIcon before each URL span is set; every image span gets the new bitmap
   * object created for it.
   */
  private Bitmap viewLinkIcon;
  
  static
  {
    // Flag 2 is Pattern.CASE_INSENSITIVE, used only by the URL and anchor patterns.
    URL_PATTERN = Pattern.compile("(http://|https://|ftp://|www\\.)[a-zA-Z_0-9\\-]+(\\.[a-zA-Z_0-9\\-]+)+(\\:[0-9]+)*(/[#&\\-=?\\+%/\\.\\w]+)?[//]?(\\?([\\w]+=[\\w&]+)*)?", 2);
    MENTION_PATTERN = Pattern.compile("@([^@()]+?)\\(\\d+?\\)");
    PHONE_PATTERN = Pattern.compile("(\\+\\d{2,3})?((\\d{3,4}-\\d{3,4}-\\d{1,4})|\\d{3,7}[\\-,\\ ]\\d{4,10}|\\(\\d{2,4}\\)\\d{4,11}|(\\d{5,20}))");
    ANCHOR_PATTERN = Pattern.compile("<a[^>]*href=(\"([^\"]*)\"|'([^']*)'|([^\\s>]*))[^>]*>(.*?)</a>", 2);
    EMOTION_PATTERN = Pattern.compile("\\([a-zA-Z0-9\u4e00-\u9fa5]+?\\)");
    SECRETARY_PATTERN = Pattern.compile("http://(.*)rrsecretary\\?native=(contacts|friends)");
    WWW_PROFILE_PATTERN = Pattern.compile("http://(www\\.)?socialnet\\.example/([0-9]+)/profile");
    MT_PROFILE_PATTERN = Pattern.compile("http://mt\\.socialnet\\.example/profile/([0-9]+)");
    ABHEAD_PATTERN = Pattern.compile("http://ios\\.mt\\.socialnet\\.example/rrsecretary\\?native=abHead");
    TOPIC_PATTERN = Pattern.compile("#[^#]*#\\(http://huati\\.socialnet\\.example\\/[^)]*\\)");
    HTML_LINK_PATTERN = Pattern.compile("<a[^>]*href=(\"([^\"]*)\"|'([^']*)'|([^\\s>]*))[^>]*>(.*?)</a>", 2);
  }
  
  private RichTextParser()
  {
    this.urlRedirects = new HashMap<String, String>();
  }
  
  /**
   * Phone spans in chat use one color for received messages and another for sent ones.
   */
  private static int getMessageTextColor(ChatMessageModel message) {
    return getColor(message.isReceived() ? 2131558430 : 2131558431);
  }
  
  /**
   * True only for a non-null item whose type is one of the listed codes; buildFeedText runs the
   * topic pass only for these items.
   */
  private static boolean isTopicFeedType(NewsfeedItem item)
  {
    if (item != null && (item.getType() == 709 || item.getType() == 701 || item.getType() == 103 || item.getType() == 502 || item.getType() == 4002 || item.getType() == 2008 || item.getType() == 2060 || item.getType() == 4004 || item.getType() == 4003 || item.getType() == 2063 || item.getType() == 2062 || item.getType() == 2038 || item.getType() == 2013))
    {
      return true;
    }
    return false;
  }
  
  /**
   * Chooses the click action for a URL. The redirect map may swap the URL for its abHead target,
   * and the swapped value drives the profile and abHead checks. The secretary check and the
   * generic listener use the URL as given. Checks run in order: profile id, secretary, abHead,
   * then the generic web link.
   */
  private View.OnClickListener createLinkListener(String url, Context context)
  {
    Matcher secretaryMatcher = SECRETARY_PATTERN.matcher(url);
    String str;
    if (this.urlRedirects.containsKey(url))
    {
      str = this.urlRedirects.get(url);
    }
    else
    {
      str = url;
    }
    Matcher abHeadMatcher = ABHEAD_PATTERN.matcher(str);
    long l = parseProfileUserId(str);
    // 0 means no profile id could be read from the URL.
    if (l != 0)
    {
      return new RichTextParser$6(this, l);
    }
    if (secretaryMatcher.find())
    {
      return new RichTextParser$7(this, context, url);
    }
    if (abHeadMatcher.find())
    {
      return new RichTextParser$8(this, context);
    }
    return new RichTextParser$9(this, url, context);
  }
  
  /**
   * Reports whether text holds at least one #title#(link) topic. Full-width number signs (U+FF03)
   * are first turned into # in a copy, so topics typed with either sign are found. Null or empty
   * text gives false.
   */
  public static boolean containsTopicLink(String text)
  {
    boolean z = false;
    if (!TextUtils.isEmpty(text))
    {
      char[] arrayOfChar = text.toCharArray();
      if (arrayOfChar != null)
      {
        for (int i = 0; (arrayOfChar != null) && (i < arrayOfChar.length); i++) {
          if (arrayOfChar[i] == '\uff03') {
            arrayOfChar[i] = '#';
          }
        }
        String str = String.valueOf(arrayOfChar);
        Matcher matcher = TOPIC_PATTERN.matcher(str);
        while (matcher.find())
        {
          try
          {
            String topic = matcher.group();
            if (!TextUtils.isEmpty(topic))
            {
              // The title cannot contain #, so the first #( marks the start of the link.
              int i = topic.indexOf("#(");
              if (i >= 0)
              {
                String link = topic.substring(i + 2);
                if ((link != null) && (link.startsWith("http://huati.socialnet.example"))) {
                  return true;
                }
              }
            }
          } catch (NullPointerException e) {
            e.printStackTrace();
          } catch (IllegalStateException e2) {
            e2.printStackTrace();
          } catch (IndexOutOfBoundsException e3) {
            e3.printStackTrace();
          } catch (Exception e4) {
            e4.printStackTrace();
          }
        }
        return z;
      }
    }
    return z;
  }
  
  private static int getColor(int colorId)
  {
    return RenrenApplication.getContext().getResources().getColor(colorId);
  }
  
  /**
   * Lazy singleton created under the class lock; all callers share one urlRedirects map and one
   * link badge field.
   */
  public static synchronized RichTextParser getInstance()
  {
    if (instance == null)
    {
      instance = new RichTextParser();
    }
    return instance;
  }
  
  public static long parseProfileUserId(String url)
  {
    long l = 0;
    try
    {
      String str = null;
      Matcher wwwMatcher = WWW_PROFILE_PATTERN.matcher(url);
      Matcher mtMatcher = MT_PROFILE_PATTERN.matcher(url);
      if (wwwMatcher.find()) {
        str = wwwMatcher.group(2);
      }
      else if (mtMatcher.find()) {
        str = mtMatcher.group(1);
      }
      if (str != null) {
        l = Long.valueOf(str).longValue();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return l;
  }
  
  /**
   * Counts parenthesised codes that are keys of the emotion map: for (a)(b) with only (a) as a key
   * the count is 1. Null or empty text gives 0.
   */
  public static int countEmotions(String text)
  {
    int i = 0;
    if (!TextUtils.isEmpty(text))
    {
      Matcher matcher = EMOTION_PATTERN.matcher(text);
      while (matcher.find())
      {
        text = matcher.group();
        if (RenrenEmotionTools.emotionMap.containsKey(text)) {
          i++;
        }
      }
    }
    return i;
  }
  
  /**
   * Sets a phone span, colored by message direction, on each phone number in chat text; the
   * characters themselves are unchanged.
   */
  private static SpannableStringBuilder linkifyPhones(Context context, SpannableStringBuilder builder, ChatMessageModel message) {
    String str = builder.toString();
    int i = getMessageTextColor(message);
    if (!TextUtils.isEmpty(str)) {
      Matcher matcher = PHONE_PATTERN.matcher(str);
      // end of the last linked number, so adjacent matches are not linked twice
      int j = -1;
      while (matcher.find()) {
        String phone = matcher.group();
        if (!TextUtils.isEmpty(phone)) 
        {
          ChatTextViewClickableSpan phoneSpan = new ChatTextViewClickableSpan(i, new RichTextParser$TelephoneClickListener(context, phone));
          // Example: a run of 25 digits first matches its leading 20 through the bare digit
          // alternative. The next find starts at index 20, equal to j, so the trailing 5 digits
          // get no span.
          if (j != matcher.start()) builder.setSpan(phoneSpan, matcher.start(), matcher.end(), 33);
          j = matcher.end();
        }
      }
    }
    return builder;
  }
  
  /**
   * Gives the same result as parseText: the feed pipeline without a feed item, so no topic pass
   * runs.
   */
  private SpannableStringBuilder linkifyPlain(Context context, CharSequence text)
  {
    return buildFeedText(context, text, null);
  }
  
  /**
   * Replaces each #title#(link) topic with its #title# and spans it. Matching runs on a copy in
   * which full-width number signs become #. That swap is one character for one, so copy offsets
   * match the builder until a replacement shortens it. The variable i holds the builder's current
   * length.
   */
  private SpannableStringBuilder linkifyTopics(Context context, SpannableStringBuilder builder, NewsfeedItem item) {
    String str = builder.toString();
    if (!TextUtils.isEmpty(str)) {
      int i = str.length();
      char[] arrayOfChar = str.toCharArray();
      if (arrayOfChar == null) return builder;
      for (int j = 0; (arrayOfChar != null) && (j < arrayOfChar.length); j++) if (arrayOfChar[j] == '\uff03') arrayOfChar[j] = '#';
      String str2 = String.valueOf(arrayOfChar);
      Matcher matcher = TOPIC_PATTERN.matcher(str2);
      while (matcher.find())
      {
        try
        {
          str = matcher.group();
          if (!TextUtils.isEmpty(str))
          {
            // lastIndexOf finds the #( before the link; str3 keeps #title#, and str4 drops the #(
            // and the closing parenthesis.
            int m = str.lastIndexOf("#(");
            if (m >= 0)
            {
              int n = matcher.start();
              int i1 = matcher.end();
              String str3 = str.substring(0, m + 1);
              String str4 = str.substring(m + 2, str.length() - 1);
              if ((!TextUtils.isEmpty(str4)) && (str4.startsWith("http://huati.socialnet.example")))
              {
                RichTextParser$4 clickListener = new RichTextParser$4(this, str3, str4, context, item, str4);
                // shift match offsets by the text already removed from the builder
                n -= str2.length() - i;
                i1 -= str2.length() - i;
                // Items with a priority other than 99 get a colored span without a listener. A
                // null item, as passed by buildPlainText, or priority 99 gets a clickable topic
                // span.
                if ((item != null) && (item.getPriority() != 99))
                {
                  int i2 = context.getResources().getColor(2131558951);
                  ChatTextViewClickableSpan topicSpan = new ChatTextViewClickableSpan(i2, null);
                  builder.setSpan(topicSpan, n, i1, 33);
                }
                else
                {
                  builder.setSpan(new ChatTextViewClickableSpan(context.getResources().getColor(2131558769), clickListener), n, i1, 33);
                }
                // Example: a 30-character match whose title #Cats# is 6 characters shortens the
                // builder by 24, so i drops by 24 and the next match's offsets shift left by 24.
                builder.replace(n, i1, str3);
                i -= str.length() - str3.length();
              }
            }
          }
        } catch (NullPointerException e2) {
          e2.printStackTrace();
        } catch (IllegalStateException e3) {
          e3.printStackTrace();
        } catch (IndexOutOfBoundsException e4) {
          e4.printStackTrace();
        } catch (Exception e5) {
          e5.printStackTrace();
        }
      }
    }
    return builder;
  }
  
  /**
   * Converts HTML anchors into click spans. Null input gives an empty builder, and input without
   * any anchor comes back as a plain copy. Otherwise, anchors whose markup contains the abHead URL
   * are first recorded in urlRedirects, keyed by the first URL found in that markup. The text's
   * string form is then parsed with Html.fromHtml, so spans already on the input are dropped.
   */
  public final SpannableStringBuilder parseHtmlLinks(Context context, CharSequence charSequenceOrSpannable) {
    SpannableStringBuilder builder;
    int i;
    if (charSequenceOrSpannable == null) {
      builder = new SpannableStringBuilder();
    } else {
      builder = new SpannableStringBuilder(charSequenceOrSpannable);
      Matcher anchorMatcher = ANCHOR_PATTERN.matcher(charSequenceOrSpannable);
      if (!anchorMatcher.find()) return builder; 
        do {
          String str1 = anchorMatcher.group();
          String str2 = "";
          for (Matcher abHeadMatcher : Arrays.asList(new Matcher[] {ABHEAD_PATTERN.matcher(str1)})) {
            if (abHeadMatcher.find()) {
              str2 = abHeadMatcher.group();
              break;
            }
          }
          if (!str2.isEmpty()) {
            Matcher urlMatcher = URL_PATTERN.matcher(str1);
            if (urlMatcher.find()) 
            {
              this.urlRedirects.put(urlMatcher.group(), str2);
              continue;
            } 
          }
        } while(anchorMatcher.find());
      builder = (SpannableStringBuilder)Html.fromHtml(charSequenceOrSpannable.toString());
      URLSpan[] arrayOfURLSpan = builder.getSpans(0, builder.length(), URLSpan.class);
      if ((arrayOfURLSpan == null) || (arrayOfURLSpan.length == 0)) return builder;
      int len = arrayOfURLSpan.length;
      // Links recorded in urlRedirects get no click span here, and every URLSpan is removed either
      // way, so those links end up with no span from this method.
      for (i = 0; i < len; i++) {
        URLSpan urlSpan = arrayOfURLSpan[i];
        if (!this.urlRedirects.containsKey(urlSpan.getURL())) 
        {
          builder.setSpan(new TextViewClickableSpan(getColor(2131558735), new RichTextParser$5(this, urlSpan, context)), builder.getSpanStart(urlSpan), builder.getSpanEnd(urlSpan), 33);
        }
        builder.removeSpan(urlSpan);
      }
      return builder;
    }
    return builder;
  }
  
  /**
   * Puts an emotion image span over each parenthesised code found in the emotion map; codes not in
   * the map stay as text, and the length never changes.
   */
  private static SpannableStringBuilder applyEmotionSpans(SpannableStringBuilder builder) {
    String str = builder.toString();
    if (!TextUtils.isEmpty(str)) {
      for (Matcher matcher = EMOTION_PATTERN.matcher(str); ; matcher.end()) {
        if (!matcher.find()) return builder;
        str = matcher.group();
        if (RenrenEmotionTools.emotionMap.containsKey(str)) {
          builder.setSpan(RenrenEmotionTools.createEmotionImageSpan(str), matcher.start(), matcher.end(), 33);
        }
      }
    }
    return builder;
  }
  
  public final SpannableStringBuilder parse(Context context, String text, NewsfeedItem item) {
    return buildFeedText(context, text, item);
  }

  /**
   * Runs the feed pipeline: anchors, emotion images, URL badges, topics only for the topic feed
   * types, then mentions. Null or empty text gives an empty builder; otherwise a space is appended
   * at the end.
   */
  public final SpannableStringBuilder buildFeedText(Context context, CharSequence text, NewsfeedItem item) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    if (!TextUtils.isEmpty(text))
    {
      // parseHtmlLinks returns a new builder, so the result is reassigned; the later passes edit
      // that builder in place.
      builder = parseHtmlLinks(context, text);
      applyEmotionSpans(builder);
      linkifyUrls(context, builder);
      if (isTopicFeedType(item)) {
        linkifyTopics(context, builder, item);
      }
      builder = linkifyMentions(builder, 2131558769);
      builder.append(" ");
    }
    return builder;
  }
  
  private SpannableStringBuilder linkifyUrls(Context context, SpannableStringBuilder builder)
  {
    if (!TextUtils.isEmpty(builder))
    {
      Matcher matcher = URL_PATTERN.matcher(builder);
      while (matcher.find())
      {
        String str = matcher.group();
        if (!TextUtils.isEmpty(str))
        {
          if (str.startsWith("www")) {
            str = "http://" + str;
          }
          View.OnClickListener clickListener = createLinkListener(str, context);
          TextViewClickableSpan linkSpan = new TextViewClickableSpan(-1, clickListener);
          int i = matcher.start();
          int j = matcher.end();
          // The badge is redrawn for every match, replacing viewLinkIcon just before the image
          // span reads it.
          buildViewLinkIcon(15);
          builder.setSpan(linkSpan, i, j, 33);
          builder.setSpan(new VerticalImageSpan(context, viewLinkIcon), i, j, 33);
        }
      }
    }
    return builder;
  }
  
  /**
   * Draws the link badge: the icon resource, 2dp of padding, then the label string in the link
   * color at the given sp size. The bitmap is as tall as the text (descent minus ascent) and as
   * wide as the icon, padding and measured label together.
   */
  private void buildViewLinkIcon(int textSizeSp)
  {
    Bitmap icon = BitmapFactory.decodeResource(RenrenApplication.getContext().getResources(), 2130838148);
    TextPaint paint = new TextPaint();
    paint.setTextSize(Methods.spToPx(textSizeSp));
    paint.setColor(NewsfeedUtils.getColor(2131558769));
    paint.setAntiAlias(true);
    int padding = Methods.dipToPx(2);
    float f = paint.descent() - paint.ascent();
    String str = "\u67e5\u770b\u94fe\u63a5";
    int i = (int)paint.measureText(str) + icon.getWidth() + padding;
    this.viewLinkIcon = Bitmap.createBitmap(i, (int)f, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(this.viewLinkIcon);
    // Example: with ascent -14 and descent 4 the bitmap is 18 high; a 12 px icon is drawn at y 3
    // to center it, and the text baseline sits at y 14.
    canvas.drawBitmap(icon, 0.0F, (f - icon.getHeight()) / 2.0F, null);
    canvas.drawText(str, icon.getWidth() + padding, -paint.ascent(), paint);
  }
  
  private SpannableStringBuilder linkifyMentions(SpannableStringBuilder builder, int colorId)
  {
    String str = builder.toString();
    if (!TextUtils.isEmpty(str))
    {
      Matcher matcher = MENTION_PATTERN.matcher(str);
      int length = str.length();
      while (matcher.find())
      {
        String mention = matcher.group();
        int i = mention.length();
        int j = matcher.start();
        int k = matcher.end();
        // Example: @Tom(123) has length 9 and parentheses at 4 and 8, so m is 3, str2 is @Tom
        // (indices 0 to 4) and str1 is 123 (indices 5 to 8).
        int m = mention.indexOf(")") - mention.indexOf("(") - 1;
        String str2 = mention.substring(mention.indexOf("@"), i - m - 2);
        String str1 = mention.substring(i - m - 1, i - 1).trim();
        TextViewClickableSpan mentionSpan;
        // an id starting with "0" refers to a group
        if (str1.startsWith("0"))
        {
          // The leading 0 is stripped before the id goes to the group listener, so @Club(0456)
          // opens group 456.
          String str3 = str1.substring(1);
          mentionSpan = new TextViewClickableSpan(str2, getColor(colorId), new RichTextParser$MentionGroupClickImpl(this, str3));
          j -= str.length() - length;
          k -= str.length() - length;
          builder.setSpan(mentionSpan, j, k, 33);
        }
        else
        {
          mentionSpan = new TextViewClickableSpan(str2, getColor(colorId), new RichTextParser$MentionClickListenerImpl(this, str1, str2.substring(1, str2.length())));
          j -= str.length() - length;
          k -= str.length() - length;
          builder.setSpan(mentionSpan, j, k, 33);
        }
        builder.replace(j, k, str2);
        // Example: @Tom(123) becomes @Tom, shrinking the text by 5, so the next mention's offsets
        // move left by 5.
        length -= mention.length() - str2.length();
      }
    }
    return builder;
  }
  
  public final SpannableStringBuilder parseText(Context context, String text)
  {
    return buildFeedText(context, text, null);
  }
  
  /**
   * Chat message pipeline: URL badges, emotion images, phone spans, then mentions in the chat
   * mention color. No HTML or topic pass runs and no trailing space is added; null or empty
   * content gives an empty builder.
   */
  public final SpannableStringBuilder buildMessageSpannable(Context context, ChatMessageModel message, boolean isSend) {
    String str = message.content;
    SpannableStringBuilder builder;
    if (!TextUtils.isEmpty(str))
    {
      builder = new SpannableStringBuilder(str);
      builder = linkifyUrls(context, builder);
      builder = applyEmotionSpans(builder);
      builder = linkifyPhones(context, builder, message);
      builder = linkifyMentions(builder, 2131558597);
    }
    else
    {
      builder = new SpannableStringBuilder();
    }
    return builder;
  }
  
  /**
   * Builds chat text in which HTML links become report links. Content without an anchor is
   * returned as plain text without HTML parsing, and content with an anchor is parsed with
   * Html.fromHtml.
   */
  public final SpannableStringBuilder buildMessageText(Context context, ChatMessageModel chatMessageModel)
  {
    String str = chatMessageModel.content;
    SpannableStringBuilder builder;
    if (TextUtils.isEmpty(str))
    {
      builder = new SpannableStringBuilder();
    }
    else
    {
      builder = new SpannableStringBuilder(str);
      Matcher matcher = HTML_LINK_PATTERN.matcher(str);
      if (matcher.find()) 
      {
        Spannable html = (Spannable)Html.fromHtml(str);
        builder = new SpannableStringBuilder(html);
        URLSpan[] arrayOfURLSpan = html.getSpans(0, html.length(), URLSpan.class);
        // If parsing leaves no link spans, the parsed spans are kept unchanged.
        if ((arrayOfURLSpan != null) && (arrayOfURLSpan.length != 0))
        {
          // All spans are cleared, then each link range gets its own span, so any link opens
          // the report dialog.
          builder.clearSpans();
          int j = arrayOfURLSpan.length;
          for (int i = 0; i < j; i++)
          {
            RichTextParser$1 reportSpan = new RichTextParser$1(this, context, chatMessageModel);
            URLSpan urlSpan = arrayOfURLSpan[i];
            // Offsets come from html and are valid for builder, because builder holds a copy of
            // html's text.
            builder.setSpan(reportSpan, html.getSpanStart(urlSpan), html.getSpanEnd(urlSpan), 33);
          }
        }
      }
    }
    return builder;
  }
  
  /**
   * Like buildFeedText, but the topic pass always runs without a feed item, so every topic gets a
   * clickable span.
   */
  public final SpannableStringBuilder buildPlainText(Context context, CharSequence text, boolean isSend)
  {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    if (!TextUtils.isEmpty(text))
    {
      builder = parseHtmlLinks(context, text);
      applyEmotionSpans(builder);
      linkifyUrls(context, builder);
      linkifyTopics(context, builder, null);
      builder = linkifyMentions(builder, 2131558769);
      builder.append(" ");
    }
    return builder;
  }
  
  /**
   * Minimal pipeline: HTML anchors, then URL badges, with no emotion, topic or mention pass and no
   * trailing space.
   */
  public final SpannableStringBuilder buildText(Context context, String text)
  {
    SpannableStringBuilder builder;
    if (!TextUtils.isEmpty(text))
    {
      builder = parseHtmlLinks(context, text);
      linkifyUrls(context, builder);
    }
    else
    {
      builder = new SpannableStringBuilder();
    }
    return builder;
  }
  
  /**
   * Public variant of linkifyUrls that draws the link badge at 13sp instead of 15sp.
   */
  public final SpannableStringBuilder linkifyUrlsCompact(Context context, int unused, SpannableStringBuilder builder)
  {
    if (!TextUtils.isEmpty(builder))
    {
      Matcher matcher = URL_PATTERN.matcher(builder);
      while (matcher.find())
      {
        String str = matcher.group();
        if (!TextUtils.isEmpty(str))
        {
          if (str.startsWith("www")) {
            str = "http://" + str;
          }
          View.OnClickListener clickListener = createLinkListener(str, context);
          TextViewClickableSpan linkSpan = new TextViewClickableSpan(-1, clickListener);
          int i = matcher.start();
          int j = matcher.end();
          buildViewLinkIcon(13);
          builder.setSpan(linkSpan, i, j, 33);
          builder.setSpan(new VerticalImageSpan(context, viewLinkIcon), i, j, 33);
        }
      }
    }
    return builder;
  }

  /**
   * Stops sound only when the player is playing or suspended; access$3000 runs the same check and
   * is the one the click listeners call.
   */
  private static void stopSoundPlayback() {
    SoundPlayer$State state = SoundPlayer.getInstance().getState();
    if ((state == SoundPlayer$State.PLAYING) || (state == SoundPlayer$State.SUSPENDED)) Methods.stopSoundIfPlaying();
  }
  
  /**
   * Shows the report confirmation dialog. The positive button sends the report with the given code
   * and target through RichTextParser$2, and the negative button only closes it. Touches outside
   * the dialog do not dismiss it.
   */
  private void showReportDialog(Context context, short code, String target, ChatMessageModel model) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setMessage(context.getResources().getString(2131428155));
    builder.setTitle(context.getResources().getString(2131428156));
    builder.setPositiveButton(context.getResources().getString(2131428158),
            new RichTextParser$2(this, code, target, model));
    builder.setNegativeButton(context.getResources().getString(2131428154), null);
    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }
  
  /**
   * Called by the link and mention listeners before they navigate, stopping any playing or
   * suspended sound.
   */
  static void access$3000(RichTextParser parser) {
    SoundPlayer$State state = SoundPlayer.getInstance().getState();
    if ((state == SoundPlayer$State.PLAYING) || (state == SoundPlayer$State.SUSPENDED)) Methods.stopSoundIfPlaying();
  }
  
  /**
   * Report dialog shown from chat report links; its positive button passes report code 5 and a
   * null target to the report call.
   */
  static void access$3400(RichTextParser parser, Context context, short code, String target, ChatMessageModel model) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setMessage(context.getResources().getString(2131428155));
    builder.setTitle(context.getResources().getString(2131428156));
    builder.setPositiveButton(context.getResources().getString(2131428158),
            new RichTextParser$2(parser, (short) 5, null, model));
    builder.setNegativeButton(context.getResources().getString(2131428154), null);
    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }
  
  /**
   * Sends the report for the message's history entry. sessionId is parsed as a long and data2 as
   * an int, so non-numeric values throw NumberFormatException before any request starts.
   * RichTextParser$3 handles the response.
   */
  static void access$3500(RichTextParser parser, short code, String target, ChatMessageModel model) {
    ServiceProvider.reportMessage(new RichTextParser$3(parser), Long.valueOf(model.getMessageHistory().sessionId).longValue(),
            code, target, Integer.valueOf(model.getMessageHistory().data2).intValue(), model.getMessageHistory().msgKey,
            false);
  }
  
  /**
   * Sends the same request as access$3500, with this instance as the parser passed to the response
   * callback.
   */
  private void sendReport(short code, String target, ChatMessageModel model) {
    ServiceProvider.reportMessage(new RichTextParser$3(this), Long.valueOf(model.getMessageHistory().sessionId).longValue(), code,
            target, Integer.valueOf(model.getMessageHistory().data2).intValue(), model.getMessageHistory().msgKey,
            false);
  }
}
