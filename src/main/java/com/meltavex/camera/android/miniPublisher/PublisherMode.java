package com.meltavex.camera.android.miniPublisher;

/**
 * Settings of one publisher session as the Publisher*Callback types see them; MiniPublisherMode is the
 * one kind.
 */
public interface PublisherMode {
}
