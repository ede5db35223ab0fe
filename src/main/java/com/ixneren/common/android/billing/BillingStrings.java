/*
 * Default texts for the purchase screen's progress and alert dialogs, held in public static fields
 * that are not final, so an app can assign its own texts, for example translated ones.
 */
package com.ixneren.common.android.billing;

/**
 * The texts InAppPurchaseActivity shows in its progress and alert dialogs.
 */
public class BillingStrings {
	public static String progressTitle = "Please wait";
	public static String progressMessage = "Contacting the store...";
	public static String billingUnsupportedTitle = "Can't make purchases";
	public static String billingUnsupportedMessage = "The store application on this device does not support in-app purchases.";
	public static String purchaseErrorTitle = "Purchase failed";
	public static String purchaseErrorMessage = "The store could not take this purchase. Please try again later.";
	public static String moreInfoLabel = "Learn more";
	/**
	 * The %lang% and %region% markers are stored as part of the text; nothing in this class fills
	 * them in.
	 */
	public static String learnMoreUrl = "http://market.android.com/support/bin/answer.py?answer=1050566&hl=%lang%&dl=%region%";
}
