// Stand-in for the app's own API server (see ApiServer): the methods of the feed area (news feed, likes, comments,
// blogs, news, reports, the like game's scores), answered from the state this class keeps (data file: feed.json).
package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class FeedApi implements ApiServer.Area {

    /** Post types: a status, a blog. */
    static final int STATUS = 502;
    static final int BLOG = 601;
    /** A short video: its video and cover, the comments and likes of a post. */
    static final int SHORT_VIDEO = 1011;
    /** A live or recorded room of the live area (LiveApi.roomInfo), by its source_id. */
    static final int LIVE_VIDEO = 1113;
    /** Photos sent together (its photos) to an album of the photo area (its source_id), as a multi-photo post. */
    static final int PHOTOS = 709;
    /** Shares of a blog, a photo, an album, a link (the photo area keeps those: PhotoApi.shares), a user's name card. */
    static final int SHARE_BLOG = 102, SHARE_PHOTO = 103, SHARE_ALBUM = 104, SHARE_LINK = 107, SHARE_CARD = 150;
    /** A share of a live or recorded room (the live area's, LiveApi.roomInfo). */
    static final int SHARE_LIVE = 117;
    /**
     * A share of a video: of the web, by its address (the photo area's video.getVideoInfo), or of a short video of the feed,
     * which the upload queue names by the kind SHORT_VIDEO_KIND.
     */
    static final int SHARE_VIDEO = 110, SHORT_VIDEO_KIND = 100001;
    /** The kind of each share as the share screens' client.getShare names it, by its type, and the news of a comment on it. */
    private static final Map<Integer, int[]> SHARE_KINDS = new HashMap<>();
    static {
        SHARE_KINDS.put(SHARE_BLOG, new int[] {1, 100001});
        SHARE_KINDS.put(SHARE_ALBUM, new int[] {8, 100002});
        SHARE_KINDS.put(SHARE_PHOTO, new int[] {2, 100003});
        SHARE_KINDS.put(SHARE_LINK, new int[] {6, 100004});
        SHARE_KINDS.put(SHARE_CARD, new int[] {157, 100032});
        SHARE_KINDS.put(SHARE_LIVE, new int[] {158, 100033});
        SHARE_KINDS.put(SHARE_VIDEO, new int[] {10, 100005});
    }
    /** News types: a comment on a status, on a blog (NewsCurserAdapter opens the status or blog comments). */
    static final int NEWS_STATUS_COMMENT = 16;
    static final int NEWS_BLOG_COMMENT = 17;
    /** A comment on a short video (NewsCurserAdapter opens the short video's screen). */
    static final int NEWS_VIDEO_COMMENT = 1050;
    /** Like-game rounds a user may start a day. */
    static final int VITALITY = 5;

    private final ApiServer server;
    private final Map<Long, JSONObject> posts = new LinkedHashMap<>();
    private final List<JSONObject> comments = new ArrayList<>();
    private final Map<Long, Map<Long, Integer>> likes = new HashMap<>();   // post -> user -> clicks, in order
    private final Map<Long, Map<Long, Integer>> scores = new HashMap<>();  // post -> user -> best like-game score
    private final Map<Long, Integer> vitalityUsed = new HashMap<>();
    private final Set<String> reports = new HashSet<>();                   // reporter + "/" + reported content
    private final Set<Long> newsRead = new HashSet<>();
    private final Set<Long> newsRemoved = new HashSet<>();
    private final Map<Long, Set<Long>> blocked = new HashMap<>();          // user -> users whose posts it hides from its feed
    private final Map<Long, Set<Long>> hidden = new HashMap<>();           // user -> posts and recommended users it set aside

    FeedApi(ApiServer server) {
        this.server = server;
        server.open("feed.getFeedByTag"); // the recommend feed is public: a visitor's home asks it before any login
        JSONObject data = ApiServer.data("feed.json");
        try {
            JSONArray list = data.getJSONArray("posts");
            for (int i = 0; i < list.length(); i++) {
                posts.put(list.getJSONObject(i).getLong("id"), list.getJSONObject(i));
            }
            list = data.getJSONArray("comments");
            for (int i = 0; i < list.length(); i++) {
                comments.add(list.getJSONObject(i));
            }
            list = data.getJSONArray("likes");
            for (int i = 0; i < list.length(); i++) {
                JSONObject like = list.getJSONObject(i);
                likesOf(like.getLong("post")).put(like.getLong("user_id"), like.getInt("count"));
            }
            list = data.getJSONArray("scores");
            for (int i = 0; i < list.length(); i++) {
                JSONObject score = list.getJSONObject(i);
                scoresOf(score.getLong("post")).put(score.getLong("user_id"), score.getInt("score"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("feed.json", e);
        }
    }

    @Override
    public Object answer(String method, Map<String, String> params, long uid) throws JSONException {
        if (method.equals("icon.getLikeIconPackageDetail")) { // the like package in use, from the account area's catalogue
            return likePackage((int) num(params, "type", 0), uid);
        }
        if (method.equals("icon.getLikeIconList")) { // the common likes, outside any package: this server's likes all come in packages
            return new JSONObject().put("pictureList", new JSONArray());
        }
        synchronized (this) {
            return serve(method, params, uid);
        }
    }

    private Object serve(String method, Map<String, String> params, long uid) throws JSONException {
        switch (method) {
            case "feed.get":
                return feed(params, uid);
            case "feed.getFeedById":
                return feedById(params, uid);
            case "feed.deleteFeed":
                return deletePost(params, uid);
            case "feed.getNewFeedSuggest": // no friend of the account is living now
                return new JSONObject();
            case "feed.blockFeeds": // the feed menu's "hide this user's posts"
                for (String id : String.valueOf(params.get("user_id")).split(",")) {
                    blockedBy(uid).add(Long.parseLong(id.trim()));
                }
                return ApiServer.done();
            case "feed.unblockFeeds": // a profile's menu lets them back (MenuHelper: user_id; Profile2015MenuHelper: uid)
            case "feed.cancelShieldFeed":
                for (String id : String.valueOf(params.containsKey("uid") ? params.get("uid") : params.get("user_id")).split(",")) {
                    blockedBy(uid).remove(Long.parseLong(id.trim()));
                }
                return ApiServer.done();
            case "feed.hideRecommendFeed": // no recommended posts are put in a feed here
                return ApiServer.done();
            case "feed.setFeedPrivacy":
                return setPrivacy(num(params, "id", 0), num(params, "privacy", 99), uid);
            case "client.getLikeList": // a blog's likers over its comments (type3 2); photos and videos are other areas'
                return num(params, "type3", 0) == 2 && posts.containsKey(num(params, "source_id", 0))
                        ? likeOf(posts.get(num(params, "source_id", 0)), uid) : null;
            case "phone.getBindPhoneRemind": // reminds an account that has no phone bound
                return new JSONObject().put("is_bind_remind", !user(uid).has("mobile"));
            case "discover.getDiscoverContent":
                return discover((int) num(params, "type", 0), (int) num(params, "page_size", 16));
            case "client.getNewOrPotentialAnchor":
                return anchors(uid);
            case "client.sendLike":
                return like(params.get("text"), uid, (int) num(params, "last_posted_count", 1));
            case "like.addLike":
                return like(params.get("gid"), uid, 1);
            case "like.removeLike":
                return unlike(params.get("gid"), uid);
            case "client.getLikeRanking":
                return likeRanking(uid, num(params, "scope", 1), num(params, "type", 3), (int) num(params, "type2", 0),
                        (int) num(params, "page_size", 10));
            case "user.getUsersByGid":
                return likers(params, uid);
            case "user.getLikeUserList":
                return blogLikers(params, uid);
            case "blog.getBlogDetail":
                return blog(params, uid);
            case "blog.getBlogComments":
            case "page.getPageBlogComments": // the comment tab of any feed entry asks this way
                return commentList(num(params, "source_id", 0), (int) num(params, "page_num", 1), 20);
            case "comment.requestAddComment":
                return addComment(num(params, "source_id", 0), uid, params.get("content"), num(params, "source_id2", 0));
            case "blog.addBlogComment":
                return addComment(num(params, "blog_id", 0), uid, params.get("content"), num(params, "reply_user_id", 0));
            case "blog.replyBlog":
                return addComment(num(params, "rank", 0), uid, params.get("text"), num(params, "grant", 0));
            case "blog.addBlog":
                return addBlog(params, uid);
            case "blog.deleteBlog": // the blog screen's and the profile's blog item's delete, by the blog's id (rank)
                return deleteBlog(num(params, "rank", 0), uid);
            case "status.sendStatusComment": // the feed's comment button and the status screen
                return addComment(num(params, "id", 0), uid, params.get("text"), num(params, "real_publisher_id", 0));
            case "status.getCommentPage":
                return commentList(num(params, "source_id", 0), 1, Integer.MAX_VALUE);
            case "client.getShare": // a share's own screen
                return shareDetail(num(params, "source_id", 0), uid);
            case "share.getShareComments":
            case "comment.getComments": // a short video's comments
                return commentList(num(params, "source_id", 0), (int) (num(params, "offset", 0) / num(params, "page_size", 20)) + 1,
                        (int) num(params, "page_size", 20));
            case "comment.addShareComment":
            case "feed.shareFeed": // a shared blog's or album's comment button in the feed
            case "comment.postComment": // a short video's comment, from its screen or the feed
                return addComment(num(params, "rank", 0), uid, params.get("text"), 0);
            case "comment.addComment": // a shared link's or name card's in the feed (rank), a check-in's (its place id, media_size)
                long commented = params.containsKey("rank") ? num(params, "rank", 0) : num(params, "media_size", 0);
                return posts.containsKey(commented) ? addComment(commented, uid, params.get("text"), num(params, "id", 0)) : null;
            case "evaluation.addEvaluationComment": // a check-in post's: its place's id (media_size) is the post's
                return addComment(num(params, "media_size", 0), uid, params.get("text"), num(params, "id", 0));
            case "feed.addComment": // a shared live video's in the feed (NewsfeedShareLiveVideo): rank is the share
                return addComment(num(params, "rank", 0), uid, params.get("content"), 0);
            case "feed.addFeedComment": // a multi-photo post's (rank), to the user replied to (user_id)
                return addComment(num(params, "rank", 0), uid, params.get("text"), num(params, "user_id", 0));
            case "client.addPublicAccountComment": // a page's blog (blog_id), to the user replied to (type)
                return addComment(num(params, "blog_id", 0), uid, params.get("content"), num(params, "type", 0));
            case "comment.addCommentImmediate": // a blog's (type 2) or a page's photo (type 3, the photo area's)
                if (num(params, "type", 0) == 3) {
                    Map<String, String> photo = new HashMap<>();
                    photo.put("video_ids", params.get("blog_id"));
                    photo.put("text", params.get("text_content"));
                    return server.area(PhotoApi.class).answer("photo.addPhotoComment", photo, uid);
                }
                return addComment(num(params, "blog_id", 0), uid, params.get("text_content"), num(params, "at_user_id", 0));
            case "group.getPhotoComments": { // a group's photo (the photo area keeps it): a page of its comments
                Map<String, String> photo = new HashMap<>();
                photo.put("photo_id", params.get("photo_id"));
                photo.put("page_size", params.get("page_size"));
                photo.put("offset", String.valueOf((Math.max(num(params, "page_num", 1), 1) - 1) * num(params, "page_size", 20)));
                return server.area(PhotoApi.class).answer("photo.getPhotoComments", photo, uid);
            }
            case "client.deleteShortVideo": // its writer deletes a short video (rank)
                return deleteOwn(num(params, "rank", 0), SHORT_VIDEO, uid);
            case "client.deleteStickyFeed": // a post kept at the top of the feed, deleted by its writer (rank)
                return deleteOwn(num(params, "rank", 0), 0, uid);
            case "feed.getFeedByTag": // the recommend tab: everyone's public posts (those naming the tag, if one is given)
                return byTag(params.get("button_tag"), uid);
            case "client.getSourceInfo": // "not interested": the post leaves the user's feed
                if (!posts.containsKey(num(params, "source_id", 0))) {
                    return ApiServer.error(200, "this post has been deleted");
                }
                hiddenFrom(uid).add(num(params, "source_id", 0));
                return ApiServer.done();
            case "friend.addFriend": { // a recommended friend's card: a friend request, which the other accepts
                Map<String, String> request = new HashMap<>();
                request.put("user_id", params.get("id"));
                Object sent = server.area(FriendsApi.class).answer("friend.addFriendRequest", request, uid);
                return sent instanceof JSONObject && ((JSONObject) sent).has("error_code") ? sent : ApiServer.done();
            }
            case "client.removeRecommendedFriend": // the card's user is no longer recommended to the user
                if (server.user(num(params, "id", 0)) == null) {
                    return ApiServer.error(200, "no such user");
                }
                hiddenFrom(uid).add(num(params, "id", 0));
                return ApiServer.done();
            case "link.publishLink": // a blog, album or page shared as a link: its title, text, address, picture, the sharer's words
                return shareLink(params.get("title"), params.get("url"), params.get("head_url"), params.get("title2"), uid);
            case "link.shareLink": // the publisher's link (words, description, picture) and the blog comments' share (words)
                return params.containsKey("text") && !params.get("text").isEmpty()
                        ? shareLink(params.get("title"), params.get("format"), params.get("text3"), params.get("text"), uid)
                        : shareLink(params.get("title"), params.get("format"), null, params.get("text3"), uid);
            case "client.saveShortVideo": // the publisher's short video, uploaded (its address is the video id): a post from now on
                return saveShortVideo(params, uid);
            case "client.getShortVideo": // the short video screen's head
                return shortVideo(num(params, "source_id", 0), uid);
            case "comment.getCommentInfo": // the status screen's head
                return status(num(params, "source_id", 0), uid);
            case "comment.deleteComment":
                return deleteComment(params, uid);
            case "news.getNewsList2":
                return news(params.get("notify_types"), num(params, "star_id", 0), (int) num(params, "count", 100), uid);
            case "news.getNewsList": // friends and places ask it for their own types too: those are theirs to answer
                return asksNewsOfMine(params.get("text")) ? news(params.get("text"), 0, 100, uid) : null;
            case "news.readNewsById":
                return markNews(newsRead, params.get("id"), uid);
            case "news.readNewsByIds":
                return markNews(newsRead, params.get("ids"), uid);
            case "news.readNewsBySourceId":
                return readNewsBySource(num(params, "report_source_id", 0), uid);
            case "news.removeNews": // its news are comments on its posts; other ids are the other areas' news
                return comments.stream().anyMatch(c -> c.optLong("id") == num(params, "news_id", 0))
                        ? markNews(newsRemoved, params.get("news_id"), uid) : null;
            case "news.removeNewsByIds":
                return markNews(newsRemoved, params.get("ids"), uid);
            case "user.report":
                return report(params, uid);
            case "topic.getTopicBySuffix":
                return topic(params.get("creator_name"));
            case "topic.getTopicFeed":
                return topicFeed(params.get("creator_name"), (int) num(params, "current_page", 1), uid);
            case "client.getDetailPrivacy":
                return relation(uid, num(params, "user_id", 0));
            case "head.getHeadUrlbyUid":
                return headUrl(num(params, "user_id", 0));
            case "game.getGameLikeList":
                return gameScores(num(params, "source_id", 0));
            case "game.updateLikeGameScore":
                return gameScore(params, uid);
            case "vitality.useVitality":
                return useVitality(uid);
            default:
                return null;
        }
    }

    // ---- the feed ----

    /** The posts of the user and of the user's friends whose type the request names, newest first, a page at a time. */
    private JSONObject feed(Map<String, String> params, long uid) throws JSONException {
        Set<String> types = new HashSet<>(Arrays.asList(String.valueOf(params.get("type")).split(",")));
        List<Long> authors = server.friendsOf(uid);
        authors.add(uid);
        List<JSONObject> seen = new ArrayList<>();
        for (JSONObject post : posts.values()) {
            if (authors.contains(post.getLong("user_id")) && types.contains(String.valueOf(post.getInt("type")))
                    && !blockedBy(uid).contains(post.getLong("user_id")) && !hiddenFrom(uid).contains(post.getLong("id"))
                    && (post.optLong("privacy") != -1 || post.getLong("user_id") == uid) // -1: its owner only
                    && (!SHARE_KINDS.containsKey(post.getInt("type")) || shared(post, uid) != null)
                    && (post.getInt("type") != LIVE_VIDEO || server.area(LiveApi.class).roomInfo(post.getLong("source_id")) != null)) {
                seen.add(post);
            }
        }
        sortNewestFirst(seen);
        int size = (int) num(params, "page_size", 20);
        int from = ((int) num(params, "page", 1) - 1) * size;
        JSONArray list = new JSONArray();
        for (int i = Math.max(from, 0); i < seen.size() && i < from + size; i++) {
            list.put(feedItem(seen.get(i), uid));
        }
        return new JSONObject().put("feed_list", list).put("has_more", from + size < seen.size() ? 1 : 0);
    }

    private JSONObject feedById(Map<String, String> params, long uid) throws JSONException {
        JSONObject post = posts.get(num(params, "id", 0));
        if (post == null) {
            return ApiServer.error(200, "this post has been deleted");
        }
        return feedItem(post, uid);
    }

    /** A post as the feed list carries it (NewsfeedFactory.parseFeed), seen by the user. */
    private JSONObject feedItem(JSONObject post, long viewer) throws JSONException {
        long id = post.getLong("id");
        JSONObject owner = user(post.getLong("user_id"));
        JSONObject item = new JSONObject().put("id", id).put("source_id", id).put("type", post.getInt("type"))
                .put("user_id", owner.getLong("id")).put("user_name", owner.getString("name"))
                .put("head_url", owner.optString("head_url")).put("title", post.optString("title"))
                .put("time", post.getLong("time")).put("sourceControl", 99)
                .put("comment_count", commentsOf(id).size()).put("like", likeOf(post, viewer));
        if (post.has("content")) {
            item.put("description", plain(post.getString("content")));
        }
        item.putOpt("place", post.optJSONObject("place")); // a status's place
        if (post.has("forward")) { // a forward: the forwarded status, its id, owner and text
            JSONObject forward = post.getJSONObject("forward");
            item.put("status_forward", new JSONObject(forward.toString()).put("owner_name", user(forward.getLong("owner_id")).getString("name")));
        }
        if (post.getInt("type") == SHORT_VIDEO) { // its video, and its cover as the entry's first picture
            item.put("video_id", String.valueOf(id)).put("url", post.optString("mp4_url"))
                    .put("attachement_list", new JSONArray().put(new JSONObject().put("url", post.optString("thum_url"))
                            .put("main_url", post.optString("thum_url")).put("type", "photo").put("media_id", id)
                            .put("owner_id", owner.getLong("id"))));
        }
        JSONObject room = post.getInt("type") == LIVE_VIDEO ? server.area(LiveApi.class).roomInfo(post.getLong("source_id")) : null;
        if (room != null) { // its state (0 live), length, cover and the room's comments
            item.put("source_id", room.getLong("live_room_id")).put("transcode", room.getInt("live_state"))
                    .put("duration", room.getLong("duration")).put("coverUrl", room.optString("cover_img_url"))
                    .put("comment_count", room.getInt("comment_count"));
        }
        JSONObject album = post.getInt("type") == PHOTOS ? photoArea("album.getAlbumInfo", "timestamp", post.getLong("source_id"), viewer) : null;
        if (album != null) { // its album, which the app shares, opens and comments on, and the photos sent with it as the photo area gives them
            item.put("source_id", post.getLong("source_id"));
            JSONArray sent = post.getJSONArray("photos"), attached = new JSONArray();
            for (int i = 0; i < sent.length(); i++) {
                JSONObject photo = photoArea("photo.getPhotos", "id", sent.getLong(i), viewer);
                if (photo == null || photo.getInt("sourceControl") == PhotoApi.SELF && photo.getLong("user_id") != viewer) {
                    continue; // deleted, or kept to its owner
                }
                attached.put(new JSONObject().put("url", photo.getString("img_main")).put("main_url", photo.getString("img_main"))
                        .put("large_url", photo.getString("img_large")).put("media_id", photo.getLong("id"))
                        .put("owner_id", photo.getLong("user_id")).put("digest", photo.optString("caption"))
                        .put("big_width", photo.optInt("img_large_width")).put("big_height", photo.optInt("img_large_height")));
            }
            item.put("attachement_list", attached).put("photo_count", attached.length());
        }
        JSONObject shared = SHARE_KINDS.containsKey(post.getInt("type")) ? shared(post, viewer) : null;
        if (shared != null) { // what it shares, with the sharer's words
            JSONObject from = user(shared.getLong("owner"));
            item.put("title", shared.getString("title")).put("description", shared.optString("description"))
                    .put("summary", shared.optString("description")).put("photo_count", shared.optInt("size"))
                    .put("share", new JSONObject().put("source_id", shared.getLong("id")).put("owner_id", from.getLong("id"))
                            .put("owner_name", from.getString("name")).put("comment", post.optString("comment"))
                            .put("url", shared.optString("url")).put("resourceUserId", shared.optLong("card"))
                            .put("resourceUserName", shared.has("card") ? shared.getString("title") : null)
                            .put("thumbFullUrl", shared.has("card") ? shared.optString("photo") : null)
                            .putOpt("video_support", shared.opt("video_support")));
            if (shared.has("video")) { // a short video's: its file, played in the feed
                item.getJSONObject("share").put("video_url", shared.getString("video")).put("is_shortvideo", 1);
            }
            JSONObject live = shared.optJSONObject("live_video");
            if (live != null) { // the shared room: its state, length, viewers, likes and cover
                item.put("transcode", live.getInt("transcode"));
                for (String key : new String[] {"liveState", "duration", "totalLikeCount", "viewerCount", "videoState", "channelType", "image"}) {
                    item.getJSONObject("share").put(key, live.get(key));
                }
            }
            if (!shared.optString("photo").isEmpty()) {
                item.put("attachement_list", new JSONArray().put(new JSONObject().put("url", shared.getString("photo"))
                        .put("main_url", shared.getString("photo")).put("large_url", shared.getString("photo"))
                        .put("media_id", shared.getLong("id")).put("owner_id", from.getLong("id"))
                        .put("digest", shared.getString("title")).put("big_width", shared.optInt("width"))
                        .put("big_height", shared.optInt("height"))));
            }
        }
        List<JSONObject> list = commentsOf(id);
        JSONArray last = new JSONArray();
        for (JSONObject comment : list.subList(Math.max(0, list.size() - 2), list.size())) {
            last.put(comment(comment));
        }
        return item.put("comment_list", last);
    }

    /**
     * What a share shares, as the viewer may see it (null when it is gone or hidden): its id, owner, title, description,
     * picture and, by kind, the blog's text, the album or photo as the photo area gives them, the user of a name card, a short
     * video's file.
     */
    private JSONObject shared(JSONObject share, long viewer) throws JSONException {
        long id = share.optLong("source_id");
        JSONObject shared = new JSONObject().put("id", id);
        switch (share.getInt("type")) {
            case SHARE_BLOG:
                JSONObject blog = posts.get(id);
                if (blog == null || blog.getInt("type") != BLOG || blog.optLong("privacy", 99) == -1 && blog.getLong("user_id") != viewer) {
                    return null;
                }
                return shared.put("owner", blog.getLong("user_id")).put("title", blog.getString("title"))
                        .put("description", plain(blog.getString("content"))).put("content", plain(blog.getString("content")));
            case SHARE_ALBUM:
                JSONObject album = photoArea("album.getAlbumInfo", "timestamp", id, viewer);
                return album == null ? null : shared.put("owner", album.getLong("user_id")).put("title", album.getString("title"))
                        .put("description", album.optString("description")).put("photo", album.optString("main_img"))
                        .put("size", album.getInt("size")).put("album_info", album);
            case SHARE_PHOTO:
                JSONObject photo = photoArea("photo.getPhotos", "id", id, viewer);
                return photo == null ? null : shared.put("owner", photo.getLong("user_id")).put("title", photo.optString("caption"))
                        .put("photo", photo.getString("img_large")).put("width", photo.optInt("img_large_width"))
                        .put("height", photo.optInt("img_large_height")).put("photo_info", photo);
            case SHARE_LIVE:
                JSONObject room = server.area(LiveApi.class).roomInfo(id);
                return room == null ? null : shared.put("owner", room.getLong("player_id")).put("title", room.getString("title"))
                        .put("live_video", new JSONObject().put("transcode", room.getInt("live_state"))
                                .put("liveState", room.getInt("live_state")).put("duration", room.getLong("duration"))
                                .put("totalLikeCount", room.getLong("like_total_count"))
                                .put("viewerCount", room.getLong("viewer_total_count")).put("channelType", room.getInt("channelType"))
                                .put("videoState", room.getInt("live_state") == 0 ? 0 : 2).put("image", room.optString("cover_img_url")));
            case SHARE_VIDEO:
                if (share.has("url")) { // its own source, by its sharer: the video at its address, as the photo area knows it
                    JSONObject web = photoArea("video.getVideoInfo", "video_url", share.optString("url"), viewer);
                    return web == null ? null : shared.put("id", share.getLong("id")).put("owner", share.getLong("user_id"))
                            .put("title", web.getString("name")).put("description", web.optString("introduction"))
                            .put("url", share.getString("url")).put("photo", web.getJSONArray("pictures").optString(0)).put("video_support", 1);
                }
                JSONObject video = posts.get(id);
                if (video == null || video.getInt("type") != SHORT_VIDEO || video.optLong("privacy") == -1 && video.getLong("user_id") != viewer) {
                    return null;
                }
                return shared.put("owner", video.getLong("user_id")).put("title", video.optString("title"))
                        .put("photo", video.optString("thum_url")).put("video", video.optString("mp4_url"));
            case SHARE_CARD:
                JSONObject card = server.user(id);
                return card == null ? null : shared.put("owner", id).put("card", id).put("title", card.getString("name"))
                        .put("photo", card.optString("head_url"));
            default: // a link: the share itself, owned by no user
                return shared.put("id", share.getLong("id")).put("owner", 0).put("title", share.optString("title"))
                        .put("description", share.optString("url")).put("url", share.optString("url")).put("photo", share.optString("image"));
        }
    }

    /** An album, photo or video as the photo area gives it to the viewer, or null when it is gone or hidden from the viewer. */
    private JSONObject photoArea(String method, String key, Object id, long viewer) throws JSONException {
        Map<String, String> ask = new HashMap<>();
        ask.put(key, String.valueOf(id));
        Object answer = server.area(PhotoApi.class).answer(method, ask, viewer);
        return answer instanceof JSONObject && !((JSONObject) answer).has("error_code") ? (JSONObject) answer : null;
    }

    /** A short video as its own screen shows it (ShortVideoCommentFragment's client.getShortVideo). */
    private JSONObject shortVideo(long id, long viewer) throws JSONException {
        JSONObject video = posts.get(id);
        if (video == null || video.getInt("type") != SHORT_VIDEO
                || video.optLong("privacy") == -1 && video.getLong("user_id") != viewer) {
            return ApiServer.error(200, "this video has been deleted");
        }
        JSONObject owner = user(video.getLong("user_id"));
        return new JSONObject().put("resource_id", id).put("video_id", String.valueOf(id)).put("user_id", owner.getLong("id"))
                .put("user_name", owner.getString("name")).put("nickName", owner.getString("name"))
                .put("head_url", owner.optString("head_url")).put("content", video.optString("title"))
                .put("mp4_url", video.optString("mp4_url")).put("thum_url", video.optString("thum_url"))
                .put("time", video.getLong("time")).put("sourceControl", 99)
                .put("comment_count", commentsOf(id).size()).put("like", likeOf(video, viewer));
    }

    /** A like package as the catalogue (icon.getLikeIconPackageList) lists it: its pictures and itself; error if none has the id. */
    private JSONObject likePackage(int id, long uid) throws JSONException {
        Object catalogue = server.area(AccountApi.class).answer("icon.getLikeIconPackageList", new HashMap<String, String>(), uid);
        JSONArray list = catalogue instanceof JSONObject ? ((JSONObject) catalogue).optJSONArray("list") : null;
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.getJSONObject(i).getJSONObject("package").getInt("id") == id) {
                return list.getJSONObject(i);
            }
        }
        return ApiServer.error(200, "no such like package");
    }

    /** A share as its own screen shows it (the share comment screens' client.getShare). */
    private JSONObject shareDetail(long id, long viewer) throws JSONException {
        JSONObject share = posts.get(id);
        JSONObject shared = share == null || !SHARE_KINDS.containsKey(share.getInt("type")) ? null : shared(share, viewer);
        if (shared == null) {
            return ApiServer.error(200, "this share has been deleted");
        }
        JSONObject sharer = user(share.getLong("user_id"));
        JSONObject from = user(shared.getLong("owner"));
        JSONObject detail = new JSONObject().put("id", id).put("user_id", sharer.getLong("id")).put("user_name", sharer.getString("name"))
                .put("head_url", sharer.optString("head_url")).put("nickName", sharer.getString("name")).put("time", share.getLong("time"))
                .put("type", SHARE_KINDS.get(share.getInt("type"))[0]).put("title", shared.getString("title"))
                .put("description", shared.optString("description")).put("summary", shared.optString("description"))
                .put("url", shared.optString("url")).put("photo", shared.optString("photo"))
                .put("forward_comment", share.optString("comment")).put("source_id", shared.getLong("id"))
                .put("source_owner_id", from.getLong("id")).put("source_owner_name", from.getString("name")).put("flag_set", 1)
                .put("comment_count", commentsOf(id).size()).put("like", likeOf(share, viewer))
                .putOpt("album_info", shared.optJSONObject("album_info")).putOpt("live_video", shared.optJSONObject("live_video")).putOpt("photo_info", shared.optJSONObject("photo_info"));
        if (shared.has("content")) {
            detail.put("blog_info", new JSONObject().put("content", shared.getString("content")));
        }
        if (shared.has("video")) { // the file itself, to play (video_support 0)
            detail.put("video_url", shared.getString("video")).put("video_support", 0);
        }
        if (shared.has("card")) {
            detail.put("person_card", new JSONObject().put("resource_user_id", shared.getLong("card")).put("thumb_url", shared.optString("photo"))
                    .put("gender", from.optInt("gender") == 1 ? "男生" : "女生").put("school_name", "").put("company_name", "")
                    .put("province", "").put("city", "").put("popular_tag", ""));
        }
        return detail;
    }

    /** A published short video: the uploaded file's address (video_id), words (desc), cover's address (extra_text), privacy. */
    private JSONObject saveShortVideo(Map<String, String> params, long uid) throws JSONException {
        String video = params.get("video_id");
        if (uid == 0 || video == null || video.isEmpty()) {
            return ApiServer.error(20001, "no uploaded video");
        }
        long id = server.newId();
        posts.put(id, new JSONObject().put("id", id).put("type", SHORT_VIDEO).put("user_id", uid).put("time", System.currentTimeMillis())
                .put("title", params.containsKey("desc") ? params.get("desc") : "").put("mp4_url", video)
                .put("thum_url", params.containsKey("extra_text") ? params.get("extra_text") : "").put("privacy", num(params, "privacy", 99)));
        return ApiServer.done().put("resource_id", id);
    }

    /** A status posted from the publisher (the photo area's PhotoApi keeps it and hands it here): a post from now on. */
    synchronized void addStatus(JSONObject status) throws JSONException {
        String text = status.optString("content").isEmpty() ? status.optString("share_text") : status.getString("content");
        posts.put(status.getLong("id"), new JSONObject().put("id", status.getLong("id")).put("type", STATUS)
                .put("user_id", status.getLong("user_id")).put("title", text).put("time", status.getLong("time"))
                .put("privacy", status.optLong("privacy")).putOpt("place", status.optJSONObject("place")));
    }

    /** A status that forwards the owner's status (the money area's forward.createForwardStatusRequest): the user's words, the forwarded one. */
    synchronized void forwards(long id, String words, long ownerId, long forwardedId, String text) throws JSONException {
        posts.get(id).put("title", words == null ? "" : words)
                .put("forward", new JSONObject().put("id", forwardedId).put("owner_id", ownerId).put("status", text));
    }

    /** Photos sent to the feed (the photo area's feed.sendFeedWithPrivacy hands the first and all their ids here): a post of their album from now on. */
    synchronized void addPhotos(JSONObject photo, List<Long> sent, long privacy) throws JSONException {
        long id = server.newId();
        posts.put(id, new JSONObject().put("id", id).put("type", PHOTOS).put("user_id", photo.getLong("user_id"))
                .put("source_id", photo.getLong("album_id")).put("photos", new JSONArray(sent)).put("title", photo.optString("caption"))
                .put("time", System.currentTimeMillis()).put("privacy", privacy));
    }

    /** The text of the owner's status (any status of the feed, the data file's too), or null when it is gone. */
    synchronized String statusText(long ownerId, long id) throws JSONException {
        JSONObject post = posts.get(id);
        return post != null && post.getInt("type") == STATUS && post.getLong("user_id") == ownerId ? post.getString("title") : null;
    }

    /** A link the user shares: the photo area keeps it (share.submitPhotoDefault) and hands it here as a post. */
    private Object shareLink(String title, String url, String image, String words, long uid) throws JSONException {
        Map<String, String> link = new HashMap<>();
        link.put("title", title);
        link.put("url", url);
        link.put("img_pic", image);
        link.put("description", words);
        return server.area(PhotoApi.class).answer("share.submitPhotoDefault", link, uid);
    }

    /** A link shared to the feed (the photo area's PhotoApi keeps it and hands it here): a post from now on. */
    synchronized void addLink(JSONObject link) throws JSONException {
        posts.put(link.getLong("id"), new JSONObject(link.toString()).put("type", SHARE_LINK));
    }

    /**
     * A share made through the upload queue (the money area's client.createSharePublishRequest), of the kind client.getShare
     * names and the id shared (or the id of a share of it), with the sharer's words: a post from now on; a link share copies
     * the link it shares.
     */
    synchronized JSONObject addShare(long uid, int kind, long source, String comment) throws JSONException {
        for (Map.Entry<Integer, int[]> type : SHARE_KINDS.entrySet()) {
            if (type.getValue()[0] != kind && !(kind == SHORT_VIDEO_KIND && type.getKey() == SHARE_VIDEO)) {
                continue;
            }
            long id = server.newId();
            JSONObject post = new JSONObject().put("id", id).put("type", type.getKey()).put("user_id", uid)
                    .put("time", System.currentTimeMillis()).put("source_id", source).put("comment", comment == null ? "" : comment);
            boolean isLink = type.getKey() == SHARE_LINK;
            JSONObject given = posts.get(source);
            if (!isLink && given != null && given.getInt("type") == type.getKey()) { // a share of a share shares what that one shares
                post.put("source_id", given.getLong("source_id"));
            }
            if (isLink && given != null && given.getInt("type") == SHARE_LINK) {
                post.put("title", given.optString("title")).put("url", given.optString("url")).put("image", given.optString("image"));
            }
            if (shared(post, uid) == null || isLink && !post.has("url")) {
                return ApiServer.error(200, "您查看的内容不存在或已删除");
            }
            posts.put(id, post);
            return ApiServer.done().put("id", id);
        }
        return ApiServer.error(1, "shares of kind " + kind + " are not served here");
    }

    private JSONObject setPrivacy(long id, long privacy, long uid) throws JSONException {
        JSONObject post = posts.get(id);
        if (post == null || post.getLong("user_id") != uid) {
            return ApiServer.error(200, "no such post of yours");
        }
        post.put("privacy", privacy);
        return ApiServer.done();
    }

    /** The popularity feed's posts (NewsfeedPopularityFragment): everyone's blogs, newest first, from an offset. */
    private JSONObject discover(int offset, int size) throws JSONException {
        List<JSONObject> blogs = new ArrayList<>();
        for (JSONObject post : posts.values()) {
            if (post.getInt("type") == BLOG && post.optLong("privacy", 99) == 99) {
                blogs.add(post);
            }
        }
        sortNewestFirst(blogs);
        JSONArray list = new JSONArray();
        for (int i = Math.max(offset, 0); i < blogs.size() && i < offset + size; i++) {
            JSONObject post = blogs.get(i);
            JSONObject owner = user(post.getLong("user_id"));
            list.put(new JSONObject().put("ugcType", 2)
                    .put("from", new JSONObject().put("id", owner.getLong("id")).put("name", owner.getString("name"))
                            .put("tinyUrl", owner.optString("head_url")))
                    .put("blog", new JSONObject().put("id", post.getLong("id")).put("title", post.getString("title")).put("pic", "")));
        }
        return new JSONObject().put("discovery_list", list).put("has_more", offset + size < blogs.size() ? 1 : 0);
    }

    /** The anchors living now (the live area's rooms), for the popularity feed's head. */
    private JSONObject anchors(long uid) throws JSONException {
        Map<String, String> ask = new HashMap<>();
        ask.put("type", "100");
        JSONArray rooms = ((JSONObject) server.area(LiveApi.class).answer("live.getLiveRoomList", ask, uid)).getJSONArray("live_room_info_list");
        JSONArray list = new JSONArray();
        for (int i = 0; i < rooms.length(); i++) {
            JSONObject room = rooms.getJSONObject(i);
            if (room.getInt("live_state") == 0) {
                list.put(new JSONObject().put("userId", room.getLong("player_id")).put("userName", room.getString("name"))
                        .put("headUrl", room.optString("head_url")).put("isLiving", true).put("roomId", room.getLong("live_room_id")));
            }
        }
        return new JSONObject().put("liveCount", list.length()).put("lastId", 0).put("anchor_info_list", list);
    }

    /** The posts (not interested) and recommended users (removed) the user hides. */
    private Set<Long> hiddenFrom(long uid) {
        Set<Long> set = hidden.get(uid);
        if (set == null) {
            hidden.put(uid, set = new HashSet<>());
        }
        return set;
    }

    /** Its writer deletes a post of that type (0: any). */
    private JSONObject deleteOwn(long id, int type, long uid) throws JSONException {
        JSONObject post = posts.get(id);
        if (post == null || post.getLong("user_id") != uid || type != 0 && post.getInt("type") != type) {
            return ApiServer.error(200, "no such post of yours");
        }
        posts.remove(id);
        return ApiServer.done();
    }

    /** The recommend tab's posts: everyone's public statuses, blogs and short videos, newest first (those naming the tag). */
    private JSONObject byTag(String tag, long uid) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject post : posts.values()) {
            int type = post.getInt("type");
            if ((type == STATUS || type == BLOG || type == SHORT_VIDEO) && post.optLong("privacy", 99) == 99
                    && !hiddenFrom(uid).contains(post.getLong("id")) && (tag == null || tag.isEmpty() || post.optString("title").contains(tag))) {
                list.add(post);
            }
        }
        sortNewestFirst(list);
        JSONArray feed = new JSONArray();
        for (int i = 0; i < list.size() && i < 20; i++) {
            feed.put(feedItem(list.get(i), uid));
        }
        return new JSONObject().put("feed_list", feed).put("has_more", list.size() > 20 ? 1 : 0);
    }

    private Set<Long> blockedBy(long uid) {
        Set<Long> set = blocked.get(uid);
        if (set == null) {
            blocked.put(uid, set = new HashSet<>());
        }
        return set;
    }

    private JSONObject deletePost(Map<String, String> params, long uid) throws JSONException {
        JSONObject post = posts.get(num(params, "id", 0));
        if (post == null || post.getLong("user_id") != uid) {
            return ApiServer.error(200, "no such post of yours");
        }
        posts.remove(post.getLong("id"));
        return ApiServer.done();
    }

    // ---- topics: "#name#(link)" in a post's text, the link naming the topic ----

    /** The posts that name the topic, newest first (an owner-only post only for its owner). */
    private List<JSONObject> topicPosts(String link, long uid) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject post : posts.values()) {
            if (link != null && post.optString("title").contains("#(" + link + ")")
                    && (post.optLong("privacy") != -1 || post.getLong("user_id") == uid)) {
                list.add(post);
            }
        }
        sortNewestFirst(list);
        return list;
    }

    /** A topic (TopicCollectionFragment's head): a hot topic of the places area, else its name and the first post that named it; error 34002 if none did. */
    private JSONObject topic(String link) throws JSONException {
        JSONObject hot = server.area(PlacesApi.class).topic(link);
        if (hot != null) {
            return hot;
        }
        List<JSONObject> list = topicPosts(link, 0);
        if (list.isEmpty()) {
            return ApiServer.error(34002, "no such topic");
        }
        JSONObject first = list.get(list.size() - 1);
        String title = first.getString("title");
        String name = title.substring(0, title.indexOf("#(" + link + ")"));
        return new JSONObject().put("id", first.getLong("id")).put("title", name.substring(name.lastIndexOf('#') + 1))
                .put("create_time", first.getLong("time"));
    }

    private JSONObject topicFeed(String link, int page, long uid) throws JSONException {
        List<JSONObject> list = topicPosts(link, uid);
        JSONArray feed = new JSONArray();
        for (int i = Math.max(page - 1, 0) * 20; i < list.size() && i < page * 20; i++) {
            feed.put(feedItem(list.get(i), uid));
        }
        return new JSONObject().put("feed_list", feed).put("has_more", page * 20 < list.size() ? 1 : 0);
    }

    // ---- likes ----

    /** The like object of a post for the viewer (LikeJsonParser): the likers, newest first, and the clicks. */
    private JSONObject likeOf(JSONObject post, long viewer) throws JSONException {
        Map<Long, Integer> clicks = likesOf(post.getLong("id"));
        List<Long> likers = new ArrayList<>(clicks.keySet());
        Collections.reverse(likers);
        JSONArray users = new JSONArray();
        int total = 0;
        for (long liker : likers) {
            JSONObject user = user(liker);
            users.put(new JSONObject().put("uid", liker).put("name", user.getString("name"))
                    .put("img", user.optString("head_url")).put("liked_count", clicks.get(liker)));
            total += clicks.get(liker);
        }
        Integer mine = clicks.get(viewer);
        return new JSONObject().put("gid", gid(post)).put("is_like", mine == null ? 0 : 1)
                .put("like_count", clicks.size()).put("total_count", total)
                .put("host_like_count", mine == null ? 0 : mine).put("like_user", users);
    }

    private JSONObject like(String gid, long uid, int count) throws JSONException {
        JSONObject post = postOf(gid);
        if (post == null) {
            return ApiServer.error(200, "this post has been deleted");
        }
        Map<Long, Integer> clicks = likesOf(post.getLong("id"));
        Integer before = clicks.remove(uid);
        clicks.put(uid, (before == null ? 0 : before) + Math.max(count, 1));
        return ApiServer.done();
    }

    private JSONObject unlike(String gid, long uid) throws JSONException {
        JSONObject post = postOf(gid);
        if (post == null) {
            return ApiServer.error(200, "this post has been deleted");
        }
        likesOf(post.getLong("id")).remove(uid);
        return ApiServer.done();
    }

    /** The like list of a post (LikeListFragment): a page of its likers. */
    private JSONObject likers(Map<String, String> params, long uid) throws JSONException {
        JSONObject post = postOf(params.get("content_id"));
        if (post == null) {
            return ApiServer.error(200, "this post has been deleted");
        }
        JSONObject like = likeOf(post, uid);
        JSONArray all = like.getJSONArray("like_user");
        int size = (int) num(params, "page_size", 28);
        int from = (Math.max((int) num(params, "page_num", 1), 1) - 1) * size; // the like tab asks for page 0
        JSONArray page = new JSONArray();
        for (int i = Math.max(from, 0); i < all.length() && i < from + size; i++) {
            page.put(all.get(i));
        }
        return like.put("like_user", page).put("has_more", from + size < all.length() ? 1 : 0);
    }

    /**
     * The users whose posts of the day (type 1), the week (2) or all time (3) were liked most (LikeRankingFragment), a
     * page at a time from 0; scope 2 ranks the live area's stars only.
     */
    private JSONObject likeRanking(long uid, long scope, long period, int page, int size) throws JSONException {
        long since = period == 1 ? System.currentTimeMillis() - 86400000L : period == 2 ? System.currentTimeMillis() - 7 * 86400000L : 0;
        final Map<Long, Integer> received = new HashMap<>();
        for (JSONObject post : posts.values()) {
            if (post.getLong("time") >= since) {
                for (int clicks : likesOf(post.getLong("id")).values()) {
                    Integer before = received.get(post.getLong("user_id"));
                    received.put(post.getLong("user_id"), (before == null ? 0 : before) + clicks);
                }
            }
        }
        if (scope == 2) {
            JSONArray stars = ((JSONObject) server.area(LiveApi.class).answer("star.getRecommendStars", new HashMap<String, String>(), uid))
                    .getJSONArray("recomendList");
            Set<Long> ids = new HashSet<>();
            for (int i = 0; i < stars.length(); i++) {
                ids.add(stars.getJSONObject(i).getLong("hostId"));
            }
            received.keySet().retainAll(ids);
        }
        List<Long> ranked = new ArrayList<>(received.keySet());
        Collections.sort(ranked, new Comparator<Long>() {
            @Override
            public int compare(Long a, Long b) {
                return received.get(b) - received.get(a);
            }
        });
        JSONArray list = new JSONArray();
        FriendsApi friends = server.area(FriendsApi.class);
        LiveApi live = server.area(LiveApi.class);
        for (int i = page * size; i < ranked.size() && i < (page + 1) * size; i++) {
            long id = ranked.get(i);
            JSONObject user = user(id);
            int relationship = id == uid ? 0 : server.areFriends(uid, id) ? 3 : live.follows(uid, id) ? 2 : 1;
            list.put(new JSONObject().put("uid", id).put("name", user.getString("name")).put("headUrl", user.optString("head_url"))
                    .put("rank", i + 1).put("count", received.get(id)).put("univName", "").put("relationship", relationship)
                    .put("ahasRequestB", friends.requested(uid, id)));
        }
        return new JSONObject().put("list", list).put("hasMore", (page + 1) * size < ranked.size());
    }

    /** The likers' heads over a blog (BlogContentFragment). */
    private JSONObject blogLikers(Map<String, String> params, long uid) throws JSONException {
        JSONObject post = posts.get(num(params, "blog_id", 0));
        if (post == null) {
            return ApiServer.error(200, "this blog has been deleted");
        }
        JSONArray heads = new JSONArray();
        for (long liker : likesOf(post.getLong("id")).keySet()) {
            heads.put(new JSONObject().put("user_id", liker).put("head_url", user(liker).optString("head_url")));
        }
        return new JSONObject().put("like_list", heads).put("like_count", heads.length());
    }

    // ---- blogs and comments ----

    private JSONObject blog(Map<String, String> params, long uid) throws JSONException {
        JSONObject post = posts.get(num(params, "blog_id", 0));
        if (post == null || post.getInt("type") != BLOG) {
            return ApiServer.error(200, "this blog has been deleted");
        }
        post.put("view_count", post.optInt("view_count") + 1);
        JSONObject owner = user(post.getLong("user_id"));
        long id = post.getLong("id");
        return new JSONObject().put("id", id).put("user_id", owner.getLong("id")).put("user_name", owner.getString("name"))
                .put("title", post.getString("title")).put("content", post.getString("content"))
                .put("description", plain(post.getString("content"))).put("time", post.getLong("time"))
                .put("view_count", post.getInt("view_count")).put("comment_count", commentsOf(id).size())
                .put("share_count", 0).put("sourceControl", 99).put("visible", 99).put("like", likeOf(post, uid));
    }

    /** A status as its comment screen shows it (StatusCommentFragment). */
    private JSONObject status(long id, long uid) throws JSONException {
        JSONObject post = posts.get(id);
        if (post == null || post.getInt("type") != STATUS) {
            return ApiServer.error(200, "this status has been deleted");
        }
        JSONObject owner = user(post.getLong("user_id"));
        // its owner's name is nickName: the page reads user_name and user_id as those of a status it forwards
        return new JSONObject().put("id", id)
                .put("nickName", owner.getString("name")).put("content", post.getString("title"))
                .put("time", post.getLong("time")).put("sourceControl", 99).put("share_count", 0)
                .put("like", likeOf(post, uid));
    }

    private JSONObject addBlog(Map<String, String> params, long uid) throws JSONException {
        String title = params.get("title");
        if (title == null || title.trim().isEmpty()) {
            return ApiServer.error(200, "a blog needs a title");
        }
        JSONObject edited = posts.get(num(params, "blog_id", 0)); // an own blog edited (BlogRequestModel.mBlogId)
        if (edited != null) {
            if (edited.getInt("type") != BLOG || edited.getLong("user_id") != uid) {
                return ApiServer.error(200, "only its writer edits a blog");
            }
            edited.put("title", title).put("content", blogHtml(params.get("content")));
            return new JSONObject().put("result", 1).put("id", edited.getLong("id"));
        }
        long id = server.newId();
        posts.put(id, new JSONObject().put("id", id).put("type", BLOG).put("user_id", uid).put("title", title)
                .put("content", blogHtml(params.get("content"))).put("time", System.currentTimeMillis()));
        return new JSONObject().put("result", 1).put("id", id);
    }

    /** Its writer deletes a blog: it leaves the feed, the profile and the shares of it. */
    private JSONObject deleteBlog(long id, long uid) throws JSONException {
        JSONObject blog = posts.get(id);
        if (blog == null || blog.getInt("type") != BLOG || blog.getLong("user_id") != uid) {
            return ApiServer.error(200, "no such blog of yours");
        }
        posts.remove(id);
        return new JSONObject().put("result", 1);
    }

    /**
     * A blog's page from what the publisher sends (BlogRequestModel.serializeBlogItems: its rows in order, each
     * {"text"} or a picture {"img_url", "main_url", ...}): a paragraph a text row, an image a picture row.
     */
    private static String blogHtml(String items) throws JSONException {
        if (items == null || !items.trim().startsWith("[")) {
            return items == null ? "" : items;
        }
        StringBuilder html = new StringBuilder();
        JSONArray rows = new JSONArray(items);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.has("text")) {
                html.append("<p>").append(row.getString("text").replace("&", "&amp;").replace("<", "&lt;")
                        .replace(">", "&gt;").replace("\n", "<br/>")).append("</p>");
            } else {
                html.append("<p><img src=\"").append(row.optString("img_url").replace("\"", "&quot;")).append("\"/></p>");
            }
        }
        return html.toString();
    }

    /** A page of a post's comments, oldest first (BaseCommentFragment.parseCommentList). */
    private JSONObject commentList(long postId, int page, int size) throws JSONException {
        postId = postIdOf(postId);
        if (!posts.containsKey(postId)) {
            return ApiServer.error(200, "this post has been deleted");
        }
        List<JSONObject> list = commentsOf(postId);
        JSONArray array = new JSONArray();
        for (int i = Math.max(page - 1, 0) * size; i < list.size() && i < page * size; i++) {
            array.put(comment(list.get(i)));
        }
        return new JSONObject().put("count", list.size()).put("comment_list", array);
    }

    private JSONObject addComment(long postId, long uid, String content, long replyTo) throws JSONException {
        postId = postIdOf(postId);
        if (!posts.containsKey(postId)) {
            return ApiServer.error(200, "this post has been deleted");
        }
        if (content == null || content.trim().isEmpty()) {
            return ApiServer.error(200, "a comment needs some text");
        }
        long id = server.newId();
        comments.add(new JSONObject().put("id", id).put("post", postId).put("user_id", uid).put("content", content)
                .put("reply_user_id", replyTo).put("time", System.currentTimeMillis()));
        return new JSONObject().put("result", 1).put("comment_id", id);
    }

    /** Its writer or the post's owner deletes a comment. */
    private JSONObject deleteComment(Map<String, String> params, long uid) throws JSONException {
        long id = num(params, "comment_id", 0); // a short video's screen sends its own id as "id"
        if (id == 0) {
            id = num(params, "id", 0);
        }
        for (JSONObject comment : comments) {
            if (comment.getLong("id") == id) {
                JSONObject post = posts.get(comment.getLong("post"));
                if (comment.getLong("user_id") != uid && (post == null || post.getLong("user_id") != uid)) {
                    return ApiServer.error(200, "not your comment");
                }
                comments.remove(comment);
                return ApiServer.done();
            }
        }
        return null; // not a comment of the feed's posts: photo comments are another area's
    }

    private JSONObject comment(JSONObject comment) throws JSONException {
        JSONObject user = user(comment.getLong("user_id"));
        return new JSONObject().put("id", comment.getLong("id")).put("user_id", user.getLong("id"))
                .put("user_name", user.getString("name")).put("head_url", user.optString("head_url"))
                .put("content", comment.getString("content")).put("time", comment.getLong("time"));
    }

    /** The post of an id the app sends: a multi-photo post's is its album's id (its source_id in the feed). */
    private long postIdOf(long id) throws JSONException {
        if (posts.containsKey(id)) {
            return id;
        }
        for (JSONObject post : posts.values()) {
            if (post.getInt("type") == PHOTOS && post.getLong("source_id") == id) {
                return post.getLong("id");
            }
        }
        return id;
    }

    /** A post's comments; a photo post's are its album's (the app names only the album: postIdOf files them). */
    private List<JSONObject> commentsOf(long postId) throws JSONException {
        JSONObject post = posts.get(postId);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject comment : comments) {
            JSONObject on = posts.get(comment.getLong("post"));
            if (comment.getLong("post") == postId || post != null && on != null && post.getInt("type") == PHOTOS
                    && on.getInt("type") == PHOTOS && on.getLong("source_id") == post.getLong("source_id")) {
                list.add(comment);
            }
        }
        return list;
    }

    // ---- news: what others wrote on the user's posts ----

    /** The user's news of the types asked for, newest first: each comment of another on the user's posts. */
    private JSONObject news(String types, long before, int count, long uid) throws JSONException {
        Set<String> asked = new HashSet<>(Arrays.asList(String.valueOf(types).replace(" ", "").split(",")));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject comment : comments) {
            JSONObject post = posts.get(comment.getLong("post"));
            long id = comment.getLong("id");
            if (post == null || post.getLong("user_id") != uid || comment.getLong("user_id") == uid
                    || newsRemoved.contains(id) || before > 0 && id >= before) {
                continue;
            }
            int type = post.getInt("type") == BLOG ? NEWS_BLOG_COMMENT : post.getInt("type") == STATUS ? NEWS_STATUS_COMMENT
                    : post.getInt("type") == SHORT_VIDEO ? NEWS_VIDEO_COMMENT : SHARE_KINDS.get(post.getInt("type"))[1];
            if (!asked.contains(String.valueOf(type))) {
                continue;
            }
            JSONObject from = user(comment.getLong("user_id"));
            JSONObject owner = user(uid);
            list.add(new JSONObject().put("id", new JSONArray().put(id)).put("type", type)
                    .put("user_id", new JSONArray().put(from.getLong("id")))
                    .put("user_name", new JSONArray().put(from.getString("name")))
                    .put("head_url", new JSONArray().put(from.optString("head_url")))
                    .put("time", comment.getLong("time")).put("source_id", post.getLong("id"))
                    .put("owner_id", uid).put("owner_name", owner.getString("name"))
                    .put("title", post.optString("title")).put("user_count", 1).put("latest", newsRead.contains(id) ? 0 : 1)
                    .put("news_source", new JSONObject().put("comment_content", comment.getString("content"))));
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.optLong("time"), a.optLong("time"));
            }
        });
        JSONArray page = new JSONArray();
        for (int i = 0; i < list.size() && i < count; i++) {
            page.put(list.get(i));
        }
        return new JSONObject().put("news_list", page).put("count", list.size());
    }

    private static boolean asksNewsOfMine(String types) {
        List<String> asked = Arrays.asList(String.valueOf(types).replace(" ", "").split(","));
        for (int[] kind : SHARE_KINDS.values()) {
            if (asked.contains(String.valueOf(kind[1]))) {
                return true;
            }
        }
        return asked.contains(String.valueOf(NEWS_STATUS_COMMENT)) || asked.contains(String.valueOf(NEWS_BLOG_COMMENT))
                || asked.contains(String.valueOf(NEWS_VIDEO_COMMENT));
    }

    /** Marks the user's news read or removed, by ids ("1,2,3"). */
    private JSONObject markNews(Set<Long> marks, String ids, long uid) throws JSONException {
        if (ids == null || ids.trim().isEmpty()) {
            return ApiServer.error(200, "no news named");
        }
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                marks.add(Long.parseLong(id.trim()));
            }
        }
        return ApiServer.done();
    }

    private JSONObject readNewsBySource(long postId, long uid) throws JSONException {
        for (JSONObject comment : commentsOf(postId)) {
            newsRead.add(comment.getLong("id"));
        }
        return ApiServer.done();
    }

    // ---- reports ----

    /** Stores a report (InformFragment); the same reporter reporting the same thing again is told so. */
    private JSONObject report(Map<String, String> params, long uid) throws JSONException {
        String content = params.get("content_id") != null ? params.get("content_id") : params.get("report_user_id");
        if (content == null) {
            return new JSONObject().put("result", false).put("message", "nothing to report");
        }
        if (!reports.add(uid + "/" + params.get("report_type") + "/" + content)) {
            return new JSONObject().put("result", false).put("message", "repeat report");
        }
        return new JSONObject().put("result", true).put("message", "");
    }

    /**
     * How the user (a) stands to another (b), as the profile, chat settings, news and live screens read it: friends,
     * friend requests (the friends area's), follows (the live area's), block lists (the friends area's).
     */
    private JSONObject relation(long a, long b) throws JSONException {
        if (server.user(b) == null) {
            return ApiServer.error(-99, "this user has been deleted");
        }
        FriendsApi friends = server.area(FriendsApi.class);
        LiveApi live = server.area(LiveApi.class);
        return new JSONObject().put("user_id", b).put("isFriend", flag(server.areFriends(a, b)))
                .put("ahasRequestB", flag(friends.requested(a, b))).put("bhasRequestA", flag(friends.requested(b, a)))
                .put("ahasFollowedB", flag(live.follows(a, b))).put("bhasFollowedA", flag(live.follows(b, a)))
                .put("aIsBlockedB", flag(friends.blocks(a, b))).put("bIsBlockedA", flag(friends.blocks(b, a)));
    }

    private static int flag(boolean set) {
        return set ? 1 : 0;
    }

    private JSONObject headUrl(long id) throws JSONException {
        JSONObject user = server.user(id);
        if (user == null) {
            return ApiServer.error(200, "no such user");
        }
        String url = user.optString("head_url");
        return new JSONObject().put("result", 1).put("user_id", id).put("head_url", url).put("is_default", url.isEmpty() ? 1 : 0);
    }

    // ---- the like game ----

    /** The like-game scores of a post, best first (FeedGameInteractionFragment). */
    private JSONObject gameScores(long postId) throws JSONException {
        final Map<Long, Integer> best = scoresOf(postId);
        List<Long> players = new ArrayList<>(best.keySet());
        Collections.sort(players, new Comparator<Long>() {
            @Override
            public int compare(Long a, Long b) {
                return best.get(b) - best.get(a);
            }
        });
        JSONArray list = new JSONArray();
        for (long player : players) {
            JSONObject user = user(player);
            list.put(new JSONObject().put("userId", player).put("userName", user.getString("name"))
                    .put("headUrl", user.optString("head_url")).put("score", best.get(player)));
        }
        return new JSONObject().put("count", players.size()).put("gameScoreInfoList", list);
    }

    /** A round played on a post: the best score is kept, and the round likes the post once per 10 points. */
    private JSONObject gameScore(Map<String, String> params, long uid) throws JSONException {
        long postId = num(params, "source_id", 0);
        JSONObject post = posts.get(postId);
        int score = (int) num(params, "score", 0);
        String token = ApiServer.md5(postId + "_" + uid + "_" + score + "_" + num(params, "gold_count", 0) + "_"
                + num(params, "special_flag", 0) + "_" + num(params, "time_stamp", 0));
        if (post == null || !token.equalsIgnoreCase(params.get("token"))) {
            return new JSONObject().put("isSuccess", false);
        }
        Map<Long, Integer> best = scoresOf(postId);
        if (!best.containsKey(uid) || best.get(uid) < score) {
            best.put(uid, score);
        }
        int likeCount = score / 10;
        if (likeCount > 0) {
            like(gid(post), uid, likeCount);
        }
        return new JSONObject().put("isSuccess", true).put("likeCount", likeCount)
                .put("vitality", new JSONObject().put("vitalityNum", VITALITY - used(uid)));
    }

    private JSONObject useVitality(long uid) throws JSONException {
        if (used(uid) >= VITALITY) {
            return new JSONObject().put("isSuccess", false).put("isSpecial", 0);
        }
        vitalityUsed.put(uid, used(uid) + 1);
        return new JSONObject().put("isSuccess", true).put("isSpecial", 0);
    }

    private int used(long uid) {
        Integer used = vitalityUsed.get(uid);
        return used == null ? 0 : used;
    }

    // ---- helpers ----

    /** The like key of a post: "status_<id>", "blog_<id>", "video_<id>" or "share_<id>". */
    private static String gid(JSONObject post) throws JSONException {
        return (post.getInt("type") == BLOG ? "blog_" : post.getInt("type") == STATUS ? "status_"
                : post.getInt("type") == SHORT_VIDEO ? "video_" : "share_") + post.getLong("id");
    }

    private JSONObject postOf(String gid) throws JSONException {
        if (gid == null || gid.indexOf('_') < 0) {
            return null;
        }
        JSONObject post = posts.get(Long.parseLong(gid.substring(gid.indexOf('_') + 1)));
        return post != null && gid(post).equals(gid) ? post : null;
    }

    private Map<Long, Integer> likesOf(long postId) {
        Map<Long, Integer> map = likes.get(postId);
        if (map == null) {
            likes.put(postId, map = new LinkedHashMap<>());
        }
        return map;
    }

    private Map<Long, Integer> scoresOf(long postId) {
        Map<Long, Integer> map = scores.get(postId);
        if (map == null) {
            scores.put(postId, map = new HashMap<>());
        }
        return map;
    }

    private JSONObject user(long id) throws JSONException {
        JSONObject user = server.user(id);
        return user != null ? user : new JSONObject().put("id", id).put("name", "").put("head_url", "");
    }

    private static void sortNewestFirst(List<JSONObject> list) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.optLong("time"), a.optLong("time"));
            }
        });
    }

    private static String plain(String html) {
        return html.replaceAll("<[^>]*>", "").trim();
    }

    private static long num(Map<String, String> params, String key, long absent) {
        String value = params.get(key);
        if (value == null || value.isEmpty()) {
            return absent;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return absent;
        }
    }
}
