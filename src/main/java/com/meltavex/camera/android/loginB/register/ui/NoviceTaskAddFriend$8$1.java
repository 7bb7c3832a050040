/*
 * Calls fetchRecommendFriends on the UI thread once the contact loader has reported back through
 * NoviceTaskAddFriend$8.
 */
package com.meltavex.camera.android.loginB.register.ui;

class NoviceTaskAddFriend$8$1 implements Runnable
{
    private NoviceTaskAddFriend$8 owner;
    NoviceTaskAddFriend$8$1(NoviceTaskAddFriend$8 response)
    {
        this.owner = response;
    }

    @Override
    public void run()
    {
        this.owner.fragment.fetchRecommendFriends();
    }
}
