/*
 * Holds one gift entry parsed from the response and later displayed by the adapter.
 */
package com.meltavex.camera.android.profile;

public class ProfileSendPrivateGiftsFragment$SendPrivateGiftModel {
    private int sendFlag;
    private int status;
    public int price;
    public long recvTime;
    public String giftName;
    public String picUrl;
    public String postscript;
}
