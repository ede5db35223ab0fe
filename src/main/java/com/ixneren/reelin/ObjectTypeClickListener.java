/*
 * Button handler bound to one ObjectType at construction; a click makes that type the editor's
 * selection and turns off removal mode.
 */
package com.ixneren.reelin;

import android.view.View;

class ObjectTypeClickListener implements View.OnClickListener {
	private final ObjectType type;
	final LevelEditorActivity activity;
	
	ObjectTypeClickListener(LevelEditorActivity activity, ObjectType type) {
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	public void onClick(View v) {
		activity.editor.selectType(type);
	}
}
