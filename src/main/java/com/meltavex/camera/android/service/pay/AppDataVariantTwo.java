package com.meltavex.camera.android.service.pay;

/**
 * AppData used for pay mode 2; only the pay app id differs.
 */
final class AppDataVariantTwo extends AppData {
	@Override
	public final int getPayAppId() {
		return 3009;
	}
}
