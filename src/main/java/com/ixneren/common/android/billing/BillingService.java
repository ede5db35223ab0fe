package com.ixneren.common.android.billing;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ixneren.common.android.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * The client side of in-app billing: binds to the store's billing service, sends requests to it
 * and takes the store's broadcasts (response codes and purchase state changes) back to the
 * requests and the observer. It lives beside an activity, whose context it takes in attach().
 */
public class BillingService extends Service implements ServiceConnection {
	public static final String BIND_ACTION = "com.android.vending.billing.MarketBillingService.BIND";
	public static final String STORE_PACKAGE = "com.android.vending";
	public static final String ACTION_RESPONSE_CODE = "com.android.vending.billing.RESPONSE_CODE";
	public static final String ACTION_PURCHASE_STATE_CHANGED = "com.android.vending.billing.PURCHASE_STATE_CHANGED";

	static MarketBillingService serviceProxy;

	private final LinkedList<BillingRequest> pendingRequests = new LinkedList<BillingRequest>();
	private final HashMap<Long, BillingRequest> sentRequests = new HashMap<Long, BillingRequest>();
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_RESPONSE_CODE.equals(intent.getAction())) {
				checkResponseCode(intent.getLongExtra("request_id", -1), intent.getIntExtra("response_code", -1));
			} else {
				purchaseStateChanged(intent.getStringExtra("inapp_signed_data"));
			}
		}
	};
	private boolean bound;
	private boolean connected;

	public void attach(Context context) {
		attachBaseContext(context);
		IntentFilter filter = new IntentFilter(ACTION_RESPONSE_CODE);
		filter.addAction(ACTION_PURCHASE_STATE_CHANGED);
		registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
	}

	/**
	 * Returns whether the question could be sent; the answer reaches the observer's
	 * onBillingSupported.
	 */
	public boolean isBillingSupported() {
		return new CheckBillingSupported(this).runRequest();
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		return new PurchaseResponse(this, productId, developerPayload).runRequest();
	}

	public boolean restoreTransactions() {
		return new RestoreTransactions(this).runRequest();
	}

	public void unbind() {
		unregisterReceiver(receiver);
		disconnect();
	}

	/**
	 * Drops the connection to the store's service; the next request binds to it again.
	 */
	void disconnect() {
		if (bound) {
			unbindService(this);
			bound = false;
		}
		connected = false;
		serviceProxy = null;
	}

	/**
	 * Runs the request once this service is connected to the store's, binding to it first if
	 * needed.
	 */
	boolean run(BillingRequest request) {
		if (connected) {
			return request.runIfConnected();
		}
		if (!bound) {
			Intent intent = new Intent(BIND_ACTION).setPackage(STORE_PACKAGE);
			bound = bindService(intent, this, Context.BIND_AUTO_CREATE);
			if (!bound) {
				AppLog.logWarning("_VC_BillingService", "could not bind to the store's billing service");
				return false;
			}
		}
		pendingRequests.add(request);
		return true;
	}

	void sent(long requestId, BillingRequest request) {
		sentRequests.put(requestId, request);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		serviceProxy = service == null ? null
				: (MarketBillingService) service.queryLocalInterface(MarketBillingService.DESCRIPTOR);
		if (serviceProxy == null) {
			AppLog.logWarning("_VC_BillingService", "no billing service answered the bind");
			pendingRequests.clear();
			return;
		}
		connected = true;
		while (connected && !pendingRequests.isEmpty()) {
			pendingRequests.removeFirst().runIfConnected();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		connected = false;
		serviceProxy = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void checkResponseCode(long requestId, int responseCode) {
		BillingRequest request = sentRequests.remove(requestId);
		if (request != null) {
			request.onResponseCode(ResponseCode.fromIndex(responseCode));
		}
	}

	/**
	 * Passes each order of the store's purchase data to the observer, then confirms the
	 * notifications that came with them.
	 */
	private void purchaseStateChanged(String signedData) {
		ArrayList<String> notifyIds = new ArrayList<String>();
		try {
			JSONObject data = new JSONObject(signedData);
			Nonces.release(data.optLong("nonce"));
			JSONArray orders = data.optJSONArray("orders");
			for (int i = 0; orders != null && i < orders.length(); i++) {
				JSONObject order = orders.getJSONObject(i);
				if (order.has("notificationId")) {
					notifyIds.add(order.getString("notificationId"));
				}
				BillingObserverHolder.notifyPurchaseState(this,
						PurchaseState.fromIndex(order.getInt("purchaseState")),
						order.getString("productId"), order.optString("orderId", ""),
						order.getLong("purchaseTime"), order.optString("developerPayload", null));
			}
		} catch (JSONException e) {
			AppLog.logWarning("_VC_BillingService", "bad purchase data: " + e);
			return;
		}
		if (!notifyIds.isEmpty()) {
			new ConfirmNotifications(this, -1, notifyIds.toArray(new String[notifyIds.size()])).runRequest();
		}
	}
}
