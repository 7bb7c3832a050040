/*
 * Runnable posted to the UI thread that shows the toast for the reportResult already parsed into
 * the fragment.
 */
package com.meltavex.camera.android.inform;

class InformFragment$3$1 implements Runnable {
	private InformFragment$3 responseHolder;

	InformFragment$3$1(InformFragment$3 responseHolder) {
		this.responseHolder = responseHolder;
	}

	@Override
	public final void run() {
		InformFragment.showResultToast(this.responseHolder.fragment.getHostActivity(), this.responseHolder.fragment.reportResult);
	}
}
