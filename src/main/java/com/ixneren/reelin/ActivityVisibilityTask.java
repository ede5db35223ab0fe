/*
 * Shows the activity's overlay view, or sets it to GONE, when run; if the overlay is null at that
 * moment, nothing happens.
 */
package com.ixneren.reelin;

import android.view.View;

class ActivityVisibilityTask implements Runnable {

    final ReelinActivity activity;
    private final boolean visible;

    ActivityVisibilityTask(ReelinActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (activity.overlayView != null) {
            activity.overlayView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
