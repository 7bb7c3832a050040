/*
 * Pick-listener base class whose cancel callback is fixed as a no-op.
 */
package com.meltavex.camera.android.publisher.photo;

/**
 * 取消时不做处理的选择图片回调
 */
public abstract class PhotoManager$BasePickListener implements PhotoManager$PickListener {

    @Override
    public final void onCancel() {
    }

}
