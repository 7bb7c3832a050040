// Stand-in for the app's own API server (see ApiServer): the methods of the publish-photo area, answered from the state
// this class keeps (data file: photo.json). It keeps the posted statuses, the albums, their photos (uploads are stored
// by ApiServer and kept here by URL), the photos' comments and tags, and the stamp catalogue.
package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PhotoApi implements ApiServer.Area {

    /** Album visibility codes: everyone, friends, the owner, a password. */
    static final int PUBLIC = 99, FRIENDS = 0, SELF = -1, PASSWORD = 4;

    private static final Map<ApiServer, PhotoApi> OF = Collections.synchronizedMap(new WeakHashMap<ApiServer, PhotoApi>());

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

    PhotoApi(ApiServer server) {
        this.server = server;
        OF.put(server, this);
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
        } catch (JSONException e) {
            throw new IllegalStateException("photo.json", e);
        }
    }

    /** This server's publish-photo area, for the areas that list what it keeps (feed, profile). */
    public static PhotoApi of(ApiServer server) {
        return OF.get(server);
    }

    /** The statuses the user posted, newest first (for feed.get and the profile's status list). */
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
            default:
                return null;
        }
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
        server.area(FeedApi.class).addStatus(statuses.get(statuses.size() - 1)); // a post of the feed from now on
        return ApiServer.done().put("id", id);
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
        photos.put(id, photo);
        if (caption.startsWith("[")) {
            for (JSONObject tag : list(new JSONArray(caption))) {
                tags.add(tag.put("photo_id", id));
            }
        }
        return photoJson(photo).put("photo_id", id).put("img_xlarge", url).put("photo_total", 1);
    }

    /** The upload group is done: its photos go into the album named (or the user's mobile album) and show. */
    private JSONObject sendPhotoFeed(Map<String, String> params, long uid) throws JSONException {
        long groupId = num(params, "group_id", 0);
        JSONObject album = albums.get(num(params, "album_id", 0));
        long first = 0;
        for (JSONObject photo : photos.values()) {
            if (photo.getLong("user_id") == uid && groupId != 0 && photo.optLong("group_id") == groupId) {
                if (photo.getLong("album_id") == 0) {
                    photo.put("album_id", (album != null && album.getLong("user_id") == uid ? album : mobileAlbum(uid)).getLong("id"));
                }
                first = first == 0 ? photo.getLong("id") : first;
            }
        }
        if (first == 0) {
            return ApiServer.error(20001, "nothing was uploaded in this group");
        }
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
                .put("like", new JSONObject().put("gid", "photo_" + id));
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
