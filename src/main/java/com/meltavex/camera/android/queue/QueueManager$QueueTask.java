/*
 * Runnable that carries one queue command to the worker pool and, on a pool thread, dispatches it
 * by action code to the command, sound and video queue singletons. A caller either fills every
 * argument with setParams or sets only the code with setAction. run reads only the fields its case
 * needs, so the others may stay null.
 */
package com.meltavex.camera.android.queue;

import com.meltavex.camera.android.soundUGCPublisher.SoundQueueHelper;
import com.meltavex.camera.android.video.VideoQueueHelper;
import com.meltavex.camera.utils.json.JsonObject;

public class QueueManager$QueueTask implements Runnable {
    private static int ACTION_NONE;
    private static int ACTION_ADD_MODEL = 1;
    private static int ACTION_CANCEL = 2;
    private static int ACTION_SYNC = 3;
    private static int ACTION_DISCARD = 4;
    private static int ACTION_RESUME_ALL = 5;
    private static int ACTION_SUBMIT_RESPONSE = 6;
    private static int ACTION_POST_CHECK = 7;
    
    private QueueManager manager;
    private BaseRequestModel model;
    private BaseRequest request;
    private JsonObject jsonObject;
    
    private Long groupId;
    private Boolean enabled;
    /**
     * Starts at -1, which matches no case, so a task run before any setter does nothing.
     */
    private int action = -1;
    
    public QueueManager$QueueTask(QueueManager manager) {}
    
    public final void setParams(int action, Boolean enabled, Long groupId, BaseRequestModel model, BaseRequest request, JsonObject jsonObject) {
        this.action = action;
        this.enabled = enabled;
        this.groupId = groupId;
        this.model = model;
        this.request = request;
        this.jsonObject = jsonObject;
    }
    
    public final void setAction(int action) {
        this.action = action;
    }
    
    @Override
    public final void run() {
        switch (this.action) {
            
            case 1:{
                // enabled is unboxed here, so action 1 needs a non-null value. When it is false,
                // the model is written to its store before it is handed to the command queue.
                if (!this.enabled.booleanValue()) {
                    this.model.saveToQueue();
                }
                QueueCommend.getInstance().addModel(this.model, this.enabled);
                break;
            }
            case 2:{
                // Cancel and discard need a group id; with null they do nothing.
                if (this.groupId != null) {
                    QueueCommend.getInstance().cancelRequest(this.groupId);
                    break;
                }
                break;
            }
            case 3:{
                QueueCommend.getInstance().sendQueueRequests();
                SoundQueueHelper.getInstance().retryPendingRequests();
                break;
            }
            case 4:{
                if (this.groupId != null) {
                    QueueCommend.getInstance().dropOneGroupRequest(this.groupId, true);
                    break;
                }
                break;
            }
            case 5:{
                // Notifications are cancelled on all three queues before their contents are
                // cleared, each with the flag true. pauseQueues in QueueManager instead clears
                // with false on the calling thread.
                QueueCommend.getInstance().cancelNotification(null);
                SoundQueueHelper.getInstance().cancelNotification((Integer) null);
                VideoQueueHelper.getInstance().cancelNotification((Integer) null);
                QueueCommend.getInstance().clearAll(true);
                SoundQueueHelper.getInstance().clearAllRequests(true);
                VideoQueueHelper.getInstance().removeAll2(true);
                break;
            }
            case 6:{
                QueueCommend.getInstance().handleResponse(this.request, this.jsonObject);
                break;
            }
            case 0:{
                // Reloads all three queues from storage, but the shared retry step below resends
                // only the command and sound queues, not the video queue.
                QueueCommend.getInstance().recoverFromDAO();
                SoundQueueHelper.getInstance().loadQueueFromDb();
                VideoQueueHelper.getInstance().recoverFromDao();
            }
            // falls through: after reloading, pending requests are retried
            case 7:{
                QueueCommend.getInstance().sendQueueRequests();
                SoundQueueHelper.getInstance().retryPendingRequests();

                break;
            }
            default:{
                break;
            }
        }
    }
}
