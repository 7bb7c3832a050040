/*
 * Sets the starting point of the like animation to the exit button's screen position, moved 10dip
 * down.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.utils.Methods;

/**
 * 获取左上角关闭按钮的坐标
 *
 */
class LikePositionTask implements Runnable {

    private BaseLiveRoomFragment fragment;

    LikePositionTask(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // array holds x and then y in screen pixels. For example, a button at (20, 40) with 10dip
        // equal to 30px gives a start point of (20, 70).
        int[] array = Methods.getLocationOnScreen(fragment.exitButton);
        // 让点赞从关闭按钮位置下方 10dip 处开始
        fragment.likeTouchListener.setLastRawPosition(array[0],
                array[1] + Methods.densityToPx(10));
    }

}
