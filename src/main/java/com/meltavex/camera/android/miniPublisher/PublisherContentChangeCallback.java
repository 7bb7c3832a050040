package com.meltavex.camera.android.miniPublisher;

public interface PublisherContentChangeCallback {
	boolean onContentChange(String currentContent);
}
