package com.meltavex.camera.android.game.gamecenter;

/**
 * 每次回复后在UI线程收起加载层，并按是否有详情显示内容或空白提示
 */
class GameDetailTabFragment$4$2 implements Runnable {
    private final GameDetailTabFragment$4 response;

    GameDetailTabFragment$4$2(GameDetailTabFragment$4 response) {
        this.response = response;
    }

    @Override
    public void run() {
        if (this.response.fragment.isOverlayShowing()) {
            this.response.fragment.hideOverlay();
        }
        new GameDetailTabFragment$5(this.response.fragment).run();
    }
}
