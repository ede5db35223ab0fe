/*
 * Dialog button listener that builds an ACTION_VIEW intent for its fixed URI and starts it from
 * the stored activity. It ignores the dialog and which button was pressed.
 */
package com.ixneren.common.android.billing;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUriOnClickListener implements DialogInterface.OnClickListener {
  private final Uri uri;
  final InAppPurchaseActivity activity;
  
  OpenUriOnClickListener(InAppPurchaseActivity activity, Uri uri) {
    this.activity = activity;
    this.uri = uri;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
    activity.startActivity(myIntent);
  }
}
