/*
 * Runs one level as a state machine advanced by update(): a goal dialog, then play, then a success
 * or failure dialog, with a pause menu reachable from play. The constructor builds the scene
 * through the game's screen builder and starts a CountdownTimer and a HarpoonController. During
 * play the controller's score becomes worth, and the end of the timer picks the closing dialog.
 * Callers poll isFinished, isRestartRequested and isExitRequested to learn the outcome.
 */
package com.ixneren.reelin;

import com.ixneren.common.android.game.CountdownTimer;
import com.ixneren.common.android.game.ObjectLayers;
import com.ixneren.common.android.game.SceneObject;
import com.ixneren.common.android.game.TextObject;
import com.ixneren.common.android.game.TouchEvent;
import com.ixneren.reelin.harpoon.HarpoonController;
import com.ixneren.reelin.harpoon.Shark;
import java.util.HashSet;

/**
 * Runs a single level: shows the goal, plays until the timer runs out, and handles pausing.
 */
public class FishingRound {
	public int levelIndex;
	public int worth;
	public int targetWorth;
	public int durationSeconds;
	ObjectLayers entities;
	private boolean finished;
	private boolean exitRequested;
	private boolean restartRequested;
	ReelinGameContext game;
	
	private SceneObject hud;
	private TextObject worthText;
	private CountdownTimer timer;
	private HarpoonController rules;
	private GoalDialog dialog;
	private LevelState state;
	private SceneObject pauseButton;
	private SpriteStateRandomizer bottomBar;
	
	/**
	 * targetWorth is read from the level table entry for levelIndex, and a null powerUps set is
	 * replaced by an empty one so the contains check below works.
	 */
	public FishingRound(ReelinGameContext game, int levelIndex, int startingWorth, ObjectLayers entities, HashSet<PowerUp> powerUps) {
		this.game = game;
		this.levelIndex = levelIndex;
		worth = startingWorth;
		targetWorth = game.screenBuilder.levels[levelIndex].targetWorth;
		durationSeconds = 60;
		if (powerUps == null) {
			powerUps = new HashSet<PowerUp>();
		}
		
		this.entities = entities;
		initLevelSprites();
		hud = entities.findById(10);
		
		entities.findById(11);
		
		TextObject label = (TextObject) entities.findById(2);
		label.setNumber(targetWorth);
		
		label = (TextObject) entities.findById(3);
		label.setNumber(levelIndex);
		
		worthText = (TextObject) entities.findById(1);
		
		
		// MORE_TIME lengthens the round from 60 to 75 seconds, so the timer starts at 75000 ms.
		if (powerUps.contains(PowerUp.MORE_TIME)) {
			durationSeconds += 15;
		}
		
		timer = new CountdownTimer();
		timer.start(game, durationSeconds * 1000, 10000, (TextObject) entities.findById(4), 0, 1);
		rules = new HarpoonController(game, entities, startingWorth, powerUps);

		// Mode 0 shows the level goal, and the round stays in DISPLAY_GOAL_DIALOG until this
		// dialog reports shown.
		dialog = new GoalDialog(this, 0);
		hud.setPinned(true);
		state = LevelState.DISPLAY_GOAL_DIALOG;
		pauseButton = entities.findById(34);
		bottomBar = new SpriteStateRandomizer(entities);
	}
	
	private void initLevelSprites() {
		game.screenBuilder.addLevelWidgets(levelIndex, entities);
		game.screenBuilder.addLevelObjects(levelIndex, entities);
		game.screenBuilder.addDialogWidgets(entities);
	}
	
	public void update() {
		switch(state) {
		case DISPLAY_GOAL_DIALOG :
			hud.setPinned(false);
			if (dialog.shown) {
				hud.setPinned(true);
				state = LevelState.PLAY;
			} else {
				dialog.update();
			}
			break;
		case PLAY : {
			
			TouchEvent te;
			bottomBar.randomizeStates();
			
			if (game.touch.wasEventRecent(1)) {
				te = game.touch.getCurrent();
				if(pauseButton.containsPoint(te.x, te.y)) {
					pause();
					// Clears the tap that opened the pause menu so it is not read again as a menu
					// choice.
					game.touch.reset();
				}
			}
			
			for (int i=0, len=entities.countObjects(); i < len; ++i) {
				SceneObject so = entities.getObjectAt(i);
				if (so instanceof Shark) {
					Shark shark = (Shark) so;
					shark.move(game);
				}
			}
			
			timer.update();
			rules.update();
			worth = rules.getScore();
			worthText.setNumber(worth);
			
			if (timer.isFinished()) {
				// Meeting the target counts as success: with targetWorth 500, a worth of 500 gives
				// mode 2 and 499 gives mode 1.
				int mode = (worth >= targetWorth) ? 2 : 1; 
				dialog = new GoalDialog(this, mode);
				state = LevelState.DISPLAY_LEVEL_OVER_DIALOG;
			}
			break;
		}
		case DISPLAY_LEVEL_OVER_DIALOG:
			hud.setPinned(false);
			dialog.update();
			// Once the closing dialog has shown, finished is set and the final worth is recorded
			// for levelIndex.
			if (dialog.shown) {
				finished = true;
				LevelProgress.getInstance().recordResult(levelIndex, worth);
			}
			break;
		case DISPLAY_PAUSE_DIALOG:
			PauseDialog pd = (PauseDialog) dialog;
			hud.setPinned(false);
			pd.update();
			// Selection stays -1 until a menu line is tapped; restart and exit only raise flags
			// for the caller and leave the state at DISPLAY_PAUSE_DIALOG.
			if (pd.getSelection() != -1) {
				switch(pd.getSelection()) {
				case 1:
					hud.setPinned(true);
					state = LevelState.PLAY;
					break;
				case 2:
					restartRequested = true;
					break;
				case 3:
					exitRequested = true;
					break;
				}
			}
			
			break;
		}
	}
	
	/**
	 * Acts only during PLAY and does nothing in other states. Mode 3 matches no GoalDialog text
	 * case, so PauseDialog supplies the menu lines; the harpoon controller is stopped.
	 */
	public void pause() {
		switch(state) {
		case PLAY: {
			dialog = new PauseDialog(this, 3);
			state = LevelState.DISPLAY_PAUSE_DIALOG;
			rules.stop();
			break;
		}
		}
	}

	public boolean isExitRequested() {
		return exitRequested;
	}

	public boolean isRestartRequested() {
		return restartRequested;
	}
	
	public boolean isFinished() {
		return finished;
	}

	public int getWorth() {
		return worth;
	}

	public int getTargetWorth() {
		return targetWorth;
	}
	
	public boolean isPaused() {
		return state == LevelState.DISPLAY_PAUSE_DIALOG;
	}
}
