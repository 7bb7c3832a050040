/*
 * Claims Presence nodes whose type is "sn_sys"; once claimed, onRecvNode does nothing with them.
 */
package com.meltavex.camera.android.talk;

import com.meltavex.camera.android.network.talk.Action;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Presence;

public class GroupSysMessageAction extends Action {

  public GroupSysMessageAction() {
    super(Presence.class);

  }


  private static void handleSysMessage() {

  }

  private static boolean isGroupSysPresence(Presence presence) {
    return "sn_sys".equals(presence.type);
  }

  /**
   * Casts without checking, so a node that is not a Presence throws ClassCastException.
   */
  public boolean checkActionType(XMPPNode node) {
    return "sn_sys".equals(((Presence) node).type);
  }

  public void onRecvNode(XMPPNode node) {
  }

}
