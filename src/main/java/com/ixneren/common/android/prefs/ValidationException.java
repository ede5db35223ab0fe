package com.ixneren.common.android.prefs;

public class ValidationException extends Exception {
	public ValidationException() {
		super();
	}
	public ValidationException(String s) {
		super(s);
	}
}
