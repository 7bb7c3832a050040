// Stand-in for the LeCloud SDK's LiveInfo: one live stream of a live event.
package com.lecloud.entity;

import java.io.Serializable;

public class LiveInfo implements Serializable {
    private String liveId;
    private boolean onUse;
    private boolean end;

    public String getLiveId() {
        return liveId;
    }

    public boolean isOnUse() {
        return onUse;
    }

    public boolean isEnd() {
        return end;
    }
}
