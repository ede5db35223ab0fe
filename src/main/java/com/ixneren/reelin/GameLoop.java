/*
 * Drives the game each frame: run advances the inherited timing and then updates whichever state
 * StateMachine has current. The states replace board when they are entered, and getScene hands out
 * that board. Level and score are shared fields that the states read and write directly.
 */
package com.ixneren.reelin;

import com.ixneren.common.android.game.World;
import com.ixneren.common.android.game.ElapsedTimeTask;
import com.ixneren.common.android.game.ObjectLayers;

public class GameLoop extends ElapsedTimeTask {
	
	ReelinActivity activity;
	ReelinGameContext game;
	
	public StateMachine stateMachine;
	
	/**
	 * current level
	 */
	int level;
	int score;
	
	ObjectLayers board;	
	
	private World camera;

	public GameLoop(ReelinActivity activity, ReelinGameContext game) {
		super(game);
		this.game = game;
		this.activity = activity;
	
		long time = System.currentTimeMillis();
		game.clock.setTotalTime(time);
		
		game.initPools();
		 
		stateMachine = new StateMachine(this);
		
		camera = new World(0, 0, 10, 6, 0, 0, 0, 0);
		game.viewport.setWorld(camera, 1);
		
		// Needs activity and game assigned first, because MenuState.enter uses both.
		stateMachine.enterState(1);
		
		paused = true;

	}
	
	@Override
	public void run() {
		super.run();
		
		stateMachine.update();
	}
	

	@Override
	public ObjectLayers getScene() {
		return board;
	}
	
	final void resetScore() {
		score = 0;
		level = 1;
		game.settings.setYear(level);
		game.settings.setCompany(score);
	}
		
	public void exitCurrentState() {
		stateMachine.exitState();
	}

	public boolean handleBack() {
		return stateMachine.handleBack();
	}

	public void onResume() {
	}
}
