/*
 * Orders search results for updateItems. Session items come before non-session items, sessions are
 * ranked newest lastMsgTime first, and two non-sessions compare equal, so Collections.sort, which
 * is stable, keeps their input order. compare stores its operands in fields, so one instance must
 * not be shared between concurrent sorts.
 */
package com.meltavex.camera.android.friends.search;

import com.meltavex.camera.android.friends.FriendItem;

import java.util.Comparator;

class ChatSearchAdapter$FriendItemComparator
  implements Comparator
{
  private ChatSearchAdapter adapter;
  private FriendItem item1;
  private FriendItem item2;

  private ChatSearchAdapter$FriendItemComparator(ChatSearchAdapter adapter)
  {
  }

  ChatSearchAdapter$FriendItemComparator(ChatSearchAdapter adapter, byte unused)
  {
    this(adapter);
  }

  private int sortRank()
  {
    return this.item1.isSession ? -1 : 1;
  }

  private static int compare(long time1, long time2)
  {
    // Example: times 100 and 200 give 1, so the item with 200 sorts first.
    return time1 < time2 ? 1 : time1 == time2 ? 0 : -1; //默认降序
  }

  @Override
  public int compare(Object lhs, Object rhs)
  {
    this.item1 = ((FriendItem)lhs);
    this.item2 = ((FriendItem)rhs);
    int i;
    if ((this.item1.isSession) && (this.item2.isSession))
    {
      long l1 = this.item1.session.lastMsgTime;
      long l2 = this.item2.session.lastMsgTime;
      i = compare(l1, l2);
    }
    else if (this.item1.isSession || this.item2.isSession)
    {
      i = sortRank();
    }
    else
    {
      i = 0;
    }
    return i;
  }
}
