package com.ixneren.reelin.harpoon;

import com.ixneren.reelin.ReelinGameContext;

public class Shark extends Fish {
	public float speed3;
	public float minX, maxX;
	public boolean removed;
	
	@Override
	public void onCaught(ReelinGameContext game) {
		super.onCaught(game);
		removed = true; //stops move() from changing the position
	}

	/**
	 * Patrols between minX and maxX at 1.6 times speed3 per second. At a bound it clamps, reverses
	 * and toggles dirty.
	 */
	public void move(ReelinGameContext game) {
		if(removed){
			return;
		}
		
		
		float dx = (game.clock.getDeltaTime()/1000.0f) * (speed3*1.60f);
		float newPosX = dx + posX;
		
		if(speed3<0 && newPosX<=minX || speed3>0 && newPosX>=maxX){
			if(speed3<0){
				newPosX = minX;
			}else{
				newPosX = maxX;
			}
			speed3 *= -1;
			dirty = !dirty;
		}
		
		moveTo(newPosX, posY, depth);
	}
}
