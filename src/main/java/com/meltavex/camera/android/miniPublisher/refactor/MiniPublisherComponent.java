/*
 * Empty marker interface that declares no methods, so implementing it adds no behaviour.
 */
package com.meltavex.camera.android.miniPublisher.refactor;

public interface MiniPublisherComponent {
}
