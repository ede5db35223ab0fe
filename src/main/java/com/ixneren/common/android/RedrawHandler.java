/*
 * Invalidates the cover flow on every message, ignoring its contents, on the looper of the thread
 * that created it.
 */
package com.ixneren.common.android;

import android.os.Handler;
import android.os.Message;

class RedrawHandler extends Handler {
    final CoverFlowView coverFlow;
    RedrawHandler(CoverFlowView coverFlow) {
    	super();
        this.coverFlow = coverFlow;
    }

    @Override
    public void handleMessage(Message msg) {
        coverFlow.invalidate();
    }
}
