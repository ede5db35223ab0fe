package com.ixneren.common.android.billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The store's billing service as BillingService binds to it: one call that takes a request bundle
 * (BILLING_REQUEST names the method) and answers with a bundle holding RESPONSE_CODE.
 */
public interface MarketBillingService extends IInterface {
	String DESCRIPTOR = "com.android.vending.billing.IMarketBillingService";

	Bundle request(Bundle request) throws RemoteException;
}
