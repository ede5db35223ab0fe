/*
 * Runs GameLoop as the game screen's task and ties it to the activity. Back presses, pause and
 * resume go to the loop, and the loop can show the banner or open BuyActivity.
 */
package com.ixneren.reelin;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;

import com.ixneren.common.android.game.ElapsedTimeTask;

/**
 * The game's screen: the GameLoop's board drawn on a GL view, with a banner strip over it.
 */
public class ReelinActivity extends GameScreenActivity {
	View overlayView;
	GameLoop loop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		overlayView = findViewById(R.id.banner);
		new RateDialog().incrementLaunchCount(this);
		startRenderer((GLSurfaceView) findViewById(R.id.game_view));
	}

	@Override
	ElapsedTimeTask createTask() {
		loop = new GameLoop(this, game);
		return loop;
	}

	@Override
	public void onBackPressed() {
		if (loop.handleBack()) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The base class has already paused the renderer and the GL view by this point.
		loop.exitCurrentState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loop.onResume();
	}

	public void setBannerVisible(boolean visible) {
		// Views may change only on the UI thread, so the change is posted there.
		runOnUiThread(new ActivityVisibilityTask(this, visible));
	}

	/**
	 * Opens the unlock purchase screen.
	 */
	public void showUnlockOffer(boolean fromGate) {
		startActivity(new Intent(this, BuyActivity.class));
	}
}
