/*
 * Asks the store to buy one product. execute() sends a REQUEST_PURCHASE bundle through the bound
 * service proxy and hands any returned purchase screen to the observer holder. It returns the
 * store's request id, which lets BillingService route the later response code back to
 * onResponseCode.
 */
package com.ixneren.common.android.billing;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * A request to buy productId; the store's later response code for it goes to the observer.
 */
public class PurchaseResponse extends BillingRequest {
	/**
	 * Kept here because the base class holds its service privately; onResponseCode passes it on to
	 * the observer.
	 */
	final BillingService billingService;
	public final String productId;
	final String developerPayload;

	public PurchaseResponse(BillingService service, String productId, String developerPayload) {
		super(service, -1);
		this.billingService = service;
		this.productId = productId;
		this.developerPayload = developerPayload;
	}

	@Override
	protected long execute() throws RemoteException {
		Bundle request = createRequest("REQUEST_PURCHASE");
		request.putString("ITEM_ID", productId);
		if (developerPayload != null) {
			request.putString("DEVELOPER_PAYLOAD", developerPayload);
		}
		// serviceProxy is set only while connected, and BillingService calls execute only in that
		// state.
		Bundle response = BillingService.serviceProxy.request(request);
		PendingIntent pendingIntent = response.getParcelable("PURCHASE_INTENT");
		if (pendingIntent != null) {
			// The store's own purchase screen.
			BillingObserverHolder.forwardIntent(pendingIntent, new Intent());
		}
		logResponse("requestPurchase", response);
		return response.getLong("REQUEST_ID", BillingConstants.NO_REQUEST_ID);
	}

	@Override
	protected void onResponseCode(ResponseCode responseCode) {
		BillingObserverHolder.notifyPurchaseResponse(billingService, this, responseCode);
	}
}
