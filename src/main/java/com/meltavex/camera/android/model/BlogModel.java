/*
 * Maps one blog entry's id, title, subtitle, content, save time and version to named columns
 * through the ORM Model base class and its Column annotations; instances are also Serializable.
 */
package com.meltavex.camera.android.model;

import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Column;

import java.io.Serializable;

public class BlogModel extends Model implements Serializable {

    @Column("blog_id")
    public long blogId;

    @Column("title")
    public String title;

    @Column("sub_title")
    public String subTitle;

    @Column("content")
    public String content;

    @Column("save_time")
    public long saveTime;

    @Column("version")
    public String version;
    
    
}
