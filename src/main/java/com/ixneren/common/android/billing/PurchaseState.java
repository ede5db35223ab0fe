package com.ixneren.common.android.billing;

/**
 * Represents the state of a purchase.
 */
public enum PurchaseState {
	PURCHASED,

	CANCELED,

	REFUNDED,

	;

	// Converts from an ordinal value to the PurchaseState
	public static PurchaseState fromIndex(int ordinal) {
		// Ordinals follow declaration order: 0 PURCHASED, 1 CANCELED, 2 REFUNDED. Reordering the
		// constants changes how stored states decode.
		PurchaseState[] values = PurchaseState.values();
		// Unknown values map to CANCELED
		if (ordinal < 0 || ordinal >= values.length) {
			return CANCELED;
		}
		return values[ordinal];
	}
}
