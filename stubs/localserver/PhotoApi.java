// Stand-in for the app's own API server (see ApiServer): the methods of the publish-photo area, answered from the state
// this class keeps (data file: photo.json). It keeps the posted statuses, the albums, their photos (uploads are stored
// by ApiServer and kept here by URL), the photos' comments and tags, the stamp catalogue and the web videos it knows.
package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoApi implements ApiServer.Area {

    /** Album visibility codes: everyone, friends, the owner, a password. */
    static final int PUBLIC = 99, FRIENDS = 0, SELF = -1, PASSWORD = 4;

    private final ApiServer server;
    /** Posted statuses, newest last: id, user_id, content, share_text, privacy, time. */
    private final List<JSONObject> statuses = new ArrayList<>();
    /** id, user_id, title, description, visible, password, time. */
    private final Map<Long, JSONObject> albums = new LinkedHashMap<>();
    /** id, album_id, user_id, group_id, caption, url, width, height, time, privacy. */
    private final Map<Long, JSONObject> photos = new LinkedHashMap<>();
    /** Photo and album comments, oldest first: id, photo_id or album_id, user_id, content, time, is_comment_tag. */
    private final List<JSONObject> comments = new ArrayList<>();
    /** Tags on photos: an @ tag (target_id, target_name, center_*) or a comment tag (comment_id, left/top). */
    private final List<JSONObject> tags = new ArrayList<>();
    /** The stamp catalogue: categories (id, category_name), groups (id, category_id, ...) and stamps (id, group_id, ...). */
    private final List<JSONObject> stampCategories, stampGroups, stamps;
    /** Links and photos shared to the feed, newest last: id, user_id, title, url, image, comment, time. */
    private final List<JSONObject> shares = new ArrayList<>();
    /** Videos of the web that users share, by their address: url, name, introduction, pictures, time. */
    private final List<JSONObject> videos;
    /** The stamp ids each user has put on an uploaded photo. */
    private final Map<Long, List<Long>> usedStamps = new LinkedHashMap<>();

    PhotoApi(ApiServer server) {
        this.server = server;
        JSONObject data = ApiServer.data("photo.json");
        try {
            for (JSONObject album : list(data.getJSONArray("albums"))) {
                albums.put(album.getLong("id"), album);
            }
            for (JSONObject photo : list(data.getJSONArray("photos"))) {
                photo.put("user_id", albums.get(photo.getLong("album_id")).getLong("user_id")).put("privacy", PUBLIC);
                photos.put(photo.getLong("id"), photo);
            }
            comments.addAll(list(data.getJSONArray("comments")));
            tags.addAll(list(data.getJSONArray("tags")));
            stampCategories = list(data.getJSONArray("stamp_categories"));
            stampGroups = list(data.getJSONArray("stamp_groups"));
            stamps = list(data.getJSONArray("stamps"));
            videos = list(data.getJSONArray("videos"));
        } catch (JSONException e) {
            throw new IllegalStateException("photo.json", e);
        }
    }

    /** The statuses the user posted, newest first (for feed.get and the profile's status list: server.area(PhotoApi.class)). */
    public synchronized List<JSONObject> statuses(long userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject status : statuses) {
            if (status.optLong("user_id") == userId) {
                list.add(0, status);
            }
        }
        return list;
    }

    /** The user's albums that the viewer may see listed, newest first, as album.getAlbumPage gives them. */
    public synchronized List<JSONObject> albums(long userId, long viewer) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject album : albums.values()) {
            if (album.getLong("user_id") == userId && (listed(album, viewer))) {
                list.add(0, albumJson(album));
            }
        }
        return list;
    }

    @Override
    public synchronized Object answer(String method, Map<String, String> params, long uid) throws JSONException {
        switch (method) {
            case "status.createSetStatusRequest":
                return setStatus(params, uid);
            case "status.createVoice":
                return voiceStatus(params, uid);
            case "client.publishShare":
                return share(uid, params.get("title"), params.get("url"), null, params.get("text"));
            case "share.submitPhotoDefault":
                return share(uid, params.get("title"), params.get("url"), params.get("img_pic"), params.get("description"));
            case "comment.sendShareComment":
                return shareComment(params, uid);
            case "brand.saveBrandAdvertise":
            case "signature.deleteSignature":
                return ApiServer.done();
            case "album.createAlbum":
                return createAlbum(params, uid);
            case "album.getAlbumPage":
                return albumPage(params, uid);
            case "album.getAlbumInfo":
                return albumInfo(params, uid);
            case "album.setAlbumPrivacy":
                return setAlbumPrivacy(params, uid);
            case "album.addAlbumComment":
                return addAlbumComment(params, uid);
            case "album.sendAlbum": // the profile's album item's comment (ProfileAlbum): id the album, text
                Map<String, String> comment = new java.util.HashMap<>();
                comment.put("timestamp", params.get("id"));
                comment.put("content", params.get("text"));
                return addAlbumComment(comment, uid);
            case "client.getLatestPhotos": // the profile's photo grid: the user's photos the viewer may open, newest first
                return latestPhotos(num(params, "user_id", uid), uid, (int) num(params, "offset", 0), (int) num(params, "type", 36));
            case "album.getAlbumComments":
                return albumComments(params, uid);
            case "photos.uploadbin":
            case "photos.uploadPhoto":
            case "photos.uploadAlbumPhoto":
                return upload(params, uid);
            case "feed.sendFeedWithPrivacy":
            case "photo.sendPhotoFeed":
                return sendPhotoFeed(params, uid);
            case "photo.getPhotosSimple":
                return photoPage(params, uid, num(params, "timestamp", 0), num(params, "id", 0), (int) num(params, "type", 0),
                        (int) num(params, "type2", 15));
            case "photo.getPhotosAround":
                return photoPage(params, uid, 0, num(params, "start_time", 0), 0, 15);
            case "photo.getPhotos":
                return photoDetail(params, uid);
            case "photo.deletePhotos":
                return deletePhoto(params, uid);
            case "photo.updatePhotoPrivacy":
                return updatePhotoPrivacy(params, uid);
            case "photo.incVoicePlayCount":
                return ApiServer.done();
            case "photo.addPhotoComment":
                return addPhotoComment(params, uid);
            case "photo.getPhotoComments":
                return photoComments(params, uid);
            case "photo.addPhotoCommentTag":
                return addCommentTags(params, uid);
            case "photo.getAllPhotoTagList":
                return tagList(params, uid);
            case "stamp.getStampCategories":
                return new JSONObject().put("count", stampCategories.size())
                        .put("chart_categoryInfo_list", new JSONArray(stampCategories));
            case "chart.getChartListByCategory":
                return stampGroups("category_id", num(params, "category_id", 0));
            case "group.getGroupStampList":
                return stampGroups("id", num(params, "group_id", 0));
            case "chart.getChartListByGroup":
            case "group.getGroupStamps":
                return stampList("group_id", num(params, "group_id", 0), null).put("has_more", false);
            case "chart.getChartList":
            case "theme.getThemeStampList":
                return stampList("theme", 0, null);
            case "user.getUserLivePreview":
            case "chart.getChartListNew":
            case "chart.getChartListForGuest":
            case "stamp.getStampList":
                return params.containsKey("group_id") ? stampList("group_id", num(params, "group_id", 0), null)
                        : stampList("hot", 0, null);
            case "stamp.searchStamps":
                return stampList(null, 0, params.get("keyword") == null ? "" : params.get("keyword"));
            case "chart.getChartBySearch": // the camera's stamps for the tags named
                return stampList(null, 0, params.get("tags_name") == null ? "" : params.get("tags_name"));
            case "stamp.getMyStampList":
                return myStamps(uid);
            case "stamp.checkStampValidity":
                return checkStamps(params.get("ids"));
            case "chart.getChartListByPhoto":
                return photoStamps(params, uid);
            case "chart.getChartGather":
            case "photo.getPhotoRankByChart":
                return stampGather(num(params, "stamp_id", 0), uid);
            case "chart.getChartBar": // the stamp library's banner
                return chartBar(uid);
            case "stamp.getStampLibraryList": // the stamp library, page by page
                return stampLibrary((int) num(params, "page", 1), (int) num(params, "page_size", 20));
            case "video.getVideoInfo": // a shared video's screen (and the feed's video shares): the video at that address
                for (JSONObject video : videos) {
                    if (video.getString("url").equals(params.get("video_url"))) {
                        return new JSONObject(video.toString());
                    }
                }
                return ApiServer.error(200, "no such video");
            default:
                return null;
        }
    }

    /** The user's uploads in one upload group (the queue's group_id) that no album holds yet: the places area files them (group photos, covers). */
    public synchronized List<JSONObject> unfiled(long uid, long uploadGroup) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject photo : photos.values()) {
            if (photo.getLong("user_id") == uid && uploadGroup != 0 && photo.optLong("group_id") == uploadGroup && photo.getLong("album_id") == 0) {
                list.add(photo);
            }
        }
        return list;
    }

    /** A shared link the feed area no longer holds (its sharer deleted it from the profile: ProfileApi). */
    public synchronized void unshare(long id) {
        shares.removeIf(share -> share.optLong("id") == id);
    }

    private JSONObject latestPhotos(long userId, long viewer, int offset, int size) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject photo : photos.values()) {
            if (photo.getLong("user_id") == userId && refusal(albums.get(photo.getLong("album_id")), viewer, null) == null
                    && (userId == viewer || photo.getInt("privacy") != SELF)) {
                list.add(0, photo);
            }
        }
        JSONArray page = new JSONArray();
        for (int i = Math.max(offset, 0); i < list.size() && page.length() < size; i++) {
            page.put(photoJson(list.get(i)));
        }
        return new JSONObject().put("count", list.size()).put("offset", offset + page.length())
                .put("has_more", offset + page.length() < list.size()).put("photo_list", page);
    }

    // ---- statuses ----

    private JSONObject setStatus(Map<String, String> params, long uid) throws JSONException {
        String content = params.get("comment");
        String shareText = params.get("share_text");
        if ((content == null || content.isEmpty()) && (shareText == null || shareText.isEmpty())) {
            return ApiServer.error(20000, "status is empty");
        }
        long id = server.newId();
        statuses.add(new JSONObject().put("id", id).put("user_id", uid).put("content", content == null ? "" : content)
                .put("share_text", shareText == null ? "" : shareText).put("privacy", num(params, "privacy", PUBLIC))
                .put("time", System.currentTimeMillis()));
        JSONObject extra = params.containsKey("extra") ? new JSONObject(params.get("extra")) : new JSONObject();
        if (extra.has("place_id")) { // the place picked for it (the publisher's check-in list)
            statuses.get(statuses.size() - 1).put("place", new JSONObject().put("pid", extra.getString("place_id"))
                    .put("pname", extra.optString("place_name")).put("latitude", extra.optLong("gps_latitude"))
                    .put("longitude", extra.optLong("gps_longitude")));
        }
        server.area(FeedApi.class).addStatus(statuses.get(statuses.size() - 1)); // a post of the feed from now on
        return ApiServer.done().put("id", id);
    }

    private JSONObject share(long uid, String title, String url, String image, String comment) throws JSONException {
        if (url == null || url.isEmpty()) {
            return ApiServer.error(200, "nothing to share");
        }
        long id = server.newId();
        shares.add(new JSONObject().put("id", id).put("user_id", uid).put("title", title == null ? "" : title).put("url", url)
                .put("image", image == null ? "" : image).put("comment", comment == null ? "" : comment)
                .put("time", System.currentTimeMillis()));
        server.area(FeedApi.class).addLink(shares.get(shares.size() - 1)); // a post of the feed from now on
        return ApiServer.done().put("id", id);
    }

    /** A comment on a share (share_source_id). */
    private JSONObject shareComment(Map<String, String> params, long uid) throws JSONException {
        long id = num(params, "share_source_id", 0);
        for (JSONObject share : shares) {
            if (share.getLong("id") == id) {
                return addComment("share_id", id, params.get("content"), uid, 0);
            }
        }
        return ApiServer.error(20001, "no such share");
    }

    /** A sound post without a picture: its text and the voice file ApiServer stored (part "voicedata"). */
    private JSONObject voiceStatus(Map<String, String> params, long uid) throws JSONException {
        if (params.get("file:voicedata") == null) {
            return ApiServer.error(20200, "no voice in the upload");
        }
        long id = server.newId();
        JSONObject voice = voice(params);
        String content = params.get("content") == null ? "" : params.get("content");
        statuses.add(new JSONObject().put("id", id).put("user_id", uid).put("content", content).put("share_text", "")
                .put("privacy", PUBLIC).put("time", System.currentTimeMillis()).put("voice", voice));
        return ApiServer.done().put("id", id).put("voice_id", voice.getLong("voice_id"))
                .put("voice_url", voice.getString("voice_url"));
    }

    /** The voice of a sound post, from its upload. */
    private JSONObject voice(Map<String, String> params) throws JSONException {
        return new JSONObject().put("voice_id", server.newId()).put("voice_url", params.get("file:voicedata"))
                .put("voice_length", num(params, "voice_length", 0)).put("voice_size", num(params, "voice_size", 0))
                .put("voice_rate", num(params, "voice_rate", 0)).put("voice_count", 0);
    }

    // ---- albums ----

    /** Type 1 is friends only and -1 the owner only; else public, or with a password when one is given. */
    private JSONObject createAlbum(Map<String, String> params, long uid) throws JSONException {
        String name = params.get("album_name");
        if (name == null || name.trim().isEmpty()) {
            return ApiServer.error(200, "the album needs a name");
        }
        long type = num(params, "type", PUBLIC);
        String password = params.get("password") == null ? "" : params.get("password");
        int visible = type == 1 ? FRIENDS : type == SELF ? SELF : password.trim().isEmpty() ? PUBLIC : PASSWORD;
        long id = server.newId();
        albums.put(id, new JSONObject().put("id", id).put("user_id", uid).put("title", name.trim()).put("description", "")
                .put("visible", visible).put("password", visible == PASSWORD ? password : "")
                .put("time", System.currentTimeMillis()));
        return ApiServer.done().put("album_id", id);
    }

    private JSONObject albumPage(Map<String, String> params, long uid) throws JSONException {
        long userId = num(params, "user_id", 0);
        List<JSONObject> list = albums(userId > 0 ? userId : uid, uid);
        int size = (int) Math.max(1, num(params, "page_size", 20));
        int from = (int) Math.max(0, (num(params, "page_num", 1) - 1) * size);
        return new JSONObject().put("count", list.size())
                .put("album_list", new JSONArray(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))));
    }

    private JSONObject albumInfo(Map<String, String> params, long uid) throws JSONException {
        JSONObject album = albums.get(num(params, "timestamp", 0));
        JSONObject refused = refusal(album, uid, params.get("album_id"));
        if (refused != null) {
            return refused;
        }
        return albumJson(album).put("like", new JSONObject().put("gid", "album_" + album.getLong("id")));
    }

    private JSONObject setAlbumPrivacy(Map<String, String> params, long uid) throws JSONException {
        JSONObject album = albums.get(num(params, "timestamp", 0));
        if (album == null) {
            return ApiServer.error(20001, "no such album");
        }
        if (album.getLong("user_id") != uid) {
            return ApiServer.error(200, "only the owner changes who sees an album");
        }
        album.put("visible", num(params, "privacy", PUBLIC));
        return ApiServer.done();
    }

    private JSONObject addAlbumComment(Map<String, String> params, long uid) throws JSONException {
        JSONObject album = albums.get(num(params, "timestamp", 0));
        JSONObject refused = refusal(album, uid, null);
        if (refused != null) {
            return refused;
        }
        return addComment("album_id", album.getLong("id"), params.get("content"), uid, 0);
    }

    private JSONObject albumComments(Map<String, String> params, long uid) throws JSONException {
        JSONObject album = albums.get(num(params, "source_id", 0));
        JSONObject refused = refusal(album, uid, params.get("password"));
        if (refused != null) {
            return refused;
        }
        int size = (int) Math.max(1, num(params, "page_size", 20));
        return commentPage("album_id", album.getLong("id"), (int) Math.max(0, (num(params, "page_num", 1) - 1) * size), size);
    }

    // ---- photos ----

    /**
     * An upload: the file part ApiServer stored, into the album "aid" names (the user's own), in the upload group
     * "group_id". A JSON array in "caption" is the photo's @ tags; "description" is its caption. (The queue sends
     * the upload's index and priority as "width" and "height": the picture's own size is kept.)
     */
    private JSONObject upload(Map<String, String> params, long uid) throws JSONException {
        String url = params.get("file:data");
        if (url == null) {
            return ApiServer.error(20200, "no picture in the upload");
        }
        long albumId = num(params, "aid", 0);
        JSONObject album = albums.get(albumId);
        if (album != null && album.getLong("user_id") != uid) {
            return ApiServer.error(200, "not your album");
        }
        long id = server.newId();
        BufferedImage size = picture(server.stored(url));
        String caption = params.get("caption") == null ? "" : params.get("caption");
        String description = params.get("description") == null ? "" : params.get("description");
        JSONObject photo = new JSONObject().put("id", id).put("album_id", album == null ? 0 : albumId).put("user_id", uid)
                .put("group_id", num(params, "group_id", 0)).put("url", url).put("time", System.currentTimeMillis())
                .put("width", size == null ? 0 : size.getWidth()).put("height", size == null ? 0 : size.getHeight())
                .put("privacy", PUBLIC)
                .put("caption", caption.startsWith("[") ? description : caption.isEmpty() ? description : caption);
        if (params.get("file:voicedata") != null) {
            // a sound post's picture: it goes to the mobile album with its voice
            photo.put("voice", voice(params)).put("album_id", mobileAlbum(uid).getLong("id"));
        }
        photos.put(id, photo);
        if (caption.startsWith("[")) {
            for (JSONObject tag : list(new JSONArray(caption))) {
                tags.add(tag.put("photo_id", id));
            }
        }
        String stampJson = params.get("tag");
        JSONArray onPhoto = new JSONArray();
        if (stampJson != null && stampJson.startsWith("[")) {
            for (JSONObject stamp : list(new JSONArray(stampJson))) {
                if (!usedStamps.containsKey(uid)) {
                    usedStamps.put(uid, new ArrayList<Long>());
                }
                usedStamps.get(uid).add(stamp.optLong("id"));
                onPhoto.put(stamp.optLong("id"));
            }
        }
        photo.put("stamps", onPhoto);
        return photoJson(photo).put("photo_id", id).put("img_xlarge", url).put("photo_total", 1);
    }

    /** The upload group is done: its photos go into the album named (or the user's mobile album) and show. */
    private JSONObject sendPhotoFeed(Map<String, String> params, long uid) throws JSONException {
        long groupId = num(params, "group_id", 0);
        JSONObject album = albums.get(num(params, "album_id", 0));
        List<Long> sent = new ArrayList<>(); // the group's photos, newest first as their album lists them
        for (JSONObject photo : photos.values()) {
            if (photo.getLong("user_id") == uid && groupId != 0 && photo.optLong("group_id") == groupId) {
                if (photo.getLong("album_id") == 0) {
                    photo.put("album_id", (album != null && album.getLong("user_id") == uid ? album : mobileAlbum(uid)).getLong("id"));
                }
                sent.add(0, photo.getLong("id"));
            }
        }
        if (sent.isEmpty()) {
            return ApiServer.error(20001, "nothing was uploaded in this group");
        }
        long first = sent.get(sent.size() - 1);
        server.area(FeedApi.class).addPhotos(photos.get(first), sent, num(params, "priority", PUBLIC)); // a post of the feed from now on
        return ApiServer.done().put("photo_id", first);
    }

    /** The album the uploads without one go to. */
    private JSONObject mobileAlbum(long uid) throws JSONException {
        for (JSONObject album : albums.values()) {
            if (album.getLong("user_id") == uid && album.optInt("album_type") == 1) {
                return album;
            }
        }
        long id = server.newId();
        JSONObject album = new JSONObject().put("id", id).put("user_id", uid).put("title", "\u624b\u673a\u76f8\u518c")
                .put("description", "").put("visible", PUBLIC).put("password", "").put("album_type", 1)
                .put("time", System.currentTimeMillis());
        albums.put(id, album);
        return album;
    }

    /**
     * A page of an album's photos, newest first. The album is albumId, or the one photoId is in; page 0 (or none)
     * is the page that holds photoId. "album_id" carries the album's password.
     */
    private JSONObject photoPage(Map<String, String> params, long uid, long albumId, long photoId, int page, int size)
            throws JSONException {
        JSONObject photo = photos.get(photoId);
        JSONObject album = albums.get(albumId != 0 ? albumId : photo == null ? 0 : photo.getLong("album_id"));
        JSONObject refused = refusal(album, uid, params.get("album_id"));
        if (refused != null) {
            return refused;
        }
        List<JSONObject> list = albumPhotos(album.getLong("id"), uid);
        int at = 0;
        for (int i = 0; i < list.size(); i++) {
            at = list.get(i).getLong("id") == photoId ? i : at;
        }
        size = Math.max(1, size);
        page = page > 0 ? page : at / size + 1;
        int from = Math.min((page - 1) * size, list.size());
        JSONArray items = new JSONArray();
        for (JSONObject item : list.subList(from, Math.min(from + size, list.size()))) {
            items.put(photoJson(item));
        }
        JSONObject owner = server.user(album.getLong("user_id"));
        return new JSONObject().put("album_id", album.getLong("id")).put("album_name", album.getString("title"))
                .put("user_id", album.getLong("user_id")).put("user_name", owner == null ? "" : owner.getString("name"))
                .put("count", list.size()).put("total_count", list.size())
                .put("index", page == at / size + 1 ? at + 1 : from + 1).put("visible", album.getInt("visible"))
                .put("password_protected", album.getInt("visible") == PASSWORD ? 1 : 0)
                .put("album_type", album.optInt("album_type")).put("photo_list", items);
    }

    private JSONObject photoDetail(Map<String, String> params, long uid) throws JSONException {
        JSONObject photo = photos.get(num(params, "id", 0));
        JSONObject album = photo == null ? null : albums.get(photo.getLong("album_id"));
        JSONObject refused = refusal(album, uid, params.get("password"));
        if (refused != null) {
            return refused;
        }
        return photoJson(photo).put("album_name", album.getString("title")).put("is_gif", 0);
    }

    private JSONObject deletePhoto(Map<String, String> params, long uid) throws JSONException {
        JSONObject photo = photos.get(num(params, "pid", 0));
        if (photo == null) {
            return ApiServer.error(20001, "no such photo");
        }
        if (photo.getLong("user_id") != uid) {
            return ApiServer.error(200, "only the owner deletes a photo");
        }
        photos.remove(photo.getLong("id"));
        return ApiServer.done();
    }

    private JSONObject updatePhotoPrivacy(Map<String, String> params, long uid) throws JSONException {
        JSONObject photo = photos.get(num(params, "photo_id", 0));
        if (photo == null) {
            return ApiServer.error(20001, "no such photo");
        }
        if (photo.getLong("user_id") != uid) {
            return ApiServer.error(200, "only the owner changes who sees a photo");
        }
        photo.put("privacy", num(params, "privacy", PUBLIC));
        return ApiServer.done();
    }

    // ---- comments and tags ----

    /** video_ids is the photo, re_ply the user answered, text the comment. */
    private JSONObject addPhotoComment(Map<String, String> params, long uid) throws JSONException {
        JSONObject photo = photos.get(num(params, "video_ids", 0));
        JSONObject refused = refusal(photo == null ? null : albums.get(photo.getLong("album_id")), uid, null);
        if (refused != null) {
            return refused;
        }
        return addComment("photo_id", photo.getLong("id"), params.get("text"), uid, 0);
    }

    private JSONObject photoComments(Map<String, String> params, long uid) throws JSONException {
        JSONObject photo = photos.get(num(params, "photo_id", 0));
        JSONObject refused = refusal(photo == null ? null : albums.get(photo.getLong("album_id")), uid, params.get("password"));
        if (refused != null) {
            return refused;
        }
        return commentPage("photo_id", photo.getLong("id"), (int) num(params, "offset", 0), (int) num(params, "page_size", 20));
    }

    /** Each tag {center_left_to_photo, center_top_to_photo, comment} is a comment placed on the photo. */
    private JSONObject addCommentTags(Map<String, String> params, long uid) throws JSONException {
        JSONObject photo = photos.get(num(params, "photo_id", 0));
        JSONObject refused = refusal(photo == null ? null : albums.get(photo.getLong("album_id")), uid, null);
        if (refused != null) {
            return refused;
        }
        List<JSONObject> given = list(new JSONArray(params.get("comment_tags") == null ? "[]" : params.get("comment_tags")));
        if (given.isEmpty()) {
            return ApiServer.error(200, "no tag given");
        }
        for (JSONObject tag : given) {
            JSONObject comment = addComment("photo_id", photo.getLong("id"), tag.optString("comment"), uid, 1);
            if (comment.has("error_code")) {
                return comment;
            }
            tags.add(new JSONObject().put("photo_id", photo.getLong("id")).put("comment_id", comment.getLong("id"))
                    .put("left_to_photo", tag.optInt("center_left_to_photo")).put("top_to_photo", tag.optInt("center_top_to_photo")));
        }
        return ApiServer.done();
    }

    private JSONObject tagList(Map<String, String> params, long uid) throws JSONException {
        JSONObject photo = photos.get(num(params, "source_id", 0));
        JSONObject refused = refusal(photo == null ? null : albums.get(photo.getLong("album_id")), uid, null);
        if (refused != null) {
            return refused;
        }
        JSONArray at = new JSONArray();
        JSONArray onPhoto = new JSONArray();
        for (JSONObject tag : tags) {
            if (tag.getLong("photo_id") != photo.getLong("id")) {
                continue;
            }
            if (!tag.has("comment_id")) {
                at.put(tag);
                continue;
            }
            for (JSONObject comment : comments) {
                if (comment.getLong("id") == tag.getLong("comment_id")) {
                    onPhoto.put(new JSONObject().put("comment_id", comment.getLong("id"))
                            .put("comment_content", comment.getString("content")).put("user_id", comment.getLong("user_id"))
                            .put("owner_id", photo.getLong("user_id")).put("left_to_photo", tag.getInt("left_to_photo"))
                            .put("top_to_photo", tag.getInt("top_to_photo")));
                }
            }
        }
        return new JSONObject().put("at_tag_info_list", at).put("photo_comment_tag_info_list", onPhoto);
    }

    private JSONObject addComment(String key, long id, String content, long uid, int isTag) throws JSONException {
        if (content == null || content.trim().isEmpty()) {
            return ApiServer.error(200, "the comment is empty");
        }
        long commentId = server.newId();
        comments.add(new JSONObject().put("id", commentId).put(key, id).put("user_id", uid).put("content", content)
                .put("time", System.currentTimeMillis()).put("is_comment_tag", isTag));
        return ApiServer.done().put("id", commentId);
    }

    /** Newest first. */
    private JSONObject commentPage(String key, long id, int offset, int size) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject comment : comments) {
            if (comment.optLong(key) == id) {
                JSONObject user = server.user(comment.getLong("user_id"));
                list.add(0, new JSONObject(comment.toString()).put("user_name", user == null ? "" : user.getString("name"))
                        .put("head_url", user == null ? "" : user.optString("head_url")));
            }
        }
        int from = Math.max(0, Math.min(offset, list.size()));
        return new JSONObject().put("count", list.size())
                .put("comment_list", new JSONArray(list.subList(from, Math.min(from + Math.max(1, size), list.size()))));
    }

    // ---- stamps ----

    /** The stamp groups whose key matches, each with its stamps (chart_group_extInfo_list). */
    private JSONObject stampGroups(String key, long value) throws JSONException {
        JSONArray groups = new JSONArray();
        for (JSONObject group : stampGroups) {
            if (group.getLong(key) == value) {
                JSONObject list = stampList("group_id", group.getLong("id"), null);
                groups.put(list.put("group_info", group).put("has_more", false));
            }
        }
        return new JSONObject().put("count", groups.length()).put("chart_group_extInfo_list", groups);
    }

    /** The stamps whose key matches (a number, or a flag when value is 0), or whose name holds the keyword. */
    private JSONObject stampList(String key, long value, String keyword) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject stamp : stamps) {
            boolean match = keyword != null ? !keyword.isEmpty() && stamp.getString("chart_name").contains(keyword)
                    : value == 0 ? stamp.optBoolean(key) : stamp.optLong(key) == value;
            if (match) {
                list.put(stamp);
            }
        }
        return new JSONObject().put("count", list.length()).put("photo_chart_list", list);
    }

    private JSONObject myStamps(long uid) throws JSONException {
        JSONArray list = new JSONArray();
        List<Long> used = usedStamps.containsKey(uid) ? usedStamps.get(uid) : new ArrayList<Long>();
        for (JSONObject stamp : stamps) {
            if (used.contains(stamp.getLong("id"))) {
                list.put(stamp);
            }
        }
        return new JSONObject().put("count", list.length()).put("photo_chart_list", list);
    }

    /** The stamps on a photo (photo_chartinfo_list). */
    private JSONObject photoStamps(Map<String, String> params, long uid) throws JSONException {
        JSONObject photo = photos.get(num(params, "source_id", num(params, "photo_id", num(params, "id", 0))));
        JSONObject refused = refusal(photo == null ? null : albums.get(photo.getLong("album_id")), uid, null);
        if (refused != null) {
            return refused;
        }
        JSONArray list = new JSONArray();
        JSONArray ids = photo.optJSONArray("stamps");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            for (JSONObject stamp : stamps) {
                if (stamp.getLong("id") == ids.getLong(i)) {
                    list.put(new JSONObject().put("normal_id", stamp.getLong("id")).put("name", stamp.getString("chart_name"))
                            .put("type", 0));
                }
            }
        }
        return new JSONObject().put("count", list.length()).put("photo_chartinfo_list", list);
    }

    /** A stamp and the photos the viewer may see that carry it, newest first (image_info and rank_photos). */
    private JSONObject stampGather(long stampId, long uid) throws JSONException {
        JSONObject stamp = null;
        for (JSONObject each : stamps) {
            stamp = each.getLong("id") == stampId ? each : stamp;
        }
        if (stamp == null) {
            return ApiServer.error(20001, "no such stamp");
        }
        List<JSONObject> images = new ArrayList<>();
        List<JSONObject> ranked = new ArrayList<>();
        for (JSONObject photo : photos.values()) {
            JSONArray ids = photo.optJSONArray("stamps");
            boolean carries = false;
            for (int i = 0; ids != null && i < ids.length(); i++) {
                carries |= ids.getLong(i) == stampId;
            }
            if (carries && refusal(albums.get(photo.getLong("album_id")), uid, null) == null) {
                images.add(0, new JSONObject().put("photo_id", photo.getLong("id")).put("photo_owner_id", photo.getLong("user_id"))
                        .put("img_large", photo.getString("url")).put("img_large_width", photo.optInt("width"))
                        .put("img_large_height", photo.optInt("height")));
                ranked.add(0, new JSONObject().put("photoId", photo.getLong("id")).put("photo_owner", photo.getLong("user_id"))
                        .put("img_large", photo.getString("url")).put("img_large_width", photo.optInt("width"))
                        .put("img_large_height", photo.optInt("height")).put("photo_content", photo.optString("caption")));
            }
        }
        return new JSONObject().put("chart_name", stamp.getString("chart_name")).put("chart_desc", "")
                .put("pagetag_name", stamp.getString("large_url")).put("chart_total_count", images.size())
                .put("image_info", new JSONArray(images)).put("rank_photos", new JSONArray(ranked));
    }

    /** The charts that photos the viewer may see carry, each a banner that opens its gather (banner_ad_list). */
    private JSONObject chartBar(long uid) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject stamp : stamps) {
            if (stampGather(stamp.getLong("id"), uid).getJSONArray("image_info").length() > 0) {
                list.put(new JSONObject().put("chartId", stamp.getLong("id")).put("name", stamp.getString("chart_name"))
                        .put("imgurl", stamp.getString("large_url")).put("link", ""));
            }
        }
        return new JSONObject().put("count", list.length()).put("banner_ad_list", list);
    }

    /** One page (from 1) of the catalogue's stamps (photo_chart_list), and whether more follow. */
    private JSONObject stampLibrary(int page, int size) throws JSONException {
        int from = Math.min(stamps.size(), Math.max(0, page - 1) * Math.max(1, size));
        int to = Math.min(stamps.size(), from + Math.max(1, size));
        return new JSONObject().put("count", stamps.size()).put("photo_chart_list", new JSONArray(stamps.subList(from, to)))
                .put("has_more", to < stamps.size());
    }

    /** The ids given that are no stamp of the catalogue, comma-separated (invalid_ids). */
    private JSONObject checkStamps(String ids) throws JSONException {
        StringBuilder invalid = new StringBuilder();
        for (String id : (ids == null ? "" : ids).split(",")) {
            boolean known = false;
            for (JSONObject stamp : stamps) {
                known |= String.valueOf(stamp.getLong("id")).equals(id.trim());
            }
            if (!known && !id.trim().isEmpty()) {
                invalid.append(invalid.length() > 0 ? "," : "").append(id.trim());
            }
        }
        return ApiServer.done().put("invalid_ids", invalid.toString());
    }

    // ---- who sees what ----

    /** Listed on the owner's album page: all but the owner-only ones, friends-only ones to friends. */
    private boolean listed(JSONObject album, long viewer) throws JSONException {
        int visible = album.getInt("visible");
        long owner = album.getLong("user_id");
        return owner == viewer || visible == PUBLIC || visible == PASSWORD
                || visible == FRIENDS && server.areFriends(owner, viewer);
    }

    /** Why the viewer may not open the album (with the password given), or null when it may. */
    private JSONObject refusal(JSONObject album, long viewer, String password) throws JSONException {
        if (album == null) {
            return ApiServer.error(20001, "no such album or photo");
        }
        int visible = album.getInt("visible");
        if (album.getLong("user_id") == viewer || visible == PUBLIC
                || visible == FRIENDS && server.areFriends(album.getLong("user_id"), viewer)) {
            return null;
        }
        if (visible == PASSWORD) {
            return album.optString("password").equals(password) ? null : ApiServer.error(20105, "this album has a password");
        }
        return ApiServer.error(200, "you may not see this album");
    }

    private List<JSONObject> albumPhotos(long albumId, long viewer) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject photo : photos.values()) {
            if (photo.getLong("album_id") == albumId && (photo.getLong("user_id") == viewer || photo.getInt("privacy") != SELF)) {
                list.add(0, photo);
            }
        }
        return list;
    }

    private JSONObject albumJson(JSONObject album) throws JSONException {
        long id = album.getLong("id");
        List<JSONObject> list = albumPhotos(id, album.getLong("user_id"));
        String cover = list.isEmpty() ? "" : list.get(0).getString("url");
        int commentCount = 0;
        for (JSONObject comment : comments) {
            commentCount += comment.optLong("album_id") == id ? 1 : 0;
        }
        int visible = album.getInt("visible");
        return new JSONObject().put("id", id).put("user_id", album.getLong("user_id")).put("title", album.getString("title"))
                .put("description", album.optString("description")).put("album_type", album.optInt("album_type"))
                .put("size", list.size()).put("visible", visible).put("sourceControl", visible)
                .put("has_password", visible == PASSWORD ? 1 : 0).put("img", cover).put("main_img", cover).put("large_img", cover)
                .put("upload_time", list.isEmpty() ? album.getLong("time") : list.get(0).getLong("time"))
                .put("comment_count", commentCount).put("share_count", 0);
    }

    private JSONObject photoJson(JSONObject photo) throws JSONException {
        long id = photo.getLong("id");
        int commentCount = 0;
        for (JSONObject comment : comments) {
            commentCount += comment.optLong("photo_id") == id ? 1 : 0;
        }
        JSONObject owner = server.user(photo.getLong("user_id"));
        String url = photo.getString("url");
        return new JSONObject().put("id", id).put("user_id", photo.getLong("user_id")).put("album_id", photo.getLong("album_id"))
                .put("user_name", owner == null ? "" : owner.getString("name"))
                .put("user_head_url", owner == null ? "" : owner.optString("head_url")).put("caption", photo.optString("caption"))
                .put("img_head", url).put("img_main", url).put("img_large", url).put("time", photo.getLong("time"))
                .put("img_large_width", photo.optInt("width")).put("img_large_height", photo.optInt("height"))
                .put("comment_count", commentCount).put("share_count", 0).put("sourceControl", photo.getInt("privacy"))
                .put("privacy", new JSONObject().put("privacy_level", photo.getInt("privacy")))
                .put("like", new JSONObject().put("gid", "photo_" + id)).putOpt("voice", photo.optJSONObject("voice"));
    }

    // ---- helpers ----

    /** The uploaded picture, or null when it isn't one. */
    private static BufferedImage picture(byte[] data) {
        try {
            return data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            return null;
        }
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static long num(Map<String, String> params, String key, long fallback) {
        String value = params.get(key);
        try {
            return value == null || value.isEmpty() ? fallback : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
