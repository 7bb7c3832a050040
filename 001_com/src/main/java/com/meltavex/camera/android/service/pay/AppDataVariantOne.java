package com.meltavex.camera.android.service.pay;

/**
 * AppData used for pay mode 1; only the app type differs.
 */
final class AppDataVariantOne extends AppData {
	@Override
	public final int getAppType() {
		return 3005;
	}
}
