/*
 * Contract for a message object that observers watch: it registers and removes CObserver instances
 * and accepts voice-state and send-status codes. The int constants are the shared code values, and
 * they do not run in declaration order; stateSending is 4 while stateSendFailed is 2.
 */
package com.meltavex.camera.android.chat.utils;

public interface CSubject
{
    public static final int stateNone = 0;
    public static final int stateIdle = 1;
    public static final int stateSending = 4;
    public static final int stateSendFailed = 2;
    public static final int stateSendComplete = 3;
    public static final int stateReceived = 5;
    /**
     * Codes 6 to 8 are passed by the send callbacks and 10 and 11 by the audio download callback,
     * in every shown call with errCode 0.
     */
    public static final int sendErrorCode = 6;
    public static final int sendSuccessCode = 7;
    public static final int sendStartCode = 8;
    public static final int stateCode9 = 9;
    public static final int downloadStartCode = 10;
    public static final int downloadOverCode = 11;
    public static final int stateCode12 = 12;
    public static final int stateCode13 = 13;
    public static final int stateCode14 = 14;
    public static final int stateCode15 = 15;
    public static final int stateCode16 = 16;
    public static final int stateCode17 = 17;
	
    void addObserver(CObserver observer);
	
    void removeObserver(CObserver observer);
	
    void setVoiceState(int code);
	
    void setSendStatus(int code,int errCode);
}
