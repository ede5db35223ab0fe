/*
 * Button handler that makes the activity's editor drop its selected type and switch into removal
 * mode.
 */
package com.ixneren.reelin;

import android.view.View;

class ClearSelectionClickListener implements View.OnClickListener {
	final LevelEditorActivity activity;
	
	ClearSelectionClickListener(LevelEditorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.editor.clearSelection();	
	}
}
