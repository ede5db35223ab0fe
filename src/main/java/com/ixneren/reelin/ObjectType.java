package com.ixneren.reelin;

/**
 * Kinds of objects that can be placed in a level.
 */
public enum ObjectType {
	/**
	 * In the editor SHARK is placed by a drag and every other type by a single tap.
	 */
	FISH_SMALL, FISH_MEDIUM, FISH_BIG,
	JELLY_SMALL, JELLY_MEDIUM, JELLY_BIG,
	PEARL, SHARK, MYSTERY_SHELL,
	TRASH_1, TRASH_2,
	BOMB
	
	
}
