package com.ixneren.reelin;

/**
 * The phases a running level goes through.
 */
public enum LevelState {
	/**
	 * A round starts in DISPLAY_GOAL_DIALOG and moves to PLAY once that dialog is shown.
	 */
	DISPLAY_GOAL_DIALOG,
	PLAY,
	DISPLAY_LEVEL_OVER_DIALOG,
	DISPLAY_PAUSE_DIALOG,
	ENDED;
}
