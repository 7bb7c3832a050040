/*
 * Static helpers for the "@friend" feature. They parse mentions of the form "@name(uid) " out of
 * text, keep a local table of recently mentioned friends, decide when to refetch that list from
 * the server, and turn mention, reply and emotion markup into drawable spans for display. Mentions
 * the user sends flow through recordAtFriends into the frequent-friends DAO. checkAndFetchFriends
 * may return a request whose AtFreqFriendsResponse refills the same table through fillFreqFriends.
 * Refetch decisions share the "MY_PREF" preferences, with keys built from Variables.pubdate.
 */
package com.meltavex.camera.android.friends.at;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.AtFreqFriendsDAO;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.camera.android.dao.FriendsDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.friends.FriendFactory;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.friends.FriendsDrawableSpan;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.emotion.RenrenEmotionTools;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.PinyinUtils;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtFreqFriendsTools {

private static int pageIndex;

private static String AT_MENTION_PATTERN = "@{1}([^@]+?)\\(\\d+?\\) ";
/**
 * A parenthesized code of one to seven word characters, such as "(smile)", marks an emotion.
 */
private static String EMOTION_PATTERN = "\\([\\w\\d]{1,7}\\)";
/**
 * A reply prefix: the literal reply word, then a name containing no "@", then a colon. The whole
 * match becomes one span or is stripped.
 */
private static String REPLY_PATTERN = "回复([^@]+?)\\:";
private static String pendingText = "";

/**
 * Upper bound on the number of mentions that parseAtMentionsLimited stores.
 */
private static int MAX_AT_FRIENDS = 14;

private static SharedPreferences sharedPrefs;
private static final String LAST_DOWNLOAD_KEY = "lastDownlodeAtFreqFriends";


private static ArrayList<FriendItem> cachedFriends = new ArrayList<FriendItem>();

// 对text构建EmotionSpan
	public static SpannableString buildSpannableText(Context context,
			String text) {
		// Passing -1 means no width limit, so reply labels are centered instead of ellipsized.
		return buildSpannable(context, text, -1);
	}

	// 将发表的艾特的人加入艾特过的好友列表之中
	public static void recordAtFriends(Context context, EditText edit_text) {
		String text = edit_text.getText().toString();
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<Long> uids = new ArrayList<Long>();
		parseAtMentions(text, uids, names);
		AtFreqFriendsDAO dao = null;
		try {
			dao = (AtFreqFriendsDAO) DAOFactory.getInstance().getDAO(
					DAOTYPE.AT_FREQ_FRIENDS);
			DAOFactory.getInstance().getDAO(DAOTYPE.FRIENDS);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}

		// If a uid is already stored, only its mention time is updated. Otherwise its name and
		// head data are copied from the friends table so the new row can be shown. A uid mentioned
		// twice is inserted the first time and updated the second.
		for (int i = 0; i < uids.size(); i++) {
			long uid = uids.get(i);
			if (dao.isUidExistsInDB(context, uid)) {
				dao.updateAtFriendsTime(context, uid);
			} else {
				String[] info_array = FriendsDAO.getNameAndHeadUrlByUid(context, uid);
				if (info_array == null) {
					// A uid missing from the friends table is skipped; later mentions are still
					// recorded.
					continue;
				}
				String name = info_array[0];
				dao.insertFriends(context, uid, info_array[1], name);
			}
		}

	}

	/**
	 * Reloads the frequent list from the DAO, newest mention first and then by pinyin. The
	 * caller's list is cleared only after the DAO is found, and fillFreqFriends keeps at most 14
	 * rows.
	 */
	public static void loadAtFreqFriends(Context context,
			ArrayList<FriendItem> friends) {
		JsonArray array = null;
		try {
			array = ((AtFreqFriendsDAO) DAOFactory.getInstance().getDAO(
					DAOTYPE.AT_FREQ_FRIENDS)).getFriends(context,
					"latestAtTime DESC,namepinyin ASC", true);
			friends.clear();
			fillFreqFriends(array, friends);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts the first 14 JSON objects of the array into type-8 friend items and appends them; a
	 * null array adds nothing. Each item gets the current time as a digit run in yyyyMMddHHmmss
	 * order, so later times compare as larger numbers.
	 */
	public static void fillFreqFriends(JsonArray array,
			ArrayList<FriendItem> friends) {
		FriendItem friendItem;

		if (array != null) {
			// copyInto needs every element to be a JSON object; the copy lets the loop read them
			// by index.
			JsonObject[] options = new JsonObject[array.size()];
			array.copyInto(options);

			int num = (array.size() <= 14) ? array.size() : 14;

			for (int i = 0; i < num; i++) {
				friendItem = new FriendItem();
				friendItem = FriendFactory.buildItemOfType(
						options[i], 8);
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
				friendItem.latestAtTime = Long.parseLong(format
						.format(new Date()));
				friends.add(friendItem);
			}
		}
	}

	private static void parseAtMentions(String text, ArrayList<Long> ids,
			ArrayList<String> names) {
		Pattern pattern = Pattern.compile(AT_MENTION_PATTERN);
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			String tmp = text.substring(matcher.start(), matcher.end());
			String aid = tmp.substring(tmp.lastIndexOf("(") + 1, tmp
					.lastIndexOf(")"));
			String name = tmp.substring(tmp.indexOf("@") + 1, tmp
					.lastIndexOf("("));
			ids.add(Long.parseLong(aid));
			names.add(name);
		}
	}

	/**
	 * Parses like parseAtMentions but stores at most MAX_AT_FRIENDS uids into the caller's array.
	 * The array must have room for the mention count or 14, whichever is smaller.
	 */
	public static void parseAtMentionsLimited(String text, long[] ids,
			ArrayList<String> names) {
		Pattern pattern = Pattern.compile(AT_MENTION_PATTERN);
		Matcher matcher = pattern.matcher(text);
		int idx = 0;
		// find() runs before the limit check, so a fifteenth match is located but not stored.
		while (matcher.find() && idx < MAX_AT_FRIENDS) {
			String tmp = text.substring(matcher.start(), matcher.end());
			String aid = tmp.substring(tmp.lastIndexOf("(") + 1, tmp
					.lastIndexOf(")"));
			String name = tmp.substring(tmp.indexOf("@") + 1, tmp
					.lastIndexOf("("));
			ids[idx++] = Long.parseLong(aid);
			names.add(name);
		}
	}

	/**
	 * Builds a type-8 item, with pinyin filled, for every row of the friends table, ordered by
	 * name index and then user name. Items are appended, so the caller must clear its list before
	 * a fresh load. The JSON array is emptied after conversion.
	 */
	public static void loadAllFriends(Context context,
			ArrayList<FriendItem> friends) {
		List<FriendItem> friendList = new LinkedList<FriendItem>();
		JsonArray array = null;
		try {
			array = ((FriendsDAO) DAOFactory.getInstance().getDAO(
					DAOTYPE.FRIENDS)).getFriends(context,
					"nameindex, username ASC", false);
			cachedFriends.clear();
			
			if (array != null) {
				int len = array.size();
				for (int i = 0; i < len; i++) {
					FriendItem friend = FriendFactory
							.buildItemOfType((JsonObject) array.get(i), 8);
					PinyinUtils.fillPinyin(friend, friend.name, friend.pinyinName);
					friendList.add(friend);
				}
				array.clear();
			}
			
			friends.addAll(friendList);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a fetch request, or null when none is due. A request is made on the first login for
	 * this pubdate; after that, only when a day has passed or a database upgrade was flagged.
	 */
	public static INetRequest checkAndFetchFriends(Context context) {
		INetRequest request = null;
		SharedPreferences prefs = context.getSharedPreferences("MY_PREF", 0);
		String key = "freq_friend_fristlogin" + Variables.pubdate;
		boolean firstLogin = prefs.getBoolean(key, true);
		boolean upgradeDatabase = prefs
				.getBoolean("is_upgrade_database", false);
		if (!firstLogin) {
			// This runs on every login after the first, even when the upgrade flag alone would
			// trigger a fetch, so it may store a new download time on that path too.
			boolean refresh = shouldUpdateToday(context);
			if (refresh || upgradeDatabase) {
				request = createFriendsRequest(context);
			}
		} else {
			request = createFriendsRequest(context);
		}
		// 保存标志
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, false);
		editor.putBoolean("is_upgrade_database", false);
		editor.commit();
		return request;
	}

	/**
	 * The first call stores midnight of today and returns true. Later calls return true only when
	 * more than 86400000 ms (24 hours) have passed since the stored time, and then store the
	 * current time. For example, a time stored at midnight and checked 25 hours later gives
	 * 90000000 ms, so a refresh happens.
	 */
	private static boolean shouldUpdateToday(Context context) {
		boolean shouldUpdate;
		sharedPrefs = context.getSharedPreferences("MY_PREF", 0);
		String key = Variables.pubdate + LAST_DOWNLOAD_KEY;
		long lastDownlodeTime = sharedPrefs.getLong(key, -1);
		GregorianCalendar today = new GregorianCalendar();
		// Setting AM with hour 0 moves the calendar to the start of the current day.
		today.set(Calendar.AM_PM, Calendar.AM);
		today.set(Calendar.HOUR, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		shouldUpdate = false;
		if (lastDownlodeTime < 0) {
			shouldUpdate = true;
			Editor edit = sharedPrefs.edit();
			edit.putLong(key, today.getTimeInMillis());
			edit.commit();
		} else {
			GregorianCalendar newToday = new GregorianCalendar();
			// 距上次下载超过一天
			shouldUpdate = (newToday.getTimeInMillis() - lastDownlodeTime) > 86400000L;
			if (shouldUpdate) {
				Editor edit = sharedPrefs.edit();
				edit.putLong(key, newToday.getTimeInMillis());
				edit.commit();
			}
		}
		return shouldUpdate;
	}

	/**
	 * Requests 14 friends, the same cap fillFreqFriends applies; the response handler writes them
	 * to the DAO.
	 */
	private static INetRequest createFriendsRequest(Context context) {
		return ServiceProvider.requestAtFriendList(
				new AtFreqFriendsResponse(context), 14, true);
	}

	/**
	 * 构建富表情Text 在回复和评论的时候会有@效果
	 */
	public static SpannableString buildSpannable(Context context, String text,
			int max) {
		Methods.log(text);
		// A null context or empty text yields an empty spannable. Reply spans are set first, then
		// mention spans, then emotion spans, all at offsets in the original text.
		if (!TextUtils.isEmpty(text) && context != null) {
			SpannableString spannable = new SpannableString(text);
			if (text.indexOf("回复") >= 0) {
				Pattern pattern = Pattern.compile(REPLY_PATTERN);
				Matcher matcher = pattern.matcher(text);
				while (matcher.find()) {
					TextView nametText = new TextView(RenrenApplication
							.getContext());
					nametText.setBackgroundResource(R.drawable.name_back_header);
					nametText.setPadding(6, 0, 6, 0);
					nametText.setTextSize(14.0f);
					nametText.setTextColor(0xff000000);
					// A real max limits the label width and ellipsizes at the end; -1 centers the
					// label instead.
					if (max != -1) {
						nametText.setMaxWidth(max);
						nametText.setSingleLine(true);              //设置视图文本内容时，文本显示不下，就以省略号的方式省略掉一部分的方式显示这个视图
						nametText.setEllipsize(TruncateAt.END);
					}else{
						nametText.setGravity(Gravity.CENTER);
					}
					nametText.setMaxLines(1);
					// The reply label shows the whole match, colon included.
					String name = matcher.group(0);
					nametText.setText(name);
					spannable.setSpan(new FriendsDrawableSpan(context,
							nametText), matcher.start(0), matcher.end(0),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

			Pattern patternName = Pattern.compile(AT_MENTION_PATTERN);
			Matcher matcherName = patternName.matcher(text);
			while (matcherName.find()) {
				TextView nametText = new TextView(RenrenApplication
						.getContext());
				nametText.setBackgroundResource(R.drawable.name_back_header);
				nametText.setPadding(6, 0, 6, 0);
				nametText.setTextSize(14.0f);
				
				nametText.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.black));
				nametText.setGravity(Gravity.CENTER);
				
				nametText.setMaxLines(1);
				// The label is "@" plus the name (match start to the end of group 1), but the span
				// covers the whole match, hiding the uid and the trailing space. Labels over 8
				// characters keep 7 plus "..", so "@Alexandra" (10 characters) shows "@Alexan..".
				String name = text.substring(matcherName.start(0), matcherName
						.end(1));
				if (name.length() > 8) {
					name = name.substring(0, 7) + "..";
				}
				nametText.setText(name);
				spannable.setSpan(new FriendsDrawableSpan(context, nametText),
						matcherName.start(0), matcherName.end(0),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			Pattern patternEmotion = Pattern.compile(EMOTION_PATTERN);
			Matcher matcherEmotion = patternEmotion.matcher(text);
			// Each emotion code is covered by the span that RenrenEmotionTools builds for it.
			while (matcherEmotion.find()) {
				String name = text.substring(matcherEmotion.start(),
						matcherEmotion.end());
				spannable.setSpan(RenrenEmotionTools.createEmotionSpan(name), matcherEmotion
						.start(), matcherEmotion.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			return spannable;
		} else {
			return new SpannableString("");
		}

	}
	
	/**
	 * Works like buildSpannable but without reply handling. Mention labels are blue and are built
	 * from the given context.
	 */
	public static SpannableString buildAtSpannable(Context context, String text,
			int max) {
		if (!TextUtils.isEmpty(text) && context != null) {
			SpannableString spannable = new SpannableString(text);
			

			Pattern patternName = Pattern.compile(AT_MENTION_PATTERN);
			Matcher matcherName = patternName.matcher(text);
			while (matcherName.find()) {
				TextView nametText = new TextView(context);
				nametText.setBackgroundResource(R.drawable.name_back_header);
				nametText.setPadding(6, 0, 6, 0);
				nametText.setTextSize(14.0f);
				nametText.setTextColor(context.getResources().getColor(R.color.blue));
				nametText.setGravity(Gravity.CENTER);
				nametText.setMaxLines(1);
				String name = text.substring(matcherName.start(0), matcherName
						.end(1));
				if (name.length() > 8) {
					name = name.substring(0, 7) + "..";
				}
				nametText.setText(name);
				spannable.setSpan(new FriendsDrawableSpan(context, nametText),
						matcherName.start(0), matcherName.end(0),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			Pattern patternEmotion = Pattern.compile(EMOTION_PATTERN);
			Matcher matcherEmotion = patternEmotion.matcher(text);
			while (matcherEmotion.find()) {
				String name = text.substring(matcherEmotion.start(),
						matcherEmotion.end());
				spannable.setSpan(RenrenEmotionTools.createEmotionSpan(name), matcherEmotion
						.start(), matcherEmotion.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			return spannable;
		} else {
			return new SpannableString("");
		}

	}
	
	/**
	 * Returns the uid of every mention in order, duplicates included, using the same parse rule as
	 * parseAtMentions.
	 */
	public static ArrayList<Long> extractAtUids(String content){
		ArrayList<Long> ids = new ArrayList<Long>();
		Pattern pattern = Pattern.compile(AT_MENTION_PATTERN);
		Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {
			String tmp = content.substring(matcher.start(), matcher.end());
			String aid = tmp.substring(tmp.lastIndexOf("(") + 1, tmp
					.lastIndexOf(")"));
			ids.add(Long.parseLong(aid));
		}
		return ids;
	}
	
	/**
	 * Empty or null content has no mention; otherwise this is true when at least one full mention
	 * matches.
	 */
	private static boolean hasAtMention(String content){
		if(TextUtils.isEmpty(content)){
			return false;
		}
		Pattern pattern = Pattern.compile(AT_MENTION_PATTERN);
		Matcher matcher = pattern.matcher(content);
		return matcher.find();
	}
	
	public static int countAtMentions(String content){
		Pattern pattern = Pattern.compile(AT_MENTION_PATTERN);
		Matcher matcher = pattern.matcher(content);
		int count = 0;
		while (matcher.find()) {
			count++;
		}
		return count;
	}
	
	/**
	 * True when no reply prefix appears anywhere in the text.
	 */
	public static boolean isNotReply(String source) {
        return !(Pattern.compile(REPLY_PATTERN).matcher(source).find());
    }
	
    /**
     * Finds the first reply prefix and removes every occurrence of that exact text, since
     * String.replace replaces all matches. Text without a prefix is returned as is.
     */
    public static String removeReplyPrefix(String comment) {
        Matcher matcher =null;
        String result;
        matcher = Pattern.compile(REPLY_PATTERN).matcher(comment);
        if(matcher.find()){
            result = comment.replace(matcher.group(), "");
        }else{
            result = comment;
        }
        return result;
    }
    
    /**
     * Finds the first mention whose uid equals friendId and removes every occurrence of that
     * mention text. If no mention matches, source is returned unchanged; an empty or null source
     * is also returned as is.
     */
    public static String removeAtMention(String source, long friendId) {
        if(!TextUtils.isEmpty(source)) {
            String mention = null;
            Matcher nameMatcher = Pattern.compile(AT_MENTION_PATTERN).matcher(source);
            while(nameMatcher.find()) {
                mention = source.substring(nameMatcher.start(), nameMatcher.end());
                String id = mention.substring(mention.lastIndexOf("(") + 1, mention
                        .lastIndexOf(")"));
                if(id.equals(Long.toString(friendId))) {
                    break;
                }
                // Reset so that a non-matching last mention is not removed after the loop ends.
                mention = null;
            }
            if(!TextUtils.isEmpty(mention)) {
                source = source.replace(mention, "");
            }
        }
        return source;
    }
	
	/**
	 * Does the same conversion as the loop in loadAllFriends, but returns a new list; the array is
	 * emptied afterwards.
	 */
	private static List<FriendItem> toFriendItemList(JsonArray array) {
		LinkedList<FriendItem> friendList = new LinkedList<FriendItem>();
		if (array != null) {
			int len = array.size();
			for (int i = 0; i < len; i++) {
				FriendItem friend = FriendFactory
						.buildItemOfType((JsonObject) array.get(i), 8);
				PinyinUtils.fillPinyin(friend, friend.name, friend.pinyinName);
				friendList.add(friend);
			}
			array.clear();
		}
		return friendList;
	}



}
