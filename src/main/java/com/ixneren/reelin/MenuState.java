/*
 * Main menu: enter rebuilds the board with the menu widgets and looks up four of them by id, and
 * update maps one new touch to new game, resume, the unlock offer or the sound toggle. New game
 * and resume leave the menu and set finished, so no later tap is handled until the next enter. The
 * offer and the toggle keep the menu open.
 */
package com.ixneren.reelin;

import com.ixneren.common.android.game.ObjectLayers;
import com.ixneren.common.android.game.SceneObject;
import com.ixneren.common.android.game.TouchEvent;
import com.ixneren.common.android.game.TouchTracker;

class MenuState extends GameState {
	final GameLoop game;
	
	private SceneObject menuButton;
	private SceneObject resumeButton;
	private SceneObject skipButton;
	private SceneObject toggleSprite;
	private boolean finished;
	private boolean muted;
	
	MenuState(GameLoop game) {
		super(game);
		this.game= game;
	}
	
	@Override
	public void enter(Object parameter) {
		super.enter(parameter);
		
		game.activity.setBannerVisible(true);
		
		game.game.initPools();
		
		game.board = new ObjectLayers(null);
		game.board.setup(5, 100, 1);
		
		game.game.screenBuilder.addMenuWidgets(game.board);

		menuButton = game.board.findById(13);
		resumeButton = game.board.findById(14);
		skipButton = game.board.findById(41);
		if (game.game.settings.isCopyright()) {
			skipButton.setPinned(true);
		}
		toggleSprite = game.board.findById(42);
		
		// The stored flag read through hasAllRights is the muted state, and ReelinGameContext
		// reads the same flag to set the volume at start.
		muted = game.game.settings.hasAllRights();
		updateMode();
		
		finished = false;
	}

	private void updateMode() {
		if (muted) {
			toggleSprite.textureIndex = 66;
		} else {
			toggleSprite.textureIndex = 65;
		}
	}
	
	@Override
	public void update() {
		 
		TouchTracker touch = game.game.touch;
		if (!finished && touch.wasEventRecent(1)) {
			TouchEvent e = touch.getCurrent();
			
			if (menuButton.containsPoint(e.x, e.y)) {
				touch.reset();
				
				finished = true;

				// Saves level 1 and score 0 before the round starts; the null parameter leaves any
				// purchase set that TimedLevelState already holds.
				game.resetScore();
				
				game.stateMachine.enterState(2, null);
				game.game.sound.playSound(3);
			} else if (resumeButton.containsPoint(e.x, e.y)) {		
				touch.reset();

				finished = true;
				
				game.score = game.game.settings.getCompany();
				game.level = game.game.settings.getYear();
				
				// A score of 0 goes straight to a round, while any other score, for example 250,
				// opens the shop first.
				if (game.score == 0) {
					game.stateMachine.enterState(2, null);
				} else {
					game.stateMachine.enterState(3);
				}
				game.game.sound.playSound(3);
			} else if (!skipButton.isPinned() && skipButton.containsPoint(e.x, e.y)) {
				game.activity.showUnlockOffer(false);
				game.game.sound.playSound(3);
				
				touch.reset();
				
			} else  if (toggleSprite.containsPoint(e.x, e.y)) {
				game.game.sound.playSound(3);

				muted = !muted;
				game.game.settings.setAllRights(muted);
				float volume = muted ? 0f : 1f;
				game.game.sound.setVolume(volume);
				updateMode();
				
				touch.reset();
			}
		}
	}
}
