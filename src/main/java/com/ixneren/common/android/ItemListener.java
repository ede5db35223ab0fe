/*
 * Callback interface that receives one CoverItem through onItemSelected.
 */
package com.ixneren.common.android;

public interface ItemListener {

    public void onItemSelected(final CoverItem item);

}
