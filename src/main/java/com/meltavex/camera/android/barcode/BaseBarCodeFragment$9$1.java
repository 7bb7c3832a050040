/*
 * Runnable with an empty run; $9 posts it after an error reply.
 */
package com.meltavex.camera.android.barcode;

class BaseBarCodeFragment$9$1 implements Runnable {
				private BaseBarCodeFragment$9 owner;
				BaseBarCodeFragment$9$1(BaseBarCodeFragment$9 owner){
					
				}

				@Override
				public void run() {
				}
			}
