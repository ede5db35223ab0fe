/*
 * Button handler that makes the editor rebuild a fresh level through resetLevel.
 */
package com.ixneren.reelin;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
	final LevelEditorActivity activity;
	
	ResetClickListener(LevelEditorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.editor.resetLevel();
	}
}
