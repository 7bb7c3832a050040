/*
 * Outgoing unit that posts itself to the event thread. It wraps an XMPP node and caches the node's
 * XML when the node is set. Each send posts a Message whose what is its EventType's ordinal, whose
 * obj is the message itself and whose arg1 is a status code. The handler for that type later calls
 * setStatus and, for resends, retry, and these forward to the subclass hooks.
 */
package com.meltavex.camera.android.network.talk.eventhandler;

import android.os.Message;

import com.meltavex.camera.android.network.talk.utils.TLog;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;

/**
 * abstract message wrapper for both IN message and OUT messages
 * 
 * @param <NODE>
 *          xmpp node build for the message
 */
public abstract class IMessage<NODE extends XMPPNode> {
  private final EventType kType;
  private final boolean   mNeedRetry;

  /**
   * Counts calls to retry; the first retry passes 1 to onRetry.
   */
  private int             mRetryCount = 0;

  private NODE            mNode;
  private String          mContent;

  public IMessage(NODE node, EventType type) {
    this(node, type, false);
  }

  public IMessage(NODE node, EventType type, boolean needRetry) {
    this.mNeedRetry = needRetry;
    this.kType = type;
    setNode(node);
  }

  public final String getContent() {
    return mContent;
  }

  public final NODE getNode() {
    return mNode;
  }

  public final boolean needRetry() {
    return mNeedRetry;
  }

  public abstract void onStatusChanged(int status);

  public abstract void onRetry(int times);

  public final void retry() {
    mRetryCount++;
    onRetry(mRetryCount);
  }

  public final void send() {
    // Only send writes the XML to TLog; sendDelayed posts the same status 2 without writing it.
    TLog.writeLine("send:|"+mNode.toXMLString());
    sendWithStatus(2, 0);
  }

  public final void sendDelayed(int delayedMillis) {
    sendWithStatus(2, delayedMillis);
  }

  public final void sendWithStatus(int status) {
    sendWithStatus(status, 0);
  }

  public final void sendWithStatus(int status, int delayedMillis) {
    Message msg = EventHandlerThread.obtainMessage(kType);
    msg.obj = this;
    // The receiving handler switches on arg1; for ACTION messages it casts obj to
    // ResponsableNodeMessage.
    msg.arg1 = status;
    EventHandlerThread.INSTANCE.mHandler.sendMessageDelayed(msg, delayedMillis);
  }

  public final void setNode(NODE node) {
    mNode = node;
    // finishSetValues runs before toXMLString so the cached content reflects the finished node; a
    // null node throws here.
    mNode.finishSetValues();

    // 如果需要记录，此处设置content值
    mContent = mNode.toXMLString();
  }

  public final void setStatus(int status) {
    onStatusChanged(status);
  }
}
