/*
 * Plays short effects through a SoundPool and one music track at a time through a MediaPlayer.
 * Slot indexes map to loaded sample ids and raw resource ids. init must run first; loadSound fills
 * effect slots and setResourceId fills music slots. A volume of zero suppresses effects and leaves
 * new music unstarted. currentMusic holds the playing slot, or -1 for none.
 */
package com.ixneren.common.android.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class SoundPlayer {
	private Context context;
	private MediaPlayer musicPlayer;
	private int currentMusic;
	private float musicVolume; // 0 to 1
	private float soundVolume;
	
	private SoundPool soundPool;	
	private int[] soundIds;
	
	private int[] resourceIds;
	
	public void init(Context context, int maxSounds, int maxResources) {
		this.context = context;
		
		// Up to five effect streams play at once, on the music stream type.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		
		soundIds = new int[maxSounds];
		resourceIds = new int[maxResources];
		
		
		soundVolume = 1;
		musicVolume = 1;
		currentMusic = -1;
	}
	
	public void loadSound(int index, int resource, Context context) {
		soundIds[index] = soundPool.load(context, resource, 1);
	}
	
	public void setResourceId(int index, int resource) {
		resourceIds[index] = resource;
	}

	public void playMusic(int musicIndex, boolean loop) {
		// Asking for the track already playing does nothing, so it is not restarted from the
		// beginning.
		if (musicIndex != currentMusic) {
			
			if (musicPlayer != null) {
				stopMusic(currentMusic);
			}
			
			// MediaPlayer.create returns null on failure, in which case nothing plays.
			musicPlayer = MediaPlayer.create(context, resourceIds[musicIndex]);
			
			if (musicPlayer != null) {
					musicPlayer.setVolume(musicVolume, musicVolume);
					musicPlayer.setLooping(loop);	
				
				// At volume 0 the player is created but not started and currentMusic is not set.
				if (musicVolume > 0) {
					musicPlayer.start();
					currentMusic = musicIndex;
				}
			}
		}
	}

	/**
	 * Stops only when the index matches the current track, so a stale index leaves the playing
	 * music alone. The player is released and dropped.
	 */
	public void stopMusic(int musicIndex) {
		if (musicPlayer != null && musicIndex == currentMusic) {
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
			currentMusic = -1;
		}
	}
	
	public int playSound(int soundIndex) {
		// Returns the SoundPool stream id for use with stopSound, or -1 when effects are muted.
		return soundVolume > 0 ? playStream(soundIndex, soundVolume, soundVolume, 0, 1) : -1;
	}
		
	/**
	 * numLoops is SoundPool's loop count: 0 plays once and -1 loops until stopped.
	 */
	public int playSoundLooping(int soundIndex, int numLoops) {
		return soundVolume > 0 ? playStream(soundIndex, soundVolume, soundVolume, numLoops, 1) : -1;
	}
	
	private int playStream(int soundIndex, float leftVolume, float rightVolume, int loop, float rate) {
		return soundPool.play(soundIds[soundIndex], leftVolume, rightVolume, 1, loop, rate);
	}

	public void stopSound(int streamId) {
		soundPool.stop(streamId);
	}

	/**
	 * Sets the volume of both effects and music; 0 mutes them.
	 */
	public void setVolume(float volume) {
		soundVolume = volume;
		setMusicVolume(volume);
	}

	public void setMusicVolume(float musicVolume) {
		this.musicVolume = musicVolume;
		if (musicPlayer != null) {
			musicPlayer.setVolume(musicVolume, musicVolume);
		}
	}
}
