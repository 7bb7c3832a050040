/*
 * Turns JSON objects from feed responses into NewsfeedItem instances and the small model objects
 * they carry. parseFeed is the general entry point: it copies common fields, fills nested parts
 * such as attachments, comments, share and place, then runs a chain of separate if-blocks keyed on
 * the numeric type. Several of those blocks call the same setters, so the last block to run
 * decides the stored value. parseFeedItem handles shared or favourited entries and folds groups of
 * server type codes into one internal code each. Several narrower public parsers each build one
 * fixed item type from a flat object, and private helpers turn nested arrays into lists.
 */
package com.meltavex.camera.android.newsfeed;

import android.text.TextUtils;

import com.meltavex.camera.android.gift.model.GiftChampionInfo;
import com.meltavex.camera.android.like.LikeDataImpl;
import com.meltavex.camera.android.like.LikeJsonParser;
import com.meltavex.camera.android.like.LikeUser;
import com.meltavex.camera.android.music.ugc.model.AudioModel;
import com.meltavex.camera.android.newsfeed.insert.model.AccountData;
import com.meltavex.camera.android.newsfeed.insert.model.ActivityData;
import com.meltavex.camera.android.newsfeed.insert.model.AppData;
import com.meltavex.camera.android.newsfeed.insert.model.BrandAdData;
import com.meltavex.camera.android.newsfeed.insert.model.CampusData;
import com.meltavex.camera.android.newsfeed.insert.model.PersonData;
import com.meltavex.camera.android.newsfeed.insert.model.RecAccount;
import com.meltavex.camera.android.newsfeed.insert.model.RecBlog;
import com.meltavex.camera.android.newsfeed.insert.model.RecPhoto;
import com.meltavex.camera.android.newsfeed.item.ChartTopicItem;
import com.meltavex.camera.android.newsfeed.model.NewsfeedAdsItem;
import com.meltavex.camera.android.newsfeed.model.NewsfeedAppItem;
import com.meltavex.camera.android.newsfeed.model.NewsfeedFriendData;
import com.meltavex.camera.android.newsfeed.model.NewsfeedLiveVideoItem;
import com.meltavex.camera.android.newsfeed.model.NewsfeedMerchantData;
import com.meltavex.camera.android.newsfeed.model.PhotoTagItem;
import com.meltavex.camera.android.photo.tag.AtTag;
import com.meltavex.camera.android.photo.tag.CommentTag;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * All methods are static; each public parser builds a new object from the JSON it is given and
 * returns it, and parseVideo returns null when given null.
 */
public class NewsfeedFactory {
    private static long lastFeedId = -1L;

    /**
     * Builds an item for an entry that carries a status code. strStatus picks the prefix label and
     * is also stored as span flag and layoutType. The JSON type picks a branch that sets the
     * internal type code: 2, 22 and 9005 become 9005; 1, 20 and 9004 become 9004; 6, 21 and 9007
     * become 9007; 10, 23, 9006 and 100001 become 9006; 8, 136 and 9003 become 9003; 158 becomes
     * 117; 157 keeps 157. For any other type no branch sets the type, id or time, so those keep
     * whatever a new item starts with. kxId is passed through to the like parser.
     */
    public static NewsfeedItem parseFeedItem(JsonObject jsonObject, int strStatus, long kxId) {
        int type = (int) jsonObject.getNum("type");

        String tag = "";
        NewsfeedItem feedItem = new NewsfeedItem();
        // Only the values 1 and 2 choose a fixed label. Any other status, for example 0 or 3,
        // leaves tag as the empty string, and every branch that calls setPrefix then stores that
        // empty string.
        switch (strStatus) {
            case 1:
                tag = "分享";
                break;
            case 2:
                tag = "收藏";
                break;
            default:
                break;

        }
        // These fields are set for every type before the switch. Like and view counts come from
        // big_width and big_height with 0 as the default argument. The 157 branch sets comment
        // count, read count, video preview and enabled again from the same keys.
        feedItem.setVideoPreview(jsonObject.getString("forward_comment"));
        feedItem.setCommentCount((int) jsonObject.getNum("comment_count"));
        feedItem.setReadCount((int) jsonObject.getNum("share_count"));
        feedItem.setLikeCount((int) jsonObject.getNum("big_width", 0));
        feedItem.setViewCount((int) jsonObject.getNum("big_height", 0));
        feedItem.setSpanFlag(strStatus);
        feedItem.layoutType = strStatus;

        feedItem.setImageCount((int) jsonObject.getNum("photo_count", 0));

        // enabled is true only when flag_set compares equal to 1. The default argument is also 1,
        // so an object whose lookup gives the default counts as enabled, and any other number such
        // as 0 disables the item.
        feedItem.setEnabled(1 == jsonObject.getNum("flag_set", 1l));

        switch (type) {
            // Photo-style entries. videoIds and imageWidths get one-element arrays that hold
            // source_id and is_gif (default 0). Title and cachedTime come from album_info.
            // tagNames and thumbUrls each wrap a single string, and audioUrls always holds the
            // literal "photo".
            case 2:
            case 22:
            case 9005: {
                feedItem.setTime(jsonObject.getNum("time"));
                feedItem.setId(jsonObject.getNum("id"));
                feedItem.setRank(jsonObject.getNum("id"));
                feedItem.setPrefix(tag);
                long gif[] = new long[1];
                int width[] = new int[1];
                gif[0] = jsonObject.getNum("source_id");
                width[0] = (int) jsonObject.getNum("is_gif", 0);

                feedItem.setVideoIds(gif);
                feedItem.setImageWidths(width);

                feedItem.setType(9005);
                feedItem.setOriginTime(jsonObject.getNum("source_owner_id"));
                feedItem.setAudioUrl(jsonObject.getString("source_owner_name"));

                // When album_info is absent, the title falls back to "" and the album id to 0, so
                // setTitle and setCachedTime are always called and never receive values left over
                // from elsewhere.
                final JsonObject albuminfo = jsonObject.getJsonObject("album_info");
                final String title = (null != albuminfo) ? albuminfo.getString("title") : "";
                final long albumid = (null != albuminfo) ? albuminfo.getNum("id") : 0;

                feedItem.setTitle(title);
                feedItem.setCachedTime(albumid);
                feedItem.setTagNames(new String[]{jsonObject.getString("description")});
                feedItem.setThumbUrls(new String[]{jsonObject.getString("photo")});
                feedItem.setAudioUrls(new String[]{"photo"});
                // An audio model is built only when voice is present and has at least one key. It
                // uses feedItem.getId(), so this must stay after setId above; moved earlier, the
                // model would get the id a new item starts with rather than this entry's id.
                JsonObject voice = jsonObject.getJsonObject("voice");
                if (null != voice && voice.size() > 0) {
                    long audioId = voice.getNum("voice_id");
                    String url = voice.getString("voice_url");
                    int time = (int) voice.getNum("voice_length");
                    int size = (int) voice.getNum("voice_size");
                    int bitRate = (int) voice.getNum("voice_rate");
                    int retry = (int) voice.getNum("voice_count");
                    AudioModel am = new AudioModel(feedItem.getId(), url, audioId, time, size, bitRate, retry, 0, false);
                    feedItem.setAudioModel(am);
                }
            }
            break;

            // For 1, 20 and 9004, cachedTime holds source_id and description and title are copied
            // as is. videoUrls is set only when photo is non-empty; TextUtils.isEmpty treats both
            // null and "" as empty, so in either case videoUrls is left unset.
            case 1:
            case 20:
            case 9004: {
                feedItem.setTime(jsonObject.getNum("time"));
                feedItem.setId(jsonObject.getNum("id"));
                feedItem.setRank(jsonObject.getNum("id"));
                feedItem.setPrefix(tag);

                feedItem.setType(9004);
                feedItem.setCachedTime(jsonObject.getNum("source_id"));
                feedItem.setOriginTime(jsonObject.getNum("source_owner_id"));
                feedItem.setAudioUrl(jsonObject.getString("source_owner_name"));
                feedItem.setDescription(jsonObject.getString("description"));
                feedItem.setTitle(jsonObject.getString("title"));
                final String pic = jsonObject.getString("photo");
                if (!TextUtils.isEmpty(pic)) {
                    feedItem.setVideoUrls(new String[]{pic});
                }
            }
            break;

            // For 6, 21 and 9007, the url key goes into videoName and the photo goes into a
            // one-element thumbUrls array, with audioUrls holding the literal "photo" as in the
            // other photo-style branches.
            case 6:
            case 21:
            case 9007: {
                feedItem.setTime(jsonObject.getNum("time"));
                feedItem.setId(jsonObject.getNum("id"));
                feedItem.setRank(jsonObject.getNum("id"));
                feedItem.setCachedTime(jsonObject.getNum("source_id"));
                feedItem.setType(9007);
                feedItem.setOriginTime(jsonObject.getNum("source_owner_id"));
                feedItem.setAudioUrl(jsonObject.getString("source_owner_name"));
                feedItem.setTitle(jsonObject.getString("title"));
                feedItem.setPrefix(tag);
                feedItem.setVideoName(jsonObject.getString("url"));
                feedItem.setDescription(jsonObject.getString("description"));
                feedItem
                        .setThumbUrls(new String[]{jsonObject.getString("photo")});
                feedItem.setAudioUrls(new String[]{"photo"});
            }
            break;
            // Type 10 splits on is_shortvideo. A value of 1 builds the same short-video item as
            // type 100001. Any other value, for example 0, builds the same fields as the 23/9006
            // branch. Both paths store internal type 9006.
            case 10: {
                int isSmallVideo = (int) jsonObject.getNum("is_shortvideo");
                if (isSmallVideo == 1) {
                    feedItem.setTime(jsonObject.getNum("time"));
                    feedItem.setType(9006);
                    feedItem.setId(jsonObject.getNum("id"));
                    feedItem.setRank(jsonObject.getNum("id"));
                    feedItem.setCachedTime(jsonObject.getNum("source_id"));
                    feedItem.setPrefix(tag);
                    feedItem.setOriginTime(jsonObject.getNum("source_owner_id"));
                    feedItem.setAudioUrl(jsonObject.getString("source_owner_name"));
                    feedItem.setTitle(jsonObject.getString("title"));
                    // One array holding the photo URL is passed to the thumb, image and video
                    // setters, so all three report that same single URL, and the item is flagged
                    // as a video feed.
                    String[] urls = {jsonObject.getString("photo")};

                    feedItem.setThumbUrls(urls);
                    feedItem.setImageUrls(urls);
                    feedItem.setVideoUrls(urls);
                    feedItem.setVideoFeed(true);

                } else {
                    // cachedTime is written twice here, first from source_id and then from
                    // source_owner_id. The second call wins, so the stored value is
                    // source_owner_id. Example: source_id 10 and source_owner_id 77 leave
                    // cachedTime at 77.
                    feedItem.setTime(jsonObject.getNum("time"));
                    feedItem.setType(9006);
                    feedItem.setId(jsonObject.getNum("id"));
                    feedItem.setRank(jsonObject.getNum("id"));
                    feedItem.setCachedTime(jsonObject.getNum("source_id"));
                    feedItem.setPrefix(tag);
                    feedItem.setOriginTime(jsonObject.getNum("source_owner_id"));
                    feedItem.setAudioUrl(jsonObject.getString("source_owner_name"));
                    feedItem.setCachedTime(jsonObject.getNum("source_owner_id"));
                    feedItem.setTitle(jsonObject.getString("title"));
                    feedItem.setThumbUrls(new String[]{jsonObject
                            .getString("photo")});
                    feedItem.setAudioUrls(new String[]{"photo"});
                    feedItem.setVideoName(jsonObject.getString("url"));
                    feedItem.setVideoUrl(jsonObject.getString("video_url")); // 状态分享视频地址
                    // mediaCount holds the video_support number, and summary takes user_name,
                    // matching what the share block in parseFeed stores for shared videos.
                    feedItem.setMediaCount((int) (jsonObject
                            .getNum("video_support")));
                    feedItem.setSummary(jsonObject.getString("user_name"));
                }

            }
            break;

            // Same field mapping as the non-short-video path of type 10, including the double
            // write that leaves cachedTime equal to source_owner_id.
            case 23:
            case 9006: {
                feedItem.setTime(jsonObject.getNum("time"));
                feedItem.setType(9006);
                feedItem.setId(jsonObject.getNum("id"));
                feedItem.setRank(jsonObject.getNum("id"));
                feedItem.setCachedTime(jsonObject.getNum("source_id"));
                feedItem.setPrefix(tag);
                feedItem.setOriginTime(jsonObject.getNum("source_owner_id"));
                feedItem.setAudioUrl(jsonObject.getString("source_owner_name"));
                feedItem.setCachedTime(jsonObject.getNum("source_owner_id"));
                feedItem.setTitle(jsonObject.getString("title"));
                feedItem.setThumbUrls(new String[]{jsonObject
                        .getString("photo")});
                feedItem.setAudioUrls(new String[]{"photo"});
                feedItem.setVideoName(jsonObject.getString("url"));
                feedItem.setVideoUrl(jsonObject.getString("video_url")); // 状态分享视频地址
                feedItem.setMediaCount((int) (jsonObject
                        .getNum("video_support")));
                feedItem.setSummary(jsonObject.getString("user_name"));
            }
            break;

            // Album entries. sortTime comes from the first photo's album_id, and videoIds collects
            // each photo's id in list order. Example: a photo_list of three objects gives a
            // three-element id array and the first photo's album_id. When photo_list is null,
            // videoIds stays unset; when it is empty, videoIds gets an empty array and sortTime is
            // not set here.
            case 8:
            case 136:
            case 9003: {
                feedItem.setTime(jsonObject.getNum("time"));
                feedItem.setId(jsonObject.getNum("id"));
                feedItem.setRank(jsonObject.getNum("id"));
                feedItem.setPrefix(tag);
                feedItem.setType(9003);
                feedItem.setCachedTime(jsonObject.getNum("source_id"));
                feedItem.setOriginTime(jsonObject.getNum("source_owner_id"));
                feedItem.setAudioUrl(jsonObject.getString("source_owner_name"));
                feedItem.setTitle(jsonObject.getString("title"));
                feedItem.setThumbUrls(new String[]{jsonObject.getString("photo")});
                JsonObject[] img = JsonParser.getJsonObjectArray(jsonObject, "photo_list");
                if (null != img && img.length > 0) {
                    feedItem.setSortTime(img[0].getNum("album_id"));
                }
                // The id array is sized to the photo list and filled index by index, so ids line
                // up with the photo_list order.
                final long id[];
                if (null != img) {
                    id = new long[img.length];
                    for (int i = 0; i < img.length; i++) {
                        id[i] = img[i].getNum("id");
                    }
                    feedItem.setVideoIds(id);
                }
                feedItem.setAudioUrls(new String[]{"photo"});
            }
            break;

            // Type 157 keeps the raw type and fills the topic fields. Topic name and id come from
            // source_owner_name and source_owner_id. fetchTime holds user_id, and videoCover holds
            // comment. The counters and enabled flag set before the switch are written again here
            // from the same keys.
            case 157: {
                feedItem.setTime(jsonObject.getNum("time"));
                feedItem.setId(jsonObject.getNum("id"));
                feedItem.setRank(jsonObject.getNum("id"));
                feedItem.setType((int) jsonObject.getNum("type"));
                feedItem.setTopicName(jsonObject
                        .getString("source_owner_name"));
                feedItem.setTopicId(jsonObject.getNum("source_owner_id"));
                feedItem.setVideoName(jsonObject.getString("url"));
                feedItem.setFetchTime(jsonObject.getNum("user_id"));
                feedItem.setCommentCount((int) jsonObject
                        .getNum("comment_count"));
                feedItem.setReadCount((int) jsonObject.getNum("share_count"));
                feedItem.setVideoCover(jsonObject.getString("comment"));
                feedItem.setVideoPreview(jsonObject
                        .getString("forward_comment"));
                feedItem.setEnabled(1 == jsonObject.getNum("flag_set", 1l));
                // Person card values overwrite the topic fields only when they carry something:
                // the user id only when non-zero, and each string only when non-null. An absent
                // card leaves the source_owner values set above. parsePersonCard applies the same
                // rules.
                JsonObject personCard = jsonObject.getJsonObject("person_card");
                if (personCard != null) {
                    long userId = personCard.getNum("resource_user_id");
                    String headUrl = personCard.getString("thumb_url");
                    String schoolName = personCard.getString("school_name");
                    String companyName = personCard.getString("company_name");
                    String unversity = personCard.getString("province");
                    String location = personCard.getString("city");
                    String specialTag = personCard.getString("popular_tag");
                    String isGender = personCard.getString("gender");
                    if (userId != 0) {
                        feedItem.setTopicId(userId);
                    }
                    if (headUrl != null) {
                        feedItem.setTopicLink(headUrl);
                    }
                    if (companyName != null) {
                        feedItem.setTopicImage(companyName);
                    }
                    if (schoolName != null) {
                        feedItem.setTopicTitle(schoolName);
                    }
                    if (unversity != null) {
                        feedItem.setTopicSub(unversity);
                    }
                    if (location != null) {
                        feedItem.setTopicMeta(location);
                    }
                    if (specialTag != null) {
                        feedItem.setTopicTag(specialTag);
                    }
                    if (isGender != null) {
                        feedItem.setNameCardGender(isGender);
                    }
                }
                // The title becomes forward_comment unless it is null or, after trimming, equals
                // the fixed card label; in both of those cases the title is set to null. Only the
                // comparison is trimmed: a value with surrounding spaces that differs from the
                // label is stored with its spaces kept.
                if (jsonObject.getString("forward_comment") != null
                        && !jsonObject.getString("forward_comment").trim()
                        .equals("分享名片")) {
                    feedItem.setTitle(jsonObject.getString("forward_comment"));
                } else {
                    feedItem.setTitle(null);
                }
            }
            break;

            // Type 158 is stored as internal type 117. The photo URL goes into both videoUrls and
            // thumbUrls, and the remaining source fields are copied as in the photo branches.
            case 158: {
                feedItem.setVideoUrls(new String[]{jsonObject.getString("photo")});
                feedItem.setTime(jsonObject.getNum("time"));
                feedItem.setId(jsonObject.getNum("id"));
                feedItem.setRank(jsonObject.getNum("id"));
                feedItem.setPrefix(tag);
                feedItem.setType(117);

                feedItem.setCachedTime(jsonObject.getNum("source_id"));
                feedItem.setOriginTime(jsonObject.getNum("source_owner_id"));
                feedItem.setAudioUrl(jsonObject.getString("source_owner_name"));
                feedItem.setTitle(jsonObject.getString("title"));
                feedItem.setThumbUrls(new String[]{jsonObject.getString("photo")});

                // The live-video object is always created but is attached only when live_video
                // exists. Its fields mix sources: duration, like total, viewer count and state
                // (default -1) come from live_video, while the room id and end time come from the
                // outer source_id and source_owner_id.
                NewsfeedLiveVideoItem liveVideo = new NewsfeedLiveVideoItem();
                JsonObject jliveVideo = jsonObject.getJsonObject("live_video");
                if (jliveVideo != null) {
                    liveVideo.duration = jliveVideo.getNum("duration");
                    liveVideo.playerId = (int) jliveVideo.getNum("totalLikeCount");
                    liveVideo.width = (int) jliveVideo.getNum("viewerCount");
                    liveVideo.height = (int) jliveVideo.getNum("videoState", -1);
                    liveVideo.liveRoomId = jsonObject.getNum("source_id");
                    liveVideo.endTime = jsonObject.getNum("source_owner_id");
                    feedItem.setLiveVideo(liveVideo);
                }
            }
            break;

            // Type 100001 builds the same short-video item as type 10 with is_shortvideo 1: one
            // URL array shared by thumb, image and video, and the video-feed flag set.
            case 100001: {
                feedItem.setTime(jsonObject.getNum("time"));
                feedItem.setType(9006);
                feedItem.setId(jsonObject.getNum("id"));
                feedItem.setRank(jsonObject.getNum("id"));
                feedItem.setCachedTime(jsonObject.getNum("source_id"));
                feedItem.setPrefix(tag);
                feedItem.setOriginTime(jsonObject.getNum("source_owner_id"));
                feedItem.setAudioUrl(jsonObject.getString("source_owner_name"));
                feedItem.setTitle(jsonObject.getString("title"));
                String[] urls = {jsonObject.getString("photo")};

                feedItem.setThumbUrls(urls);
                feedItem.setImageUrls(urls);
                feedItem.setVideoUrls(urls);
                feedItem.setVideoFeed(true);
            }
            break;

            default:
                break;
        }

        // Like and share data apply to every type because they run after the switch. A share
        // object's source_id overwrites the sortTime that the album branch took from photo_list.
        JsonObject like = jsonObject.getJsonObject("like");
        if (like != null) {
            feedItem.setLikeData(LikeJsonParser.parseLikeData(like, kxId));
        }
        JsonObject shareObj = jsonObject.getJsonObject("share");
        if (shareObj != null) {
            feedItem.setSortTime(shareObj.getNum("source_id"));
        }

        return feedItem;
    }

    /**
     * Builds one chart topic from a single chartList object and wraps it in a one-item list. Hot
     * label, level and rank come from the photo object when it exists. Bar title and link are
     * always written, so they become whatever getString gives when the keys are missing. parseFeed
     * repeats these steps inline for type 3912.
     */
    private static void parseTopicHeader(JsonObject jsonObject, NewsfeedItem feedItem) {
        JsonObject chartList = jsonObject.getJsonObject("chartList");
        if (chartList != null) {
            ChartTopicItem chItem = new ChartTopicItem();
            chItem.id = (int) chartList.getNum("normal_id");
            chItem.name = chartList.getString("name");
            chItem.type = (int) chartList.getNum("type");
            final ArrayList<ChartTopicItem> al = new ArrayList<ChartTopicItem>();
            al.add(chItem);
            feedItem.setTopicItems(al);
        }

        JsonObject photo = jsonObject.getJsonObject("photo");
        if (photo != null) {
            feedItem.setHotLabel(photo.getString("large_url"));
            feedItem.setHotLevel((int) photo.getNum("big_width"));
            feedItem.setHotRank((int) photo.getNum("big_height"));
        }
        feedItem.setHotText(jsonObject.getString("barTitle"));
        feedItem.setHotDesc(jsonObject.getString("link"));
    }

    /**
     * Builds a general feed item. Common fields are set first, then nested parts in a fixed order,
     * then blocks for specific types. Several fields are written by more than one block and the
     * last write wins: video URLs, title, origin time, audio URL, head URL, topic link and
     * extraInfo2. Keep this order in mind when moving a block, since moving it changes which value
     * survives.
     */
    public static NewsfeedItem parseFeed(JsonObject jsonObject) {
        if (null != jsonObject) {
            jsonObject.toJsonString();
        }

        NewsfeedItem item = new NewsfeedItem();
        // The feed tag becomes the sub type. feedReserved, when its key exists, supplies icon URL,
        // title, explanation and button tag for the item's source and tip texts.
        final int feedTag = (int) jsonObject.getNum("feed_tag");
        item.setFeedSubType(feedTag);
        if (jsonObject.containsKey("feedReserved")) {
            JsonObject reserved = jsonObject.getJsonObject("feedReserved");
            item.setSourceName(reserved.getString("iconUrl"));
            item.setMoreText(reserved.getString("title"));
            item.setTipText(reserved.getString("explaination"));
            item.setSourceTag(reserved.getString("buttonTag"));
        }
        item.setId(jsonObject.getNum("id"));
        final int type = (int) jsonObject.getNum("type");
        item.setType(type);
        // Unlike the other parsers, rank here comes from source_id rather than id. fetchTime holds
        // user_id, which is also the timestamp passed to the like parser below.
        item.setRank(jsonObject.getNum("source_id"));
        item.setFetchTime(jsonObject.getNum("user_id"));
        item.setSummary(jsonObject.getString("user_name"));
        item.setHeadUrl(jsonObject.getString("head_url"));
        item.setPrefix(jsonObject.getString("prefix"));


        // Subscribed is true only for star_icon_flag 1 and pinned only for zhibo_icon_flag 6.
        // Example: a zhibo_icon_flag of 5 or 0 leaves the item not pinned.
        item.setSubscribed(1 == jsonObject.getNum("star_icon_flag"));
        item.setPinned(6 == jsonObject.getNum("zhibo_icon_flag"));

        // 昵称
        item.setSecondaryText(jsonObject.getString("nickName"));

        // Title and caption come from title and big_emoticon. When is_auto_add_content is 1 the
        // title is cleared to "", while the caption is kept.
        String content = jsonObject.getString("title");
        String emoticon = jsonObject.getString("big_emoticon");
        item.setTitle(content);
        item.setCaption(emoticon);

        int isAutoContent = (int) jsonObject.getNum("is_auto_add_content");
        if (1 == isAutoContent) {
            item.setTitle("");
        }
        item.setExtraText(jsonObject.getString("summary"));
        item.setDescription(jsonObject.getString("description"));
        item.setTime(jsonObject.getNum("time"));
        item.setCommentCount((int) jsonObject.getNum("comment_count"));
        item.setReadCount((int) jsonObject.getNum("share_count"));

        // The origin fields fill the media icon, play count and source URL: origin_title,
        // origin_page_id and origin_url respectively.
        item.setMediaIcon(jsonObject.getString("origin_title"));
        item.setPlayCount(jsonObject.getNum("origin_page_id"));
        item.setSourceUrl(jsonObject.getString("origin_url"));
        jsonObject.getNum("page_checked");
        jsonObject.getNum("vip_level");
        // The VIP icon URLs go into vipIconUrl and tagLine. Photo and album counts go into
        // imageCount and shareCount.
        item.setVipIconUrl(jsonObject.getString("vip_icon_url_new"));
        item.setTagLine(jsonObject.getString("vip_head_icon_url"));
        item.setImageCount((int) jsonObject.getNum("photo_count"));
        item.setShareCount((int) jsonObject.getNum("album_count"));
        // Priority is set only when sourceControl is present, so an item without it keeps the
        // priority a new item starts with.
        if (jsonObject.containsKey("sourceControl")) {
            item.setPriority((int) jsonObject.getNum("sourceControl"));
        }
        // When user_urls exists, its head_url replaces the one set from the top-level key, even if
        // the nested value is null.
        final JsonObject userUrls = jsonObject.getJsonObject("user_urls");
        if (userUrls != null) {
            final String uri = userUrls.getString("head_url");
            item.setHeadUrl(uri);
        }

        // Photo tags are built only when photoAtAndTagInfo exists. tagType takes common_tag_count.
        // The at-tags are built inline with the same steps as parseAtTags, so an empty list is
        // stored when at_tag_info_list is missing. Comment tags come from parseCommentTags, which
        // builds at most 20.
        JsonObject photoTagAndAt = jsonObject.getJsonObject("photoAtAndTagInfo");
        if (photoTagAndAt != null) {
            PhotoTagItem ptItem = new PhotoTagItem();
            ptItem.tagType = (int) photoTagAndAt.getNum("common_tag_count");
            ArrayList<AtTag> atTags = new ArrayList<AtTag>();
            final JsonArray atTagInfo = photoTagAndAt.getJsonArray("at_tag_info_list");
            if (null != atTagInfo && atTagInfo.size() > 0) {
                final JsonObject[] atTagJArray = new JsonObject[atTagInfo.size()];
                atTagInfo.copyInto(atTagJArray);
                for (int i = 0; i < atTagJArray.length; i++) {
                    AtTag atTag = new AtTag();
                    atTag.targetId = atTagJArray[i].getNum("target_id");
                    atTag.targetName = atTagJArray[i].getString("target_name");
                    atTag.centerLeftToPhoto = (int) atTagJArray[i].getNum("center_left_to_photo");
                    atTag.centerTopToPhoto = (int) atTagJArray[i].getNum("center_top_to_photo");
                    atTag.tagDirections = (int) atTagJArray[i].getNum("tagDirections");
                    atTags.add(atTag);
                }
            }
            ptItem.atTags = atTags;

            ArrayList<CommentTag> commentTags = parseCommentTags(photoTagAndAt);
            ptItem.commentTags = commentTags;
            item.setPhotoTag(ptItem);
        }

        // Uses the private parser in this class, not LikeJsonParser, with user_id as the timestamp
        // source. A missing like object makes it return null, and that null is still passed to
        // setLikeData.
        LikeDataImpl like = parseLikeData(jsonObject.getJsonObject("like"),
                jsonObject.getNum("user_id"));
        item.setLikeData(like);


        // Attachments fill eleven parallel arrays that share the same index, so entry i of every
        // array belongs to attachment i. Example: three attachments give arrays of length three.
        // imageTypes and videoTypes hold big_width and big_height, audioUrls holds each
        // attachment's type string, and imageWidths holds is_gif with default 0.
        final JsonArray imageUrls = jsonObject.getJsonArray("attachement_list");

        if (null != imageUrls && imageUrls.size() > 0) {

            final JsonObject[] image = new JsonObject[imageUrls.size()];
            imageUrls.copyInto(image);

            String[] urls = new String[image.length];
            String[] imageUrl = new String[image.length];
            String[] bigUrl = new String[image.length];
            String[] audioUrl = new String[image.length];
            String[] digest = new String[image.length];
            String[] src = new String[image.length];
            long[] mediaId = new long[image.length];
            long[] ownerId = new long[image.length];
            int[] isGifId = new int[image.length];
            int[] bigW = new int[image.length];
            int[] bigH = new int[image.length];
            for (int i = 0; i < image.length; i++) {

                urls[i] = image[i].getString("url");
                imageUrl[i] = image[i].getString("main_url");
                bigUrl[i] = image[i].getString("large_url");
                audioUrl[i] = image[i].getString("type");
                digest[i] = image[i].getString("digest");
                src[i] = image[i].getString("src");
                mediaId[i] = image[i].getNum("media_id");
                ownerId[i] = image[i].getNum("owner_id");
                isGifId[i] = (int) image[i].getNum("is_gif", 0l);

                bigW[i] = (int) image[i].getNum("big_width");
                bigH[i] = (int) image[i].getNum("big_height");

                // Only the first attachment also supplies the item-level like and view counts,
                // from big_width and big_height with default 0, and the cover URL from
                // compress_url.
                if (i == 0) {
                    item.setLikeCount((int) image[0].getNum("big_width", 0));
                    item.setViewCount((int) image[0].getNum("big_height", 0));

                    item.setCoverUrl(image[0].getString("compress_url"));
                }

            }
            item.setImageTypes(bigW);
            item.setVideoTypes(bigH);
            item.setThumbUrls(urls);
            item.setImageUrls(imageUrl);
            item.setVideoUrls(bigUrl);
            item.setAudioUrls(audioUrl);
            item.setTagNames(digest);
            item.setVideoIds(mediaId);
            item.setImageWidths(isGifId);
            item.setImageIds(ownerId);
        }

        // 处理blog的视频播放地址
        final String blogOriginUrl = jsonObject.getString("blog_origin_url");
        final String thumbFullUrl = jsonObject.getString("thumbFullUrl");
        // blog_origin_url takes precedence over thumbFullUrl. Either one replaces the large_url
        // array set from the attachments with a one-element array. When both are empty, the
        // attachment URLs stay in place.
        if (!TextUtils.isEmpty(blogOriginUrl)) {
            item.setVideoUrls(new String[]{blogOriginUrl});
        } else if (!TextUtils.isEmpty(thumbFullUrl)) {
            item.setVideoUrls(new String[]{thumbFullUrl});
        }

        // Live-room feeds of type 1113 build the live-video data from top-level keys. shareCount
        // is set only when tagState exists, and coverUrl stores tagName. videoUrls is replaced by
        // the coverUrl key, overriding the attachment and blog URLs above.
        if (item.getType() == 1113) {
            NewsfeedLiveVideoItem mVideo = new NewsfeedLiveVideoItem();
            mVideo.viewCount = (int) jsonObject.getNum("liveState");
            mVideo.startTime = jsonObject.getNum("starCount");
            mVideo.status = (int) jsonObject.getNum("transcode");
            mVideo.duration = jsonObject.getNum("duration");
            mVideo.playerId = (int) jsonObject.getNum("totalLikeCount");
            mVideo.width = (int) jsonObject.getNum("viewerCount");
            mVideo.commentCount = (int) jsonObject.getNum("tagId");
            mVideo.liveRoomId = jsonObject.getNum("source_id");
            mVideo.endTime = jsonObject.getNum("user_id");
            mVideo.likeCount = (int) jsonObject.getNum("channelType");
            new StringBuilder("liveRoomId ").append(mVideo.liveRoomId).append(" playerId ").append(mVideo.endTime);

            if (jsonObject.containsKey("tagState")) {
                mVideo.shareCount = (int) jsonObject.getNum("tagState");
            }
            mVideo.coverUrl = jsonObject.getString("tagName");

            item.setLiveVideo(mVideo);
            item.setVideoUrls(new String[]{jsonObject.getString("coverUrl")});
        }

        // Comments are skipped for type 1113. Otherwise user ids, user names, contents and times
        // go into parallel arrays in list order. commentVoices holds null at every index whose
        // comment has no non-empty voice object.
        final JsonArray commentList = jsonObject.getJsonArray("comment_list");
        if (jsonObject.getNum("type") != 1113) {
            if (commentList != null && commentList.size() > 0) {
                final JsonObject[] comment = new JsonObject[commentList.size()];
                commentList.copyInto(comment);

                long[] commentIds = new long[comment.length];
                long[] commentUserIds = new long[comment.length];
                String[] commentUserNames = new String[comment.length];
                String[] commentContents = new String[comment.length];
                long[] commentTimes = new long[comment.length];
                AudioModel[] commentVoices = new AudioModel[comment.length];

                for (int i = 0; i < comment.length; i++) {
                    commentIds[i] = comment[i].getNum("id");
                    commentUserIds[i] = comment[i].getNum("user_id");
                    commentUserNames[i] = comment[i].getString("user_name");
                    commentContents[i] = comment[i].getString("content");
                    commentTimes[i] = comment[i].getNum("time");
                    JsonObject voice = comment[i].getJsonObject("voice");
                    if (null != voice && voice.size() > 0) {
                        long audioId = voice.getNum("voice_id");
                        String url = voice.getString("voice_url");
                        int time = (int) voice.getNum("voice_length");
                        int size = (int) voice.getNum("voice_size");
                        int bitRate = (int) voice.getNum("voice_rate");
                        int retry = (int) voice.getNum("voice_count");
                        // A comment voice model gets item id 0, the comment's own id and a true
                        // flag, which marks it apart from the item-level voice built further down
                        // with the item id, 0 and false.
                        commentVoices[i] = new AudioModel(0, url, audioId, time, size, bitRate, retry, commentIds[i], true);

                    }
                }
                item.setPhotoIds(commentUserIds);
                item.setPhotoUrls(commentUserNames);
                item.setPhotoLinks(commentContents);
                item.setPhotoMeta(commentTimes);
                item.setAudioModels(commentVoices);
            }
        }

        // A share block with at least one key sets both cachedTime and sortTime from source_id. It
        // also fills the owner, comment, forward comment, URLs and support count. The video-feed
        // flag is true only when is_shortvideo is 1, and enabled follows flag_set with 1 as the
        // default argument.
        JsonObject share = jsonObject.getJsonObject("share");
        if (share != null && share.size() > 0) {
            item.setCachedTime(share.getNum("source_id"));
            item.setSortTime(share.getNum("source_id"));
            item.setOriginTime(share.getNum("owner_id"));
            item.setAudioUrl(share.getString("owner_name"));
            item.setVideoCover(share.getString("comment"));
            item.setVideoPreview(share.getString("forward_comment"));
            item.setVideoName(share.getString("url"));
            item.setVideoUrl(share.getString("video_url")); // 状态分享视频地址
            item.setMediaCount((int) (share.getNum("video_support")));
            item.setVideoFeed(1 == share.getNum("is_shortvideo")); // 是否是状态分享视频

            item.setEnabled(1 == share.getNum("flag_set", 1l));
            // For type 150 the shared card sets the topic name only when non-null and the topic id
            // only when non-zero. The topic link written here is replaced later, because the
            // top-level thumbFullUrl is written to topicLink unconditionally after this block.
            if (item.getType() == 150) {
                if (share.getString("resourceUserName") != null) {
                    item.setTopicName(share
                            .getString("resourceUserName"));
                }
                if (share.getNum("resourceUserId") != 0) {
                    item.setTopicId(share.getNum("resourceUserId"));
                }
                if (share.getString("thumbFullUrl") != null) {
                    item.setTopicLink(share.getString("thumbFullUrl"));
                }
                // Same title rule as the 157 branch of parseFeedItem: the forward comment is used
                // unless it is null or its trimmed text equals the fixed card label, in which case
                // the title becomes null.
                if (share.getString("forward_comment") != null
                        && !share.getString("forward_comment").trim()
                        .equals("分享名片")) {
                    item.setTitle(share.getString("forward_comment"));
                } else {
                    item.setTitle(null);
                }
            } else if (item.getType() == 117) {
                NewsfeedLiveVideoItem mVideo = new NewsfeedLiveVideoItem();
                mVideo.viewCount = (int) share.getNum("liveState");
                mVideo.status = (int) jsonObject.getNum("transcode");
                mVideo.duration = share.getNum("duration");
                mVideo.playerId = (int) share.getNum("totalLikeCount");
                mVideo.width = (int) share.getNum("viewerCount");
                mVideo.height = (int) share.getNum("videoState", -1);
                mVideo.liveRoomId = share.getNum("source_id");
                mVideo.endTime = share.getNum("owner_id");
                mVideo.likeCount = (int) share.getNum("channelType");

                item.setLiveVideo(mVideo);
                item.setVideoUrls(new String[]{share.getString("image")});
            }
        }

        // A non-empty forward block sets the media label and sub caption and clears the label when
        // is_auto_add_content is 1. Its owner id and name overwrite the origin time and audio URL
        // that the share block set. duration holds the forwarded id.
        final JsonObject statusForward = jsonObject.getJsonObject("status_forward");
        if (statusForward != null && statusForward.size() > 0) {
            final String mediaLabel = statusForward.getString("status");
            final String subCaption = statusForward.getString("big_emoticon");
            item.setMediaLabel(mediaLabel);
            item.setSubCaption(subCaption);

            int isForwardAutoContent = (int) statusForward.getNum("is_auto_add_content");
            if (1 == isForwardAutoContent) {
                item.setMediaLabel("");
            }
            item.setOriginTime(statusForward.getNum("owner_id"));
            item.setAudioUrl(statusForward.getString("owner_name"));
            item.setDuration(statusForward.getNum("id"));
        }

        // A non-empty place object fills the location fields: id into mediaSize, pid into linkUrl,
        // pname into plainText, address and comment into the HTML fields, and longitude and
        // latitude into the two extra longs.
        final JsonObject lbsData = jsonObject.getJsonObject("place");
        if (lbsData != null && lbsData.size() > 0) {
            item.setMediaSize(lbsData.getNum("id"));
            item.setLinkUrl(lbsData.getString("pid"));
            item.setPlainText(lbsData.getString("pname"));
            item.setHtmlTag(lbsData.getString("address"));
            item.setHtmlAlt(lbsData.getString("comment"));
            lbsData.getString("url");

            item.setExtraLong1(lbsData.getNum("longitude"));
            item.setExtraLong2(lbsData.getNum("latitude"));
        }

        // The item-level voice uses item.getId(), which was set from id near the start of this
        // method. That setId call must stay ahead of this block.
        JsonObject voice = jsonObject.getJsonObject("voice");
        if (null != voice && voice.size() > 0) {
            long audioId = voice.getNum("voice_id");
            String url = voice.getString("voice_url");
            int time = (int) voice.getNum("voice_length");
            int size = (int) voice.getNum("voice_size");
            int bitRate = (int) voice.getNum("voice_rate");
            int retry = (int) voice.getNum("voice_count");
            AudioModel am = new AudioModel(item.getId(), url, audioId, time, size, bitRate, retry, 0, false);
            item.setAudioModel(am);
        }
        // Group and album ids default to -1 and are stored as start and end time.
        item.setStartTime(jsonObject.getNum("group_id", -1));
        item.setEndTime(jsonObject.getNum("album_id", -1));

        // This runs for every type after the share block, so the topic link always ends as the
        // top-level thumbFullUrl. For type 150 that replaces the share's value.
        item.setTopicLink(jsonObject.getString("thumbFullUrl"));

        // Type 8201 carries an app card. Its title, name and description go into the preview,
        // audio URL and description fields, so audioUrl is overwritten here. The app item stores
        // id, name, image, URL and package, and installed is true only when flag is 1.
        if (jsonObject.getNum("type") == 8201) {
            item.setVideoPreview(jsonObject.getString("appTitle"));
            item.setAudioUrl(jsonObject.getString("app_name"));
            item.setDescription(jsonObject.getString("appDescription"));
            NewsfeedAppItem data = new NewsfeedAppItem();
            data.appId = jsonObject.getNum("app_id");
            data.title = jsonObject.getString("app_name");
            jsonObject.getNum("appPlayerCount");
            jsonObject.getString("appAppUrl");
            jsonObject.getString("appSubtitle");
            data.category = jsonObject.getString("appImage");
            jsonObject.getString("appDescription");
            jsonObject.getString("appActionName");
            jsonObject.getString("appTitle");
            jsonObject.getString("appActionLink");
            jsonObject.getString("appMessage");
            data.appVersion = jsonObject.getString("appUrl");

            jsonObject.getNum("appRecCount");
            data.packageName = jsonObject.getString("packageName");
            jsonObject.getString("schemeUrl");
            data.installed = (1 == jsonObject.getNum("flag"));
            item.setAppItem(data);
        }

        // The four ad-related strings are stored for every type. Types 8024 to 8026 later replace
        // extraInfo2 with ss_click_url.
        item.setExtraInfo1(jsonObject.getString("adgroupId"));
        item.setExtraInfo2(jsonObject.getString("spreadClickUrl"));
        item.setExtraInfo3(jsonObject.getString("appAndroidUrl"));
        item.setExtraInfo4(jsonObject.getString("titleKeywords"));

        // Type 3901 stores subType in recTime and builds one ActivityData per activityList entry
        // in list order. Nothing is set when the list is missing or empty.
        if (jsonObject.getNum("type") == 3901) {
            item.setRecTime(jsonObject.getNum("subType"));
            JsonArray _JsonArray = jsonObject.getJsonArray("activityList");
            if (_JsonArray != null && _JsonArray.size() > 0) {
                ArrayList<ActivityData> datas = new ArrayList<ActivityData>();
                final JsonObject[] image = new JsonObject[_JsonArray.size()];
                _JsonArray.copyInto(image);
                for (int i = 0; i < _JsonArray.size(); i++) {
                    ActivityData data = new ActivityData();
                    data.title = image[i].getString("title");
                    data.description = image[i].getString("description");
                    data.startDate = image[i].getString("imgSrc");
                    data.endDate = image[i].getString("androidClickUrl");
                    data.subtitle = image[i].getString("date");
                    data.organizer = image[i].getString("snsDepict");
                    data.id = image[i].getString("id");
                    data.address = image[i].getString("address");
                    data.imageUrl = image[i].getString("androidAddressUrl");
                    data.participantCount = image[i].getNum("activityType");
                    datas.add(data);
                }
                item.setActivityList(datas);
            }
        }
        // Types 3902 and 3906 branch on subType, which is also stored in recTime. Subtypes 1 to 3
        // read rec_list as photos, 4 reads blogList, 5 reads accountList and 6 reads campusList.
        // Any other subtype, for example 7, only sets recTime.
        if (jsonObject.getNum("type") == 3902
                || jsonObject.getNum("type") == 3906) {
            long subtype = jsonObject.getNum("subType");
            item.setRecTime(subtype);
            if (subtype == 1
                    || subtype == 2
                    || subtype == 3) {
                final JsonArray _JsonArray = jsonObject.getJsonArray("rec_list");
                if (_JsonArray != null && _JsonArray.size() > 0) {
                    ArrayList<RecPhoto> datas = new ArrayList<RecPhoto>();
                    final JsonObject[] image = new JsonObject[_JsonArray.size()];
                    _JsonArray.copyInto(image);

                    for (int i = 0; i < _JsonArray.size(); i++) {
                        RecPhoto data = new RecPhoto();
                        data.userId = image[i].getNum("user_id");
                        data.userName = image[i].getString("user_name");
                        data.albumId = image[i].getNum("photo_id");
                        final JsonObject voice1 = image[i].getJsonObject("voice");
                        // A recommended photo gets an audio model only when voice_id is non-zero.
                        // This check differs from the item and comment voices, which only require
                        // a non-empty voice object.
                        if (null != voice1 && voice1.getNum("voice_id") != 0) {
                            long audioId = voice1.getNum("voice_id");
                            String url = voice1.getString("voice_url");
                            int time = (int) voice1.getNum("voice_length");
                            int size = (int) voice1.getNum("voice_size");
                            int bitRate = (int) voice1.getNum("voice_rate");
                            int retry = (int) voice1.getNum("voice_count");
                            data.audio = new AudioModel(item.getId(),
                                    url, audioId, time, size, bitRate, retry, 0, false);
                        }
                        data.photoId = image[i].getNum("album_id");
                        data.thumbnailUrl = image[i].getString("album_name");
                        data.photoUrl = image[i].getString("large_url");
                        image[i].getNum("l_width");
                        image[i].getNum("l_height");
                        data.commentCount = image[i]
                                .getString("photo_description");
                        image[i].getNum("img_count");
                        image[i].getString("album_url");

                        data.location = image[i]
                                .getString("album_description");
                        image[i].getString("title");
                        datas.add(data);
                    }
                    item.setRecPhotoList(datas);
                }
            } else if (subtype == 4) {
                final JsonArray _JsonArray = jsonObject
                        .getJsonArray("blogList");
                if (_JsonArray != null && _JsonArray.size() > 0) {
                    ArrayList<RecBlog> datas = new ArrayList<RecBlog>();
                    final JsonObject[] image = new JsonObject[_JsonArray.size()];
                    _JsonArray.copyInto(image);

                    for (int i = 0; i < _JsonArray.size(); i++) {
                        RecBlog data = new RecBlog();
                        data.userId = image[i].getNum("user_id");
                        data.userName = image[i].getString("user_name");
                        data.headUrl = image[i].getString("img_thumb");
                        data.title = image[i].getString("title");
                        data.blogId = image[i].getNum("blog_id");
                        data.description = image[i]
                                .getString("description");
                        datas.add(data);
                    }
                    item.setRecBlogList(datas);
                }
            } else if (subtype == 5) {
                final JsonArray _JsonArray = jsonObject
                        .getJsonArray("accountList");
                if (_JsonArray != null && _JsonArray.size() > 0) {
                    ArrayList<RecAccount> datas = new ArrayList<RecAccount>();
                    final JsonObject[] image = new JsonObject[_JsonArray.size()];
                    _JsonArray.copyInto(image);

                    for (int i = 0; i < _JsonArray.size(); i++) {
                        RecAccount data = new RecAccount();
                        data.userId = image[i].getNum("user_id");
                        data.userName = image[i].getString("user_name");
                        data.headUrl = image[i].getString("img_thumb");
                        data.title = image[i].getString("title");
                        image[i].getNum("serviceType");
                        data.description = image[i]
                                .getString("description");

                        data.blogId = image[i].getNum("blog_id");
                        datas.add(data);
                    }
                    item.setRecAccountList(datas);
                }
            } else if (subtype == 6) {
                final JsonArray _JsonArray = jsonObject
                        .getJsonArray("campusList");
                if (_JsonArray != null && _JsonArray.size() > 0) {
                    ArrayList<CampusData> datas = new ArrayList<CampusData>();
                    final JsonObject[] image = new JsonObject[_JsonArray.size()];
                    _JsonArray.copyInto(image);

                    for (int i = 0; i < _JsonArray.size(); i++) {
                        CampusData data = new CampusData();
                        image[i].getNum("id");
                        image[i].getNum("ownerId");
                        image[i].getString("title");
                        image[i].getString("description");
                        image[i].getString("imgUrl");
                        image[i].getNum("campusId");
                        image[i].getNum("moduleId");
                        data.endTime = image[i].getNum("postType");
                        image[i].getString("campusName");
                        datas.add(data);
                    }
                    item.setCampusList(datas);
                }
            }
        }
        // Type 3904 builds one PersonData per rec_list entry. distance is read with getNumDouble
        // into score, and the mutual friend count goes into friendCount. tags becomes an array of
        // each tag's text only when the tags array has entries; otherwise it is left unset.
        if (jsonObject.getNum("type") == 3904) {
            item.setRecTime(jsonObject.getNum("subType"));
            final JsonArray _JsonArray = jsonObject
                    .getJsonArray("rec_list");
            ArrayList<PersonData> datas = new ArrayList<PersonData>();
            final JsonObject[] image = new JsonObject[_JsonArray
                    .size()];
            _JsonArray.copyInto(image);
            for (int i = 0; i < _JsonArray.size(); i++) {
                PersonData data = new PersonData();
                data.userId = image[i].getNum("user_id");
                data.userName = image[i].getString("user_name");
                data.headUrl = image[i].getString("tiny_url");
                data.followerCount = image[i].getNum("gender");
                data.age = image[i].getNum("status");
                data.score = image[i].getNumDouble("distance");
                image[i].getNum("ts");
                data.friendCount = image[i]
                        .getNum("mutualFriendsCount");
                data.signature = image[i].getString("grade");
                data.school = image[i].getString("school");
                data.hometown = image[i].getString("hometown");
                final JsonArray tags = image[i]
                        .getJsonArray("tags");
                if (tags != null && tags.size() > 0) {
                    final JsonObject[] tagJsonArray = new JsonObject[tags
                            .size()];
                    tags.copyInto(tagJsonArray);
                    String[] texts = new String[tags.size()];
                    for (int j = 0; j < tags.size(); j++) {
                        texts[j] = tagJsonArray[j].getString("text");
                    }
                    data.tags = texts;
                }
                datas.add(data);
            }
            item.setPersonList(datas);
        }
        // Type 3905 stores subType and creative_id and builds brand ads from brandMedia. hasPage
        // defaults to 0, and image width and height default to 310 and 190.
        if (jsonObject.getNum("type") == 3905) {
            item.setRecTime(jsonObject.getNum("subType"));
            item.setMerchantUrl(jsonObject.getString("creative_id"));
            final JsonArray _JsonArray = jsonObject
                    .getJsonArray("brandMedia");
            if (_JsonArray != null && _JsonArray.size() > 0) {
                ArrayList<BrandAdData> datas = new ArrayList<BrandAdData>();
                final JsonObject[] image = new JsonObject[_JsonArray.size()];
                _JsonArray.copyInto(image);
                for (int i = 0; i < _JsonArray.size(); i++) {
                    BrandAdData data = new BrandAdData();
                    data.imageUrl = image[i].getString("iconSrc");
                    data.actionText = image[i].getString("description");
                    data.clickUrl = image[i].getString("brandName");
                    data.adSubtitle = image[i].getString("androidBrandClickUrl");
                    data.adTitle = image[i].getString("androidContentClickUrl");
                    data.logoUrl = image[i].getString("imgSrc");
                    data.clickCount = image[i].getNum("hasPage", 0);
                    data.startTime = image[i].getNum("pageId");
                    data.brandName = image[i].getString("pageName");
                    data.imageWidth = image[i].getNum("iWidth", 310);
                    data.imageHeight = image[i].getNum("iHeight", 190);
                    datas.add(data);
                }
                item.setBrandAds(datas);
            }
        }
        // Type 8030 keeps only apps whose download URL is non-empty. Example: three entries where
        // one has an empty or missing URL give a list of two. If every URL is empty, an empty list
        // is still stored.
        if (jsonObject.getNum("type") == 8030) {
            item.setMerchantUrl(jsonObject.getString("creative_id"));
            final JsonArray _JsonArray = jsonObject
                    .getJsonArray("appDataList");
            if (_JsonArray != null && _JsonArray.size() > 0) {
                ArrayList<AppData> datas = new ArrayList<AppData>();
                final JsonObject[] image = new JsonObject[_JsonArray.size()];
                _JsonArray.copyInto(image);
                for (int i = 0; i < _JsonArray.size(); i++) {
                    AppData data = new AppData();
                    data.packageName = image[i].getString("appIdStr");
                    data.iconUrl = image[i].getString("appImage");
                    data.versionName = image[i].getString("appDescription");
                    data.fileSize = image[i].getString("appTitle");
                    data.appName = image[i].getString("appAndroidUrl");
                    data.downloadUrl = image[i]
                            .getString("appAndroidDownloadUrl");
                    if (!TextUtils.isEmpty(data.downloadUrl)) {
                        data.appId = image[i].getNum("appDownloadCount");
                        datas.add(data);
                    }
                }
                item.setAppList(datas);
            }
        }
        // Type 3909 builds brand ads from phoneBrandList, reading the brand-prefixed keys into the
        // same BrandAdData fields used by type 3905.
        if (jsonObject.getNum("type") == 3909) {
            final JsonArray _JsonArray = jsonObject.getJsonArray("phoneBrandList");
            if (_JsonArray != null && _JsonArray.size() > 0) {
                ArrayList<BrandAdData> datas = new ArrayList<BrandAdData>();
                final JsonObject[] image = new JsonObject[_JsonArray.size()];
                _JsonArray.copyInto(image);
                for (int i = 0; i < _JsonArray.size(); i++) {
                    BrandAdData data = new BrandAdData();
                    data.imageUrl = image[i].getString("brandLogoImage");
                    data.actionText = image[i].getString("brandDescription");
                    data.clickUrl = image[i].getString("brandTitle");
                    data.adTitle = image[i].getString("brandAndroidClickUrl");
                    data.logoUrl = image[i].getString("brandImage");
                    data.adType = image[i].getString("brandPhoneNum");
                    data.landingUrl = image[i].getString("brandIdStr");
                    datas.add(data);
                }
                item.setBrandAds(datas);
            }
        }
        // Type 8120 applies the same download-URL filter as 8030, also stores subType in recTime,
        // and copies appBigImage into each kept entry.
        if (jsonObject.getNum("type") == 8120) {
            item.setMerchantUrl(jsonObject.getString("creative_id"));
            item.setRecTime(jsonObject.getNum("subType"));
            final JsonArray _JsonArray = jsonObject
                    .getJsonArray("appDataList");
            if (_JsonArray != null && _JsonArray.size() > 0) {
                ArrayList<AppData> datas = new ArrayList<AppData>();
                final JsonObject[] image = new JsonObject[_JsonArray.size()];
                _JsonArray.copyInto(image);
                for (int i = 0; i < _JsonArray.size(); i++) {
                    AppData data = new AppData();
                    data.packageName = image[i].getString("appIdStr");
                    data.iconUrl = image[i].getString("appImage");
                    data.versionName = image[i].getString("appDescription");
                    data.fileSize = image[i].getString("appTitle");
                    data.appName = image[i].getString("appAndroidUrl");
                    data.downloadUrl = image[i]
                            .getString("appAndroidDownloadUrl");
                    if (!TextUtils.isEmpty(data.downloadUrl)) {
                        data.appId = image[i].getNum("appDownloadCount");
                        data.appDescription = image[i].getString("appBigImage");
                        datas.add(data);

                    }
                }
                item.setAppList(datas);
            }
        }
        // Type 8031 builds one AccountData per rec_list entry, including the follow count and
        // service type.
        if (jsonObject.getNum("type") == 8031) {
            final JsonArray _JsonArray = jsonObject
                    .getJsonArray("rec_list");
            if (_JsonArray != null && _JsonArray.size() > 0) {
                ArrayList<AccountData> datas = new ArrayList<AccountData>();
                final JsonObject[] image = new JsonObject[_JsonArray.size()];
                _JsonArray.copyInto(image);
                for (int i = 0; i < _JsonArray.size(); i++) {
                    AccountData data = new AccountData();
                    data.userId = image[i].getNum("user_id");
                    data.userName = image[i].getString("user_name");
                    data.headUrl = image[i].getString("tiny_url");
                    data.displayName = image[i].getString("explain");
                    data.lastActiveTime = image[i].getNum("followCount");
                    data.serviceType = (int) image[i].getNum("serviceType");
                    datas.add(data);
                }
                item.setAccountList(datas);
            }
        }

        // Types 8024 to 8026 fill the check-in and merchant fields and replace extraInfo2 with
        // ss_click_url. Merchant details are attached only when the merchant object has at least
        // one key.
        if (jsonObject.getNum("type") == 8024
                || jsonObject.getNum("type") == 8025
                || jsonObject.getNum("type") == 8026) {
            jsonObject.getString("checkInClickUrl");

            item.setCampusText(jsonObject.getString("user_url"));
            item.setExtraInfo2(jsonObject.getString("ss_click_url"));
            item.setMerchantLogo(jsonObject.getString("proposal"));
            item.setMerchantName(jsonObject.getString("checkinContent"));
            item.setMerchantUrl(jsonObject.getString("creative_id"));
            item.setMerchantId(jsonObject.getNum("orderType"));
            final JsonObject merchant = jsonObject.getJsonObject("merchant");
            if (merchant != null && merchant.size() > 0) {
                NewsfeedMerchantData mData = new NewsfeedMerchantData();
                mData.logo = merchant.getString("logo");
                mData.logoUrl = merchant.getString("logoUrl");
                mData.name = merchant.getString("name");
                mData.description = merchant.getString("description");
                merchant.getString("nameUrl");
                mData.phone = merchant.getString("promotionType");
                mData.website = merchant.getString("promotionUrl3G");
                mData.category = merchant.getString("grouponUrl3G");
                mData.tag = merchant.getString("orderNum3G");
                mData.merchantId = merchant.getNum("actionType");
                mData.shopUrl = merchant.getString("promotionDesc");

                item.setMerchantData(mData);
            }
        }

        // Type 1011 stores the video id and puts the url key into publicTag, matching the field
        // parseVideo fills for the same type.
        if (jsonObject.getNum("type") == 1011) {
            item.videoId = jsonObject.getString("video_id");
            item.publicTag = jsonObject.getString("url");
        }
        if (jsonObject.getNum("type") == 1705
                || jsonObject.getNum("type") == 1703
                || jsonObject.getNum("type") == 1704) {
            jsonObject.getNum("module_id");
            jsonObject.getString("module_name");
            jsonObject.getNum("school_id");
        }

        // Type 6002 builds the same app card as 8201, plus cardPosition from originNewUrl. ssnId
        // is taken from appSize only when that is non-empty, and isNewApp is true only when
        // appIsInternal is 1.
        if (jsonObject.getNum("type") == 6002) {
            item.setVideoPreview(jsonObject.getString("appTitle"));
            item.setAudioUrl(jsonObject.getString("app_name"));
            item.setDescription(jsonObject.getString("appDescription"));
            NewsfeedAppItem data = new NewsfeedAppItem();
            data.appId = jsonObject.getNum("app_id");
            data.title = jsonObject.getString("app_name");
            jsonObject.getNum("appPlayerCount");
            jsonObject.getString("appAppUrl");
            jsonObject.getString("appSubtitle");
            data.category = jsonObject.getString("appImage");
            jsonObject.getString("appDescription");
            jsonObject.getString("appActionName");
            jsonObject.getString("appTitle");
            jsonObject.getString("appActionLink");
            jsonObject.getString("appMessage");
            data.appVersion = jsonObject.getString("appUrl");
            data.cardPosition = jsonObject.getString("originNewUrl");

            jsonObject.getNum("appRecCount");
            data.packageName = jsonObject.getString("packageName");
            jsonObject.getString("schemeUrl");
            data.installed = (1 == jsonObject.getNum("flag"));
            item.setAppItem(data);
            String ssnId = jsonObject.getString("appSize");

            if (!TextUtils.isEmpty(ssnId)) {
                data.ssnId = ssnId;
            }
            data.isNewApp = (1 == jsonObject.getNum("appIsInternal"));
        }

        // For type 150 the meta object supplies company, school, gender, province, city and tag.
        // Each value overwrites its field only when non-null. parseTopicMetaInfo applies the same
        // rules.
        if (jsonObject.getNum("type") == 150) {
            final JsonObject meta1 = jsonObject.getJsonObject("meta");
            if (meta1 != null) {
                String companyName = meta1.getString("companyName");
                String school = meta1.getString("schoolName");
                String gender = meta1.getString("userGender");
                String university = meta1.getString("province");
                String city = meta1.getString("city");
                String specialTag = meta1.getString("tag");

                if (companyName != null) {
                    item.setTopicImage(companyName);
                }
                if (school != null) {
                    item.setTopicTitle(school);
                }
                if (gender != null) {
                    item.setNameCardGender(gender);
                }
                if (university != null) {
                    item.setTopicSub(university);
                }
                if (city != null) {
                    item.setTopicMeta(city);
                }
                if (specialTag != null) {
                    item.setTopicTag(specialTag);
                }
            }
        }

        // Type 3912 reads chartList as a single object, which gives a one-item topic list, and
        // fills the hot fields as parseTopicHeader does. Every other type goes through
        // parseChartList, which reads chartList as an array.
        if (jsonObject.getNum("type") == 3912) {//话题推荐
            JsonObject chartList = jsonObject.getJsonObject("chartList");
            if (chartList != null) {
                ChartTopicItem chItem = new ChartTopicItem();
                chItem.id = (int) chartList.getNum("normal_id");
                chItem.name = chartList.getString("name");
                chItem.type = (int) chartList.getNum("type");

                ArrayList<ChartTopicItem> chartItems = new ArrayList<>();
                chartItems.add(chItem);
                item.setTopicItems(chartItems);
            }
            JsonObject photo = jsonObject.getJsonObject("photo");
            if (photo != null) {
                item.setHotLabel(photo.getString("large_url"));
                item.setHotLevel((int) photo.getNum("big_width"));
                item.setHotRank((int) photo.getNum("big_height"));
            }
            item.setHotText(jsonObject.getString("barTitle"));
            item.setHotDesc(jsonObject.getString("link"));
        } else {
            parseChartList(jsonObject, item);
        }

        // 礼物冠军
        if (jsonObject.containsKey("feedGiftChampionInfoBean")) {
            // The whole feed object is passed to the parser, not the value under the champion key,
            // and the champion list is set only when that key exists.
            item.setGiftChampions(GiftChampionInfo.parseList(jsonObject));
        }

        return item;
    }

    /**
     * Chart entries come first, then filter entries, in array order. Example: two chart and three
     * filter entries give five topics. topicItems is always passed to setTopicItems, so it is null
     * when both arrays are missing or empty.
     */
    private static void parseChartList(JsonObject jsonObject, NewsfeedItem feedItem) {
        final JsonArray charArray = jsonObject.getJsonArray("chartList");
        final JsonArray filterArray = jsonObject.getJsonArray("filterList");
        ArrayList<ChartTopicItem> topicItems = null;
        ChartTopicItem chItem = null;
        if (charArray != null && charArray.size() > 0) {
            topicItems = new ArrayList<ChartTopicItem>();

            final JsonObject[] topic1 = new JsonObject[charArray.size()];
            charArray.copyInto(topic1);
            for (int i = 0; i < topic1.length; i++) {
                chItem = new ChartTopicItem();
                chItem.id = (int) topic1[i].getNum("normal_id");
                chItem.name = topic1[i].getString("name");
                chItem.type = (int) topic1[i].getNum("type");
                topicItems.add(chItem);
            }
        }
        if (filterArray != null && filterArray.size() > 0) {
            if (topicItems == null) {
                topicItems = new ArrayList<ChartTopicItem>();
            }
            final JsonObject[] json = new JsonObject[filterArray.size()];
            filterArray.copyInto(json);
            for (int i = 0; i < json.length; i++) {
                chItem = new ChartTopicItem();
                chItem.id = (int) json[i].getNum("normal_id");
                chItem.name = json[i].getString("name");
                chItem.type = (int) json[i].getNum("type");
                topicItems.add(chItem);
            }
        }
        feedItem.setTopicItems(topicItems);
    }

    /**
     * Copies the result code, data type, id, click URL, data string and flag into an ads item,
     * with the data type stored as card position.
     */
    public static NewsfeedAdsItem parseAds(JsonObject jsonObject) {
        NewsfeedAdsItem data = new NewsfeedAdsItem();
        data.setResult((int) jsonObject.getNum("result"));
        data.setCardPosition((int) jsonObject.getNum("data_type"));
        data.setId(jsonObject.getNum("id"));
        jsonObject.getString("slot_id");
        jsonObject.getString("request_id");
        jsonObject.getNum("delivered_time");
        data.setReportUrl(jsonObject.getString("click_url"));
        jsonObject.getNum("click_url_type");
        data.setData(jsonObject.getString("data"));
        jsonObject.getNum("cookie");
        data.setAppStatus((int) jsonObject.getNum("flag"));
        return data;
    }

    /**
     * Builds a type 1011 video item. Id and rank both come from resource_id, fetchTime comes from
     * user_id, and status defaults to 1.
     */
    public static NewsfeedItem parseVideo(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;
        NewsfeedItem item = new NewsfeedItem();
        item.setFetchTime(jsonObject.getNum("user_id"));
        item.setSecondaryText(jsonObject.getString("nickName"));
        item.setTime(jsonObject.getNum("time"));
        item.setSummary(jsonObject.getString("user_name"));

        String content = jsonObject.getString("content");
        item.setTitle(content);

        item.setType(1011);
        item.setId(jsonObject.getNum("resource_id"));
        item.setRank(jsonObject.getNum("resource_id"));

        item.videoId = jsonObject.getString("video_id");

        item.setCommentCount((int) jsonObject.getNum("comment_count"));
        item.stateCode = (int) jsonObject.getNum("status", 1);
        item.setVideoUrl(jsonObject.getString("mp4_url"));
        // One array holding the thumbnail URL is passed to the thumb, image and video URL setters,
        // while the playable mp4 URL goes to setVideoUrl.
        String[] urls = {jsonObject.getString("thum_url")};

        item.setThumbUrls(urls);
        item.setImageUrls(urls);
        item.setVideoUrls(urls);
        item.maxCount = 100;

        // 点赞信息
        JsonObject jLike = jsonObject.getJsonObject("like");
        if (jLike != null) {
            item.setLikeData(LikeJsonParser.parseLikeData(jLike,
                    jsonObject.getNum("user_id")));
        }
        if (jsonObject.containsKey("sourceControl")) {
            item.setPriority((int) jsonObject.getNum("sourceControl"));
        }
        // A single champion object is wrapped in a one-element list, unlike parseFeed, which
        // parses a list from the whole object.
        if (jsonObject.containsKey("ugcGiftSendChampionInfo")) {
            JsonObject championObject = jsonObject.getJsonObject("ugcGiftSendChampionInfo");
            List<GiftChampionInfo> champions = new ArrayList<>();
            champions.add(GiftChampionInfo.parseFromRankItem(championObject));
            item.setGiftChampions(champions);
        }
        return item;
    }

    /**
     * Builds a type 1113 live-room item. Id and rank both come from live_room_id, fetchTime comes
     * from play_id, and the cover image becomes the only video URL.
     */
    public static NewsfeedItem parseLiveRoom(JsonObject jsonObject) {
        NewsfeedItem newsfeedItem = new NewsfeedItem();
        newsfeedItem.setFetchTime(jsonObject.getNum("play_id"));
        newsfeedItem.setTime(jsonObject.getNum("start_time"));
        newsfeedItem.setSummary(jsonObject.getString("name"));
        newsfeedItem.setTitle(jsonObject.getString("title"));
        newsfeedItem.setType(1113);
        newsfeedItem.setRank(jsonObject.getNum("live_room_id"));
        newsfeedItem.setId(jsonObject.getNum("live_room_id"));

        newsfeedItem.setReadCount((int) jsonObject.getNum("share_count")); // 分享次数
        newsfeedItem.setCommentCount((int) jsonObject.getNum("comment_count"));
        newsfeedItem.setVideoUrls(new String[]{jsonObject.getString("cover_img_url")});

        NewsfeedLiveVideoItem mVideo = new NewsfeedLiveVideoItem();
        mVideo.width = (int) jsonObject.getNum("viewer_count");
        mVideo.viewCount = (int) jsonObject.getNum("live_state");
        mVideo.status = (int) jsonObject.getNum("transcode_status");
        mVideo.playerId = (int) jsonObject.getNum("like_total_count");
        mVideo.duration = jsonObject.getNum("duration");
        mVideo.commentCount = (int) jsonObject.getNum("tagId");
        mVideo.coverUrl = jsonObject.getString("tagName");
        // Room id and end time are read back from the item, so they must follow setId and
        // setFetchTime above. Example: live_room_id 42 and play_id 9 give liveRoomId 42 and
        // endTime 9.
        mVideo.liveRoomId = newsfeedItem.getId();
        mVideo.endTime = newsfeedItem.getFetchTime();
        mVideo.likeCount = (int) jsonObject.getNum("channelType");
        new StringBuilder("liveRoomId ").append(newsfeedItem.getId()).append(" playerId ").append(newsfeedItem.getFetchTime());

        // shareCount is set only when tagState exists, and coverUrl stores tagName, as in the 1113
        // branch of parseFeed.
        if (jsonObject.containsKey("tagState")) {
            mVideo.shareCount = (int) jsonObject.getNum("tagState");
        }
        newsfeedItem.setLiveVideo(mVideo);

        final JsonObject like = jsonObject.getJsonObject("like");
        if (like != null) {
            // play_id is passed to the like parser here, where the other parsers pass a user id or
            // 0.
            newsfeedItem.setLikeData(LikeJsonParser.parseLikeData(like, jsonObject.getNum("play_id")));
        }

        // Location comes from lbs_json and fills the same fields that parseFeed fills from place
        // and parseStatus fills from lbs_data.
        final JsonObject jb = jsonObject.getJsonObject("lbs_json");

        if (jb != null) {
            String name = jb.getString("pname");
            newsfeedItem.setPlainText(name);
            newsfeedItem.setExtraLong1(jb.getNum("longitude"));
            newsfeedItem.setExtraLong2(jb.getNum("latitude"));
            newsfeedItem.setMediaSize(jb.getNum("id"));
            newsfeedItem.setLinkUrl(jb.getString("pid"));
        }
        if (jsonObject.containsKey("sourceControl")) {
            newsfeedItem.setPriority((int) jsonObject.getNum("sourceControl"));
        }
        return newsfeedItem;
    }

    /**
     * Builds a type 9002 status item. Id and rank both come from id. Content and big_emoticon
     * become title and caption, and the title is cleared to "" when is_auto_add_content is 1.
     */
    public static NewsfeedItem parseStatus(JsonObject jsonObject) {
        NewsfeedItem status = new NewsfeedItem();
        status.setId(jsonObject.getNum("id"));
        status.setRank(jsonObject.getNum("id"));
        status.setFetchTime(jsonObject.getNum("user_id"));
        status.setSummary(jsonObject.getString("user_name"));

        String content = jsonObject.getString("content");
        String emoticon = jsonObject.getString("big_emoticon");
        status.setTitle(content);
        status.setCaption(emoticon);

        int isAutoContent = (int) jsonObject.getNum("is_auto_add_content");
        if (1 == isAutoContent) {
            status.setTitle("");
        }
        // For a forwarded status, the origin id is stored in both cachedTime and duration. The
        // origin's content becomes the media label and is cleared when the origin's
        // is_auto_add_content is 1.
        final JsonObject forward = jsonObject.getJsonObject("origin");
        if (forward != null) {
            status.setCachedTime(forward.getNum("id"));
            status.setOriginTime(forward.getNum("user_id"));
            status.setAudioUrl(forward.getString("user_name"));

            final String mediaLabel = forward.getString("content");
            final String subCaption = forward.getString("big_emoticon");
            status.setMediaLabel(mediaLabel);
            status.setSubCaption(subCaption);
            status.setDuration(forward.getNum("id"));

            int isForwardAutoContent = (int) forward.getNum("is_auto_add_content");
            if (1 == isForwardAutoContent) {
                status.setMediaLabel("");
            }
        }

        // Location fields come from lbs_data when that object exists.
        final JsonObject jb = jsonObject.getJsonObject("lbs_data");
        if (jb != null) {
            String name = jb.getString("pname");
            status.setPlainText(name);
            status.setExtraLong1(jb.getNum("longitude"));
            status.setExtraLong2(jb.getNum("latitude"));
            status.setMediaSize(jb.getNum("id"));
            status.setLinkUrl(jb.getString("pid"));
        }
        status.setType(9002);
        status.setTime(jsonObject.getNum("time"));
        status.setCommentCount((int) jsonObject.getNum("comment_count"));
        status.setReadCount((int) jsonObject.getNum("share_count"));

        JsonObject like = jsonObject.getJsonObject("like");
        if (like != null) {
            // The like parser is given 0 as its second argument here.
            status.setLikeData(LikeJsonParser.parseLikeData(like, 0));
        }
        // Priority is read without checking that sourceControl exists, unlike parseFeed,
        // parseVideo and parseLiveRoom.
        status.setPriority((int) jsonObject.getNum("sourceControl"));

        return status;
    }

    /**
     * Builds a type 9008 item. Id and rank both come from id, content goes into description, and
     * the like parser is given 0.
     */
    public static NewsfeedItem parseWhisper(JsonObject jsonObject) {
        NewsfeedItem item = new NewsfeedItem();
        item.setType(9008);
        item.setSummary(jsonObject.getString("user_name"));
        item.setFetchTime(jsonObject.getNum("user_id"));
        item.setId(jsonObject.getNum("id"));
        item.setRank(jsonObject.getNum("id"));
        item.setDescription(jsonObject.getString("content"));
        item.setHeadUrl(jsonObject.getString("head_url"));
        jsonObject.getNum("whisper");
        item.setTime(jsonObject.getNum("time"));
        JsonObject like = jsonObject.getJsonObject("like");
        if (like != null) {
            item.setLikeData(LikeJsonParser.parseLikeData(like, 0));
        }
        return item;
    }

    /**
     * Builds one AtTag per at_tag_info_list entry with target id, name, centre offsets and
     * direction. A missing or empty list gives an empty list, never null. parseFeed performs the
     * same steps inline.
     */
    private static ArrayList<AtTag> parseAtTags(JsonObject jsonObject) {
        ArrayList<AtTag> atTags = new ArrayList<AtTag>();
        final JsonArray atTagInfo = jsonObject.getJsonArray("at_tag_info_list");
        if (null != atTagInfo && atTagInfo.size() > 0) {
            final JsonObject[] atTagJArray = new JsonObject[atTagInfo.size()];
            atTagInfo.copyInto(atTagJArray);
            for (int i = 0; i < atTagJArray.length; i++) {
                AtTag atTag = new AtTag();
                atTag.targetId = atTagJArray[i].getNum("target_id");
                atTag.targetName = atTagJArray[i].getString("target_name");
                atTag.centerLeftToPhoto = (int) atTagJArray[i].getNum("center_left_to_photo");
                atTag.centerTopToPhoto = (int) atTagJArray[i].getNum("center_top_to_photo");
                atTag.tagDirections = (int) atTagJArray[i].getNum("tagDirections");
                atTags.add(atTag);
            }
        }
        return atTags;
    }

    /**
     * followThreshold is split on commas into a two-slot int array. Example: "3,5" gives [3, 5],
     * "7" gives [7, 0] and "1,2,3" gives [1, 2]. A piece that is not a plain integer, such as " 5"
     * with a space, makes Integer.parseInt throw NumberFormatException.
     */
    private static void parseRecommendFriends(JsonObject jsonObject, NewsfeedItem feedItem) {

        if (jsonObject.containsKey("followThreshold")) {
            final String oper = jsonObject.getString("followThreshold");
            feedItem.publicIds = new int[2];
            String[] ids = oper.split(",");
            for (int i = 0; i < feedItem.publicIds.length && i < ids.length; i++) {
                feedItem.publicIds[i] = Integer.parseInt(ids[i]);
            }
        }
        final JsonArray _JsonArray = jsonObject.getJsonArray("recommendList");
        if (_JsonArray != null && _JsonArray.size() > 0) {
            ArrayList<NewsfeedFriendData> data = new ArrayList<NewsfeedFriendData>();
            final JsonObject[] image = new JsonObject[_JsonArray.size()];
            _JsonArray.copyInto(image);
            for (int i = 0; i < _JsonArray.size(); i++) {
                JsonObject object = image[i];
                new StringBuilder("parseRecommendFriends : ").append(object.toString());
                // Each recommendList entry becomes one NewsfeedFriendData, and isOnline is true
                // only when isMale is 1.
                NewsfeedFriendData recommendFriend = new NewsfeedFriendData();
                recommendFriend.id = object.getNum("id");
                recommendFriend.name = object.getString("name");
                recommendFriend.headUrl = object.getString("mainimg");
                recommendFriend.sex = object.getString("largeimg");
                recommendFriend.nickName = object.getString("explanation");
                recommendFriend.info = object.getString("info");
                recommendFriend.isOnline = (1 == object.getNum("isMale"));
                recommendFriend.remark = object.getString("type");
                recommendFriend.school = object.getString("subType");

                data.add(recommendFriend);
            }
            feedItem.setFriendList(data);
        }
    }

    /**
     * Copies person card values into the topic fields: the user id only when non-zero and each
     * string only when non-null, so missing values leave earlier ones in place.
     */
    private static void parsePersonCard(JsonObject jsonObject, NewsfeedItem feedItem) {
        JsonObject personCard = jsonObject.getJsonObject("person_card");
        if (personCard != null) {
            long userId = personCard.getNum("resource_user_id");
            String headUrl = personCard.getString("thumb_url");
            String schoolName = personCard.getString("school_name");
            String companyName = personCard.getString("company_name");
            String unversity = personCard.getString("province");
            String location = personCard.getString("city");
            String specialTag = personCard.getString("popular_tag");
            String isGender = personCard.getString("gender");
            if (userId != 0) {
                feedItem.setTopicId(userId);
            }
            if (headUrl != null) {
                feedItem.setTopicLink(headUrl);
            }
            if (companyName != null) {
                feedItem.setTopicImage(companyName);
            }
            if (schoolName != null) {
                feedItem.setTopicTitle(schoolName);
            }
            if (unversity != null) {
                feedItem.setTopicSub(unversity);
            }
            if (location != null) {
                feedItem.setTopicMeta(location);
            }
            if (specialTag != null) {
                feedItem.setTopicTag(specialTag);
            }
            if (isGender != null) {
                feedItem.setNameCardGender(isGender);
            }
        }
    }

    /**
     * Builds a type 9001 blog item with an empty prefix. Id and rank both come from id, and
     * visible is stored as totalScore. fetchTime is used only as the like parser's second
     * argument, and blog_origin_url becomes the only video URL when non-empty.
     */
    public static NewsfeedItem parseBlogItem(JsonObject jsonObject, long fetchTime) {
        NewsfeedItem blog = new NewsfeedItem();
        blog.setType(9001);
        blog.setPrefix("");
        blog.setId(jsonObject.getNum("id"));
        blog.setRank(jsonObject.getNum("id"));
        jsonObject.getString("cate");
        blog.setTitle(jsonObject.getString("title"));
        blog.setDescription(jsonObject.getString("content"));
        blog.setTime(jsonObject.getNum("time"));
        blog.setTotalScore(jsonObject.getNum("visible"));
        blog.setCommentCount((int) jsonObject.getNum("comment_count"));
        blog.setReadCount((int) jsonObject.getNum("share_count"));

        JsonObject like = jsonObject.getJsonObject("like");
        if (like != null) {
            blog.setLikeData(LikeJsonParser.parseLikeData(like, fetchTime));
        }
        // 处理blog的视频播放地址
        final String blogOriginUrl = jsonObject.getString("blog_origin_url");
        if (!TextUtils.isEmpty(blogOriginUrl))
            blog.setVideoUrls(new String[]{blogOriginUrl});
        return blog;
    }

    /**
     * Returns null for a missing like object. The timestamp is set only when fetchTime is
     * positive, so 0 or a negative value leaves it as constructed. liked is true for any non-zero
     * is_like, for example 2. The user list is set only when like_user has entries.
     */
    private static LikeDataImpl parseLikeData(JsonObject like, long fetchTime) {
        if (like == null) {
            return null;
        }
        LikeDataImpl likeData = new LikeDataImpl();
        if (fetchTime > 0) {
            likeData.setTimestamp(fetchTime);
        }
        // 点赞信息
        likeData.setText(like.getString("gid"));
        likeData.setLiked((like.getNum("is_like") != 0));
        likeData.setCount((int) like.getNum("like_count"));
        likeData.setTotalCount((int) like.getNum("total_count"));
        likeData.setSelfCount((int) like.getNum("host_like_count"));
        likeData.setExtraCount((int) like.getNum("host_like_type"));
        JsonArray userArray = like.getJsonArray("like_user");
        if (userArray != null && userArray.size() > 0) {
            JsonObject[] users = new JsonObject[userArray.size()];
            userArray.copyInto(users);
            List<LikeUser> l = new ArrayList<LikeUser>();
            for (int i = 0; i < users.length; i++) {
                LikeUser u = new LikeUser();
                u.name = users[i].getString("name");
                u.userId = users[i].getNum("uid");
                u.headUrl = users[i].getString("head_url");
                u.userType = (int) users[i].getNum("like_count");
                u.userFlag = (int) users[i].getNum("like_type");
                u.extraInfo = users[i].getString("like_type_url");
                // Star and red-host flags, each with default 0, are read into createTime and
                // lastTime only when userRedAndVipInfo exists.
                if (users[i].containsKey("userRedAndVipInfo")) {
                    u.createTime = users[i].getJsonObject("userRedAndVipInfo").getNum("star_icon_flag", 0);
                    u.lastTime = users[i].getJsonObject("userRedAndVipInfo").getNum("red_host_flag", 0);
                }
                l.add(u);
            }
            likeData.setUsers(l);
        }
        return likeData;
    }

    /**
     * Copies meta strings into the topic fields, skipping each null value, with the same mapping
     * as the type 150 block in parseFeed.
     */
    private static void parseTopicMetaInfo(JsonObject jsonObject, NewsfeedItem feedItem) {
        final JsonObject mataInfo = jsonObject.getJsonObject("meta");
        if (mataInfo != null) {
            final String companyName = mataInfo.getString("companyName");
            final String school = mataInfo.getString("schoolName");
            final String gender = mataInfo.getString("userGender");
            final String university = mataInfo.getString("province");
            final String city = mataInfo.getString("city");
            final String specialTag = mataInfo.getString("tag");
            if (null != companyName) {
                feedItem.setTopicImage(companyName);
            }
            if (null != school) {
                feedItem.setTopicTitle(school);
            }
            if (null != gender) {
                feedItem.setNameCardGender(gender);
            }
            if (null != university) {
                feedItem.setTopicSub(university);
            }
            if (null != city) {
                feedItem.setTopicMeta(city);
            }
            if (null != specialTag) {
                feedItem.setTopicTag(specialTag);
            }
        }
    }

    /**
     * Builds comment tags with position, comment id and content, user id and owner id. The array
     * is sized to at most 20 entries, so at most 20 tags are built: 35 entries give 20 tags and 5
     * give 5. A missing list gives an empty list.
     */
    private static ArrayList<CommentTag> parseCommentTags(JsonObject jsonObject) {
        final JsonArray mComment = jsonObject.getJsonArray("photo_comment_tag_info_list");
        ArrayList<CommentTag> tags = new ArrayList<CommentTag>();
        if (null != mComment && mComment.size() > 0) {
            int size = Math.min(mComment.size(), 20);
            final JsonObject[] commentJArray = new JsonObject[size];
            mComment.copyInto(commentJArray);
            for (int i = 0; i < commentJArray.length; i++) {
                CommentTag ct = new CommentTag();
                commentJArray[i].getNum("id");
                ct.leftToPhoto = (int) commentJArray[i].getNum("left_to_photo");
                ct.topToPhoto = (int) commentJArray[i].getNum("top_to_photo");
                ct.commentId = commentJArray[i].getNum("comment_id");
                ct.content = commentJArray[i].getString("comment_content");
                ct.userId = commentJArray[i].getNum("user_id");
                ct.ownerId = commentJArray[i].getNum("owner_id");
                commentJArray[i].getString("user_tiny_url");
                tags.add(ct);
            }
        }
        return tags;
    }
}
