package com.ixneren.reelin;

import com.ixneren.common.android.game.ObjectTween;
import com.ixneren.common.android.game.SceneObject;
import com.ixneren.common.android.game.TextObject;

/**
 * Animates a dialog into the level playing area and marks it shown 2.5 seconds after the animation ends.
 * Used to display the level goal at the beginning of a level, as well as succeed/failure/paused messages.
 */
public class GoalDialog  {
	boolean shown;
	final FishingRound owner;
	private ObjectTween dialogGroup;
	private long visibleSince;
	
	
	/**
	 * Mode 0 shows the goal, 1 the failure text and 2 the success text. Any other mode leaves the
	 * shared texts 7, 8 and 9 as they were.
	 */
	public GoalDialog(FishingRound level, int mode) {
		this.owner = level;
		
		TextObject line1 = (TextObject)owner.entities.findById(7); 
		TextObject line2 = (TextObject)owner.entities.findById(8);
		TextObject line3 = (TextObject)owner.entities.findById(9);

		SceneObject dialogBg = owner.entities.findById(6);
		dialogBg.setPinned(false);
		
		// The three texts are reused between dialogs, so the "$" prefix set in goal mode must not
		// carry over.
		line2.setPrefix(null);
		
		
		switch(mode) {
		case 2	:
			line1.setText("YOU MADE IT");
			line2.setText("TO THE NEXT LEVEL");
			line3.setText("");
			break;
			
		case 1 	:
			line1.setText("FAILED!");
			line2.setText("YOU DID NOT REACH");
			line3.setText("YOUR GOAL.");
			break;
			
		case 0		: 
			line1.setText("YOUR NEXT GOAL:");
			line2.setPrefix("$");
			line2.setNumber(owner.targetWorth);
			line3.setText("");
			break;
		}
		
		dialogGroup = (ObjectTween)owner.game.tweenPool.obtain();
		dialogGroup.setup(owner.game, dialogBg);

		dialogGroup.startWithDuration(800);
		dialogGroup.setPositionRange(5, 9, 5, 3);
		// 0 marks that the slide-in animation has not finished yet.
		visibleSince = 0;
	}

	
	public void update() {
		long now = owner.game.clock.getTotalTime();
		dialogGroup.apply();
		
		if (dialogGroup.isFinished() && visibleSince == 0) {
			visibleSince = now;
		}
		
		// The dialog becomes shown 2500 ms after the animation ends. The !shown check makes sure
		// the tween goes back to the pool only once.
		if (!shown && visibleSince != 0 && ((now - visibleSince) >= 2500)) {
			owner.game.tweenPool.release(dialogGroup);
			shown = true;
		}
	}
}
