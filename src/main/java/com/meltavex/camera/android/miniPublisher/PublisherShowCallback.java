package com.meltavex.camera.android.miniPublisher;

public interface PublisherShowCallback {
	void onShow(PublisherMode mode);
}
