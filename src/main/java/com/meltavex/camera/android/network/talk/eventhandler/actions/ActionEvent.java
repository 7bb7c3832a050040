/*
 * Drives request/response exchanges on the event thread. A ResponsableNodeMessage posted with
 * status 2 is recorded, together with its Action, in two static pending lists, then sent and given
 * a delayed timeout message. On status 5 (timeout) or 3 (failure), the task is resent if it is
 * still within four minutes of its add-queue time and retry is enabled; otherwise failure is
 * reported and the task is dropped from both lists. Status 6 carries an Action and a received
 * node: it clears that action's timeouts, completes every pending message bound to the action, and
 * dispatches the node.
 */
package com.meltavex.camera.android.network.talk.eventhandler.actions;

import android.os.Handler;
import android.util.Pair;

import com.meltavex.camera.android.network.talk.Action;
import com.meltavex.camera.android.network.talk.ResponsableNodeMessage;
import com.meltavex.camera.android.network.talk.actions.action.message.ChatResponsableMessage;
import com.meltavex.camera.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.camera.android.network.talk.eventhandler.AbstractEvent;
import com.meltavex.camera.android.network.talk.eventhandler.EventHandlerThread;
import com.meltavex.camera.android.network.talk.eventhandler.EventType;
import com.meltavex.camera.android.network.talk.messagecenter.Connection;
import com.meltavex.camera.android.network.talk.messagecenter.ConnectionManager;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.network.talk.utils.T;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActionEvent extends AbstractEvent {

  /** 正在等待返回的action */
  public static final LinkedList<Action<? extends XMPPNode>> pendingActions    = new LinkedList<Action<? extends XMPPNode>>();
  /** 正在队列等待处理的ResponsableNodeMessage */
  private static final ArrayList<ResponsableNodeMessage> pendingMessages      = new ArrayList<ResponsableNodeMessage>();

  /**
   * Collects the rich-body localId of each queued chat message and skips other message kinds; the
   * node of a ChatResponsableMessage is cast to Message.
   */
  public static List<String> getPendingLocalIds() {
    List<String> pendingIds = new ArrayList<String>(pendingMessages.size());
    for (ResponsableNodeMessage rnm : pendingMessages) {
      if (rnm instanceof ChatResponsableMessage) {
        Message msg = (Message) rnm.getNode();
        pendingIds.add(msg.richBody.localId);
      }
    }
    return pendingIds;
  }

  /**
   * 根据网络状况返回超时时间（30秒或60秒），如果超过该值，则重试/取消重试
   */
  private static long getTimeoutMillis() {
    if (Utils.isFastNetwork()) {
      return TimeUnit.SECONDS.toMillis(30);
    } else {
      return TimeUnit.SECONDS.toMillis(60);
    }
  }

  /**
   * 移除所有isResponseAction()为true的action
   */
  public static void removeFinishedActions() {
    final Iterator<Action<? extends XMPPNode>> itr = pendingActions.iterator();
    while (itr.hasNext()) {
      if (itr.next().isResponseAction()) {
        itr.remove();
      }
    }
  }

  /**
   * Posts a status-5 ACTION message that carries the same object, so removeMessages(what, object)
   * can later cancel exactly this timeout.
   */
  private static void scheduleTimeout(Object message) {
    android.os.Message m = EventHandlerThread.obtainMessage(EventType.ACTION);
    m.arg1 = 5;
    m.obj = message;
    EventHandlerThread.INSTANCE.mHandler.sendMessageDelayed(m, getTimeoutMillis());
  }

  @Override
  public final void handle(android.os.Message m) {
    final Handler handler = EventHandlerThread.INSTANCE.mHandler;
    switch (m.arg1) {
    case 2:
      final ResponsableNodeMessage rnm = (ResponsableNodeMessage) m.obj;
      // A resent task comes through here again, so the contains checks keep each message and each
      // action listed only once.
      if (!pendingMessages.contains(rnm)) {
        pendingMessages.add(rnm);
      }

      final Action<? extends XMPPNode> action = rnm.getAction();
      if (!pendingActions.contains(action)) {
        pendingActions.add(action);
      }
      T.v("ACTION:SENDING add actions(%d)", action.hashCode());
      rnm.setStatus(m.arg1);

      ConnectionManager.send(rnm);
      // Each send schedules its own timeout; older timeouts are cancelled in the failure and
      // receive branches.
      scheduleTimeout(rnm);
      break;
    case 5:
    case 3:
      final ResponsableNodeMessage failTask = (ResponsableNodeMessage) m.obj;
      // Cancels any other pending timeout for this task, so a failure and a timeout do not both
      // act on it.
      handler.removeMessages(EventType.ACTION.ordinal(), failTask);
      // Example: with a 30 s timeout, a task queued at t0 is resent at about t0+30 s, t0+60 s and
      // so on, until a timeout arrives 240000 ms or more after t0, or at once if retry is
      // disabled.
      if (System.currentTimeMillis()-failTask.getAddQueueTime()<TimeUnit.MINUTES.toMillis(4)&&  failTask.needRetry()) {

        if (m.arg1 == 5) {
          T.v("ACTION:TIMEOUT retry actions(%d)", failTask.getAction().hashCode());
        } else {
          T.v("ACTION:FAILED  retry actions(%d)", failTask.getAction().hashCode());
        }

        failTask.retry();
        if (m.arg1 == 5) {
          // An immediate resend goes back through status 2 and schedules a fresh timeout.
          failTask.send();
        } else {
          // 失败的话，需要延迟一下再发送，否则会成为一个循环
          failTask.sendDelayed((int) getTimeoutMillis());
        }
        break;
      }

      // Failure is final only on this path: the task is reported, given its final status and
      // removed from both lists.
      Connection.onMessageFailed(failTask);
      failTask.setStatus(m.arg1);

      if (m.arg1 == 5) {
        T.v("ACTION:TIMEOUT remove actions(%d)", failTask.getAction().hashCode());
      } else {
        T.v("ACTION:FAILED  remove actions(%d)", failTask.getAction().hashCode());
      }
      pendingActions.remove(failTask.getAction());
      pendingMessages.remove(failTask);
      break;
    case 4:
      final ResponsableNodeMessage successTask = (ResponsableNodeMessage) m.obj;
      // Success only updates the status; the pending lists are not touched here.
      successTask.setStatus(m.arg1);

      break;
    case 6:
      // Here obj is a Pair of the matched Action and the received node, not a message.
      final Pair<Action<? extends XMPPNode>, XMPPNode> node = (Pair<Action<? extends XMPPNode>, XMPPNode>) m.obj;
      final Action a = node.first;

      // Cancels messages whose obj is the action itself; the per-message timeouts are removed
      // separately below.
      handler.removeMessages(EventType.ACTION.ordinal(), a);

      // 到此，action阶段完成
      if (a.isResponseAction()) {
        T.v("ACTION:RECV_NODE remove actions(%d)", a.hashCode());
        // Actions whose isResponseAction is false stay in pendingActions after this node.
        pendingActions.remove(a);
      }

      final Iterator<ResponsableNodeMessage> itr = pendingMessages.iterator();
      while (itr.hasNext()) {
        final ResponsableNodeMessage _rnm = itr.next();
        // Matches by identity, so every queued message that shares this action instance gets
        // status 6, loses its timeout and is dropped.
        if (_rnm.getAction() == a) {
          _rnm.setStatus(m.arg1);

          // 移除TIMEOUT的消息
          handler.removeMessages(EventType.ACTION.ordinal(), _rnm);
          itr.remove();
        }
      }

      // If dispatchNode throws, setTransactionSuccessful is skipped, endTransaction still runs in
      // finally, and the exception then reaches EventHandler's catch.
      if (a.needTransaction()) {
        ActiveAndroid.beginTransaction();
        try {
          a.dispatchNode((XMPPNode) node.second);
          ActiveAndroid.setTransactionSuccessful();
        } finally {
          ActiveAndroid.endTransaction();
        }
      } else {
        a.dispatchNode((XMPPNode) node.second);
      }

      break;

    default:
      break;
    }
  }
}
