/*
 * Weibo callback that sets the Weibo share button's state from the result: cancelling deselects
 * it, while a failure leaves it selected.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.wxapi.IThirdAPI$WeiboInfoInterface;

class InputPublisherFragment$64 implements IThirdAPI$WeiboInfoInterface {
    private InputPublisherFragment fragment;

    InputPublisherFragment$64(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onWeiboCancel() {
        this.fragment.views.shareToWeiboButton.setSelected(false);
    }

    @Override
    public final void onWeiboFailed(String message) {
        this.fragment.views.shareToWeiboButton.setSelected(true);
    }
}
