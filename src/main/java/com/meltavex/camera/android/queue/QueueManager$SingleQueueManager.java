/*
 * Holds the one QueueManager, built when this class is first loaded, which getInstance returns.
 */
package com.meltavex.camera.android.queue;

class QueueManager$SingleQueueManager {
    static QueueManager INSTANCE;
    
    static {
        QueueManager$SingleQueueManager.INSTANCE = new QueueManager();
    }

    private QueueManager$SingleQueueManager() {}
}
