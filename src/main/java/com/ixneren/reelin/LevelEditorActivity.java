/*
 * Hosts LevelEditor as the task of the shared GL screen: startRenderer calls createTask, which
 * creates the editor. The buttons then act on the editor through their listeners or through
 * onClick, and save and load read the typed level number.
 */
package com.ixneren.reelin;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.common.android.game.ElapsedTimeTask;

import java.io.IOException;

/**
 * The level editor's screen: the level drawn on a GL view, with buttons for the object types and
 * the editor's actions, and a level number to save and load.
 */
public class LevelEditorActivity extends GameScreenActivity implements View.OnClickListener {
	/**
	 * Button i is bound to ObjectType.values()[i], so this order must follow the enum's. The enum
	 * may have at most these twelve values, or onCreate fails with an index error.
	 */
	private static final int[] TYPE_BUTTONS = {R.id.fish_small, R.id.fish_medium, R.id.fish_big,
			R.id.jelly_small, R.id.jelly_medium, R.id.jelly_big, R.id.pearl, R.id.shark,
			R.id.mystery_shell, R.id.trash_1, R.id.trash_2, R.id.bomb};

	LevelEditor editor;
	int mode;
	TextView modeLabel;
	private EditText levelNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor);
		modeLabel = (TextView) findViewById(R.id.mode_label);
		levelNumber = (EditText) findViewById(R.id.level_number);
		// The editor exists only after this call, through createTask, and the listeners set below
		// rely on it.
		startRenderer((GLSurfaceView) findViewById(R.id.editor_view));

		ObjectType[] types = ObjectType.values();
		for (int i = 0; i < types.length; i++) {
			findViewById(TYPE_BUTTONS[i]).setOnClickListener(new ObjectTypeClickListener(this, types[i]));
		}
		findViewById(R.id.remove).setOnClickListener(new ClearSelectionClickListener(this));
		findViewById(R.id.mode).setOnClickListener(new ModeToggleClickListener(this));
		findViewById(R.id.reset).setOnClickListener(new ResetClickListener(this));
		findViewById(R.id.save).setOnClickListener(this);
		findViewById(R.id.load).setOnClickListener(this);
	}

	@Override
	ElapsedTimeTask createTask() {
		editor = new LevelEditor(game);
		return editor;
	}

	/**
	 * Saves or loads the level whose number is entered.
	 */
	@Override
	public void onClick(View v) {
		String text = levelNumber.getText().toString();
		try {
			// Text that is not a whole number throws NumberFormatException. The RuntimeException
			// branch turns it into the failure toast, as it does any IOException from saving or
			// loading.
			int level = Integer.parseInt(text);
			if (v.getId() == R.id.save) {
				editor.saveLevel(level);
			} else {
				editor.loadLevel(level);
			}
			Toast.makeText(this, getString(v.getId() == R.id.save ? R.string.level_saved : R.string.level_loaded, level), Toast.LENGTH_SHORT).show();
		} catch (IOException | RuntimeException e) {
			Toast.makeText(this, getString(R.string.level_failed, text, e.getMessage()), Toast.LENGTH_LONG).show();
		}
	}
}
