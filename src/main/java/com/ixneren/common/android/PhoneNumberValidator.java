/*
 * Accepts any text unless a delegate validator is set, in which case the delegate decides. fixText
 * only clears the view's ignoreChange flag and returns the text unchanged.
 */
package com.ixneren.common.android;

import android.widget.AutoCompleteTextView;

/**
 * Validates the phone number text input
 */
class PhoneNumberValidator implements AutoCompleteTextView.Validator {
	final PhoneNumberTextView view;
	private AutoCompleteTextView.Validator delegate;
	
	PhoneNumberValidator(PhoneNumberTextView view) {
		this.view = view;
		delegate = null;
	}
	
	@Override
	public CharSequence fixText(CharSequence invalidText) {
		view.ignoreChange = false;
		return invalidText;
	}

	@Override
	public boolean isValid(CharSequence text) {
		return delegate == null ? true : delegate.isValid(text);
	}

	public void setDelegate(AutoCompleteTextView.Validator delegate) {
		this.delegate = delegate;
	}
}
