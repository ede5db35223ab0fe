package com.ixneren.reelin;

import android.content.Context;
import com.ixneren.common.android.game.GameContext;

public class ReelinGameContext extends GameContext {
	public ItemSpawner fishPool;
	public PrefetchTask sharkPool;
	public LevelScreenBuilder screenBuilder;
	public CopyrightInfo settings;

	@Override
	public void init(Context context, int maxSprites, int objectCapacity, int tweenCapacity, int textCapacity) {
		super.init(context, maxSprites, objectCapacity, tweenCapacity, textCapacity);
		screenBuilder = new LevelScreenBuilder(context, this);
		sound.init(context, 11, 2);
		
		settings = new CopyrightInfo(context);
		// Settings are loaded before the volume is set. The hasAllRights flag means muted,
		// matching MenuState's toggle.
		float volume = settings.hasAllRights() ? 0f : 1f;
		sound.setVolume(volume);
	}

	@Override
	public void initPools() {
		super.initPools();

		// Every initPools call replaces both pools, so each screen's enter() starts with 60 fresh
		// fish and a pool of 15 sharks.
		fishPool = new ItemSpawner(60);
		sharkPool = new PrefetchTask(15);
	}
}
