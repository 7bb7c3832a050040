package com.meltavex.camera.android.miniPublisher;

public interface PublisherDismissCallback {
	boolean onDismiss(PublisherMode mode);
}
