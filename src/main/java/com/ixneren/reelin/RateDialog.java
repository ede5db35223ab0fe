/*
 * A rate prompt built on RatePromptBase from one static RatePromptConfig. The config is set up
 * once when the class loads, with its five int fields each set to an R.string resource id, and
 * every instance passes it to the superclass constructor.
 */
package com.ixneren.reelin;

import com.ixneren.common.android.RatePromptBase;
import com.ixneren.common.android.RatePromptConfig;

public class RateDialog extends RatePromptBase {

    private static RatePromptConfig rateDialogConfig;

    static {
        rateDialogConfig = new RatePromptConfig();
        rateDialogConfig.minLaunches = R.string.rate_dialog_title;
        rateDialogConfig.maxPrompts = R.string.no_thanks;
        rateDialogConfig.minDays = R.string.rate;
        rateDialogConfig.remindDays = R.string.later;
        rateDialogConfig.version = R.string.please_rate;
    }

    public RateDialog() {
        super(rateDialogConfig);
    }
}
