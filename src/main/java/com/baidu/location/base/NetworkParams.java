/*
 * Collects one request's timestamps, a type string and extra fragments, which buildParams turns
 * into a query-string fragment. Callers set the start and the three later timestamps before
 * building. reset clears everything for the next request.
 */
package com.baidu.location.base;

import java.util.Locale;

import com.baidu.location.extra.ExtraParams;
import com.baidu.location.wifi.LocationCore;
import com.baidu.location.wifi.WifiScanner;

public class NetworkParams implements Locatable {
    private long startTime = 0;
    private long firstDuration = 0;
    private long secondDuration = 0;
    private long thirdDuration = 0;
    private int firstFlag = 0;
    private String cellParam = null;
    private String type = null;
    private String extraParams = null;

    private static String STATE_ONS = "ons";
    private static String STATE_ONF = "onf";
    private static String STATE_OFS = "ofs";
    private static String STATE_OFF = "off";
    private static String STATE_SKYS = "skys";
    private static String STATE_SKYF = "skyf";

    public final void setStartTime(long time) {
        startTime = time;
    }

    public final void setFirstDuration(long duration) {
        firstDuration = duration;
    }

    public final void setSecondDuration(long duration) {
        secondDuration = duration;
    }

    public final void setThirdDuration(long duration) {
        thirdDuration = duration;
    }

    public final void setFirstFlag(boolean flag) {
        firstFlag = flag ? 1 : 0;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void appendExtraParams(String params) {
        if (extraParams == null) {
            extraParams = params;
        } else {
            // Pieces are joined with no separator, so each must carry its own leading &.
            extraParams = String.format("%s%s", new Object[]{extraParams, params});
        }
    }

    public final void reset() {
        startTime = 0;
        firstDuration = 0;
        secondDuration = 0;
        thirdDuration = 0;
        firstFlag = 0;
        cellParam = null;
        type = null;
        extraParams = null;
    }

    public final String buildParams() {
        StringBuffer localStringBuffer = new StringBuffer();
        // Recomputed on every build: 32 when WifiScanner reports a connection, otherwise the
        // connection type from LocationCore.
        if (WifiScanner.getInstance().isWifiConnected()) {
            cellParam = "&cn=32";
        } else {
            cellParam = String.format(Locale.CHINA, "&cn=%d", new Object[] { Integer.valueOf(LocationCore.getInstance().getConnectionType()) });
        }
        localStringBuffer.append(cellParam);
        // dsc, det and ded are gaps between successive timestamps: a start of 1000 followed by
        // 1500, 1800 and 2600 gives dsc=500, det=300 and ded=800. Fields left at 0 yield negative
        // gaps, and a null type prints as null.
        String str = String.format(Locale.CHINA, "&fir=%d&tim=%d&dsc=%d&det=%d&ded=%d&typ=%s", new Object[] {
                Integer.valueOf(firstFlag), Long.valueOf(startTime),
                Long.valueOf(firstDuration - startTime), Long.valueOf(secondDuration - firstDuration),
                Long.valueOf(thirdDuration - secondDuration), type
        });
        localStringBuffer.append(str);
        if (extraParams != null) {
            localStringBuffer.append(extraParams);
        }
        // The fragment ends with the parameters supplied by AppInfo2 and then ExtraParams.
        localStringBuffer.append(AppInfo2.getInstance().getParams(false));
        localStringBuffer.append(ExtraParams.getInstance().getParams());
        return localStringBuffer.toString();
    }
}
