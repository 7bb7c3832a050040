/*
 * Serializable description of one market skin. Its catalogue fields are parsed from a
 * `JsonObject`, while the client-side download `state` and `mProgress` keep their defaults until
 * the adapters and the download manager change them.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.utils.json.JsonObject;

import java.io.Serializable;

/**
 *系统皮肤实体类
 */
public class SkinModel implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable after class changes.
	 */
	private static final long serialVersionUID = 4247914702234825966L;
    // 排序
    private int sort;
    public int id;
    private long updateTime;
    private int version;
    private int type;
    // 名字
    public String name;
    public String author;
    // 大图的URL
    public String bigThumb;
    // 小图的URL
    public String tinyThumb;
    // 是否在头部展示
    public boolean  showInBanner;
    // 下载的URL
    public String downloadUrl;
    public boolean vipOnly;
    public String describe;
    
    
    /**
     * 状态
     *
     */
    
    enum State{
    	/**
    	 * 可以下载
    	 */
    	download,
    	/**
    	 * 收费皮肤
    	 */
    	to_be_vip,
    	/**
    	 * 已经下载
    	 */
    	downLoaded,
    	/**
    	 * 下载中的状态
    	 */
    	downloading
    	
    }
    /**
     * 主题的状态默认 为 download
     */
    public State  state = State.download;
    /**
     * Download progress as a percentage from 0 to 100, used by the market adapter's bar-width
     * formula. It starts at 1, which draws a bar just above the 10 dp minimum.
     */
    public int mProgress = 1;
    
    public SkinModel(){
    	
    }
    /**
     * 解析返回数据
     * @param jsonObject
     */
    public SkinModel (JsonObject jsonObject) {
    	sort = (int) jsonObject.getNum("sort");
    	updateTime = jsonObject.getNum("updateTime");
    	showInBanner = jsonObject.getBool("showInBanner");
    	downloadUrl = jsonObject.getString("downloadUrl");
    	type = (int) jsonObject.getNum("type");
    	bigThumb = jsonObject.getString("bigThumb");;
    	version = (int) jsonObject.getNum("version");;
    	id = (int) jsonObject.getNum("id");;
    	author = jsonObject.getString("author");;
    	name = jsonObject.getString("name");;
    	describe = jsonObject.getString("describe");;
    	tinyThumb = jsonObject.getString("tinyThumb");;
    	vipOnly = jsonObject.getBool("vipOnly");;
    }
    
	@Override
	public String toString() {
		// `mProgress` is left out of the text.
		return "SkinModel [sort=" + sort + ", updateTime=" + updateTime
				+ ", showInBanner=" + showInBanner + ", downloadUrl="
				+ downloadUrl + ", type=" + type + ", bigThumb=" + bigThumb
				+ ", version=" + version + ", id=" + id + ", author=" + author
				+ ", name=" + name + ", describe=" + describe + ", tinyThumb="
				+ tinyThumb + ", vipOnly=" + vipOnly + ", state=" + state + "]";
	}
    
    
}
