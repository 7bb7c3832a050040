package com.meltavex.camera.android.miniPublisher;

public interface PublisherSendCallback {
	boolean onSend(MiniPublisherMode mode);
}
