package com.meltavex.camera.android.service.pay;

/**
 * AppData used for pay mode 1; only the pay app id differs.
 */
final class AppDataVariantOne extends AppData {
	@Override
	public final int getPayAppId() {
		return 3005;
	}
}
