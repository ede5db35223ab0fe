/*
 * Android resource ids for the error dialog's message, title and icon, which
 * FacebookDialogListener reads.
 */
package com.ixneren.common.android.facebook;

public class ErrorDialogResources {
  public int messageResId;
  public int titleResId;
  public int iconResId;
}
