/*
 * Holds the news feed's type codes and the text built from them. buildCommentText picks the line
 * shown for a NewsItem by switching on its type, mostly combining localized strings from the
 * application resources with the item's source URL, prefix, suffix, owner name, gift fields or
 * like count. buildUserSuffix and buildUserNames join the comma-separated user names with a total
 * count, and the isIn/isXxx methods answer set membership by linear scans of the static arrays.
 * The class also exposes public mutable statics, the pending type and flag, the notification id
 * vectors and the push service state, which any caller can read and write without locking.
 */
package com.meltavex.camera.android.news;

import android.text.TextUtils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

import java.util.Vector;

public class NewsConstant {
    /**
     * Tag for the source log line written by buildCommentText.
     */
    private static String TAG = "NewsConstant";
    private static int shortVideoGiftType = 1111;
    private static int photoGiftType = 1109;
    private static int albumGiftType = 1110;
    private static int type1059 = 1059;
    private static int type1057 = 1057;
    private static int type1058 = 1058;
    private static int type1056 = 1056;
    private static int type1052 = 1052;
    private static int type1092 = 1092;
    private static int type1093 = 1093;
    private static int type1094 = 1094;
    private static int type1095 = 1095;
    private static int type1096 = 1096;
    private static int type1097 = 1097;
    private static int type100001 = 100001;
    private static int type100002 = 100002;
    private static int type100003 = 100003;
    private static int type100004 = 100004;
    private static int type100005 = 100005;
    private static int type100006 = 100006;
    private static int type100007 = 100007;
    private static int type100008 = 100008;
    private static int type100009 = 100009;
    private static int type100010 = 100010;
    private static int type100100 = 100100;
    private static int type100101 = 100101;

    private static int type1031 = 1031;
    private static int type1032 = 1032;
    private static String doingType = "doing";

    private static int type15 = 15;
    private static int type16 = 16;
    private static int type17 = 17;
    private static int type18 = 18;
    private static int type19 = 19;
    private static int type24 = 24;
    private static int type25 = 25;
    private static int type26 = 26;
    private static int type27 = 27;
    private static int type28 = 28;
    private static int type256 = 256;
    private static int type58 = 58;
    private static int type59 = 59;
    private static int type129 = 129;
    private static int type166 = 166;

    private static int type216 = 216;
    private static int type217 = 217;
    private static int type1054 = 1054;

    private static int type100018 = 100018;
    private static int type100019 = 100019;
    private static int type100020 = 100020;

    private static int type581 = 581;
    private static int type142 = 142;
    private static int type661 = 661;
    private static int type663 = 663;
    private static int type300001 = 300001;
    private static int type400008 = 400008;

    private static int type300002 = 300002;
    private static int type400002 = 400002;
    private static int type400151 = 400151;

    private static int type300003 = 300003;
    private static int type400001 = 400001;

    private static int type300004 = 300004;
    private static int type400010 = 400010;

    private static int type300006 = 300006;
    private static int type400701 = 400701;

    private static int type400006 = 400006;
    private static int type400020 = 400020;
    private static int type400021 = 400021;
    private static int type400023 = 400023;
    private static int type400022 = 400022;
    private static int type400136 = 400136;

    private static int type300066 = 300066;

    private static int type300501 = 300501;
    private static String singlePhotoType = "singlePhoto";
    private static String multiPhotoType = "multiPhoto";

    private static int type501 = 501;
    private static int type502 = 502;
    private static int type537 = 537;
    private static int type170 = 170;
    private static int type171 = 171;
    private static int type172 = 172;
    private static int type173 = 173;
    private static int type175 = 175;
    private static int type196 = 196;
    private static int type197 = 197;
    private static int type1055 = 1055;
    private static int type100011 = 100011;
    private static int type100012 = 100012;
    private static int type100013 = 100013;
    private static int type100014 = 100014;
    private static int type100015 = 100015;
    private static int type1050 = 1050;
    private static int type100027 = 100027;
    private static int type100028 = 100028;
    private static int type100032 = 100032;
    private static int type100033 = 100033;

    private static int type543 = 543;
    private static int type100016 = 100016;
    private static int type100017 = 100017;
    private static int type541 = 541;
    private static int type100501 = 100501;
    private static int type100502 = 100502;
    private static int type100503 = 100503;
    private static int type100504 = 100504;
    private static int type100505 = 100505;
    private static int type100506 = 100506;
    private static int type100507 = 100507;
    private static int type1107 = 1107;
    private static int type1099 = 1099;
    private static int type1100 = 1100;
    private static int type1102 = 1102;
    private static int type1103 = 1103;
    private static int type1108 = 1108;
    private static int type1088 = 1088;
    private static int type1089 = 1089;
    private static int type95 = 95;

    /**
     * Public mutable statics shared by every caller; nothing here synchronizes them, so readers on
     * other threads may see stale values.
     */
    public static int pendingType = 0;
    public static boolean pendingFlag = false;

    private static int type300502 = 300502;
    private static int type400155 = 400155;
    private static int type400156 = 400156;
    private static int type300070 = 300070;
    private static int type400158 = 400158;
    private static int type100060 = 100060;
    private static int type100026 = 100026;

    private static int type167 = 167;
    private static int type168 = 168;
    private static int type169 = 169;
    /**
     * Group B: type 541 and the 1092 to 1097 codes; isSpecialType checks only 1092, 1094 and 1096
     * of these.
     */
    private static int[] specialTypesB = new int[]{type541,
            type1092, type1093, type1096, type1097, type1094, type1095};
    /**
     * Group C: the 300xxx and 400xxx codes plus 1032; buildCommentText handles most of them with
     * the from-text, a content string and a like count.
     */
    private static int[] specialTypesC = new int[]{type300001, type400008,
            type300002, type400002, type300003, type400001, type300004,
            type400010, type300006, type400701, type400006, type400020,
            type400021, type400023, type400022, type400136, type400151, type300066,
            type400155, type400156, type300501, type300502, type1032,
            type300070, type400158};
    /**
     * Group D; 100006 and 100060 appear twice, which changes nothing since membership only needs
     * one match.
     */
    private static int[] specialTypesD = new int[]{type18, type19, type170, type171, type197, type17, type1050, type1052, type1089, type256, type16,
            photoGiftType, shortVideoGiftType, albumGiftType, type172, type26, type27, type28, type196, type167, type168, type169, type95, type58, type59, type100001, type100011, type100012, type100013, type100014, type100015, type100016, type100017, type100018, type100019, type100020, type100060, type100026, type100032, type100033, type100002, type100003, type100004, type100005, type100006, type100006, type100007, type100008, type100009, type100010, type100100, type100101, type100060};
    /**
     * Group E mixes one named constant with bare literals that have no named field.
     */
    private static int specialTypesE[] = new int[]{type502, 709, 104, 102, 103, 107, 110, 601, 2003, 2009, 1011, 2004, 701};
    /**
     * The gift codes that buildCommentText builds with the gift string prefix.
     */
    private static int[] timedTypes = new int[]{type1099, type1100, type1102, type1103, type1108};
    /**
     * Ids of the news notifications shown, filled by GetNewsListHelper: notificationIds holds every
     * one (the news and friends screens cancel them all), the others one kind each. Vector makes
     * each single call synchronized, but not a sequence of calls.
     */
    public static Vector<Integer> notificationIds = new Vector<Integer>();
    public static Vector<Integer> friendsNotificationIds = new Vector<Integer>();
    public static Vector<Integer> lbsGroupNotificationIds = new Vector<Integer>();
    public static Vector<Integer> rewardNotificationIds = new Vector<Integer>();
    public static Vector<Integer> ugcNotificationIds = new Vector<Integer>();
    /**
     * Public and unsynchronized like the pending fields; its values are not defined here.
     */
    public static int pushServiceState;

    /**
     * Builds the comment text by type and returns an empty string for a null item. source starts
     * as the item's source URL, a single space when the source gives a null URL, or empty when
     * there is no source; some branches append to it, others replace it. likeCount is treated as 1
     * when the item's count is 0, so 400001 with likeCount 0 gives from-text, photo content, 1,
     * recent-text.
     */
    public static String buildCommentText(final NewsItem newsItem) {
        String str2 = "";
        String source = "";
        String commentString = RenrenApplication.getContext().getResources()
                .getString(R.string.news_comment);
        String photoString = RenrenApplication.getContext().getResources()
                .getString(R.string.news_comment_photo);
        String fromString = RenrenApplication.getContext().getResources()
                .getString(R.string.news_comment_from);
        String endString = RenrenApplication.getContext().getResources()
                .getString(R.string.news_comment_recent);
        String gifString = RenrenApplication.getContext().getResources()
                .getString(R.string.news_comment_gift);

        // All work sits inside this null check, so a null item skips the resource text and yields
        // the empty str2.
        if (null != newsItem) {
            int likeCount = 1;
            if (newsItem.likeCount != 0) {
                likeCount = newsItem.likeCount;
            }
            final int type = newsItem.type;
            NewsSource newsSource = newsItem.newsSource;

            if (null != newsSource) {
                source = newsSource.getSourceUrl();
                if (source == null) {
                    source = " ";
                }
            }

            Methods.logInfo(TAG, "comment : " + source);
            switch (type) {
                case 501:
                case 1031:
                case 1052:
                case 1057:
                case 1059:
                case 1092:
                case 1093:
                case 1094:
                case 1095:
                case 1096:
                case 1097:
                case 100001:
                case 100002:
                case 100003:
                case 100004:
                case 100005:
                case 100006:
                case 100007:
                case 100008:
                case 100009:
                case 100010:
                case 129:
                case 15:
                case 166:
                case 16:
                case 17:
                case 18:
                case 100060:
                case 19:
                case 26:
                case 27:
                case 28:
                case 142:
                case 1054:
                    // These types prefix the comment word to the source URL text, e.g. a URL of X
                    // becomes comment word followed by X.
                    source = commentString + source;
                    break;
                case 100011:
                case 100012:
                case 100013:
                case 100014:
                case 100015:
                case 100016:
                case 100017:
                case 100018:
                case 100019:
                case 100020:
                case 100026:
                case 100027:
                case 100028:
                case 100032:
                case 100033:
                case 1056:
                case 1050:
                case 172:
                case 171:
                case 170:
                case 173:
                case 175:
                case 196:
                case 216:
                case 217:
                case 502:
                case 537:
                case 1055:
                case 1058:
                case 197:
                    // These types drop the source URL and use only the photo comment string.
                    source = photoString;
                    break;
                case 1032:
                    // 1032 uses sourceType: doing gives the doing comment, singlePhoto or
                    // multiPhoto give the album comment, and empty or unknown values give an empty
                    // string, the same three values isStatusType accepts.
                    String sourceTypeStr = newsItem.sourceType;
                    if (TextUtils.isEmpty(sourceTypeStr)) {
                        source = "";
                    } else if (sourceTypeStr.equals(doingType)) {
                        source = RenrenApplication.getContext().getResources()
                                .getString(R.string.news_comment_doing);
                    } else if (sourceTypeStr.equals(multiPhotoType)
                            || sourceTypeStr.equals(singlePhotoType)) {
                        source = RenrenApplication.getContext().getResources()
                                .getString(R.string.news_comment_ablums);
                    } else {
                        source = "";
                    }
                    break;
                case 256:

                    source = RenrenApplication.getContext().getResources().getString(
                            R.string.news_single_comment_text_video);
                    break;
                case 1089:
                    // Uses the suffix as is; a null suffix makes the result null.
                    source = newsItem.suffix;
                    break;
                //礼物
                case 1099:
                    source = gifString + RenrenApplication.getContext().getResources().getString(R.string.news_comment_gift_sing);
                    break;
                case 1100:
                    source = gifString + RenrenApplication.getContext().getResources().getString(R.string.news_comment_gift_voice);
                    break;
                case 1102:
                    source = gifString + RenrenApplication.getContext().getResources().getString(R.string.news_comment_gift_sing);
                    break;
                case 1103:
                    source = gifString + RenrenApplication.getContext().getResources().getString(R.string.news_comment_gift_video);
                    break;

                case 1108:
                    source = gifString + RenrenApplication.getContext().getResources().getString(R.string.news_comment_gift_share);
                    break;
                case 1107:
                    // 1107 keeps source as it was set above, the URL text, a space or empty.
                    break;
                case 1109://相片打赏
                    // Gift lines for photo, album and short video join the count and gift name
                    // straight into the text, e.g. 3 and a name N give the fixed phrase, 3, the
                    // measure word and N.
                    source = "给你的照片赠送了" + newsItem.giftCount + "个" + newsItem.giftName;
                    break;
                case 1110:
                    source = "给你的相册赠送了" + newsItem.giftCount + "个" + newsItem.giftName;
                    break;
                case 1111:
                    source = "给你的短视频赠送了" + newsItem.giftCount + "个" + newsItem.giftName;
                    break;
                case 541:
                case 100501:
                case 100502:
                case 100503:
                case 100504:
                case 100505:
                case 100506:
                case 100507:
                    // Prefix, owner name and suffix, then the comment word and the URL text as set
                    // above.
                    source = newsItem.prefix
                            + newsItem.ownerName
                            + newsItem.suffix
                            + commentString + source;
                    break;
                case 543:
                    source = newsItem.prefix + newsItem.suffix;
                    break;
                case 400021:
                case 400006:
                case 400020:
                case 400701:
                case 400022:
                case 400023:
                case 400010:
                case 400001:
                case 400002:
                case 400008:
                case 400136:
                case 400155:
                case 400156:
                case 400151:
                    // These photo types, and the video, memory, liked-video, album, status and
                    // blog cases below, share one pattern: from-text, a content string for the
                    // kind, the like count after defaulting, then the recent-text.
                    source = fromString
                            + RenrenApplication.getContext().getResources().getString(
                            R.string.news_comment_photo_content) + likeCount + endString;
                    break;
                case 300003:
                    source = fromString
                            + RenrenApplication.getContext().getResources().getString(
                            R.string.news_comment_video_content) + likeCount + endString;
                    break;
                case 300004:
                    source = fromString
                            + RenrenApplication.getContext().getResources().getString(
                            R.string.news_comment_memory_content) + likeCount + endString;
                    break;
                case 300006:
                    source = fromString
                            + RenrenApplication.getContext().getResources().getString(
                            R.string.news_comment_like_video_content) + likeCount + endString;
                    break;
                case 300001:
                    source = fromString
                            + RenrenApplication.getContext().getResources().getString(
                            R.string.news_comment_ablum_content) + likeCount + endString;
                    break;
                case 300070:
                case 400158:
                    // Unlike the cases above, this reads newsItem.likeCount directly, so a zero
                    // count shows 0 instead of the default 1.
                    source = newsItem.prefix + newsItem.likeCount + newsItem.suffix;
                    break;
                case 300066:
                    source = fromString
                            + RenrenApplication.getContext().getResources().getString(
                            R.string.statuses_status) + likeCount + endString;
                    break;
                case 300002:
                    source = fromString
                            + RenrenApplication.getContext().getResources().getString(
                            R.string.blog_comment_content) + likeCount + endString;
                    break;
                default:
                    // Unknown types get empty text even when the item has a source URL.
                    source = "";
                    break;
            }
            str2 = source;
        }

        return str2;
    }

    /**
     * Lists names and then the comment text; newsItem and its userName must be non-null, since
     * both are dereferenced before any check. With MAX_SHOW_User at 0 the loop runs at most once
     * and always appends the first name, so A,B,C gives A,C, A,B gives A,B and a lone A gives A. A
     * userCount above 1 then adds the total-count prefix, count and suffix; otherwise a space is
     * added before the comment text.
     */
    public static String buildUserSuffix(NewsItem newsItem) {
        String otherUserNum = "";

        final String commentString = NewsConstant.buildCommentText(newsItem);
        Methods.logTrace(null, "-->sam.lee", "suffix : " + commentString);
        int userCount = newsItem.userCount;
        int MAX_SHOW_User = 0;
        String[] userNames = newsItem.userName.split(",");
        Methods.logTrace(null, "-->sam.lee", "newsItem.userName : " + newsItem.userName);
        // Stops before the last name, which is appended after the loop; the check on i breaks on
        // the second pass.
        for (int i = 0; i < userNames.length - 1; i++) {
            if (i > MAX_SHOW_User) {
                break;
            }
            otherUserNum = otherUserNum + userNames[0] + ",";
        }
        otherUserNum = otherUserNum + userNames[userNames.length - 1];
        if (userCount > (MAX_SHOW_User + 1))
            otherUserNum = otherUserNum
                    + RenrenApplication.getContext().getResources().getString(
                    R.string.news_total_count_prefix) + userCount
                    + RenrenApplication.getContext().getResources().getString(
                    R.string.news_total_count_suffix);
        else
            otherUserNum = otherUserNum + " ";
        otherUserNum = otherUserNum + commentString;
        return otherUserNum;
    }

    /**
     * Joins every name with commas, so A,B gives A,B; String.split drops trailing empty parts, so
     * A,B, also gives A,B. The total-count text is added only when userCount exceeds 3, e.g. A,B
     * with a count of 5 gives A,B, then prefix, 5 and suffix; otherwise a trailing space is added.
     */
    public static String buildUserNames(NewsItem newsItem) {

        int MAX_SHOW_User = 3;

        int userCount = newsItem.userCount;
        String otherUserNum = "";
        String[] userNames = newsItem.userName.split(",");
        if (userNames == null) {
            return "";
        }
        for (int i = 0; i < userNames.length; i++) {
            if (i == 0) {
                otherUserNum = otherUserNum + userNames[i];
            } else {
                otherUserNum = otherUserNum + "," + userNames[i];
            }
        }
        if (userCount > MAX_SHOW_User)
            otherUserNum = otherUserNum
                    + RenrenApplication.getContext().getResources().getString(
                    R.string.news_total_count_prefix) + userCount
                    + RenrenApplication.getContext().getResources().getString(
                    R.string.news_total_count_suffix);
        else
            otherUserNum = otherUserNum + " ";
        return otherUserNum;
    }

    /**
     * Same source URL rule as the start of buildCommentText: empty with no item or no source, a
     * single space for a null URL.
     */
    public static String getCommentSource(NewsItem newsItem) {
        String str = "";
        if (null != newsItem) {
            final NewsSource newsSource = newsItem.newsSource;
            if (null != newsSource) {
                str = newsSource.getSourceUrl();
                if (str == null) {
                    str = " ";
                }
            }
        }
        return str;
    }


    /**
     * True only for the three sourceType strings that the 1032 branch of buildCommentText turns
     * into doing or album text.
     */
    public static boolean isStatusType(String sourceType) {
        return !TextUtils.isEmpty(sourceType) && (sourceType.equals(doingType)
                || sourceType.equals(singlePhotoType)
                || sourceType.equals(multiPhotoType));
    }

    /**
     * Null or empty becomes an empty string; text longer than 8 characters keeps its first 8 plus
     * three dots, e.g. abcdefghij becomes abcdefgh...
     */
    private static String truncateText(String content) {
        if (TextUtils.isEmpty(content)) {
            content = "";
        } else if (content.length() > 8) {
            content = content.substring(0, 8) + "...";
        }
        return content;
    }

    /**
     * Linear scan of group C, stopping at the first match; the other membership checks below work
     * the same way on their own arrays.
     */
    public static boolean isInTypesC(int type) {
        boolean isContain = false;
        for (int i : specialTypesC) {
            if (type == i) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    public static boolean isInTypesB(int type) {
        boolean isContain = false;
        for (int i : specialTypesB) {
            if (type == i) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * True for 1092, 1094 and 1096 only, all of which are also in group B.
     */
    public static boolean isSpecialType(int type) {
        boolean isContain = false;
        if (type == type1092 || type == type1094 || type == type1096) {
            isContain = true;
        }
        return isContain;
    }

    /**
     * True for the five gift codes in timedTypes, the ones that get the gift prefix in
     * buildCommentText.
     */
    public static boolean isTimedType(int type) {
        boolean isTimedType = false;
        for (int i : timedTypes) {
            if (type == i) {
                isTimedType = true;
                break;
            }
        }
        return isTimedType;
    }

    public static boolean isInTypesE(int type) {
        boolean isContain = false;
        for (int i : specialTypesE) {
            if (type == i) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    public static boolean isInTypesD(int type) {
        boolean isContain = false;
        for (int i : specialTypesD) {
            if (type == i) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * 以下类型作为评论类型创建一条评论
     */
    public static boolean isSpecialCommentType(int type) {
        // 1098 and 581 are compared here although neither has a case in buildCommentText, so they
        // get empty text there; 256 and 1089 have their own cases.
        if (type == 1098 || type == type581
                || type == type256 || type == type1089) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据Type判断是否为特殊事件
     */
    public static boolean isZeroType(int type) {
        // Only 300000 counts; it is in none of the type arrays and falls to the default empty text
        // in buildCommentText.
        if (type == 300000)
            return true;
        else
            return false;
    }

}
