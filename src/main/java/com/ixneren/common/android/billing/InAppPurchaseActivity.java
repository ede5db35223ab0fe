package com.ixneren.common.android.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.ixneren.common.android.prefs.EncryptedPreferences;
import com.ixneren.common.android.prefs.SecurePreferences;

import java.util.Locale;

/**
 * Binds the billing service, registers the purchase observer and shows progress and error dialogs.
 * Subclasses receive purchase results through onPurchaseStateChanged.
 */
public abstract class InAppPurchaseActivity extends Activity {

	private BillingService billingService;

	private ActivityPurchaseObserver purchaseObserver;

	// The Handler for our UI thread
	Handler handler;

	//Shows an indeterminate progress dialog while the
	// billing action is in progress
	ProgressDialog progressDialog;


	//Determines if the progress dialog is cancelable;
	private boolean cancelable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler = new Handler();
		purchaseObserver = new ActivityPurchaseObserver(this, handler);

		billingService = new BillingService();
		billingService.attach(this);

		// The observer is set again in onStart each time the activity becomes visible, and cleared
		// in onDestroy.
		BillingObserverHolder.setObserver(purchaseObserver);

		// Dialog id 1 is the billing-unsupported alert built in onCreateDialog.
		if (!billingService.isBillingSupported()) {
			// billing unsupported dialog
			showDialog(1);
		}

		// Reopens the progress dialog that onSaveInstanceState recorded as open.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("purchaseDialogOpen")) {
			// Re-open the progress dialog that was showing when the state was saved
			showProgressDialog();

		}
	}

	void saveRestorePref(boolean toSave) {
		SecurePreferences prefs = EncryptedPreferences.getPreferences(this);
		prefs.putBoolean("restore", toSave);
		prefs.commit();
	}

	boolean isRestoreEnabled() {
		SecurePreferences prefs = EncryptedPreferences.getPreferences(this);
		// Reads as true when the flag was never stored or fails validation.
		return prefs.getBoolean("restore", true); //ON by default
	}

	public void onBillingReady() {

	}
	
	public void onBillingError() {
		
	}

	@Override
	protected void onStart() {
		super.onStart();

		BillingObserverHolder.setObserver(purchaseObserver);

	}

	@Override
	protected void onStop() {
		super.onStop();
		
		
	}

	@Override
	public void onDestroy() {
		// The observer is detached before the service is unbound.
		BillingObserverHolder.clearObserver(purchaseObserver);
		billingService.unbind();

		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The cancel and dismiss listeners null progressDialog, so non-null means the dialog was
		// still open.
		outState.putBoolean("purchaseDialogOpen", progressDialog != null);
	}

	/**
	 * Initiates a purchase request for the given SKU.
	 * @param sku the SKU to purchase
	 */
	public void requestPurchase(String sku) {
		// On false the purchase-error alert (id 2) is shown. The restore flag is set only once a
		// request is accepted.
		if (!billingService.requestPurchase(sku, null)) {
			// purchase error dialog
			showDialog(2);
		} else {
			// Enable auto-restore only when a billing has started
			saveRestorePref(true);
		}
	}

	/** 
	 * Creates and shows an indeterminate progress dialog for billing action in progress. 
	 */
	private void showProgressDialog() {
		progressDialog = ProgressDialog.show(this, BillingStrings.progressTitle,
				BillingStrings.progressMessage, true, cancelable);
		// Both listeners clear progressDialog, which keeps the saved-state flag accurate.
		progressDialog.setOnCancelListener(new CancelDialogListener(this));
		progressDialog.setOnDismissListener(new DismissDialogListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// These ids must match the showDialog calls: 1 is unsupported and 2 is purchase error. Any
		// other id yields null.
		switch (id) {
		// billing unsupported
		case 1:
			dialog = createAlertDialog(BillingStrings.billingUnsupportedTitle, BillingStrings.billingUnsupportedMessage);
			break;
		// purchase error
		case 2:
			dialog = createAlertDialog(BillingStrings.purchaseErrorTitle, BillingStrings.purchaseErrorMessage);
			break;
		}
		return dialog;
	}

	/**
	 * A dialog instance that displays an alert with the provided title and
	 * message, plus a button that opens the learn-more link.
	 * 
	 * @param title
	 *            the title of the alert
	 * @param message
	 *            the alert message
	 */
	private Dialog createAlertDialog(String title, String message) {
		// OK only closes the alert. The other button opens the learn-more link with its locale
		// tokens filled in.
		Uri uri = Uri.parse(expandLocaleTokens(BillingStrings.learnMoreUrl));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title).setIcon(android.R.drawable.stat_sys_warning)
		.setMessage(message).setCancelable(false)
		.setPositiveButton(android.R.string.ok, null /* No event handler */)
		.setNegativeButton(BillingStrings.moreInfoLabel,
				new OpenUriOnClickListener(this, uri));
		return builder.create();
	}

	private String expandLocaleTokens(String url) {
		// For a default locale of en_US, %lang% becomes "en" and %region% becomes "us". A locale
		// without a country leaves %region% empty.
		if (url.contains("%lang%") || url.contains("%region%")) {
			Locale locale = Locale.getDefault();
			
			String lang = locale.getLanguage().toLowerCase();
			String region = locale.getCountry().toLowerCase();
			
			url = url.replace("%lang%", lang).replace("%region%", region);
		}
		
		return url;
	}

	/**
	 * Asks the billing service to restore previous transactions.
	 */
	final void restoreTransactions() {
		billingService.restoreTransactions();
	}

	/**
	 * Called when the state of a purchase changes, with the SKU, the purchase state
	 * and the transaction date.
	 */
	public abstract void onPurchaseStateChanged(String sku, int state, long transactionDate);


}
