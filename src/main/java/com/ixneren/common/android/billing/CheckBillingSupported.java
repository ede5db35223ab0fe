/*
 * Asks the billing service proxy whether in-app billing is available and reports the answer to the
 * registered observer instead of returning it.
 */
package com.ixneren.common.android.billing;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * A {@link BillingRequest} that checks whether in-app billing is supported.
 */
public class CheckBillingSupported extends BillingRequest {
	final BillingService service;

	public CheckBillingSupported(BillingService service) {
		// no start ID
		super(service, -1);
		this.service = service;
	}

	@Override
	protected long execute() throws RemoteException {
		Bundle request = createRequest("CHECK_BILLING_SUPPORTED");
		Bundle response = BillingService.serviceProxy.request(request);
		int responseCode = response.getInt("RESPONSE_CODE");
		// Only a response code equal to the RESULT_OK ordinal counts as supported.
		boolean billingSupported = (responseCode == ResponseCode.RESULT_OK.ordinal());
		BillingObserverHolder.notifyBillingSupported(billingSupported);
		// The check has no asynchronous request ID to track.
		return BillingConstants.NO_REQUEST_ID;
	}
}
