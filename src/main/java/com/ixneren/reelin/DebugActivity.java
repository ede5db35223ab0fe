package com.ixneren.reelin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * A developer's screen for setting the saved level, score and flag.
 */
public class DebugActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.debug);
		ReelinGameContext game = new ReelinGameContext();
		game.settings = new CopyrightInfo(this);

		EditText level = (EditText) findViewById(R.id.level);
		EditText score = (EditText) findViewById(R.id.score);
		CheckBox flag = (CheckBox) findViewById(R.id.flag);
		// The level field shows getYear's value and the score field shows getCompany's.
		level.setText(String.valueOf(game.settings.getYear()));
		score.setText(String.valueOf(game.settings.getCompany()));
		flag.setChecked(game.settings.isCopyright());
		findViewById(R.id.apply).setOnClickListener(new DebugApplyListener(this, game, level, score, flag));
	}
}
