/*
 * Span over a user name. Tapping it opens that user's profile from the fallback activity, and it
 * draws in a fixed resource color at a size from scaledDensityToPx(13).
 */
package com.meltavex.camera.android.like;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;

/**
 * 用户名点击处理
 */
public class NameClickableSpan extends ClickableSpan {


    private long userId;
    private String userName;

    public NameClickableSpan(long userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }


    @Override
    public void onClick(View widget) {
        UserFragment2.openProfile(VarComponent.getFallbackActivity(), userId, userName);
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the default link color and underline are not applied.
        ds.setColor(RenrenApplication.getContext().getResources().getColor(2131558769));
        ds.setTextSize(Methods.scaledDensityToPx(13));
    }
}
