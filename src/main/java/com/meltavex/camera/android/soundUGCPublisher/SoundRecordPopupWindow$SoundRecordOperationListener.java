/*
 * Callback interface that receives a recording result (success flag, text signature, sound URL,
 * length, size and rate) or a discard notice.
 */
package com.meltavex.camera.android.soundUGCPublisher;

public interface SoundRecordPopupWindow$SoundRecordOperationListener 
{
	void onRecordResult(boolean result, String textSignature,
            String soundUrl, long soundTime, long soundSize, long voiceRate);

	void onRecordDiscard();
}
