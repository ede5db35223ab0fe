/*
 * Pause menu that reuses the GoalDialog slide-in and relabels its three text lines as resume,
 * restart and exit. update() turns a tap on one line into selection 1, 2 or 3, which FishingRound
 * reads through getSelection.
 */
package com.ixneren.reelin;

import com.ixneren.common.android.game.TextObject;
import com.ixneren.common.android.game.TouchEvent;
import com.ixneren.common.android.game.TouchTracker;

public class PauseDialog extends GoalDialog {
	final FishingRound level;
	private TextObject resumeText, restartText, exitText;
	private int selection;
	
	public PauseDialog(FishingRound level, int mode) {
		super(level, mode);
		this.level = level;
		selection = -1;
		resumeText = (TextObject)(level.entities.findById(7));
		restartText = (TextObject)(level.entities.findById(8));
		exitText = (TextObject)(level.entities.findById(9));
		
		resumeText.setText("RESUME");
		restartText.setText("RESTART");
		exitText.setText("EXIT TO MENU");
		
	}

	@Override
	public void update() {
		super.update();
		TouchTracker tt = level.game.touch;
		// A tap outside all three lines leaves selection unchanged but is still cleared from the
		// tracker.
		if (tt.wasEventRecent(1)) {
			TouchEvent te = tt.getCurrent();
			if(resumeText.containsPoint(te.x, te.y)) {
				selection = 1;
			} else if (restartText.containsPoint(te.x, te.y)) {
				selection = 2;
			} else if (exitText.containsPoint(te.x, te.y)) {
				selection = 3;
			}
			tt.reset();
		}
	}
	
	public int getSelection() {
		return selection;
	}
}
