/*
 * Builds a cold-start query and stores its answer. buildColdStartRequest makes a get IQ with one
 * item of count "10", and handleResponse saves every message history parsed from each returned
 * item. For each item it also raises the matching room's or contact's maxMsgId to the highest
 * msgKey among that item's histories, so the stored marker only moves forward. saveLatestMessages
 * performs the same steps on a given IQ.
 */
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

public class LatestUserMsg extends BaseIqResponseActionHandler {
  public LatestUserMsg() {
  }

  private static void saveLatestMessages(Iq iq) {
    for (Item item : iq.query.items) {
      List<MessageHistory> histories = MessageHistory.getModulesFromNode(item.message);
      for (MessageHistory history : histories) {
        history.save();
      }
      // Session info comes from the first history, so an item that parses to no histories throws
      // IndexOutOfBoundsException here.
      MessageSource source = histories.get(0).source;
      String str = histories.get(0).sessionId;
      long l2 = histories.get(0).msgKey;
      // Finds the largest msgKey: keys 5, 9 and 7 give 9.
      for (MessageHistory history : histories) {
        l2 = history.msgKey > l2 ? history.msgKey : l2;
      }
      // For group sessions the sessionId is looked up as a room_id; any other source is looked up
      // as a contact userid.
      if (source == MessageSource.GROUP) {
        Room room = Model.load(Room.class, "room_id = ?", str);
        // The marker only rises: a null maxMsgId or 8 becomes 9, while 12 stays 12; a missing room
        // leaves nothing to update.
        if ((room != null) && ((room.maxMsgId == null) || (room.maxMsgId < l2))) {
          room.maxMsgId = l2;
          room.save();
        }
        continue;
      }
      Contact contact = Model.load(Contact.class, "userid = ?", str);
      if ((contact != null) && ((contact.maxMsgId == null) || (contact.maxMsgId < l2))) {
        contact.maxMsgId = l2;
        contact.save();
      }
    }
    int i = BaseTalkDao.getTotalSessionCount();
    new StringBuilder("total count____").append(iq.query.items.size()).append("  localcount--").append(i);
  }

  public static Iq buildColdStartRequest() {
    Iq iq = new Iq();
    iq.type = "get";
    iq.query = new Query();
    iq.query.xmlns = "http://chat.talk.meltavex.com/coldstart";
    Item item = new Item();
    item.count = "10";
    iq.query.items.add(item);
    return iq;
  }

  @Override
  public final void handleResponse(Iq iq) {
    for (Item item : iq.query.items) {
      List<MessageHistory> histories = MessageHistory.getModulesFromNode(item.message);
      for (MessageHistory history : histories) {
        history.save();
      }
      // As above, the first history supplies source and sessionId for the whole item.
      MessageSource source = histories.get(0).source;
      String str = histories.get(0).sessionId;
      long l2 = histories.get(0).msgKey;
      for (MessageHistory history : histories) {
        l2 = history.msgKey > l2 ? history.msgKey : l2;
      }
      if (source == MessageSource.GROUP) {
        Room room = Model.load(Room.class, "room_id = ?", str);
        if ((room != null) && ((room.maxMsgId == null) || (room.maxMsgId < l2))) {
          room.maxMsgId = l2;
          room.save();
        }
        continue;
      }
      Contact contact = Model.load(Contact.class, "userid = ?", str);
      // Same forward-only rule for contacts: an older key never overwrites a newer maxMsgId.
      if ((contact != null) && ((contact.maxMsgId == null) || (contact.maxMsgId < l2))) {
        contact.maxMsgId = l2;
        contact.save();
      }
    }
    int i = BaseTalkDao.getTotalSessionCount();
    new StringBuilder("total count____").append(iq.query.items.size()).append("  localcount--").append(i);
  }
}
