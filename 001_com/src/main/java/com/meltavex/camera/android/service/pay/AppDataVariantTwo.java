package com.meltavex.camera.android.service.pay;

/**
 * AppData used for pay mode 2; only the app type differs.
 */
final class AppDataVariantTwo extends AppData {
	@Override
	public final int getAppType() {
		return 3009;
	}
}
