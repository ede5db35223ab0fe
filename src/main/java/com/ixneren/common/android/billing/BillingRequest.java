package com.ixneren.common.android.billing;

import android.os.Bundle;
import android.os.RemoteException;

import com.ixneren.common.android.AppLog;

/**
 * One request to the store's billing service. A request made before the service is bound waits
 * until BillingService connects; one the store answers later is kept by its request id until its
 * response code arrives.
 */
public abstract class BillingRequest {
	private final BillingService service;
	private final int startId;
	protected long requestId;

	public BillingRequest(BillingService service, int startId) {
		this.service = service;
		this.startId = startId;
	}

	/**
	 * Returns false when the store's service can't be bound or the request fails.
	 */
	public boolean runRequest() {
		return service.run(this);
	}

	boolean runIfConnected() {
		try {
			requestId = execute();
			if (requestId >= 0) {
				service.sent(requestId, this);
			}
			return true;
		} catch (RemoteException e) {
			onError(e);
			return false;
		}
	}

	protected void onError(RemoteException e) {
		AppLog.logWarning("_VC_BillingRequest", "remote billing service crashed: " + e);
		service.disconnect();
	}

	protected void onResponseCode(ResponseCode responseCode) {
	}

	protected Bundle createRequest(String method) {
		Bundle request = new Bundle();
		request.putString("BILLING_REQUEST", method);
		request.putInt("API_VERSION", 1);
		request.putString("PACKAGE_NAME", service.getPackageName());
		return request;
	}

	/**
	 * Logs the store's immediate answer to the named request.
	 */
	protected void logResponse(String method, Bundle response) {
		ResponseCode code = ResponseCode.fromIndex(response.getInt("RESPONSE_CODE"));
		AppLog.debug("_VC_BillingRequest", method + " received " + code);
	}

	protected abstract long execute() throws RemoteException;
}
