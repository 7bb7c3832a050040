package com.meltavex.camera.android.news;

import java.util.LinkedList;

/**
 * Push news that arrived over talk and wait to be shown: addPushMessage queues one,
 * CommonNewsPushReceiver.sendPendingNotifications pops and shows them. Held in Variables.pushNewsHolder.
 */
public class PushCommonNewsDataHolder {
    public final LinkedList<CommonNewsModel> pendingNews = new LinkedList<CommonNewsModel>();

    public final synchronized void addPushMessage(int type, String data) {
        pendingNews.add(new CommonNewsModel(type, data));
    }

    public final boolean hasPendingNews() {
        return !pendingNews.isEmpty();
    }

    public static class CommonNewsModel {
        public int type;
        public String data;

        public CommonNewsModel(int type, String data) {
            this.type = type;
            this.data = data;
        }
    }
}
