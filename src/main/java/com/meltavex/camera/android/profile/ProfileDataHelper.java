/*
 * Builds the network requests behind a user or page profile screen and turns the JSON answers into
 * ProfileModel, ProfileVisitor and ProfileAlbum objects. requestProfileData puts several
 * ServiceProvider calls into one batch, and each answer goes to its own listener. Callers then
 * pass the JSON to parseUserProfile, parsePageModel, parsePageInfo or parseVisitors to fill a
 * model. The signed-in user's profile is kept in a process-wide static field: getCachedProfile
 * loads it lazily from the JSON file cache, and updateCurrentProfile or setCurrentProfile replace
 * it. Both user parsers finish by calling parseStarAndVipInfo, which adds star and VIP fields.
 */
package com.meltavex.camera.android.profile;

import android.content.Context;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.profile.model.ProfileVisitor;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Holds no per-instance data besides the visitor comparator, and most members are static.
 * getInstance gives the one shared object that the final instance methods run on.
 */
public class ProfileDataHelper {

    /**
     * Key names for the feed list and for each profile section's cache entry.
     */
    private static String feedListKey = "feed_list";
    private static String minifeedCacheKey = "profile_minifeed";
    private static String gossipCacheKey = "profile_gossip";
    private static String blogCacheKey = "profile_blog";
    private static String statusCacheKey = "profile_status";
    private static String shareCacheKey = "profile_share";
    private static String collectionCacheKey = "profile_collection";
    private static String shortVideoCacheKey = "profile_shortvideo";
    private static String liveVideoCacheKey = "profile_livevideo";

    private static String pagesCacheKey = "profile_pages";
    private static String photoCacheKey = "profile_photo";
    /**
     * Visitor feed type code. The same code also appears in allFeedTypes, feedTypesNoRecent and
     * feedTypesShort.
     */
    private static final String visitorFeedTypeCode = "1011";
    private static String feedTypesPair = "701,709";
    /**
     * Comma-separated feed type codes with no spaces. feedTypesNoRecent below is the same list
     * minus the code 1113.
     */
    private static String allFeedTypes ="102,103,104,107,110,501,502,601,701,709,1011,2003,2004,2005,2006,2008,2009,2012,2013,2015,2032,2035,2036,2038,8201,6002,4001,4002,4003,4004,4005,2055,2056,2057,2058,2060,2061,2062,2063,150,1113,117";
    private static String feedTypesNoRecent ="102,103,104,107,110,501,502,601,701,709,1011,2003,2004,2005,2006,2008,2009,2012,2013,2015,2032,2035,2036,2038,8201,6002,4001,4002,4003,4004,4005,2055,2056,2057,2058,2060,2061,2062,2063,150,117";

    /**
     * The five video codes, 4001 to 4005. All of them also appear in allFeedTypes.
     */
    private static String videoTypeCodes = "4001,4002,4003,4004,4005";
    /**
     * This list has a space after each comma, unlike the lists above. It is the type list that
     * requestDefaultFeed sends to getFeedByTypes.
     */
    private static String feedTypesShort = "601, 502, 701, 709, 102, 103, 104, 107, 110, 1011, 2003, 2004, 2009";
    private static int TYPE_WEB_STAR = 3;

    /**
     * Created on the first getInstance call and reused from then on.
     */
    private static ProfileDataHelper instance;
    /**
     * Profile of the signed-in user, shared by every caller. getCachedProfile reads it and fills
     * it lazily. updateCurrentProfile and setCurrentProfile overwrite it, and both ignore null.
     */
    private static ProfileModel currentProfile = null;
    /**
     * Goes up by one only through updateCurrentProfile. setCurrentProfile replaces the profile
     * without changing this count.
     */
    public static int profileUpdateCount = 0;

    // Newest visits first
    private Comparator<ProfileVisitor> visitorComparator = new Comparator() {
        @Override
        public int compare(Object left, Object right) {
            ProfileVisitor lUser = (ProfileVisitor) left;
            ProfileVisitor rUser = (ProfileVisitor) right;
            if (lUser.time == rUser.time) {
                return 0;
            }
            // Returns 1 when left is older, so older entries sort later. Example: left.time 100
            // and right.time 200 give 100 - 200 < 0, so the result is 1 and the sorted order is
            // 200, 100.
            return lUser.time - rUser.time < 0 ? 1 : -1;
        }
    };

    private ProfileDataHelper() {
    }

    /**
     * Creates the helper on the first call and returns the same object on every later call.
     */
    public static ProfileDataHelper getInstance() {
        if (instance == null) {
            instance = new ProfileDataHelper();
        }
        return instance;
    }

    /**
     * Sends one batch for a profile screen. Each listener gets the answer to its own request.
     * cacheProfile goes only to the user-profile request, and blackListReponse is used only for
     * other users.
     */
    public final void requestProfileData(long uid, boolean isPage, INetResponse profileListener,
            INetResponse homePageFeedListener, INetResponse quanlityPhotosListener,
            INetResponse joinGroupListener, INetResponse pageGroupListener,
            INetResponse blackListReponse, INetResponse visitRelationListener,
            JsonObject cacheProfile) {

        // Batch size depends on the kind of profile. A page needs 3 requests, the signed-in user's
        // own profile (uid equals Variables.user_id) needs 5, and another user's profile needs 6
        // because the black-list check is added. Each index set below must stay inside this size.
        INetRequest[] requests = new INetRequest[!isPage ? (uid == Variables.user_id ? 5 : 6) : 3];
        if (!isPage) {
            // The user-profile request carries profileRequestId and cacheProfile. A page uses
            // getPageInfo instead, which takes no cache.
            requests[0] = ServiceProvider.getUserProfile(uid, profileRequestId, profileListener, true, 1, cacheProfile);
        } else {
            requests[0] = ServiceProvider.getPageInfo(uid, profileListener, true);
        }
        // Slot 1 is the quality-photo request for every kind of profile.
        requests[1] = ServiceProvider.getQualityPhotos(uid, quanlityPhotosListener, true);
        if (!isPage) {
            if (uid == Variables.user_id) {
                // Own profile: feed in slot 2, visitor relation in slot 3, joined groups in slot
                // 4.
                requests[2] = requestDefaultFeed(uid, 1, 1, homePageFeedListener, true);
                requests[3] = ServiceProvider.getVisitorRelation(visitRelationListener, uid, true);
                requests[4] = ServiceProvider.getJoinedGroups(joinGroupListener, uid, true);
            } else {
                // Another user: feed in slot 2, joined groups in slot 3, visitor relation in slot
                // 4, black-list check in slot 5. The middle two are in the reverse order from the
                // own-profile branch.
                requests[2] = requestDefaultFeed(uid, 1, 1, homePageFeedListener, true);
                requests[3] = ServiceProvider.getJoinedGroups(joinGroupListener, uid, true);
                requests[4] = ServiceProvider.getVisitorRelation(visitRelationListener, uid, true);
                requests[5] = ServiceProvider.checkBlackList(blackListReponse, uid, true);
            }
        } else {
            requests[2] = ServiceProvider.getMyPages(pageGroupListener, uid, true);
        }
        // Every slot from 0 to size minus 1 is filled by the branches above, so the batch holds no
        // null entries.
        ServiceProvider.sendBatchRequest(requests);
    }

    /**
     * Parses a user profile into a new model. Returns null when json is null.
     */
    public final ProfileModel parseProfileJson(JsonObject json) {
        return parseUserProfile(json, null);
    }

    /**
     * Picks the page parser or the user parser. The page path does not check for null, so json
     * must be non-null when page is true.
     */
    public final ProfileModel parseProfileOrPage(boolean page, JsonObject json) {
        return page ? parsePageModel(json) : parseUserProfile(json, null);
    }

    /**
     * Fills profileModel in place, or a new model when it is null, and returns it. Returns null
     * only for null json. Fields that are set only in some branches keep their earlier values when
     * a model is reused, for example shareFriendCount, birthday, gender and the star fields.
     */
    public final ProfileModel parseUserProfile(JsonObject json,
            ProfileModel profileModel) {
        if (null == json) {
            return null;
        }
        if (profileModel == null) {
            profileModel = new ProfileModel();
        }
        profileModel.isDefaultHead = (int) json.getNum("is_default_head");
        profileModel.hasRequest = (int) json.getNum("has_request");
        profileModel.isFollowed = ((int) json.getNum("has_followed")) == 1;
        profileModel.followStatus = ((int) json.getNum("follow_status"));
        profileModel.uid = json.getNum("user_id");
        long blocked = json.getNum("blocked");
        profileModel.user_name = json.getString("user_name");
        // trim() is used only to test whether the name is blank; the stored name keeps its spaces.
        // Only newline characters are removed, so "a\nb" becomes "ab", while a blank name is
        // stored unchanged.
        if (profileModel.user_name != null && !TextUtils.isEmpty(profileModel.user_name.trim())) {
            profileModel.user_name = profileModel.user_name.replace("\n", "");
        }
        profileModel.headUrl = json.getString("main_url");
        String tinyUrl = json.getString("tiny_url");
        profileModel.vipIconUrl = json.getString("vip_icon_url_new");
        profileModel.vipLevel = (int) json.getNum("vip_level");
        profileModel.vipState = (int) json.getNum("vip_stat");
        profileModel.vipState = 0;
        profileModel.largeUrl = json.getString("large_url");
        int visitorCount = (int) json.getNum("visitor_count");
        profileModel.visitorCount = visitorCount;
        JsonObject workPlaceInfo = json.getJsonObject("recent_education_work");
        int workType = 0;
        String workName = "";
        // When recent_education_work is missing, recentWorkName becomes the empty string.
        if (null != workPlaceInfo) {
            workName = workPlaceInfo.getString("name");
            workType = (int) workPlaceInfo.getNum("type");
            if (workType != 0) {
                workType = (int) workPlaceInfo.getNum("type");
            }
        }
        profileModel.recentWorkName = workName;

        JsonArray newPhotos = json.getJsonArray("new_photos");
        String coverInfo = json.getString("cover_info");

        // in_block_list defaults to 0 when the key is missing.
        profileModel.inBlockList = (int) json.getNum("in_block_list", 0);
        // When new_photos is present, a fresh NewPhotoInfo replaces any earlier one. When it is
        // missing, the field is set to null rather than left unchanged.
        if (newPhotos != null) {
            profileModel.newPhotoInfo = new NewPhotoInfo();
            NewPhotoInfo newPhotoInfo = profileModel.newPhotoInfo;
            if (newPhotos.size() != 0) {
                for (int i = 0; i < newPhotos.size(); ++i) {
                    JsonObject photo = (JsonObject) newPhotos.get(i);
                    NewPhoto newPhoto = new NewPhoto();
                    // A null array entry still adds an empty NewPhoto, so photos has as many
                    // entries as new_photos. Only mainUrl is copied from each photo object.
                    if (photo != null) {
                        photo.getNum("id");
                        if (photo.containsKey("main_url")) {
                            newPhoto.mainUrl = photo.getString("main_url");
                        }
                        if (photo.containsKey("tiny_url")) {
                            photo.getString("tiny_url");
                        }
                        if (photo.containsKey("large_url")) {
                            photo.getString("large_url");
                        }
                        if (photo.containsKey("origin_url")) {
                            photo.getString("origin_url");
                        }
                    }
                    newPhotoInfo.photos.add(newPhoto);
                }
            }
        } else {
            profileModel.newPhotoInfo = null;
        }

        // region_info, user_sign, school_list and workplace_info are each kept as their JSON text.
        // Each becomes "" when its key is missing, so these fields are never left null.
        JsonObject region = json.getJsonObject("region_info");
        if (region != null) {
            profileModel.regionInfo = region.toJsonString();
        } else {
            profileModel.regionInfo = "";
        }

        JsonObject signObj = json.getJsonObject("user_sign");
        if (signObj != null) {
            profileModel.userSign = signObj.toJsonString();
        } else {
            profileModel.userSign = "";
        }

        JsonObject schoolInfo = json.getJsonObject("school_list");
        if (schoolInfo != null) {
            profileModel.schoolList = schoolInfo.toJsonString();
        } else {
            profileModel.schoolList = "";
        }

        JsonObject personalInfo = json.getJsonObject("personal_info");
        if (personalInfo != null) {
            String info = personalInfo.toJsonString();
        }

        JsonArray workPlaceInfoNew = json.getJsonArray("workplace_info");
        if (workPlaceInfoNew != null) {
            profileModel.workplaceInfo = workPlaceInfoNew.toJsonString();
        } else {
            profileModel.workplaceInfo = "";
        }
        // personalInfo is always reset to "", whatever personal_info holds.
        profileModel.personalInfo = "";

        // 1: own profile, 2: friend, 3: stranger
        if (profileModel.uid == Variables.user_id) {
            profileModel.relationType = 1;
        } else {
            long friend = json.getNum("is_friend");
            if (1 == friend) {
                profileModel.relationType = 2;
            } else {
                profileModel.relationType = 3;
            }
        }

        profileModel.hometownProvince = json.getString("hometown_province");
        profileModel.hometownCity = json.getString("hometown_city");
        // Birth and gender are read only when both keys exist. hasBirthAndGender records whether
        // they did; otherwise birthday, birthYear and gender keep their earlier values.
        if (json.containsKey("birth") && json.containsKey("gender")) {
            profileModel.hasBirthAndGender = true;
            JsonObject birth = json.getJsonObject("birth");
            if (birth != null) {
                String year = birth.getString("year");
                profileModel.birthMonth = (int) birth.getNum("month");
                // A month outside 1 to 12, including 0 when the key is missing, becomes 1.
                if(profileModel.birthMonth <=0||profileModel.birthMonth >12){
                    profileModel.birthMonth = 1;
                }
                profileModel.birthDay = (int) birth.getNum("day");
                // A day outside 1 to 31 becomes 1. The day is not checked against the month, so a
                // month of 2 with a day of 31 is kept as it is.
                if(profileModel.birthDay <=0||profileModel.birthDay >31){
                    profileModel.birthDay = 1;
                }

                // An empty year or "-1" leaves birthday null. birthMonth and birthDay are still
                // set above.
                if (!TextUtils.isEmpty(year) && !year.equals("-1")) {
                    // years starting with 177, 178 or 179 are shifted forward
                    if (year.startsWith("177") || year.startsWith("178")) {
                        // Example: "1775" parses to 1775, plus 209 gives 1984. The prefix test
                        // runs on the text, so "177" alone gives 177 + 209 = 386, which the check
                        // below raises to 1900.
                        profileModel.birthYear = Integer.parseInt(year) + 209;
                    } else if (year.startsWith("179")) {
                        // Example: "1790" + 201 = 1991.
                        profileModel.birthYear = Integer.parseInt(year) + 201;
                    } else {
                        profileModel.birthYear = Integer.parseInt(year);
                    }
                    // Any year below 1900 after the shift is raised to 1900. For example "1650"
                    // has no matching prefix and becomes 1900. A year that is not a number makes
                    // Integer.parseInt throw NumberFormatException.
                    if (profileModel.birthYear < 1900) {
                        profileModel.birthYear = 1900;
                    }
                    // Joins year, month and day, each followed by its unit character. Example:
                    // 1990, 5, 3 gives "1990年5月3日".
                    profileModel.birthday = (profileModel.birthYear + "年" + profileModel.birthMonth
                            + "月" + profileModel.birthDay + "日");
                } else {
                    profileModel.birthday = null;
                }
            } else {
                profileModel.birthday = null;
            }
            // gender defaults to -1 when the key cannot be read.
            profileModel.gender = (int) json.getNum("gender", -1);
        } else {
            profileModel.hasBirthAndGender = false;
        }

        // isFriend is read for every profile, including your own, while relationType above checks
        // the uid first.
        profileModel.isFriend = json.getNum("is_friend") == 1;
        profileModel.isFocusFriend = json.getNum("is_focus_friend") == 1;
        profileModel.friendCount = (int) json.getNum("friend_count");
        // shareFriendCount is set only for other users. For your own profile it keeps its earlier
        // value.
        if (profileModel.relationType != 1) {
            profileModel.shareFriendCount = json.getNum("share_friend_count");
        }

        // album_count is read from the nested ugc_count object when present, otherwise from the
        // top level, with 0 as the default.
        JsonObject ugcCountJson = json.getJsonObject("ugc_count");
        if (ugcCountJson != null) {
            profileModel.albumCount = (int) ugcCountJson.getNum("album_count", 0);
            long blogCount = ugcCountJson.getNum("blog_count", 0);
            long collectionCount = ugcCountJson.getNum("collection_count", 0);
            long photoCount = ugcCountJson.getNum("photo_count", 0);
            long shareCount = ugcCountJson.getNum("share_count", 0);
            long statusCount = ugcCountJson.getNum("status_count", 0);
            long shortVideoCount = ugcCountJson.getNum("shortvideo_count");
        } else {
            profileModel.albumCount = (int) json.getNum("album_count", 0);
            long blogCount = json.getNum("blog_count", 0);
            long collectionCount = json.getNum("collection_count", 0);
            long photoCount = json.getNum("photo_count", 0);
            long shareCount = json.getNum("share_count", 0);
            long statusCount = json.getNum("status_count", 0);
            long shortVideoCount = json.getNum("shortvideo_count");
        }

        profileModel.qrCodeUrl = json.getString("dynamic_code_url");
        // hasRight is true only when has_right equals 99. A missing key reads as 0, which gives
        // false.
        profileModel.hasRight = json.getNum("has_right", 0) == 99;
        profileModel.specificId = json.getString("specific_id");
        profileModel.showEmotion = json.getBool("show_emotion");

        profileModel.userStatus = (int) json.getNum("user_status", 0);

        profileModel.headDecoration = json.getString("head_decoration");
        profileModel.fansCount = (int) json.getNum("sub_count");
        profileModel.authDescription = json.getString("auth_description");
        profileModel.isLiving = json.getBool("is_living");
        int authStatus = (int) json.getNum("authStatus");
        int modifyFlag = (int) json.getNum("modifyFlag");
        String newDesc = json.getString("newDesc");
        
        profileModel.roomId = (int) json.getNum("roomId");

        // Adds the star and VIP fields from their nested objects. It must run after the fields
        // above are set because it writes to the same model.
        parseStarAndVipInfo(json, profileModel);
        
        int pubCount = (int)json.getNum("pub_count");
        // followCount is taken from pub_count.
        profileModel.followCount = pubCount;
        
        int AnchorAuthStatus = (int) json.getNum("AnchorAuthStatus");
        return profileModel;
    }

    /**
     * Sets the same model fields from the same keys as parseUserProfile. It has no null check, so
     * json must be non-null. recentWorkName becomes "" only when recent_education_work is missing.
     */
    private static ProfileModel parseProfileModel(JsonObject json,
            ProfileModel profileModel, boolean flag) {
        if (profileModel == null) {
            profileModel = new ProfileModel();
        }
        profileModel.isDefaultHead = (int) json.getNum("is_default_head");
        profileModel.hasRequest = (int) json.getNum("has_request");
        profileModel.isFollowed = ((int) json.getNum("has_followed")) == 1;
        profileModel.followStatus = ((int) json.getNum("follow_status"));
        profileModel.uid = json.getNum("user_id");
        json.getNum("blocked");
        profileModel.user_name = json.getString("user_name");
        if (profileModel.user_name != null && !TextUtils.isEmpty(profileModel.user_name.trim())) {
            profileModel.user_name = profileModel.user_name.replace("\n", "");
        }
        profileModel.headUrl = json.getString("main_url");
        json.getString("tiny_url");
        profileModel.vipIconUrl = json.getString("vip_icon_url_new");
        profileModel.vipLevel = (int) json.getNum("vip_level");
        profileModel.vipState = (int) json.getNum("vip_stat");
        profileModel.vipState = 0;
        profileModel.largeUrl = json.getString("large_url");
        profileModel.visitorCount = (int) json.getNum("visitor_count");
        JsonObject workPlaceInfo = json.getJsonObject("recent_education_work");
        if (workPlaceInfo != null) {
            profileModel.recentWorkName = workPlaceInfo.getString("name");
            if (workPlaceInfo.getNum("type") != 0) {
                workPlaceInfo.getNum("type");
            }
        } else {
            profileModel.recentWorkName = "";
        }

        JsonArray newPhotos = json.getJsonArray("new_photos");
        json.getString("cover_info");

        profileModel.inBlockList = (int) json.getNum("in_block_list", 0);
        if (newPhotos != null) {
            profileModel.newPhotoInfo = new NewPhotoInfo();
            NewPhotoInfo newPhotoInfo = profileModel.newPhotoInfo;
            if (newPhotos.size() != 0) {
                for (int i = 0; i < newPhotos.size(); ++i) {
                    JsonObject photo = (JsonObject) newPhotos.get(i);
                    NewPhoto newPhoto = new NewPhoto();
                    if (photo != null) {
                        photo.getNum("id");
                        if (photo.containsKey("main_url")) {
                            newPhoto.mainUrl = photo.getString("main_url");
                        }
                        if (photo.containsKey("tiny_url")) {
                            photo.getString("tiny_url");
                        }
                        if (photo.containsKey("large_url")) {
                            photo.getString("large_url");
                        }
                        if (photo.containsKey("origin_url")) {
                            photo.getString("origin_url");
                        }
                    }
                    newPhotoInfo.photos.add(newPhoto);
                }
            }
        } else {
            profileModel.newPhotoInfo = null;
        }

        JsonObject region = json.getJsonObject("region_info");
        if (region != null) {
            profileModel.regionInfo = region.toJsonString();
        } else {
            profileModel.regionInfo = "";
        }

        JsonObject signObj = json.getJsonObject("user_sign");
        if (signObj != null) {
            profileModel.userSign = signObj.toJsonString();
        } else {
            profileModel.userSign = "";
        }

        JsonObject schoolInfo = json.getJsonObject("school_list");
        if (schoolInfo != null) {
            profileModel.schoolList = schoolInfo.toJsonString();
        } else {
            profileModel.schoolList = "";
        }

        JsonObject personalInfo = json.getJsonObject("personal_info");
        if (personalInfo != null) {
            personalInfo.toJsonString();
        }

        JsonArray workPlaceInfoNew = json.getJsonArray("workplace_info");
        if (workPlaceInfoNew != null) {
            profileModel.workplaceInfo = workPlaceInfoNew.toJsonString();
        } else {
            profileModel.workplaceInfo = "";
        }
        profileModel.personalInfo = "";

        // 1: own profile, 2: friend, 3: stranger
        if (profileModel.uid == Variables.user_id) {
            profileModel.relationType = 1;
        } else if (json.getNum("is_friend") == 1) {
            profileModel.relationType = 2;
        } else {
            profileModel.relationType = 3;
        }

        profileModel.hometownProvince = json.getString("hometown_province");
        profileModel.hometownCity = json.getString("hometown_city");
        if (json.containsKey("birth") && json.containsKey("gender")) {
            profileModel.hasBirthAndGender = true;
            JsonObject birth = json.getJsonObject("birth");
            if (birth != null) {
                String year = birth.getString("year");
                profileModel.birthMonth = (int) birth.getNum("month");
                if(profileModel.birthMonth <=0||profileModel.birthMonth >12){
                    profileModel.birthMonth = 1;
                }
                profileModel.birthDay = (int) birth.getNum("day");
                if(profileModel.birthDay <=0||profileModel.birthDay >31){
                    profileModel.birthDay = 1;
                }

                if (!TextUtils.isEmpty(year) && !year.equals("-1")) {
                    // years starting with 177, 178 or 179 are shifted forward
                    if (year.startsWith("177") || year.startsWith("178")) {
                        profileModel.birthYear = Integer.parseInt(year) + 209;
                    } else if (year.startsWith("179")) {
                        profileModel.birthYear = Integer.parseInt(year) + 201;
                    } else {
                        profileModel.birthYear = Integer.parseInt(year);
                    }
                    if (profileModel.birthYear < 1900) {
                        profileModel.birthYear = 1900;
                    }
                    profileModel.birthday = (profileModel.birthYear + "年" + profileModel.birthMonth
                            + "月" + profileModel.birthDay + "日");
                } else {
                    profileModel.birthday = null;
                }
            } else {
                profileModel.birthday = null;
            }
            profileModel.gender = (int) json.getNum("gender", -1);
        } else {
            profileModel.hasBirthAndGender = false;
        }

        profileModel.isFriend = json.getNum("is_friend") == 1;
        profileModel.isFocusFriend = json.getNum("is_focus_friend") == 1;
        profileModel.friendCount = (int) json.getNum("friend_count");
        if (profileModel.relationType != 1) {
            profileModel.shareFriendCount = json.getNum("share_friend_count");
        }

        JsonObject ugcCountJson = json.getJsonObject("ugc_count");
        if (ugcCountJson != null) {
            profileModel.albumCount = (int) ugcCountJson.getNum("album_count", 0);
            ugcCountJson.getNum("blog_count", 0);
            ugcCountJson.getNum("collection_count", 0);
            ugcCountJson.getNum("photo_count", 0);
            ugcCountJson.getNum("share_count", 0);
            ugcCountJson.getNum("status_count", 0);
            ugcCountJson.getNum("shortvideo_count");
        } else {
            profileModel.albumCount = (int) json.getNum("album_count", 0);
            json.getNum("blog_count", 0);
            json.getNum("collection_count", 0);
            json.getNum("photo_count", 0);
            json.getNum("share_count", 0);
            json.getNum("status_count", 0);
            json.getNum("shortvideo_count");
        }

        profileModel.qrCodeUrl = json.getString("dynamic_code_url");
        profileModel.hasRight = json.getNum("has_right", 0) == 99;
        profileModel.specificId = json.getString("specific_id");
        profileModel.showEmotion = json.getBool("show_emotion");
        profileModel.userStatus = (int) json.getNum("user_status", 0);
        profileModel.headDecoration = json.getString("head_decoration");
        profileModel.fansCount = (int) json.getNum("sub_count");
        profileModel.authDescription = json.getString("auth_description");
        profileModel.isLiving = json.getBool("is_living");
        json.getNum("authStatus");
        json.getNum("modifyFlag");
        json.getString("newDesc");
        profileModel.roomId = (int) json.getNum("roomId");
        parseStarAndVipInfo(json, profileModel);
        profileModel.followCount = (int) json.getNum("pub_count");
        json.getNum("AnchorAuthStatus");
        return profileModel;
    }

    /**
     * Lazily fills the shared current profile for Variables.user_id, then returns it, possibly
     * null. It first tries the profileUser cache and, only if that parses to null, the
     * profileBriefUser cache. Later calls return the stored model without reading the cache again.
     */
    public final synchronized ProfileModel getCachedProfile(Context context) {
        if (ProfileDataHelper.currentProfile == null) {
            // parseUserProfile returns null when the cache holds no JSON for the user, and that
            // null triggers the fallback below.
            ProfileDataHelper.currentProfile = parseUserProfile(
                    loadCachedProfile(Variables.user_id), null);
            if (ProfileDataHelper.currentProfile == null) {
                RenrenApplication.getContext();
                ProfileDataHelper.currentProfile = parseUserProfile(
                        loadCachedJson(JasonFileUtil.JASONCACHETYPE.profileBriefUser,
                        		Variables.user_id), null);
            }
        }
        return ProfileDataHelper.currentProfile;
    }

    /**
     * Synchronized on the singleton like getCachedProfile, so a load and an update do not
     * interleave. A null argument leaves both the profile and the count unchanged.
     */
    public final synchronized void updateCurrentProfile(ProfileModel updated) {
        if (updated != null) {
            ProfileDataHelper.currentProfile = updated;
            ProfileDataHelper.profileUpdateCount++;
        }
    }

    /**
     * Returns a list of visitors sorted newest first, or an empty list when json or visitor_list
     * is missing. When json is non-null, profileModel must be non-null because visitorCount is
     * written to it.
     */
    public final ArrayList<ProfileVisitor> parseVisitors(JsonObject json,
            ProfileModel profileModel) {
        ArrayList<ProfileVisitor> users = new ArrayList<ProfileVisitor>();
        if (null == json) {
            return users;
        }

        // visitorCount comes from the response's count field, not from the number of list entries.
        int visitorCount = (int) json.getNum("count");
        profileModel.visitorCount = visitorCount;
        JsonArray visitors = json.getJsonArray("visitor_list");
        if (visitors == null) {
            return users;
        }
        for (int i = 0; i < visitors.size(); ++i) {
            ProfileVisitor user = new ProfileVisitor();
            // Each entry must be a non-null JSON object, because its fields are read without a
            // check.
            JsonObject object = (JsonObject) visitors.get(i);
            user.userId = (object.getNum("user_id"));
            user.name = (object.getString("user_name"));
            user.time = (object.getNum("time"));
            long gender = object.getNum("gender");
            long isFriend = object.getNum("is_friend");
            // Star and VIP flags are set only when the nested object exists. isVip is true when
            // red_host_flag equals 6.
            if(object.containsKey("userRedAndVipInfoResponse")){
            	JsonObject userRedAndVipInfoResponse = object.getJsonObject("userRedAndVipInfoResponse");
            	if(null != userRedAndVipInfoResponse){
            		user.relationFlag = userRedAndVipInfoResponse.getNum("star_icon_flag");
            		user.isVip = userRedAndVipInfoResponse.getNum("red_host_flag")==6?true:false;
            	}
            }
            
            // Picks the first non-empty URL in this order: tiny_url, head_url, main_url,
            // large_url, then the entry's own user_head field.
            JsonObject urlsObj = object.getJsonObject("user_urls");
            if (urlsObj != null) {
                String url = urlsObj.getString("tiny_url");
                if (TextUtils.isEmpty(url)) {
                    url = urlsObj.getString("head_url");
                }
                if (TextUtils.isEmpty(url)) {
                    url = urlsObj.getString("main_url");
                }
                if (TextUtils.isEmpty(url)) {
                    url = urlsObj.getString("large_url");
                }
                if(TextUtils.isEmpty(url)) {
                	url = object.getString("user_head");
                }
                user.headUrl = url;
            } else {
                // Without user_urls, user_head is the only source for the head URL.
                user.headUrl = object.getString("user_head");
            }

            long shareFriendCount = object.getNum("share_friends_count");
            users.add(user);
        }
        // Sorted with visitorComparator, so the most recent time comes first.
        if (users.size() > 0) {
            Collections.sort(users,visitorComparator);
        }
        return users;
    }

    /**
     * Replaces the shared profile without the lock used by getCachedProfile and without changing
     * profileUpdateCount. null is ignored.
     */
    public static void setCurrentProfile(ProfileModel profileModel) {
        if (profileModel != null) {
            currentProfile = profileModel;
        }
    }

    /**
     * Returns the parsed profileUser cache entry for uid, or null when no entry is stored. It does
     * not touch the shared current profile.
     */
    public final ProfileModel loadProfile(Context context, long uid) {
        JsonObject cache = loadCachedProfile(uid);
        ProfileModel profile = null;
        if (cache != null) {
            profile = parseUserProfile(cache, null);
        }
        return profile;
    }

    /**
     * Cache entries are keyed by the uid's decimal text, for example 42 is stored under "42". The
     * loaded value is cast to JsonObject.
     */
    private static JsonObject loadCachedProfile(long uid) {
        return (JsonObject) JasonFileUtil.loadJson(JasonFileUtil.JASONCACHETYPE.profileUser, String.valueOf(uid));
    }

    /**
     * Same lookup with the cache type chosen by the caller, for example profileBriefUser in
     * getCachedProfile.
     */
    public static JsonObject loadCachedJson(String type, long uid) {
        return (JsonObject) JasonFileUtil.loadJson(type, String.valueOf(uid));
    }

    /**
     * Always builds a new model from page JSON. There is no null check, so json must be non-null.
     */
    public static ProfileModel parsePageModel(JsonObject json) {
        ProfileModel model = new ProfileModel();
        model.uid = (json.getNum("id"));
        model.user_name = json.getString("page_name");
        String desc = json.getString("desc");
        // A missing desc becomes "", so description is never null here.
        model.description = desc == null ? "" : desc;
        model.isFan = ((json.getNum("is_fan")) == 1);
        model.fansCount = ((int) json.getNum("fans_count"));
        String coverInfo = json.getString("cover_info");
        model.type = ((int) json.getNum("type"));

        JsonObject urlsObj = json.getJsonObject("user_urls");
        if (urlsObj != null) {
            model.headUrl = urlsObj.getString("main_url");
            model.largeUrl = urlsObj.getString("large_url");
        }
        // head_url is used when user_urls is missing or its main_url is empty.
        if (TextUtils.isEmpty(model.headUrl)) {
            model.headUrl = json.getString("head_url");
        }

        JsonArray baseInfo = json.getJsonArray("base_info");
        // baseInfo and detailInfo keep their JSON text only for non-empty arrays. Otherwise they
        // stay at the model's default.
        int baseInfoSize = baseInfo == null ? 0 : baseInfo.size();
        if (baseInfo != null && baseInfoSize > 0) {
            model.baseInfo = baseInfo.toJsonString();
        }
        String classification = json.getString("classification");
        // classification is set only when the key gives a non-null value.
        if (classification != null) {
            model.classification = classification;
        }

        JsonArray detailInfoes = json.getJsonArray("detail_info");
        int detailSize = detailInfoes != null ? detailInfoes.size() : 0;
        if (detailInfoes != null && detailSize > 0) {
            model.detailInfo = detailInfoes.toJsonString();
        }
        long group = json.getNum("is_checked");
        long official_account = json.getNum("is_checked");
        JsonObject ugcCountJson = json.getJsonObject("ugc_count");
        if (ugcCountJson != null) {
            model.albumCount = (int) ugcCountJson.getNum("album_count", 0);
            long blogCount = ugcCountJson.getNum("blog_count", 0);
            long collectionCount = ugcCountJson.getNum("collection_count", 0);
            long photoCount = ugcCountJson.getNum("photo_count", 0);
            long shareCount = ugcCountJson.getNum("share_count", 0);
            long statusCount = ugcCountJson.getNum("status_count", 0);
            long gossipCount = ugcCountJson.getNum("gossip_count", 0);
        }
        // Pages read the QR code from qrcode_url, while users read it from dynamic_code_url.
        model.qrCodeUrl = json.getString("qrcode_url");
        return model;
    }

    /**
     * Writes the page fields into the caller's model. A null model is replaced by a local new one
     * that is not returned, so only a non-null model receives the values.
     */
    public static void parsePageInfo(JsonObject json, ProfileModel model) {
        if (model == null) {
            model = new ProfileModel();
        }
        model.uid = (json.getNum("id"));
        model.user_name = json.getString("page_name");
        String desc = json.getString("desc");
        model.description = desc == null ? "" : desc;
        model.isFan = ((json.getNum("is_fan")) == 1);
        model.isPageFollowed = model.isFan; // the page menu's follow state (MenuHelper), as the server answers it
        model.fansCount = ((int) json.getNum("fans_count"));
        String coverInfo = json.getString("cover_info");
        // When the response has no type, the model keeps its existing type as the default.
        model.type = ((int) json.getNum("type", model.type));

        JsonObject urlsObj = json.getJsonObject("user_urls");
        if (urlsObj != null) {
            model.headUrl = urlsObj.getString("main_url");
            model.largeUrl = urlsObj.getString("large_url");
        }
        if (TextUtils.isEmpty(model.headUrl)) {
            model.headUrl = json.getString("head_url");
        }

        JsonArray baseInfo = json.getJsonArray("base_info");
        int baseInfoSize = baseInfo == null ? 0 : baseInfo.size();
        if (baseInfo != null && baseInfoSize > 0) {
            model.baseInfo = baseInfo.toJsonString();
        }
        String classification = json.getString("classification");
        if (classification != null) {
            model.classification = classification;
        }

        JsonArray detailInfoes = json.getJsonArray("detail_info");
        int detailSize = detailInfoes != null ? detailInfoes.size() : 0;
        if (detailInfoes != null && detailSize > 0) {
            model.detailInfo = detailInfoes.toJsonString();
        }
        long group = json.getNum("is_checked");
        long official_account = json.getNum("is_checked");
        JsonObject ugcCountJson = json.getJsonObject("ugc_count");
        if (ugcCountJson != null) {
            model.albumCount = (int) ugcCountJson.getNum("album_count", 0);
            long blogCount = ugcCountJson.getNum("blog_count", 0);
            long collectionCount = ugcCountJson.getNum("collection_count", 0);
            long photoCount = ugcCountJson.getNum("photo_count", 0);
            long shareCount = ugcCountJson.getNum("share_count", 0);
            long statusCount = ugcCountJson.getNum("status_count", 0);
            long gossipCount = ugcCountJson.getNum("gossip_count", 0);
        }
        model.qrCodeUrl = json.getString("qrcode_url");
    }

    /**
     * Returns one ProfileAlbum per album_list entry with only its name set. Returns an empty list
     * for null json or a missing array.
     */
    private static ArrayList<ProfileAlbum> parseAlbumList(JsonObject json) {
        ArrayList<ProfileAlbum> albums = new ArrayList<ProfileAlbum>();
        if (null == json) {
            return albums;
        }
        JsonArray albumObjs = json.getJsonArray("album_list");
        if (albumObjs != null) {
            for (int i = 0; i < albumObjs.size(); ++i) {
                ProfileAlbum album = new ProfileAlbum();
                JsonObject albumObj = (JsonObject) albumObjs.get(i);
                String largeImg = albumObj.getString("large_img");
                long commentCount = albumObj.getNum("comment_count");
                long visible = albumObj.getNum("visible");
                String location = albumObj.getString("location");
                String mainImg = albumObj.getString("main_img");
                String img = albumObj.getString("img");
                long hasPassword = albumObj.getNum("has_password");
                long size = albumObj.getNum("size");
                long uploadTime = albumObj.getNum("upload_time");
                long albumId = albumObj.getNum("id");
                album.name = (albumObj.getString("title"));
                new StringBuilder(" name is ").append(album.name);
                String description = albumObj.getString("description");

                long createTime = albumObj.getNum("create_time");
                long userId = albumObj.getNum("user_id");
                long albumType = albumObj.getNum("album_type");
                albums.add(album);
            }
        }
        return albums;
    }

    /**
     * Copies result into model.requestResult when object is non-null. In that case model must be
     * non-null.
     */
    public static void parseResult(JsonObject object, ProfileModel model) {
        if (object != null) {
            int result = (int) object.getNum("result");
            new StringBuilder("111111  ").append(result);
            model.requestResult = (int) object.getNum("result");
        }
    }

    /**
     * Forwards to ServiceProvider.getFeedPage without changing any argument.
     */
    private static INetRequest requestFeedPage(long uid, int feedType,
            int page, int pageSize, INetResponse iNetResponse, boolean refresh) {
        return ServiceProvider.getFeedPage(uid, feedType, page,
                pageSize, iNetResponse, refresh);
    }

    /**
     * Forwards to getFeedList with a leading -1 and the trailing flags true and false.
     */
    private static INetRequest requestFeedList(long uid, int feedType,
            int page, INetResponse iNetResponse, boolean refresh) {
        return ServiceProvider.getFeedList(-1, uid, feedType, page,
                iNetResponse, refresh, true, false);
    }

    /**
     * Sends only the visitor-relation request, with false as its last argument. The batched calls
     * in requestProfileData pass true there.
     */
    public static void requestVisitorRelation(long uid, INetResponse iNetResponse) {
        ServiceProvider.getVisitorRelation(iNetResponse, uid, false);
    }

    /**
     * Requests the user's profile; for other users the friend request is sent in the same batch.
     */
    public static void requestProfileAndFriends(long uid,
            INetResponse feedListener, INetResponse profileListener,
            JsonObject cacheJson) {

        // For your own uid the batch holds only the user-profile request, so profileListener is
        // not used.
        if (Variables.user_id == uid) {
            ServiceProvider.sendBatchRequest(new INetRequest[] {
                    ServiceProvider.getUserProfile(uid, feedRequestId, feedListener, true,
                            1, null) });
        } else {
            // For other users the friend-profile request goes first and reports to
            // profileListener. The user-profile request reports to feedListener with
            // feedRequestId.
            ServiceProvider.sendBatchRequest(new INetRequest[] {
                    ServiceProvider.getFriendProfile(uid, profileListener, true),
                    ServiceProvider.getUserProfile(uid, feedRequestId, feedListener, true,
                            1, null) });
        }
    }

    /**
     * Builds the profile request with minifeedRequestId, the caller's cache setting and 1 as the
     * last argument, and returns it to the caller.
     */
    public static INetRequest requestUserFeed(long uid,
            INetResponse feedListener, boolean enableCache) {
        return ServiceProvider.getProfileInfo(uid,
                minifeedRequestId, feedListener, enableCache,
                1);
    }

    /**
     * Builds the first-page feed request for the types in feedTypesShort, passing uid and
     * feedListener. It is placed in slot 2 of the requestProfileData batch.
     */
    private static INetRequest requestDefaultFeed(long uid, int page,
            int pageSize, INetResponse feedListener, boolean refresh) {
        return ServiceProvider.getFeedByTypes(feedTypesShort, 1, 1,
                uid, false, feedListener, false, true, true, true, null, 0,
                true);
    }

    /**
     * Page header request, with false as the last argument, while requestProfileData passes true.
     */
    public static void requestHeadInfo(long uid,
            INetResponse profileListener) {
        ServiceProvider.getPageInfo(uid, profileListener,
                false);
    }

    /**
     * Action names for the profile edits: home city, gender, birthday, personal info, region,
     * contact info and name.
     */
    private static String updateHomeCityAction = "update_home_city";
    private static String updateGenderAction = "update_gender";
    private static String updateBirthdayAction = "update_birthday";
    private static String updatePersonalInfoAction = "update_personal_info";
    private static String updateRegionAction = "update_region";
    private static String saveContactInfoAction = "save_contactinfo";
    private static String newNameAction = "new_name";

    /**
     * Single-bit values named after their numbers. For example flagOption2048 is 1 << 11 = 2048
     * and flagOption8192 is 1 << 13 = 8192.
     */
    private static int flagOption1 = 1;
    private static int flagOption2 = 1 << 1;
    private static int flagOption4 = 1 << 2;
    private static int flagOption8 = 1 << 3;
    private static int flagOption16 = 1 << 4;
    private static int flagOption32 = 1 << 5;
    private static int flagOption64 = 1 << 6;
    private static int flagOption2048 = 1 << 11;
    private static int flagOption8192 = 1 << 13;

    /**
     * Request id passed with getUserProfile in requestProfileAndFriends. profileRequestId below
     * plays that role in requestProfileData, and minifeedRequestId in requestUserFeed.
     */
    private static long feedRequestId = -287293242L;

    private static int profileRequestId = 518182110;

    private static long minifeedRequestId = -285223714L;

    private static int pageLimitDefault = 40;

    private static int pageSizeDefault = 1;

    private static int defaultPage = 1;

    private static int flagMaxBits32 = 32;

    private static int flagPageBit1 = 1;

    private static int flagPageBit2 = 1 << 1;

    private static int flagPageBit4 = 1 << 2;

    private static int flagPageBit8 = 1 << 3;

    private static int flagPageBit16 = 1 << 4;

    /**
     * The friend, owner and page feed types all have the value 2.
     */
    private static int typeFriendFeed = 2;

    private static int typeOwnerFeed = 2;

    private static int typePageFeed = 2;
    
    private static int typeVisitorFeed = 20;

    private static int typeAlbumFeed = 22;

    private static int typeCollectionFeed = 21;

    private static int typeShortVideoFeed = 23;

    private static int typeSpecialFeed = 100001;

    private static int typeMinifeed = 1;

    private static int typeStatusNews = 8;

    private static int typeBlogNews = 6;

    private static int typeGossipNews = 10;

    /**
     * Two bits combined: 128 | 8 = 136.
     */
    private static int typeShareFeed = 1 << 7 | 1 << 3;

    private static int flagPhotoVisible = 1 << 27;

    private static int flagBit1 = 1;

    private static int flagBit2 = 1 << 1;

    private static int flagBit4 = 1 << 2;

    private static int flagBit8 = 1 << 3;

    private static int flagBit16 = 1 << 4;

    private static int flagBit20 = 1 << 20;

    private static int flagBit21 = 1 << 21;

    private static int flagBit23 = 1 << 23;

    private static int flagBit25 = 1 << 25;

    private static int flagBit26 = 1 << 26;

    private static int flagBit28 = 1 << 28;

    private static int flagBit29 = 1 << 29;

    private static int flagBit30 = 1 << 30;

    /**
     * 1 << 31 in int sets the sign bit, giving Integer.MIN_VALUE, -2147483648.
     */
    private static int flagSignBit = 1 << 31;

    /**
     * The L suffix makes the shift a long shift. For an int, the shift count would be taken modulo
     * 32, so 1 << 33 would give 2. Here the value is 8589934592.
     */
    private static long timeSpanLarge1 = 1l << 33;

    private static long timeSpanLarge2 = 1l << 34;

    private static long timeSpanLarge3 = 1l << 35;

    /**
     * timeSpanLarge4 is 1L << 37 and timeSpanLarge5 is 1L << 36, so the numbering does not follow
     * the bit order.
     */
    private static long timeSpanLarge4 = 1l << 37;

    private static long timeSpanLarge5 = 1l << 36;

    private static long timeSpanLarge6 = 1l << 38;

    private static long cacheIdSeed = 70l;

    private static int flagBit64 = 1 << 6;

    private static int flagBit128 = 1 << 7;

    private static int flagBit256 = 1 << 8;

    private static int flagBit512 = 1 << 9;

    private static int flagBit1024 = 1 << 10;

    private static int flagBit2048 = 1 << 11;

    private static int flagBit4096 = 1 << 12;

    private static int flagBit16384 = 1 << 14;

    private static int flagBit65536 = 1 << 16;

    private static int flagBit32768 = 1 << 15;

    private static int flagBit131072 = 1 << 17;

    private static int flagBit262144 = 1 << 18;

    private static int flagBit524288 = 1 << 19;

    private static int flagBit4194304 = 1 << 22;

    private static long timeSpanLarge7 = 44560285696L;

    private static int maskBits32 = 32;

    private static int maskBits63 = 63;

    private static int maskBits127 = 127;

    /**
     * Negative long id constant of the same kind as feedRequestId and minifeedRequestId.
     */
    private static long requestIdStatus = -396361726L;

    /**
     * Changes only fields whose source object is present and non-null. Absent objects leave the
     * model's star and VIP fields as they were, which matters when a model is reused. json must be
     * non-null.
     */
    public static void parseStarAndVipInfo(JsonObject json, ProfileModel profileModel) {
        if (json.containsKey("userRedAndVipInfoResponse")) {
            JsonObject vipInfo = json.getJsonObject("userRedAndVipInfoResponse");
            if (vipInfo != null) {
                // hasStarIcon is true only when star_icon_flag equals 1, and a missing flag reads
                // as 0. isRedHost is true when red_host_flag equals 6.
                profileModel.hasStarIcon = vipInfo.getNum("star_icon_flag", 0) == 1;
                profileModel.isRedHost = vipInfo.getNum("red_host_flag") == 6;
            }
        }
        if (json.containsKey("userStarLevelInfoMessage")) {
            JsonObject starInfo = json.getJsonObject("userStarLevelInfoMessage");
            if (starInfo != null) {
                // Copies level, received and sent stars, step and the black-list flag.
                // isInBlackList is true only when that value equals 1.
                profileModel.starLevel = (int) starInfo.getNum("level");
                profileModel.receiveStar = starInfo.getNum("receiveStar");
                profileModel.sendStar = starInfo.getNum("sendStar");
                profileModel.starStep = (int) starInfo.getNum("step");
                profileModel.isInBlackList = starInfo.getNum("isInBlackList") == 1;
            }
        }
        if (json.containsKey("liveVipInfoResponse")) {
            JsonObject liveVipInfo = json.getJsonObject("liveVipInfoResponse");
            if (liveVipInfo != null) {
                liveVipInfo.getNum("liveVipState");
                liveVipInfo.getString("liveVipLogo");
            }
        }
    }
}
