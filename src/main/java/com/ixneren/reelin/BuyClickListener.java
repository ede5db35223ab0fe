/*
 * Disables the buy button before starting the purchase, so further taps are not delivered while it
 * stays disabled.
 */
package com.ixneren.reelin;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
	final BuyActivity activity;
	
	BuyClickListener(BuyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.buyButton.setEnabled(false);
		activity.startPurchase();
	}
}
