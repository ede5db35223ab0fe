package com.ixneren.reelin.harpoon;

import com.ixneren.common.math.Interpolator2;
import com.ixneren.common.android.game.SceneObject;
import com.ixneren.reelin.ObjectType;
import com.ixneren.reelin.PowerUp;
import com.ixneren.reelin.ReelinGameContext;

import java.util.Random;

public class Fish extends SceneObject{
	private static final Random random = new Random(); 
	
	public ObjectType kind;
	public boolean isBomb;
	public int points; // if it's a jellyfish, multiples with the jelly fish multiplier
	public float weight;
	public PowerUp effect;
	
	/**
	 * Gives a catch of random worth: a 0..1 random fraction is mapped onto 150..500 and cast to
	 * int, so 0.5 gives 325.
	 */
	public void randomizePoints(){
		points = (int)Interpolator2.map(0.0f, 1.0f, random.nextFloat(), 150.0f, 500.0f);
	}

	public void onCaught(ReelinGameContext game) {
		// the sound played depends on how much the catch is worth
		int snd;
		// Bands are inclusive, so 20 and 200 take the lower sound. Anything above 500 plays sound
		// 8.
		if(points<=20){
			snd = 5;
		} else if(points<=200){
			snd = 6;
		}else if(points<=500){
			snd = 7;
		}else if(points<=1000){
			snd = 8;
		}else{
			snd = 8;
		}
		
		game.sound.playSound(snd);		
	}

}
