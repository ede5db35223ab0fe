/*
 * Each power-up carries a cost, two icon ids, a title and two description lines, all fixed at
 * construction and read through getters. Of these, FishingRound checks MORE_TIME, which adds 15
 * seconds to its 60-second timer.
 */
package com.ixneren.reelin;

/**
 * The potential power ups available for the user.
 */
public enum PowerUp {
	/**
	 * Arguments run cost, hud icon id, shop icon id, title, then the first and second description
	 * lines; every constant uses the same hud and shop icon id.
	 */
	NEW_HARPOON(150, 16, 16, "HARPOON", "TAP TO DROP HEAVY OBJECT", "AND SAVE TIME."),
	JELLYFISH_MULTIPLIER(100, 17, 17, "VINEGAR", "JELLYFISH WILL BE WORTH", "MUCH MORE NEXT LEVEL."),
	FISH_MULTIPLIER(600, 18, 18, "SUSHI ORDER", "FISH WILL BE WORTH", "MUCH MORE NEXT LEVEL."),
	PEARL_MULTIPLIER(1000, 19, 19, "X RAY", "PEARLS WILL BE WORTH", "MUCH MORE NEXT LEVEL."),
	STRENGTH_POTION(250, 20, 20, "SPEED", "HARPOON WILL BE FASTER", "NEXT LEVEL."),
	LUCKY_CHARM(400, 21, 21, "SHELL", "MYSTERY SHELLS WILL BE WORTH", "MUCH MORE NEXT LEVEL."),
	MORE_TIME(500, 22, 22, "TIME", "ADD 15 SECONDS TO THE", "NEXT LEVEL.");
	
	private int cost, hudIconId, shopIconId;
	private String title;
	private String line1, line2;
	
	PowerUp(int cost, int hudIconId, int shopIconId, String title, String line1, String line2) {
		this.cost = cost;
		this.hudIconId = hudIconId;
		this.shopIconId = shopIconId;
		this.title = title;
		this.line1 = line1;
		this.line2 = line2;
	}
	
	public int getHudIconId() {
		return hudIconId;
	}
	
	public int getCost() {
		return cost;
	}

	public int getShopIconId() {
		return shopIconId;
	}

	public String getTitle() {
		return title;
	}

	public String getLine1() {
		return line1;
	}

	public String getLine2() {
		return line2;
	}
	
}
