/*
 * Base for the screens that StateMachine switches between; by default enter and exit do nothing,
 * and handleBack returns true.
 */
package com.ixneren.reelin;

abstract class GameState {
	final GameLoop game;
	
	GameState(GameLoop game) {
		this.game = game;
	}

	public void enter(Object parameter) {
	}
	
	public abstract void update();
	
	public void exit() {
		
	}
	
	public boolean handleBack() {
		return true;
	}
}
