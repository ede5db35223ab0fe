/*
 * Writes the debug screen's values to saved settings and closes the screen: the level text goes to
 * setYear, the score text to setCompany and the checkbox to setCopyright.
 */
package com.ixneren.reelin;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

class DebugApplyListener implements View.OnClickListener {
	final DebugActivity activity;
	private final ReelinGameContext game;
	private final EditText levelInput;
	private final EditText scoreInput;
	private final CheckBox enabledBox;

	DebugApplyListener(DebugActivity activity, ReelinGameContext game, EditText levelInput, EditText scoreInput, CheckBox enabledBox) {
		this.activity = activity;
		this.game = game;
		this.levelInput = levelInput;
		this.scoreInput = scoreInput;
		this.enabledBox = enabledBox;
	}
	@Override
	public void onClick(View v) {
		// Integer.valueOf throws NumberFormatException on empty or non-numeric text, and then
		// finish is not reached.
		game.settings.setYear(Integer.valueOf(levelInput.getText().toString()));
		game.settings.setCompany(Integer.valueOf(scoreInput.getText().toString()));
		game.settings.setCopyright(enabledBox.isChecked());
		activity.finish();
	}
}
