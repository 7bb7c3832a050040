/*
 * Runnable that applies one sound-queue command to the sound queue singleton on a pool thread,
 * chosen by the action code set through setParams. Codes other than 1, 2 and 4, including the
 * initial -1, do nothing.
 */
package com.meltavex.camera.android.queue;

import com.meltavex.camera.android.soundUGCPublisher.Http_RequestData;
import com.meltavex.camera.android.soundUGCPublisher.SoundQueueHelper;
import com.meltavex.camera.utils.json.JsonObject;

public class QueueManager$SoundQueueTask implements Runnable {
    private static int ACTION_ADD_REQUEST;
    private static int ACTION_CANCEL;
    private static int ACTION_DISCARD;
    private static int ACTION_SUBMIT_RESPONSE;
    
    private long groupId;
    private Http_RequestData requestData;
    private JsonObject responseObject;
    private boolean resend;
    private long sequence;
    private QueueManager manager;
    private int action = -1;
    
    static {
        QueueManager$SoundQueueTask.ACTION_ADD_REQUEST = 1;
        QueueManager$SoundQueueTask.ACTION_CANCEL = 2;
        QueueManager$SoundQueueTask.ACTION_DISCARD = 4;
        QueueManager$SoundQueueTask.ACTION_SUBMIT_RESPONSE = 6;
    }
    
    public QueueManager$SoundQueueTask(QueueManager manager) {}
    
    /**
     * Only action, group id, request data and the resend flag are kept, and run reads no other
     * field.
     */
    public final void setParams(int action, Http_RequestData data, long groupId, JsonObject jsonObject, boolean resend) {
        this.action = action;
        this.groupId = groupId;
        this.requestData = data;
        this.resend = resend;
    }
    
    @Override
    public final void run() {
        switch (this.action) {
            
            case 1:{
                SoundQueueHelper.getInstance().addRequest(this.requestData);
                // A resent request is only re-added to the in-memory queue. A new one is also
                // saved to the database, where action 0 of the queue task later reloads it from.
                if (!this.resend) {
                    SoundQueueHelper.getInstance().saveRequestToDb(this.requestData);
                    break;
                }
                break;
            }
            // Code 2 calls sendRequest and code 4 calls cancelRequest with the group id.
            // QueueManager posts 2 from cancelSoundRequest and 4 from discardSoundRequest.
            case 2:{
                SoundQueueHelper.getInstance().sendRequest(this.groupId);
                break;
            }
            case 4:{
                SoundQueueHelper.getInstance().cancelRequest(this.groupId);
                break;
            }
            default:break;
        }
    }
}
