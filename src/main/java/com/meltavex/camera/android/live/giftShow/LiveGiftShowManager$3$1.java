/*
 * Runs on the UI thread once per timer tick. It moves queued gifts into the three animation slots,
 * shows one barrage banner and the level banners, and drives the gift-pack display. All state sits
 * in the manager reached through the timer task. The tick counter it advances also paces the level
 * banner rows and the timed gift-pack fetch.
 */
package com.meltavex.camera.android.live.giftShow;

import android.view.View;

class LiveGiftShowManager$3$1 implements Runnable {
	private LiveGiftShowManager$3 task;
	LiveGiftShowManager$3$1(LiveGiftShowManager$3 g){
		this.task = g;
	}

    @Override
    public void run() {
        // 队列中有礼物且能加入到动画队列中才从列表中去除
        if (task.manager.giftQueue.size() > 0) {
            LiveGiftShowData data = task.manager.pollReadyGift();
            if (data != null) {
                if (task.manager.animManager.tryOccupySlot(data, 1))
                	task.manager.giftQueue.remove(data);
            }
        }

        if (task.manager.giftQueue.size() > 0) {
            LiveGiftShowData data = task.manager.pollReadyGift();
            if (data != null) {
                if (task.manager.animManager.tryOccupySlot(data, 2))
                	task.manager.giftQueue.remove(data);
            }
        }

        if (task.manager.giftQueue.size() > 0) {
            LiveGiftShowData data = task.manager.pollReadyGift();
            if (data != null) {
                if (task.manager.animManager.tryOccupySlot(data, 3))
                	task.manager.giftQueue.remove(data);
            }
        }

        task.manager.animManager.drainQueues();

        // At most one barrage banner per tick, and only while the view is idle. When the view is
        // GONE, the head is marked shown and dropped, so the queue still drains while hidden.
        if (task.manager.barrageQueue.size() > 0 && !task.manager.barrageView.isBusy()) {
            final LiveGiftShowData data = task.manager.barrageQueue.get(0);
            if (task.manager.barrageView.getVisibility() != View.GONE) {
                if (data.shown == false) {
                    data.shown = true;
                    task.manager.barrageView.showGift(data, 0);
                    task.manager.barrageQueue.remove(data);
                }
            } else {
                data.shown = true;
                task.manager.barrageQueue.remove(data);
            }
        }

        // 一个礼物队列，3条牌子
        if (task.manager.tickCount % 6 == 0 && task.manager.levelQueue.size() > 0) {
            LiveGiftShowData data = task.manager.levelQueue.get(0);
            if (task.manager.barrageView.getVisibility() != View.GONE) {
                if (data.shown == false) {
                    data.shown = true;
                    task.manager.barrageView.showGift(data, 1);
                    task.manager.levelQueue.remove(data);
                }
            } else {
                data.shown = true;
                task.manager.levelQueue.remove(data);
            }
        }
        if (task.manager.tickCount % 6 == 1 && task.manager.levelQueue.size() > 0) {
            LiveGiftShowData data = task.manager.levelQueue.get(0);
            if (task.manager.barrageView.getVisibility() != View.GONE) {
                if (data.shown == false) {
                    data.shown = true;
                    task.manager.barrageView.showGift(data, 2);
                    task.manager.levelQueue.remove(data);
                }
            } else {
                data.shown = true;
                task.manager.levelQueue.remove(data);
            }
        }
        if (task.manager.tickCount % 6 == 2 && task.manager.levelQueue.size() > 0) {
            LiveGiftShowData data = task.manager.levelQueue.get(0);
            if (task.manager.barrageView.getVisibility() != View.GONE) {
                if (data.shown == false) {
                    data.shown = true;
                    task.manager.barrageView.showGift(data, 3);
                    task.manager.levelQueue.remove(data);
                }
            } else {
                data.shown = true;
                task.manager.levelQueue.remove(data);
            }
        }

        // Incremented after the banner checks, so the very first tick (tickCount 0) uses row 1 and
        // the stayTime test below sees the advanced value.
        task.manager.tickCount++;

        // When the server reports a pack, it is configured and shown only once; giftPackStarted
        // keeps later ticks from resetting its countdown and product.
        if (task.manager.hasGiftPack) {
        	// 显示礼包
            if (!task.manager.giftPackStarted) {
            	task.manager.giftPackManager.setCountDown(task.manager.countDown);
                task.manager.giftPackManager.setProductInfo(task.manager.giftPackProduct);
                task.manager.giftPackStarted = true;
                task.manager.giftPackManager.setPackVisible(true);
            }
        } else {
            // 计时器
            if (task.manager.stayTime > 0 && task.manager.giftPackManager != null) {
                if (task.manager.tickCount == 2 * task.manager.stayTime) {
                	task.manager.giftPackManager.fetchGiftPack();
                }
            }
        }
    }
}
