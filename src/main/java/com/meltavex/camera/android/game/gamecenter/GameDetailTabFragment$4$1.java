package com.meltavex.camera.android.game.gamecenter;

/**
 * 详情解析成功后在UI线程填充页面
 */
class GameDetailTabFragment$4$1 implements Runnable {
    private final GameDetailTabFragment$4 response;

    GameDetailTabFragment$4$1(GameDetailTabFragment$4 response) {
        this.response = response;
    }

    @Override
    public void run() {
        this.response.fragment.bindGameInfo();
    }
}
