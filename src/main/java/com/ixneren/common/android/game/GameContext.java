package com.ixneren.common.android.game;

import android.content.Context;

import com.ixneren.common.Logger;
import com.ixneren.common.android.gltext.ProfileLogger;
import com.ixneren.common.android.gltext.SpritePool;

/**
 * A GameContext is a container for global game states and managers.
 */
public class GameContext {
	private final static Logger log = Logger.getInstance();
		
	/** track elapsed time and update rates */
	public GameClock clock;
	
	/** track touch events and provide input */
	public TouchTracker touch;
	
	/** conversion between screen and world coordinates */
	public Viewport viewport;
	
	/** allocate and track sound and music playing */
	public SoundPlayer sound;

	/** pool of reusable sprites */
	public SpritePool spritePool;
	
	public ProfileLogger profileLogger;
	
	/** pool of reusable scene objects */
	public SceneObjectPool objectPool;
	
	/** pool of reusable tween objects */
	public TweenPool tweenPool;
	
	/** pool of reusable text objects */	
	public TextObjectPool textPool;
	
	private int objectCapacity;
	private int tweenCapacity;
	private int textCapacity;
	
	private Context context;

	/**
	 * Creates the managers and stores pool sizes but builds no pools; initPools must run before
	 * objectPool, tweenPool or textPool is used.
	 */
	public void init(Context context, int maxSprites, int objectCapacity, int tweenCapacity, int textCapacity) {
		this.context = context;
		
		clock = new GameClock();
		sound = new SoundPlayer();
		// TouchTracker keeps this context and reads viewport and clock through it at touch time,
		// so creating viewport after it is fine.
		touch = new TouchTracker(this);

		viewport = new Viewport();
		spritePool = new SpritePool(maxSprites);
		profileLogger = new ProfileLogger();
		
		this.objectCapacity = objectCapacity;
		this.tweenCapacity = tweenCapacity;
		this.textCapacity = textCapacity;
	}
		
	/**
	 * Uses the capacities saved by init; called before init, it passes capacities of 0.
	 */
	public void initPools() {
		objectPool = new SceneObjectPool(objectCapacity);
		tweenPool = new TweenPool(tweenCapacity);
		textPool = new TextObjectPool(textCapacity);
	}
}
