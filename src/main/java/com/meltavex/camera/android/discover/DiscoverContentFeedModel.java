/*
 * Turns one discover-feed JSON entry into a flat model of author, like state, source and timing
 * fields, plus one kind of content. fromJson reads the author block first so that its id can be
 * handed to the like parser. It then fills the top-level fields and picks the content by
 * precedence: photo, else blog, else video. An entry with none of the three yields null.
 * contentType ends as 0 for photo or video and 1 for blog.
 */
package com.meltavex.camera.android.discover;

import android.text.TextUtils;

import com.meltavex.camera.android.like.LikeDataImpl;
import com.meltavex.camera.android.like.LikeJsonParser;
import com.meltavex.camera.utils.json.JsonObject;

public class DiscoverContentFeedModel {
	private String headUrl;
    private String blogPicUrl;
    private String videoMiddleUrl;
    private String videoTinyUrl;

    public String photoUrl;
    public String photoTitle;
    private String videoTitle;
    public String blogTitle;
    public String summary;
    public int photoWidth;
    public int photoHeight;
    public String feedSource;
    public String userName;
    public long userId;
    public String tinyHeadUrl = "";
    public boolean isVideo;
    public boolean isLongPhoto;
    public boolean isTallPhoto;
    public long photoId;
    public boolean isVoice;
    public boolean isGif;
    public int isPopular = -1;
    public int redHostFlag = -1;
    /**
     * Stays -1 unless the entry carries a blog block.
     */
    public long blogId = -1;

    public long videoId;
    // 0：图片或视频，1：日志
    public int contentType;
    
    
	/**
	 * Starts as an empty like record and is replaced only when the JSON has a like block.
	 */
	public LikeDataImpl likeData = new LikeDataImpl();
	
	
	public long time;
	public int feedSourceType;

    public static DiscoverContentFeedModel fromJson(JsonObject jsonObject) {
        if(jsonObject == null) {
            return null;
        }
        DiscoverContentFeedModel obj = new DiscoverContentFeedModel();

        JsonObject fromObject = jsonObject.getJsonObject("from");
        if (fromObject != null) {
            obj.userId = fromObject.getNum("id");
            obj.userName = fromObject.getString("name");
            fromObject.getString("headUrl");
            obj.tinyHeadUrl = fromObject.getString("tinyUrl");
        }

        // userId must already be filled from the author block at this point; without a from block
        // it is still 0 when passed to the like parser.
        JsonObject likeObject = jsonObject.getJsonObject("like");
        if (likeObject != null) {
            obj.likeData = LikeJsonParser.parseLikeData(likeObject, obj.userId);
        }

        JsonObject photoObject = jsonObject.getJsonObject("photo");
        obj.feedSource = jsonObject.getString("feedSource");
        obj.time = jsonObject.getNum("time");
        obj.feedSourceType = (int) jsonObject.getNum("feedSourceType");
        // These assignments always overwrite the -1 field defaults with whatever getNum returns.
        obj.isPopular = (int) jsonObject.getNum("isPopular");
        obj.redHostFlag = (int) jsonObject.getNum("redHostFlag");
        if (photoObject != null) {
            obj.photoUrl = photoObject.getString("lUrl");
            obj.photoId = photoObject.getNum("id");
            obj.photoHeight = (int) photoObject.getNum("lHeight");
            obj.photoWidth = (int) photoObject.getNum("lWidth");
            // Each flag is true only when the numeric value equals exactly 1.
            obj.isGif = (int) photoObject.getNum("is_gif") == 1;
            obj.isVoice = (int) photoObject.getNum("isVoice") == 1;
            obj.photoTitle = photoObject.getString("title");
            // Trimmed only when non-empty, so a null title stays null.
            if (!TextUtils.isEmpty(obj.photoTitle)) {
                obj.photoTitle = obj.photoTitle.trim();
            }
            obj.contentType = 0;
            // The zero-width guard avoids dividing by zero. isLongPhoto is height over width above
            // about 10/3, e.g. 400 wide by 1400 high gives 3.5, so true.
            if (obj.photoWidth != 0) {
                obj.isLongPhoto = (float) obj.photoHeight / (float) obj.photoWidth > 3.3333333F;
            }
            // isTallPhoto tests width over height against the same ratio, e.g. 1400 wide by 400
            // high gives 3.5, so true.
            if (obj.photoHeight != 0) {
                obj.isTallPhoto = (float) obj.photoWidth / (float) obj.photoHeight > 3.3333333F;
            }
        } else {
            JsonObject blogObject = jsonObject.getJsonObject("blog");
            if (blogObject != null) {
                obj.blogId = blogObject.getNum("id");
                obj.blogTitle = blogObject.getString("title");
                obj.summary = blogObject.getString("summary");
                blogObject.getString("pic");
                obj.contentType = 1;
            } else {// 没有类型，算空
                JsonObject video = jsonObject.getJsonObject("video");
                if (video != null) {
                    obj.videoId = video.getNum("id");
                    video.getString("mUrl");
                    video.getString("tUrl");
                    // Video entries fill photoTitle and photoUrl rather than separate video
                    // fields; isVideo is what tells them apart from photos.
                    obj.photoTitle = video.getString("title");
                    obj.photoUrl = video.getString("lUrl");
                    obj.isVideo = true;
                    obj.contentType = 0;
                } else {
                    // No photo, blog or video block: the whole entry is dropped by returning null,
                    // even though author and like data were already parsed.
                    return null;
                }
            }
        }
        return obj;
    }
}
