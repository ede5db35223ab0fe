package com.ixneren.common.android.billing;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * A {@link BillingRequest} to confirm receipt of one or more purchase state
 * change notifications.
 */
class ConfirmNotifications extends BillingRequest {

	final BillingService billingService;
	final String[] notificationIds;

	/**
	 * @param billingService the billing service
	 * @param startId the start ID of the request
	 * @param notifyIds the IDs of the notifications being acknowledged
	 */
	public ConfirmNotifications(BillingService billingService, int startId, String[] notifyIds) {
		super(billingService, startId);
		
		this.billingService = billingService;
		// The array is kept as passed, not copied, so later changes by the caller show up in the
		// request.
		notificationIds = notifyIds;
	}

	@Override
	protected long execute() throws RemoteException {
		Bundle request = createRequest("CONFIRM_NOTIFICATIONS");
		// Every id in notificationIds is acknowledged in one request.
		request.putStringArray("NOTIFY_IDS", notificationIds);
		Bundle response = BillingService.serviceProxy.request(request);
		// REQUEST_ID falls back to NO_REQUEST_ID (-1) when the response lacks it.
		logResponse("confirmNotifications", response);
		
		// Use the requestId from the response.
		return response
				.getLong("REQUEST_ID", BillingConstants.NO_REQUEST_ID);
	}
}
