package com.ixneren.reelin.harpoon;

import com.ixneren.reelin.ReelinGameContext;

public class Shark extends Fish {
	public float patrolSpeed;
	public float minX, maxX;
	public boolean removed;
	
	@Override
	public void onCaught(ReelinGameContext game) {
		super.onCaught(game);
		removed = true; //stops move() from changing the position
	}

	/**
	 * Patrols between minX and maxX at 1.6 times patrolSpeed per second. At a bound it clamps, reverses
	 * and toggles flipX.
	 */
	public void move(ReelinGameContext game) {
		if(removed){
			return;
		}
		
		
		float dx = (game.clock.getDeltaTime()/1000.0f) * (patrolSpeed*1.60f);
		float newPosX = dx + posX;
		
		if(patrolSpeed<0 && newPosX<=minX || patrolSpeed>0 && newPosX>=maxX){
			if(patrolSpeed<0){
				newPosX = minX;
			}else{
				newPosX = maxX;
			}
			patrolSpeed *= -1;
			flipX = !flipX;
		}
		
		moveTo(newPosX, posY, angle);
	}
}
