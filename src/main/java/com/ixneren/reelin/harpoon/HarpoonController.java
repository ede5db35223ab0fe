/*
 * Runs the harpoon as a three-state machine that update() advances once per frame. While swinging,
 * the harpoon sways on a timed cycle until a recent touch fires it. While extending, the tip moves
 * out along the frozen angle and hits the first Fish in reach, or the screen edge. While pulling
 * back, the tip retracts toward the hook, drags any catch with it, and scores the catch on
 * arrival. The constructor looks up scene objects by fixed ids and turns the power-up set into
 * multipliers. stop() ends the looping pull sound.
 */
package com.ixneren.reelin.harpoon;

import com.ixneren.common.math.Interpolator2;
import com.ixneren.common.android.AppLog;
import com.ixneren.common.android.game.ObjectLayers;
import com.ixneren.common.android.game.ObjectTween;
import com.ixneren.common.android.game.SceneObject;
import com.ixneren.common.android.game.TextObject;
import com.ixneren.common.android.game.TouchEvent;
import com.ixneren.common.android.game.TouchTracker;
import com.ixneren.common.android.game.TweenManager;
import com.ixneren.common.util.ObjectArray;
import com.ixneren.reelin.PowerUp;
import com.ixneren.reelin.ReelinGameContext;

import java.util.HashSet;

public class HarpoonController {
	/**
	 * Left-rope frames during the sway. The Max constants are the highest valid indices, so the
	 * rounding in the swinging state always lands within 0 to 11.
	 */
	private static final int[] swayFrames = {35, 36, 37, 38, 39, 40, 41 , 42, 43, 44, 45, 46};
	private static final int swayFrameMax = swayFrames.length-1;
	private static final int[] reelFrames = {47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58};
	private static final  int reelFrameMax = reelFrames.length-1;
	
	private static final int STATE_SWINGING = 0;
	private static final int STATE_EXTENDING_HARPOON = 1;
	private static final int STATE_PULLING_HARPOON_BACK = 2;

	private static final int CATCH_POPUP_DURATION = 1500;
	private static final int HARPOON_EXTENDING_DURATION=1000;
	/**
	 * Milliseconds for one sweep from one side to the other. The next sweep then runs in reverse.
	 */
	private static final long HARPOON_SWING_CYCLE_TIME = 4000;
	/**
	 * Tip travel in world units per second before weight and power-ups are applied.
	 */
	private static final int HARPOON_EXTEND_SPEED = 5;
	private static final int MAX_FISH_PER_EXPLOSION = 10;
	private static final float MAX_HARPOON_ANGLE = 80;
	
	private ObjectLayers world;
	private ReelinGameContext game;
	private int state;
	private SceneObject hookSprite;
	private SceneObject lineSprite;
	private SceneObject tip;
	/**
	 * Hook rest position, captured once and used as the origin for both extending and pulling.
	 */
	private float[] hookPos;
	/**
	 * Tip position at the moment pulling began; retraction is measured back from here.
	 */
	private float[] pullPos;
	private long pullStart;
	private long extendStart;
	private long swayTime;
	private float angle;
	private int totalScore;
	private TweenManager tweenManager;
	private TextObject scoreLabel;
	private ObjectArray nearbyList; 
	private SceneObject layer;
	private TextObject countDisplay;
	private SceneObject leftRope;
	private SceneObject rightRope;
	private int pullSoundId;

	private float fishMultiplier;
	private float jellyMultiplier;
	private float luckyMultiplier;
	private float pearlMultiplier;
	private float swayPhase;
	private float swayDirection;
	private int strength;
	private int harpoons; 
	private Fish caught;
	private float originX;
	private float originY;
	private SceneObject lineSegment;

	public HarpoonController(ReelinGameContext game, ObjectLayers world, int totalScore, HashSet powerUps) {
		this.world = world;
		this.game = game;
		this.totalScore = totalScore;
		hookSprite = world.findById(5);
		lineSprite = world.findById(39);
		hookPos = new float[]{hookSprite.posX, hookSprite.posY};
		pullPos = new float[2];
		// Marks that no looping pull sound has been started yet, so stopPullSound does nothing.
		pullSoundId = Integer.MIN_VALUE;
		
		swayPhase=0;
		swayDirection = 1;
		swayTime = game.clock.getTotalTime();
		state = STATE_SWINGING;

		layer = world.findById(11);
		
		tweenManager = new TweenManager(game, world, 4);
		nearbyList = new ObjectArray(10);

		// A FISH_BIG worth 500 scores 750 with the fish multiplier, or 500 without it.
		fishMultiplier = powerUps.contains(PowerUp.FISH_MULTIPLIER) ? 1.5f : 1.0f;
		jellyMultiplier = powerUps.contains(PowerUp.JELLYFISH_MULTIPLIER) ? 3.0f : 1.0f;
		luckyMultiplier = powerUps.contains(PowerUp.LUCKY_CHARM) ? 1.5f : 1.0f;
		pearlMultiplier = powerUps.contains(PowerUp.PEARL_MULTIPLIER) ? 1.8f : 1.0f;

		// With the potion, 5 × 1.25 = 6.25 is truncated to 6.
		strength = (int)(HARPOON_EXTEND_SPEED * (powerUps.contains(PowerUp.STRENGTH_POTION) ? 1.25f : 1.0f));

		// The harpoon count is kept in settings; the NEW_HARPOON power-up adds one and writes the
		// new count back at once.
		harpoons = game.settings.getIncorporated();
		if(powerUps.contains(PowerUp.NEW_HARPOON)){
			this.harpoons++;
			game.settings.setIncorporated(harpoons);
		}
		
		tip = world.findById(33);
		countDisplay = (TextObject) world.findById(32);
		leftRope = world.findById(35);
		rightRope = world.findById(36);
		SceneObject origin = world.findById(1);
		originX = origin.posX;
		originY = origin.posY;
		
		// A thin segment that updateLine stretches between the hook and the tip each frame.
		lineSegment = CreatureFactory.createObjectAutoId(game, 0, 0, 0.1f, 0.1f, 2, 11, world.findById(11));
		world.addObject(lineSegment);
	}

	public void update() {
		// The tip is pinned whenever no harpoons remain.
		tip.setPinned(harpoons==0);
		countDisplay.setNumber(harpoons);
		
		TouchTracker touch = game.touch;
		long now = game.clock.getTotalTime();
		switch(state){
		case STATE_SWINGING:{
			lineSegment.setPinned(true);
			
			// Phase is the elapsed fraction of the cycle, clamped to 0..1 and mirrored when the
			// direction is negative. Hitting either end flips the direction and restarts the
			// timer. For example, 1000 ms into a forward sweep gives phase 0.25.
			swayPhase = (now - swayTime)/ ((float)HARPOON_SWING_CYCLE_TIME);
			swayPhase = Math.max(0, swayPhase);
			swayPhase = Math.min(1, swayPhase);
			if(swayDirection <0){
				swayPhase = 1 - swayPhase;
			}
			if(swayPhase >= 1 || swayPhase <=0){
				swayDirection = -swayDirection;
				swayTime = now;
			}
			int leftFrame;
			int rightFrame;
			// The first half winds the left rope from its last frame to 0. The second half runs
			// the right rope from its last frame to 0. Phase 0.25 gives leftFrame = round(5.5) = 6.
			if(swayPhase<0.5f){
				leftFrame = Math.round((1 - swayPhase*2) * swayFrameMax );
				rightFrame = reelFrameMax;
			}else{
				leftFrame = 0;
				// Phase 0.75 gives round(0.25 × 2 × 11) = round(5.5) = 6. Phase 0.5 gives 11 and
				// phase 1 gives 0.
				rightFrame = Math.round((1 - swayPhase) * 2 * reelFrameMax );
			}
			leftRope.textureIndex = swayFrames[leftFrame];
			rightRope.textureIndex = reelFrames[rightFrame];
			
			
			// Maps phase 0..1 onto -80..80 degrees, so phase 0.5 points straight down and phase
			// 0.25 gives -40.
			float angleF = Interpolator2.map(0, 1, swayPhase, -MAX_HARPOON_ANGLE, MAX_HARPOON_ANGLE);
			angle = (float) Math.toRadians(angleF);
			hookSprite.moveTo(hookPos[0], hookPos[1], angle);
			lineSprite.moveTo(hookPos[0], hookPos[1], angle);
			
			// Firing freezes the current angle and records extendStart, which both later states
			// rely on.
			if(touch.wasEventRecent(1)){
				touch.getCurrent();
				extendStart = now;
				state = STATE_EXTENDING_HARPOON;
				game.sound.playSound(9);
				AppLog.debug("_VC_HarpoonController", "changing state to: STATE_EXTENDING_HARPOON");
			}	
		} break;
		case STATE_EXTENDING_HARPOON:{
			lineSegment.setPinned(false);
			
			// Length grows linearly with time, so strength 5 after 600 ms gives 3 units. At angle
			// 0 the tip sits directly below the hook, since ry = hookY - len.
			float len = (now - extendStart)/1000.0f * strength;
			float dX = (float) (len*Math.cos(angle));
			float dY = (float) (len*Math.sin(angle));
			float rx = hookPos[0] + dY;
			float ry = hookPos[1] - dX;
			lineSprite.moveTo(rx,ry,angle);
			updateLine(hookPos[0], hookPos[1], rx, ry);
			
			// Only the first Fish within 0.25 of the tip is handled. A bomb explodes and the
			// harpoon keeps extending; anything else starts the pull.
			for(int i=0,l=world.countObjects(); i<l; i++){
				SceneObject obj = world.getObjectAt(i);
				if(!(obj instanceof Fish)){
					continue;
				}

				boolean hit = obj.isWithinRadius(rx,ry,0.25f);
				if(hit){
					
					Fish fish = (Fish) obj;
					if(fish.isBomb){
						explodeBomb(fish);
					}else{
						startPulling(fish);
					}
					break;
				}
			}
	
			// The tip leaving the 0..10 horizontal band, or reaching y 0, starts an empty pull.
			boolean hitEdge = rx<=0 || rx>=10 || ry<=0;
			if(hitEdge){
				startPulling(null);
			}			
		} break;
		case STATE_PULLING_HARPOON_BACK:{
			lineSegment.setPinned(false);
			// A heavier catch retracts slower: weight 4 gives a quarter of the base speed.
			float speedMultiplier = caught==null?1:caught.weight;
			long duration = now-pullStart;
			float len = (1.0f/speedMultiplier) * strength * (duration/1000.0f);
			float dX = (float) (len*Math.cos(angle));
			float dY = (float) (len*Math.sin(angle));
			// Retraction reverses the extension offsets from pullPos. The catch trails len minus
			// its own width along the same line.
			float rx = pullPos[0] - dY;
			float ry = dX + pullPos[1];			
			lineSprite.moveTo(rx,ry,angle);
			updateLine(hookPos[0], hookPos[1], rx, ry);
			if(caught!=null){
				float cx = pullPos[0] - (float) ((len-caught.width)*Math.sin(angle));
				float cy = (float) ((len-caught.width)*Math.cos(angle)) + pullPos[1];
				caught.moveTo(cx, cy, angle);
			}
			// While reeling a catch, a touch within twice the tip's width spends one harpoon. The
			// catch is removed unscored, the count is saved, and the state returns to swinging.
			if(harpoons>0 && caught!=null && touch.wasEventRecent(1)){
				TouchEvent event = touch.getCurrent();
				if(tip.isWithinRadius(event.x, event.y, tip.width*2)){
					game.sound.playSound(3);
					harpoons--;
					game.settings.setIncorporated(harpoons);
					world.removeObject(caught);
					caught=null;
					state = STATE_SWINGING;
					stopPullSound();
					touch.reset();
				}
			}
			// Once the tip is back at hook height, the catch scores its points times its
			// multiplier, truncated. For example, 200 × 1.5 gives 300.
			if(ry >= hookPos[1]){
				if(caught!=null){
					int points = (int) (caught.points * getMultiplier(caught));
					totalScore+=points;
					showScorePopup(points);
					world.removeObject(caught);
					caught = null;
				}
				lineSprite.moveTo(hookPos[0], hookPos[1], angle);
				// Advancing swayTime by the whole shot time makes the sway resume at the phase
				// where it was fired.
				swayTime += now - extendStart;
				state = STATE_SWINGING;				
				stopPullSound();
				AppLog.debug("_VC_HarpoonController", "changing state to: STATE_SWINGING reason: pulled back");
			}
		} break;
		
		}
		
		tweenManager.update();
	}

	/**
	 * Sizes the segment to the hook-to-tip distance, centers it at the midpoint, and rotates it by
	 * the current angle.
	 */
	private void updateLine(float x1, float y1, float x2, float y2) {
		lineSegment.width=0.02f;
		lineSegment.height = distance(x1,y1,x2,y2);
		lineSegment.moveTo((x1+x2)/2, (y1+y2)/2, angle);
	}

	/**
	 * Trash shares the jelly multiplier. A shark worth exactly 1000 uses the pearl multiplier, and
	 * any other shark falls through to default and gets 1.
	 */
	private float getMultiplier(Fish fish) {
		switch(fish.kind){
		case JELLY_SMALL:
		case JELLY_MEDIUM:
		case JELLY_BIG:
		case TRASH_1:
		case TRASH_2:
			return jellyMultiplier;
		case FISH_SMALL:
		case FISH_MEDIUM:
		case FISH_BIG:
			return fishMultiplier;
		case MYSTERY_SHELL:
			return luckyMultiplier;
		case PEARL:
			return pearlMultiplier;
		case SHARK:
			if(fish.points == 1000){ //big prize
				return pearlMultiplier;
			}
		default:
			return  1;
		}
	}

	/**
	 * Spawns an explosion that scales from 1 to 3 over 1000 ms and removes the bomb. It then
	 * removes at most ten Fish within radius 2 of where the bomb was. Nearby fish are collected
	 * first and removed afterward, so removal does not disturb the indexed scan.
	 */
	private void explodeBomb(Fish fish) {
		ObjectTween tween = (ObjectTween) game.tweenPool.obtain();
		SceneObject explosion = CreatureFactory.createObjectAutoId(game, fish.posX, fish.posY, fish.width, fish.height, 2, 28, null);
		world.addObject(explosion);
		tween.setup(game, explosion);
		tween.setPositionRange(fish.posX, fish.posY, fish.posX , fish.posY );
		tween.startWithDuration(HARPOON_EXTENDING_DURATION);
		
		tween.setScaleRange(1, 3);
		
		float bombx = fish.posX;
		float bomby = fish.posY;
		world.removeObject(fish);
		
		game.sound.playSound(2);
		
		nearbyList.clear();
		
		for(int i=0,l=world.countObjects(); i<l; i++){
			SceneObject o = world.getObjectAt(i);
			if(!(o instanceof Fish)){
				continue;
			}

			boolean near = o.isWithinRadius(bombx, bomby, 2);
			if(near) {
				// The cap is checked before adding, so an eleventh nearby fish ends the scan.
				if(nearbyList.size()==MAX_FISH_PER_EXPLOSION){
					break;
				}else{
					nearbyList.add(o);
				}
			}
		}
		
		for(int i=0,l = nearbyList.size(); i<l; i++){
			SceneObject nearby = (SceneObject) nearbyList.get(i);			
			world.removeObject(nearby);
		}

		
		tweenManager.add(tween, game.objectPool, null);
	}

	/**
	 * Shows the amount with a "$" prefix at the origin object's position. Over 1500 ms it scales
	 * from 1 to 0.5 while alpha runs from 0 to 255.
	 */
	private void showScorePopup(int points) 	{
		ObjectTween tween = (ObjectTween) game.tweenPool.obtain();
		scoreLabel = (TextObject) CreatureFactory.createTextObject(game, "", 5, 5, 3, 0.5f, 2, 13, 2, layer);
		scoreLabel.setAlignment(2);
		scoreLabel.setPrefix("$");
		scoreLabel.setNumber(points);
		world.addObject(scoreLabel);
		tween.setup(game, scoreLabel);
		tween.startWithDuration(CATCH_POPUP_DURATION);
		tween.setScaleRange(1, 0.5f);
		tween.setAlphaRange(0, 255);
		tween.setPositionRange(originX, originY, originX, originY);
		game.sound.playSound(4);
		tweenManager.add(tween, game.textPool, null);
	}

	/**
	 * A null fish means an empty pull, retracting at weight 1. The tip's current position becomes
	 * pullPos, and the looping sound's id is kept for stopPullSound.
	 */
	private void startPulling(Fish fish) {
		caught = fish;
		if(fish!=null){
			fish.onCaught(game);
		}
		state=STATE_PULLING_HARPOON_BACK;
		pullStart = game.clock.getTotalTime();
		pullPos[0]= lineSprite.posX;
		pullPos[1]= lineSprite.posY;
		pullSoundId = game.sound.playSoundLooping(10, 5);
		AppLog.debug("_VC_HarpoonController", "changing state to: STATE_PULLING_HARPOON_BACK catch: " + fish);

	}

	public int getScore(){
		return totalScore;
	}
	
	private float distance(float x1, float y1, float x2, float y2) {
		return (float)Math.sqrt(Math.pow(x2-x1, 2)+Math.pow(y2-y1, 2));
	}

	/**
	 * Halts the looping pull sound if one was started.
	 */
	public void stop() {
		stopPullSound();
	}
	
	private void stopPullSound(){
		if(pullSoundId!=Integer.MIN_VALUE){
			game.sound.stopSound(pullSoundId);
		}
		
	}

}
