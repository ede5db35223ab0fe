/*
 * Keeps a feedback form's state across recreation: the screen mode is always saved under "m", and
 * the text and email checkbox under "t" and "e" only in the feedback and sent modes. setTitle goes
 * through the title delegate when one is set.
 */
package com.ixneren.common.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

public class FeedbackActivityBase extends Activity {
  private EditText feedbackText;
  private CheckBox includeEmailBox;
  private int screenMode;
  private ActivityTitle titleDelegate;

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("m", screenMode);
    if (screenMode == VIEW_FEEDBACK || screenMode == VIEW_SENT) {
      outState.putString("t", feedbackText.getText().toString());
      outState.putBoolean("e", includeEmailBox.isChecked());
    }
  }

  @Override
  public void setTitle(int resId) {
    if (titleDelegate != null) {
      titleDelegate.setTitleResource(resId);
    } else {
      super.setTitle(resId);
    }
  }

  private static final int VIEW_FEEDBACK = 2;
  private static final int VIEW_SENT = 3;
}
