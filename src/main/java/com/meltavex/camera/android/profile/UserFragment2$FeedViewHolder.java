/*
 * Holds what one feed entry displays: name, time and content text, plus an image URL.
 */
package com.meltavex.camera.android.profile;

class UserFragment2$FeedViewHolder
{
    String contentText;
    String imageUrl;
    private UserFragment2 fragment;
    String nameText;
    String timeText;

    UserFragment2$FeedViewHolder(UserFragment2 fragment)
    {
    }
}
