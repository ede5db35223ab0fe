package com.ixneren.common.android;

/**
 * The phone number input that PhoneNumberValidator checks; ignoreChange marks an edit made by the
 * view itself rather than by the user.
 */
class PhoneNumberTextView {
	boolean ignoreChange;
}
