package com.ixneren.common.android.billing;

/**
 * Represents the response code for a request.
 */
public enum ResponseCode {
	RESULT_OK,
	RESULT_USER_CANCELED,
	RESULT_SERVICE_UNAVAILABLE,
	RESULT_BILLING_UNAVAILABLE,
	RESULT_ITEM_UNAVAILABLE,
	RESULT_DEVELOPER_ERROR,
	RESULT_ERROR;

	
	// Converts from an ordinal value to the ResponseCode
	public static ResponseCode fromIndex(int ordinal) {
		// Decoding depends on declaration order, with 0 as RESULT_OK. Out-of-range values such as
		// -1 or 7 decode as RESULT_ERROR.
		ResponseCode[] values = ResponseCode.values();
		// Unknown values map to RESULT_ERROR
		if (ordinal < 0 || ordinal >= values.length) {
			return RESULT_ERROR;
		}

		return values[ordinal];
	}
}
