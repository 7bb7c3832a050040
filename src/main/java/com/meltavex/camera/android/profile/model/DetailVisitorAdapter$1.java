/*
 * Click listener that captures a visitor's id, name and avatar URL at bind time and opens that
 * user's profile through UserFragment2.openProfileWithHead, using the adapter's activity.
 */
package com.meltavex.camera.android.profile.model;

import android.view.View;

import com.meltavex.camera.android.profile.UserFragment2;

/**
 * 访客列表
 * 
 */
// 其他人的主页
class DetailVisitorAdapter$1 implements View.OnClickListener {

    /**
     * 访客Adapter
     **/
    private DetailVisitorAdapter adapter;
    private long userId;
    private String name;
    private String headUrl;

    DetailVisitorAdapter$1(DetailVisitorAdapter adapter, long userId, String name, String headUrl) {
        this.adapter = adapter;
        this.userId = userId;
        this.name = name;
        this.headUrl = headUrl;
    }

    @Override
    public void onClick(View v) {
        UserFragment2.openProfileWithHead(adapter.activity, userId, name, headUrl);
    }

}
