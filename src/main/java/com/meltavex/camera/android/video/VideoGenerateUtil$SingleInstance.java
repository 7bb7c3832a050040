/*
 * Holder whose static field creates the shared VideoGenerateUtil when this class is first
 * initialized.
 */
package com.meltavex.camera.android.video;

class VideoGenerateUtil$SingleInstance {
		static VideoGenerateUtil instance = new VideoGenerateUtil();

		private VideoGenerateUtil$SingleInstance() {
		}
}
