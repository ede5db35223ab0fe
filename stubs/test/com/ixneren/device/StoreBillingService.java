/*
 * Stand-in for the store's in-app billing service that BillingService binds to. Billing is
 * supported, and no purchase is ever paid: the buyer cancels each one. Only a test's own call to
 * deliverPurchase announces a PURCHASED order.
 */
package com.ixneren.device;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ixneren.common.android.billing.BillingService;
import com.ixneren.common.android.billing.MarketBillingService;

import java.util.ArrayList;
import java.util.List;

public class StoreBillingService extends Binder implements MarketBillingService {
	/** The requests received, each with its BILLING_REQUEST name. */
	public final List<Bundle> requests = new ArrayList<Bundle>();
	/** The notification ids the app confirmed. */
	public final List<String> confirmed = new ArrayList<String>();
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long nextRequestId = 1;
	private int nextNotification = 1;

	public StoreBillingService(Context context) {
		this.context = context;
		attachInterface(this, DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public Bundle request(Bundle request) {
		requests.add(request);
		String method = request.getString("BILLING_REQUEST");
		Bundle response = new Bundle();
		response.putInt("RESPONSE_CODE", 0);
		if ("CHECK_BILLING_SUPPORTED".equals(method)) {
			return response;
		}
		long requestId = nextRequestId++;
		response.putLong("REQUEST_ID", requestId);
		if ("CONFIRM_NOTIFICATIONS".equals(method)) {
			for (String id : request.getStringArray("NOTIFY_IDS")) {
				confirmed.add(id);
			}
		}
		// The buyer cancels every purchase; other requests complete.
		respondLater(requestId, "REQUEST_PURCHASE".equals(method) ? 1 : 0);
		return response;
	}

	private void respondLater(final long requestId, final int responseCode) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(BillingService.ACTION_RESPONSE_CODE);
				intent.putExtra("request_id", requestId);
				intent.putExtra("response_code", responseCode);
				context.sendBroadcast(intent);
			}
		});
	}

	/** For tests only: announces that productId was bought and paid. */
	public void deliverPurchase(String productId) {
		String order = "{\"notificationId\":\"n" + nextNotification++ + "\",\"orderId\":\"o1\",\"productId\":\""
				+ productId + "\",\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":0}";
		Intent intent = new Intent(BillingService.ACTION_PURCHASE_STATE_CHANGED);
		intent.putExtra("inapp_signed_data", "{\"nonce\":0,\"orders\":[" + order + "]}");
		context.sendBroadcast(intent);
	}
}
