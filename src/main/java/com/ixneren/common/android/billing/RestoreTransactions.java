package com.ixneren.common.android.billing;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * A {@link BillingRequest} that sends a RESTORE_TRANSACTIONS request.
 */
public class RestoreTransactions extends BillingRequest {

	long nonce;
	final BillingService billingService;

	public RestoreTransactions(BillingService service) {
		// no start ID
		super(service, -1);
		this.billingService = service;
	}

	@Override
	protected long execute() throws RemoteException {
		// A new nonce is made on each execute and kept in the field so that onError can release
		// it.
		nonce = Nonces.generate();
		Bundle request = createRequest("RESTORE_TRANSACTIONS");
		request.putLong("NONCE", nonce);
		Bundle response = BillingService.serviceProxy.request(request);
		logResponse("restoreTransactions", response);
		
		// Use the requestId from the response.
		return response.getLong("REQUEST_ID",
				BillingConstants.NO_REQUEST_ID);
	}

	@Override
	protected void onError(RemoteException e) {
		super.onError(e);
		// Release any nonce that was generated for this request.
		Nonces.release(nonce);
	}

	@Override
	protected void onResponseCode(ResponseCode responseCode) {
		// Response codes go to the observers together with this request.
		BillingObserverHolder.notifyRestoreResponse(billingService, this, responseCode);
	}
}
