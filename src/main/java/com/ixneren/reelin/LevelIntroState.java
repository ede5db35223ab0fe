/*
 * Screen that the shop opens once the level reaches 33: it shows the tutorial widgets and plays
 * music 0, and the first new touch resets level and score and returns to the menu.
 */
package com.ixneren.reelin;

import com.ixneren.common.android.game.ObjectLayers;

class LevelIntroState extends GameState {
	final GameLoop game;
	
	LevelIntroState(GameLoop game) {
		super(game);
		this.game = game;
	}
	
	@Override
	public void enter(Object parameter) {
		super.enter(parameter);
		game.activity.setBannerVisible(false);
		
		game.game.initPools();
		
		game.board = new ObjectLayers(null);
		game.board.setup(5, 100, 1);

		game.game.screenBuilder.addTutorialWidgets(game.board);
		game.game.sound.playMusic(0, false);
		
		// Clears touch state so a tap that led here is not read as the dismissing tap.
		game.game.touch.reset();
	}
	
	@Override
	public void update() {

		if (game.game.touch.wasEventRecent(1)) {
			game.resetScore();
			game.stateMachine.enterState(1);
			game.game.touch.reset();
		}
	}
	
	@Override
	public void exit() {
		super.exit();
		
		game.game.sound.stopMusic(0);
	}
}
