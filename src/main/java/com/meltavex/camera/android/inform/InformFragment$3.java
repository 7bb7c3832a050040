/*
 * Network callback for the report request: it stores the reply in the fragment, then moves to the
 * UI thread to show the outcome.
 */
package com.meltavex.camera.android.inform;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

final class InformFragment$3 implements INetResponse {
	final InformFragment fragment;

	InformFragment$3(InformFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void response(INetRequest request, JsonValue item) {
		// Parsing happens on the callback's own thread, before the UI work is posted, so the toast
		// reads an already-filled reportResult.
		this.fragment.parseResult(item);
		// Toast views must be created on the UI thread, so the display is handed off through
		// runOnUiThread.
		this.fragment.getHostActivity().runOnUiThread(new InformFragment$3$1(this));
	}
}
