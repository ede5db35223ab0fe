/*
 * Stand-in for the sign-in SDK's dialog listener (shortened names kept as the library calls them).
 */
package com.a.a;

import android.os.Bundle;

public interface d {
	/** Completed, with the answer's values. */
	void a(Bundle values);

	/** The service answered with an error. */
	void a(e error);

	/** The request itself failed. */
	void a(a_2 error);

	/** The user canceled. */
	void a();
}
