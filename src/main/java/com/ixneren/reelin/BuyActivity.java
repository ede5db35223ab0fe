package com.ixneren.reelin;

import android.os.Bundle;
import android.widget.Button;

import com.ixneren.common.android.billing.InAppPurchaseActivity;

/**
 * Offers the unlock of the levels past 15 and buys it through the store.
 */
public class BuyActivity extends InAppPurchaseActivity {
	static final String UNLOCK_ITEM = "unlock_all_levels";
	Button buyButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy);
		buyButton = (Button) findViewById(R.id.buy_button);
		buyButton.setOnClickListener(new BuyClickListener(this));
	}

	void startPurchase() {
		requestPurchase(UNLOCK_ITEM);
	}

	@Override
	public void onBillingReady() {
		buyButton.setEnabled(true);
	}

	@Override
	public void onBillingError() {
		buyButton.setEnabled(true);
	}

	@Override
	public void onPurchaseStateChanged(String sku, int state, long transactionDate) {
		// Only the product id is compared here; state and transactionDate are not read.
		if (UNLOCK_ITEM.equals(sku)) {
			new CopyrightInfo(this).setCopyright(true);
			finish();
		}
	}
}
