/*
 * Toasts the qr_image_not_exceed string from the application resources; $4 posts it to the
 * application handler when the reply's "exceed" flag is true, and then skips the image.
 */
package com.meltavex.camera.android.barcode;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

class BaseBarCodeFragment$4$2 implements Runnable {
		private BaseBarCodeFragment$4 owner;
		BaseBarCodeFragment$4$2(BaseBarCodeFragment$4 owner){
		}

		@Override
		public void run() {
			Methods
					.showToast(
							RenrenApplication
									.getContext()
									.getResources()
									.getString(R.string.qr_image_not_exceed),
							false);
		}
	}
