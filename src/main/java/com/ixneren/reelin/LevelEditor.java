/*
 * A touch-driven level editor task. Each run() tick places or removes one creature in its scene,
 * guided by the type set by selectType or the removal mode set by clearSelection, and then moves
 * every Shark. A shark takes two touches: the first records its start point, and the second gives
 * its end and direction. setupLevel rebuilds a fresh scene, and loadLevel and saveLevel read and
 * write text files named by level number under levelsDirectory.
 */
package com.ixneren.reelin;

import com.ixneren.common.FileUtils;
import com.ixneren.common.android.game.ElapsedTimeTask;
import com.ixneren.common.android.game.ObjectLayers;
import com.ixneren.common.android.game.SceneObject;
import com.ixneren.common.android.game.TextObject;
import com.ixneren.common.android.game.TouchEvent;
import com.ixneren.common.android.game.TouchTracker;
import com.ixneren.common.android.game.World;
import com.ixneren.reelin.harpoon.CreatureFactory;
import com.ixneren.reelin.harpoon.Fish;
import com.ixneren.reelin.harpoon.Shark;
import java.io.IOException;

public class LevelEditor extends ElapsedTimeTask  {
	TextObject levelIndexText;	
	private World camera;
	private ObjectLayers entities;
	private ObjectType selectedType;
	private float startX, startY;
	private boolean removing;
	private boolean pearlMode;
	private boolean bombMode;
	private ReelinGameContext game;
	
	private static String levelsDirectory = "/mnt/sdcard/acmegames/levels";
	
	/**
	 * Sets the game clock to wall-clock time and gives the viewport a new World before building
	 * the first scene; the task starts paused.
	 */
	public LevelEditor(ReelinGameContext game) {
		super(game);
		this.game = game;
		FileUtils.mkdirs(levelsDirectory, true);
		
		long now = System.currentTimeMillis();
		game.clock.setTotalTime(now);
		
		game.initPools();
		
		this.camera = new World(0, 0, 10, 6, 0, 0, 0, 0);
		game.viewport.setWorld(camera, 1);
		this.paused = true;
		setupLevel(game);
	}



	/**
	 * Replaces entities with a fresh scene that holds the level-1 widgets and one creature from
	 * CreatureFactory. levelIndexText is looked up again because the old scene is dropped.
	 */
	private void setupLevel(ReelinGameContext game) {
		this.context.initPools();
		entities = new ObjectLayers(null);
		entities.setup(5, 100, 1);
		game.screenBuilder.addLevelWidgets(1, entities);
		
		entities.addObject(CreatureFactory.createObjectAutoId(game, 5f, 0.475f, 6f, 0.95f, 2, 62, null));
		
		levelIndexText = (TextObject) entities.findById(3);
	}

	@Override
	public ObjectLayers getScene() {
		return entities;
	}


	@Override
	public void run() {
		super.run();
		TouchTracker touch = game.touch;
		Fish fish;
		if (touch.isActive()) {
			TouchEvent te = touch.getCurrent();
			// With SHARK selected, wasEventRecent(0) only records the start point; the shark is
			// built on the following wasEventRecent(1) event.
			if (touch.wasEventRecent(0) && (selectedType == ObjectType.SHARK)) {
				startX = te.x;
				startY = te.y;
				playSound();
				touch.reset();
			}
			
			if (touch.wasEventRecent(1)) {
				if (removing) {	
					// Only the first Fish under the touch is removed per tap, and the break ends
					// the loop before len goes stale after removeObject.
					for (int i=0, len=entities.countObjects(); i<len; ++i) {
						SceneObject so = entities.getObjectAt(i);
						if (so instanceof Fish) {
							Fish creature = (Fish)so;
							if (creature.containsPoint(te.x, te.y)) {
								// Sharks are handed to sharkPool, while other creatures go back
								// to objectPool.
								if (so instanceof Shark) {
									game.sharkPool.release(so);
								} else {
									game.objectPool.release(so);
								}
								
								entities.removeObject(so);
								playSound();
								break;
							}
						}
					}
					touch.reset();
				} else {
					if (selectedType == ObjectType.SHARK) {
						float endX = te.x;
						// A drag whose end x equals its start x counts as leftward and gives
						// direction -1.
						boolean directionRight = endX > startX;
						float spawnY = startY, direction;
						float rightX; 
										
						if (directionRight) {
							direction = 1;
						} else {
							direction = -1;
						}
						
						// the shark's range always runs from the smaller to the larger x
						if (endX < startX) {
							rightX = startX;
							startX = endX;
						} else {
							rightX = endX;
						}
						
						fish = CreatureFactory.createShark(game, startX, rightX, direction, spawnY, bombMode, pearlMode, null);
						
					} else {
						fish = CreatureFactory.createFish(game, selectedType, te.x, te.y, null);
					}
					playSound();
					
					entities.addObject(fish);
					touch.reset();
				}
			}
		}
		
		// Sharks move on every tick, whether or not a touch arrived, so placed sharks patrol
		// inside the editor.
		for (int i=0, len=entities.countObjects(); i<len; ++i) {
			SceneObject so = entities.getObjectAt(i);
			if (so instanceof Shark) {
				Shark shark = (Shark)so;
				shark.move(game);
			}				
		}

	}

	private void playSound() {
		game.sound.playSound(3);
	}
	
	public void selectType(ObjectType selectedType) {
		removing = false;
		this.selectedType = selectedType;
	}

	public void clearSelection() {
		this.selectedType = null;
		removing = true;
	}

	/**
	 * The scene is reset before the file is read, so if the read throws, the editor is left
	 * holding the fresh scene.
	 */
	public void loadLevel(int level) throws IOException {
		setupLevel(game);
		
		String data = FileUtils.readFile(FileUtils.joinPath(levelsDirectory, String.valueOf(level)));
		LevelScreenBuilder.parseLevelObjects(game, level, entities, data);
		
		levelIndexText.setNumber(level);
	}



	/**
	 * The file has a ":level" header, then one line per Fish: kind, x, y. Sharks add maxX, patrolSpeed,
	 * isBomb and a pearl flag (points == 1000). The last line notes the total points and the count
	 * of all objects, not just Fish.
	 */
	public void saveLevel(int level) throws IOException {
		StringBuilder sb = new StringBuilder();
		Fish lo;
		sb.append(":").append(level).append("\n");
		int maxWorth = 0;
		// maxWorth sums points over Fish only, while the footer's object count includes every
		// object in the scene.
		for (int i=0, len=entities.countObjects(); i<len; ++i) {
			SceneObject so = entities.getObjectAt(i);
			if (so instanceof Fish) {
				lo = (Fish)so;
				maxWorth += lo.points;
				sb.append(lo.kind.name()).append(",");
				// A shark's posX is overwritten with its minX, so the saved x is the left end of
				// its range.
				if (lo instanceof Shark) {
					lo.posX = ((Shark)lo).minX;
				}
				sb.append(lo.posX).append(",");
				sb.append(lo.posY).append(",");
				if (lo instanceof Shark) {
					sb.append(((Shark)lo).maxX).append(",");
					sb.append(((Shark)lo).patrolSpeed).append(",");
					sb.append(((Shark)lo).isBomb).append(",");
					sb.append(lo.points == 1000).append(",");
				}
				// Removes the comma after the last field written, so each line ends in a value.
				sb.deleteCharAt(sb.length() - 1);
				sb.append("\n");				
			}			
		}
		
		sb.append("# worth: " + maxWorth + " num level objects: " + entities.countObjects() + "\n");
		
		FileUtils.writeFile(FileUtils.joinPath(levelsDirectory, String.valueOf(level)), sb.toString());
		levelIndexText.setNumber(level);
	}

	
	//0 is default, 1 is pearls, 2 is only bombs
	public void setMode(int newMode) {
		// Any other value leaves both flags unchanged.
		switch(newMode) {
		case 0: pearlMode = false; bombMode = false; break;
		case 1: pearlMode = true; bombMode = false; break;
		case 2: pearlMode = false; bombMode = true; break;
		}
	}

	public void resetLevel() {
		setupLevel(game);
	}
	
}
