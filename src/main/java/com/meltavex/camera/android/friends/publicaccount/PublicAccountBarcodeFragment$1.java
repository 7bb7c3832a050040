/*
 * Title-bar click listener that keeps its fragment and, on each click, asks it to save the barcode
 * card to local storage.
 */
package com.meltavex.camera.android.friends.publicaccount;

import android.view.View;

class PublicAccountBarcodeFragment$1 implements View.OnClickListener{
		private PublicAccountBarcodeFragment fragment;

		PublicAccountBarcodeFragment$1(PublicAccountBarcodeFragment fragment){
			this.fragment = fragment;
		}

		@Override
		public void onClick(View view)
		{
			PublicAccountBarcodeFragment.saveBarCode(this.fragment);
		}
	}
