package com.meltavex.camera.android.talk;

import com.meltavex.camera.android.network.talk.actions.action.responsable.BaseIqResponseActionHandler;
import com.meltavex.camera.android.network.talk.db.BaseTalkDao;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Item;
import com.meltavex.camera.android.network.talk.xmpp.node.Query;

import java.util.List;

/**
 * Stores the latest messages returned for a cold start request and advances each session's stored
 * maxMsgId.
 */
public class LatestUserMsg extends BaseIqResponseActionHandler {
  public LatestUserMsg() {
  }

  /**
   * Same steps as handleResponse.
   */
  private static void saveLatestMessages(Iq iq) {
    for (Item localItem : iq.query.items) {
      List<MessageHistory> localHistories = MessageHistory.getModulesFromNode(localItem.message);
      for (MessageHistory localMessageHistory : localHistories) {
        localMessageHistory.save();
      }
      MessageSource localMessageSource = localHistories.get(0).source;
      String str = localHistories.get(0).sessionId;
      long l2 = localHistories.get(0).msgKey;
      for (MessageHistory localMessageHistory : localHistories) {
        l2 = localMessageHistory.msgKey > l2 ? localMessageHistory.msgKey : l2;
      }
      if (localMessageSource == MessageSource.GROUP) {
        Room localRoom = Model.load(Room.class, "room_id = ?", str);
        if ((localRoom != null) && ((localRoom.maxMsgId == null) || (localRoom.maxMsgId < l2))) {
          localRoom.maxMsgId = l2;
          localRoom.save();
        }
        continue;
      }
      Contact localContact = Model.load(Contact.class, "userid = ?", str);
      if ((localContact != null) && ((localContact.maxMsgId == null) || (localContact.maxMsgId < l2))) {
        localContact.maxMsgId = l2;
        localContact.save();
      }
    }
    int i = BaseTalkDao.getTotalSessionCount();
    new StringBuilder("total count____").append(iq.query.items.size()).append("  localcount--").append(i);
  }

  /**
   * Requests the latest sessions with a single item whose count is 10.
   */
  public static Iq buildColdStartRequest() {
    Iq localIq = new Iq();
    localIq.type = "get";
    localIq.query = new Query();
    localIq.query.xmlns = "http://chat.talk.meltavex.com/coldstart";
    Item localItem = new Item();
    localItem.count = "10";
    localIq.query.items.add(localItem);
    return localIq;
  }

  @Override
  public final void handleResponse(Iq node) {
    Iq localIq = (Iq) node;
    // Each item must yield at least one history. Source, session id and starting key come from the
    // first entry, and get(0) throws on an empty list.
    for (Item localItem : localIq.query.items) {
      List<MessageHistory> localHistories = MessageHistory.getModulesFromNode(localItem.message);
      for (MessageHistory localMessageHistory : localHistories) {
        localMessageHistory.save();
      }
      MessageSource localMessageSource = localHistories.get(0).source;
      String str = localHistories.get(0).sessionId;
      long l2 = localHistories.get(0).msgKey;
      // Takes the largest msgKey in the item; keys 5, 9 and 7 give 9.
      for (MessageHistory localMessageHistory : localHistories) {
        l2 = localMessageHistory.msgKey > l2 ? localMessageHistory.msgKey : l2;
      }
      // Group sessions update the Room found by room_id, and all others the Contact found by
      // userid. A missing row is skipped.
      if (localMessageSource == MessageSource.GROUP) {
        Room localRoom = Model.load(Room.class, "room_id = ?", str);
        // maxMsgId only ever rises. A null value counts as lower, and a stored 12 stays 12 against
        // a batch maximum of 9.
        if ((localRoom != null) && ((localRoom.maxMsgId == null) || (localRoom.maxMsgId < l2))) {
          localRoom.maxMsgId = l2;
          localRoom.save();
        }
        continue;
      }
      Contact localContact = Model.load(Contact.class, "userid = ?", str);
      if ((localContact != null) && ((localContact.maxMsgId == null) || (localContact.maxMsgId < l2))) {
        localContact.maxMsgId = l2;
        localContact.save();
      }
    }
    int i = BaseTalkDao.getTotalSessionCount();
    new StringBuilder("total count____").append(localIq.query.items.size()).append("  localcount--").append(i);
  }
}
