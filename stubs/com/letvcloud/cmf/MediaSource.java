// Stand-in for the Letv cloud media framework's MediaSource: what a cmf MediaPlayer plays and how.
package com.letvcloud.cmf;

public class MediaSource {
    private String source;
    private boolean transfer;
    private boolean encrypt;
    private boolean overLoadProtect;

    public void setSource(String source) {
        this.source = source;
    }

    public void setTransfer(boolean transfer) {
        this.transfer = transfer;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setOverLoadProtect(boolean overLoadProtect) {
        this.overLoadProtect = overLoadProtect;
    }
}
