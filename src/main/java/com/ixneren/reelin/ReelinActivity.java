package com.ixneren.reelin;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.ixneren.common.android.gltext.AtlasInfo;
import com.ixneren.common.android.gltext.GameRenderer;
import com.ixneren.common.android.gltext.SpriteArray;

/**
 * The game's screen: a GL view that GameRenderer draws the GameLoop's board on, with a banner
 * strip over it.
 */
public class ReelinActivity extends Activity {
	View overlayView;
	ReelinGameContext game;
	GameLoop loop;
	GameRenderer renderer;
	private GLSurfaceView glView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		glView = (GLSurfaceView) findViewById(R.id.game_view);
		overlayView = findViewById(R.id.banner);

		new RateDialog().incrementLaunchCount(this);

		// Animations, scene objects, tweens and text objects: enough for the fullest screen.
		game = new ReelinGameContext();
		game.init(this, 100, 100, 20, 40);
		SoundLoader.loadSounds(this, game);
		AtlasInfo atlas = AtlasFactory.createAtlas();
		SpriteArray sprites = GameLayouts.createLayout(game, atlas);

		loop = new GameLoop(this, game);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		game.viewport.setViewportSize(metrics.widthPixels, metrics.heightPixels);

		renderer = new GameRenderer(game, this, atlas, sprites, R.drawable.loading);
		renderer.loadTextures(loop, AtlasFactory.createIntBuffer());
		glView.setRenderer(renderer);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action <= MotionEvent.ACTION_MOVE) {
			game.touch.onTouch(action, event.getX(), event.getY());
			return true;
		}
		return super.onTouchEvent(event);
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
		renderer.pause();
		glView.onPause();
		loop.exitCurrentState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		renderer.resume();
		glView.onResume();
		loop.onResume();
	}

	public void setBannerVisible(boolean visible) {
		runOnUiThread(new ActivityVisibilityTask(this, visible));
	}

	/**
	 * Opens the unlock purchase screen.
	 */
	public void showUnlockOffer(boolean fromGate) {
		startActivity(new Intent(this, BuyActivity.class));
	}
}
