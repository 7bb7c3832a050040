package com.meltavex.camera.android.appCenter;

/**
 * Invite channel chosen by the tabs; cantact is the phone-contact list.
 */
public enum WorkFragment$ShareType {
    weibo, weixin, cantact;
}
