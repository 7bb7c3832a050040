// Stand-in for Alipay's BugTrackMessageService: the remote bug-track check.
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService {
    String reportBugTrack();
}
