/*
 * Runs one fishing round: enter builds a fresh board and FishingRound from the shared level and
 * score, and update polls the round for its end, an exit or a restart. Winning raises and saves
 * the level, saves the round's worth as the score and opens the shop; losing goes to the menu
 * without saving anything.
 */
package com.ixneren.reelin;

import com.ixneren.common.android.game.ObjectLayers;
import java.util.HashSet;

class TimedLevelState extends GameState {
	final GameLoop game;
	private FishingRound session;
	private HashSet collected; 
	
	TimedLevelState(GameLoop game) {
		super(game);
		this.game = game;
	}
	
	@Override
	public void enter(Object parameter) {
		super.enter(parameter);

		game.activity.setBannerVisible(true);
		
		// A null parameter keeps the set from an earlier entry, so a new game started from the
		// menu still carries the last shop purchases.
		if (parameter != null) {
			collected = (HashSet) parameter;
		}
		
		game.game.initPools();
		
		game.board = new ObjectLayers(null);
		game.board.setup(5, 100, 1);

		session = new FishingRound(game.game, game.level, game.score, game.board, collected);
		
		game.game.sound.playMusic(1, true);
	}
	
	@Override
	public void update() {
		session.update();		
		
		if (session.isFinished()) {
			if (session.getWorth() >= session.getTargetWorth()) {
				game.level++;
				game.game.settings.setYear(game.level);
				game.score = session.getWorth();
				game.game.settings.setCompany(game.score);
				game.stateMachine.enterState(3);
			} else {
				game.stateMachine.enterState(1);
			}
		}
		
		if (session.isExitRequested()) {
			game.stateMachine.enterState(1);
		}
		
		if (session.isRestartRequested()) {
			game.stateMachine.enterState(2);
		}
	}
	
	@Override
	public void exit() {
		super.exit();
		
		game.game.sound.stopMusic(1);
		
		session.pause();
	}
	
	@Override
	public boolean handleBack() {
		// The first back press pauses through exit and stays in this state; a back press while
		// paused returns to the menu.
		if (session.isPaused()) {
			game.stateMachine.enterState(1);
		} else {
			exit();
		}
		return false;
	}
}
