/*
 * Holds the data for one share action: text fields, numeric ids, URLs, an optional bitmap and a
 * few flags. Most fields are filled once through the full constructor. From outside, only
 * thumbUrl, shareCount, tag and bitmap can be changed through public setters, plus the public
 * extra field written directly. toString renders a multi-line text dump, and copyModel builds a
 * second instance with its own bitmap copy.
 */
package com.meltavex.camera.android.wxapi;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.logging.Handler;

public class ShareModel {
    /**
     * Public field with no accessor; callers read and write it directly, and neither constructor
     * nor copyModel touches it.
     */
    public String extra;
    
    /**
     * Starts as an empty string rather than null, so getTag returns "" until setTag is called.
     */
    private String tag = "";
    /**
     *自定义bitmap
     */
    private Bitmap bitmap;
    
    private String title;
    private long sourceId;
    private long photoId;
    private String thumbUrl;
    private String actorName;
    private String compressUrl;
    private long ownerId;
    private String from;
    private String type;
    private String description;
    
    private int shareType;
    
    /**
     * 分享时的打开的网页URL
     */
    private String shareUrl;
    
    /**
     * Stays 0 unless setShareCount is called; neither constructor nor copyModel sets it.
     */
    private int shareCount = 0;
    
    private Bundle bundle;
    
    /**
     * The type is java.util.logging.Handler as imported above, not android.os.Handler.
     */
    private Handler handler;
    
    /**
     * Only the no-argument constructor keeps 99; the full constructor always overwrites it with
     * its argument.
     */
    private int privacyLevel = 99;
    
    private int showRenren;
    
    /**
     * Leaves every field at its default: null references, zero numbers, tag "" and privacyLevel
     * 99.
     */
    public ShareModel() {
        
    }
    
    /**
     * Sets every field except extra, tag, bitmap, shareCount, bundle and handler; the last
     * parameter, name, is stored as actorName even though it comes after showRenren in the
     * argument list.
     */
    public ShareModel(String title, long sourceId, long photoId, String thumbUrl, String compressUrl,
            long ownerId, String from, String type, String description, int shareType, String shareUrl,
            int privacyLevel, int showRenren, String name) {
        super();
        this.title = title;
        this.sourceId = sourceId;
        this.photoId = photoId;
        this.thumbUrl = thumbUrl;
        this.actorName = name;
        this.compressUrl = compressUrl;
        this.ownerId = ownerId;
        this.from = from;
        this.type = type;
        this.description = description;
        this.shareType = shareType;
        this.shareUrl = shareUrl;
        this.privacyLevel = privacyLevel;
        this.showRenren = showRenren;
    }
    
    public final long getSourceId() {
        return sourceId;
    }
    
    private long getPhotoId() {
        return photoId;
    }
    
    public final String getTitle() {
        return title;
    }
    
    public final String getThumbUrl() {
        return thumbUrl;
    }
    
    public final String getCompressUrl() {
        return compressUrl;
    }
    
    public final long getOwnerId() {
        return ownerId;
    }
    
    public final String getFrom() {
        return from;
    }
    
    public final String getType() {
        return type;
    }
    
    public final String getDescription() {
        return description;
    }
    
    public final int getShareType() {
        return shareType;
    }
    
    public final String getShareUrl() {
        return shareUrl;
    }
    
    private int getShareCount() {
        return shareCount;
    }
    
    private Bundle getBundle() {
        return bundle;
    }
    
    private Handler getHandler() {
        return handler;
    }
    
    public final int getPrivacyLevel() {
        return privacyLevel;
    }
    
    private int getShowRenren() {
        return showRenren;
    }
    
    public final String getActorName() {
        return actorName;
    }
    
    public final String getTag() {
        return tag;
    }
    
    public final Bitmap getBitmap() {
        return bitmap;
    }
    
    private void setFrom(String from) {
        this.from = from;
    }
    
    /**
     * thumbUrl is the only URL field that callers can replace after construction.
     */
    public final void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
    
    private void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }
    
    private void setPhotoId(long photoId) {
        this.photoId = photoId;
    }
    
    private void setCompressUrl(String compressUrl) {
        this.compressUrl = compressUrl;
    }
    
    private void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }
    
    private void setType(String type) {
        this.type = type;
    }
    
    private void setDescription(String description) {
        this.description = description;
    }
    
    private void setShareType(int shareType) {
        this.shareType = shareType;
    }
    
    private void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    
    public final void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }
    
    private void setPrivacyLevel(int privacyLevel) {
        this.privacyLevel = privacyLevel;
    }
    
    private void setTitle(String title) {
        this.title = title;
    }
    
    private void setShowRenren(int showRenren) {
        this.showRenren = showRenren;
    }
    
    private void setActorName(String actorName) {
        this.actorName = actorName;
    }
    
    public final void setTag(String tag) {
        this.tag = tag;
    }
    
    /**
     * Stores the given reference without copying; copyModel later needs this to be non-null.
     */
    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    
    private void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
    
    private void setHandler(Handler handler) {
        this.handler = handler;
    }
    
    @Override
    public String toString() {
        // Each entry ends with "\n\r", and a null string field prints as "null" through
        // concatenation; thumbUrl, from, tag, extra and bitmap are not included in the output.
        StringBuffer buffer = new StringBuffer();
        buffer.append("\n\r");
        buffer.append("ShareModel:-------begin\n\r");
        buffer.append("title:" + title + "\n\r");
        buffer.append("source_id:" + sourceId + "\n\r");
        buffer.append("photo_id:" + photoId + "\n\r");
        buffer.append("compress_url:" + compressUrl + "\n\r");
        buffer.append("owner_id:" + ownerId + "\n\r");
        buffer.append("type:" + type + "\n\r");
        buffer.append("description:" + description + "\n\r");
        buffer.append("share_type:" + shareType + "\n\r");
        buffer.append("share_url:" + shareUrl + "\n\r");
        buffer.append("privacyLevel:" + privacyLevel + "\n\r");
        buffer.append("actor_Name:" + actorName + "\n\r");
        buffer.append("showRenren:" + showRenren + "\n\r");
        buffer.append("ShareModel:-------end");
        return buffer.toString();
    }
    
    /**
     * Returns a new model whose bitmap is a separate copy, but the bundle and handler references
     * are shared with this one. The sourceId, compressUrl, tag, shareCount and extra fields are
     * not copied, so they keep the no-argument constructor's defaults (0, null, "", 0, null).
     */
    private ShareModel copyModel() {
        ShareModel model = new ShareModel();
        // Throws NullPointerException if no bitmap was set; Bitmap.copy with isMutable false
        // yields an immutable ARGB_8888 bitmap, and it returns null if the copy cannot be made.
        model.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        model.title = title;
        model.description = description;
        model.from = from;
        // Same Bundle object, so a change made through either model is visible through both.
        model.bundle = bundle;
        model.handler = handler;
        model.ownerId = ownerId;
        model.photoId = photoId;
        model.shareUrl = shareUrl;
        model.type = type;
        model.privacyLevel = privacyLevel;
        model.shareType = shareType;
        model.thumbUrl = thumbUrl;
        model.actorName = actorName;
        model.showRenren = showRenren;
        return model;
    }
}
