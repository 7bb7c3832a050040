/*
 * Outcome of a report request, with defaults (empty message, not succeeded) that stand until
 * parseResult fills them from the server reply.
 */
package com.meltavex.camera.android.inform;

public class InformFragment$InformResult {
	private static String repeatReportMessage = "repeat report";
	private InformFragment fragment;
	public String message = "";
	public boolean succeeded = false;

	public InformFragment$InformResult(InformFragment fragment) {
	}
}
