/*
 * Button handler that cycles the activity's mode from 0 to 1 to 2 and back to 0. It passes the new
 * mode to the editor's setMode and shows the matching label.
 */
package com.ixneren.reelin;

import android.view.View;

class ModeToggleClickListener implements View.OnClickListener {
	final LevelEditorActivity activity;
	
	ModeToggleClickListener(LevelEditorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String modeString = null;
		if (activity.mode == 0) {
			activity.mode = 1;
			modeString = "<PEARL>";
		} else if (activity.mode == 1) {
			activity.mode = 2;
			modeString = "<BOMB>";
		} else if (activity.mode == 2) {
			activity.mode = 0;
			modeString = "<REGULAR>";
		}
		
		this.activity.editor.setMode(activity.mode);
		activity.modeLabel.setText(modeString);
	}
}
