/*
 * Holds one video's metadata, filled either through setters or from a JSON object by fillFromJson,
 * which also marks the record as loaded. Only name and pictures are taken from the JSON, and the
 * other keys it touches are discarded. formatTime is a standalone helper that renders a count of
 * seconds as a clock string, and clear empties only the comment list.
 */
package com.meltavex.camera.android.video;

import com.meltavex.camera.android.comment.CommentItem;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonString;

import java.util.ArrayList;

public class VideoData {

    private String name;
    private long size;
    private long duration;
    private long time;
    private int playNumber;
    private float rating;
    private String clearSource;
    private int clearType;
    private String fluencySource;
    private int fluencyType;
    private String introduction;
    private String[] pictures;   //视频截图
    private int type;
    private int progress = 0;
    private String userName;
    /**
     * Becomes true after fillFromJson receives a non-null object, or through setLoaded.
     */
    private boolean loaded = false;
    private String coverUrl;
    
    /**
     * Created with the object, so clear never meets a null list.
     */
    private ArrayList<CommentItem> comments = new ArrayList<CommentItem>();
    
    private long createTime;
    private String videoUrl;
    private boolean highQuality;
 
    /**
     * 清空
     */
    public final void clear(){
    	// Only the comment list is reset; name, pictures, loaded and every other field keep their
    	// values.
    	if(comments.size() > 0 ){
    		comments.clear();
    	}
    }
    
    /**
     * Splits whole seconds into hours, minutes and seconds and zero-pads each to two digits, so
     * 3725 gives 1, 2 and 5 and returns "01:02:05". Hours are not capped, so 360000 returns
     * "100:00:00".
     */
    public static String formatTime(int time) {
		int hour = time / 3600;
		int min = (time % 3600) / 60;
		int sec = time % 60;
		StringBuilder temp = new StringBuilder();
		if (hour < 10) {
			temp.append('0');
		}
		temp.append(hour).append(':');
		if (min < 10) {
			temp.append('0');
		}
		temp.append(min).append(':');
		if (sec < 10) {
			temp.append('0');
		}
		temp.append(sec);
		return temp.toString();
	}
    
    
    /**
     * 从json获取视频信息
     *
     * @param jobject
     */
    public final void fillFromJson(JsonObject jobject) {
        // A null object leaves every field, loaded included, unchanged.
        if (jobject == null) {
            return;
        }
        name = jobject.getString("name");
        // 以下字段只读取，不保存
        jobject.getNum("time");                     //视频发布时间
        jobject.getNum("play_number"); //视频播放次数
        jobject.getNumDouble("rating");    //视频评分
        jobject.getString("src_fluency");
        jobject.getNum("type_fluency");
        jobject.getString("src_clear");
        jobject.getNum("type_clear");
        jobject.getString("introduction"); //视频简介

        JsonArray picturesJson = jobject.getJsonArray("pictures"); //视频截图
        // A missing or empty array keeps whatever pictures held before; otherwise a new array of
        // the same length replaces it.
        if (picturesJson != null && picturesJson.size() > 0) {
            int len = picturesJson.size();
            pictures = new String[len];
            for (int i = 0; i < len; ++i) {
                // Each element is cast to JsonString, so a non-string entry throws
                // ClassCastException.
                pictures[i] = ((JsonString) picturesJson.get(i)).getValue();
            }
        }
        // Set even when the object carried no name or pictures.
        loaded = true;
    }

	public final void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public final void setHighQuality(boolean highQuality) {
		this.highQuality = highQuality;
	}
	
	public final long getDuration() {
		return this.duration;
	}

	public final void setDuration(long duration) {
		this.duration = duration;
	}
	
	public final String getVideoUrl() {
		return videoUrl;
	}
	
	public final long getSize() {
		return this.size;
	}
	
	public final String getName() {
		return this.name;
	}
	
	public final void setType(int type) {
	}
	
	public final void setUserName(String userName) {
	}
	
	public final boolean isHighQuality() {
		return this.highQuality;
	}
	
	public final int getProgress() {
		return this.progress;
	}
	
	public final void setProgress(int progress) {
		this.progress = progress;
	}
	
	public final boolean isLoaded() {
		return this.loaded;
	}
	
	public final void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
	
	public final String getCoverUrl() {
		return this.coverUrl;
	}
	
	public final void setCoverUrl(String coverUrl) {
		this.coverUrl =coverUrl;
	}
	
	public final void setSize(long size) {
		this.size = size;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
}
