/*
 * Refreshes the chat list after a send step stores a new data1 value, and skips the refresh when
 * the fragment has no adapter.
 */
package com.meltavex.camera.android.chat;

final class ChatContentFragment$41$1$1$1 implements Runnable
{
  private ChatContentFragment$41$1$1 parent;

  ChatContentFragment$41$1$1$1(ChatContentFragment$41$1$1 parent)
  {
    this.parent = parent;
  }

  public final void run()
  {
    if (this.parent.outer.parentRequest.fragment.chatAdapter != null)
      this.parent.outer.parentRequest.fragment.chatAdapter.notifyDataSetChanged();
  }
}
