/*
 * Callback for the blog-delete request. On a response without error whose result field equals 1,
 * it logs the deletion, shows a toast and broadcasts the DELETE_PROFILE_BLOG action carrying the
 * item's id and sortWeight. Any other response is ignored without feedback.
 */
package com.meltavex.camera.android.profile.item;

import android.content.Intent;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileBlog$6 implements INetResponse {
    private ProfileBlog blog;

    ProfileBlog$6(ProfileBlog profileBlog) {
        this.blog = profileBlog;
    }

    @Override
    public void response(INetRequest request, JsonValue jsonValue) {
        assert jsonValue instanceof JsonObject;
        JsonObject jsonObject = (JsonObject) jsonValue;
        // noError is evaluated first, so result is only read from responses it accepts; the number
        // is narrowed to int and must equal 1.
        if (Methods.noError(request, jsonObject) && ((int) jsonObject.getNum("result")) == 1) {
            StatisticsManager.logDelete(1, String.valueOf(NewsfeedEvent.maxCommentLines), String.valueOf(this.blog.newsfeedItem.getId()), String.valueOf(this.blog.newsfeedItem.getType()));
            Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427661), false);
            Intent intent0 = new Intent("com.meltavex.camera.android.DELETE_PROFILE_BLOG");
            // Receivers of the action find the id under DELETE_PROFILE_BLOG_ID and the sortWeight
            // under PID.
            intent0.putExtra("DELETE_PROFILE_BLOG_ID", this.blog.newsfeedItem.getId());
            intent0.putExtra("PID", this.blog.newsfeedItem.sortWeight);
            VarComponent.getTopActivity().sendBroadcast(intent0);
        }
    }
}
