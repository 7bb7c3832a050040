/*
 * Builds the "profile_userhead" table for cached profile header data, writing every column name as
 * a literal string instead of using a columns class. The base behaviour comes from
 * BaseProfileHeadModel, and this class only supplies the CREATE statement and the shared instance.
 */
package com.meltavex.camera.android.model;

public class ProfileUserHeadModel extends BaseProfileHeadModel {

    /**
     * Private, so getInstance is the only way to make one; it passes "profile_userhead".
     */
    private ProfileUserHeadModel(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public String getCreateSql() {
        StringBuilder builder = new StringBuilder();
        // No column is UNIQUE here, so repeated inserts for the same user_id add new rows. year is
        // TEXT while month and day are INTEGER. The info columns (school, work, personal, contact,
        // region) are TEXT. Column names used by queries must match these literals exactly.
        builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (")
                .append("_id").append(" INTEGER PRIMARY KEY,")
                .append("is_default_head").append(" INTEGER , ")
                .append("is_friend").append(" INTEGER ,")
    
                .append("user_id").append(" INTEGER ,")
                .append("user_name").append(" TEXT ,")
                .append("head_url").append(" TEXT ,")
    
                .append("cover").append(" TEXT ,")
                .append("tiny_head_url").append(" TEXT, ")
                .append("large_url").append(" TEXT ,")
    
                .append("content").append(" TEXT ,")
                .append("region_info").append(" TEXT,")
    
    
                .append("vip_stat").append(" INTEGER ,")
                .append("vip_level").append(" INTEGER ,")
                .append("is_star").append(" INTEGER ,")
    
                .append("hometown_province").append(" TEXT ,")
                .append("hometown_city").append(" TEXT ,")
                .append("year").append(" TEXT ,")
    
                .append("month").append(" INTEGER ,")
                .append("day").append(" INTEGER ,")
                .append("vip_icon_url").append(" TEXT ,")
    
                .append("gender").append(" INTEGER ,")
                .append("visitor_count").append(" INTEGER, ")
    
                .append("school_info").append(" TEXT, ")
                .append("work_info").append(" TEXT, ")
                .append("personal_info").append(" TEXT, ")
                .append("contact_info").append(" TEXT, ")
                .append("friend_count").append(" INTEGER ,")
                .append("pageHot").append(" TEXT , ")
                .append("desc").append(" TEXT, ")
                .append("user_sign").append(" TEXT,")
                
                .append("album_count").append(" INTEGER, ")
                .append("blog_count").append(" INTEGER, ")
                .append("status_count").append(" INTEGER, ")
                .append("share_count").append(" INTEGER, ")
                .append("collection_count").append(" INTEGER, ")
                .append("share_friend_count").append(" INTEGER");
        
        // Closes the column list opened after the table name; new columns go before this line,
        // each with a comma before the next one.
        builder.append(");");

        return builder.toString();
    }
    
    private static ProfileUserHeadModel instance = null;
    
    /**
     * Lazily creates the one instance on the first call and reuses it afterwards.
     */
    public static ProfileUserHeadModel getInstance() {
        if(null == instance) {
            instance = new ProfileUserHeadModel("profile_userhead");
        }
        
        return instance;
    }
}
