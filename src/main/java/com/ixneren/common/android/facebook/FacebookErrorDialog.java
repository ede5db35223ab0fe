/*
 * Builds an alert whose message is the error text prefixed with "Error : ", with the given title
 * and icon. Its only button is OK with no click listener. Every dismissal runs
 * FinishOnDismissListener, which sets RESULT_CANCELED and finishes the activity only when
 * finishOnDismiss is true; the short overload passes true.
 */
package com.ixneren.common.android.facebook;

import android.app.Activity;
import android.app.AlertDialog;

public class FacebookErrorDialog {

  public static void showErrorDialog(Activity activity, String error,String title, int icon) {
    showErrorDialog(activity, error, title, icon, true);
  }
  
  public static void showErrorDialog(Activity activity, String error,String title, int icon, boolean finishOnDismiss) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setMessage("Error : " + error);
    builder.setIcon(icon);
    builder.setTitle(title);
    // A null listener means OK only closes the dialog; the dismiss listener does the rest.
    builder.setPositiveButton(android.R.string.ok, null);
    AlertDialog alert = builder.create();
    
    // Attaching this to the dialog instead of the button treats back presses and any other
    // dismissal like OK.
    alert.setOnDismissListener(new FinishOnDismissListener(activity, finishOnDismiss));

    alert.show();      
  }

}
