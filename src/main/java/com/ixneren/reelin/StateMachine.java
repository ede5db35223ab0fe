/*
 * Holds one instance of each screen, in slots 1 to 4 (menu, timed level, shop, intro), and
 * forwards update, exit and back handling to the current one.
 */
package com.ixneren.reelin;

class StateMachine {
	final GameLoop game;
	private GameState[] states;
	private int currentState;
	
	
	StateMachine(GameLoop gameLoop) {
		this.game = gameLoop;
		
		states = new GameState[5];
		states[1] = new MenuState(gameLoop);
		states[2] = new TimedLevelState(gameLoop);
		states[3] = new ShopState(gameLoop);
		states[4] = new LevelIntroState(gameLoop);
	}
	

	public void update() {
		states[currentState].update();
	}

	public void enterState(int state) {
		enterState(state, null);
	}
	
	/**
	 * Runs enter before switching, and does not call the old state's exit; slot 0 is null, so
	 * calling update before any enterState fails.
	 */
	public void enterState(int state, Object parameter) {
		states[state].enter(parameter);
		currentState = state;
	}
	
	public void exitState() {
		states[currentState].exit();
	}
	
	public boolean handleBack() {
		return states[currentState].handleBack();
	}

}
