package com.ixneren.reelin;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.ixneren.common.android.game.ElapsedTimeTask;
import com.ixneren.common.android.gltext.AtlasInfo;
import com.ixneren.common.android.gltext.GameRenderer;
import com.ixneren.common.android.gltext.SpriteArray;

/**
 * A screen that draws a game task's board on a GL view: the game's own and the level editor's.
 * Touches on the GL view go to the game context's touch tracker, in the GL view's own coordinates.
 */
abstract class GameScreenActivity extends Activity implements View.OnTouchListener {
	ReelinGameContext game;
	GameRenderer renderer;
	private GLSurfaceView glView;

	/**
	 * Creates the game context with pool sizes enough for the fullest screen, loads the sounds,
	 * builds the atlas and sprite table and the task, then starts a renderer on the GL view.
	 */
	void startRenderer(GLSurfaceView view) {
		glView = view;
		game = new ReelinGameContext();
		game.init(this, 100, 100, 20, 40);
		SoundLoader.loadSounds(this, game);
		AtlasInfo atlas = AtlasFactory.createAtlas();
		SpriteArray sprites = GameLayouts.createLayout(game, atlas);
		ElapsedTimeTask task = createTask();
		// The renderer's constructor reads the viewport's size, which needs the task's world.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		game.viewport.setViewportSize(metrics.widthPixels, metrics.heightPixels);
		renderer = new GameRenderer(game, this, atlas, sprites, R.drawable.loading);
		renderer.loadTextures(task, AtlasFactory.createIntBuffer());
		glView.setRenderer(renderer);
		glView.setOnTouchListener(this);
	}

	abstract ElapsedTimeTask createTask();

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getActionMasked();
		if (action <= MotionEvent.ACTION_MOVE) {
			game.touch.onTouch(action, event.getX(), event.getY());
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		renderer.pause();
		glView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		renderer.resume();
		glView.onResume();
	}
}
