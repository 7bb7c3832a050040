/*
 * Callbacks that report a failed Weibo step with its error text, or a cancelled one.
 */
package com.meltavex.camera.android.wxapi;

public interface IThirdAPI$WeiboInfoInterface {

    public void onWeiboFailed(String err);

    public void onWeiboCancel();

}
