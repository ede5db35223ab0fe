package com.ixneren.common.android.billing;

/**
 * Constants for in-app billing.
 */
public class BillingConstants {
	
	/**
	 * Request ID used when there is no valid request ID.
	 */
	public static long NO_REQUEST_ID = -1;

}
