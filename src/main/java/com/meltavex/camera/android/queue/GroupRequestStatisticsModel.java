/*
 * Collects the figures for one batch picture upload and reports them as a single
 * StatisticsLog.UPLOAD_PICS entry. The constructor fixes the picture count, quality and network
 * type; addPic appends an id, url and path together so the three lists stay aligned by index;
 * withTotalTime sets the duration; reportUpload joins each list with commas and sends them along
 * with a comma-separated summary.
 */
package com.meltavex.camera.android.queue;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

public class GroupRequestStatisticsModel {
    private static final int     NETWORKTYPE_WIFI           = 1;
    private static final int     NETWORKTYPE_MOBILE         = 2;

    private static final String  LOG_SEPERATOR              = ",";
    private static final String  LIST_SEPERATOR             = ",";
    private static final String  EMPTY_STRING               = "";

    private int                  quality;
    private int                  networkType;
    private int                  total;
    private int                  totalTime;
    private ArrayList<String>  picIds;
    private ArrayList<String>  picUrls;
    private ArrayList<String>   picPaths;

    private GroupRequestStatisticsModel(int picCount, int quality) {
        super();
        this.total = picCount;
        this.quality = quality;
        this.picIds = new ArrayList<String>();
        this.picUrls = new ArrayList<String>();
        this.picPaths = new ArrayList<String>();
        // The network type is sampled once, at construction; any state other than active wifi,
        // including no network, is recorded as 2.
        if (Methods.isWifiActive(RenrenApplication.getContext())) {
            this.networkType = NETWORKTYPE_WIFI;
        } else {
            this.networkType = NETWORKTYPE_MOBILE;
        }
    }

    /**
     * Joins with commas and no trailing comma: [a, b, c] gives "a,b,c", [a] gives "a", and an
     * empty list gives the empty string. A value that itself holds a comma cannot be told apart
     * afterwards.
     */
    private static String joinList(ArrayList<String> temp) {
        String ret = EMPTY_STRING;

        int len = temp.size();
        for (int i = 0; i < len - 1; i++) {
            ret += temp.get(i) + LIST_SEPERATOR;
        }

        if (len > 0) {
            ret += temp.get(len - 1);
        }
        return ret;
    }

    /*
     * return:quality,networkType,total,totalTime
     */
    private final String toSummaryString() {
        // With quality 80, wifi, 3 pictures and totalTime 1200 this yields "80,1,3,1200".
        StringBuilder builder = new StringBuilder();

        builder.append(String.valueOf(this.quality)).append(LOG_SEPERATOR)
                .append(String.valueOf(this.networkType)).append(LOG_SEPERATOR)
                .append(String.valueOf(this.total)).append(LOG_SEPERATOR)
                .append(String.valueOf(this.totalTime));

        return builder.toString();
    }

    private void reportUpload() {
        String ids = joinList(this.picIds);
        String urls = joinList(this.picUrls);
        String paths = joinList(this.picPaths);
        String summary = toSummaryString();

        // Type and subtype are fixed at 1; ids fill the id slot, urls and paths go in as two
        // params in that order, and the summary goes in as the expand value.
        StatisticsLog.UPLOAD_PICS.createBuilder().setType(1).setSubType(1).setId(ids).addParam(urls)
        .addParam(paths).setExpand(summary).commit();
    }

    private void addPic(String id, String url, String path) {
        this.picIds.add(id);
        this.picUrls.add(url);
        this.picPaths.add(path);
    }

    /**
     * Returns this so the duration can be set in a chain just before reportUpload.
     */
    private GroupRequestStatisticsModel withTotalTime(int duration) {
        this.totalTime = duration;
        return this;
    }

}
