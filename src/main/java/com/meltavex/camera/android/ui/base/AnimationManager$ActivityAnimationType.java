/*
 * Kinds of transition animation an activity can use; each constant's own comment gives its role.
 */
package com.meltavex.camera.android.ui.base;

public enum AnimationManager$ActivityAnimationType {

    /**	系统默认动画 */
    SYSTEM_DEFAULT,
    /**	用于Activiy弹出的主要动画 */
    RENREN_DEFAULT,
    /**	用于Activity返回或退出的主要动画效果 */
    RENREN_DEFAULT_BACK,
    /**	 显示图片的动画效果 */
    PICTURE_SHOW,
    /**  显示发布器的动画 */
    PUBLISHER_SHOW;
}
